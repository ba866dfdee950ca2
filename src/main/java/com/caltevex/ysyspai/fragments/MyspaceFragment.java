/*
 * Hosts the signed-in member's own space: a header with icon, nickname, signature and draft count
 * above four swipeable tabs backed by MyworkFragment, MyforwardFragment, MyattentionFragment and
 * MyfansFragment. onCreate builds the four tab fragments once, the pager adapter hands them out by
 * position, and each tab title shows its name and a count kept in sum. Count updates and page
 * switches arrive as bus events, which this fragment receives only between onResume and onPause.
 * The hosting activity must implement OnFragmentInteractionListener and is told of each attach and
 * detach.
 */
package com.caltevex.ysyspai.fragments;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.squareup.otto.Subscribe;
import com.viewpagerindicator.TabPageIndicator;
import com.caltevex.ysyspai.R;
import com.caltevex.ysyspai.activities.EditMyInfoActivity;
import com.caltevex.ysyspai.activities.MyDraftActivity;
import com.caltevex.ysyspai.commons.LogUtils;
import com.caltevex.ysyspai.core.AppContext;
import com.caltevex.ysyspai.core.EBus;
import com.caltevex.ysyspai.event.SwithPageEvent;
import com.caltevex.ysyspai.event.UpdateMyspaceCountEvent;
import com.caltevex.ysyspai.network.apiclient.ApiClient;

public class MyspaceFragment extends BaseFragment {
    private OnFragmentInteractionListener mListener;

    @Bind(R.id.indicator)
    public TabPageIndicator mTabPageIndicator;
    @Bind(R.id.myspace_pager)
    public ViewPager mViewPager;


    @Bind(R.id.img_usericon)
    public ImageView usericon;
    @Bind(R.id.nickname)
    public TextView txtNickname;
    @Bind(R.id.txt_sign)
    public TextView txtSign;
    @Bind(R.id.num)
    public  TextView txtDraftNum;

    MyPageAdapter mMyPageAdapter;

    /**
     * Tab names in pager order; index i here matches mFragments[i] and sum[i].
     */
    private final int[] TabTitleResId = { R.string.str_work,
                                                                R.string.str_forward,
                                                                R.string.str_attention,
                                                                R.string.str_fans};

    private MemberSpaceBaseFragment[] mFragments = new MemberSpaceBaseFragment[4];
    /**
     * Per-tab counts shown in the titles; each starts at 0 and only updateCount writes them.
     */
    private int[] sum = {0,0,0,0};

    private int mUserId = 0;
    /**
     * Stays false until initView has bound the views. While it is false, updateDraftCount and
     * updateUserInfo do nothing, because their views would still be null.
     */
    private boolean initilized = false;
    BaseFragment currentFragment = null;

    public static MyspaceFragment newInstance() {
        MyspaceFragment fragment = new MyspaceFragment();

        return fragment;
    }

    public MyspaceFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mUserId = Integer.valueOf( AppContext.instance().getUserId() );

