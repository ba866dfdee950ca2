/*
 * Shows and edits the signed-in user's profile: nickname, sex, signature and avatar. After
 * binding, initViews registers the sex listener and loads the profile from the API; fillUserInfo
 * then puts it into the views and saveLocalUserInfo copies it into the AppContext singleton.
 * Saving sends the edited fields back and finishes the screen on success. Tapping the avatar opens
 * a dialog whose two listeners start the camera or the gallery; onActivityResult turns the result
 * into a file path and uploadFace sends that file with a progress dialog.
 */
package com.caltevex.ysyspai.activities;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.caltevex.ysyspai.R;
import com.caltevex.ysyspai.commons.CommonUtils;
import com.caltevex.ysyspai.commons.LogUtils;
import com.caltevex.ysyspai.commons.PathUtil;
import com.caltevex.ysyspai.commons.ToastUtil;
import com.caltevex.ysyspai.core.AppContext;
import com.caltevex.ysyspai.fragments.dialog.ProgressDialogFragment;
import com.caltevex.ysyspai.fragments.dialog.UploadPhotoDialog;
import com.caltevex.ysyspai.module.UserInfo;
import com.caltevex.ysyspai.network.apiclient.ApiClient;
import com.caltevex.ysyspai.network.apiclient.ApiClientFactory;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;

public class EditMyInfoActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {
    /**
     * Request codes passed to startActivityForResult; onActivityResult switches on them to tell a
     * camera capture from a gallery pick.
     */
    public static final int REQUEST_CODE_CAMERA_FOR_FACE = 1;
    public static final int REQUEST_CODE_LOCAL_FOR_FACE = 2;
    /**
     * Set by selectPicFromCamera before the camera starts and read back in onActivityResult, since
     * the camera writes its image to this file rather than returning it.
     */
    private File cameraFile;


    @Bind(R.id.txt_nickname)
    EditText txtNickname;
    @Bind(R.id.txt_sign)
    EditText txtSign;
    @Bind(R.id.sex)
    RadioGroup radioGroupSex;
    @Bind(R.id.sexboy)
    RadioButton sexboy;
    @Bind(R.id.sexgirl)
    RadioButton sexgirl;
    @Bind(R.id.usericon)
    ImageView imageUsericon;

    /**
     * Assigned only in usericonClicked; both picture listeners dismiss it before starting the
     * chosen source.
     */
    UploadPhotoDialog uploadPhotoDialog;
    /**
     * Kept in step with the radio group by onCheckedChanged and sent as the "sex" value by
     * saveInfo; it stays "m" until a button is checked.
     */
    private String sex = "m";
    private String usericon;

