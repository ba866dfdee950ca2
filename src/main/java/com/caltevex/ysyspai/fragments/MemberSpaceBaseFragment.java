/*
 * Base for member-space pages that reload when shown after setNeedRefresh marks them stale.
 * onUserVisible runs doFullRefresh once, only when needRefresh and mIsPrepared are both set.
 * Nothing here sets mIsPrepared, so a subclass must.
 */
package com.caltevex.ysyspai.fragments;

import com.caltevex.ysyspai.commons.LogUtils;
import com.caltevex.ysyspai.core.AppContext;

/**
 * 用户信息在AppContext里面
 */
public abstract class MemberSpaceBaseFragment extends BaseFragment {
  protected int userId;
  protected boolean needRefresh = false;
  protected boolean mIsPrepared = false;

  protected int getUserId() {
    // Reads the id from AppContext on each call; the userId field is not involved.
    return Integer.valueOf(AppContext.instance().getUserId());
  }

  @Override
  protected void onUserVisible() {
    LogUtils.logFmt("[%s] onUserVisible", getClass().getSimpleName());
    if (needRefresh && mIsPrepared) {
      doFullRefresh();
      // Cleared after the reload, so later showings skip it until setNeedRefresh is called again.
      needRefresh = false;
    }
  }

  @Override
  protected void onUserInVisible() {
    super.onUserInVisible();
    LogUtils.logFmt("[%s] onUserInVisible", getClass().getSimpleName());
  }

  public void setNeedRefresh() {
    this.needRefresh = true;
  }

}
