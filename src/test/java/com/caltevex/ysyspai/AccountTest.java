/*
 * Runs Robolectric tests of the account screens against the server reached through the JobHarness
 * helpers. call sends API requests, serverState reads the server's stored data, and waitFor waits
 * on a named condition while replies arrive. Each test makes its own account from uniqueDigits and
 * then clicks real views. It finds dialogs by fragment tag and follows started intents into newly
 * built activities. It checks both the labels shown and the users the server stored. Some tests
 * recreate activities or rerun the application's onCreate to check what survives.
 */
package com.caltevex.ysyspai;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.smssdk.SMSSDK;

import com.caltevex.ysyspai.activities.EditMyInfoActivity;
import com.caltevex.ysyspai.activities.MainActivity;
import com.caltevex.ysyspai.activities.PhoneSigninActivity;
import com.caltevex.ysyspai.activities.PhoneSignupActivity;
import com.caltevex.ysyspai.core.AppContext;
import com.caltevex.ysyspai.fragments.MyspaceFragment;
import com.caltevex.ysyspai.fragments.SlidingMenuFragment;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 12 (and job 1's auto-login): login dialog, phone sign-in and sign-up, logout, editing my info. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AccountTest extends JobHarness {

    /** A phone account of this test's own on the server (its nickname is the phone). */
    static String newAccount() throws IOException {
        // pw123 must match the password later passed to login or typed into the sign-in form; the
        // returned phone doubles as the username.
        String phone = "137" + uniqueDigits();
        call("POST", "/api/v1/user/signup", null, "{\"username\":\"" + phone + "\",\"password\":\"pw123\",\"platform\":\"Phone\",\"platformid\":\"\"}");
        return phone;
    }

    static JsonObject serverUser(String key, String value) throws IOException {
        // Scans the server's users in order and compares the field as a string; null when none
        // match, which the sign-up test uses to show no account was made.
        for (JsonElement u : serverState().getAsJsonArray("users")) {
            if (value.equals(u.getAsJsonObject().get(key).getAsString())) return u.getAsJsonObject();
        }
        return null;
    }

    static SlidingMenuFragment menu(MainActivity main) {
        // The sliding menu is found by its container id, while the my-space fragment below is
        // found by the tag equal to the tab's title string.
        return (SlidingMenuFragment) main.getSupportFragmentManager().findFragmentById(R.id.menu_frame);
    }

    static MyspaceFragment myspace(MainActivity main) {
        return (MyspaceFragment) main.getSupportFragmentManager().findFragmentByTag(main.getString(R.string.str_tab_myspace));
    }

    static DialogFragment dialog(FragmentActivity activity, String tag) {
        // Pending main-looper work is settled first, so a dialog whose show was just requested is
        // already in the fragment manager.
        idle();
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /** The activity started last, of the class expected. */
    static Intent started(Activity activity, Class<?> expected) {
        // getNextStartedActivity removes the intent from the shadow's queue, so each started
        // activity is checked once and in the order started.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    static void click(DialogFragment dialog, int id) {
        // The view is looked up in the dialog's own window, not the activity's, and the looper is
        // settled afterwards so the dismissal or navigation has happened.
        dialog.getDialog().findViewById(id).performClick();
        idle();
    }

    @Test
    public void qqLoginFromTheDialogShowsTheUsersNickname() throws Exception {
        // a QQ account that signed up before, and whose nickname has changed since
        String qqId = "qq_" + uniqueDigits(), name = "改名" + qqId;
        // The QQ platform reports this id with its original name, while the server's nickname is
        // changed below, so the checks show the displayed name comes from the server.
        ShareSDK.setAccount(QQ.NAME, qqId, "QQ友" + qqId, "/defaulticon.png");
        // The account is created with the same platformid; the later assertion that the logged-in
        // id matches it shows the QQ login reuses it. The token is needed to change its nickname.
        String token = call("POST", "/api/v1/user/signup", null, "{\"username\":\"QQ友" + qqId
                + "\",\"password\":\"\",\"platform\":\"QQ\",\"platformid\":\"" + qqId + "\"}").getAsJsonObject("result").get("token").getAsString();
        call("POST", "/api/v1/user/updateinfo", token, "{\"nickname\":\"" + name + "\"}");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.button_togger_menu).performClick();
        idle();
        main.findViewById(R.id.button_login).performClick();
        // Closing first checks that the close button really dismisses the dialog and that tapping
        // login shows it again.
        click(dialog(main, "LoginDialogFragment"), R.id.btn_close_dialog);
        assertNull(dialog(main, "LoginDialogFragment"));

        main.findViewById(R.id.button_login).performClick();
        click(dialog(main, "LoginDialogFragment"), R.id.login_qq_button);
        // The login finishes asynchronously, so ids and labels are read only after the logged-in
        // flag is set.
        waitFor("QQ login", () -> AppContext.instance().isAppLogined());
        assertEquals(serverUser("platformid", qqId).get("id").getAsString(), AppContext.instance().getUserId());
        assertEquals(name, menu(main).nicknameTv.getText().toString());
        // Once logged in, the menu's login button carries the logout label.
        assertEquals("退出登录", menu(main).buttonLogin.getText().toString());
        // Tab 2 is my space, which must show the same server nickname.
        main.mTabHost.setCurrentTab(2);
        idle();
        assertEquals(name, myspace(main).txtNickname.getText().toString());
    }

    @Test
    public void phoneSigninRefusesEmptyAndWrongPasswordThenLogsInAndPrefills() throws Exception {
        String phone = newAccount();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // While logged out, the record button shows the login dialog.
        main.findViewById(R.id.button_record).performClick();
        click(dialog(main, "LoginDialogFragment"), R.id.login_phone_button);
        PhoneSigninActivity signin = Robolectric.buildActivity(PhoneSigninActivity.class, started(main, PhoneSigninActivity.class)).setup().get();
        // No phone account is stored yet, so the username starts empty.
        assertEquals("", signin.usernameTv.getText().toString());

        // Empty fields are refused on the spot, so this toast is read without waiting; the wrong
        // password needs a server reply and is awaited.
        signin.findViewById(R.id.login_button).performClick();
        assertEquals("用户名/密码不能为空", ShadowToast.getTextOfLatestToast());
        idle();
        signin.usernameTv.setText(phone);
        signin.passwordTv.setText("wrong");
        signin.findViewById(R.id.login_button).performClick();
        waitFor("refusal", () -> "登录失败,请检查用户名密码后重试!".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(AppContext.instance().isAppLogined());

        signin.passwordTv.setText("pw123");
        signin.findViewById(R.id.login_button).performClick();
        waitFor("login", () -> "登录成功".equals(ShadowToast.getTextOfLatestToast()));
        // A successful login finishes the sign-in screen, and the menu in the still-running main
        // activity shows the phone, which is the account's nickname.
        assertTrue(signin.isFinishing());
        assertEquals(phone, menu(main).nicknameTv.getText().toString());

        // the stored phone account is prefilled; register goes to sign-up
        PhoneSigninActivity again = Robolectric.buildActivity(PhoneSigninActivity.class).setup().get();
        // A sign-in screen built without an intent fills both fields from the stored account.
        assertEquals(phone, again.usernameTv.getText().toString());
        assertEquals("pw123", again.passwordTv.getText().toString());
        again.findViewById(R.id.register_phone_button).performClick();
        started(again, PhoneSignupActivity.class);
    }

    @Test
    public void phoneSignupChecksPhoneAndCodeThenRegistersAndOpensEditInfo() throws Exception {
        String phone = "139" + uniqueDigits();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Logged out, switching to my space shows the login dialog, whose register button leads to
        // sign-up.
        main.mTabHost.setCurrentTab(2);
        click(dialog(main, "LoginDialogFragment"), R.id.register_phone_button);
        ActivityController<PhoneSignupActivity> signupController = Robolectric.buildActivity(PhoneSignupActivity.class, started(main, PhoneSignupActivity.class)).setup();
        PhoneSignupActivity signup = signupController.get();

        // Asking for a code with no phone number entered is refused with a toast.
        signup.findViewById(R.id.send_captcha).performClick();
        assertEquals("请输入手机号码", ShadowToast.getTextOfLatestToast());
        idle();
        signup.etPhone.setText(phone);
        signup.findViewById(R.id.send_captcha).performClick();
        // Sending disables the button for the countdown; after 2.5 s of looper time the label
        // reads 18 seconds left.
        assertFalse(signup.sendCaptcha.isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        assertEquals("18秒后可重发", signup.sendCaptcha.getText().toString());
        // away to read the SMS and back: the countdown still ends and a code can be sent again
        signupController.pause().stop().restart().resume();
        // Twenty more seconds cover the rest of the countdown, after which the button is enabled
        // again with its original label.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20000));
        assertTrue(signup.sendCaptcha.isEnabled());
        assertEquals("获取验证码", signup.sendCaptcha.getText().toString());

        // With a phone but no code, next_step reports the missing code.
        signup.findViewById(R.id.next_step).performClick();
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        idle();
        // A wrong code fails verification, and the server gets no user with this phone.
        signup.etVerifyCode.setText("00000");
        signup.etPassword.setText("pw456");
        signup.findViewById(R.id.next_step).performClick();
        idle();
        assertEquals("验证码验证失败:验证码错误", ShadowToast.getTextOfLatestToast());
        assertNull(serverUser("username", phone));

        // getSentCode gives the code issued for country code 86 and this phone, so verification
        // passes this time.
        signup.etVerifyCode.setText(SMSSDK.getSentCode("86", phone));
        signup.findViewById(R.id.next_step).performClick();
        waitFor("sign-up", signup::isFinishing);
        started(signup, EditMyInfoActivity.class);
        // The server keeps the typed password, and the app is logged in as the new user.
        assertEquals("pw456", serverUser("username", phone).get("password").getAsString());
        assertEquals(serverUser("username", phone).get("id").getAsString(), AppContext.instance().getUserId());
    }

    @Test
    public void phoneSignupOfARegisteredPhoneSaysItFailed() throws Exception {
        String phone = newAccount();
        // Built without an intent; the form gets the correct code for a phone that is already
        // registered, so only the sign-up itself can fail.
        PhoneSignupActivity signup = Robolectric.buildActivity(PhoneSignupActivity.class).setup().get();
        signup.etPhone.setText(phone);
        signup.findViewById(R.id.send_captcha).performClick();
        idle();
        signup.etVerifyCode.setText(SMSSDK.getSentCode("86", phone));
        signup.etPassword.setText("pw456");
        signup.findViewById(R.id.next_step).performClick();
        waitFor("refusal", () -> "注册失败".equals(ShadowToast.getTextOfLatestToast()));
        // On failure the form stays open.
        assertFalse(signup.isFinishing());
    }

    @Test
    public void logoutFromTheMenuAfterConfirm() throws Exception {
        // The session is logged in before MainActivity starts, so the menu's button offers logout.
        login(newAccount(), "pw123");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        main.findViewById(R.id.button_togger_menu).performClick();
        idle();
        // While logged in, this button asks for confirmation in a MessageDialogFragment.
        main.findViewById(R.id.button_login).performClick();
        // the confirm dialog comes back when the screen is recreated (a rotation) while it shows
        main = controller.recreate().get();
        // The left button cancels and keeps the session; the right one confirms the logout.
        click(dialog(main, "MessageDialogFragment"), R.id.dialog_left_buton);
        assertTrue(AppContext.instance().isAppLogined());

        main.findViewById(R.id.button_login).performClick();
        click(dialog(main, "MessageDialogFragment"), R.id.dialog_right_buton);
        assertFalse(AppContext.instance().isAppLogined());
        // After logout the menu falls back to its logged-out labels.
        assertEquals("登录", menu(main).buttonLogin.getText().toString());
        assertEquals("未登录", menu(main).nicknameTv.getText().toString());
        // Logged out, my space cannot be opened: the tab returns to 0 and the login dialog shows,
        // and it shows again after a recreate.
        main.mTabHost.setCurrentTab(2);
        assertEquals(0, main.mTabHost.getCurrentTab());
        assertNotNull(dialog(main, "LoginDialogFragment"));
        assertNotNull(dialog(controller.recreate().get(), "LoginDialogFragment"));
    }

    /** The media store's scanner, which Android asks before handing a file:// output to the camera. */
    public static class MediaScanner extends ContentProvider {
        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            // Answers any call with the file URI of the path given as arg, under
            // Intent.EXTRA_STREAM.
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
            return out;
        }

        /**
         * onCreate returns true so the provider starts. query returns a cursor with only an _id
         * column and no rows for any URI, and the other operations change nothing.
         */
        public boolean onCreate() { return true; }
        // a picked image it holds no file path for
        public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return new android.database.MatrixCursor(new String[]{"_id"}); }
        public String getType(Uri u) { return null; }
        public Uri insert(Uri u, ContentValues v) { return null; }
        public int delete(Uri u, String s, String[] a) { return 0; }
        public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void editMyInfoSavesProfileAndUploadsAvatarFromCameraAndGallery() throws Exception {
        // Mounted external storage and the media-store provider are set up before the edit screen
        // asks for a camera output file.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY);
        String phone = newAccount();
        login(phone, "pw123");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        main.mTabHost.setCurrentTab(2);
        idle();
        main.findViewById(R.id.my_space_header).performClick();
        // Main is paused as it would be under the edit screen, and resumed later so my space shows
        // the saved profile.
        controller.pause();
        EditMyInfoActivity edit = Robolectric.buildActivity(EditMyInfoActivity.class, started(main, EditMyInfoActivity.class)).setup().get();
        TextView nickname = (TextView) edit.findViewById(R.id.txt_nickname);
        // The profile comes from the server, so the test waits until the nickname shows the phone.
        waitFor("profile", () -> phone.equals(nickname.getText().toString()));

        // camera: the picture is written where the intent asks
        String icon = serverUser("username", phone).get("usericon").getAsString();
        // The current icon is read first so the upload can be shown to replace it.
        edit.findViewById(R.id.usericonwraper).performClick();
        click(dialog(edit, "UploadPhotoDialog"), R.id.take_picture);
        ShadowActivity.IntentForResult camera = shadowOf(edit).getNextStartedActivityForResult();
        // The camera is played by the test: a 48x48 orange JPEG is written to the EXTRA_OUTPUT
        // path, and RESULT_OK comes back with no data.
        File picture = new File(((Uri) camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        Bitmap bitmap = Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFFFF8800);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(edit).receiveResult(camera.intent, Activity.RESULT_OK, null);
        waitFor("camera upload", () -> "上传成功!".equals(ShadowToast.getTextOfLatestToast()));
        String fromCamera = serverUser("username", phone).get("usericon").getAsString();
        // The server now holds a different icon name, ending in .jpg.
        assertNotEquals(icon, fromCamera);
        assertTrue(fromCamera.endsWith(".jpg"));

        // gallery: the picked image comes back as the result's data
        edit.findViewById(R.id.usericonwraper).performClick();
        click(dialog(edit, "UploadPhotoDialog"), R.id.local_picture);
        ShadowActivity.IntentForResult gallery = shadowOf(edit).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, gallery.intent.getAction());
        // The earlier success toast is cleared, or the wait below would pass at once.
        ShadowToast.reset();
        // The gallery result carries the camera picture's file URI as its data.
        shadowOf(edit).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        waitFor("gallery upload", () -> "上传成功!".equals(ShadowToast.getTextOfLatestToast()));
        assertNotEquals(fromCamera, serverUser("username", phone).get("usericon").getAsString());
        // a picked image with no file path is refused, not sent
        edit.findViewById(R.id.usericonwraper).performClick();
        click(dialog(edit, "UploadPhotoDialog"), R.id.local_picture);
        // A content URI the provider above maps to no file is refused straight away with a toast,
        // so no wait is needed.
        shadowOf(edit).receiveResult(shadowOf(edit).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/1")));
        assertEquals(edit.getString(R.string.cant_find_pictures), ShadowToast.getTextOfLatestToast());

        // the photo dialog comes back when the screen is recreated while it shows
        ActivityController<EditMyInfoActivity> again = Robolectric.buildActivity(EditMyInfoActivity.class, edit.getIntent()).setup();
        // A second edit screen built from the same intent checks recreation while the first keeps
        // the edits below.
        again.get().findViewById(R.id.usericonwraper).performClick();
        assertNotNull(dialog(again.recreate().get(), "UploadPhotoDialog"));

        nickname.setText("新昵称");
        ((TextView) edit.findViewById(R.id.txt_sign)).setText("新签名");
        edit.findViewById(R.id.sexgirl).performClick();
        // Saving sends the nickname, sign and sex, then finishes the screen; the girl option is
        // stored as "f".
        edit.findViewById(R.id.buttonsave).performClick();
        waitFor("save", edit::isFinishing);
        JsonObject user = serverUser("username", phone);
        assertEquals("新昵称", user.get("nickname").getAsString());
        assertEquals("f", user.get("sex").getAsString());
        assertEquals("新签名", user.get("signtext").getAsString());
        // Resuming main makes my space show the saved nickname and sign.
        controller.resume();
        assertEquals("新昵称", myspace(main).txtNickname.getText().toString());
        assertEquals("新签名", myspace(main).txtSign.getText().toString());

        // the sign is still there after the app starts again
        forgetApp();
        // Rerunning the application's onCreate after forgetApp acts as a fresh start: the sign is
        // back at once, before the auto-login toast.
        RuntimeEnvironment.getApplication().onCreate();
        assertEquals("新签名", AppContext.instance().getUserSignText());
        waitFor("auto login", () -> "登录成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void startSignsInAgainWithTheStoredPhoneAccountOnly() throws Exception {
        login(newAccount(), "pw123");
        // User 2 is followed on the server, so the restart has one followed user to load.
        call("POST", "/api/v1/user/addAttentionUser", AppContext.instance().getToken(), "{\"attentionuserid\":2}");
        forgetApp();
        RuntimeEnvironment.getApplication().onCreate();
        waitFor("auto login", () -> "登录成功".equals(ShadowToast.getTextOfLatestToast()));
        // the followed users are loaded once: one unfollow forgets the user
        waitFor("followed users", () -> AppContext.instance().checkExistAttentionUser(2));
        // The extra 500 ms and idle let any later load of followed users arrive, so a second load
        // would undo the removal checked below.
        Thread.sleep(500);
        idle();
        AppContext.instance().removeExistAttentionUser(2);
        assertFalse(AppContext.instance().checkExistAttentionUser(2));

        // After logout and another start, no toast appears and the session stays logged out.
        AppContext.instance().appLogout();
        forgetApp();
        ShadowToast.reset();
        RuntimeEnvironment.getApplication().onCreate();
        Thread.sleep(500);
        idle();
        assertEquals(0, ShadowToast.shownToastCount());
        assertFalse(AppContext.instance().isAppLogined());
    }
}
