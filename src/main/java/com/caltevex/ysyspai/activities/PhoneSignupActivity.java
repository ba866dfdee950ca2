/*
 * Phone registration gated by SMS verification through SMSSDK. getVerifyCode asks SMSSDK to send a
 * code and starts a 20-second countdown on the send button. sendVerifyCode submits the entered
 * code. SMSSDK results reach the EventHandler registered in onStart, which forwards them as
 * MSG_SMSSDK_CALLBACK messages to a Handler whose callback is this activity. A confirmed
 * submission calls userRegiste, which posts the account to the API and saves the returned user
 * locally. It then sends MSG_AUTH_COMPLETE, which opens EditMyInfoActivity and closes this screen.
 * The handler field is created in onStart, so userRegiste depends on onStart having run.
 */
package com.caltevex.ysyspai.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import com.caltevex.sharesdk.tpl.OnLoginListener;
import com.caltevex.sharesdk.tpl.UserInfo;
import com.caltevex.ysyspai.R;
import com.caltevex.ysyspai.commons.ToastUtil;
import com.caltevex.ysyspai.module.RegisteUserInfoResult;
import com.caltevex.ysyspai.network.apiclient.ApiClient;
import com.caltevex.ysyspai.network.apiclient.ApiClientFactory;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;

public class PhoneSignupActivity extends BaseActivity implements Handler.Callback{
    /**
     * Codes in msg.what for messages handled by handleMessage.
     */
    private static final int MSG_SMSSDK_CALLBACK = 1;
    private static final int MSG_AUTH_CANCEL = 2;
    private static final int MSG_AUTH_ERROR= 3;
    private static final int MSG_AUTH_COMPLETE = 4;
    @Bind(R.id.phone_number)
    public TextView etPhone;
    @Bind(R.id.captcha)
    public TextView etVerifyCode;
    @Bind(R.id.password)
    public TextView etPassword;
    @Bind(R.id.send_captcha)
    public TextView sendCaptcha;
    MyCountDownTimer timer;
    /**
     * Set to true once SMSSDK reports a successful code submission.
     */
    boolean verifycodeOk = false;
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_signup);
    }

    @Override
    protected void initViews() {

    }
    private void initSDK(Context context) {
        // The Handler is built on the thread running onStart, which is the main thread.
        // handleMessage therefore runs there and can update views.
        handler = new Handler(this);
        // Forward SMSSDK callbacks to the main thread handler
        EventHandler eh = new EventHandler() {
            @Override
            public void afterEvent(int event, int result, Object data) {
                // event, result and data are copied unchanged into arg1, arg2 and obj, which is
                // where handleMessage reads them back.
                Message msg = new Message();
                msg.what = MSG_SMSSDK_CALLBACK;
                msg.arg1 = event;
                msg.arg2 = result;
                msg.obj = data;
                handler.sendMessage(msg);
            }
        };
        SMSSDK.registerEventHandler(eh);
    }
    private Handler handler;
    private OnLoginListener signupListener = new OnLoginListener() {
        @Override
        public boolean onSignin(String platform, HashMap<String, Object> res) {
            ApiClient.getInstance(context).checkUser(etPhone.getText().toString(), response->{

            }, error->{

            });
            return false;
        }

        @Override
        public boolean onSignUp(UserInfo info) {
            return true;
        }
    };

    @Override
    protected void onStart() {

        super.onStart();

        // A fresh handler and EventHandler are registered on each start. onStop clears them, so
        // only one set is active per start/stop cycle.
        initSDK(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Once stopped, SMSSDK results are no longer delivered to this activity.
        SMSSDK.unregisterAllEventHandler();
    }

    @Override
    @OnClick(R.id.titleLeft)
    public void back(View view) {
        finish();
    }

    @OnClick(R.id.login_phone_button)
    public void signin(View view){
        openActivity(PhoneSigninActivity.class);
        finish();
    }

    @OnClick(R.id.send_captcha)
    public void getVerifyCode(View view) {
        final String phone = etPhone.getText().toString();
        // With an empty phone number, no request is sent and no countdown starts.
        if (TextUtils.isEmpty(phone)) {
            Toast.makeText(context, "请输入手机号码", Toast.LENGTH_SHORT).show();
            return;
        }

        // The country-code argument is fixed at "86" here and in sendVerifyCode, so both calls
        // refer to the same number.
        SMSSDK.getVerificationCode("86", phone);

        ToastUtil.show("验证码已发送,请等待接收!");
        // This runs 20000 ms with 1000 ms ticks. The "sent" toast appears before SMSSDK confirms
        // anything, and the button stays disabled until onFinish, which blocks a second request.
        timer = new MyCountDownTimer(20000, 1000).startDownTime();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops onTick and onFinish from updating sendCaptcha after the activity is
        // gone.
        if(timer != null)
            timer.cancel();
    }

    @OnClick(R.id.next_step)
    public void sendVerifyCode(View view) {

        final String phone = etPhone.getText().toString();
        final String verifyCode = etVerifyCode.getText().toString();

        // Only the code is checked here; the phone field is read as it stands.
        if (TextUtils.isEmpty(verifyCode)) {
            Toast.makeText(context, "请输入验证码", Toast.LENGTH_SHORT).show();
            return;
        }

        // The outcome comes back asynchronously through afterEvent as a MSG_SMSSDK_CALLBACK
        // message.
        SMSSDK.submitVerificationCode("86", phone, verifyCode);
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_SMSSDK_CALLBACK:
                int event = msg.arg1;
                int result = msg.arg2;
                // On error, obj is read as a Throwable whose message is parsed as JSON. If status
                // is positive, the detail text is shown and the method returns. If the cast or
                // parse fails, or status is 0 or missing, control falls through to the generic
                // failure toast. For example, a message like {"status":1,"detail":"x"} shows "x".
                if (result == SMSSDK.RESULT_ERROR) {
                    try {
                        Throwable throwable = (Throwable) msg.obj;
                        throwable.printStackTrace();
                        JSONObject object = new JSONObject(throwable.getMessage());
                        String des = object.optString("detail");
                        int status = object.optInt("status");
                        if (status > 0) {
                            Toast.makeText(context, des, Toast.LENGTH_SHORT).show();
                            ToastUtil.show("验证码验证失败:"+des);
                            return false;
                        }
                    } catch (Exception e) {
                        // do nothing
                    }
                    ToastUtil.show("验证码验证失败");
                } else {
                    // Only two success events matter: a sent code just gets a toast, while a
                    // confirmed submission marks the code as verified and starts registration.
                    // Other events are ignored.
                    if (event == SMSSDK.EVENT_GET_VERIFICATION_CODE) {
                        Toast.makeText(context, "验证码已经发送", Toast.LENGTH_SHORT).show();

                    } else if (event == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE) {
                        ToastUtil.show("提交验证码成功");
                        verifycodeOk = true;
                        userRegiste();

                    }

                    return false;
                }
                break;
            // This message comes from userRegiste's success path. Its obj is an Object array whose
            // first element is a platform tag.
            case MSG_AUTH_COMPLETE:
                Toast.makeText(context, R.string.auth_complete, Toast.LENGTH_SHORT).show();
                Object[] objs = (Object[]) msg.obj;
                String platform = (String) objs[0];

                Intent i = new Intent(context, EditMyInfoActivity.class);
                context.startActivity(i);
                finish();

                break;
        }
        // Returning false lets the Handler continue to its own handleMessage. That handler is a
        // plain Handler, so nothing further happens.
        return false;
    }

    /**
     * The countdown drives the send button. startDownTime starts the timer and disables the
     * button, and returns this so creation and start fit in one assignment. onTick shows the whole
     * seconds left, so 12500 ms left shows 12. onFinish re-enables the button and restores its
     * label.
     */
    class MyCountDownTimer extends CountDownTimer{
        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        public MyCountDownTimer startDownTime(){
            this.start();
            sendCaptcha.setEnabled(false);
            return this;
        }
        @Override
        public void onFinish() {
            sendCaptcha.setEnabled(true);
            sendCaptcha.setText("获取验证码");
        }

        @Override
        public void onTick(long millisUntilFinished) {

            sendCaptcha.setText((millisUntilFinished/1000)+"秒后可重发");

        }

    }

    /**
     * Registers the verified phone as username with the typed password and platform "Phone". The
     * password is not checked for emptiness here. observeOn comes before map and subscribe, so
     * both callbacks run on the main thread. On failure there is only a toast, and the screen
     * stays open.
     */
    private void userRegiste(){
        String username = etPhone.getText().toString();
        String password = etPassword.getText().toString();
        Map<String,Object> body=new HashMap<String,Object>();
        body.put("username",username);
        body.put("password",password);
        body.put("platform","Phone");
        body.put("platformid","");
        body.put("sex","f");
        body.put("usericon","");
       ApiClientFactory.getApiClientSingleton().userRegiste(body)
                .observeOn(AndroidSchedulers.mainThread())
                .map(result->result.getResult())
               .subscribe((result)->{
                   saveLocalUesrInfo(result);
                   // Routing completion through the handler makes navigation happen in
                   // handleMessage, the same place SMSSDK results are processed.
                   handler.obtainMessage(MSG_AUTH_COMPLETE, new Object[] { "SMSSDK" }).sendToTarget();

               },(e)->{
                   e.printStackTrace();
                   ToastUtil.show("注册失败");
               });
    }
    public void saveLocalUesrInfo(RegisteUserInfoResult u) {
        u.saveLocalUesrInfo();
    }
}
