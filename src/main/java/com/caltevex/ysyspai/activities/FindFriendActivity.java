/*
 * Shows a list of users, fetched at random or by searching for an id or nickname, and lets the
 * user follow or unfollow each one. Both loaders replace the shared mDatas list, cache the users
 * in AppContext and tell the adapter to redraw, and the adapter reads mDatas by position. Each
 * row's follow image keeps its state in two places: an int tag read by the click listener and an
 * image level for display. Both are set from AppContext's followed-user cache on bind and updated
 * when a follow or unfollow reply succeeds. Replies are observed on the main thread, so list and
 * view changes happen there.
 */
package com.caltevex.ysyspai.activities;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.caltevex.ysyspai.R;
import com.caltevex.ysyspai.core.AppContext;
import com.caltevex.ysyspai.module.UserInfo;
import com.caltevex.ysyspai.network.apiclient.ApiClient;
import com.caltevex.ysyspai.network.apiclient.ApiClientFactory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;

public class FindFriendActivity extends BaseActivity {

    @Bind(R.id.recyclerview)
    public RecyclerView mRecyclerView;
    @Bind(R.id.query)
    public EditText txtQuery;
    @Bind(R.id.search_clear)
    public ImageButton buttonClear;
    /**
     * Only the two loaders change it, always clearing then refilling it whole. It starts empty, so
     * no rows show until a load succeeds.
     */
    private List<UserInfo> mDatas = new ArrayList<>();


