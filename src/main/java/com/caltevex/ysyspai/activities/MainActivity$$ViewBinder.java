/*
 * Connects MainActivity's views after its layout is inflated. bind first lets the parent binder
 * handle the base fields, then fills mTabHost and sends record-button taps to startRecord. unbind
 * clears mTabHost again.
 */
package com.caltevex.ysyspai.activities;

import android.support.v4.app.FragmentTabHost;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.caltevex.ysyspai.R;

// Generated code from Butter Knife. Do not modify!
public class MainActivity$$ViewBinder<T extends MainActivity> extends com.caltevex.ysyspai.activities.BaseActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, android.R.id.tabhost, "field 'mTabHost'");
    target.mTabHost = finder.castView(view, android.R.id.tabhost, "field 'mTabHost'");
    view = finder.findRequiredView(source, R.id.button_record, "method 'startRecord'");
    // The debouncing listener drops a quick repeat tap, so a double tap does not call startRecord
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.startRecord(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.mTabHost = null;
  }
}
