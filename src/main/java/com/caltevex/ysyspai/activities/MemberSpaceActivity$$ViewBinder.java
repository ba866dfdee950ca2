/*
 * Binds MemberSpaceActivity's tab indicator, pager, avatar, nickname and sign views by id for
 * ButterKnife, and wires the title's left view to call onBackPress. Binding runs after the base
 * binder's, and unbind clears each of the five fields but leaves the click listener in place.
 */
package com.caltevex.ysyspai.activities;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.viewpagerindicator.TabPageIndicator;
import com.caltevex.ysyspai.R;

public class MemberSpaceActivity$$ViewBinder<T extends com.caltevex.ysyspai.activities.MemberSpaceActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // findRequiredView fails with the quoted description if the layout has no view with this id,
    // and castView then casts it to the field's type.
    view = finder.findRequiredView(source, R.id.indicator, "field 'mTabPageIndicator'");
    target.mTabPageIndicator = finder.castView(view, R.id.indicator, "field 'mTabPageIndicator'");
    view = finder.findRequiredView(source, R.id.myspace_pager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.myspace_pager, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.img_usericon, "field 'usericon'");
    target.usericon = finder.castView(view, R.id.img_usericon, "field 'usericon'");
    view = finder.findRequiredView(source, R.id.txt_nickname, "field 'txtNickname'");
    target.txtNickname = finder.castView(view, R.id.txt_nickname, "field 'txtNickname'");
    view = finder.findRequiredView(source, R.id.txt_sign, "field 'txtSign'");
    target.txtSign = finder.castView(view, R.id.txt_sign, "field 'txtSign'");
    view = finder.findRequiredView(source, R.id.titleLeft, "method 'onBackPress'");
    // The debouncing listener ignores repeat clicks until the first is handled, so a fast double
    // tap calls onBackPress once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.onBackPress(v);
        }
      });
  }

  /**
   * Nulling the fields drops this binder's references to the views of the released layout.
   */
  @Override public void unbind(T target) {
    super.unbind(target);

    target.mTabPageIndicator = null;
    target.mViewPager = null;
    target.usericon = null;
    target.txtNickname = null;
    target.txtSign = null;
  }
}
