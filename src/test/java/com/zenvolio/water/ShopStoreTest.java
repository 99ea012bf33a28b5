/*
 * Walks the campus store and holds the screen-driving helpers that the other shop tests import
 * statically. Navigation only moves when a test calls follow, which reads the intent the previous
 * screen recorded as started and builds and sets up the named activity from it. Requests to the
 * stub API answer asynchronously, so the helpers that open screens wait with idleUntilAnswered
 * before returning. List rows need a scroll and a short idle before their view holders exist.
 */
package com.zenvolio.water;

import static com.zenvolio.water.Screens.idleUntilAnswered;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zenvolio.water.activity.MainActivity;
import com.zenvolio.water.activity.ShopActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Arrays;

/** Store, store info and reviews; the helpers the other Shop*Test classes share. */
@RunWith(ApiTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShopStoreTest {

    static MainActivity start(String phone) {
        // Sign-in comes first, before the home screen is created and its first requests are
        // answered.
        Screens.signIn(phone);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idleUntilAnswered();
        return main;
    }

    /** From the app's start, the home tab's store row opens the campus store. */
    static ActivityController<ShopActivity> openStore(String phone) {
        MainActivity main = start(phone);
        main.findViewById(R.id.ll_shop).performClick();
        ActivityController<ShopActivity> shop = follow(main, ShopActivity.class);
        idleUntilAnswered();
        return shop;
    }

    /**
     * Default account for the store tests.
     */
    static ShopActivity openStore() {
        return openStore("13800000001").get();
    }

    static <T extends Activity> ActivityController<T> follow(Activity from, Class<T> screen) {
        // getNextStartedActivity takes the recorded intent off the queue, so each started screen
        // can be followed once. It is null when nothing started, and the next line then throws
        // NullPointerException.
        Intent next = shadowOf(from).getNextStartedActivity();
        // Comparing class names fails at once if navigation went to another screen, before
        // anything is built.
        assertEquals(screen.getName(), next.getComponent().getClassName());
        // The intent is passed on unchanged, so its extras reach the new activity; setup() takes
        // it to resumed.
        return Robolectric.buildActivity(screen, next).setup();
    }

    static View row(Activity screen, int listId, int position) {
        return row(screen.getWindow().getDecorView(), listId, position);
    }

    static View row(View root, int listId, int position) {
        RecyclerView list = root.findViewById(listId);
        // A row that is off screen has no view holder. Scrolling and then letting 50 ms of looper
        // time pass lays it out; otherwise findViewHolderForAdapterPosition returns null and
        // itemView throws.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static String rowText(Activity screen, int listId, int position, int id) {
        return ((TextView) row(screen, listId, position).findViewById(id)).getText().toString();
    }

    static void tap(Activity screen, int listId, int position, int buttonId) {
        // Idling afterwards runs whatever the click posted to the main looper, such as a dialog or
        // a list update.
        row(screen, listId, position).findViewById(buttonId).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps a view and idles, so that ButterKnife's click debounce is lifted again. */
    static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    static void confirm() {
        // Acts on the most recent dialog, so it must follow the tap that showed the confirm
        // dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.widget_confirm_ok).performClick();
    }

    /** Confirms a call: without CALL_PHONE it is asked for, once granted the number is called. */
    static void callsAfterPermission(Activity screen, int rowId, String phone) {
        click(screen, rowId);
        confirm();
        // The first confirmed tap, made without the permission, only asks for CALL_PHONE. The
        // request is also recorded as a started REQUEST_PERMISSIONS activity, which is taken off
        // the queue here, so the later read sees the call intent.
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(screen).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(screen).getNextStartedActivity().getAction());
        // Granting at application level lets the second tap pass the permission check.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        click(screen, rowId);
        confirm();
        Intent call = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:" + phone, call.getDataString());
    }

    @Test
    public void storeShowsHeaderAndGoodsTab() {
        ShopActivity shop = openStore();
        assertTrue(Screens.texts(shop).containsAll(Arrays.asList("东区水站", "配送约30分钟",
                "公告:每日8:00-21:00配送，满10元起送", "桶装水", "瓶装水", "农夫山泉 饮用水 18.9L桶装")));
    }

    @Test
    public void storeInfoTabCallsTheStoreAfterConfirmAndPermission() {
        ShopActivity shop = openStore();
        ((RadioButton) shop.findViewById(R.id.rb_price)).setChecked(true);
        // Idling lets the info tab's content replace the goods list before the texts are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(Screens.texts(shop).containsAll(Arrays.asList("东区水站", "东校区1号楼底商", "027-88880001",
                "每日8:00-21:00配送，满10元起送", "08:00-21:00")));
        callsAfterPermission(shop, R.id.ll_info_phone, "027-88880001");
    }

    @Test
    public void reviewsTabLoadsFifteenThenTheNextPageAgainAfterAFailedLoad() {
        ShopActivity shop = openStore();
        ((RadioButton) shop.findViewById(R.id.rb_rate)).setChecked(true);
        idleUntilAnswered();
        RecyclerView list = shop.findViewById(R.id.recyclerView);
        // The first page holds 15 reviews.
        assertEquals(15, list.getAdapter().getItemCount());
        SmartRefreshLayout more = shop.findViewById(R.id.refreshLayout);
        // A load-more made between fail with 0 and fail with -1 fails and leaves the count at 15.
        ApiTestRunner.api().fail("good/getEvaluateList", 0);
        TaobaoCouponTest.pull(more::autoLoadMore);
        ApiTestRunner.api().fail("good/getEvaluateList", -1);
        assertEquals(15, list.getAdapter().getItemCount());
        more.autoLoadMore();
        idleUntilAnswered();
        // Once failures are off, load-more adds the next page of 2 reviews, taking 15 to 17; the
        // failed load did not skip that page.
        assertEquals(17, list.getAdapter().getItemCount());
    }
}
