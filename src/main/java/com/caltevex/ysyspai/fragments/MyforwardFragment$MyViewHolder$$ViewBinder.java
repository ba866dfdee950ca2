/*
 * Looks up the eight views of one forward list row by id, stores them in the holder's fields, and
 * nulls those same fields on unbind. Each lookup is required, so a row layout missing any of these
 * ids fails when the holder is built rather than later when the adapter writes to the field.
 */
package com.caltevex.ysyspai.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.caltevex.ysyspai.R;

public class MyforwardFragment$MyViewHolder$$ViewBinder<T extends MyforwardFragment.MyViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_cover, "field 'cover'");
    // castView converts to the field's declared type, so the id must name an ImageView or the bind
    // fails; the quoted string only labels the field in error messages.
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

  @Override
  public void unbind(T target) {
    // Unbinding only drops field references; the click listener that MyViewHolder puts on cover is
    // left on the view.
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
