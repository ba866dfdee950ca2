/*
 * Wires the activity's list, query box and clear button to its fields, and three views to its
 * click methods, on top of what the base activity binder binds. Each lookup is required, so a
 * layout lacking any of these ids fails at bind time instead of leaving a null field.
 */
package com.caltevex.ysyspai.activities;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.caltevex.ysyspai.R;

public class FindFriendActivity$$ViewBinder<T extends FindFriendActivity> extends BaseActivity$$ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.recyclerview, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recyclerview, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.query, "field 'txtQuery'");
    target.txtQuery = finder.castView(view, R.id.query, "field 'txtQuery'");
    // The description names both the field and the method, since this one view serves both.
    view = finder.findRequiredView(source, R.id.search_clear, "field 'buttonClear' and method 'clearInput'");
    target.buttonClear = finder.castView(view, R.id.search_clear, "field 'buttonClear'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clearInput(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.button_change, "method 'changeUsers'");
    // This view gets no field, only a debounced listener that drops repeat taps arriving before
    // the first is handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeUsers(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.button_search, "method 'searchUser'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.searchUser(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    super.unbind(target);
    // Once the parent has unbound, the activity keeps no reference to these views.
    target.mRecyclerView = null;
    target.txtQuery = null;
    target.buttonClear = null;
  }
}
