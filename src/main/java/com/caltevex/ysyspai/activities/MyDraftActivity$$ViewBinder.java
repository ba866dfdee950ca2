package com.caltevex.ysyspai.activities;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.caltevex.ysyspai.R;

/**
 * Binds the title bar and the list. titleRightTextView is both kept as a field and wired to edit,
 * so edit can change its own label. titleLeft only gets a click handler. unbind clears the three
 * fields.
 */
public class MyDraftActivity$$ViewBinder<T extends MyDraftActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.recyclerview, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recyclerview, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.titleText, "field 'titleText'");
    target.titleText = finder.castView(view, R.id.titleText, "field 'titleText'");
    view = finder.findRequiredView(source, R.id.titleRightTextView, "field 'titleRightTextView' and method 'edit'");
    target.titleRightTextView = finder.castView(view, R.id.titleRightTextView, "field 'titleRightTextView'");
    // The debounce ignores a second tap before the next frame, so a quick double tap toggles edit
    // mode once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(android.view.View p0) {
        target.edit(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.titleLeft, "method 'close'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(android.view.View p0) {
        target.close(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.mRecyclerView = null;
    target.titleText = null;
    target.titleRightTextView = null;
  }
}
