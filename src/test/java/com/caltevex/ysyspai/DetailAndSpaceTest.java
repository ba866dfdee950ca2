/*
 * Runs Robolectric tests of the work detail, my-space and member-space screens against the server
 * reached through JobHarness. Small helpers make accounts, count matching records in serverState,
 * unwrap pull-to-refresh lists and read labels. reloadScrolled and followTwice bundle checks
 * repeated for several lists. Each test seeds server data with call, drives the views and compares
 * the shown text, tags and drawable levels with the server's records. It waits with waitFor
 * wherever a reply arrives later.
 */
package com.caltevex.ysyspai;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.caltevex.ysyspai.activities.EditMyInfoActivity;
import com.caltevex.ysyspai.activities.MainActivity;
import com.caltevex.ysyspai.activities.MemberSpaceActivity;
import com.caltevex.ysyspai.activities.WorkDetailActivity;
import com.caltevex.ysyspai.core.AppContext;
import com.caltevex.ysyspai.module.MyworkItem;
import com.caltevex.ysyspai.module.UserWorkCommentEntity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 10: work detail, my space and member space, run from MainActivity while logged in. */
public class DetailAndSpaceTest extends JobHarness {

    /** A new phone account on the server: its {token, user}. */
    private static JsonObject signup(String name) throws Exception {
        // No platformid is sent; callers read the new user and its token from the returned result.
        return call("POST", "/api/v1/user/signup", null,
                "{\"username\":\"" + name + "\",\"password\":\"pw\",\"platform\":\"Phone\"}").getAsJsonObject("result");
    }

    /**
     * Counts entries of a server list whose two integer fields both match, e.g. likes by userid
     * and userworkid, which gives 0 or 1 for a toggle.
     */
    private static int count(String list, String key1, int value1, String key2, int value2) throws Exception {
        int n = 0;
        for (JsonElement e : serverState().getAsJsonArray(list)) {
            JsonObject o = e.getAsJsonObject();
            if (o.get(key1).getAsInt() == value1 && o.get(key2).getAsInt() == value2) n++;
        }
        return n;
    }

    private static RecyclerView list(android.app.Activity a, int id) {
        // The pull-to-refresh wrapper is found by id and its inner RecyclerView returned, so
        // children and adapter are the real list's.
        return ((PullToRefreshRecyclerView) a.findViewById(id)).getRefreshableView();
    }

