/*
 * Drives MainActivity's home tab under Robolectric against the API that ApiTestRunner serves,
 * checking the campus header, carousel, store tiles and goods list. Every test builds the activity
 * through start(), which waits with Screens.idleUntilAnswered until the app's requests and their
 * follow-ups are handled, and then reads views through the small helpers at the bottom. The campus
 * changes either through simulated GPS fixes or through pickCampus, which runs SchoolActivity and
 * routes its result back into MainActivity. Screens that a click opens are read from the shadow's
 * next started intent, and some are then built from that intent to check that they load.
 */
package com.zenvolio.water;

import static com.zenvolio.water.Screens.idleUntil;
import static com.zenvolio.water.Screens.idleUntilAnswered;
import static com.zenvolio.water.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zenvolio.water.activity.MainActivity;
import com.zenvolio.water.activity.OrderPaymentActivity;
import com.zenvolio.water.activity.SchoolActivity;
import com.zenvolio.water.activity.ShopActivity;
import com.zenvolio.water.activity.UrlActivity;
import com.zenvolio.water.frament.IndexFrament;
import com.zenvolio.water.utils.CacheUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The home tab's jobs, from the app's start (MainActivity) against the API stand-in. */
@RunWith(ApiTestRunner.class)
public class HomeTabTest {
    /**
     * Phone number of a seeded user; the Student cache entry read after sign-in holds this same
     * number.
     */
    private static final String U1 = "13800000001";

    @Test
    public void dormitoryStudentGetsCampusCarouselStoreAndGoodsAtOnce() {
        // The token is cached before start(), so the requests MainActivity sends on creation go
        // out signed in. The Student and deposit cache entries checked next are filled from those
        // replies.
        Screens.signIn(U1);
        MainActivity main = start();
        assertTrue(CacheUtil.getString(main, "Student").contains("\"phone\":\"" + U1 + "\""));
        assertTrue(CacheUtil.getString(main, "deposit").contains("\"isDeposit\":true"));
        // A signed-in dormitory student gets the campus from the profile, with no picking or
        // refreshing. The numbers that follow are 3 carousel pages, 4 store tiles and 24 goods,
        // while a guest start shows 0 goods (see pullToRefreshLoadsCarouselAndGoods).
        assertEquals("江城大学 东校区", text(main, R.id.tv_Address));
        assertEquals(3, pages(main));
        assertEquals("东区水站", text(main, R.id.tv_shop_name));
        assertEquals(4, adapter(main, R.id.shop_recyclerview).getItemCount());
        assertEquals(24, goods(main).getData().size());
        // A dormitory campus is fixed: the arrow is hidden and the header opens no picker.
        assertEquals(View.GONE, main.findViewById(R.id.iv_arrow).getVisibility());
        main.findViewById(R.id.ll_address).performClick();
        // A null next intent means the header click started no screen at all.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void gpsFixPutsNearestCampusInHeader() {
        // Permissions and the GPS provider are set before start(), so the app's location request
        // on creation can register a listener with LocationManager.
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        MainActivity main = start();
        // No fix has arrived yet and no one is signed in, so the header still shows its default
        // text.
        assertEquals("选择校区", text(main, R.id.tv_Address));
        // Waits for the app's GPS listener to exist; a simulated location sent before that point
        // would reach no listener.
        idleUntil(() -> !shadowOf(lm).getLocationUpdateListeners(LocationManager.GPS_PROVIDER).isEmpty());
        // The device's GPS gives a fix a second near 西校区 until AMap reports one.
        for (int i = 0; i < 10 && CacheUtil.getString(main, "SCHOOL_KEY") == null; i++) {
            // Each round moves the looper clock 1.1 s forward, so consecutive fixes are more than
            // a second apart in looper time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
            shadowOf(lm).simulateLocation(gpsFix(30.505, 114.392));
            // Lets the campus, store and goods requests that a fix starts finish before the loop
            // condition is checked again.
            idleUntilAnswered();
        }
        // The fix near the west campus selects campus id 29. Its store and its 4 goods replace the
        // east campus defaults (24 goods for a signed-in student).
        assertEquals("江城大学西校区", text(main, R.id.tv_Address));
        assertTrue(CacheUtil.getString(main, "SCHOOL_KEY").contains("\"id\":29"));
        assertEquals("西区水站", text(main, R.id.tv_shop_name));
        assertEquals(4, goods(main).getData().size());
    }

    @Test
    public void pickedCampusReloadsCarouselStoreAndGoods() {
        // Starts as a guest, so the campus comes only from the picker.
        MainActivity main = start();
        pickCampus(main, "江城大学西校区");
        assertEquals("江城大学西校区", text(main, R.id.tv_Address));
        // The west campus gives 1 carousel page, 1 store tile and 4 goods, against 3, 4 and 24 for
        // the east campus.
        assertEquals(1, pages(main));
        assertEquals("西区水站", text(main, R.id.tv_shop_name));
        assertEquals(1, adapter(main, R.id.shop_recyclerview).getItemCount());
        assertEquals(4, goods(main).getData().size());
    }

