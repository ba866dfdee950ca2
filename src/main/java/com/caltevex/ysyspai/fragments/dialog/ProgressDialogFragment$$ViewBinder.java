/*
 * Binds a ProgressDialogFragment's progress bar and message text to its fields and nulls both
 * fields on unbind. bind throws if either id is absent or holds the wrong view type, so both
 * progress layouts must contain renderProgress and txt_message.
 */
package com.caltevex.ysyspai.fragments.dialog;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.caltevex.ysyspai.R;

public class ProgressDialogFragment$$ViewBinder<T extends ProgressDialogFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.renderProgress, "field 'renderProgress'");
    target.renderProgress = finder.castView(view, R.id.renderProgress, "field 'renderProgress'");
    view = finder.findRequiredView(source, R.id.txt_message, "field 'txtMessage'");
    target.txtMessage = finder.castView(view, R.id.txt_message, "field 'txtMessage'");
  }

  @Override
  public void unbind(T target) {
    target.renderProgress = null;
    target.txtMessage = null;
  }
}
