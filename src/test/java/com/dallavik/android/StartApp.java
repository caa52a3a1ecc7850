/*
 * Runs as a JUnit test but works as a launcher. It starts StubServer, points the app at it through
 * a system property and builds the launcher activity. It then idles five seconds, follows at most
 * one started activity and writes a PNG of the screen then shown. It makes no assertions and only
 * prints the activity class and the image path.
 */
package com.dallavik.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import server.StubServer;

/**
 * The start (see README): starts the stand-in server, points the app at it, starts the app from the manifest's launcher
 * intent under Robolectric, lets the splash animation end and reports the screen then showing, with a PNG of it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        // The "port" system property picks the port; without it 0 is passed, which leaves the
        // choice to the system.
        StubServer server = StubServer.start(Integer.getInteger("port", 0));
        // Set before any activity is built so the app's requests go to this server.
        System.setProperty("dallavik.api.url", server.baseUrl());
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The activity class comes from the manifest's launcher intent rather than from a fixed
        // class.
        Activity activity = open(launcher);
        // Five seconds of looper time let delayed work such as the splash hand-off run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        Intent next = shadowOf(activity).getNextStartedActivity();
        // Only one hand-off is followed; if that activity starts yet another one, the screenshot
        // still shows the second activity.
        if (next != null) {
            activity = open(next);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        File png = screenshot(activity, "start");
        System.out.println("Screen showing: " + activity.getClass().getName() + " (" + png + ")");
        server.stop();
    }

    private static Activity open(Intent intent) throws ClassNotFoundException {
        // The component's class must extend Activity; asSubclass throws ClassCastException
        // otherwise.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() takes the activity through create, start, resume and making it visible, so the
        // window is laid out for the screenshot.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Draws the activity's window into target/NAME.png. */
    public static File screenshot(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        // The decor view's laid-out size sets the image size; a zero width or height would make
        // createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The target directory must already exist, or FileOutputStream throws
        // FileNotFoundException.
        File file = new File("target", name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getAbsoluteFile();
    }
}
