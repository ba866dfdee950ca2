/*
 * Runs the app's main screen. It has a three-tab bottom bar (home, an empty middle slot and the
 * personal space), a left sliding menu, and a record button that opens the video recorder.
 * Fragments report themselves through onAttach and onDetach, so the activity keeps live references
 * and can pass login and draft-count refreshes to them. Login state in AppContext controls access
 * to the personal-space tab and to recording; without a login, a login dialog opens instead. While
 * resumed, the activity listens on the shared event bus for menu-toggle and login events, and
 * onNewIntent handles intents built by newRefreshMyWorkListIntent.
 */
package com.caltevex.ysyspai.activities;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentTabHost;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.squareup.otto.Subscribe;
import com.umeng.analytics.MobclickAgent;
import com.caltevex.ysyspai.R;
import com.caltevex.ysyspai.commons.Constant;
import com.caltevex.ysyspai.commons.LogUtils;
import com.caltevex.ysyspai.commons.Once;
import com.caltevex.ysyspai.commons.ToastUtil;
import com.caltevex.ysyspai.core.App;
import com.caltevex.ysyspai.core.AppContext;
import com.caltevex.ysyspai.core.AppLoginFacade;
import com.caltevex.ysyspai.core.EBus;
import com.caltevex.ysyspai.event.OnToggerSlideMenuEvent;
import com.caltevex.ysyspai.event.OnUserLoginedEvent;
import com.caltevex.ysyspai.event.SwithPageEvent;
import com.caltevex.ysyspai.fragments.BaseFragment;
import com.caltevex.ysyspai.fragments.EmptyFragment;
import com.caltevex.ysyspai.fragments.HomeFragment;
import com.caltevex.ysyspai.fragments.MyspaceFragment;
import com.caltevex.ysyspai.fragments.SlidingMenuFragment;
import com.caltevex.ysyspai.module.RegisteUserInfoResult;
import com.caltevex.ysyspai.record.vitamio.ui.record.MediaRecorderActivity;

