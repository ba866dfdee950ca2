/*
 * Shows hot works as a two-column grid inside a pull-to-refresh list, loading them one page at a
 * time from the API. Pulling down runs doFullRefresh, which resets to page 1, clears the rows and
 * reloads; pulling up runs loadNextPage. refreshList requests the current page and, on the main
 * thread, appends any results to mDatas, caches them in AppContext and notifies the adapter, or
 * else rolls the page counter back. The adapter and the view holder read straight from mDatas, and
 * tapping a row opens WorkDetailActivity for that item.
 */
package com.caltevex.ysyspai.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;
import com.caltevex.ysyspai.R;
import com.caltevex.ysyspai.activities.WorkDetailActivity;
import com.caltevex.ysyspai.commons.CommonUtils;
import com.caltevex.ysyspai.commons.LogUtils;
import com.caltevex.ysyspai.core.AppContext;
import com.caltevex.ysyspai.module.HotItem;
import com.caltevex.ysyspai.network.apiclient.ApiClient;
import com.caltevex.ysyspai.network.apiclient.ApiClientFactory;
import com.caltevex.ysyspai.network.apiclient.ApiResultFilter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

import rx.android.schedulers.AndroidSchedulers;

public class HotFragment extends BaseFragment {

    /**
     * Set by HotFragment$$ViewBinder; it is null before ButterKnife.bind runs in initView.
     */
    @Bind(R.id.recyclerview_hot)
    public PullToRefreshRecyclerView mListView;
    private RecyclerView mRecyclerView;
    private ApiClient mApiClient;
    /**
     * Shared by the adapter and the row click handler. doFullRefresh clears it and refreshList's
     * main-thread callback appends to it.
     */
    private List<HotItem> mDatas = new ArrayList<>();
    private HotListAdapter mAdapter;
    /**
     * Page numbers start at 1; doFullRefresh resets to 1 and each pull up adds one, taken back
     * when that page fails or comes back empty.
     */
    private int currentPage = 1;

