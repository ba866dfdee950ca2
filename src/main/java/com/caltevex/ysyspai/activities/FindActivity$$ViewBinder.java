/*
 * Wires FindActivity's views to its fields and click handlers once BaseActivity's own binding has
 * run. The search box and result list go into fields, and the cancel and search buttons call the
 * activity's cancel and search methods. Unbinding clears only the two view fields and leaves the
 * button listeners in place.
 */
package com.caltevex.ysyspai.activities;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.caltevex.ysyspai.R;

public class FindActivity$$ViewBinder<T extends FindActivity> extends BaseActivity$$ViewBinder<T>
{
    @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
        // Parent bindings run first, so the base class's fields are set before this class adds its
        // own.
        super.bind(finder, target, source);

        View view;
        view = finder.findRequiredView(source, R.id.search_view, "field 'txtSearch'");
        target.txtSearch = finder.castView(view, R.id.search_view, "field 'txtSearch'");
        view = finder.findRequiredView(source, R.id.listview, "field 'mRecyclerView'");
        target.mRecyclerView = finder.castView(view, R.id.listview, "field 'mRecyclerView'");
        view = finder.findRequiredView(source, R.id.cancel, "method 'cancel'");
        // The debouncing listener drops rapid repeat clicks, so one quick double tap starts at
        // most one cancel or search.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    android.view.View p0
            ) {
                target.cancel(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.search_button, "method 'search'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    android.view.View p0
            ) {
                target.search(p0);
            }
        });
    }

    @Override public void unbind(T target) {
        super.unbind(target);

        target.txtSearch = null;
        target.mRecyclerView = null;


    }
}
