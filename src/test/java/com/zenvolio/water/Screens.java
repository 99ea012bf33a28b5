/*
 * Test helpers shared across the suites. The waits work from the test thread by idling
 * Robolectric's main looper again and again while real OkHttp and image threads finish, sleeping
 * briefly between polls, and they fail after a 20 s wall-clock deadline. idleUntilAnswered reads
 * the app's own OkHttp dispatcher through reflection on HttpManager's static requester. texts
 * walks a view tree and keeps only text that is actually visible. signIn only writes a token into
 * the cache, so it affects only requests sent after it.
 */
package com.zenvolio.water;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenvolio.water.net.HttpManager;
import com.zenvolio.water.net.OkHttpRequester;
import com.zenvolio.water.utils.CacheUtil;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** What the tests and the start share: waiting for background work, signing in, reading a screen. */
public final class Screens {
    /**
     * Holds only static helpers, so it is never instantiated.
     */
    private Screens() {
    }

    /** Idles the main looper until the condition holds (OkHttp, Glide and AMap work on their own threads). */
    public static void idleUntil(BooleanSupplier done) {
        // Wall-clock deadline, because the work being waited for runs on real threads and not on
        // the looper clock.
        long deadline = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out waiting");
            }
            // Each pass runs the main-looper tasks that background threads have posted; the sleep
            // gives those threads time to post more.
            shadowOf(Looper.getMainLooper()).idle();
            sleep(10);
        }
        // A final idle runs anything posted in the same moment the condition became true.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles until the app's requests, and those their replies start, are answered and handled. */
    public static void idleUntilAnswered() {
        Dispatcher dispatcher = client().dispatcher();
        // Counts consecutive polls with no running or queued calls, and three in a row (about 60
        // ms) are required. For example, a call finishes and quiet becomes 1; its callback runs on
        // the next idle and sends another request, which puts the count back to 1 and resets quiet
        // to 0.
        int quiet = 0;
        long deadline = System.currentTimeMillis() + 20000;
        while (quiet < 3) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("requests still running");
            }
            shadowOf(Looper.getMainLooper()).idle();
            quiet = dispatcher.runningCallsCount() + dispatcher.queuedCallsCount() == 0 ? quiet + 1 : 0;
            sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * get(null) reads HttpManager's static requester, then the client field inside
     * OkHttpRequester. If either field is renamed, every wait fails with an AssertionError.
     */
    private static OkHttpClient client() {
        try {
            Field requester = HttpManager.class.getDeclaredField("requester");
            requester.setAccessible(true);
            Field client = OkHttpRequester.class.getDeclaredField("client");
            client.setAccessible(true);
            return (OkHttpClient) client.get(requester.get(null));
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Signs in as a seeded user the way the app keeps it: the token in the cache. */
    public static void signIn(String phone) {
        // The token comes from the seeded API for that phone and is stored under the "token" key
        // that the app reads.
        CacheUtil.putString(RuntimeEnvironment.getApplication(), "token", ApiTestRunner.api().tokenFor(phone));
    }

    /** The shown texts of a screen, in layout order. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    public static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    private static void collect(View view, List<String> out) {
        // isShown is false when the view or any ancestor is hidden, so a whole hidden subtree is
        // skipped in one step.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            // Empty texts are skipped. getGlobalVisibleRect is false for a view that is clipped
            // away or scrolled off, so rows out of sight do not count.
            if (text != null && text.length() > 0 && view.getGlobalVisibleRect(new Rect())) {
                out.add(text.toString());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    public static File screenshot(Activity activity, String name) throws IOException {
        View root = activity.getWindow().getDecorView();
        // The decor view must already be laid out; a zero width or height makes createBitmap
        // throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // Written under the basedir property, or under the current directory when it is unset, as
        // target/screens/<name>.png.
        File file = new File(System.getProperty("basedir", "."), "target/screens/" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }
}
