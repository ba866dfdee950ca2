/*
 * Shows a progress dialog with a message that the user cannot cancel, in one of two layouts chosen
 * by a style number. showDialog creates the fragment with the message and a style that defaults to
 * 1, then shows it under a fixed tag. onCreate turns off cancelling, and onCreateView picks the
 * layout, binds the views and writes the message. The caller keeps the returned fragment so it can
 * change the text with setText and dismiss it when done.
 */
package com.caltevex.ysyspai.fragments.dialog;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.caltevex.ysyspai.R;

@SuppressLint("ValidFragment")
public class ProgressDialogFragment extends BaseDialogFragment {

    private String message;
    /**
     * A value of 1 selects progress_layout and 2 selects progress_layout2. Any other value, such
     * as 0 or 5, falls back to progress_layout through the default branch.
     */
    private int style = 1;
    @Bind(R.id.renderProgress)
    public ProgressBar renderProgress;

    @Bind(R.id.txt_message)
    public TextView txtMessage;

    public static ProgressDialogFragment showDialog(String message, FragmentManager fragmentManager) {
        ProgressDialogFragment dialog = create(message,  1);
        dialog.show(fragmentManager, "ProgressDialogFragment");
        return dialog;
    }

    public static ProgressDialogFragment showDialog(String message, FragmentManager fragmentManager,int style) {
        ProgressDialogFragment dialog = create(message,  style);
        dialog.show(fragmentManager, "ProgressDialogFragment");
        return dialog;
    }

    public static ProgressDialogFragment create(String message,int style){
        ProgressDialogFragment fragment = new ProgressDialogFragment(message,style);
        return fragment;
    }

    public ProgressDialogFragment(String message,int style) {
        this.message = message;
        this.style = style;
    }

    public ProgressDialogFragment() {
        // Required empty public constructor, used when the fragment manager recreates the dialog
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With cancelling off, back presses and touches outside the dialog do not close it, so it
        // ends only when code calls dismiss.
        setCancelable(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        switch (style){
            case 1:
                rootView = inflater.inflate(R.layout.progress_layout, container);
                break;
            case 2:
                rootView = inflater.inflate(R.layout.progress_layout2, container);
                break;
            default:
                rootView = inflater.inflate(R.layout.progress_layout, container);
            break;
        }
        ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    /**
     * This reads txtMessage, so it works only after onCreateView has bound the views; before that
     * the field is null.
     */
    public void setText(String message){
        txtMessage.setText(message);
    }

    private void initView() {
        setText(message);
    }
}
