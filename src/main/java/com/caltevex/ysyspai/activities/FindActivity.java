/*
 * Searches works by keyword and lists them. search reads the text box and rejects an empty keyword
 * with a toast; otherwise it sends the keyword to the API client and hands the returned list to
 * addResult on the main thread. addResult replaces the contents of mDatas, which the adapter reads
 * for both the row count and row data, then redraws the list. Tapping a row opens
 * WorkDetailActivity for that work's id, and cancel closes the activity.
 */
package com.caltevex.ysyspai.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.caltevex.ysyspai.R;
import com.caltevex.ysyspai.commons.ToastUtil;
import com.caltevex.ysyspai.module.UserWorkEntity;
import com.caltevex.ysyspai.network.apiclient.ApiClient;
import com.caltevex.ysyspai.network.apiclient.ApiClientFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;

public class FindActivity extends BaseActivity {

    /**
     * Shared by the adapter and the row holders; in this class only addResult changes it.
     */
    List<UserWorkEntity> mDatas = new ArrayList<>();
    MyAdapter mMyAdapter;

    @Bind(R.id.search_view)
    EditText txtSearch;
    @Bind(R.id.listview)
    RecyclerView mRecyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_friend_search);
    }

    @Override
    protected void initViews() {

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(context);
        // The list starts empty because mDatas has no items until the first search returns.
        mMyAdapter = new MyAdapter();

        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(mMyAdapter);

    }

    @OnClick(R.id.cancel)
    public void cancel(View v) {
        this.finish();
    }

    @OnClick(R.id.search_button)
    public void search(View v) {
        String keyword = txtSearch.getText().toString();
        // isEmpty only catches zero length, so a keyword made only of spaces is still sent.
        if (TextUtils.isEmpty(keyword)) {
            ToastUtil.show("关键字不能为空!!");

        } else {
            Map<String, Object> params = new HashMap<>();
            params.put("keyword", keyword);

            // observeOn comes before map and subscribe, so both the unwrapping and addResult run
            // on the main thread, where the adapter update must happen. On failure the stack trace
            // is printed and a toast shown, and the current list stays as it was.
            ApiClientFactory.getApiClientSingleton()
                    .findUserworksByKeyword(params)
                    .observeOn(AndroidSchedulers.mainThread())
                    .map(result -> result.getResult()).subscribe(list -> {
                addResult(list);
            }, e -> {
                e.printStackTrace();
                ToastUtil.show("搜索失败");
            });

        }
    }

    final void addResult(List<UserWorkEntity> list) {

        // Clearing first makes each search replace the rows: ten results followed by a search
        // returning three leaves exactly three rows.
        mDatas.clear();
        mDatas.addAll(list);
        mMyAdapter.notifyDataSetChanged();

    }

    private class MyAdapter extends RecyclerView.Adapter<MyViewHolder> {

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View rootView = LayoutInflater.from(context).inflate(R.layout.list_item_videosearch, parent, false);
            return new MyViewHolder(rootView);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, final int position) {
            // getItemCount returns mDatas.size(), so position is below the size and the modulo
            // leaves it unchanged; for example, position 2 of 5 gives 2.
            UserWorkEntity item = mDatas.get(position % mDatas.size());
            holder.title.setText(item.title);
            holder.detail.setText(item.detail);

            // The thumbnail path is built into a full URL, and the default cover shows while
            // loading and if loading fails.
            Glide.with(context)
                    .load(ApiClient.buildResourceUrl(item.thumbpath))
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

    class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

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
            // getLayoutPosition gives the row's current index into mDatas at the moment of the
            // tap.
            UserWorkEntity item = mDatas.get(getLayoutPosition());
            Intent intent = WorkDetailActivity.newIntent(context, Integer.valueOf(item.id));
            startActivity(intent);
        }
    }
}
