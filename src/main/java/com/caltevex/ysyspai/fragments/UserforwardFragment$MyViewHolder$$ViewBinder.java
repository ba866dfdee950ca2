/*
 * Binds the eight views of one forwarded-work row into a MyViewHolder's fields, and nulls all
 * eight on unbind. Each view is looked up by id in the row view and cast to its field's type.
 * ButterKnife.bind(this, itemView) in the holder's constructor reaches this class through its
 * name, so the field names here must match the holder's fields.
 */
package com.caltevex.ysyspai.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.caltevex.ysyspai.R;

public class UserforwardFragment$MyViewHolder$$ViewBinder<T extends UserforwardFragment.MyViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the row layout, and castView fails when
    // the view's type does not match the field. The quoted field name goes into that error
    // message.
    view = finder.findRequiredView(source, R.id.img_cover, "field 'cover'");
    target.cover = finder.castView(view, R.id.img_cover, "field 'cover'");
    view = finder.findRequiredView(source, R.id.usericon, "field 'myIcon'");
    target.myIcon = finder.castView(view, R.id.usericon, "field 'myIcon'");
    view = finder.findRequiredView(source, R.id.nickname, "field 'mynickname'");
    target.mynickname = finder.castView(view, R.id.nickname, "field 'mynickname'");
    view = finder.findRequiredView(source, R.id.forward, "field 'forward'");
    target.forward = finder.castView(view, R.id.forward, "field 'forward'");
    view = finder.findRequiredView(source, R.id.time, "field 'time'");
    target.time = finder.castView(view, R.id.time, "field 'time'");
    view = finder.findRequiredView(source, R.id.img_usericon, "field 'userIcon'");
    target.userIcon = finder.castView(view, R.id.img_usericon, "field 'userIcon'");
    view = finder.findRequiredView(source, R.id.txt_nickname, "field 'usernickname'");
    target.usernickname = finder.castView(view, R.id.txt_nickname, "field 'usernickname'");
    view = finder.findRequiredView(source, R.id.txtPlaycount, "field 'txtPlaycount'");
    target.txtPlaycount = finder.castView(view, R.id.txtPlaycount, "field 'txtPlaycount'");
  }

  @Override public void unbind(T target) {
    // Nulling every field stops a holder from keeping its row's views alive after unbind.
    target.cover = null;
    target.myIcon = null;
    target.mynickname = null;
    target.forward = null;
    target.time = null;
    target.userIcon = null;
    target.usernickname = null;
    target.txtPlaycount = null;
  }
}
