/*
 * Binds the views of a MediaDubActivity to its fields and click handlers. bind looks up each
 * required view in source by id and stores seven of them in the target's fields, casting to the
 * field type. It attaches click listeners to three views that call startDub, onBackPressed and
 * nextstep on the target. unbind clears the same seven fields and leaves the listeners attached.
 */
package com.caltevex.ysyspai.record;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.caltevex.ysyspai.R;

public class MediaDubActivity$$ViewBinder<T extends MediaDubActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The string names the field or method being bound, so a missing id produces an error that
    // says which binding failed.
    view = finder.findRequiredView(source, R.id.video_view, "field 'mVideoView'");
    target.mVideoView = finder.castView(view, R.id.video_view, "field 'mVideoView'");
    view = finder.findRequiredView(source, R.id.time_total, "field 'mDuration'");
    target.mDuration = finder.castView(view, R.id.time_total, "field 'mDuration'");
    view = finder.findRequiredView(source, R.id.time_current, "field 'mCurrPostion'");
    target.mCurrPostion = finder.castView(view, R.id.time_current, "field 'mCurrPostion'");
    view = finder.findRequiredView(source, R.id.loadingview, "field 'mLoadingView'");
    target.mLoadingView = finder.castView(view, R.id.loadingview, "field 'mLoadingView'");
    view = finder.findRequiredView(source, R.id.record_controller, "field 'mRecordButton' and method 'startDub'");
    // Assigned without castView because mRecordButton is declared as a plain View.
    target.mRecordButton = view;
    // The record button is both a field and a click target, so the same view gets a listener that
    // forwards to startDub.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.startDub(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.media_progress, "field 'mProgress'");
    target.mProgress = finder.castView(view, R.id.media_progress, "field 'mProgress'");
    view = finder.findRequiredView(source, R.id.srtView, "field 'mSrtView'");
    target.mSrtView = finder.castView(view, R.id.srtView, "field 'mSrtView'");
    // title_back and title_next are only click targets, so no field keeps them and unbind has
    // nothing to clear for them.
    view = finder.findRequiredView(source, R.id.title_back, "method 'onBackPressed'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onBackPressed(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.title_next, "method 'nextstep'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.nextstep(p0);
        }
      });
  }

  @Override public void unbind(T target) {
    target.mVideoView = null;
    target.mDuration = null;
    target.mCurrPostion = null;
    target.mLoadingView = null;
    target.mRecordButton = null;
    target.mProgress = null;
    target.mSrtView = null;
  }
}