    /**
     * A fresh adapter replaces this on each resume, and the loaders notify whichever one is
     * current.
     */
    private MyAdapter mMyAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_findfriends);
    }

    @Override
    protected void initViews() {
        txtQuery.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear button is hidden while the query is empty and shown once it holds any
                // text. clearInput empties the box, so it also hides the button.
                buttonClear.setVisibility(TextUtils.isEmpty(s.toString()) ? View.GONE : View.VISIBLE);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A new layout manager and adapter are attached on every resume, while mDatas is kept, so
        // rows loaded earlier survive a pause and resume.
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(context);
        mMyAdapter = new MyAdapter();
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(mMyAdapter);
    }

    @OnClick(R.id.button_change)
    public void changeUsers(View v){
        // The random-users request sends no parameters.
        Map<String, Object> params = new HashMap<>();
        ApiClientFactory.getApiClientSingleton().randomUsers(params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(resultData -> {
                    List<UserInfo> result = resultData.getResult();
                    // The reply replaces the rows rather than appending to them. On error only the
                    // stack trace is printed and the current rows stay.
                    mDatas.clear();
                    mDatas.addAll(result);
                    AppContext.instance().cacheUserInfos(result);
                    mMyAdapter.notifyDataSetChanged();
                }, e -> {
                    e.printStackTrace();
                });
    }

    @OnClick(R.id.search_clear)
    public void clearInput(View v) {
        txtQuery.setText("");
    }

    @OnClick(R.id.button_search)
    public void searchUser(View v) {
        Map<String, Object> params = new HashMap<>();
        // The query text is sent as typed, untrimmed, so an empty box sends an empty string.
        params.put("idOrNickname", txtQuery.getText().toString());
        ApiClientFactory.getApiClientSingleton().findfriend(params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(resultData -> {
                    List<UserInfo> result = resultData.getResult();
                    mDatas.clear();
                    mDatas.addAll(result);
                    AppContext.instance().cacheUserInfos(result);
                    mMyAdapter.notifyDataSetChanged();
                }, e -> {
                    e.printStackTrace();
                });

    }


    class MyAdapter extends RecyclerView.Adapter<MyViewHolder> {

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View rootView = LayoutInflater.from(context).inflate(R.layout.interestpeople_item, parent, false);
            return new MyViewHolder(rootView);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            // getItemCount returns mDatas.size(), so position is always below the size and the
            // modulo yields the position itself: 3 % 5 is 3. An empty list binds no rows, so the
            // divisor is never zero.
            UserInfo item = mDatas.get(position % mDatas.size());
            // The row's user, so a follow reply changes the button only while the holder shows it.
            holder.itemView.setTag(item);
            holder.txtNickname.setText(item.nickname);
            Glide.with(context)
                    .load(ApiClient.buildResourceUrl(item.usericon))
                    .placeholder(R.drawable.default_user_icon)
                    .error(R.drawable.default_user_icon)
                    .centerCrop()
                    .into(holder.usericon);
            // This must run before the listener can fire, because the listener unboxes the image's
            // tag as an int and would fail on a missing tag.
            checkAttention(holder, item);

            holder.buttonGuanzhu.setOnClickListener(v -> {
                // A tag of 0 means not yet followed, so a tap sends a follow request; any other
                // value sends an unfollow.
                int tag = (int) holder.buttonGuanzhu.getTag();
                if (tag == 0) {
                    Map<String, Object> params = new HashMap<>();
                    params.put("attentionuserid", item.id);
                    // The follow request also carries the current user's nickname, while unfollow
                    // sends only the target id.
                    params.put("fromusernickname", AppContext.instance().getNickname());
                    ApiClientFactory.getApiClientSingleton().addAttentionUser(params)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(resultData -> {
                                // A code of zero or above counts as success: 0 updates the image,
                                // while -1 leaves it and the cache unchanged.
                                if (resultData.getCode() >= 0) {
                                    // The identity check matters if the holder was recycled to
                                    // another user while the request was in flight; that holder's
                                    // image is then left alone, though the cache below is still
                                    // updated for the original user.
                                    if (holder.itemView.getTag() == item) {
                                        holder.buttonGuanzhu.setImageLevel(1);
                                        holder.buttonGuanzhu.setTag(1);
                                    }
                                    // Keeping the cache in step makes the row show as followed
                                    // when it is bound again.
                                    AppContext.instance().cacheAttentionUser(Arrays.asList(Integer.valueOf(item.id)));
                                }
                            }, e -> {
                                e.printStackTrace();
                            });
                } else {
                    Map<String, Object> params = new HashMap<>();
                    params.put("attentionuserid", item.id);
                    ApiClientFactory.getApiClientSingleton().cancelAttentionUser(params)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(resultData -> {
                                if (resultData.getCode() >= 0) {
                                    if (holder.itemView.getTag() == item) {
                                        holder.buttonGuanzhu.setImageLevel(0);
                                        holder.buttonGuanzhu.setTag(0);
                                    }
                                    // Dropping the id from the cache makes later binds show the
                                    // row as not followed.
                                    AppContext.instance().removeExistAttentionUser(Integer.valueOf(item.id));
                                }
                            }, e -> {
                                e.printStackTrace();
                            });
                }
            });
        }

        // Tag and image level: 1 when the user is already followed, 0 otherwise
        private void checkAttention(MyViewHolder holder, UserInfo item) {
            holder.buttonGuanzhu.setEnabled(false);
            if (AppContext.instance().checkExistAttentionUser(Integer.valueOf(item.id))) {
                holder.buttonGuanzhu.setTag(1);
                holder.buttonGuanzhu.setImageLevel(1);
            } else {
                holder.buttonGuanzhu.setTag(0);
                holder.buttonGuanzhu.setImageLevel(0);
            }
            holder.buttonGuanzhu.setEnabled(true);
        }

        @Override
        public int getItemCount() {
            return mDatas.size();
        }
    }


    class MyViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.img_usericon)
        public ImageView usericon;
        @Bind(R.id.txt_nickname)
        public TextView txtNickname;
        @Bind(R.id.attention)
        public ImageView buttonGuanzhu;

        public MyViewHolder(View itemView) {
            super(itemView);
            // The row's fields are set here, before onBindViewHolder fills them.
            ButterKnife.bind(this, itemView);
        }
    }


}
