/*
 * Binds the attention list fragment's pull-to-refresh list to mListView after the parent binder,
 * and clears that field again on unbind.
 */
package com.caltevex.ysyspai.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;
import com.caltevex.ysyspai.R;

public class UserAttentionFragment$$ViewBinder<T extends UserAttentionFragment> extends BaseFragment$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.recyclerview_myattention, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.recyclerview_myattention, "field 'mListView'");
  }

  /**
   * The parent's unbind runs first, then this binder's own field is cleared.
   */
  @Override public void unbind(T target) {
    super.unbind(target);

    target.mListView = null;
  }
}
