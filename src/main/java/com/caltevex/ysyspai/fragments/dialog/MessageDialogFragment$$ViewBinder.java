/*
 * Binds a MessageDialogFragment's title and message views and its left and right buttons to
 * fields. Clicks on the left button go to onCancelButtonClicked and clicks on the right go to
 * onOkButtonClicked. Each lookup throws if the layout lacks the id, and unbind nulls all four
 * fields.
 */
package com.caltevex.ysyspai.fragments.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.caltevex.ysyspai.R;

public class MessageDialogFragment$$ViewBinder<T extends MessageDialogFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.dialog_title, "field 'txtDialogTitle'");
    target.txtDialogTitle = finder.castView(view, R.id.dialog_title, "field 'txtDialogTitle'");
    view = finder.findRequiredView(source, R.id.dialog_message, "field 'txtmessage'");
    target.txtmessage = finder.castView(view, R.id.dialog_message, "field 'txtmessage'");
    // One lookup serves both the field and the listener, so the description names both for the
    // error message if the view is missing.
    view = finder.findRequiredView(source, R.id.dialog_left_buton, "field 'buttonLeft' and method 'onCancelButtonClicked'");
    target.buttonLeft = finder.castView(view, R.id.dialog_left_buton, "field 'buttonLeft'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelButtonClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.dialog_right_buton, "field 'buttonRight' and method 'onOkButtonClicked'");
    target.buttonRight = finder.castView(view, R.id.dialog_right_buton, "field 'buttonRight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOkButtonClicked(p0);
      }
    });
  }

  /**
   * Sets every field that bind assigned back to null; the listeners set on the views are not
   * touched.
   */
  @Override
  public void unbind(T target) {
    target.txtDialogTitle = null;
    target.txtmessage = null;
    target.buttonLeft = null;
    target.buttonRight = null;
  }
}
