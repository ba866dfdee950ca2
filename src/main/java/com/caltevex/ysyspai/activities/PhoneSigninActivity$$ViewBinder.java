/*
 * Wires PhoneSigninActivity to its layout after the base binder has bound its own views. bind
 * looks up each view by id, stores the two text fields on the target, and hooks the login,
 * register and title-back views to the matching target methods. unbind clears only the two fields.
 */
package com.caltevex.ysyspai.activities;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.caltevex.ysyspai.R;

public class PhoneSigninActivity$$ViewBinder<T extends PhoneSigninActivity>
        extends BaseActivity$$ViewBinder<T> {
    @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // The base class is bound first, so its views are in place before this subclass adds its
        // own.
        super.bind(finder, target, source);

        View view;
        view = finder.findRequiredView(source, R.id.phone_textview, "field 'usernameTv'");
        target.usernameTv = finder.castView(view, R.id.phone_textview, "field 'usernameTv'");
        view = finder.findRequiredView(source, R.id.password_textview, "field 'passwordTv'");
        target.passwordTv = finder.castView(view, R.id.password_textview, "field 'passwordTv'");
        view = finder.findRequiredView(source, R.id.login_button, "method 'signin'");
        // A debouncing listener guards against rapid repeated taps starting more than one login.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.signin(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.register_phone_button, "method 'signup'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.signup(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.titleLeft, "method 'back'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.back(p0);
            }
        });
    }

    @Override public void unbind(T target) {
        super.unbind(target);

        // Only the fields are cleared; the click listeners stay attached to their views.
        target.usernameTv = null;
        target.passwordTv = null;
    }
}
