/*
 * Drives the find-friends, messages and feedback screens the way a signed-in user reaches them: it
 * opens MainActivity's sliding menu, taps an item, and builds the activity from the Intent that
 * tap started. Each test makes its own accounts with signup, signs in with login, and then checks
 * both what the screen shows and what serverState reports. Replies arrive on other threads, so
 * waitFor runs the looper until they land. idle is called between clicks so ButterKnife's
 * debounced clicks are let through again.
 */
package com.caltevex.ysyspai;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.caltevex.ysyspai.activities.FeedbackActivity;
import com.caltevex.ysyspai.activities.FindFriendActivity;
import com.caltevex.ysyspai.activities.MainActivity;
import com.caltevex.ysyspai.activities.MemberSpaceActivity;
import com.caltevex.ysyspai.activities.MessageActivity;
import com.caltevex.ysyspai.activities.MsgDetailsActivity;
import com.caltevex.ysyspai.activities.WorkDetailActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Issue 13: find friends, messages and feedback, each opened from the sliding menu. */
public class FriendsMessagesFeedbackTest extends JobHarness {

    /** A new phone account on the server: {token, user}. */
    private static JsonObject signup() throws IOException {
        // The 139 prefix plus a number from uniqueDigits gives each call a phone username not yet
        // used in this run. The returned result object holds the token and the user.
        String phone = "139" + uniqueDigits();
        return call("POST", "/api/v1/user/signup", null,
                "{\"username\":\"" + phone + "\",\"password\":\"pw\",\"platform\":\"Phone\"}").getAsJsonObject("result");
    }