    @Test
    public void pullToRefreshLoadsCarouselAndGoods() {
        MainActivity main = start();
        // A guest start lists no goods until the first refresh.
        assertEquals(0, goods(main).getData().size());
        SmartRefreshLayout refresh = main.findViewById(R.id.refreshLayout);
        refresh.autoRefresh();
        // Runs the layout's delayed auto-refresh on the looper clock, so the refresh requests have
        // been sent before idleUntilAnswered waits for them.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        idleUntilAnswered();
        // After the refresh the lists match what a signed-in dormitory student sees at start: 24
        // goods and 3 pages.
        assertEquals(24, goods(main).getData().size());
        assertEquals(3, pages(main));
    }

    @Test
    public void carouselImageWithLinkOpensItsPage() {
        MainActivity main = start();
        // The banner's direct children are its pages; page 0 carries a link and page 2 does not.
        ViewGroup banner = main.findViewById(R.id.convenientBanner);
        banner.getChildAt(2).performClick(); // no link
        assertNull(shadowOf(main).getNextStartedActivity());
        banner.getChildAt(0).performClick();
        Intent page = shadowOf(main).getNextStartedActivity();
        // The link travels in the "url" extra. UrlActivity is then built from the same intent, and
        // its WebView must load exactly that URL.
        String url = page.getStringExtra("url");
        assertTrue(url, url.endsWith("/static/web/banner-1.html"));
        UrlActivity web = Robolectric.buildActivity(UrlActivity.class, page).setup().get();
        assertEquals(url, shadowOf((WebView) web.findViewById(R.id.webwiew)).getLastLoadedUrl());
    }

    @Test
    public void storeHeaderAndPriceTileOpenTheStore() {
        MainActivity main = start();
        // Both the store header and the fourth tile (position 3) must start the store with storeId
        // 1.
        main.findViewById(R.id.ll_shop).performClick();
        Intent shop = shadowOf(main).getNextStartedActivity();
        assertEquals(1, shop.getIntExtra("storeId", -1));
        RecyclerView tiles = main.findViewById(R.id.shop_recyclerview);
        // findViewHolderForAdapterPosition gives null for a tile that is not laid out; all four
        // tiles are laid out after start().
        tiles.findViewHolderForAdapterPosition(3).itemView.performClick();
        assertEquals(1, shadowOf(main).getNextStartedActivity().getIntExtra("storeId", -1));
        // Builds the store from the header's intent and checks that its name appears once its
        // requests are answered.
        Activity store = Robolectric.buildActivity(ShopActivity.class, shop).setup().get();
        idleUntilAnswered();
        assertTrue(texts(store).contains("东区水站"));
    }

