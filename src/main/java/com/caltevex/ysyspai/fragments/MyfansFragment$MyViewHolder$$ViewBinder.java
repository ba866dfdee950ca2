/*
 * Butter Knife binder for one fan row: it binds the avatar image, nickname text and follow button
 * from the row view into the holder's public fields, and each lookup is required. Unbind nulls all
 * three so the holder drops its view references. MyViewHolder's constructor runs this binding
 * through ButterKnife.bind on the row view.
 */
package com.caltevex.ysyspai.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.caltevex.ysyspai.R;

// Generated code from Butter Knife. Do not modify!
public class MyfansFragment$MyViewHolder$$ViewBinder<T extends MyfansFragment.MyViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_usericon, "field 'usericon'");
    target.usericon = finder.<ImageView>castView(view, R.id.img_usericon, "field 'usericon'");
    view = finder.findRequiredView(source, R.id.nickname, "field 'nickname'");
    target.nickname = finder.<TextView>castView(view, R.id.nickname, "field 'nickname'");
    view = finder.findRequiredView(source, R.id.button_guanzhu, "field 'buttonGuanzhu'");
    target.buttonGuanzhu = finder.<ImageView>castView(view, R.id.button_guanzhu, "field 'buttonGuanzhu'");
  }

  @Override public void unbind(T target) {
    target.usericon = null;
    target.nickname = null;
    target.buttonGuanzhu = null;
  }
}
