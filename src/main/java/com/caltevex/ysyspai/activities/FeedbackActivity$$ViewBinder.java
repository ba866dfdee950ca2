/*
 * Binds FeedbackActivity's feedback text field and send button. bind() lets the base binder fill
 * inherited fields first, then stores the required text view and attaches a debounced click
 * listener that calls sendFeedback; unbind() clears the text field reference.
 */
package com.caltevex.ysyspai.activities;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.caltevex.ysyspai.R;

// Generated code from Butter Knife. Do not modify!
public class FeedbackActivity$$ViewBinder<T extends com.caltevex.ysyspai.activities.FeedbackActivity> extends com.caltevex.ysyspai.activities.BaseActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // The layout must contain txt_feedback and send, since findRequiredView fails with an
    // exception naming the field otherwise.
    view = finder.findRequiredView(source, R.id.txt_feedback, "field 'txtFeedback'");
    target.txtFeedback = finder.castView(view, R.id.txt_feedback, "field 'txtFeedback'");
    view = finder.findRequiredView(source, R.id.send, "method 'sendFeedback'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.sendFeedback(p0);
        }
      });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.txtFeedback = null;
  }
}
