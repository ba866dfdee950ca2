/*
 * Binds the fragment's pull-to-refresh list from its layout into the mListView field, and clears
 * that field again on unbind. Each step first calls the base fragment's binder, so base bindings
 * are made and released before this class's own.
 */
package com.caltevex.ysyspai.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;
import com.caltevex.ysyspai.R;

/**
 * Fragment Binder for {@link UserforwardFragment}
 */
public class UserforwardFragment$$ViewBinder<T extends UserforwardFragment> extends BaseFragment$$ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.recyclerview_myforward, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.recyclerview_myforward, "field 'mListView'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    // Dropping the reference lets the view hierarchy be freed once the fragment's views are gone.
    target.mListView = null;
  }
}
