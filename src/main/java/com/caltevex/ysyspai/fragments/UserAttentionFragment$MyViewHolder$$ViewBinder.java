/*
 * Binds one attention row's avatar and nickname views by id onto the view holder and clears both
 * on unbind. It implements ViewBinder directly, so there is no parent binder to call. A missing id
 * makes findRequiredView fail with the field description.
 */
package com.caltevex.ysyspai.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.caltevex.ysyspai.R;

public class UserAttentionFragment$MyViewHolder$$ViewBinder<T extends UserAttentionFragment.MyViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {

    View view;
    view = finder.findRequiredView(source, R.id.img_usericon, "field 'usericon'");
    target.usericon = finder.castView(view, R.id.img_usericon, "field 'usericon'");
    view = finder.findRequiredView(source, R.id.nickname, "field 'nickname'");
    target.nickname = finder.castView(view, R.id.nickname, "field 'nickname'");
  }

  @Override public void unbind(T target) {

    target.usericon = null;
    target.nickname = null;
  }
}
