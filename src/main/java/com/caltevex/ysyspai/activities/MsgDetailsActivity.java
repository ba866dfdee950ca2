package com.caltevex.ysyspai.activities;

import android.content.Context;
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

import com.caltevex.ysyspai.R;
import com.caltevex.ysyspai.commons.ToastUtil;
import com.caltevex.ysyspai.module.Msg;
import com.caltevex.ysyspai.network.apiclient.ApiClientFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;

/**
 * Lists the unread messages of the single type passed in the launching Intent. The same type is
 * sent to the server and decides where a tapped row leads.
 */
public class MsgDetailsActivity extends BaseActivity {
    public static final String EXTRA_TITLE = "extra_title";
    public static final String EXTRA_MSGTYPE = "extra_msgtype";
    private int msgtype;
    private String title;

    /**
     * Pass one of the Msg type constants. Any other value is still queried, but row taps then
     * start nothing.
     */
    public static Intent newIntent(Context context, String title, int msgtype){
        Intent intent = new Intent(context, MsgDetailsActivity.class);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_MSGTYPE, msgtype);
        return intent;
    }

    private void parseIntent() {
        title = getIntent().getStringExtra(EXTRA_TITLE);
        // -1 is used when the extra is missing.
        msgtype = getIntent().getIntExtra(EXTRA_MSGTYPE,-1);
        titleText.setText(title);
    }

    MyAdapter mMyAdapter;

    List<Msg> mDatas = new ArrayList<>();

    @Bind(R.id.titleText)
    TextView titleText;

    @Bind(R.id.listview)
    RecyclerView mRecyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msg_details);

    }

    @Override
    protected void initViews() {
        // Must run before loadData, which sends msgtype to the server.
        parseIntent();
        mMyAdapter = new MyAdapter();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        mRecyclerView.setAdapter(mMyAdapter);
        loadData();
    }

    /**
     * 加载当前类型的未读消息
     * **/
    void loadData() {
        // 转化成map数据格式
        Map<String, Object> params = new HashMap<>();
        params.put("msgtype", msgtype);

        ApiClientFactory
                .getApiClientSingleton()
                .unreadedMsgs(params)
                .observeOn(AndroidSchedulers.mainThread())
                .map(result -> result.getResult())
                .subscribe(
                        list -> addResult(list),
                        throwable -> {
                            throwable.printStackTrace();
                            ToastUtil.show("消息加载失败");
                        }
                );
    }

    /**
     * Replaces rather than appends, so the list shows only the latest server result.
     */
    final void addResult(List<Msg> list) {
        mDatas.clear();
        mDatas.addAll(list);
        mMyAdapter.notifyDataSetChanged();
    }

    @OnClick(R.id.titleLeft)
    public void back(){
        finish();
    }

    private class MyAdapter extends RecyclerView.Adapter<MyViewHolder> {
        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
           View rootView = LayoutInflater.from(context).inflate(R.layout.list_item_msg, parent, false);
            return new MyViewHolder(rootView);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            // Bind runs only while mDatas is non-empty, because getItemCount returns its size. So
            // the modulo never divides by zero and leaves position unchanged.
            Msg item = mDatas.get(position % mDatas.size());
            holder.title.setText(item.msg);
            holder.subtitle.setText(item.createdat);
        }

        @Override
        public int getItemCount() {
            return mDatas.size();
        }
    }

    class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        @Bind(R.id.img_usericon)
        public ImageView usericon;
        @Bind(R.id.title)
        public TextView title;
        @Bind(R.id.subtitle)
        public TextView subtitle;

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Comments and likes open the work whose id is in extrainfo, and new fans open the
            // sender's space. Both strings are parsed as integers.
            Msg item = mDatas.get(getLayoutPosition());
            Intent intent = null;
            if (msgtype==Msg.MsgType_NewComment || msgtype==Msg.MsgType_NewLike) {
                intent = WorkDetailActivity.newIntent(context,Integer.valueOf(item.extrainfo));
                startActivity(intent);
            }else if(msgtype==Msg.MsgType_NewFans){
                intent = MemberSpaceActivity.newIntent(context,Integer.valueOf(item.fromUserid));
                startActivity(intent);
            }
        }
    }
}
