/*
 * Looks up a resource cell's cover image, title and download count by id inside the cell view and
 * stores them in the holder, and unbind nulls the same three fields. Every lookup is required, so
 * a cell layout that is missing any of these ids, or that holds a view of the wrong type, fails
 * the bind.
 */
package com.caltevex.ysyspai.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.caltevex.ysyspai.R;

public class ResourceFragment$ResourceViewHolder$$ViewBinder<T extends ResourceFragment.ResourceViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {

    View view;
    view = finder.findRequiredView(source, R.id.img_cover, "field 'imgCover'");
    target.imgCover = finder.castView(view, R.id.img_cover, "field 'imgCover'");
    view = finder.findRequiredView(source, R.id.txt_title, "field 'txtTitle'");
    target.txtTitle = finder.castView(view, R.id.txt_title, "field 'txtTitle'");
    view = finder.findRequiredView(source, R.id.txt_downloadcount, "field 'txtDownloadcount'");
    target.txtDownloadcount = finder.castView(view, R.id.txt_downloadcount, "field 'txtDownloadcount'");
  }

  @Override public void unbind(T target) {
    target.imgCover = null;
    target.txtTitle = null;
    target.txtDownloadcount = null;
  }
}
