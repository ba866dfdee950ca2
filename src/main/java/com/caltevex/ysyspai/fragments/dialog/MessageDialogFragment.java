/*
 * Shows a confirmation dialog built from message_dialog_layout1, with a title, a message and left
 * and right buttons, and passes the user's choice to a caller-supplied listener. showDialog
 * constructs it with the texts and the listener and shows it under the tag MessageDialogFragment,
 * the same tag MessageDialog1Fragment uses. onCreateView inflates and binds the layout and then
 * fills the text views. The left button maps to onCancel and the right button to onConfirm.
 */
package com.caltevex.ysyspai.fragments.dialog;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.caltevex.ysyspai.R;

@SuppressLint("ValidFragment")
public class MessageDialogFragment extends BaseDialogFragment {

    private String title;
    private String message;

    @Bind(R.id.dialog_title)
    public TextView txtDialogTitle;

    @Bind(R.id.dialog_message)
    public TextView txtmessage;

    @Bind(R.id.dialog_left_buton)
    public Button buttonLeft;

    @Bind(R.id.dialog_right_buton)
    public Button buttonRight;

    /**
     * This is null after a rebuild through the no-argument constructor, as are title and message,
     * so the handlers check it before calling.
     */
    private DialogListener mDialogListener;

    public MessageDialogFragment(String title, String message, DialogListener listener) {
        this.title = title;
        this.message = message;
        this.mDialogListener = listener;
    }

    public MessageDialogFragment() {
        // Required empty public constructor, used when the fragment manager recreates the dialog
    }

    public static void showDialog(String title, String message, FragmentManager fragmentManager,DialogListener listener) {
        MessageDialogFragment dialog = new MessageDialogFragment(title, message, listener);
        dialog.show(fragmentManager, "MessageDialogFragment");
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        rootView = inflater.inflate(R.layout.message_dialog_layout1, container);
        ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    private void initView() {
        txtDialogTitle.setText(title);
        txtmessage.setText(message);
    }

    @OnClick(R.id.dialog_left_buton)
    public void onCancelButtonClicked(View v) {
        // dismiss runs before the callback, so a listener that shows another dialog does so after
        // this one has been asked to close.
        dismiss();
        if (mDialogListener != null) {
            mDialogListener.onCancel();
        }
    }

    @OnClick(R.id.dialog_right_buton)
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
