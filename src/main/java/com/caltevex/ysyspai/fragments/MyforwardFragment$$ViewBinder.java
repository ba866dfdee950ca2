/*
 * Binds MyforwardFragment's pull-to-refresh list view after the base binder has handled inherited
 * fields, and releases it on unbind; findRequiredView fails at bind time if the layout lacks
 * recyclerview_myforward.
 */
package com.caltevex.ysyspai.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;
import com.caltevex.ysyspai.R;

public class MyforwardFragment$$ViewBinder<T extends MyforwardFragment> extends BaseFragment$$ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.recyclerview_myforward, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.recyclerview_myforward, "field 'mListView'");
  }

  @Override
  public void unbind(T target) {
    super.unbind(target);

    // Cleared after super.unbind so the fragment keeps no reference to the destroyed view.
    target.mListView = null;
  }
}
