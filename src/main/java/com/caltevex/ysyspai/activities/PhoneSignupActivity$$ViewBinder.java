/*
 * Wires PhoneSignupActivity to its layout on top of the base binder's views. bind stores the
 * phone, code, password and send-code views on the target and routes clicks to getVerifyCode,
 * back, signin and sendVerifyCode. findRequiredView is used throughout, so every one of these ids
 * must be present in the inflated layout. unbind nulls the four fields but leaves the listeners on
 * their views.
 */
package com.caltevex.ysyspai.activities;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.caltevex.ysyspai.R;

public class PhoneSignupActivity$$ViewBinder<T extends PhoneSignupActivity>
        extends BaseActivity$$ViewBinder<T> {
    @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);

        View view;
        view = finder.findRequiredView(source, R.id.phone_number, "field 'etPhone'");
        target.etPhone = finder.castView(view, R.id.phone_number, "field 'etPhone'");
        view = finder.findRequiredView(source, R.id.captcha, "field 'etVerifyCode'");
        target.etVerifyCode = finder.castView(view, R.id.captcha, "field 'etVerifyCode'");
        view = finder.findRequiredView(source, R.id.password, "field 'etPassword'");
        target.etPassword = finder.castView(view, R.id.password, "field 'etPassword'");
        // The send-code view is both a stored field and a click source. The target keeps the same
        // instance it later disables and relabels during the countdown.
        view = finder.findRequiredView(source, R.id.send_captcha, "field 'sendCaptcha' and method 'getVerifyCode'");
        target.sendCaptcha = finder.castView(view, R.id.send_captcha, "field 'sendCaptcha'");
        // The lookup result is reused here, so the listener goes on the view just cast into
        // sendCaptcha.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.getVerifyCode(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.titleLeft, "method 'back'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.back(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.login_phone_button, "method 'signin'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.signin(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.next_step, "method 'sendVerifyCode'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.sendVerifyCode(p0);
            }
        });
    }

    @Override public void unbind(T target) {
        super.unbind(target);

        // Only fields are cleared. Any countdown still running would touch sendCaptcha, which is
        // why the activity cancels its timer in onDestroy.
        target.etPhone = null;
        target.etVerifyCode = null;
        target.etPassword = null;
        target.sendCaptcha = null;
    }
}
