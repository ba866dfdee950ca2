/*
 * Looks up the six views of one work row by id inside the row view and stores them in the holder's
 * fields, and unbind nulls the same six fields. Every lookup is required, so a row layout that
 * lacks any of these ids fails the bind. castView also fails the bind if a view is not of the
 * field's type.
 */
package com.caltevex.ysyspai.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.caltevex.ysyspai.R;

public class MyworkFragment$MyViewHolder$$ViewBinder<T extends MyworkFragment.MyViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the row view that the holder constructor passes to ButterKnife.bind. Lookups run in
   * field order and stop at the first one that fails.
   */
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

  @Override public void unbind(T target) {
    target.imgCover = null;
    target.txtTitle = null;
    target.txtTime = null;
    target.txtMsgcount = null;
    target.txtLikecount = null;
    target.txtMore = null;
  }
}
