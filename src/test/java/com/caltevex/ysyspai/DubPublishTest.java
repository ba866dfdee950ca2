/*
 * Robolectric tests that drive the dub flow end to end: a clip is opened from the Resources tab,
 * the dub screen prepares a mute video and subtitles, a take is recorded over playback and mixed,
 * and the result goes through the edit and publish screens before the server's state is checked.
 * Screens are chained by building each next activity from the intent the previous one started.
 * Other tests cover a lost subtitle file, publishing while logged out, closing mid-dub and a
 * failed download. Reflection reaches private fields to open race windows and check cleanup, and
 * ffprobe checks the codecs of the files written.
 */
package com.caltevex.ysyspai;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.cyberplayer.core.BVideoView;
import com.caltevex.ysyspai.activities.MainActivity;
import com.caltevex.ysyspai.activities.MediaPublishActivity;
import com.caltevex.ysyspai.activities.ResourceDetailActivity;
import com.caltevex.ysyspai.activities.ResourceVideoEditActivity;
import com.caltevex.ysyspai.commons.RecordPathInfo;
import com.caltevex.ysyspai.core.AppContext;
import com.caltevex.ysyspai.module.ResourceInfo;
import com.caltevex.ysyspai.record.MediaDubActivity;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 7 and 8: dub a clip from the Resources tab, publish the result, back to My works. */
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the cover is decoded from the captured jpg
public class DubPublishTest extends JobHarness {

    @Test
    public void dubClipAndPublishItAsNewWork() throws Exception {
        ActivityController<MainActivity> mainController = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = mainController.get();
        // Dropping the queued guide intent makes the later start() call on main pick up the detail
        // screen's intent instead.
        shadowOf(main).clearNextStartedActivities(); // the guide
        login("13800000001", "123456");
        // My works seen once before, so the return must reload it
        main.mTabHost.setCurrentTab(2);
        // My works must have loaded rows once before the test leaves the tab.
        waitFor("my works", () -> firstTitle(main, R.id.recyclerview_mywork) != null);
        main.mTabHost.setCurrentTab(0);
        idle();

        main.findViewById(R.id.resource).performClick();
        waitFor("resources", () -> firstTitle(main, R.id.recyclerview_resource) != null);
        list(main, R.id.recyclerview_resource).getChildAt(0).performClick();
        ResourceDetailActivity detail = start(ResourceDetailActivity.class, main);
        waitFor("clip playing", () -> ((BVideoView) detail.findViewById(R.id.video_view)).isPlaying());
        detail.findViewById(R.id.button_dub).performClick();

        // downloads, mute video, subtitles, then the record button
        MediaDubActivity dub = start(MediaDubActivity.class, detail);
        // The record button showing and the spinner gone together mark the end of preparation.
        waitFor("mute video", () -> dub.mRecordButton.getVisibility() == View.VISIBLE && dub.mLoadingView.getVisibility() == View.GONE);
        // Rebuilds the file layout from the current resource id so the test can inspect what the
        // dub screen wrote.
        RecordPathInfo paths = RecordPathInfo.createFromResourceId(AppContext.instance().currentResourceInfo.getId());
        // A single h264 line means one video stream and no audio track, so the video is mute.
        assertEquals("h264\n", probe(paths.muteVideoFile));
        idle();
        dub.mRecordButton.performClick();
        waitFor("mute video playing", () -> dub.mVideoView.isPlaying());
        // After 3300 ms of looper time the clock reads 00:03, and subtitle entry 2 is active
        // because its cue of 2.7 to 4.0 s covers 3.3 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3300));
        assertEquals("00:03", dub.mCurrPostion.getText().toString());
        assertEquals(2, subtitleIndex(dub)); // 00:02,700 --> 00:04,000
        // A further 1700 ms brings playback to 5.0 s, by which point the clip has ended and mixing
        // has begun.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1700));
        assertEquals(View.VISIBLE, dub.mLoadingView.getVisibility()); // mixing
        waitFor("result playing", () -> dub.mLoadingView.getVisibility() == View.GONE && dub.mVideoView.isPlaying());
        assertTrue(new File(paths.dubFile).length() > 0);
        // The mixed result carries the original video stream plus an aac audio stream.
        assertEquals("h264\naac\n", probe(paths.outputResultVideoFile));
        // a tap whose play request reaches the player's lock just as the preview ends
        Thread events = (Thread) field(dub, "mHandlerThread");
        // The test thread holds the player's lock, so the play request posted to mHandlerThread
        // must wait. Six seconds of looper time let the preview end while it waits. Releasing the
        // lock then lets the delayed request through, and playback must still start.
        synchronized (field(dub, "SYNC_Playing")) {
            dub.mRecordButton.performClick();
            // BLOCKED is the JVM state of a thread waiting to enter a monitor, here the one held
            // above.
            waitFor("play request at the lock", () -> events.getState() == Thread.State.BLOCKED);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        }
        waitFor("preview played again", () -> dub.mVideoView.isPlaying());

        dub.findViewById(R.id.title_next).performClick();
        ResourceVideoEditActivity edit = start(ResourceVideoEditActivity.class, dub);
        edit.findViewById(R.id.titleRightTextView).performClick();
        MediaPublishActivity publish = start(MediaPublishActivity.class, edit);
        waitFor("cover", () -> publish.coverImage.getDrawable() instanceof BitmapDrawable);
        // A unique title lets the lookup below find this run's work among any left by earlier
        // runs.
        String title = "配音" + uniqueDigits();
        publish.titleText.setText(title);
        publish.descText.setText("测试卡配音");
        publish.findViewById(R.id.button_publish).performClick();
        waitFor("upload", publish::isFinishing);
        assertEquals("发布成功!", ShadowToast.getTextOfLatestToast());

        JsonObject work = null;
        for (JsonElement w : serverState().getAsJsonArray("works")) {
            if (w.getAsJsonObject().get("title").getAsString().equals(title)) work = w.getAsJsonObject();
        }
        assertNotNull(work);
        assertEquals(AppContext.instance().getUserId(), work.get("userid").getAsString());
        assertEquals("测试卡配音", work.get("detail").getAsString());
        assertEquals(new File(paths.outputResultVideoFile).length(), fetch(work.get("filepath").getAsString()));
        assertTrue(fetch(work.get("thumbpath").getAsString()) > 0);

        // Delivers the intent that publish started to the existing main activity, which is
        // expected to switch to My works.
        mainController.newIntent(shadowOf(publish).getNextStartedActivity());
        assertEquals(2, main.mTabHost.getCurrentTab());
        waitFor("my works refreshed", () -> title.equals(firstTitle(main, R.id.recyclerview_mywork)));
        // each of my works is listed once
        Thread.sleep(500);
        idle();
        int mine = 0;
        for (JsonElement w : serverState().getAsJsonArray("works")) {
            mine += w.getAsJsonObject().get("userid").getAsString().equals(AppContext.instance().getUserId()) ? 1 : 0;
        }
        // The list is expected to hold this user's works, capped at 20 rows.
        assertEquals(Math.min(mine, 20), list(main, R.id.recyclerview_mywork).getAdapter().getItemCount());
    }

