/*
 * Wires DiscoveryActivity's views once the base class has done its own binding. It looks up the
 * hot-search list and the tag view by id, casts them, and stores them in the activity's fields. It
 * also attaches click listeners to four views that forward the tapped view to hotTags,
 * hotUserwork, openFindActivity and close. unbind clears only the two field references after the
 * base unbind, so the click listeners stay on the views.
 */
package com.caltevex.ysyspai.activities;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.caltevex.ysyspai.R;
import com.caltevex.ysyspai.widgets.tagview.TagView;

public class DiscoveryActivity$$ViewBinder<T extends com.caltevex.ysyspai.activities.DiscoveryActivity> extends com.caltevex.ysyspai.activities.BaseActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The base binder runs first, so the fields inherited from BaseActivity are bound before these
    // are.
    super.bind(finder, target, source);

    View view;
    // Every lookup here is required: a missing id makes it fail, and the quoted text names the
    // member in the failure message.
    view = finder.findRequiredView(source, R.id.recyclerview_hotsearch, "field 'mRecyclerView'");
    target.mRecyclerView = finder.<RecyclerView>castView(view, R.id.recyclerview_hotsearch, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.tagview, "field 'mTagView'");
    target.mTagView = finder.<TagView>castView(view, R.id.tagview, "field 'mTagView'");
    view = finder.findRequiredView(source, R.id.change1, "method 'hotTags'");
    // The debouncing listener ignores taps that come right after one already handled, so a quick
    // double tap does not reload or open a screen twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.hotTags(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.change2, "method 'hotUserwork'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.hotUserwork(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.search_title, "method 'openFindActivity'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.openFindActivity(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.button_back, "method 'close'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.close(p0);
        }
      });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    // Nulling the references lets the views be released while the activity object lives on.
    target.mRecyclerView = null;
    target.mTagView = null;
  }
}
