/*
 * Follows a signed-in user from the main screen's record button through the recorder, preview and
 * publish pages. The user then either publishes, after which the server's work and uploaded file
 * are checked, or saves a draft and manages it in the drafts screen. loggedInMain must run first,
 * because it sets main and signs in. record starts from main and builds each activity from the
 * Intent the previous one started.
 */
package com.caltevex.ysyspai;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.caltevex.ysyspai.activities.MainActivity;
import com.caltevex.ysyspai.activities.MediaPublishActivity;
import com.caltevex.ysyspai.activities.MyDraftActivity;
import com.caltevex.ysyspai.core.AppContext;
import com.caltevex.ysyspai.record.vitamio.ui.record.MediaPreviewActivity;
import com.caltevex.ysyspai.record.vitamio.ui.record.MediaRecorderActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 10 and 9 (and job 8's "save to drafts"): record → preview → publish or save; the drafts. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RecordTest extends JobHarness {

    private MainActivity main;

    private void loggedInMain() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Drops whatever MainActivity started on creation, so the record button's Intent is the
        // next one read.
        shadowOf(main).clearNextStartedActivities();
        login("13800000001", "123456");
    }

    /** The record button → recorder held 2 s → preview playing it → publish page with its cover. */
    private MediaPublishActivity record() {
        main.findViewById(R.id.button_record).performClick();
        MediaRecorderActivity recorder = Robolectric.buildActivity(MediaRecorderActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        recorder.findViewById(R.id.record_button).performClick();
        // Advances the looper clock 2 s between the two taps, giving the recording its length.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        recorder.findViewById(R.id.record_button).performClick();
        waitFor("the recording", recorder::isFinishing);
        MediaPreviewActivity preview = Robolectric.buildActivity(MediaPreviewActivity.class,
                shadowOf(recorder).getNextStartedActivity()).setup().get();
        preview.findViewById(R.id.titleRightTextView).performClick();
        MediaPublishActivity publish = Robolectric.buildActivity(MediaPublishActivity.class,
                shadowOf(preview).getNextStartedActivity()).setup().get();
        // Waits until the capture file exists and the cover image is loaded 480 pixels wide.
        waitFor("the cover", () -> new File(publish.getIntent().getStringExtra("capture")).exists()
                && publish.coverImage.getDrawable().getIntrinsicWidth() == 480);
        return publish;
    }

    /**
     * Finds a work by exact title in the server state. Returns null when none matches.
     */
    private static JsonObject work(String title) throws Exception {
        for (JsonElement w : serverState().getAsJsonArray("works")) {
            if (title.equals(w.getAsJsonObject().get("title").getAsString())) return w.getAsJsonObject();
        }
        return null;
    }

    @Test
    public void recordAndPublish() throws Exception {
        loggedInMain();
        MediaPublishActivity publish = record();
        // The path extra is the recorded video file. Its size is later compared with the bytes the
        // server serves back.
        String video = publish.getIntent().getStringExtra("path");
        publish.titleText.setText("录一段");
        publish.descText.setText("测试卡");
        publish.findViewById(R.id.button_publish).performClick();
        waitFor("upload", publish::isFinishing);
        assertEquals("发布成功!", ShadowToast.getTextOfLatestToast());
        // After publishing, the page starts an Intent whose action is needReturnToMyWorkList.
        assertEquals("needReturnToMyWorkList", shadowOf(publish).getNextStartedActivity().getAction());

        JsonObject work = work("录一段");
        assertEquals(AppContext.instance().getUserId(), work.get("userid").getAsString());
        assertEquals("测试卡", work.get("detail").getAsString());
        // The work's filepath is joined to SERVER to download the upload.
        try (InputStream in = new URL(SERVER + work.get("filepath").getAsString()).openStream()) {
            assertEquals(new File(video).length(), in.readAllBytes().length);
        }
    }

    @Test
    public void saveDraftThenListAndDelete() {
        loggedInMain();
        MediaPublishActivity publish = record();
        String video = publish.getIntent().getStringExtra("path");
        publish.findViewById(R.id.button_savetodraft).performClick();
        assertEquals("您已成功保存到草稿箱!", ShadowToast.getTextOfLatestToast());
        publish.findViewById(R.id.button_back).performClick();

        // Tab 2 shows the draft count badge; one saved draft must read 1.
        main.mTabHost.setCurrentTab(2);
        idle();
        TextView badge = (TextView) main.findViewById(R.id.num);
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("1", badge.getText().toString());
        main.findViewById(R.id.draft_container).performClick();
        MyDraftActivity drafts = Robolectric.buildActivity(MyDraftActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        View row = drafts.mRecyclerView.getChildAt(0);
        assertEquals(1, drafts.mRecyclerView.getChildCount());
        // The row's time is checked only by its yyyy-MM-dd HH:mm:ss shape.
        assertTrue(((TextView) row.findViewById(R.id.txt_time)).getText().toString().matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));

        // a tap opens the preview while the draft's video is there, and nothing while it is gone
        row.performClick();
        assertTrue(shadowOf(drafts).getNextStartedActivity().getBooleanExtra("fromDraft", false));
        // Renaming the video away makes it missing without deleting it. It is renamed back so the
        // delete step can check that the file goes.
        File gone = new File(video + ".gone");
        assertTrue(new File(video).renameTo(gone));
        row.performClick();
        assertNull(shadowOf(drafts).getNextStartedActivity());
        assertTrue(gone.renameTo(new File(video)));

        drafts.titleRightTextView.performClick();
        idle();
        assertEquals("结束编辑", drafts.titleRightTextView.getText().toString());
        row = drafts.mRecyclerView.getChildAt(0);
        assertEquals(View.VISIBLE, row.findViewById(R.id.button_delete).getVisibility());
        row.findViewById(R.id.button_delete).performClick();
        idle();
        assertEquals(0, drafts.mRecyclerView.getChildCount());
        // Deleting the row empties the list, the draft store and the video file.
        assertEquals(0, MyDraftActivity.draftSize());
        assertFalse(new File(video).exists());
    }
}
