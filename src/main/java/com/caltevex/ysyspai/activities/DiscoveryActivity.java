/*
 * Shows a discovery screen with a cloud of hot tags and a list of hot user works. initViews
 * attaches the adapter and calls both loaders once, and the two change buttons call the same
 * loaders again. Each loader calls the singleton API client and takes the response on the main
 * thread. It then unwraps the result and replaces either the tag view's contents or the mDatas
 * list that the adapter reads. Tapping a row opens that work's detail screen, the search title
 * opens FindActivity, and the back button finishes the activity.
 */
package com.caltevex.ysyspai.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.caltevex.ysyspai.R;
import com.caltevex.ysyspai.data.ResultListData;
import com.caltevex.ysyspai.module.TagEntity;
import com.caltevex.ysyspai.module.UserWorkEntity;
import com.caltevex.ysyspai.network.apiclient.ApiClient;
import com.caltevex.ysyspai.network.apiclient.ApiClientFactory;
import com.caltevex.ysyspai.widgets.tagview.Tag;
import com.caltevex.ysyspai.widgets.tagview.TagView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;

public class DiscoveryActivity extends BaseActivity {
    @Bind(R.id.recyclerview_hotsearch)
    public RecyclerView mRecyclerView;
    @Bind(R.id.tagview)
    public TagView mTagView;
    List<UserWorkEntity> mDatas = new ArrayList<>();
    List<UserWorkEntity> mTags = new ArrayList<>();
    MyAdapter mMyAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_discovery);
    }

    @Override
    protected void initViews() {
        // mRecyclerView must already be bound here, because it is used directly.
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        mMyAdapter = new MyAdapter();
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(mMyAdapter);
        // Null is passed because neither loader reads its View argument; these two calls do the
        // first fetch.
        hotTags(null);
        hotUserwork(null);
    }

    /**
     * 获取热门的标签
     */
    @OnClick(R.id.change1)
    public void hotTags(final View v){
        Map<String, Object> params = new HashMap<>();
        // An empty parameter map is sent. Results are delivered on the main thread so the tag view
        // can be changed, and on error the trace is printed and the old tags stay.
        ApiClientFactory.getApiClientSingleton().hotTags(params)
                .observeOn(AndroidSchedulers.mainThread())
                .map(r -> r.getResult())
                .subscribe(
                        list -> addHotTags(list),
                        e -> e.printStackTrace());
    }
    final void addHotTags(List<TagEntity> list){
        // Old tags are removed first, so each load replaces the tags instead of appending. refresh
        // runs once after all the adds, and an empty list leaves the view empty.
        mTagView.removeAllTags();
        for (TagEntity entity : list) {
            mTagView.add(new Tag(entity.tag));
        }
        mTagView.refresh();
    }

    /**
     * 获取热门的作品
     */
    @OnClick(R.id.change2)
    public void hotUserwork(final View v){
        Map<String, Object> params = new HashMap<>();
        ApiClientFactory.getApiClientSingleton().hotUserwork(params)
                .observeOn(AndroidSchedulers.mainThread())
                .map(r -> r.getResult())
                .subscribe(
                        list -> addResult(list),
                        e -> e.printStackTrace());
    }
    final void addResult(List<UserWorkEntity> list){
        // The same list object the adapter reads is cleared and refilled, and then every row is
        // redrawn.
        mDatas.clear();
        mDatas.addAll(list);
        mMyAdapter.notifyDataSetChanged();
    }

    @OnClick(R.id.search_title)
    public void openFindActivity(View v){
        openActivity(FindActivity.class);
    }
    /**
     * 关闭页面
     */
    @OnClick(R.id.button_back)
    public void close(View v){
        finish();
    }

    /**
     * The adapter keeps no copy and reads the activity's mDatas directly, so its item count
     * follows that list.
     */
    private class MyAdapter extends RecyclerView.Adapter<MyViewHolder> {

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View rootView = LayoutInflater.from(context).inflate(R.layout.list_item_videosearch, parent, false);
            MyViewHolder vHolder = new MyViewHolder(rootView);
            return vHolder;
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            // getItemCount returns mDatas.size(), so the position is always below the size and the
            // modulo yields the position itself: with 5 items, position 2 gives 2.
            UserWorkEntity data = mDatas.get(position % mDatas.size());
            holder.title.setText(data.title);
            holder.detail.setText(data.detail);
            Glide.with(context)
                    .load(ApiClient.buildResourceUrl(data.thumbpath))
                    .placeholder(R.drawable.default_video_cover)
                    .error(R.drawable.default_video_cover)
                    .centerCrop()
                    .into(holder.cover);
        }

        @Override
        public int getItemCount() {
            return mDatas.size();
        }
    }

    /**
     * The holder is an inner class so that clicks can read the activity's mDatas and context.
     */
    class MyViewHolder extends RecyclerView.ViewHolder  implements View.OnClickListener {
        @Bind(R.id.cover)
        public ImageView cover;
        @Bind(R.id.title)
        public TextView title;
        @Bind(R.id.detail)
        public TextView detail;

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }
        @Override
        public void onClick(View v) {
            // The layout position indexes mDatas directly. Integer.valueOf throws
            // NumberFormatException if the id is not a number.
            UserWorkEntity data = mDatas.get(getLayoutPosition());
            Intent intent = WorkDetailActivity.newIntent(context, Integer.valueOf(data.id));
            startActivity(intent);
        }
    }
}
