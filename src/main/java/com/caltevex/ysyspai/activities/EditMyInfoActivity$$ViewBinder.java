/*
 * Binds the edit-profile screen's views and click handlers to an EditMyInfoActivity. bind() first
 * lets the base binder fill the inherited fields, then looks up each view by id, stores the typed
 * views in the activity's fields and attaches listeners that forward to the activity's methods.
 * unbind() clears the same six view fields in reverse of bind.
 */
package com.caltevex.ysyspai.activities;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.caltevex.ysyspai.R;

// Generated code from Butter Knife. Do not modify!
public class EditMyInfoActivity$$ViewBinder<T extends com.caltevex.ysyspai.activities.EditMyInfoActivity> extends com.caltevex.ysyspai.activities.BaseActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The base binder runs first so fields declared in BaseActivity are set before this screen's
    // own views.
    super.bind(finder, target, source);

    View view;
    // findRequiredView fails with an exception naming the quoted field if the layout lacks this
    // id, so every id below must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.txt_nickname, "field 'txtNickname'");
    target.txtNickname = finder.castView(view, R.id.txt_nickname, "field 'txtNickname'");
    view = finder.findRequiredView(source, R.id.txt_sign, "field 'txtSign'");
    target.txtSign = finder.castView(view, R.id.txt_sign, "field 'txtSign'");
    view = finder.findRequiredView(source, R.id.sex, "field 'radioGroupSex'");
    target.radioGroupSex = finder.castView(view, R.id.sex, "field 'radioGroupSex'");
    view = finder.findRequiredView(source, R.id.sexboy, "field 'sexboy'");
    target.sexboy = finder.castView(view, R.id.sexboy, "field 'sexboy'");
    view = finder.findRequiredView(source, R.id.sexgirl, "field 'sexgirl'");
    target.sexgirl = finder.castView(view, R.id.sexgirl, "field 'sexgirl'");
    view = finder.findRequiredView(source, R.id.usericon, "field 'imageUsericon'");
    target.imageUsericon = finder.castView(view, R.id.usericon, "field 'imageUsericon'");
    // The three clickable views get DebouncingOnClickListener wrappers, which drop rapid repeated
    // taps so one save or back action isn't triggered twice.
    view = finder.findRequiredView(source, R.id.buttonsave, "method 'saveInfo'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.saveInfo(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.button_back, "method 'onBackPressed'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onBackPressed(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.usericonwraper, "method 'usericonClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.usericonClicked(p0);
        }
      });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    // Only the field references are cleared; the click listeners set in bind stay on the views.
    target.txtNickname = null;
    target.txtSign = null;
    target.radioGroupSex = null;
    target.sexboy = null;
    target.sexgirl = null;
    target.imageUsericon = null;
  }
}
