/*
 * Binds a DiscoveryActivity.MyViewHolder to its row view by finding the cover image and the title
 * and detail texts by id. Each is required, cast to its widget type and stored on the holder;
 * unbind clears all three references.
 */
package com.caltevex.ysyspai.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.caltevex.ysyspai.R;

public class DiscoveryActivity$MyViewHolder$$ViewBinder<T extends com.caltevex.ysyspai.activities.DiscoveryActivity.MyViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.cover, "field 'cover'");
    target.cover = finder.<ImageView>castView(view, R.id.cover, "field 'cover'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.<TextView>castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.detail, "field 'detail'");
    target.detail = finder.<TextView>castView(view, R.id.detail, "field 'detail'");
  }

  @Override public void unbind(T target) {
    target.cover = null;
    target.title = null;
    target.detail = null;
  }
}
