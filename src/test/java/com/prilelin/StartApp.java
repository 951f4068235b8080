/*
 * Test-side launcher shared by the screen tests. splash builds the activity named by the package's
 * launch intent. launch idles the main looper 3 s so the splash's delayed start fires, then builds
 * the activity from the intent the splash started. run uses that chain to capture the dress-up
 * screen as a PNG.
 */
package com.prilelin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

/**
 * The start: Robolectric stands in for the phone. This launches the manifest's launcher activity,
 * lets the splash's 3 s pass, follows the intent it starts and writes a PNG of that screen.
 * Run it with: mvn -q test -Dtest=StartApp (mvn test alone does not).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    /** Starts and shows the activity that the intent names, as the phone would. */
    static Activity start(Intent intent) throws ClassNotFoundException {
        // asSubclass fails with ClassCastException when the named class is not an Activity.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup takes the activity through create, start and resume, and visible attaches its
        // window so views are measured and drawn.
        return Robolectric.buildActivity(type, intent).setup().visible().get();
    }

    static Activity splash() throws ClassNotFoundException {
        Context context = RuntimeEnvironment.getApplication();
        return start(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
    }

    /** The screen that the splash opens once its 3 s have passed. */
    static Activity launch() throws ClassNotFoundException {
        Activity splash = splash();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        // getNextStartedActivity gives the intent the splash started, or null if none.
        return start(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void run() throws Exception {
        View screen = launch().getWindow().getDecorView();
        Bitmap bitmap = AbayaActivity.getBitmapFromView(screen);
        File file = new File("target/abaya-screen.png").getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality of 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot of the dress-up screen: " + file);
    }
}