    /** MainActivity, its menu, the menu item, and the activity that item starts. */
    private static <T extends Activity> T fromMenu(int item, Class<T> cls) {
        // Each call builds a fresh MainActivity, so the menu always starts closed.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.button_togger_menu).performClick();
        // Lets the menu opening and ButterKnife's click debounce settle before the item is tapped.
        idle();
        main.findViewById(item).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        // Robolectric only records startActivity, so the Intent is checked here and the target is
        // then built from that same Intent, keeping the extras the menu item set.
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /**
     * Counts the objects in a JSON array whose two int fields both match. For follows this gives 1
     * when one user follows the other and 0 when not. Every element must be an object holding both
     * keys, or Gson's get returns null and getAsInt throws.
     */
    private static int count(JsonElement array, String key1, int v1, String key2, int v2) {
        int n = 0;
        for (JsonElement e : array.getAsJsonArray()) {
            JsonObject o = e.getAsJsonObject();
            n += o.get(key1).getAsInt() == v1 && o.get(key2).getAsInt() == v2 ? 1 : 0;
        }
        return n;
    }

    /**
     * Two change batches of five users each, a search by the other account's nickname that finds
     * exactly that row, follow and unfollow reflected in both the drawable level and the server,
     * then clear and an empty search that finds no rows.
     */
    @Test
    public void findFriendsChangeSearchClearAndFollow() throws IOException {
        JsonObject me = signup().getAsJsonObject("user");
        JsonObject other = signup().getAsJsonObject("user");
        int myId = me.get("id").getAsInt(), otherId = other.get("id").getAsInt();
        login(me.get("username").getAsString(), "pw");
        FindFriendActivity screen = fromMenu(R.id.txt_findfriend, FindFriendActivity.class);
        RecyclerView list = screen.mRecyclerView;
        // A one-element array so the anonymous observer can increment it. The test expects one
        // onChanged per server reply shown, so the counts 1, 2, 3 and 4 mark the two changes, the
        // search and the empty search in turn.
        int[] replies = {0};
        list.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                replies[0]++;
            }
        });

        // "change" twice: each batch replaces the last
        for (int i = 1; i <= 2; i++) {
            idle();
            screen.findViewById(R.id.button_change).performClick();
            // Copied to an effectively final local because the lambda cannot capture the loop
            // variable.
            int reply = i;
            waitFor("random users", () -> replies[0] == reply);
            idle();
            assertEquals(5, list.getAdapter().getItemCount());
        }

        // the box's text is searched; the clear button shows while it has text
        assertEquals(View.GONE, screen.buttonClear.getVisibility());
        // The clear button is already visible after setText, before any search is made.
        screen.txtQuery.setText(other.get("nickname").getAsString());
        assertEquals(View.VISIBLE, screen.buttonClear.getVisibility());
        screen.findViewById(R.id.button_search).performClick();
        waitFor("search result", () -> replies[0] == 3);
        idle();
        assertEquals(1, list.getAdapter().getItemCount());
        // After idle, the single search result is laid out as child 0.
        View row = list.getChildAt(0);
        assertEquals(other.get("nickname").getAsString(), ((TextView) row.findViewById(R.id.txt_nickname)).getText().toString());

        // follow, then unfollow: the button's level and the server follow
        ImageView follow = (ImageView) row.findViewById(R.id.attention);
        // Drawable level 1 means followed and 0 means unfollowed. The server's follows array must
        // then hold exactly one, and later zero, records linking myId to otherId.
        follow.performClick();
        waitFor("followed", () -> follow.getDrawable().getLevel() == 1);
        assertEquals(1, count(serverState().get("follows"), "userid", myId, "attentionuserid", otherId));
        follow.performClick();
        waitFor("unfollowed", () -> follow.getDrawable().getLevel() == 0);
        assertEquals(0, count(serverState().get("follows"), "userid", myId, "attentionuserid", otherId));

        // clear empties the box and hides itself; the empty box finds nobody
        screen.buttonClear.performClick();
        assertEquals("", screen.txtQuery.getText().toString());
        assertEquals(View.GONE, screen.buttonClear.getVisibility());
        idle();
        // The empty box is still sent. The reply count reaching 4 shows the reply arrived, and it
        // left zero rows.
        screen.findViewById(R.id.button_search).performClick();
        waitFor("empty search result", () -> replies[0] == 4);
        assertEquals(0, list.getAdapter().getItemCount());
    }

    /**
     * Another account comments on, follows and likes work 5 through the API. Each message kind is
     * then opened from the messages screen: its first row must be that account's message, and a
     * tap opens the work for comments and likes, or the fan's space for follows.
     */
    @Test
    public void messagesListEachKindAndOpenWhatTheyAreAbout() throws IOException {
        // another account comments on, follows and likes work 5 of 配音王 (id 6)
        JsonObject other = signup();
        String token = other.get("token").getAsString(), name = other.getAsJsonObject("user").get("nickname").getAsString();
        call("POST", "/api/v1/userwork/addUserworkComment", token, "{\"userworkid\":5,\"comment\":\"好听\"}");
        call("POST", "/api/v1/user/addAttentionUser", token, "{\"attentionuserid\":6}");
        call("POST", "/api/v1/user/addLikeuserwork", token, "{\"userworkid\":5}");
        // Signs in as the account that receives these messages, the one counted below as user 6.
        login("13800000003", "111111");
        MessageActivity messages = fromMenu(R.id.txt_message, MessageActivity.class);

        // Parallel arrays for the comment, fan and like buttons: their server msgtype values 2, 1
        // and 3, and each first row's expected title.
        int[] buttons = {R.id.newcomment, R.id.newfans, R.id.newlike}, types = {2, 1, 3};
        String[] texts = {name + " 评论了你的作品: 好听", name + " 关注了你", name + " 赞了你的作品《小猪佩奇》"};
        for (int k = 0; k < 3; k++) {
            idle();
            messages.findViewById(buttons[k]).performClick();
            MsgDetailsActivity details = Robolectric.buildActivity(MsgDetailsActivity.class,
                    shadowOf(messages).getNextStartedActivity()).setup().get();
            RecyclerView list = (RecyclerView) details.findViewById(R.id.listview);
            int type = types[k];
            // The expected row count is the number of this type's messages for user 6 whose readed
            // field is the string 0, counted after the details screen has been built.
            int unread = 0;
            for (JsonElement e : serverState().getAsJsonArray("messages")) {
                JsonObject m = e.getAsJsonObject();
                unread += m.get("to_userid").getAsInt() == 6 && m.get("msgtype").getAsInt() == type
                        && m.get("readed").getAsString().equals("0") ? 1 : 0;
            }
            // Copied to a final local so the lambda can read it.
            int expected = unread;
            waitFor("messages", () -> list.getAdapter().getItemCount() == expected);
            idle();
            // the newest first: this account's message; a tap opens the work or the fan's space
            View row = list.getChildAt(0);
            assertEquals(texts[k], ((TextView) row.findViewById(R.id.title)).getText().toString());
            row.performClick();
            Intent next = shadowOf(details).getNextStartedActivity();
            // Type 1, a new fan, opens the follower's MemberSpaceActivity with their user_id.
            // Types 2 and 3 open WorkDetailActivity for work 5.
            if (type == 1) {
                assertEquals(MemberSpaceActivity.class.getName(), next.getComponent().getClassName());
                assertEquals(other.getAsJsonObject("user").get("id").getAsInt(), next.getIntExtra("user_id", 0));
            } else {
                assertEquals(WorkDetailActivity.class.getName(), next.getComponent().getClassName());
                assertEquals(5, next.getIntExtra(WorkDetailActivity.EXTRA_USERWORK_ID, 0));
            }
        }
    }

    /**
     * An empty send is refused with a toast and stores nothing. A filled send finishes the screen,
     * shows the success toast, and appends one record holding the text and this user's id.
     */
    @Test
    public void feedbackRefusesEmptyAndStoresText() throws IOException {
        JsonObject me = signup().getAsJsonObject("user");
        login(me.get("username").getAsString(), "pw");
        FeedbackActivity screen = fromMenu(R.id.txt_feedback, FeedbackActivity.class);
        // The array's size before sending is also the index where the new record must appear.
        int before = serverState().getAsJsonArray("feedback").size();

        screen.findViewById(R.id.send).performClick();
        assertEquals("反馈内容不能为空!", ShadowToast.getTextOfLatestToast());
        // An unchanged size shows the refused send made no record on the server.
        assertEquals(before, serverState().getAsJsonArray("feedback").size());

        // Without this idle, ButterKnife would drop the second send click as coming too soon after
        // the first.
        idle();
        ((TextView) screen.findViewById(R.id.txt_feedback)).setText("希望多些动画片段");
        screen.findViewById(R.id.send).performClick();
        // The screen finishing itself is the sign that the send has completed.
        waitFor("feedback sent", screen::isFinishing);
        assertEquals("您的反馈已经发送成功,感谢您的支持:)", ShadowToast.getTextOfLatestToast());
        JsonObject last = serverState().getAsJsonArray("feedback").get(before).getAsJsonObject();
        assertEquals("希望多些动画片段", last.get("feedcontent").getAsString());
        assertEquals(me.get("id").getAsInt(), last.get("userid").getAsInt());
    }
}
