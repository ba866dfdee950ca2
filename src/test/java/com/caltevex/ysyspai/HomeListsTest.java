/*
 * Exercises the home screen's hot, attention and resource lists, the discovery page and the
 * keyword search against the server's own data. homeList builds MainActivity, discards the first
 * activity it starts, switches tab and waits until that tab's pull-to-refresh list has rows. The
 * tests then compare rows with direct API replies or serverState, and drag the list with pull to
 * page or reload. started pops the next launched Intent, checks its target, and returns the id it
 * carries. The main field holds the MainActivity whose launches started reads.
 */
package com.caltevex.ysyspai;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.caltevex.ysyspai.activities.DiscoveryActivity;
import com.caltevex.ysyspai.activities.FindActivity;
import com.caltevex.ysyspai.activities.MainActivity;
import com.caltevex.ysyspai.activities.MemberSpaceActivity;
import com.caltevex.ysyspai.activities.ResourceDetailActivity;
import com.caltevex.ysyspai.activities.WorkDetailActivity;
import com.caltevex.ysyspai.core.AppContext;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 2-5: Home's hot, attention and resource lists, discovery and the keyword search. */
public class HomeListsTest extends JobHarness {

    /**
     * Set by homeList, or directly by the discovery test. Tests pass it to started to read the
     * intents a tap launched.
     */
    private MainActivity main;

    /** MainActivity as the launcher starts it (the guide it opens first is skipped). */
    private RecyclerView homeList(int tab, int listId) {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Discards the activity MainActivity starts first, so the next read returns the one a tap
        // opens.
        shadowOf(main).getNextStartedActivity();
        // The tab index selects the button: 0 hot, 1 attention, 2 resource. Any other index throws
        // ArrayIndexOutOfBoundsException.
        main.findViewById(new int[]{R.id.hot, R.id.attention, R.id.resource}[tab]).performClick();
        idle();
        // The pull-to-refresh view wraps the RecyclerView. getRefreshableView is the list itself,
        // and the list's parent is what pull drags.
        RecyclerView list = ((PullToRefreshRecyclerView) main.findViewById(listId)).getRefreshableView();
        waitFor("list", () -> list.getAdapter().getItemCount() > 0);
        return list;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Fails unless the next started Intent targets cls, and returns its int extra, or -1 when
     * absent. If nothing was started, the null Intent throws NullPointerException.
     */
    private static int started(Activity activity, Class<?> cls, String extra) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return intent.getIntExtra(extra, -1);
    }

    /**
     * Pages 1 and 2 are fetched straight from the API first, so the grid's counts and first tile
     * can be checked against them.
     */
    @Test
    public void hotGridPagesReloadsAndOpensDetail() throws Exception {
        JsonArray page1 = call("POST", "/api/v1/hot/list", null, "{\"page\":1}").getAsJsonArray("result");
        JsonArray page2 = call("POST", "/api/v1/hot/list", null, "{\"page\":2}").getAsJsonArray("result");
        RecyclerView list = homeList(0, R.id.recyclerview_hot);
        assertEquals(page1.size(), list.getAdapter().getItemCount());
        JsonObject first = page1.get(0).getAsJsonObject();
        View row = list.getChildAt(0);
        assertEquals(first.get("title").getAsString(), text(row, R.id.txt_hottitle));
        assertEquals(first.get("watchcount").getAsString(), text(row, R.id.txt_watchcount));
        assertEquals(first.get("likecount").getAsString(), text(row, R.id.txt_favcount));

        // pull up at the end appends page 2
        View pullView = (View) list.getParent();
        // At the last row of page 1, an upward drag (negative dy) pulls up and appends page 2.
        // With 10 works per page, for example, the count must reach 10 + 10 = 20.
        list.scrollToPosition(page1.size() - 1);
        idle();
        pull(pullView, -400);
        waitFor("page 2", () -> list.getAdapter().getItemCount() == page1.size() + page2.size());

        // pull down at the top reloads page 1 alone
        list.scrollToPosition(0);
        idle();
        // A positive dy at the top pulls down. The grid must end up holding page 1 alone, not page
        // 1 twice.
        pull(pullView, 400);
        // a tap and a scroll before the reply: nothing is opened or bound from the emptied grid
        list.getChildAt(1).performClick();
        list.scrollBy(0, 400);
        waitFor("page 1 again", () -> list.getAdapter().getItemCount() == page1.size());
        idle();

        // Once the reload is done, the second tile opens WorkDetailActivity with the id of page
        // 1's second work.
        list.getChildAt(1).performClick();
        assertEquals(page1.get(1).getAsJsonObject().get("id").getAsInt(),
                started(main, WorkDetailActivity.class, WorkDetailActivity.EXTRA_USERWORK_ID));
    }

