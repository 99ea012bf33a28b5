/*
 * Drives the shopping coupon tab of MainActivity and DiscountCouponActivity against the stub
 * coupon API. It covers the cached page shown before the first answer, paging and refreshing
 * through SmartRefreshLayout, category and keyword searches, sort tabs, and product taps on a
 * device without the Taobao app. The coupon tab is a fragment found by type. search walks from the
 * main screen through the search screen by hand and returns the intent for the coupon screen.
 * Loads made between fail with 0 and fail with -1 on a stub path fail and leave the list as it
 * was.
 */
package com.zenvolio.water;

import static com.zenvolio.water.Screens.idleUntilAnswered;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RadioButton;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zenvolio.water.activity.DiscountCouponActivity;
import com.zenvolio.water.activity.MainActivity;
import com.zenvolio.water.activity.SearchActivity;
import com.zenvolio.water.frament.DiscountCouponFrament;
import com.zenvolio.water.model.MenuItem;
import com.zenvolio.water.model.TaobaoProduct;
import com.zenvolio.water.utils.CacheUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(ApiTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TaobaoCouponTest {
    /**
     * Toast text expected when a product tap finds nothing to open its link.
     */
    private static final String NO_TAOBAO = "请先确认是否已经安装淘宝";

    @Test
    public void couponTabShowsCachedPageThenPagesAndOpensCategorySearchAndProduct() throws Exception {
        // The key is spelled as the app reads it; its one product must show before any network
        // answer.
        CacheUtil.putString(RuntimeEnvironment.getApplication(), "discountCoupn",
                "[{\"title\":\"上次的商品\",\"zk_final_price\":9.9,\"coupon_amount\":1,\"commission_rate\":1}]");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((RadioButton) main.findViewById(R.id.mian_tab_gouwu)).setChecked(true);
        // Running pending transactions creates the tab's view now, before any idling, so the
        // cached page can be checked ahead of the first response.
        main.getSupportFragmentManager().executePendingTransactions();
        View tab = couponTab(main).getView();
        RecyclerView list = tab.findViewById(R.id.recyclerView);
        assertEquals(Arrays.asList("上次的商品"), titles(list));

        idleUntilAnswered();
        // The stub's first page of 20 products replaces the cached one, and the cache is rewritten
        // with the new page.
        assertEquals(20, titles(list).size());
        List<String> texts = Screens.texts(main);
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("男装", "户外", "男装 精选好物 01", "淘宝",
                "原价：￥39.90", "￥34.90", "预返￥3.0", "10")));
        assertTrue(CacheUtil.getString(main, "discountCoupn").contains("精选好物 02"));
        Screens.screenshot(main, "taobao-coupon-tab");
        SmartRefreshLayout more = tab.findViewById(R.id.refreshLayout);
        // The failed load-more adds nothing, and the next one adds a single product, taking 20 to
        // 21.
        ApiTestRunner.api().fail("tbk/get0ptimus", 0);
        pull(more::autoLoadMore);
        ApiTestRunner.api().fail("tbk/get0ptimus", -1);
        assertEquals(20, titles(list).size());
        pull(more::autoLoadMore);
        assertEquals(21, titles(list).size());

        ((RecyclerView) tab.findViewById(R.id.item_recyclerView)).getChildAt(0).performClick();
        Intent category = shadowOf(main).getNextStartedActivity();
        assertEquals(DiscountCouponActivity.class.getName(), category.getComponent().getClassName());
        MenuItem item = (MenuItem) category.getSerializableExtra("item");
        assertEquals("男装", item.text);
        assertEquals(3764, item.id);
        tab.findViewById(R.id.ll_search).performClick();
        assertEquals(SearchActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // getChildAt(0) is the first laid-out row, the first product.
        tapWithoutTaobao(list.getChildAt(0));
        assertEquals(NO_TAOBAO, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void couponSearchFindsKeywordPagesRefreshesAndSearchesAgain() throws Exception {
        DiscountCouponActivity coupons = open(search("精选"));
        RecyclerView list = coupons.findViewById(R.id.recyclerView);
        assertEquals(20, titles(list).size());
        SmartRefreshLayout refresh = coupons.findViewById(R.id.refreshLayout);
        // Keyword paging adds 6 to the first 20, giving 26; a pull to refresh brings the list back
        // to the first 20.
        pull(refresh::autoLoadMore);
        assertEquals(26, titles(list).size());
        pull(refresh::autoRefresh);
        assertEquals(20, titles(list).size());

        EditText keyword = coupons.findViewById(R.id.et_search);
        keyword.setText("女装");
        // Both the keyboard search action and the search text button run a new search; each leaves
        // three products for the typed word.
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idleUntilAnswered();
        assertEquals(Arrays.asList("女装 精选好物 12", "女装 精选好物 22", "女装 精选好物 02"), titles(list));
        keyword.setText("美食");
        coupons.findViewById(R.id.tv_seach).performClick();
        idleUntilAnswered();
        assertEquals(Arrays.asList("美食 精选好物 14", "美食 精选好物 24", "美食 精选好物 04"), titles(list));
        List<String> texts = Screens.texts(coupons);
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("天猫", "原价：￥25.50", "券后价", "￥13.5", "预返￥14.5")));
        Screens.screenshot(coupons, "taobao-coupon-search");
        tapWithoutTaobao(list.getChildAt(0));
        assertEquals(NO_TAOBAO, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void sortTabsOrderByVolumePriceAndRateWithinTheCategory() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((RadioButton) main.findViewById(R.id.mian_tab_gouwu)).setChecked(true);
        idleUntilAnswered();
        ((RecyclerView) couponTab(main).getView().findViewById(R.id.item_recyclerView)).getChildAt(0).performClick();
        // The first order matches the one the total-sales tab gives at the end, so that is the
        // screen's default order.
        DiscountCouponActivity coupons = open(shadowOf(main).getNextStartedActivity());
        RecyclerView list = coupons.findViewById(R.id.recyclerView);
        assertEquals(Arrays.asList("男装 精选好物 11", "男装 精选好物 21", "男装 精选好物 01"), titles(list));
        // The price and rate tabs each reload the same three products in a different order.
        coupons.findViewById(R.id.rb_price).performClick();
        idleUntilAnswered();
        assertEquals(Arrays.asList("男装 精选好物 01", "男装 精选好物 11", "男装 精选好物 21"), titles(list));
        coupons.findViewById(R.id.rb_rate).performClick();
        idleUntilAnswered();
        assertEquals(Arrays.asList("男装 精选好物 11", "男装 精选好物 01", "男装 精选好物 21"), titles(list));
        coupons.findViewById(R.id.rb_total_sales).performClick();
        idleUntilAnswered();
        assertEquals(Arrays.asList("男装 精选好物 11", "男装 精选好物 21", "男装 精选好物 01"), titles(list));
    }

    @Test
    public void searchBoxSearchesTheTypedWordOrTheOpeningOneAndFailuresEndTheLoading() {
        // the copied-text coupon dialog opens the screen with its text and no category
        DiscountCouponActivity copied = open(new Intent(RuntimeEnvironment.getApplication(), DiscountCouponActivity.class)
                .putExtra("searchText", "女装"));
        // With the box emptied, two keyboard searches and two button taps all fall back to the
        // opening word and keep its first page of 20.
        EditText box = copied.findViewById(R.id.et_search);
        box.setText("");
        for (int i = 0; i < 2; i++) {
            box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            idleUntilAnswered();
        }
        for (int i = 0; i < 2; i++) {
            copied.findViewById(R.id.tv_seach).performClick();
            idleUntilAnswered();
        }
        assertEquals(20, titles(copied.findViewById(R.id.recyclerView)).size());

        DiscountCouponActivity coupons = open(search("精选"));
        RecyclerView list = coupons.findViewById(R.id.recyclerView);
        box = coupons.findViewById(R.id.et_search);
        box.setText("");
        // An empty search right after opening leaves the screen working, so the next word still
        // replaces the results.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idleUntilAnswered();
        box.setText("女装");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idleUntilAnswered();
        assertEquals(Arrays.asList("女装 精选好物 12", "女装 精选好物 22", "女装 精选好物 02"), titles(list));
        box.setText("");
        coupons.findViewById(R.id.tv_seach).performClick();
        idleUntilAnswered();
        box.setText("美食");
        coupons.findViewById(R.id.tv_seach).performClick();
        idleUntilAnswered();
        assertEquals(Arrays.asList("美食 精选好物 14", "美食 精选好物 24", "美食 精选好物 04"), titles(list));

        // Emptying the box after a keyword search gives a first page of 20 again.
        box.setText("");
        coupons.findViewById(R.id.tv_seach).performClick();
        idleUntilAnswered();
        assertEquals(20, titles(list).size());
        SmartRefreshLayout refresh = coupons.findViewById(R.id.refreshLayout);
        // The finally block turns the failure off, so later tests find a working stub even when an
        // assertion throws.
        ApiTestRunner.api().fail("tbk/getMaterial", 0);
        try {
            pull(refresh::autoLoadMore);
            assertEquals(20, titles(list).size());
            ApiTestRunner.api().fail("tbk/getMaterial", -1);
            pull(refresh::autoLoadMore);
            assertEquals(26, titles(list).size());
            ApiTestRunner.api().fail("tbk/getMaterial", 0);
            // A failed load from a sort tab must still hide the loading layout.
            coupons.findViewById(R.id.rb_price).performClick();
            idleUntilAnswered();
            assertFalse(coupons.findViewById(R.id.ll_loadlayout).isShown());
        } finally {
            ApiTestRunner.api().fail("tbk/getMaterial", -1);
        }
    }

    /** A pull (down or up) as the list's gesture ends: the layout's animations run on the looper's clock. */
    static void pull(Runnable gesture) {
        // The gesture starts the refresh layout's animation. Two seconds of looper time let it
        // reach the request, idleUntilAnswered waits for the answer, and two more seconds let the
        // closing animation settle.
        gesture.run();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        idleUntilAnswered();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /** Taps a product on a device without Taobao: nothing resolves the taobao: link. */
    static void tapWithoutTaobao(View product) {
        // checkActivities(true) makes startActivity throw when no activity resolves the intent, so
        // the app's path for a device without Taobao runs.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        product.performClick();
    }

    /** From the coupon tab's search bar, searches the text and gives the screen it opens. */
    private static Intent search(String text) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((RadioButton) main.findViewById(R.id.mian_tab_gouwu)).setChecked(true);
        idleUntilAnswered();
        couponTab(main).getView().findViewById(R.id.ll_search).performClick();
        // The search screen is built from the intent the tab started, so its setup sees the same
        // extras.
        Activity search = Robolectric.buildActivity(SearchActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        ((EditText) search.findViewById(R.id.et_search)).setText(text);
        search.findViewById(R.id.tv_seach).performClick();
        // The coupon screen's intent is returned unbuilt, so the caller opens it.
        return shadowOf(search).getNextStartedActivity();
    }

    private static DiscountCouponActivity open(Intent intent) {
        // Waits for the first page, so callers can read the list at once.
        DiscountCouponActivity coupons = Robolectric.buildActivity(DiscountCouponActivity.class, intent).setup().get();
        idleUntilAnswered();
        return coupons;
    }

    private static Fragment couponTab(MainActivity main) {
        // The tab is matched by its class; the first match is returned, and no match fails the
        // test.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof DiscountCouponFrament) {
                return f;
            }
        }
        throw new AssertionError("no coupon tab");
    }

    private static List<String> titles(RecyclerView list) {
        List<String> out = new ArrayList<>();
        // Reads the adapter's data list, so products that are not laid out are counted too; every
        // item is cast to TaobaoProduct.
        for (Object p : ((BaseQuickAdapter) list.getAdapter()).getData()) {
            out.add(((TaobaoProduct) p).title);
        }
        return out;
    }
}