    @Test
    public void missingSubtitlesAndPublishLoggedOut() throws Exception {
        ResourceInfo clip = firstClip();
        ResourceDetailActivity detail = dubTapped(clip);
        MediaDubActivity dub = start(MediaDubActivity.class, detail);
        File srt = new File(RecordPathInfo.createFromResourceId(clip.getId()).srtFile);
        // the downloaded subtitles are lost before they are read
        waitFor("subtitles downloaded", srt::exists);
        assertTrue(srt.delete());
        waitFor("subtitles read", () -> "丢失字幕文件 :(".equals(ShadowToast.getTextOfLatestToast()));
        idle();
        assertEquals(View.GONE, dub.mLoadingView.getVisibility());
        dub.mRecordButton.performClick();
        idle();
        assertFalse(dub.mVideoView.isPlaying());
        // With no mute video ready, the record tap is refused with a toast and nothing plays.
        assertEquals("提取静音视频失败或正在提取静音视频中,无法继续下面的配音 :(", ShadowToast.getTextOfLatestToast());

        // logged out, publish asks for login first and sends nothing
        int works = serverState().getAsJsonArray("works").size();
        dub.findViewById(R.id.title_next).performClick();
        ResourceVideoEditActivity edit = start(ResourceVideoEditActivity.class, dub);
        edit.findViewById(R.id.titleRightTextView).performClick();
        MediaPublishActivity publish = start(MediaPublishActivity.class, edit);
        publish.findViewById(R.id.button_publish).performClick();
        waitFor("login dialog", () -> publish.getSupportFragmentManager().findFragmentByTag("LoginDialogFragment") != null);
        assertFalse(publish.isFinishing());
        assertEquals(works, serverState().getAsJsonArray("works").size());
    }

    @Test
    public void closedWhileDubbing() throws Exception {
        ResourceInfo clip = firstClip();
        ResourceDetailActivity detail = dubTapped(clip);
        // The controller is kept so the activity's lifecycle can be driven to destroy
        // mid-recording.
        ActivityController<MediaDubActivity> controller = Robolectric.buildActivity(MediaDubActivity.class, shadowOf(detail).getNextStartedActivity()).setup();
        MediaDubActivity dub = controller.get();
        waitFor("mute video", () -> dub.mRecordButton.getVisibility() == View.VISIBLE && dub.mLoadingView.getVisibility() == View.GONE);
        idle();
        dub.mRecordButton.performClick();
        waitFor("dubbing", () -> dub.mVideoView.isPlaying());
        controller.pause().stop().destroy();
        // the mic and the dub file are let go, and the position is no longer polled
        assertFalse("still recording", ((Thread) field(field(dub, "mMp3Recorder"), "mThread")).isAlive());
        // The label is cleared and a second of looper time passes, so any polling still scheduled
        // would write into it again.
        dub.mCurrPostion.setText("");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("", dub.mCurrPostion.getText().toString());
    }

