/*
 * Fills the five view fields of a comment-row holder from an inflated row. bind looks up each id
 * inside source and casts the view to the field's type, and unbind nulls the same fields. The
 * holder's constructor triggers this once for each newly inflated row.
 */
package com.caltevex.ysyspai.activities;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.caltevex.ysyspai.R;

public class WorkDetailActivity$MyHolder$$ViewBinder<T extends com.caltevex.ysyspai.activities.WorkDetailActivity.MyHolder> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.icon, "field 'icon'");
    target.icon = finder.castView(view, R.id.icon, "field 'icon'");
    view = finder.findRequiredView(source, R.id.nickname, "field 'nickname'");
    target.nickname = finder.castView(view, R.id.nickname, "field 'nickname'");
    view = finder.findRequiredView(source, R.id.comment_content, "field 'txtCommentContent'");
    target.txtCommentContent = finder.castView(view, R.id.comment_content, "field 'txtCommentContent'");
    view = finder.findRequiredView(source, R.id.txt_msgcount, "field 'txtMsgCount'");
    target.txtMsgCount = finder.castView(view, R.id.txt_msgcount, "field 'txtMsgCount'");
    view = finder.findRequiredView(source, R.id.updatetime, "field 'txtUpdatetime'");
    target.txtUpdatetime = finder.castView(view, R.id.updatetime, "field 'txtUpdatetime'");
  }

  /**
   * No listeners are attached here, so clearing the fields is all unbind has to undo.
   */
  @Override public void unbind(T target) {
    target.icon = null;
    target.nickname = null;
    target.txtCommentContent = null;
    target.txtMsgCount = null;
    target.txtUpdatetime = null;
  }
}
