/*
 * Fills a list row holder's three views (the user icon, the nickname and the follow button) by
 * looking each up by id in the row view and casting it to the field's type. unbind nulls all three
 * so the holder no longer holds them.
 */
package com.caltevex.ysyspai.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.caltevex.ysyspai.R;

public class MyattentionFragment$MyViewHolder$$ViewBinder<T extends com.caltevex.ysyspai.fragments.MyattentionFragment.MyViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_usericon, "field 'usericon'");
    target.usericon = finder.castView(view, R.id.img_usericon, "field 'usericon'");
    view = finder.findRequiredView(source, R.id.nickname, "field 'nickname'");
    target.nickname = finder.castView(view, R.id.nickname, "field 'nickname'");
    view = finder.findRequiredView(source, R.id.button_guanzhu, "field 'buttonGuanzhu'");
    target.buttonGuanzhu = finder.castView(view, R.id.button_guanzhu, "field 'buttonGuanzhu'");
  }

  /**
   * There is no superclass binder here, since this class implements the interface directly, so
   * there is nothing to call before clearing.
   */
  @Override public void unbind(T target) {
    target.usericon = null;
    target.nickname = null;
    target.buttonGuanzhu = null;
  }
}
