/*
 * Binds a row view's seven widgets to AttensionViewHolder's fields, and routes taps on the user
 * icon to openMemberSpace and taps on the like counter to addLike. Each lookup goes through
 * findRequiredView, so a row layout missing any of these ids fails at bind time. unbind drops all
 * seven references.
 */
package com.caltevex.ysyspai.fragments;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.caltevex.ysyspai.R;

public class AttentionFragment$AttensionViewHolder$$ViewBinder<T extends AttentionFragment.AttensionViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_usericon, "field 'imgUsericon' and method 'openMemberSpace'");
    target.imgUsericon = finder.castView(view, R.id.img_usericon, "field 'imgUsericon'");
    // DebouncingOnClickListener drops rapid repeat taps. target is final so that the listener can
    // call back into the holder.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openMemberSpace(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_nickname, "field 'txtNickname'");
    target.txtNickname = finder.castView(view, R.id.txt_nickname, "field 'txtNickname'");
    view = finder.findRequiredView(source, R.id.txt_time, "field 'txtTime'");
    target.txtTime = finder.castView(view, R.id.txt_time, "field 'txtTime'");
    view = finder.findRequiredView(source, R.id.txt_watchcount, "field 'txtWatchcount'");
    target.txtWatchcount = finder.castView(view, R.id.txt_watchcount, "field 'txtWatchcount'");
    view = finder.findRequiredView(source, R.id.img_cover, "field 'imgCover'");
    target.imgCover = finder.castView(view, R.id.img_cover, "field 'imgCover'");
    view = finder.findRequiredView(source, R.id.txt_title, "field 'txtTitle'");
    target.txtTitle = finder.castView(view, R.id.txt_title, "field 'txtTitle'");
    // The like counter is both a field and a click target, so the same view gets the cast and the
    // addLike listener.
    view = finder.findRequiredView(source, R.id.txt_favcount, "field 'txtLikecount' and method 'addLike'");
    target.txtLikecount = finder.castView(view, R.id.txt_favcount, "field 'txtLikecount'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addLike(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the field references are cleared; the click listeners stay on the views.
    target.imgUsericon = null;
    target.txtNickname = null;
    target.txtTime = null;
    target.txtWatchcount = null;
    target.imgCover = null;
    target.txtTitle = null;
    target.txtLikecount = null;
  }
}
