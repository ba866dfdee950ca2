/*
 * Dialog fragment base that removes the window title.
 */
package com.caltevex.ysyspai.fragments.dialog;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;

public class BaseDialogFragment extends DialogFragment {
    /**
     * Left for subclasses to hold their inflated view; nothing here sets it.
     */
    protected View rootView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 对话框不要标题栏
        setStyle(STYLE_NO_TITLE, 0);
    }
}
