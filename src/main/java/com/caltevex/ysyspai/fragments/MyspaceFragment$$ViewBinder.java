/*
 * Binds MyspaceFragment's tab indicator, pager and header views, and connects the draft box, the
 * menu button and the header to the fragment's click methods, after the base binder has handled
 * inherited fields. Every id is required, so a layout missing any of them fails at bind time
 * instead of when the field or click is first used.
 */
package com.caltevex.ysyspai.fragments;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.viewpagerindicator.TabPageIndicator;
import com.caltevex.ysyspai.R;

public class MyspaceFragment$$ViewBinder<T extends MyspaceFragment> extends BaseFragment$$ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.indicator, "field 'mTabPageIndicator'");
    target.mTabPageIndicator = finder.castView(view, R.id.indicator, "field 'mTabPageIndicator'");
    view = finder.findRequiredView(source, R.id.myspace_pager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.myspace_pager, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.img_usericon, "field 'usericon'");
    target.usericon = finder.castView(view, R.id.img_usericon, "field 'usericon'");
    view = finder.findRequiredView(source, R.id.nickname, "field 'txtNickname'");
    target.txtNickname = finder.castView(view, R.id.nickname, "field 'txtNickname'");
    view = finder.findRequiredView(source, R.id.txt_sign, "field 'txtSign'");
    target.txtSign = finder.castView(view, R.id.txt_sign, "field 'txtSign'");
    view = finder.findRequiredView(source, R.id.num, "field 'txtDraftNum'");
    target.txtDraftNum = finder.castView(view, R.id.num, "field 'txtDraftNum'");
    // This lookup only attaches a click listener, so no field keeps a reference to the view.
    view = finder.findRequiredView(source, R.id.draft_container, "method 'openMydraft'");
    // ButterKnife's DebouncingOnClickListener drops a click that arrives before the previous one
    // has been handled, so a quick double tap runs openMydraft once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.openMydraft(v);
      }
    });
    view = finder.findRequiredView(source, R.id.button_togger_menu1, "method 'toggerSlidingMenu'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        // The fragment's toggerSlidingMenu override only forwards to BaseFragment.
        target.toggerSlidingMenu(v);
      }
    });
    view = finder.findRequiredView(source, R.id.my_space_header, "method 'openMyInfo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.openMyInfo(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    super.unbind(target);

    // Only the six view fields are nulled; the three click listeners stay set on their views.
    target.mTabPageIndicator = null;
    target.mViewPager = null;
    target.usericon = null;
    target.txtNickname = null;
    target.txtSign = null;
    target.txtDraftNum = null;
  }
}