    @Test
    public void failedDownloadEndsTheWaitForTheOthers() throws Exception {
        ResourceInfo clip = firstClip();
        // Points the subtitle at a path that fails to download while the other downloads go ahead.
        clip.setSubtitle("/media/none.srt");
        ResourceDetailActivity detail = dubTapped(clip);
        MediaDubActivity dub = start(MediaDubActivity.class, detail);
        waitFor("download failed", () -> "台词下载失败".equals(ShadowToast.getTextOfLatestToast()));
        // Scans every live thread's stack for a frame naming ResourceDownloadManager, so no thread
        // may still be blocked on the downloads.
        waitFor("no thread left waiting", () -> Thread.getAllStackTraces().values().stream()
                .noneMatch(stack -> Arrays.toString(stack).contains("ResourceDownloadManager")));
        assertEquals(View.GONE, dub.mLoadingView.getVisibility());
    }

    /** The server's first clip, as the Resources tab hands it on. */
    private static ResourceInfo firstClip() throws Exception {
        // Deserialises the first entry of the server's resource list into the type the detail
        // screen takes.
        return new Gson().fromJson(serverState().getAsJsonArray("resources").get(0), ResourceInfo.class);
    }

    /** The clip's detail screen, its Dub button tapped. */
    private static ResourceDetailActivity dubTapped(ResourceInfo clip) {
        // Built straight from the detail screen's own intent factory, skipping the main screen and
        // login.
        ResourceDetailActivity detail = Robolectric.buildActivity(ResourceDetailActivity.class,
                ResourceDetailActivity.newIntent(RuntimeEnvironment.getApplication(), clip)).setup().get();
        detail.findViewById(R.id.button_dub).performClick();
        return detail;
    }

    /**
     * Consumes the next intent that from has started and brings up an activity of type from it, so
     * from must already have started that activity.
     */
    private static <T extends Activity> T start(Class<T> type, Activity from) {
        return Robolectric.buildActivity(type, shadowOf(from).getNextStartedActivity()).setup().get();
    }

    private static String firstTitle(Activity activity, int id) {
        RecyclerView list = list(activity, id);
        // Returns null while the view is absent or has no rows, which waitFor treats as not loaded
        // yet.
        return list == null || list.getChildCount() == 0 ? null
                : ((TextView) list.getChildAt(0).findViewById(R.id.txt_title)).getText().toString();
    }

    // the RecyclerView inside a pull-to-refresh view
    private static RecyclerView list(Activity activity, int id) {
        // Returns null when the layout has no view with that id.
        View view = activity.findViewById(id);
        return view == null ? null : find(view);
    }

    private static RecyclerView find(View view) {
        // Depth-first: only ViewGroups that are not themselves RecyclerViews are searched, and the
        // first RecyclerView found wins, so a refresh layout wrapping a list returns the inner
        // list.
        for (int i = 0; view instanceof ViewGroup && !(view instanceof RecyclerView) && i < ((ViewGroup) view).getChildCount(); i++) {
            RecyclerView list = find(((ViewGroup) view).getChildAt(i));
            if (list != null) return list;
        }
        return view instanceof RecyclerView ? (RecyclerView) view : null;
    }

    private static int subtitleIndex(MediaDubActivity dub) throws Exception {
        // getDeclaredField looks only at the exact runtime class of the subtitle view, not its
        // superclasses.
        Field index = dub.mSrtView.getClass().getDeclaredField("index");
        index.setAccessible(true);
        return index.getInt(dub.mSrtView);
    }

    /**
     * Reads a private field declared directly on the owner's runtime class, which the lock and
     * thread tricks above depend on.
     */
    private static Object field(Object owner, String name) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    // the streams' codecs, one a line
    private static String probe(String path) throws Exception {
        // Needs ffprobe on the PATH; csv=p=0 prints bare codec names, one line per stream.
        Process p = new ProcessBuilder("ffprobe", "-v", "error", "-show_entries", "stream=codec_name", "-of", "csv=p=0", path).start();
        // Standard output is read to the end before waiting, and the exit code is not checked.
        String out = new String(p.getInputStream().readAllBytes());
        p.waitFor();
        return out;
    }

    private static long fetch(String path) throws Exception {
        // Downloads the server path in full and returns its byte count, which is compared with
        // local file sizes above.
        try (InputStream in = new URL(SERVER + path).openStream()) {
            return in.readAllBytes().length;
        }
    }
}
