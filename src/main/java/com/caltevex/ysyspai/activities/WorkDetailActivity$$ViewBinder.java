/*
 * Connects WorkDetailActivity's view fields and click handlers to the views in its content. bind
 * looks up each id in source, casts the view to the field's type and stores it. For clickable ids
 * it also attaches a listener that forwards the click to the matching activity method. unbind
 * clears the stored view fields but leaves the listeners on the views. bind has to run after the
 * layout is in place, because every lookup is a required one and fails when the id is absent.
 */
package com.caltevex.ysyspai.activities;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.caltevex.ysyspai.R;

/**
 * The quoted strings only name the member in the error raised when a view is missing or cannot be
 * cast; they do not change what gets bound.
 */
public class WorkDetailActivity$$ViewBinder<T extends com.caltevex.ysyspai.activities.WorkDetailActivity> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.nickname, "field 'txtNickname'");
    target.txtNickname = finder.castView(view, R.id.nickname, "field 'txtNickname'");
    view = finder.findRequiredView(source, R.id.txt_time, "field 'txtTime'");
    target.txtTime = finder.castView(view, R.id.txt_time, "field 'txtTime'");
    view = finder.findRequiredView(source, R.id.txtPlaycount, "field 'txtPlaycount'");
    target.txtPlaycount = finder.castView(view, R.id.txtPlaycount, "field 'txtPlaycount'");
    view = finder.findRequiredView(source, R.id.txt_title, "field 'txtTitle'");
    target.txtTitle = finder.castView(view, R.id.txt_title, "field 'txtTitle'");
    // txt_favcount and button_guanzhu are both stored and made clickable, so one lookup serves
    // both the field and the listener.
    view = finder.findRequiredView(source, R.id.txt_favcount, "field 'txtLikecount' and method 'addLike'");
    target.txtLikecount = finder.castView(view, R.id.txt_favcount, "field 'txtLikecount'");
    // DebouncingOnClickListener drops any click that arrives before the main thread has run its
    // posted re-enable, so a fast double tap calls addLike once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.addLike(p0
        );
      }
    });
    view = finder.findRequiredView(source, R.id.txt_commitcount, "field 'txtCommitcount'");
    target.txtCommitcount = finder.castView(view, R.id.txt_commitcount, "field 'txtCommitcount'");
    view = finder.findRequiredView(source, R.id.comment_input, "field 'txtCommentInput'");
    target.txtCommentInput = finder.castView(view, R.id.comment_input, "field 'txtCommentInput'");
    view = finder.findRequiredView(source, R.id.button_guanzhu, "field 'buttonGuanzhu' and method 'addAttention'");
    target.buttonGuanzhu = finder.castView(view, R.id.button_guanzhu, "field 'buttonGuanzhu'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.addAttention(p0
        );
      }
    });
    view = finder.findRequiredView(source, R.id.recyclerview, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.recyclerview, "field 'mListView'");
    // mMainView is declared as a plain View, so it is stored without a cast.
    view = finder.findRequiredView(source, R.id.main, "field 'mMainView'");
    target.mMainView = view;
    view = finder.findRequiredView(source, R.id.scrollview, "field 'mScrollView'");
    target.mScrollView = finder.castView(view, R.id.scrollview, "field 'mScrollView'");
    // From here on the ids are only click targets and no field keeps them, so unbind has nothing
    // to clear for them.
    view = finder.findRequiredView(source, R.id.txt_share, "method 'share'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.share(p0
        );
      }
    });
    view = finder.findRequiredView(source, R.id.usericon, "method 'onUserIconClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onUserIconClick(p0
        );
      }
    });
    view = finder.findRequiredView(source, R.id.comment_send, "method 'sendComment'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.sendComment(p0
        );
      }
    });
    view = finder.findRequiredView(source, R.id.click_emotion, "method 'openEmotion'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.openEmotion(p0
        );
      }
    });
    view = finder.findRequiredView(source, R.id.titleLeft, "method 'goback'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.goback(p0
        );
      }
    });
  }

  /**
   * Only the fields are nulled; the listeners set in bind stay attached and still reference
   * target.
   */
  @Override public void unbind(T target) {
    target.txtNickname = null;
    target.txtTime = null;
    target.txtPlaycount = null;
    target.txtTitle = null;
    target.txtLikecount = null;
    target.txtCommitcount = null;
    target.txtCommentInput = null;
    target.buttonGuanzhu = null;
    target.mListView = null;
    target.mMainView = null;
    target.mScrollView = null;
  }
}
