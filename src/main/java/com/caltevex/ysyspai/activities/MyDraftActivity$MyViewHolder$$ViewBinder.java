package com.caltevex.ysyspai.activities;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.caltevex.ysyspai.R;

/**
 * Binds the five views of one draft row. Every id must exist in mydraft_item, since
 * findRequiredView fails on a missing view.
 */
public class MyDraftActivity$MyViewHolder$$ViewBinder<T extends MyDraftActivity.MyViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {

    View view;
    view = finder.findRequiredView(source, R.id.img_cover, "field 'imgCover'");
    target.imgCover = finder.castView(view, R.id.img_cover, "field 'imgCover'");
    view = finder.findRequiredView(source, R.id.img_play, "field 'imgPlay'");
    target.imgPlay = finder.castView(view, R.id.img_play, "field 'imgPlay'");
    view = finder.findRequiredView(source, R.id.img_arrow_right, "field 'imgArrowRight'");
    target.imgArrowRight = finder.castView(view, R.id.img_arrow_right, "field 'imgArrowRight'");
    view = finder.findRequiredView(source, R.id.button_delete, "field 'buttonDelete' and method 'delete'");
    target.buttonDelete = finder.castView(view, R.id.button_delete, "field 'buttonDelete'");
    // The delete button has its own listener. A tap on it runs delete and does not also reach the
    // row listener that opens the preview.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(android.view.View p0) {
        target.delete(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_time, "field 'txt_time'");
    target.txt_time = finder.castView(view, R.id.txt_time, "field 'txt_time'");
  }

  /**
   * Clearing the fields releases the row views from the holder.
   */
  @Override public void unbind(T target) {
    target.imgCover = null;
    target.imgPlay = null;
    target.imgArrowRight = null;
    target.buttonDelete = null;
    target.txt_time = null;
  }
}
