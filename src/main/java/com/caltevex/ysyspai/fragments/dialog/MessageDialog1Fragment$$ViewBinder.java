/*
 * Binds a MessageDialog1Fragment's title and message text views to its fields, and its cancel and
 * OK buttons to its click methods. bind must run on the inflated view, and unbind clears the two
 * view fields so the fragment drops its references to those views.
 */
package com.caltevex.ysyspai.fragments.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.caltevex.ysyspai.R;

public class MessageDialog1Fragment$$ViewBinder<T extends MessageDialog1Fragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.dialog_title, "field 'txtDialogTitle'");
    // castView fails if the view found under dialog_title is not a TextView, which is the field's
    // type.
    target.txtDialogTitle = finder.castView(view, R.id.dialog_title, "field 'txtDialogTitle'");
    view = finder.findRequiredView(source, R.id.dialog_subhead_title, "field 'txtmessage'");
    target.txtmessage = finder.castView(view, R.id.dialog_subhead_title, "field 'txtmessage'");
    // The buttons get listeners only and no fields, so unbind has nothing of theirs to clear.
    view = finder.findRequiredView(source, R.id.btn_cancel, "method 'onCancelButtonClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelButtonClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_ok, "method 'onOkButtonClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOkButtonClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.txtDialogTitle = null;
    target.txtmessage = null;
  }
}