    /**
     * Mode.BOTH in initViews lets both pull directions reach these callbacks.
     */
    private PullToRefreshBase.OnRefreshListener2<RecyclerView> mRefreshListener = new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
        @Override
        public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
            doFullRefresh();
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
            loadNextPage();
        }
    };

    public static HotFragment newInstance() {
        HotFragment f = new HotFragment();
        return f;
    }

    @Override
    protected void initView(LayoutInflater inflater, Bundle savedInstanceState) {
        setContentView(inflater, R.layout.fragment_hot);
        ButterKnife.bind(this, mContentView);
        initViews();
    }

    protected void initViews() {
        // refreshList_old uses this client; refreshList goes through ApiClientFactory instead.
        mApiClient = ApiClient.getInstance(context);
        mAdapter = new HotListAdapter();
        mRecyclerView = mListView.getRefreshableView();
        // Two columns per row.
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(context, 2);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(mAdapter);

        mListView.setMode(PullToRefreshBase.Mode.BOTH);
        mListView.setOnRefreshListener(mRefreshListener);

        // The first load starts as soon as the views are bound.
        doFullRefresh();
    }

    @Override
    public void doFullRefresh() {
        currentPage = 1;
        mDatas.clear();
        // With mDatas empty, getItemCount is 0; notifying first stops the list from binding old
        // positions, where the modulo in onBindViewHolder would divide by zero.
        mAdapter.notifyDataSetChanged();
        refreshList();
    }

    public void refreshList() {
        mListView.setRefreshing();
        Map<String, Object> params = new HashMap<>();
        // params keeps the page this request asked for, and the callbacks undo the counter only if
        // it still holds that value. For example, page 3 comes back empty with currentPage still
        // 3, so it drops to 2; if a pull-down has meanwhile reset it to 1, 3 does not equal 1 and
        // nothing changes.
        params.put("page", currentPage);
        // observeOn delivers results on the main thread, where mDatas and the adapter are changed.
        ApiClientFactory.getApiClientSingleton().getHotData(params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(hotData -> {
                    List<HotItem> result = hotData.getResult();
                    // An empty or missing result leaves the list unchanged and takes the page
                    // number back, but still ends the refresh indicator below.
                    if (result != null && !result.isEmpty()) {
                        mDatas.addAll(result);
                        // Each non-empty page is also cached in AppContext.
                        AppContext.instance().cacheUserworks(result);
                        mAdapter.notifyDataSetChanged();
                    } else if (params.get("page").equals(currentPage)) {
                        currentPage--;
                    }
                    mListView.onRefreshComplete();
                }, e -> {
                    if (params.get("page").equals(currentPage)) currentPage--;
                    mListView.onRefreshComplete();
                });
    }

    /**
     * A callback-based variant on mApiClient. It checks the response with ApiResultFilter, parses
     * the "result" array into HotItems with Gson and appends them as refreshList does; any
     * failure, parse errors included, only ends the refresh indicator and leaves currentPage as it
     * is.
     */
    public void refreshList_old() {
        mListView.setRefreshing();
        mApiClient.hotList(currentPage, response -> {
            try {
                LogUtils.logFmt("hot result >> %s", response.toString());
                if (!ApiResultFilter.checkResult(getActivity(), response, 0)) {
                    mListView.onRefreshComplete();
                    return;
                }
                JSONArray userworks = response.getJSONArray("result");

                Gson gson = new Gson();
                // The anonymous TypeToken subclass keeps the generic List<HotItem> type, which a
                // plain class literal would erase.
                List<HotItem> result = gson.fromJson(userworks.toString(), new TypeToken<List<HotItem>>() {
                }.getType());
                if (result != null && !result.isEmpty()) {
                    mDatas.addAll(result);
                    AppContext.instance().cacheUserworks(result);
                    mAdapter.notifyDataSetChanged();
                }
                mListView.onRefreshComplete();

            } catch (Exception e) {
                mListView.onRefreshComplete();
            }
        }, error -> {
            mListView.onRefreshComplete();
        });
    }

    private void loadNextPage() {
        // The counter goes up before the request; refreshList takes it back if that page fails or
        // comes back empty.
        currentPage++;
        refreshList();
        mListView.onRefreshComplete();
    }


    private class HotListAdapter extends RecyclerView.Adapter<HotViewHolder> {
        @Override
        public HotViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View rootView = LayoutInflater.from(context).inflate(R.layout.hot_item_layout, parent, false);
            HotViewHolder viewHolder = new HotViewHolder(rootView);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(HotViewHolder holder, int position) {
            // getItemCount returns mDatas.size(), so position is below it and the modulo leaves it
            // unchanged, e.g. 5 % 20 = 5.
            HotItem hotItem = mDatas.get(position % mDatas.size());

            // The cover path goes through buildImageUrl and then buildResourceUrl; the default
            // cover shows while loading and on error.
            Glide.with(context).load(ApiClient.buildResourceUrl(ApiClient.buildImageUrl(hotItem.thumbpath)))
                    .placeholder(R.drawable.default_video_cover)
                    .error(R.drawable.default_video_cover)
                    .centerCrop()
                    .into(holder.imgHotcover);

            holder.txtHottitle.setText(hotItem.title);

            holder.txtLikecount.setText(CommonUtils.checkNumberText(hotItem.likecount));
            holder.txtWatchcount.setText(CommonUtils.checkNumberText(hotItem.watchcount));

            // The user icon path goes only through buildResourceUrl, with its own default image.
            Glide.with(context).load(ApiClient.buildResourceUrl(hotItem.usericon))
                    .placeholder(R.drawable.default_user_icon)
                    .error(R.drawable.default_user_icon)
                    .centerCrop()
                    .into(holder.imgUsericon);
        }

        @Override
        public int getItemCount() {
            return mDatas.size();
        }
    }

    /**
     * An inner, non-static class, so the click handler can read mDatas and context.
     */
    class HotViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.img_hotcover)
        public ImageView imgHotcover;

        @Bind(R.id.txt_watchcount)
        public TextView txtWatchcount;
        @Bind(R.id.txt_favcount)
        public TextView txtLikecount;
        @Bind(R.id.img_usericon)
        public ImageView imgUsericon;

        @Bind(R.id.txt_hottitle)
        public TextView txtHottitle;

        public HotViewHolder(View itemView) {
            super(itemView);
            // Fills the @Bind fields through HotFragment$HotViewHolder$$ViewBinder before any bind
            // call uses them.
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(v -> {
                int position = getAdapterPosition();
                // getAdapterPosition returns NO_POSITION while the list is changing; such a tap
                // opens nothing.
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                HotItem item = mDatas.get(position % mDatas.size());
                // The detail screen receives the item's id as an Integer.
                Intent intent = WorkDetailActivity.newIntent(context, Integer.valueOf(item.id));
                context.startActivity(intent);
            });
        }
    }


}
