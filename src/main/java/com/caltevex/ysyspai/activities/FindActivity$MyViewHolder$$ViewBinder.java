/*
 * Fills a result row holder's cover image, title and detail fields from the row's view, and nulls
 * them again on unbind. Each lookup is required, so a row layout missing any of the three ids
 * fails at bind time.
 */
package com.caltevex.ysyspai.activities;

import android.view.View;

import butterknife.ButterKnife;

import com.caltevex.ysyspai.R;

public class FindActivity$MyViewHolder$$ViewBinder<T extends FindActivity.MyViewHolder> implements ButterKnife.ViewBinder<T>
{
    @Override public void bind(ButterKnife.Finder finder, T target, Object source) {

        View view;
        view = finder.findRequiredView(source, R.id.cover, "field 'cover'");
        target.cover = finder.castView(view, R.id.cover, "field 'cover'");
        view = finder.findRequiredView(source, R.id.title, "field 'title'");
        target.title = finder.castView(view, R.id.title, "field 'title'");
        view = finder.findRequiredView(source, R.id.detail, "field 'detail'");
        target.detail = finder.castView(view, R.id.detail, "field 'detail'");
    }

    @Override public void unbind(T target) {

        // Clearing the fields drops the holder's references to the row views.
        target.cover = null;
        target.title = null;
        target.detail = null;
    }
}