    public View.OnClickListener onTakePictureForFaceListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            uploadPhotoDialog.dismiss();
            selectPicFromCamera(REQUEST_CODE_CAMERA_FOR_FACE);
        }
    };

    public View.OnClickListener onLocalPictureForFaceListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            uploadPhotoDialog.dismiss();
            selectPicFromLocal(REQUEST_CODE_LOCAL_FOR_FACE);
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_editmyinfo);
    }

    @Override
    protected void initViews() {

        // The listener is registered before loadUserInfo so that the setChecked calls in
        // fillUserInfo also update the sex field.
        radioGroupSex.setOnCheckedChangeListener(this);

        loadUserInfo();
    }

    @OnClick(R.id.buttonsave)
    public void saveInfo(View view) {
        // Nickname and signature are read from the text fields at click time, while sex comes from
        // the field kept by onCheckedChanged.
        Map<String, Object> map = new HashMap<>();
        map.put("nickname", txtNickname.getText().toString());
        map.put("sex", sex);
        map.put("signtext", txtSign.getText().toString());

        // Results are observed on the main thread because fillUserInfo writes to views. The
        // server's returned profile, not the local input, is shown and stored; on error the trace
        // is only printed and the screen stays open.
        ApiClientFactory.getApiClientSingleton().updateUserInfo(map).observeOn(AndroidSchedulers.mainThread())
                .map(result -> result.getResult())
                .subscribe(result -> {
                    fillUserInfo(result);
                    saveLocalUserInfo(result);

                    ToastUtil.show("个人资料保存成功~");
                    finish();
                }, throwable -> {
                    throwable.printStackTrace();
                });
    }


    private void loadUserInfo() {
        Map<String, Object> map = new HashMap<>();

        // An empty parameter map is sent; on success the views and AppContext are refreshed with
        // the returned profile.
        ApiClientFactory.getApiClientSingleton().loadUserInfo(map).observeOn(AndroidSchedulers.mainThread())
                .map(result -> result.getResult())
                .subscribe(result -> {
                    fillUserInfo(result);
                    saveLocalUserInfo(result);

                }, throwable -> {
                    throwable.printStackTrace();
                });
    }

    private void fillUserInfo(UserInfo userinfo){
        txtNickname.setText(userinfo.nickname);

        // The comparison ignores case, so "M" checks the boy button; a value other than m or f
        // leaves both unchecked and the sex field unchanged.
        sexboy.setChecked(userinfo.sex.equalsIgnoreCase("m"));
        sexgirl.setChecked(userinfo.sex.equalsIgnoreCase("f"));
        txtSign.setText(userinfo.signtext);

        // The icon name is turned into a full URL by ApiClient; the default icon is shown while
        // loading and if loading fails.
        Glide.with(context).load(ApiClient.buildResourceUrl(userinfo.usericon))
                .placeholder(R.drawable.default_user_icon)
                .error(R.drawable.default_user_icon)
                .centerCrop()
                .into(imageUsericon);
    }

    /**
     * Copies the profile into the AppContext singleton so other screens can read the current
     * user's id, nickname, icon and signature.
     */
    void saveLocalUserInfo(UserInfo userinfo) {
        AppContext.instance().setUserId(userinfo.id);
        AppContext.instance().setNickname(userinfo.nickname);
        AppContext.instance().setUsericon(userinfo.usericon);
        AppContext.instance().setUserSignText(userinfo.signtext);
    }

    @OnClick(R.id.button_back)
    public void onBackPressed(View view) {
        finish();
    }

    @OnClick(R.id.usericonwraper)
    public void usericonClicked(View view) {
        // When the user is not logged in the tap does nothing.
        if(AppContext.instance().isAppLogined()){
            uploadPhotoDialog = UploadPhotoDialog.showDialog(getSupportFragmentManager(), onTakePictureForFaceListener, onLocalPictureForFaceListener);
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        // Ids other than the two buttons leave the sex value unchanged.
        if (checkedId == R.id.sexboy) {
            sex = "m";
        } else if (checkedId == R.id.sexgirl) {
            sex = "f";
        }
    }

    /**
     * 拍照获取新图片
     */
    private void selectPicFromCamera(int requestCode) {
        // Without external storage there is nowhere to write the capture, so a toast is shown and
        // no camera is started.
        if (!CommonUtils.isExitsSdcard()) {
            String st = getResources().getString(R.string.sd_card_does_not_exist);
            Toast.makeText(context.getApplicationContext(), st, Toast.LENGTH_SHORT).show();
            return;
        }

        cameraFile = new File(PathUtil.getInstance().getUserIconPath(), AppContext.instance().getUserId() + System.currentTimeMillis() + ".jpg");
        // Parent folders are created first so the camera app can write to the target file.
        cameraFile.getParentFile().mkdirs();
        // EXTRA_OUTPUT makes the camera store the full image at cameraFile; the returned intent is
        // not used for this request.
        startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile)), requestCode);
    }

    /**
     * 从图库获取图片
     */
    private void selectPicFromLocal(int requestCode) {
        Intent intent;
        // Before KitKat the generic image content picker is used; from KitKat on the gallery's
        // external images are picked directly.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");

        } else {
            intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        }

        startActivityForResult(intent, requestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked; the camera branch uploads whenever cameraFile exists, and the
        // gallery branch whenever data carries a resolvable path.
        switch (requestCode) {
            case REQUEST_CODE_CAMERA_FOR_FACE:
                // 拍照获取插图
                if (cameraFile != null && cameraFile.exists()) {
                    String faceFilePath = cameraFile.getAbsolutePath();
                    uploadFace(faceFilePath);
                }
                break;
            case REQUEST_CODE_LOCAL_FOR_FACE:
                if (data != null) {
                    Uri selectedImage = data.getData();
                    String faceFilePath = getFilePathByUri(selectedImage);
                    if (faceFilePath != null) {
                        uploadFace(faceFilePath);
                    }
                }
                break;
            default:
                break;
        }
    }

    private void uploadFace(String faceFilePath) {
        // Shows the chosen path as a toast and in the log before uploading.
        ToastUtil.show("faceFilePath>>>>" + faceFilePath);

        LogUtils.logFmt("faceFilePath>>>>" + faceFilePath);

        RequestParams requestParams = new RequestParams();
        // The file is sent as a multipart body part named "userface".
        requestParams.addBodyParameter("userface", new File(faceFilePath));

        // The progress dialog is kept in a final local so the upload callbacks below can update
        // and dismiss it.
        final ProgressDialogFragment dialog = ProgressDialogFragment.showDialog(getString(R.string.uploading_text), getSupportFragmentManager(), 2);

        ApiClient.getInstance(context).uploadUserFace(requestParams, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                dialog.setText("准备上传");
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
                if (isUploading) {
                    // Percent is computed in long arithmetic: 512 of 2048 bytes gives 512 * 100 /
                    // 2048 = 25, shown as "上传: 25%".
                    dialog.setText("上传: " + String.valueOf(current * 100 / total) + "%");
                }
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                ToastUtil.show("上传成功!");
                dialog.dismiss();
                // The avatar view is refreshed from the local file; the icon stored in AppContext
                // is not changed here.
                Glide.with(context).load(new File(faceFilePath)).centerCrop().into(imageUsericon);

            }

            @Override
            public void onFailure(HttpException e, String msg) {
                // The library's failure message is appended to the toast and the progress dialog
                // is closed.
                ToastUtil.show("上传失败!" + msg);
                dialog.dismiss();
            }
        });
    }

    /**
     * Turns a picked URI into a file path. A content URI is looked up through the DATA column; an
     * empty cursor or one without that column finds no file. When there is no cursor, the URI's
     * own path is used. It returns null and shows a toast when no file is found.
     */
    private String getFilePathByUri(Uri selectedImage) {
        String filePath = null;
        Cursor cursor = getContentResolver().query(selectedImage, null, null, null, null);
        String manualPath = null;
        String strNoFind = getResources().getString(R.string.cant_find_pictures);
        if (cursor != null) {
            int columnIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
            if (cursor.moveToFirst() && columnIndex >= 0) {
                manualPath = cursor.getString(columnIndex);
            }
            cursor.close();
            // A path stored as the text "null" is handled the same as no path.
            if (manualPath == null || manualPath.equals("null")) {
                Toast toast = Toast.makeText(getApplicationContext(), strNoFind, Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                return null;
            }
            filePath = manualPath;
        } else {
            File file = new File(selectedImage.getPath());
            if (!file.exists()) {
                Toast toast = Toast.makeText(getApplicationContext(), strNoFind, Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                return null;
            }
            filePath = file.getAbsolutePath();
        }
        return filePath;
    }

}
