/*
 * Shows a dialog with two choices, taking a picture or picking a local one, and wires each choice
 * to a click listener given by the caller. showDialog passes both listeners to the constructor and
 * shows the fragment under a fixed tag. onCreateView inflates the layout, finds the two rows by id
 * and attaches the stored listeners. A click does not close the dialog here; that is left to the
 * listeners.
 */
package com.caltevex.ysyspai.fragments.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.caltevex.ysyspai.R;

public class UploadPhotoDialog extends BaseDialogFragment {

    /**
     * Both rows are null until onCreateView runs.
     */
    private LinearLayout takePicture, localPicture;
    /**
     * These are null after a rebuild through the no-argument constructor, so the rows then get no
     * listener.
     */
    View.OnClickListener takePictureListener, localPictureListener;

    public static UploadPhotoDialog showDialog(FragmentManager fragmentManager, View.OnClickListener takePictureListener, View.OnClickListener localPictureListener) {
        UploadPhotoDialog dialog = new UploadPhotoDialog(takePictureListener, localPictureListener);
        dialog.show(fragmentManager, "UploadPhotoDialog");
        return dialog;
    }

    public UploadPhotoDialog(View.OnClickListener takePictureListener, View.OnClickListener localPictureListener) {
        this.takePictureListener = takePictureListener;
        this.localPictureListener = localPictureListener;
    }

    public UploadPhotoDialog() {
        // Required empty public constructor, used when the fragment manager recreates the dialog
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        rootView = inflater.inflate(R.layout.insert_picture_dialog_layout, container);
        takePicture = (LinearLayout) rootView.findViewById(R.id.take_picture);
        localPicture = (LinearLayout) rootView.findViewById(R.id.local_picture);

        setOnTakePictureListener(takePictureListener);
        setOnLocalPictureListener(localPictureListener);
        return rootView;
    }

    /**
     * Calling either setter before onCreateView fails, because the row fields are still null.
     * Passing null leaves the row without a listener.
     */
    public void setOnTakePictureListener(View.OnClickListener takePictureListener) {
        takePicture.setOnClickListener(takePictureListener);
    }

    public void setOnLocalPictureListener(View.OnClickListener localPictureListener) {
        localPicture.setOnClickListener(localPictureListener);
    }
}
