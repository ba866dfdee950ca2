/*
 * Lets the user send a feedback message. The send button reads the text field; empty text only
 * shows a toast, otherwise the text is posted through the API client and the reply is handled on
 * the main thread. A reply with at least one affected row clears the field, thanks the user and
 * closes the screen; an error shows a retry toast.
 */
package com.caltevex.ysyspai.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.OnClick;

import com.caltevex.ysyspai.R;
import com.caltevex.ysyspai.commons.ToastUtil;
import com.caltevex.ysyspai.network.apiclient.ApiClientFactory;

import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;

public class FeedbackActivity extends BaseActivity {
    @Bind(R.id.txt_feedback)
    EditText txtFeedback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
    }

    @Override
    protected void initViews() {
    }

    void closeActivity(boolean needReturnToMyWorkList) {
        context.startActivity(MainActivity.newRefreshMyWorkListIntent(this,true));
        finish();
    }

    @OnClick(R.id.send)
    public void sendFeedback(View view) {
        String feedcontent = txtFeedback.getText().toString();
        if(TextUtils.isEmpty(feedcontent)){
            ToastUtil.show("反馈内容不能为空!");
        }else{
            Map<String, Object> map = new HashMap<>();
            map.put("feedcontent",feedcontent);

            ApiClientFactory.getApiClientSingleton().sendFeedback(map).observeOn(AndroidSchedulers.mainThread()).subscribe(resultData -> {
                // A reply with zero rows shows nothing and leaves the screen open with the text
                // kept.
                if(resultData.getResult().getRows() > 0){
                    txtFeedback.setText("");
                    ToastUtil.show("您的反馈已经发送成功,感谢您的支持:)");
                    finish();
                }
            }, throwable -> {
                throwable.printStackTrace();
                // The stack trace is printed and the user is asked to retry; the typed text stays
                // in the field.
                ToastUtil.show("反馈发送失败,请稍后重试");
            });
        }
    }
}
