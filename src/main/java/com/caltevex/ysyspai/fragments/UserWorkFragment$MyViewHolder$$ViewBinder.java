/*
 * Fills the six view fields of a work row holder from the row's layout and clears them again on
 * unbind. Each field takes two steps: findRequiredView looks the id up in source and fails with
 * the quoted field text if the view is absent, then castView casts the view to the field's type.
 * One view variable is reused for every id.
 */
package com.caltevex.ysyspai.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.caltevex.ysyspai.R;

public class UserWorkFragment$MyViewHolder$$ViewBinder<T extends com.caltevex.ysyspai.fragments.UserWorkFragment.MyViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {

    View view;
    view = finder.findRequiredView(source, R.id.img_cover, "field 'imgCover'");
    target.imgCover = finder.castView(view, R.id.img_cover, "field 'imgCover'");
    view = finder.findRequiredView(source, R.id.txt_title, "field 'txtTitle'");
    target.txtTitle = finder.castView(view, R.id.txt_title, "field 'txtTitle'");
    view = finder.findRequiredView(source, R.id.txt_time, "field 'txtTime'");
    target.txtTime = finder.castView(view, R.id.txt_time, "field 'txtTime'");
    view = finder.findRequiredView(source, R.id.txt_msgcount, "field 'txtMsgcount'");
    target.txtMsgcount = finder.castView(view, R.id.txt_msgcount, "field 'txtMsgcount'");
    view = finder.findRequiredView(source, R.id.txt_likecount, "field 'txtLikecount'");
    target.txtLikecount = finder.castView(view, R.id.txt_likecount, "field 'txtLikecount'");
    view = finder.findRequiredView(source, R.id.txt_more, "field 'txtMore'");
    target.txtMore = finder.castView(view, R.id.txt_more, "field 'txtMore'");
  }

  /**
   * Nulls each field so the holder stops pointing at the row's views; no other state is released
   * here.
   */
  @Override public void unbind(T target) {
    target.imgCover = null;
    target.txtTitle = null;
    target.txtTime = null;
    target.txtMsgcount = null;
    target.txtLikecount = null;
    target.txtMore = null;
  }
}
