/*
 * Binds AttentionFragment's list view on top of what BaseFragment$$ViewBinder binds, and clears it
 * again on unbind.
 */
package com.caltevex.ysyspai.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.caltevex.ysyspai.R;

public class AttentionFragment$$ViewBinder<T extends AttentionFragment> extends BaseFragment$$ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    // Base class fields are bound first.
    super.bind(finder, target, source);

    View view;
    // A layout without this id throws, naming mListView in the message.
    view = finder.findRequiredView(source, R.id.recyclerview_attention, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.recyclerview_attention, "field 'mListView'");
  }

  @Override
  public void unbind(T target) {
    super.unbind(target);

    target.mListView = null;
  }
}
