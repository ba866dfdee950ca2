package com.caltevex.ysyspai;

import android.view.KeyEvent;
import android.widget.TextView;

import com.caltevex.ysyspai.activities.GuideActivity;
import com.caltevex.ysyspai.activities.MainActivity;
import com.caltevex.ysyspai.activities.SettingActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 1: App, then MainActivity with its tabs, the sliding menu, the guide once, the first back. */
public class StartTest extends JobHarness {

    @Test
    public void launcherShowsTabsMenuGuideOnceAndWarnsOnBack() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(3, main.mTabHost.getTabWidget().getTabCount());
        assertEquals("首页", ((TextView) main.mTabHost.getTabWidget().getChildTabViewAt(0).findViewById(R.id.tab_rb)).getText().toString());
        // The first launch on fresh data starts the guide; the second launch below relies on this
        // one having recorded that the guide was shown.
        assertEquals(GuideActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // the menu button opens the sliding menu, and settings opens from it
        main.findViewById(R.id.button_togger_menu).performClick();
        assertTrue(main.findViewById(R.id.menu_frame).isShown());
        idle();
        main.findViewById(R.id.txt_setting).performClick();
        // getNextStartedActivity removes the intent it returns, so this sees settings only because
        // the guide intent was already taken above.
        assertEquals(SettingActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // the second launch on the same data shows no guide
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNull(shadowOf(again).getNextStartedActivity());

        // A single back press only shows the toast and keeps the activity open; a second press is
        // never sent here.
        again.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(again.isFinishing());
    }
}
