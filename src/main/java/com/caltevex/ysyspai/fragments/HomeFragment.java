/*
 * Shows three tabs (hot, attention, resource) as pages of a ViewPager, with one child fragment per
 * page created in onCreate and handed out by an inner FragmentPagerAdapter. The radio buttons and
 * the pager follow each other both ways: a radio click sets the current item in onClick, and a
 * page change checks the matching button. The host activity must implement
 * OnFragmentInteractionListener; onAttach casts to it and registers this fragment, and onDetach
 * unregisters it. The menu icon posts an OnToggerSlideMenuEvent to the event bus, and the search
 * icon opens DiscoveryActivity.
 */
package com.caltevex.ysyspai.fragments;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.caltevex.ysyspai.R;
import com.caltevex.ysyspai.activities.DiscoveryActivity;
import com.caltevex.ysyspai.commons.LogUtils;
import com.caltevex.ysyspai.core.EBus;
import com.caltevex.ysyspai.event.OnToggerSlideMenuEvent;

/**
 * A simple {@link Fragment} subclass.
 * Activities that contain this fragment must implement the
 * {@link HomeFragment.OnFragmentInteractionListener} interface
 * to handle interaction events.
 * Use the {@link HomeFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class HomeFragment extends BaseFragment implements View.OnClickListener {

    @Bind(R.id.hot)
    RadioButton buttonHot;

    @Bind(R.id.attention)
    RadioButton buttonAttention;

    @Bind(R.id.resource)
    RadioButton buttonResource;

    @Bind(R.id.button_togger_menu)
    ImageView buttonToggerSlideMenu;

    @Bind(R.id.button_search)
    ImageView buttonSearch;

    @Bind(R.id.pager)
    ViewPager mViewPager;

    /**
     * Tab title strings, indexed by page in the same order as mFragments and mRadioButtons.
     */
    private final int[] TabTitleResId = {
        R.string.str_hot, R.string.str_attention, R.string.str_resource
    };

    /**
     * Index 0 is hot, 1 attention and 2 resource; onClick, onPageSelected and the adapter all rely
     * on this order.
     */
    private Fragment[] mFragments = new Fragment[3];
    private RadioButton[] mRadioButtons = new RadioButton[3];

    private OnFragmentInteractionListener mListener;

    /**
     * Sets an empty arguments Bundle; the fragment reads no arguments.
     */
    public static HomeFragment newInstance() {
        HomeFragment fragment = new HomeFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    public HomeFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getItem returns these instances, so they must exist before the pager first asks for a
        // page.
        mFragments[0] = HotFragment.newInstance();
        mFragments[1] = AttentionFragment.newInstance();
        mFragments[2] = ResourceFragment.newInstance();
    }

    @Override
    protected void initView(LayoutInflater inflater, Bundle savedInstanceState) {
        setContentView(inflater, R.layout.fragment_home);
        // Fills the @Bind fields through HomeFragment$$ViewBinder; initViews uses them, so it must
        // come after this call.
        ButterKnife.bind(this, mContentView);
        initViews();
    }



    protected void initViews(){

        // The array index equals the page index, which lets onPageSelected pick a button by
        // position.
        mRadioButtons[0] = buttonHot;
        mRadioButtons[1] = buttonAttention;
        mRadioButtons[2] = buttonResource;
        buttonHot.setOnClickListener(this);
        buttonAttention.setOnClickListener(this);
        buttonResource.setOnClickListener(this);
        // Hot is checked to match page 0, which is set below.
        buttonHot.setChecked(true);

        // The page fragments belong to this fragment's child manager, so they come back with its
        // view when the tab is shown again.
        mViewPager.setAdapter(new MyPageAdapter(getChildFragmentManager()));
        mViewPager.setCurrentItem(0);

        // keep the tab radio buttons in sync with the swiped page
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // getCount is 3, so position is already 0 to 2 and the modulo leaves it unchanged,
                // e.g. 2 % 3 = 2.
                mRadioButtons[position%mRadioButtons.length].setChecked(true);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    private class MyPageAdapter extends FragmentPagerAdapter {

        public MyPageAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments[position];
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Needs the fragment attached, since getActivity supplies the resources.
            return getActivity().getResources().getString(TabTitleResId[position % TabTitleResId.length]);
        }

        @Override
        public int getCount() {
            // Three pages, one per entry of mFragments.
            return mFragments.length;
        }
    }

    /**
     * Runs through the debounced listener the view binder sets on the menu icon; the event bus
     * delivers the event to whatever subscribes to OnToggerSlideMenuEvent.
     */
    @Override
    @OnClick(R.id.button_togger_menu)
    public void toggerSlidingMenu(View v){
        LogUtils.logFmt("---HomeFragment::toggerSlidingMenu---");
        EBus.getBus().post(new OnToggerSlideMenuEvent());
    }


    /**
     * mListener is set only between onAttach and onDetach, so outside that span the uri is
     * dropped.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The cast throws if the activity lacks the interface; it is rethrown below with a
            // message naming the activity.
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
        // Relies on onAttach having set mListener; the host is told before the reference is
        // cleared.
        mListener.onDetach(this);
        mListener = null;
        context = null;
    }

    @Override
    public void onClick(View v) {
        // Ids other than the three tabs are ignored. setCurrentItem fires onPageSelected, which
        // checks the same button again.
        switch (v.getId()){
            case R.id.hot:
                mViewPager.setCurrentItem(0);
                break;
            case R.id.attention:
                mViewPager.setCurrentItem(1);
                break;
            case R.id.resource:
                mViewPager.setCurrentItem(2);
                break;
        }
    }

    /**
     * Wired through the debounced listener in the view binder.
     */
    @OnClick(R.id.button_search)
    public void openDiscovery(View v){
        openActivity(DiscoveryActivity.class);
    }


    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity.
     */
    public interface OnFragmentInteractionListener {
        /**
         * Only onButtonPressed calls this.
         */
        void onFragmentInteraction(Uri uri);
        /**
         * Called from onAttach with this fragment.
         */
        void onAttach(BaseFragment fragment);
        /**
         * Called from onDetach with this fragment.
         */
        void onDetach(BaseFragment fragment);
    }

}
