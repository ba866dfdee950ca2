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
import com.google.gson.Gson;
import com.litesuits.orm.db.assit.QueryBuilder;
import com.yixia.weibo.sdk.model.MediaObject;
import com.caltevex.ysyspai.R;
import com.caltevex.ysyspai.commons.Constant;
import com.caltevex.ysyspai.core.AppContext;
import com.caltevex.ysyspai.module.MyworkItem;
import com.caltevex.ysyspai.record.vitamio.ui.record.MediaPreviewActivity;
import com.caltevex.ysyspai.widgets.DividerItemDecoration;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Lists drafts saved in the local database. Edit mode swaps each row's arrow for a delete button.
 * Tapping a row reopens the draft in preview, but only if its video file still exists.
 */
public class MyDraftActivity extends BaseActivity {
    @Bind(R.id.titleText)
    public TextView titleText;
    @Bind(R.id.titleRightTextView)
    public TextView titleRightTextView;
    @Bind(R.id.recyclerview)
    public RecyclerView mRecyclerView;

    private List<MyworkItem> mDatas = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mydraft);
    }

    @Override
    protected void initViews() {
        // mAdapter is a field initializer, so it already exists here even though setAdapter is
        // called later.
        loadDate();
        titleText.setText("草稿箱");
        titleRightTextView.setText("编辑");
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(context,LinearLayoutManager.VERTICAL));
    }

    @OnClick(R.id.titleRightTextView)
    public void edit(View v){
        toggerEdit();
        titleRightTextView.setText(inEdit ? "结束编辑" : "编辑");
    }

    @OnClick(R.id.titleLeft)
    public void close(View v){
        finish();
    }

    /**
     * 从json数据中恢复出MediaObject对象
     */
    private MediaObject restoreMediaObject(String json) {
        MediaObject mediaObject = null;
        try {
            Gson gson = new Gson();
            mediaObject = gson.fromJson(json, MediaObject.class);
            if (mediaObject != null)
                // 以最后一个片段作为当前片段
                mediaObject.mCurrentPart = mediaObject.getLastPart();
            MediaObject.preparedMediaObject(mediaObject);
        } catch (Exception e) {
            mediaObject = null;
        }
        return mediaObject;
    }

    private boolean inEdit = false;

    /**
     * Flips the mode and rebinds every row so delete and arrow visibility follow it.
     */
    public void toggerEdit(){
        inEdit = !inEdit;
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 从数据库加载草稿
     * **/
    private void loadDate() {
        QueryBuilder qb = new QueryBuilder(MyworkItem.class);
        // Loads every stored draft with no filter. addAll appends, so a second call would
        // duplicate rows.
        ArrayList<MyworkItem> list = AppContext.instance().db.query(qb);
        mDatas.addAll(list);
        mAdapter.notifyDataSetChanged();
    }

    private RecyclerView.Adapter<MyViewHolder> mAdapter = new RecyclerView.Adapter<MyViewHolder>() {
        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View rootView = LayoutInflater.from(context).inflate(R.layout.mydraft_item, parent, false);
            return new MyViewHolder(rootView);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            // Reached only while mDatas is non-empty, since getItemCount returns its size.
            MyworkItem item = mDatas.get(position % mDatas.size());
            if (inEdit) {
                holder.buttonDelete.setVisibility(View.VISIBLE);
                holder.imgArrowRight.setVisibility(View.GONE);
            } else {
                holder.buttonDelete.setVisibility(View.GONE);
                holder.imgArrowRight.setVisibility(View.VISIBLE);
            }

            holder.txt_time.setText(item.createdat);
            // A missing or unreadable thumbnail falls back to the default cover.
            Glide.with(context).load(new File(item.thumbpath)).placeholder(R.drawable.default_video_cover).error(R.drawable.default_video_cover).centerCrop().into(holder.imgCover);

        }

        @Override
        public int getItemCount() {
            return mDatas.size();
        }
    };

    class MyViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.img_cover)
        public ImageView imgCover;

        @Bind(R.id.img_play)
        public ImageView imgPlay;

        @Bind(R.id.img_arrow_right)
        public ImageView imgArrowRight;

        @Bind(R.id.button_delete)
        public ImageView buttonDelete;

        @Bind(R.id.txt_time)
        public TextView txt_time;

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener((v) -> {
                MyworkItem item = mDatas.get(getLayoutPosition());
                MediaObject mediaObject = restoreMediaObject(item.mediaObject);
                // 判断保存的有效性
                if(mediaObject != null && new File(mediaObject.getOutputVideoPath()).exists()){
                    // The re-edit mode is stored on the shared AppContext before the preview
                    // starts.
                    AppContext.instance().userActionModel = Constant.UserActionModel.ReEditMyDraft;
                    Intent intent = MediaPreviewActivity.newIntent(context,mediaObject,true);
                    startActivity(intent);
                }
            });
        }

        /**
         * Order: the database row, then the list entry, then the file at filepath; a missing file
         * is skipped. The whole list is redrawn afterwards.
         */
        @OnClick(R.id.button_delete)
        public void delete(View v) {
            MyworkItem item = mDatas.get(getLayoutPosition());

                AppContext.instance().db.delete(item);
                mDatas.remove(item);

                File f = new File(item.filepath);
                if (f.exists()) f.delete();

            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 草稿箱的数量
     */
    public static int draftSize(){
        // queryCount returns a long; intValue keeps its low 32 bits.
        return new Long(AppContext.instance().db.queryCount(MyworkItem.class)).intValue();
    }
}
