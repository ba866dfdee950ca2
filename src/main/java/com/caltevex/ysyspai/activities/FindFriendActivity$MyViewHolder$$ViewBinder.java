/*
 * Binds a list row's icon, nickname and follow image to the view holder's fields, each found as
 * required within the row view, and clears them on unbind. The holder's constructor reaches this
 * through ButterKnife.bind with its item view as the source.
 */
package com.caltevex.ysyspai.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.caltevex.ysyspai.R;

public class FindFriendActivity$MyViewHolder$$ViewBinder<T extends FindFriendActivity.MyViewHolder>
    implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {

    View view;
    view = finder.findRequiredView(source, R.id.img_usericon, "field 'usericon'");
    target.usericon = finder.castView(view, R.id.img_usericon, "field 'usericon'");
    view = finder.findRequiredView(source, R.id.txt_nickname, "field 'txtNickname'");
    target.txtNickname = finder.castView(view, R.id.txt_nickname, "field 'txtNickname'");
    view = finder.findRequiredView(source, R.id.attention, "field 'buttonGuanzhu'");
    // The attention view is cast to the field's declared type, an ImageView rather than a button.
    target.buttonGuanzhu = finder.castView(view, R.id.attention, "field 'buttonGuanzhu'");
  }

  @Override
  public void unbind(T target) {
    target.usericon = null;
    target.txtNickname = null;
    target.buttonGuanzhu = null;
  }
}
