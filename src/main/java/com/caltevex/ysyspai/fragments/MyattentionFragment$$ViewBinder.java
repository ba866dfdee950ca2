/*
 * Binds the fragment's pull-to-refresh list. bind first runs the base binder, then looks up the
 * view by id and stores it in mListView. unbind clears that field after the base class unbinds.
 */
package com.caltevex.ysyspai.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.caltevex.ysyspai.R;

public class MyattentionFragment$$ViewBinder<T extends com.caltevex.ysyspai.fragments.MyattentionFragment> extends com.caltevex.ysyspai.fragments.BaseFragment$$ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // findRequiredView fails, naming the quoted field, if the id is not in the source view.
    view = finder.findRequiredView(source, R.id.recyclerview_myattention, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.recyclerview_myattention, "field 'mListView'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.mListView = null;
  }
}
