/*
 * Binds HotFragment's pull-to-refresh list by id after the BaseFragment binder has bound the
 * inherited fields, and nulls it again in unbind.
 */
package com.caltevex.ysyspai.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.caltevex.ysyspai.R;

public class HotFragment$$ViewBinder<T extends com.caltevex.ysyspai.fragments.HotFragment> extends com.caltevex.ysyspai.fragments.BaseFragment$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.recyclerview_hot, "field 'mListView'");
    // The view with id recyclerview_hot must be a PullToRefreshRecyclerView, or castView fails.
    target.mListView = finder.castView(view, R.id.recyclerview_hot, "field 'mListView'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.mListView = null;
  }
}
