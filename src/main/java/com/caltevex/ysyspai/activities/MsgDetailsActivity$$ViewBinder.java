package com.caltevex.ysyspai.activities;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.caltevex.ysyspai.R;

/**
 * Adds the title, the list and the back button to the base binding. unbind clears both fields so
 * the activity stops holding those views.
 */
public class MsgDetailsActivity$$ViewBinder<T extends MsgDetailsActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.titleText, "field 'titleText'");
    target.titleText = finder.castView(view, R.id.titleText, "field 'titleText'");
    view = finder.findRequiredView(source, R.id.listview, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.listview, "field 'mRecyclerView'");
    // titleLeft only gets a click handler; no field keeps that view.
    view = finder.findRequiredView(source, R.id.titleLeft, "method 'back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(android.view.View p0) {
        target.back();
      }
    });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.titleText = null;
    target.mRecyclerView = null;
  }
}
