/*
 * Binds the five views of one hot-list row to a HotViewHolder from the row's root view, and nulls
 * them in unbind. It implements ButterKnife.ViewBinder directly, so there is no superclass binding
 * to run first. HotViewHolder's constructor triggers it through ButterKnife.bind.
 */
package com.caltevex.ysyspai.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.caltevex.ysyspai.R;

public class HotFragment$HotViewHolder$$ViewBinder<T extends com.caltevex.ysyspai.fragments.HotFragment.HotViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {

    View view;
    view = finder.findRequiredView(source, R.id.img_hotcover, "field 'imgHotcover'");
    target.imgHotcover = finder.castView(view, R.id.img_hotcover, "field 'imgHotcover'");
    view = finder.findRequiredView(source, R.id.txt_watchcount, "field 'txtWatchcount'");
    target.txtWatchcount = finder.castView(view, R.id.txt_watchcount, "field 'txtWatchcount'");
    // The txtLikecount field reads the txt_favcount id, so the layout id and the field name differ
    // here and must stay paired.
    view = finder.findRequiredView(source, R.id.txt_favcount, "field 'txtLikecount'");
    target.txtLikecount = finder.castView(view, R.id.txt_favcount, "field 'txtLikecount'");
    view = finder.findRequiredView(source, R.id.img_usericon, "field 'imgUsericon'");
    target.imgUsericon = finder.castView(view, R.id.img_usericon, "field 'imgUsericon'");
    view = finder.findRequiredView(source, R.id.txt_hottitle, "field 'txtHottitle'");
    target.txtHottitle = finder.castView(view, R.id.txt_hottitle, "field 'txtHottitle'");
  }

  @Override public void unbind(T target) {
    // Only the view references are cleared; the holder itself stays usable as an object.
    target.imgHotcover = null;
    target.txtWatchcount = null;
    target.txtLikecount = null;
    target.imgUsericon = null;
    target.txtHottitle = null;
  }
}