    @Test
    public void goodsRowCountsAndBuyOpensCheckoutWithChosenNumber() {
        Screens.signIn(U1);
        MainActivity main = start();
        // Row counter: two taps on + take 1 to 3. Three taps on − go 3 to 2 to 1, and the last tap
        // leaves 1, so the row count never drops below 1.
        View row = row(main, 1);
        TextView number = row.findViewById(R.id.tv_number);
        row.findViewById(R.id.iv_jia).performClick();
        row.findViewById(R.id.iv_jia).performClick();
        assertEquals("3", number.getText().toString());
        row.findViewById(R.id.iv_jian).performClick();
        row.findViewById(R.id.iv_jian).performClick();
        row.findViewById(R.id.iv_jian).performClick();
        assertEquals("1", number.getText().toString());

        // The buy dialog's own counter goes to 2 after one tap, and that 2, not the row's 1, is
        // the num sent to checkout.
        row.findViewById(R.id.btn_buy).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.iv_jia).performClick();
        assertEquals("2", ((TextView) dialog.findViewById(R.id.tv_number)).getText().toString());
        dialog.findViewById(R.id.dialog_btn_ok).performClick();
        // OK closes the dialog and starts OrderPaymentActivity with the chosen goods in the
        // "GoodsMovie" extra: id 1001, num 2.
        assertFalse(dialog.isShowing());
        Intent checkout = shadowOf(main).getNextStartedActivity();
        IndexFrament.Goods chosen = (IndexFrament.Goods) checkout.getSerializableExtra("GoodsMovie");
        assertEquals(1001, chosen.id);
        assertEquals(2, chosen.num);
        Activity pay = Robolectric.buildActivity(OrderPaymentActivity.class, checkout).setup().get();
        idleUntilAnswered();
        // The payment screen built from that intent must show the count as "x2".
        assertTrue(texts(pay).contains("x2"));
    }

    @Test
    public void goodsDialogKeepsCountWithinStoreMinAndMax() {
        MainActivity main = start();
        // Picks the west campus so that its store's minimum and maximum counts apply to the
        // dialogs below.
        pickCampus(main, "江城大学西校区");
        // Bottled water (type 1) of 西区水站: from 2 to 8.
        Dialog dialog = buy(main, 2);
        // The dialog opens at the minimum of 2, and the note spells out both bounds.
        assertEquals("备注:起订数:2,最大订数:8", text(dialog, R.id.dialog_tv_num_desc));
        assertEquals("2", text(dialog, R.id.tv_number));
        // A − at the minimum shows a toast and leaves the count at 2.
        dialog.findViewById(R.id.iv_jian).performClick();
        assertEquals("少于最小订数啦", ShadowToast.getTextOfLatestToast());
        assertEquals("2", text(dialog, R.id.tv_number));
        // Six taps take 2 to 8. The seventh tap is refused with a toast and the count stays at 8.
        press(dialog, R.id.iv_jia, 6);
        assertEquals("8", text(dialog, R.id.tv_number));
        dialog.findViewById(R.id.iv_jia).performClick();
        assertEquals("超过了最大订数啦", ShadowToast.getTextOfLatestToast());
        assertEquals("8", text(dialog, R.id.tv_number));
        dialog.findViewById(R.id.iv_close).performClick();
        // Bottled water with no minimum opens at 1 and goes no lower.
        goods(main).getData().get(1).minwatercount = 0;
        // The adapter's item was changed in place, and the next dialog reads it: it opens at 1
        // instead of 2, and − stays at 1.
        dialog = buy(main, 2);
        assertEquals("1", text(dialog, R.id.tv_number));
        dialog.findViewById(R.id.iv_jian).performClick();
        assertEquals("1", text(dialog, R.id.tv_number));
        dialog.findViewById(R.id.iv_close).performClick();
        // Bucket water (type 2): from 1, no upper bound.
        dialog = buy(main, 1);
        assertEquals(View.GONE, dialog.findViewById(R.id.dialog_tv_num_desc).getVisibility());
        assertEquals("1", text(dialog, R.id.tv_number));
        dialog.findViewById(R.id.iv_jian).performClick();
        assertEquals("起订数不能小于1", ShadowToast.getTextOfLatestToast());
        press(dialog, R.id.iv_jia, 9);
        assertEquals("10", text(dialog, R.id.tv_number));
    }

    /**
     * setup() runs create, start and resume. The wait then covers every request sent on creation
     * and any request that their replies start.
     */
    private static MainActivity start() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idleUntilAnswered();
        return main;
    }

    /** Taps the campus header, picks the named campus in SchoolActivity and hands its result back. */
    private static void pickCampus(MainActivity main, String name) {
        main.findViewById(R.id.ll_address).performClick();
        // The header must start SchoolActivity for a result; otherwise .intent throws on null. The
        // request is kept so the result can be routed back under the same request.
        Intent request = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(SchoolActivity.class.getName(), request.getComponent().getClassName());
        SchoolActivity school = Robolectric.buildActivity(SchoolActivity.class, request).setup().get();
        idleUntilAnswered();
        RecyclerView list = school.findViewById(R.id.recyclerView);
        // Only laid-out children are scanned, so the named campus must be visible without
        // scrolling. Every item whose texts contain the name gets clicked.
        for (int i = 0; i < list.getChildCount(); i++) {
            View item = list.getChildAt(i);
            if (texts(item).contains(name)) {
                item.performClick();
            }
        }
        // Picking a campus finishes SchoolActivity, so its result code and intent are set before
        // they are read.
        assertTrue(school.isFinishing());
        // receiveResult delivers the result to MainActivity the way onActivityResult would. The
        // following wait covers the carousel, store and goods reloads.
        shadowOf(main).receiveResult(request, shadowOf(school).getResultCode(), shadowOf(school).getResultIntent());
        idleUntilAnswered();
    }

    private static Dialog buy(MainActivity main, int position) {
        row(main, position).findViewById(R.id.btn_buy).performClick();
        return ShadowDialog.getLatestDialog();
    }

    private static View row(MainActivity main, int position) {
        RecyclerView list = main.findViewById(R.id.recyclerView);
        // Scrolls so the row is bound, then idles 100 ms of looper time so that layout runs.
        // Without the layout, findViewHolderForAdapterPosition returns null and the call throws.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void press(Dialog dialog, int id, int times) {
        for (int i = 0; i < times; i++) {
            dialog.findViewById(id).performClick();
        }
    }

    private static int pages(MainActivity main) {
        // Counts the banner's child views, one for each carousel page.
        return ((ViewGroup) main.findViewById(R.id.convenientBanner)).getChildCount();
    }

    private static IndexFrament.GoodsAdapter goods(MainActivity main) {
        // The goods list sits under R.id.recyclerView, and its adapter is cast to
        // IndexFrament.GoodsAdapter so tests can reach getData().
        return (IndexFrament.GoodsAdapter) adapter(main, R.id.recyclerView);
    }

    private static RecyclerView.Adapter<?> adapter(MainActivity main, int id) {
        return ((RecyclerView) main.findViewById(id)).getAdapter();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** A GPS fix that AMap takes for a real one (satellites, altitude, speed and bearing set). */
    private static Location gpsFix(double lat, double lng) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        fix.setAccuracy(5f);
        Bundle extras = new Bundle();
        extras.putInt("satellites", 8);
        fix.setExtras(extras);
        fix.setAltitude(12);
        fix.setSpeed(1.5f);
        fix.setBearing(45f);
        // Both clocks are set to now, so the fix counts as current rather than stale.
        fix.setTime(System.currentTimeMillis());
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        return fix;
    }
}
