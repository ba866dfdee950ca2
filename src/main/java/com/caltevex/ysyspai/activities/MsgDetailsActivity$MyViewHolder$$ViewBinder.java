package com.caltevex.ysyspai.activities;

import android.view.View;

import butterknife.ButterKnife;

import com.caltevex.ysyspai.R;

/**
 * Fills the three views of one message row. Every id must exist in list_item_msg or
 * findRequiredView fails. unbind nulls them so a released holder drops its views.
 */
public class MsgDetailsActivity$MyViewHolder$$ViewBinder<T extends MsgDetailsActivity.MyViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {

    View view;
    view = finder.findRequiredView(source, R.id.img_usericon, "field 'usericon'");
    target.usericon = finder.castView(view, R.id.img_usericon, "field 'usericon'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.subtitle, "field 'subtitle'");
    target.subtitle = finder.castView(view, R.id.subtitle, "field 'subtitle'");
  }

  @Override public void unbind(T target) {
    target.usericon = null;
    target.title = null;
    target.subtitle = null;
  }
}
