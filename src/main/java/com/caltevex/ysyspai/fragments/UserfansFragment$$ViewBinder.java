/*
 * Binds the fragment's pull-to-refresh list after the base binder runs: it looks up
 * recyclerview_myfans in the source, fails if that view is missing, and assigns it to mListView.
 * Unbind clears that field after the base unbind.
 */
package com.caltevex.ysyspai.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.caltevex.ysyspai.R;

public class UserfansFragment$$ViewBinder<T extends com.caltevex.ysyspai.fragments.UserfansFragment> extends com.caltevex.ysyspai.fragments.BaseFragment$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.recyclerview_myfans, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.recyclerview_myfans, "field 'mListView'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.mListView = null;
  }
}
