/*
 * Wires the sliding menu fragment's layout to its fields and click handlers. bind runs the parent
 * binder first, then looks up each view by id in source; it stores the avatar, nickname and
 * login-button views on the target and attaches debounced click listeners that forward to the
 * target's methods. unbind clears only those three fields after the parent's unbind.
 * findRequiredView fails with the given description when the layout lacks an id, so the layout and
 * these ids must stay in step.
 */
package com.caltevex.ysyspai.fragments;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.caltevex.ysyspai.R;
import com.caltevex.ysyspai.widgets.CircleNetworkImageView;
import com.caltevex.ysyspai.widgets.DrawableCenterTextView;

public class SlidingMenuFragment$$ViewBinder<T extends SlidingMenuFragment> extends BaseFragment$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // The avatar and the login button both forward to loginout, so that method tells them apart by
    // view id.
    view = finder.findRequiredView(source, R.id.usericon, "field 'userfaceIv' and method 'loginout'");
    target.userfaceIv = finder.castView(view, R.id.usericon, "field 'userfaceIv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.loginout(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.nickname, "field 'nicknameTv'");
    target.nicknameTv = finder.castView(view, R.id.nickname, "field 'nicknameTv'");
    view = finder.findRequiredView(source, R.id.button_login, "field 'buttonLogin' and method 'loginout'");
    target.buttonLogin = finder.castView(view, R.id.button_login, "field 'buttonLogin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.loginout(p0);
      }
    });
    // The five menu entries get only click listeners and no field, so unbind has nothing of theirs
    // to clear.
    view = finder.findRequiredView(source, R.id.txt_home, "method 'openHome'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.openHome(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_findfriend, "method 'openFindFriend'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.openFindFriend(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_message, "method 'openMessage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.openMessage(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_feedback, "method 'openFeedback'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.openFeedback(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_setting, "method 'openSetting'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.openSetting(p0);
      }
    });
  }

  /**
   * Only the stored fields are nulled here; the click listeners set in bind are not removed from
   * their views.
   */
  @Override public void unbind(T target) {
    super.unbind(target);

    target.userfaceIv = null;
    target.nicknameTv = null;
    target.buttonLogin = null;
  }
}
