package com.caltevex.ysyspai;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.caltevex.ysyspai.core.AppContext;
import com.caltevex.ysyspai.core.EBus;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.BooleanSupplier;

import apiserver.ApiServer;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the jobs' tests share: the API server stand-in, waiting for its replies on the main
 * looper, signing in, and the app's singletons forgotten after each test (Robolectric keeps
 * static fields between tests, and App makes them anew).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class JobHarness {

    protected static final String SERVER = System.getProperty("ysyspai.server");

    /**
     * Static, non-final object fields of these classes are nulled after every test.
     */
    private static final String[] SINGLETONS = {
            "com.caltevex.ysyspai.core.AppContext",
            "com.caltevex.ysyspai.network.apiclient.ApiClient",
            "com.caltevex.ysyspai.network.apiclient.ApiClientFactory",
            "com.caltevex.ysyspai.network.download.DownloadService",
            "com.caltevex.ysyspai.commons.VolleyUtils",
            "com.caltevex.ysyspai.commons.AppPreferenceUtils",
            "com.caltevex.ysyspai.commons.PathUtil",
    };

    /**
     * Starts from the clock so separate runs get different ids. For example, ms % 80000000 =
     * 12345678 starts at 22345678, and the first id is 22345679. Ids stay eight digits for at
     * least ten million calls.
     */
    private static final AtomicLong IDS = new AtomicLong(10000000 + System.currentTimeMillis() % 80000000);

    /** Eight digits that no other name or number of this run has. */
    protected static String uniqueDigits() {
        return String.valueOf(IDS.incrementAndGet());
    }

    @BeforeClass
    public static void startServer() throws IOException {
        ApiServer.start(URI.create(SERVER).getPort());
    }

    @After
    public void forgetApp() throws Exception {
        for (String name : SINGLETONS) {
            for (Field field : Class.forName(name).getDeclaredFields()) {
                int mod = field.getModifiers();
                // Final fields are not reset this way, primitives cannot take null, and Strings
                // are left as they are.
                if (Modifier.isStatic(mod) && !Modifier.isFinal(mod) && !field.getType().isPrimitive()
                        && field.getType() != String.class) {
                    field.setAccessible(true);
                    field.set(null, null);
                }
            }
        }
        // Clears the handlers that this test's activities registered on the bus, so the next
        // test's events do not reach them.
        Field handlers = EBus.getBus().getClass().getDeclaredField("handlersByType");
        handlers.setAccessible(true);
        ((Map<?, ?>) handlers.get(EBus.getBus())).clear();
        // ButterKnife lets clicks through again only when the looper runs; a test may end before it does.
        Field clicks = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
        clicks.setAccessible(true);
        clicks.set(null, true);
    }

    /** Runs what is due on the main looper (ButterKnife's clicks are let through again there). */
    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds; replies come in on other threads. */
    protected static void waitFor(String what, BooleanSupplier condition) {
        // A 15 s wall-clock limit, since replies arrive on other threads.
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            // Runs posted callbacks before checking, so a reply already delivered is seen.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            try {
                // Gives the network threads time between polls.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** The finger's drag on the pull-to-refresh view: down, move by dy, up. */
    protected static void pull(View view, float dy) {
        long t = SystemClock.uptimeMillis();
        // Starts from the view's centre. A positive dy drags down, a negative one up.
        float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Two moves of dy/2 each, 20 ms apart, so the view sees a drag rather than a jump.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, x, y + dy / 2, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_MOVE, x, y + dy, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, x, y + dy, 0));
    }

    /** Signs in a phone account the way PhoneSigninActivity does. */
    protected static void login(String phone, String password) {
        AppContext.instance().appLogin(RuntimeEnvironment.getApplication(), "0", phone, password, "Phone", null);
        // Sign-in is asynchronous; a wrong password times out here after 15 s.
        waitFor("login", () -> AppContext.instance().isAppLogined());
    }

    /** What the server holds now. */
    protected static JsonObject serverState() throws IOException {
        return call("GET", "/_state", null, null);
    }

    /** A request to the server as another user (by token) would make it. */
    protected static JsonObject call(String method, String path, String token, String json) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(SERVER + path).openConnection();
        connection.setRequestMethod(method);
        if (token != null) {
            // Without a token the request is anonymous.
            connection.setRequestProperty("token", token);
        }
        if (json != null) {
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(json.getBytes(StandardCharsets.UTF_8));
            }
        }
        // A 4xx or 5xx status makes getInputStream throw an IOException. The body must be a JSON
        // object.
        try (InputStream in = connection.getInputStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }
}
