/*
 * Connects the six buttons of a LoginDialogFragment's view to its click methods when
 * ButterKnife.bind is called on the fragment. For each button, bind finds the view by id, fails at
 * once if it is absent, and installs a debounced listener that passes the clicked view to the
 * matching target method.
 */
package com.caltevex.ysyspai.fragments.dialog;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.caltevex.ysyspai.R;

public class LoginDialogFragment$$ViewBinder<T extends LoginDialogFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the layout lacks this id, and the description string names the
    // method in the error message. Every lookup below works the same way, so the layout must carry
    // all six ids.
    view = finder.findRequiredView(source, R.id.login_weibo_button, "method 'weiboLogin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.weiboLogin(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.login_weixin_button, "method 'weixinLogin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.weixinLogin(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.login_qq_button, "method 'qqLogin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.qqLogin(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.login_phone_button, "method 'phoneLogin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.phoneLogin(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_close_dialog, "method 'closeDialog'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeDialog(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.register_phone_button, "method 'openRegiste'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openRegiste(p0);
      }
    });
  }

  /**
   * There is nothing to clear here, because bind sets only listeners and assigns no fields on the
   * target.
   */
  @Override
  public void unbind(T target) {
  }
}
