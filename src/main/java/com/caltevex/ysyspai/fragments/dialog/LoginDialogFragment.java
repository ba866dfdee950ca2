/*
 * Shows a login choice dialog in which each button reports one sign-in route to a caller-supplied
 * listener and then closes the dialog. showDialog builds the fragment with the listener and shows
 * it under a fixed tag. onCreateView inflates the layout and binds the click handlers through
 * ButterKnife. While the fragment is resumed it is registered on the shared event bus, so a
 * CloseLoginDialogEvent posted elsewhere also closes it. The register button opens the phone
 * signup screen instead of calling the listener.
 */
package com.caltevex.ysyspai.fragments.dialog;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.otto.Subscribe;
import com.caltevex.ysyspai.R;
import com.caltevex.ysyspai.activities.PhoneSignupActivity;
import com.caltevex.ysyspai.core.EBus;
import com.caltevex.ysyspai.event.CloseLoginDialogEvent;

@SuppressLint("ValidFragment")
public class LoginDialogFragment extends BaseDialogFragment {

    /**
     * This stays null when the fragment is rebuilt through the no-argument constructor, which is
     * why every login handler checks it before calling.
     */
    private DialogListener mDialogListener;

    public static LoginDialogFragment showDialog(FragmentManager fragmentManager, DialogListener listener) {
        LoginDialogFragment dialog = new LoginDialogFragment(listener);
        dialog.show(fragmentManager, "LoginDialogFragment");
        return dialog;
    }

    public LoginDialogFragment(DialogListener listener) {
        this.mDialogListener = listener;
    }

    public LoginDialogFragment() {
        // Required empty public constructor, used when the fragment manager recreates the dialog
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        rootView = inflater.inflate(R.layout.dialog_login, container);
        // This must follow the inflate call, because binding looks the buttons up inside rootView.
        ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    private void initView() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registering here and unregistering in onPause limit the subscription to the time the
        // dialog is resumed. An event posted while the fragment is paused does not close it.
        EBus.getBus().register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        EBus.getBus().unregister(this);
    }

    @Subscribe
    public void onCloseLoginDialogEvent(CloseLoginDialogEvent event) {
        dismiss();
    }

    @OnClick(R.id.login_weibo_button)
    public void weiboLogin(View v) {
        // The listener is told before dismiss, so it runs while the dialog is still attached. With
        // a null listener the click simply closes the dialog.
        if (mDialogListener != null) {
            mDialogListener.onWeiboLogin();
        }
        dismiss();
    }

    @OnClick(R.id.login_weixin_button)
    public void weixinLogin(View v) {
        if (mDialogListener != null) {
            mDialogListener.onWeixinLogin();
        }
        dismiss();
    }

    @OnClick(R.id.login_qq_button)
    public void qqLogin(View v) {
        if (mDialogListener != null) {
            mDialogListener.onQQLogin();
        }
        dismiss();
    }

    @OnClick(R.id.login_phone_button)
    public void phoneLogin(View v) {
        if (mDialogListener != null) {
            mDialogListener.onPhoneLogin();
        }
        dismiss();
    }

    @OnClick(R.id.btn_close_dialog)
    public void closeDialog(View v){
        dismiss();
    }

    @OnClick(R.id.register_phone_button)
    public void openRegiste(View v){
        startActivity(new Intent(getActivity(), PhoneSignupActivity.class));
        dismiss();
    }

    public interface DialogListener {
        void onWeiboLogin();

        void onWeixinLogin();

        void onQQLogin();

        void onPhoneLogin();
    }
}
