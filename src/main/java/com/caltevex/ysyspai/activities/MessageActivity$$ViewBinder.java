package com.caltevex.ysyspai.activities;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.caltevex.ysyspai.R;

/**
 * Binds the three category buttons to their handlers. findRequiredView fails when an id is absent,
 * so activity_message must keep all three.
 */
public class MessageActivity$$ViewBinder<T extends MessageActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.newlike, "method 'openNewLike'");
    // The debouncing listener ignores repeat taps until the next frame, so a quick double tap
    // opens one details screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(android.view.View p0) {
        target.openNewLike(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.newcomment, "method 'openNewComment'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(android.view.View p0) {
        target.openNewComment(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.newfans, "method 'openNewfans'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(android.view.View p0) {
        target.openNewfans(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

  }
}
