/*
 * Binds ResourceFragment's pull-to-refresh grid to the recyclerview_resource view after the base
 * fragment's own binding, and clears that field after the base unbind. A missing view fails the
 * bind, naming field 'mListView'.
 */
package com.caltevex.ysyspai.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;
import com.caltevex.ysyspai.R;

public class ResourceFragment$$ViewBinder<T extends ResourceFragment> extends BaseFragment$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.recyclerview_resource, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.recyclerview_resource, "field 'mListView'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.mListView = null;
  }
}
