/*
 * Butter Knife binder that first runs the base fragment binding, then looks up recyclerview_myfans
 * as the required pull-to-refresh list and stores it in mListView. Unbind clears that reference
 * after the base unbind.
 */
package com.caltevex.ysyspai.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;
import com.caltevex.ysyspai.R;

// Generated code from Butter Knife. Do not modify!
public class MyfansFragment$$ViewBinder<T extends MyfansFragment> extends BaseFragment$$ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // findRequiredView fails when the layout lacks this id, so the fragment layout must contain
    // it.
    view = finder.findRequiredView(source, R.id.recyclerview_myfans, "field 'mListView'");
    target.mListView = finder.<PullToRefreshRecyclerView>castView(view, R.id.recyclerview_myfans, "field 'mListView'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.mListView = null;
  }
}
