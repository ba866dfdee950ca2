/*
 * Binds MediaPublishActivity's views by id for ButterKnife. The description and title edit texts
 * and the cover image go into the activity's fields, and the publish, save-to-draft and back
 * buttons get click listeners that call the matching activity methods. bind runs after the base
 * binder's bind, and unbind clears only the three fields.
 */
package com.caltevex.ysyspai.activities;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.caltevex.ysyspai.R;

public class MediaPublishActivity$$ViewBinder<T extends com.caltevex.ysyspai.activities.MediaPublishActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // findRequiredView fails with the quoted description when the layout has no view with this id,
    // so a layout change that drops one of these ids breaks binding at once.
    view = finder.findRequiredView(source, R.id.mydesc, "field 'descText'");
    target.descText = finder.castView(view, R.id.mydesc, "field 'descText'");
    view = finder.findRequiredView(source, R.id.title, "field 'titleText'");
    target.titleText = finder.castView(view, R.id.title, "field 'titleText'");
    view = finder.findRequiredView(source, R.id.img_cover, "field 'coverImage'");
    target.coverImage = finder.castView(view, R.id.img_cover, "field 'coverImage'");
    view = finder.findRequiredView(source, R.id.button_publish, "method 'publish'");
    // The debouncing listener drops repeat clicks until the first one is handled, which helps keep
    // a quick double tap from calling publish twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.publish(v);
        }
      });
    view = finder.findRequiredView(source, R.id.button_savetodraft, "method 'save'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.save(v);
        }
      });
    view = finder.findRequiredView(source, R.id.button_back, "method 'backPressed'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.backPressed(v);
        }
      });
  }

  /**
   * Only the three fields are cleared; the click listeners set in bind stay on their views.
   */
  @Override public void unbind(T target) {
    super.unbind(target);

    target.descText = null;
    target.titleText = null;
    target.coverImage = null;
  }
}
