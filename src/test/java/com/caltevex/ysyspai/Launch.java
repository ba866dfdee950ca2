/*
 * Starts the API server on the port of the ysyspai.server system property, then builds
 * MainActivity through setup. It lets the app run for about three seconds of real time while
 * draining the main looper, draws the window into a bitmap, and writes it to target/launch.png.
 */
package com.caltevex.ysyspai;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.caltevex.ysyspai.activities.MainActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URI;

import apiserver.ApiServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: the API server stand-in up, then the launcher's part (Robolectric creates App from
 * the manifest; this starts and resumes MainActivity), and a PNG of the screen it shows.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

    @BeforeClass
    public static void startServer() throws Exception {
        ApiServer.start(URI.create(System.getProperty("ysyspai.server")).getPort());
    }

    @Test
    public void launch() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Thirty rounds of a 100 ms sleep give replies from other threads about 3 s to arrive, and
        // each idle runs the work they posted to the main looper.
        for (int i = 0; i < 30; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        View screen = activity.getWindow().getDecorView();
        // NATIVE graphics mode makes draw produce real pixels. The bitmap takes the decor view's
        // measured size.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File png = new File("target", "launch.png").getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen written to " + png);
    }
}