    private static String text(android.app.Activity a, int id) {
        // Going through the decor view lets one lookup serve both activities and row views.
        return text(a.getWindow().getDecorView(), id);
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    @Test
    public void workDetailFromHotList() throws Exception {
        String name = "detail" + uniqueDigits();
        int myId = signup(name).getAsJsonObject("user").get("id").getAsInt();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Popping the guide intent MainActivity starts keeps later getNextStartedActivity calls
        // pointing at the screens the test opens.
        shadowOf(main).getNextStartedActivity(); // the guide
        login(name, "pw");
        // The first work of hot page 1 is the one the list's first row opens.
        JsonObject work = call("POST", "/api/v1/hot/list", null, "{\"page\":1}").getAsJsonArray("result").get(0).getAsJsonObject();
        int workId = work.get("id").getAsInt(), authorId = work.get("userid").getAsInt();
        // another user's comment is listed
        String other = signup("other" + uniqueDigits()).get("token").getAsString();
        call("POST", "/api/v1/userwork/addUserworkComment", other, "{\"userworkid\":" + workId + ",\"comment\":\"第一条\"}");

        waitFor("hot list", () -> list(main, R.id.recyclerview_hot).getChildCount() > 0);
        list(main, R.id.recyclerview_hot).getChildAt(0).performClick();
        // The row's click started WorkDetailActivity; building from that intent carries the work
        // id.
        WorkDetailActivity d = Robolectric.buildActivity(WorkDetailActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // Waits for more than one list item, so the other user's comment has arrived.
        waitFor("detail", () -> d.txtNickname.getText().length() > 0 && d.mListView.getAdapter().getCount() > 1);
        assertEquals(work.get("nickname").getAsString(), d.txtNickname.getText().toString());
        assertEquals(work.get("title").getAsString(), d.txtTitle.getText().toString());
        assertEquals(work.get("playcount").getAsString(), d.txtPlaycount.getText().toString());
        assertEquals(work.get("updated_at").getAsString(), d.txtTime.getText().toString());
        assertEquals(work.get("likecount").getAsString(), d.txtLikecount.getText().toString());
        ListView comments = d.mListView;
        // The comment sits just before the list's last item, at count - 2.
        assertEquals("第一条", ((UserWorkCommentEntity) comments.getItemAtPosition(comments.getCount() - 2)).getCommentcontent());

        // like, then unlike
        int likes = Integer.parseInt(d.txtLikecount.getText().toString());
        // The like count's tag is 1 when liked and 0 when not, and its text goes up one and back,
        // matching the server's likes.
        d.txtLikecount.performClick();
        waitFor("liked", () -> Integer.valueOf(1).equals(d.txtLikecount.getTag()));
        assertEquals(String.valueOf(likes + 1), d.txtLikecount.getText().toString());
        assertEquals(1, count("likes", "userid", myId, "userworkid", workId));
        d.txtLikecount.performClick();
        waitFor("unliked", () -> Integer.valueOf(0).equals(d.txtLikecount.getTag()));
        assertEquals(String.valueOf(likes), d.txtLikecount.getText().toString());
        assertEquals(0, count("likes", "userid", myId, "userworkid", workId));

        // follow, then unfollow the author
        d.buttonGuanzhu.performClick();
        // The follow button shows its state as drawable level 1 or 0, and the server's follows
        // list must agree.
        waitFor("followed", () -> d.buttonGuanzhu.getDrawable().getLevel() == 1);
        assertEquals(1, count("follows", "userid", myId, "attentionuserid", authorId));
        d.buttonGuanzhu.performClick();
        waitFor("unfollowed", () -> d.buttonGuanzhu.getDrawable().getLevel() == 0);
        assertEquals(0, count("follows", "userid", myId, "attentionuserid", authorId));

        // an empty comment is refused, a comment is sent
        d.findViewById(R.id.comment_send).performClick();
        // The empty check toasts without sending anything, so the server has no comment from this
        // user.
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
        assertEquals(0, count("comments", "userid", myId, "userworkid", workId));
        idle();
        d.txtCommentInput.setText("配得好");
        // With listed items before sending, the list holds listed + 1 after, with the new comment
        // at listed - 1 and the counter showing listed, e.g. 3 items become 4, the comment at
        // index 2 and the counter 3.
        int listed = comments.getAdapter().getCount();
        d.findViewById(R.id.comment_send).performClick();
        waitFor("comment", () -> comments.getAdapter().getCount() == listed + 1);
        assertEquals("配得好", ((UserWorkCommentEntity) comments.getItemAtPosition(listed - 1)).getCommentcontent());
        assertEquals(String.valueOf(listed), d.txtCommitcount.getText().toString());
        assertEquals(1, count("comments", "userid", myId, "userworkid", workId));

        // share: a platform answers, copy puts the URL on the clipboard
        d.findViewById(R.id.txt_share).performClick();
        // The share popup is the application's latest PopupWindow.
        PopupWindow popup = shadowOf(d.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        // The popup is settled before its weixin row is tapped.
        idle();
        popup.getContentView().findViewById(R.id.weixin).performClick();
        waitFor("shared", () -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));
        popup.getContentView().findViewById(R.id.copy_url).performClick();
        ClipboardManager cm = (ClipboardManager) d.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied link is the server base followed by the work's filepath.
        assertEquals(SERVER + work.get("filepath").getAsString(), cm.getPrimaryClip().getItemAt(0).getText().toString());

        // back closes the popup first
        d.onBackPressed();
        assertFalse(popup.isShowing());
        assertFalse(d.isFinishing());

        idle();
        // The author icon opens MemberSpaceActivity with the author's id as user_id; with the
        // popup gone, back now finishes the screen.
        d.findViewById(R.id.usericon).performClick();
        Intent space = shadowOf(d).getNextStartedActivity();
        assertEquals(MemberSpaceActivity.class.getName(), space.getComponent().getClassName());
        assertEquals(authorId, space.getIntExtra("user_id", 0));
        d.onBackPressed();
        assertTrue(d.isFinishing());
    }

    /** The work's detail screen, opened as a list row opens it. */
    private static WorkDetailActivity detail(int workId) {
        // Only the work id extra is set, so the screen loads the rest itself.
        return Robolectric.buildActivity(WorkDetailActivity.class, new Intent().putExtra(WorkDetailActivity.EXTRA_USERWORK_ID, workId)).setup().get();
    }

    @Test
    public void workDetailKeepsACommentItCannotSend() throws Exception {
        // a work that is gone: its detail fails to load, and a comment is refused on the screen
        WorkDetailActivity gone = detail(99999);
        waitFor("load refused", () -> "作品不存在".equals(ShadowToast.getTextOfLatestToast()));
        gone.txtCommentInput.setText("配得好");
        gone.findViewById(R.id.comment_send).performClick();
        assertEquals("配得好", gone.txtCommentInput.getText().toString());

        // not logged in: the server refuses the comment; the text stays and the failure shows
        WorkDetailActivity d = detail(26);
        // Waiting for the header first makes sure the refusal comes from sending, not from
        // loading.
        waitFor("detail", () -> d.txtNickname.getText().length() > 0);
        d.txtCommentInput.setText("配得好");
        d.findViewById(R.id.comment_send).performClick();
        waitFor("send failure", () -> "评论发送失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("配得好", d.txtCommentInput.getText().toString());
    }

    @Test
    public void workDetailCountsCommentsPastTheFirstPage() throws Exception {
        String name = "pages" + uniqueDigits();
        signup(name);
        login(name, "pw");
        String other = signup("other" + uniqueDigits()).get("token").getAsString();
        // 21 more comments make the work's comments span more than one page.
        for (int i = 0; i < 21; i++) call("POST", "/api/v1/userwork/addUserworkComment", other, "{\"userworkid\":26,\"comment\":\"好\"}");
        // The server's commentcount, read after the additions, is the number the counter must
        // show.
        int total = call("POST", "/api/v1/userwork/details", null, "{\"userworkid\":26}").getAsJsonObject("result").get("commentcount").getAsInt();
        WorkDetailActivity d = detail(26);
        // More than 20 items means a full page has loaded; one send is then expected to make 22.
        waitFor("detail", () -> d.txtNickname.getText().length() > 0 && d.mListView.getAdapter().getCount() > 20);
        // The counter follows the server total rather than the listed rows, and rises by one on
        // send.
        assertEquals(String.valueOf(total), d.txtCommitcount.getText().toString());
        d.txtCommentInput.setText("配得好");
        d.findViewById(R.id.comment_send).performClick();
        waitFor("comment", () -> d.mListView.getAdapter().getCount() == 22);
        assertEquals(String.valueOf(total + 1), d.txtCommitcount.getText().toString());
    }

    /** The tab titles the indicator shows. */
    private static String tabs(View indicator) {
        // The indicator's first child is the row of tab TextViews, and titles are joined by single
        // spaces, e.g. "作品x3 转发x1 关注x2 粉丝x0".
        ViewGroup row = (ViewGroup) ((ViewGroup) indicator).getChildAt(0);
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < row.getChildCount(); i++) b.append(((TextView) row.getChildAt(i)).getText()).append(' ');
        return b.toString().trim();
    }

    /** A pull-down reload scrolled before its reply: no row is bound from the emptied list, which fills again. */
    private static void reloadScrolled(RecyclerView list) {
        waitFor("rows", () -> list.getChildCount() > 0);
        int rows = list.getAdapter().getItemCount();
        // Pulling 400 px down on the wrapper starts a reload, and scrolling 400 px while it runs
        // binds rows during the emptied state.
        pull((View) list.getParent(), 400);
        list.scrollBy(0, 400);
        // The reload must end with as many items as before the pull.
        waitFor(rows + " rows again", () -> list.getAdapter().getItemCount() == rows);
        idle();
    }

    private static int size(String list, String key, int value) throws Exception {
        int n = 0;
        for (JsonElement e : serverState().getAsJsonArray(list)) if (e.getAsJsonObject().get(key).getAsInt() == value) n++;
        // Capped at 20, so 23 matches give 20; tab titles and list sizes in these tests are
        // compared with the capped value.
        return Math.min(n, 20);
    }

    /** Taps the row's follow button twice: the level and the server's follow switch and switch back. */
    private static void followTwice(View row, int userId, int otherId) throws Exception {
        ImageView button = (ImageView) row.findViewById(R.id.button_guanzhu);
        for (int i = 0; i < 2; i++) {
            // Before each tap the level, 0 or 1, equals the server's follow count, so the two taps
            // go 0 to 1 and back, or 1 to 0 and back.
            int level = button.getDrawable().getLevel();
            assertEquals(level, count("follows", "userid", userId, "attentionuserid", otherId));
            // The previous switch is settled before the next tap.
            idle();
            button.performClick();
            waitFor("follow switched", () -> button.getDrawable().getLevel() == 1 - level);
            assertEquals(1 - level, count("follows", "userid", userId, "attentionuserid", otherId));
        }
    }

    @Test
    public void mySpaceTabShowsAccountListsAndCounts() throws Exception {
        // myId is set to 1 and me is read as the first server user, both standing for this
        // account.
        login("13800000001", "123456");
        // two more followed users: the followed list runs past the screen
        for (int i = 0; i < 2; i++) call("POST", "/api/v1/user/addAttentionUser", AppContext.instance().getToken(),
                "{\"attentionuserid\":" + signup("idol" + uniqueDigits()).getAsJsonObject("user").get("id") + "}");
        // follows is taken after the two additions, capped at 20.
        int myId = 1, follows = size("follows", "userid", myId);
        // the followed users, as a start with this account loads them
        for (JsonElement f : serverState().getAsJsonArray("follows")) {
            if (f.getAsJsonObject().get("userid").getAsInt() == myId) {
                AppContext.instance().cacheAttentionUser(Arrays.asList(f.getAsJsonObject().get("attentionuserid").getAsInt()));
            }
        }
        JsonObject me = serverState().getAsJsonArray("users").get(0).getAsJsonObject();
        // One stored draft makes the num badge read 1 and show.
        AppContext.instance().db.insert(new MyworkItem()); // a draft, as "save to drafts" stores it

        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        shadowOf(main).getNextStartedActivity(); // the guide
        main.mTabHost.setCurrentTab(2);
        idle();
        View indicator = main.findViewById(R.id.indicator);
        // Expected titles use the capped server counts; startsWith leaves out the attention and
        // fan tabs, which load later.
        String titles = "作品x" + size("works", "userid", myId) + " 转发x" + size("forwards", "userid", myId);
        waitFor("works and forwards", () -> tabs(indicator).startsWith(titles));
        assertEquals(me.get("nickname").getAsString(), text(main, R.id.nickname));
        // The placeholder sign shows here; the account's own sign appears after edit info has
        // loaded the profile, checked near the end.
        assertEquals("这家伙很懒,什么都没有留!", text(main, R.id.txt_sign));
        assertEquals("1", text(main, R.id.num));
        assertTrue(main.findViewById(R.id.num).isShown());

        // a work opens its detail
        list(main, R.id.recyclerview_mywork).getChildAt(0).findViewById(R.id.img_cover).performClick();
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(WorkDetailActivity.class.getName(), opened.getComponent().getClassName());

        // someone comments on it; the refresh a publish asks for, on the page already shown, counts it
        RecyclerView works = list(main, R.id.recyclerview_mywork);
        // The first row's comment count plus one, e.g. "4" becomes "5", is what the row must show
        // once the fan's comment is counted.
        String comments = String.valueOf(Integer.parseInt(text(works.getChildAt(0), R.id.txt_msgcount)) + 1);
        call("POST", "/api/v1/userwork/addUserworkComment", signup("fan" + uniqueDigits()).get("token").getAsString(),
                "{\"userworkid\":" + opened.getIntExtra(WorkDetailActivity.EXTRA_USERWORK_ID, 0) + ",\"comment\":\"好\"}");
        // Delivering the refresh intent to the running activity reloads the works page already
        // shown.
        controller.newIntent(MainActivity.newRefreshMyWorkListIntent(main, true));
        waitFor("works refreshed", () -> works.getChildCount() > 0 && comments.equals(text(works.getChildAt(0), R.id.txt_msgcount)));
        reloadScrolled(works);

        // attention: counted in the title, follow/unfollow, a row opens the member space
        ViewPager pager = (ViewPager) main.findViewById(R.id.myspace_pager);
        // Page 2 is attention, 3 fans and 1 forwards, in the same order as the titles after works
        // at 0.
        pager.setCurrentItem(2);
        waitFor("attention", () -> tabs(indicator).contains("关注x" + follows));
        View row = list(main, R.id.recyclerview_myattention).getChildAt(0);
        idle();
        // Tapping the row opens that user's member space, and its user_id is the user followTwice
        // checks.
        row.performClick();
        Intent space = shadowOf(main).getNextStartedActivity();
        assertEquals(MemberSpaceActivity.class.getName(), space.getComponent().getClassName());
        followTwice(row, myId, space.getIntExtra("user_id", 0));
        reloadScrolled(list(main, R.id.recyclerview_myattention));

        // fans: counted, follow/unfollow
        int fans = size("follows", "attentionuserid", myId);
        pager.setCurrentItem(3);
        waitFor("fans", () -> tabs(indicator).endsWith("粉丝x" + fans));
        row = list(main, R.id.recyclerview_myfans).getChildAt(0);
        idle();
        row.performClick();
        // For fans too, the user id comes from the started member-space intent.
        followTwice(row, myId, shadowOf(main).getNextStartedActivity().getIntExtra("user_id", 0));
        reloadScrolled(list(main, R.id.recyclerview_myfans));
        pager.setCurrentItem(1);
        reloadScrolled(list(main, R.id.recyclerview_myforward));

        // the header opens edit info; back in my space the sign is the account's
        idle();
        main.findViewById(R.id.my_space_header).performClick();
        Intent edit = shadowOf(main).getNextStartedActivity();
        assertEquals(EditMyInfoActivity.class.getName(), edit.getComponent().getClassName());
        // Main pauses under the edit screen and resumes after it finishes, which shows the stored
        // sign.
        controller.pause();
        EditMyInfoActivity info = Robolectric.buildActivity(EditMyInfoActivity.class, edit).setup().get();
        String sign = me.get("signtext").getAsString();
        // The wait ends once the fetched profile's sign is stored on AppContext.
        waitFor("profile", () -> sign.equals(AppContext.instance().getUserSignText()));
        info.finish();
        controller.resume();
        assertEquals(sign, text(main, R.id.txt_sign));

        // the menu button opens and closes the sliding menu
        main.findViewById(R.id.button_togger_menu1).performClick();
        // isShown also checks the parents, so it follows whether the menu is open.
        assertTrue(main.findViewById(R.id.menu_frame).isShown());
        idle();
        main.findViewById(R.id.button_togger_menu1).performClick();
        assertFalse(main.findViewById(R.id.menu_frame).isShown());
    }

    @Test
    public void memberSpaceShowsAnotherUsersHeaderAndTabs() throws Exception {
        String name = "member" + uniqueDigits();
        signup(name);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        login(name, "pw");
        // The second server user is the member viewed; signing in by userid with its stored
        // password gives the token used to follow back.
        JsonObject user = serverState().getAsJsonArray("users").get(1).getAsJsonObject();
        int id = user.get("id").getAsInt();
        // four more fans, each followed back: the member's fans and followed users run past the screen
        String token = call("POST", "/api/v1/user/signin", null, "{\"userid\":" + id + ",\"password\":\""
                + user.get("password").getAsString() + "\"}").getAsJsonObject("result").get("token").getAsString();
        // Four fans follow the member and are followed back, adding four to both the fans and the
        // followed lists.
        for (int i = 0; i < 4; i++) {
            JsonObject fan = signup("fan" + uniqueDigits());
            call("POST", "/api/v1/user/addAttentionUser", fan.get("token").getAsString(), "{\"attentionuserid\":" + id + "}");
            call("POST", "/api/v1/user/addAttentionUser", token, "{\"attentionuserid\":" + fan.getAsJsonObject("user").get("id") + "}");
        }
        MemberSpaceActivity space = Robolectric.buildActivity(MemberSpaceActivity.class, MemberSpaceActivity.newIntent(main, id)).setup().get();
        waitFor("header", () -> space.txtNickname.getText().length() > 0);
        assertEquals(user.get("nickname").getAsString(), space.txtNickname.getText().toString());
        assertEquals(user.get("signtext").getAsString(), space.txtSign.getText().toString());
        // Titles use capped counts, e.g. 23 fans appear as 粉丝x20.
        String titles = "作品x" + size("works", "userid", id) + " 转发x" + size("forwards", "userid", id)
                + " 关注x" + size("follows", "userid", id) + " 粉丝x" + size("follows", "attentionuserid", id);
        // Both the attention and fan pages are visited before all four counts are compared.
        space.mViewPager.setCurrentItem(2);
        idle();
        space.mViewPager.setCurrentItem(3);
        waitFor("counts", () -> tabs(space.mTabPageIndicator).equals(titles));

        // the fans reload; a pull-up at their end keeps them (page 2 is empty), a fan opens its member space
        RecyclerView fans = list(space, R.id.recyclerview_myfans);
        reloadScrolled(fans);
        // Scrolling to the last item puts the list at its end, so the upward pull asks for the
        // next page; with that page empty the count stays at the capped size.
        fans.scrollToPosition(fans.getAdapter().getItemCount() - 1);
        idle();
        pull((View) fans.getParent(), -400);
        // The empty page changes nothing to wait on, so a fixed 500 ms and idle let it arrive
        // before the count is checked.
        Thread.sleep(500);
        idle();
        assertEquals(size("follows", "attentionuserid", id), fans.getAdapter().getItemCount());
        fans.getChildAt(0).performClick();
        assertEquals(MemberSpaceActivity.class.getName(), shadowOf(space).getNextStartedActivity().getComponent().getClassName());
        space.mViewPager.setCurrentItem(2);
        reloadScrolled(list(space, R.id.recyclerview_myattention));

        // the forwards name the member, not the viewer
        space.mViewPager.setCurrentItem(1);
        // The first forward row must name the member.
        waitFor("forwarded by " + user.get("nickname"), () -> list(space, R.id.recyclerview_myforward).getChildCount() > 0
                && user.get("nickname").getAsString().equals(text(list(space, R.id.recyclerview_myforward).getChildAt(0), R.id.nickname)));
        space.mViewPager.setCurrentItem(0);
        reloadScrolled(list(space, R.id.recyclerview_mywork));
        list(space, R.id.recyclerview_mywork).getChildAt(0).findViewById(R.id.img_cover).performClick();
        assertEquals(WorkDetailActivity.class.getName(), shadowOf(space).getNextStartedActivity().getComponent().getClassName());

        // a member without a nickname is shown by their user name
        String blank = "blank" + uniqueDigits();
        JsonObject account = signup(blank);
        // Clearing the nickname leaves the user name as the name to show.
        call("POST", "/api/v1/user/updateinfo", account.get("token").getAsString(), "{\"nickname\":\"\"}");
        MemberSpaceActivity other = Robolectric.buildActivity(MemberSpaceActivity.class,
                MemberSpaceActivity.newIntent(main, account.getAsJsonObject("user").get("id").getAsInt())).setup().get();
        waitFor("header", () -> other.txtNickname.getText().length() > 0);
        assertEquals(blank, other.txtNickname.getText().toString());
    }
}