    /**
     * A fresh account follows user 3, so its attention list must hold exactly user 3's works. The
     * first row is then liked, unliked, and opened by avatar and by row.
     */
    @Test
    public void attentionListLikesUnlikesAndOpens() throws Exception {
        String phone = "139" + uniqueDigits();
        JsonObject me = call("POST", "/api/v1/user/signup", null,
                "{\"platform\":\"Phone\",\"username\":\"" + phone + "\",\"password\":\"pw1\"}").getAsJsonObject("result");
        int myId = me.getAsJsonObject("user").get("id").getAsInt();
        call("POST", "/api/v1/user/addAttentionUser", me.get("token").getAsString(), "{\"attentionuserid\":3}");
        login(phone, "pw1");

        RecyclerView list = homeList(1, R.id.recyclerview_attention);
        // Counted as a long so assertEquals compares it as a long with the adapter's int count
        // widened.
        long ofUser3 = 0;
        for (JsonElement w : serverState().getAsJsonArray("works")) {
            ofUser3 += w.getAsJsonObject().get("userid").getAsInt() == 3 ? 1 : 0;
        }
        assertEquals(ofUser3, list.getAdapter().getItemCount());

        // a pull-down reload, scrolled before its reply: no row is bound from the emptied list
        int rows = list.getAdapter().getItemCount();
        pull((View) list.getParent(), 400);
        list.scrollBy(0, 400);
        waitFor("reloaded", () -> list.getAdapter().getItemCount() == rows);
        idle();

        View row = list.getChildAt(0);
        TextView like = (TextView) row.findViewById(R.id.txt_favcount);
        // The like count shown before tapping. A like must raise it to count + 1, and an unlike
        // must bring it back.
        int count = Integer.parseInt(like.getText().toString());
        // The first work in this token's attention reply is taken as the first row's work. mine is
        // the exact JSON text of its like record, searched for as a substring of the server's
        // likes array, so the match depends on the server writing userid before userworkid with no
        // spaces.
        String workId = call("POST", "/api/v1/attention/list", me.get("token").getAsString(), "{}")
                .getAsJsonArray("result").get(0).getAsJsonObject().get("id").getAsString();
        String mine = "{\"userid\":" + myId + ",\"userworkid\":" + workId + "}";

        like.performClick();
        waitFor("like", () -> like.getText().toString().equals(String.valueOf(count + 1)));
        assertTrue(serverState().getAsJsonArray("likes").toString().contains(mine));
        // Lets ButterKnife accept the second click on the same button.
        idle();
        like.performClick();
        waitFor("unlike", () -> like.getText().toString().equals(String.valueOf(count)));
        assertFalse(serverState().getAsJsonArray("likes").toString().contains(mine));

        idle();
        // The avatar opens user 3's MemberSpaceActivity. The row itself opens the work.
        row.findViewById(R.id.img_usericon).performClick();
        assertEquals(3, started(main, MemberSpaceActivity.class, "user_id"));
        idle();
        row.performClick();
        assertEquals(Integer.parseInt(workId), started(main, WorkDetailActivity.class, WorkDetailActivity.EXTRA_USERWORK_ID));
    }

