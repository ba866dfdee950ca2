/*
 * Phone-number sign-in screen. If the last login used the "Phone" platform, it fills in the stored
 * name and password. The login button sends the typed credentials to AppContext.appLogin. On
 * success it closes the screen and posts OnUserLoginedEvent on the shared bus; on failure it only
 * shows a toast. The register button switches to the sign-up screen.
 */
package com.caltevex.ysyspai.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.caltevex.ysyspai.R;
import com.caltevex.ysyspai.commons.ResultCallBack;
import com.caltevex.ysyspai.commons.ToastUtil;
import com.caltevex.ysyspai.core.AppContext;
import com.caltevex.ysyspai.core.EBus;
import com.caltevex.ysyspai.event.OnUserLoginedEvent;

public class PhoneSigninActivity extends BaseActivity {

    @Bind(R.id.phone_textview)
    public TextView usernameTv;

    @Bind(R.id.password_textview)
    public TextView passwordTv;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_signin);
    }

    @Override
    protected void initViews() {
        // Prefill the stored credentials when the last login was by phone
        if("Phone".equals(AppContext.instance().getPlatform())) {
            usernameTv.setText(AppContext.instance().getUserName());
            passwordTv.setText(AppContext.instance().getUserPassword());

        }

    }

    @Override
    @OnClick(R.id.titleLeft)
    public void back(View v) {

        finish();
    }

    @OnClick(R.id.login_button)
    public void signin(View view) {

        // Both fields must be non-empty. There is no trimming, so a field holding only spaces
        // still passes.
        if (!usernameTv.getText().toString().isEmpty() && !passwordTv.getText().toString().isEmpty()) {
            AppContext.instance().appLogin(this,"0",usernameTv.getText().toString(),passwordTv.getText().toString(),"Phone",new ResultCallBack() {
                @Override
                public void onError(int errorCode, String errorMessage) {
                    ToastUtil.show("登录失败,请检查用户名密码后重试!");
                }

                @Override
                public void onSuccess(Object successMessage) {
                    ToastUtil.show("登录成功");
                    // The activity finishes before the event is posted, so bus listeners react
                    // while this screen is already closing.
                    finish();
                    EBus.getBus().post(new OnUserLoginedEvent());
                }
            });
        }else {
            ToastUtil.show("用户名/密码不能为空");
        }

    }

    @OnClick(R.id.register_phone_button)
    public void signup(View view) {
        openActivity(PhoneSignupActivity.class);
        // Finishing after opening sign-up replaces this screen instead of stacking it, so
        // switching back and forth leaves one auth screen open.
        finish();
    }

}
