/*
 * Opens one screen of the app the way a user would see it and reports on it. The activity comes
 * from the app.activity system property when that is set, and otherwise from the package's
 * launcher intent. It is built through Robolectric's full setup lifecycle. The method then waits
 * for network replies and image loads, and prints the visible texts and the result of saving a
 * screenshot.
 */
package com.zenvolio.water.tools;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.zenvolio.water.ApiTestRunner;
import com.zenvolio.water.Screens;

import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** Run by RunApp (not by surefire): starts a screen, prints what it shows and saves a picture of it. */
@RunWith(ApiTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchScreen {
    @Test
    public void launch() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        // An empty value, the default when RunApp is given no argument, selects the manifest's
        // launcher activity.
        String name = System.getProperty("app.activity", "");
        Intent intent = name.isEmpty()
                ? app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())
                : new Intent(app, Class.forName(name));
        // The class is read back from the intent's component, so both branches give a class here.
        // asSubclass throws if the named class is not an Activity.
        Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        System.out.println("API stand-in: " + ApiTestRunner.api().baseUrl());
        System.out.println("Application: " + app.getClass().getName());
        // setup() runs the lifecycle through resume and makes the activity visible, so the later
        // texts and screenshot show a drawn screen.
        Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
        // Replies are awaited before images are settled, so views filled from those replies exist
        // when the images are delivered.
        Screens.idleUntilAnswered();
        settleImages();
        System.out.println("Activity: " + screen.getName());
        System.out.println("--- visible texts ---");
        for (String text : Screens.texts(activity)) {
            System.out.println(text);
        }
        // Prints whatever Screens.screenshot returns, under the activity's simple class name.
        System.out.println("--- screenshot: " + Screens.screenshot(activity, screen.getSimpleName()));
    }

    /** Gives Glide, which decodes on its own threads, a moment to hand the loaded images to the screen. */
    private static void settleImages() throws InterruptedException {
        // 30 rounds of 100 ms gives about three seconds. Each round runs the tasks posted to the
        // main looper, which is how results from other threads reach the views.
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
    }
}
