/*
 * Binds the fragment's pull-to-refresh list: bind runs the base binder first, then finds
 * R.id.recyclerview_mywork in source, casts it and stores it in mListView, and unbind clears that
 * field after the base unbind.
 */
package com.caltevex.ysyspai.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.caltevex.ysyspai.R;

public class UserWorkFragment$$ViewBinder<T extends com.caltevex.ysyspai.fragments.UserWorkFragment> extends com.caltevex.ysyspai.fragments.BaseFragment$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.recyclerview_mywork, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.recyclerview_mywork, "field 'mListView'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.mListView = null;
  }
}
