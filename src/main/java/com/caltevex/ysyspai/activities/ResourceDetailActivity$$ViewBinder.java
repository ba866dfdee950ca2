/*
 * Hooks ResourceDetailActivity's dub and back buttons to their target methods. It implements
 * ViewBinder directly with no base binder and binds no fields, so unbind has nothing to clear.
 */
package com.caltevex.ysyspai.activities;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.caltevex.ysyspai.R;

public class ResourceDetailActivity$$ViewBinder<T extends ResourceDetailActivity>
        implements ButterKnife.ViewBinder<T> {
    @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {

        View view;
        view = finder.findRequiredView(source, R.id.button_dub, "method 'button_dub'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.button_dub(p0);
            }
        });
        // This calls the onBackPressed(View) overload, which is separate from the system's
        // no-argument onBackPressed.
        view = finder.findRequiredView(source, R.id.button_back, "method 'onBackPressed'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onBackPressed(p0);
            }
        });
    }

    @Override public void unbind(T target) {
    }
}