        // The tab fragments are created once per MyspaceFragment, so getItem always hands back
        // these same instances.
        mFragments[0] = MyworkFragment.newInstance();
        mFragments[1] = MyforwardFragment.newInstance();
        mFragments[2] = MyattentionFragment.newInstance();
        mFragments[3]= MyfansFragment.newInstance();


    }

    @Override
    protected void initView(LayoutInflater inflater,  Bundle savedInstanceState) {
        setContentView(inflater,  R.layout.fragment_myspace);
        ButterKnife.bind(this, mContentView);
        initViews();
        // Set after initViews so the updateDraftCount call below can write to txtDraftNum.
        initilized = true;
        updateDraftCount();
    }

    protected void initViews() {
        // The tab fragments belong to this fragment's child manager, so they come back with its
        // view when the tab is shown again.
        mMyPageAdapter = new MyPageAdapter(getChildFragmentManager());
        mViewPager.setAdapter(mMyPageAdapter);
        mTabPageIndicator.setViewPager(mViewPager);
        mViewPager.setCurrentItem(0);
        currentFragment = mFragments[0];
        mViewPager.addOnPageChangeListener( new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Follows each page change; initViews sets the first page itself, because that
                // selection comes before this listener is added.
                currentFragment = mFragments[position];
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    public void updateDraftCount(){

        if(initilized){
            // For example, 3 drafts show "3" and 0 hides the badge; INVISIBLE keeps the badge's
            // space, so the header layout does not shift.
            int draftSize = MyDraftActivity.draftSize();
            LogUtils.logFmt("draftSize = %d",draftSize);
            if(draftSize > 0){
                txtDraftNum.setText(""+draftSize);
                txtDraftNum.setVisibility(View.VISIBLE);
            }
            else {
                txtDraftNum.setVisibility(View.INVISIBLE);
            }

        }
    }

    @OnClick(R.id.draft_container)
    public void openMydraft(View v){
        // Starts the draft screen from the host activity that onAttach stored in context.
        Intent i=new Intent(context,MyDraftActivity.class);
        context.startActivity(i);
    }

    @Override
    @OnClick(R.id.button_togger_menu1)
    public void toggerSlidingMenu(View view) {
        super.toggerSlidingMenu(view);
    }

    @OnClick(R.id.my_space_header)
    public void openMyInfo(View v){
        openActivity( EditMyInfoActivity.class);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // A host that does not implement the listener fails here with a message naming the
            // activity, rather than with a bare cast error.
            mListener = (OnFragmentInteractionListener) activity;
            mListener.onAttach(this);
            context = activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // mListener is set whenever onAttach returned normally, so it is non-null here; context is
        // cleared along with it.
        mListener.onDetach(this);
        mListener = null;
        context = null;
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment.
     */
    public interface OnFragmentInteractionListener {
        public void onFragmentInteraction(Uri uri);
        /**
         * Called from onAttach and onDetach with this fragment, so the host is told when it is
         * attached and when it is detached.
         */
        public void onAttach(BaseFragment fragment);
        public void onDetach(BaseFragment fragment);
    }

    private class MyPageAdapter extends FragmentPagerAdapter {

        public MyPageAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public BaseFragment getItem(int position) {
            // Returns the instances made in onCreate rather than new ones; FragmentPagerAdapter
            // asks only for positions it has not yet added to the child manager.
            return mFragments[ position ];
        }

        @Override
        public CharSequence getPageTitle(int position) {
            int i = position % TabTitleResId.length;
            // The title is the tab name, the letter x and the count, so the forward tab with
            // sum[1] = 12 reads as its name followed by "x12".
            return getActivity().getResources().getString(TabTitleResId[i]) + "x" + String.valueOf(sum[i]);
        }

        @Override
        public int getCount() {
            return mFragments.length;
        }
    }

    @Subscribe
    public void onSwithPageEvent(SwithPageEvent event){
        // Switches to the requested page first. When needRefresh is set, a page fragment also
        // reloads from scratch, and the modulo keeps that fragment index inside the four tabs.
        mViewPager.setCurrentItem(event.page);
        if(event.needRefresh && currentFragment != null ){
            mFragments[event.page % mFragments.length].doFullRefresh();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtils.logFmt("MyspaceFragment--onResume");
        // Paired with the unregister in onPause, so count and page events posted while the
        // fragment is paused are not received.
        EBus.getBus().register(this);
        updateUserInfo();
    }

    public  void updateUserInfo() {
        if(initilized && AppContext.instance().isAppLogined()) {
            String usericonpath = AppContext.instance().getUsericon();
            AppContext.instance().getUserId();
            String nickname = AppContext.instance().getNickname();
            String userSignText = AppContext.instance().getUserSignText();
            Glide
                    .with(context)
                    .load( ApiClient.buildImageUrl(usericonpath) )
                    .placeholder(R.drawable.default_user_icon)
                    .error(R.drawable.default_user_icon)
                    .centerCrop()
                    .into(usericon);

            LogUtils.logFmt(" --- updateUserInfo --- nickname [%s]",nickname);
            // An empty nickname falls back to the account user name, and an empty signature falls
            // back to a fixed default text.
            txtNickname.setText( TextUtils.isEmpty(nickname) ? AppContext.instance().getUserName() : nickname );
            txtSign.setText(TextUtils.isEmpty(userSignText) ? "这家伙很懒,什么都没有留!" : userSignText);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtils.logFmt("MyspaceFragment--onPause");
        EBus.getBus().unregister(this);
    }

    public void updateCount(int index,int count) {
        // The index wraps modulo 4, so index 1 from MyforwardFragment updates the forward tab;
        // notifying the indicator rebuilds every tab title through getPageTitle.
        sum[index % sum.length] = count;
        mTabPageIndicator.notifyDataSetChanged();
    }

    @Subscribe
    public void onUpdateMyspaceCountEvent(UpdateMyspaceCountEvent e) {
        LogUtils.logFmt("MyspaceFragment--OTTO--onUpdateMyspaceCountEvent[index[%d],count[%d]]",e.index,e.count);
        updateCount(e.index, e.count);
    }

}
