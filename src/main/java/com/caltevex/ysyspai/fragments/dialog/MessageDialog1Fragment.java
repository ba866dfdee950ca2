/*
 * Shows a two-button confirmation dialog with a title and message, and reports the user's choice
 * to a caller-supplied listener. The three-argument constructor stores the texts and the listener,
 * and showDialog shows the fragment under a fixed tag. onCreateView inflates
 * message_dialog_layout, binds the views and copies the texts into them. Either button closes the
 * dialog first and then calls onCancel or onConfirm.
 */
package com.caltevex.ysyspai.fragments.dialog;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.caltevex.ysyspai.R;

@SuppressLint("ValidFragment")
public class MessageDialog1Fragment extends BaseDialogFragment {

    @Bind(R.id.dialog_title)
    public TextView txtDialogTitle;
    @Bind(R.id.dialog_subhead_title)
    public TextView txtmessage;
    /**
     * title and message are held only in memory. After a rebuild through the no-argument
     * constructor, they and the listener are null, so the text views end up empty and clicks only
     * close the dialog.
     */
    private String title;
    private String message;
    private DialogListener mDialogListener;

    public MessageDialog1Fragment(String title, String message, DialogListener listener) {
        this.title = title;
        this.message = message;
        this.mDialogListener = listener;
    }

    public MessageDialog1Fragment() {
        // Required empty public constructor, used when the fragment manager recreates the dialog
    }

    public static void showDialog(String title, String message, FragmentManager fragmentManager, DialogListener listener) {
        MessageDialog1Fragment dialog = new MessageDialog1Fragment(title, message, listener);
        dialog.show(fragmentManager, "MessageDialogFragment");
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        rootView = inflater.inflate(R.layout.message_dialog_layout, container);
        ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    private void initView() {
        // The fields must be bound first, so this runs only after ButterKnife.bind in
        // onCreateView.
        txtDialogTitle.setText(title);
        txtmessage.setText(message);
    }

    @OnClick(R.id.btn_cancel)
    public void onCancelButtonClicked(View v) {
        dismiss();
        if (mDialogListener != null) {
            mDialogListener.onCancel();
        }
    }

    @OnClick(R.id.btn_ok)
    public void onOkButtonClicked(View v) {
        dismiss();
        if (mDialogListener != null) {
            mDialogListener.onConfirm();
        }
    }

    public interface DialogListener {
        void onConfirm();

        void onCancel();
    }
}
