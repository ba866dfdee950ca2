/*
 * Fills a fan row holder's three view fields from its item view by id: the user icon, the nickname
 * and the follow button. findRequiredView fails when an id is absent, and castView casts to each
 * field's declared type. Unbind sets all three fields to null, and there is no base binder to call
 * first.
 */
package com.caltevex.ysyspai.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.caltevex.ysyspai.R;

public class UserfansFragment$MyViewHolder$$ViewBinder<T extends com.caltevex.ysyspai.fragments.UserfansFragment.MyViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_usericon, "field 'usericon'");
    target.usericon = finder.castView(view, R.id.img_usericon, "field 'usericon'");
    view = finder.findRequiredView(source, R.id.nickname, "field 'nickname'");
    target.nickname = finder.castView(view, R.id.nickname, "field 'nickname'");
    view = finder.findRequiredView(source, R.id.button_guanzhu, "field 'buttonGuanzhu'");
    target.buttonGuanzhu = finder.castView(view, R.id.button_guanzhu, "field 'buttonGuanzhu'");
  }

  @Override public void unbind(T target) {
    target.usericon = null;
    target.nickname = null;
    target.buttonGuanzhu = null;
  }
}
