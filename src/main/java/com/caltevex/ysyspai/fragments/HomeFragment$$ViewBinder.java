/*
 * Binds HomeFragment's view fields and click handlers from a view root through ButterKnife's
 * Finder, after the BaseFragment binder has bound the inherited fields. For each id it finds the
 * required view, casts it to the field's type and stores it. The menu-toggle and search images
 * also get click listeners that forward to toggerSlidingMenu and openDiscovery. unbind runs the
 * superclass first and then nulls the same six fields, so they keep no reference to the old views.
 */
package com.caltevex.ysyspai.fragments;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.caltevex.ysyspai.R;

public class HomeFragment$$ViewBinder<T extends com.caltevex.ysyspai.fragments.HomeFragment> extends com.caltevex.ysyspai.fragments.BaseFragment$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // findRequiredView throws when the id is absent from source, and the last argument names the
    // field in that error.
    view = finder.findRequiredView(source, R.id.hot, "field 'buttonHot'");
    target.buttonHot = finder.castView(view, R.id.hot, "field 'buttonHot'");
    view = finder.findRequiredView(source, R.id.attention, "field 'buttonAttention'");
    target.buttonAttention = finder.castView(view, R.id.attention, "field 'buttonAttention'");
    view = finder.findRequiredView(source, R.id.resource, "field 'buttonResource'");
    target.buttonResource = finder.castView(view, R.id.resource, "field 'buttonResource'");
    // One lookup serves both the field and the click method, so the description names both.
    view = finder.findRequiredView(source, R.id.button_togger_menu, "field 'buttonToggerSlideMenu' and method 'toggerSlidingMenu'");
    target.buttonToggerSlideMenu = finder.castView(view, R.id.button_togger_menu, "field 'buttonToggerSlideMenu'");
    // DebouncingOnClickListener passes only the first of rapid repeated clicks on to doClick.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.toggerSlidingMenu(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.button_search, "field 'buttonSearch' and method 'openDiscovery'");
    target.buttonSearch = finder.castView(view, R.id.button_search, "field 'buttonSearch'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.openDiscovery(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.pager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.pager, "field 'mViewPager'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.buttonHot = null;
    target.buttonAttention = null;
    target.buttonResource = null;
    target.buttonToggerSlideMenu = null;
    target.buttonSearch = null;
    target.mViewPager = null;
  }
}