    /**
     * The resource grid holds the server's resources, and after a reload its second tile opens
     * ResourceDetailActivity. That screen puts the chosen resource in AppContext and plays the
     * clip.
     */
    @Test
    public void resourceGridOpensDetailThatPlaysTheClip() throws Exception {
        JsonArray resources = serverState().getAsJsonArray("resources");
        RecyclerView list = homeList(2, R.id.recyclerview_resource);
        assertEquals(resources.size(), list.getAdapter().getItemCount());
        // a pull-down reload: a tap before its reply opens nothing
        pull((View) list.getParent(), 400);
        list.getChildAt(1).performClick();
        waitFor("reloaded", () -> list.getAdapter().getItemCount() == resources.size());
        idle();
        JsonObject second = resources.get(1).getAsJsonObject();
        assertEquals(second.get("title").getAsString(), text(list.getChildAt(1), R.id.txt_title));
        assertEquals(second.get("downloadcount").getAsString(), text(list.getChildAt(1), R.id.txt_downloadcount));

        list.getChildAt(1).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        ResourceDetailActivity detail = Robolectric.buildActivity(ResourceDetailActivity.class, intent).setup().get();
        assertEquals(second.get("id").getAsString(), AppContext.instance().currentResourceInfo.getId());
        // Advances the main looper's clock by 2.1 s; the player must then read 00:02 of 00:04 with
        // its play button selected.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        assertEquals("00:02", text(detail.getWindow().getDecorView(), R.id.time_current));
        assertEquals("00:04", text(detail.getWindow().getDecorView(), R.id.time_total));
        assertTrue(detail.findViewById(R.id.play_btn).isSelected());
    }

    /**
     * Discovery must first show 10 tags and 6 works. change1 and change2 each fetch again, and the
     * wait ends only when both the tags and the works differ from before.
     */
    @Test
    public void discoveryChangesAndKeywordSearch() throws Exception {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(main).getNextStartedActivity();
        // The main screen's search button opens DiscoveryActivity.
        main.findViewById(R.id.button_search).performClick();
        DiscoveryActivity discovery = Robolectric.buildActivity(DiscoveryActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        waitFor("hot tags and works", () -> discovery.mTagView.getChildCount() == 10
                && discovery.mRecyclerView.getAdapter().getItemCount() == 6);
        idle();
        // id 0 takes each tag child's own text. The works take each row's title view.
        List<String> tags = texts(discovery.mTagView, 0);
        List<String> works = texts(discovery.mRecyclerView, R.id.title);

        // each "change" asks again (the server shuffles)
        discovery.findViewById(R.id.change1).performClick();
        // Lets ButterKnife accept the second change click.
        idle();
        discovery.findViewById(R.id.change2).performClick();
        waitFor("changed", () -> !texts(discovery.mTagView, 0).equals(tags)
                && !texts(discovery.mRecyclerView, R.id.title).equals(works));
        discovery.mRecyclerView.getChildAt(0).performClick();
        started(discovery, WorkDetailActivity.class, WorkDetailActivity.EXTRA_USERWORK_ID);

        idle();
        discovery.findViewById(R.id.search_title).performClick();
        FindActivity find = Robolectric.buildActivity(FindActivity.class,
                shadowOf(discovery).getNextStartedActivity()).setup().get();
        RecyclerView results = (RecyclerView) find.findViewById(R.id.listview);

        // empty keyword refused
        find.findViewById(R.id.search_button).performClick();
        assertEquals("关键字不能为空!!", ShadowToast.getTextOfLatestToast());

        idle();
        ((TextView) find.findViewById(R.id.search_view)).setText("熊");
        find.findViewById(R.id.search_button).performClick();
        // The expected titles are the server's works whose title plus detail contain the keyword.
        // Each is inserted at index 0, so the list runs in reverse of the server's order, the
        // order the results must show.
        List<String> expected = new ArrayList<>();
        for (JsonElement w : serverState().getAsJsonArray("works")) {
            JsonObject o = w.getAsJsonObject();
            if ((o.get("title").getAsString() + o.get("detail").getAsString()).contains("熊")) {
                expected.add(0, o.get("title").getAsString());
            }
        }
        // Guards against an empty expected list, which would trivially match empty results.
        assertNotEquals(0, expected.size());
        waitFor("results", () -> results.getAdapter().getItemCount() > 0);
        idle();
        assertEquals(expected, texts(results, R.id.title));
        results.getChildAt(0).performClick();
        started(find, WorkDetailActivity.class, WorkDetailActivity.EXTRA_USERWORK_ID);

        idle();
        // Cancel must finish the search screen.
        find.findViewById(R.id.cancel).performClick();
        assertTrue(find.isFinishing());
    }

    /** The texts shown in a list's rows (the row's TextView by id, or the child itself). */
    private static List<String> texts(ViewGroup parent, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            texts.add(((TextView) (id == 0 ? child : child.findViewById(id))).getText().toString());
        }
        return texts;
    }
}