public class MainActivity extends BaseActivity implements
        HomeFragment.OnFragmentInteractionListener,
        MyspaceFragment.OnFragmentInteractionListener {


    /**
     * Filled by the view binder. initViews dereferences it, so binding must already have happened
     * when initViews runs.
     */
    @Bind(android.R.id.tabhost) public FragmentTabHost mTabHost;

    //定义数组来存放Fragment界面
    private Class fragmentArray[] = {
            HomeFragment.class,
            EmptyFragment.class,
            MyspaceFragment.class
    };

    //定义数组来存放按钮图片
    private int mImageViewArray[] = {
            R.drawable.main_bottom_home,
            R.drawable.tabempty,
            R.drawable.main_bottom_my
    };
    //Tab选项卡的文字
    private int mTextViewIdArray[] = {
            R.string.str_tab_home,
            R.string.str_tab_empty,
            R.string.str_tab_myspace
    };
    private LayoutInflater layoutInflater;
    /**
     * mHomeFragment and mMyspaceFragment are set in onAttach and cleared in onDetach. Each is null
     * while its fragment is not attached, so every use checks for null first.
     */
    private HomeFragment mHomeFragment;
    private MyspaceFragment mMyspaceFragment;
    /**
     * Created in initSlidingMenu. toggerSlidingMenu checks for null before using it.
     */
    private SlidingMenu mSlidingMenu;
    private SlidingMenuFragment mSlidingMenuFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppContext.instance().mainActivity = this;
        setContentView(R.layout.activity_main);

        // attachToActivity with SLIDING_CONTENT wraps the content view, so the menu is built after
        // setContentView.
        initSlidingMenu();
    }


    @Override
    protected void initViews() {//初始化布局


        Display display = this.getWindowManager().getDefaultDisplay();
        // Copies this display's size and density into the app-wide outMetrics object.
        display.getMetrics(App.instance().outMetrics);

        //初始化TabHost
        mTabHost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);

        // getTabItemView uses layoutInflater, so it must be assigned before the loop below.
        layoutInflater = LayoutInflater.from(this);
        // The icon and label arrays are read by the same index, so they must be at least as long
        // as fragmentArray. Index 2 is the personal-space tab that the tab listener and
        // onNewIntent refer to by number.
        int count = fragmentArray.length;
        final Resources resources = getResources();
        // Each tab's tag is its label text. The tab host creates the fragment class itself, with
        // no arguments bundle.
        for (int i = 0; i < count; i++) {
            //为每一个Tab按钮设置图标、文字和内容
            TabHost.TabSpec tabSpec = mTabHost.newTabSpec(resources.getText(mTextViewIdArray[i]).toString()).setIndicator(getTabItemView(i));
            //将Tab按钮添加进Tab选项卡中
            mTabHost.addTab(tabSpec, fragmentArray[i], null);
        }
        // For example, if a user who is not logged in selects tab 2, the listener switches to tab
        // 0. That change fires the listener again with tab 0, which passes straight through, and
        // then the login dialog opens. The same check applies to onNewIntent's switch to tab 2.
        mTabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            @Override
            public void onTabChanged(String tabId) {
                // 未登录时不允许进入"我的"页，切回首页并弹出登录
                if(mTabHost.getCurrentTab() == 2){
                    if(!AppContext.instance().isAppLogined()){
                        mTabHost.setCurrentTab(0);
                        showLogin();
                    }
                }
            }
        });
        // A null divider removes the separators between the tab buttons.
        mTabHost.getTabWidget().setDividerDrawable(null);

        checkOpenGuide();
    }

    private void checkOpenGuide() {
        // Once picks a callback by the key "Guide". onOnce opens GuideActivity on top of this
        // screen, and onNotOnce does nothing.
        new Once(this).show("Guide", new Once.OnceCallback() {
            @Override
            public void onOnce() {
                context.startActivity(new Intent(context, GuideActivity.class));
            }

            @Override
            public void onNotOnce() {

            }
        });
    }

    /**
     * Builds a left menu with the drag gesture turned off (TOUCHMODE_NONE), so it opens only
     * through toggle. Its shadow and offset come from dimension resources. Returns the same object
     * it stores in mSlidingMenu.
     */
    public SlidingMenu initSlidingMenu() {
        // configure the SlidingMenu
         mSlidingMenu = new SlidingMenu(this);
        mSlidingMenu.setMode(SlidingMenu.LEFT);
        mSlidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);
        mSlidingMenu.setShadowWidthRes(R.dimen.shadow_width);
        mSlidingMenu.setShadowDrawable(R.drawable.shadow);
        mSlidingMenu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
        mSlidingMenu.setFadeEnabled(true);
        mSlidingMenu.setFadeDegree(0.35f);
        mSlidingMenu.attachToActivity(this, SlidingMenu.SLIDING_CONTENT);
        mSlidingMenu.setMenu(R.layout.menu_frame);
        mSlidingMenu.setOnOpenedListener(new SlidingMenu.OnOpenedListener() {
            @Override
            public void onOpened() {

            }
        });


        // commit is asynchronous, so mSlidingMenuFragment is assigned before the fragment is
        // actually added.
        mSlidingMenuFragment = SlidingMenuFragment.newInstance();
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.menu_frame, mSlidingMenuFragment)
                .commit();
        return mSlidingMenu;
    }

    public void toggerSlidingMenu(){
        if(mSlidingMenu != null) {
            mSlidingMenu.toggle();
        }
    }

    //给Tab按钮设置图标和文字
    private View getTabItemView(int index) {
        // Inflating with no parent means tab_item_layout's root layout params are not applied; the
        // tab widget sizes the view.
        View view = layoutInflater.inflate(R.layout.tab_item_layout, null);

        TextView tab_rb = (TextView) view.findViewById(R.id.tab_rb);
        // The icon goes in the top slot of the compound drawables, so it sits above the label.
        tab_rb.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(mImageViewArray[index]),null,null);
        tab_rb.setText(getResources().getText(mTextViewIdArray[index]));
        return view;
    }

    @Override
    public void onFragmentInteraction(Uri uri) {

    }

    @Override
    public void onAttach(BaseFragment fragment) {
        // Only home and personal-space fragments are tracked; any other fragment, such as
        // EmptyFragment, is ignored.
        if(fragment instanceof HomeFragment){
            mHomeFragment = (HomeFragment)fragment;
        }else if(fragment instanceof MyspaceFragment){
            mMyspaceFragment = (MyspaceFragment)fragment;
        }

    }

    @Override
    public void onDetach(BaseFragment fragment) {
        if(fragment instanceof HomeFragment){
            mHomeFragment = null;
        }else if(fragment instanceof MyspaceFragment){
            mMyspaceFragment = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // Bus events arrive only between this register call and the unregister call in onPause.
        EBus.getBus().register(this);


        // Called directly because the login state may have changed while paused, when bus events
        // were not delivered.
        refreshLoginStatus(new OnUserLoginedEvent());

    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        EBus.getBus().unregister(this);
    }

    @OnClick(R.id.button_record)
    public void startRecord(View v) {
        if (AppContext.instance().isAppLogined()) {
            // The mode is stored in shared AppContext before the recorder opens, so it is already
            // set when the recorder starts.
            AppContext.instance().userActionModel = Constant.UserActionModel.VRecord;
            openActivity(MediaRecorderActivity.class);
        } else {
            showLogin();
        }
    }

    void showLogin() {
        // Checks the login state again, so callers such as the tab listener can call this without
        // checking first.
        if (!AppContext.instance().isAppLogined()) {
            ToastUtil.show("您未登陆,请先登陆吧~~");
            AppLoginFacade.newInstance(context).openLoginDialog(getSupportFragmentManager(), new AppLoginFacade.UISimpleLoginCallback() {
                @Override
                public void onLoginSuccess(RegisteUserInfoResult result) {
                    // A successful login refreshes the menu and the personal tab directly, without
                    // waiting for a bus event.
                    refreshLoginStatus(new OnUserLoginedEvent());
                }
            });
        }
    }

    @Subscribe
    public void onToggerSlideMenu(OnToggerSlideMenuEvent event) {
       toggerSlidingMenu();
    }



    @Subscribe
    public void refreshLoginStatus(OnUserLoginedEvent event) {
        // The event's contents are ignored. This method serves both as a bus subscriber and as a
        // direct refresh call with a new event.
        if(mSlidingMenuFragment != null){
            mSlidingMenuFragment.updateUserInfo();
        }
        if(mMyspaceFragment != null){
            mMyspaceFragment.updateUserInfo();
        }

    }

    /**
     * It starts at 0, so the first back press always shows the toast.
     */
    private long exitTime = 0;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 两秒内连按两次返回键退出程序
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            // For example, a press at t=10000 gives 10000−0 > 2000, so the toast shows and
            // exitTime becomes 10000. A second press at 11500 gives 1500, which exits; a press at
            // 13000 instead gives 3000, which shows the toast again and restarts the window.
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                Toast.makeText(getApplicationContext(), "再按一次退出程序",
                        Toast.LENGTH_SHORT).show();
                exitTime = System.currentTimeMillis();
            } else {
                finish();
                System.exit(0);
            }
            // Returning true consumes the back key, so the default handling never finishes the
            // activity here.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public static Intent newIntent(Context packageContext) {
        Intent mainAcIntent = new Intent(packageContext,
                MainActivity.class);
        // CLEAR_TOP together with SINGLE_TOP reuses an existing MainActivity and removes the
        // activities above it. The intent then arrives in onNewIntent instead of creating a new
        // instance.
        mainAcIntent
                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        mainAcIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        return mainAcIntent;
    }

    public static Intent newRefreshMyWorkListIntent(Context packageContext,boolean needReturnToMyWorkList) {
        Intent intent = newIntent(packageContext);
        // When false, the intent has no action, so onNewIntent ignores it.
        if (needReturnToMyWorkList) {
            intent.setAction("needReturnToMyWorkList");
            intent.putExtra("needReturnToMyWorkList",
                    needReturnToMyWorkList);
        }
        return intent;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        LogUtils.logFmt("Main::onNewIntent");
        super.onNewIntent(intent);
        try {
            String action = intent.getAction();
            // Calling equalsIgnoreCase on the constant means a null action simply fails the test.
            if ("needReturnToMyWorkList".equalsIgnoreCase(action)) {
                boolean needReturnToMyWorkList = intent.getBooleanExtra(
                        "needReturnToMyWorkList", false);
                LogUtils.logFmt(
                        "Main::onNewIntent needReturnToMyWorkList[%s]",
                        String.valueOf(needReturnToMyWorkList));
                if (needReturnToMyWorkList) {

                    // The personal fragment may not be attached yet, so the page switch and the
                    // draft-count update both check for null first.
                    mTabHost.setCurrentTab(2);
                    if(mMyspaceFragment != null){
                        mMyspaceFragment.onSwithPageEvent(new SwithPageEvent(0,true));
                    }
                    updateDraftCount();
                }
            }
        } catch (Exception e) {
            // Any exception is printed and swallowed, so a malformed intent does not crash the
            // main screen.
            e.printStackTrace();
        }
    }

    public void updateDraftCount() {
        // Does nothing while the personal-space fragment is not attached.
        if(mMyspaceFragment != null){
            mMyspaceFragment.updateDraftCount();
        }
    }
}
