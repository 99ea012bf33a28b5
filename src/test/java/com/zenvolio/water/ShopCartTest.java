/*
 * Exercises the store screen's category goods, cart, minimum order and search, using
 * ShopStoreTest's helpers to open the store, reach rows, tap and follow started screens. The cart
 * is kept in CacheUtil, so its counts must survive an activity restart and a freshly opened store,
 * and they must agree between the category list, the cart popup and the search screen. Checkout is
 * checked through the intent sent to GoodOrderPaymentActivity. The class runs with Robolectric's
 * native graphics mode.
 */
package com.zenvolio.water;

import static com.zenvolio.water.Screens.idleUntilAnswered;
import static com.zenvolio.water.ShopStoreTest.click;
import static com.zenvolio.water.ShopStoreTest.follow;
import static com.zenvolio.water.ShopStoreTest.row;
import static com.zenvolio.water.ShopStoreTest.rowText;
import static com.zenvolio.water.ShopStoreTest.tap;
import static com.zenvolio.water.ShopStoreTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.zenvolio.water.activity.GoodOrderPaymentActivity;
import com.zenvolio.water.activity.GoodSearchActivity;
import com.zenvolio.water.activity.ShopActivity;
import com.zenvolio.water.model.StoreInfo;
import com.zenvolio.water.model.WaterProductItem;
import com.zenvolio.water.utils.CacheUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

/** Goods by category, the cart, its minimum order, and search in the store. */
@RunWith(ApiTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShopCartTest {

    static String cachedCart() {
        // Reads the cart JSON straight from the cache, exactly as the app stored it, so tests can
        // see what outlives the activity.
        return CacheUtil.getString(RuntimeEnvironment.getApplication(), "1_shopGoodList");
    }

    @Test
    public void categoryGoodsFillTheCartWhichIsKeptUntilCleared() {
        ActivityController<ShopActivity> store = ShopStoreTest.openStore("13800000001");
        ShopActivity shop = store.get();
        // Opens the second category; its first goods is the 550 ml case named below.
        row(shop, R.id.left_recyclerview, 1).performClick();
        idleUntilAnswered();
        assertEquals("农夫山泉 饮用水 550ml×24瓶", rowText(shop, R.id.right_recyclerview, 0, R.id.item_good_desc));
        // Row 0 gets +, + and then −, and row 1 gets one +. That leaves row 0 at 1 and row 1 at 1,
        // 2 items in total, a sum of ￥59.5, and a checkout label in place of the minimum-price
        // text.
        tap(shop, R.id.right_recyclerview, 0, R.id.item_iv_jia);
        tap(shop, R.id.right_recyclerview, 0, R.id.item_iv_jia);
        tap(shop, R.id.right_recyclerview, 1, R.id.item_iv_jia);
        tap(shop, R.id.right_recyclerview, 0, R.id.item_iv_jian);
        assertEquals("1", rowText(shop, R.id.right_recyclerview, 0, R.id.item_tv_number));
        assertEquals("2", text(shop, R.id.tv_shopcard_num));
        assertEquals("￥59.5", text(shop, R.id.tv_sumprice));
        assertEquals("去结算", text(shop, R.id.btn_buy));
        // Opens the cart popup. One + on its second entry moves row 1 to 2 in the category list
        // and the badge to 3, and the cache now holds goods 1006.
        click(shop, R.id.item_iv_add_shopcard);
        tap(shop, R.id.select_gooodRecyclerView, 1, R.id.item_iv_jia);
        assertEquals("2", rowText(shop, R.id.right_recyclerview, 1, R.id.item_tv_number));
        assertEquals("3", text(shop, R.id.tv_shopcard_num));
        assertTrue(cachedCart().contains("\"id\":1006,"));
        // A full pause-to-resume cycle, and then a freshly opened store, must both show the 3
        // items restored from the cache.
        store.pause().stop().restart().start().resume();
        assertEquals("3", text(shop, R.id.tv_shopcard_num));
        assertEquals("3", text(ShopStoreTest.openStore(), R.id.tv_shopcard_num));

        // After the clear is confirmed, the badge is INVISIBLE, the cache holds an empty JSON
        // array, and that empty state stays after another restart.
        click(shop, R.id.shop_ll_clear);
        ShopStoreTest.confirm();
        assertEquals(View.INVISIBLE, shop.findViewById(R.id.tv_shopcard_num).getVisibility());
        assertEquals("￥3.0", text(shop, R.id.tv_sumprice));
        assertEquals("[]", cachedCart());
        store.pause().stop().restart().start().resume();
        assertEquals(View.INVISIBLE, shop.findViewById(R.id.tv_shopcard_num).getVisibility());
    }

    @Test
    public void checkoutIsRefusedBelowTheMinimumThenOpensThePaymentScreen() {
        ShopActivity shop = ShopStoreTest.openStore();
        // An empty cart shows the store's minimum price of 10.0, and checkout starts nothing.
        assertEquals("起送价\r\n10.0元", text(shop, R.id.btn_buy));
        click(shop, R.id.ll_to_order);
        assertNull(shadowOf(shop).getNextStartedActivity());

        // After one unit of row 0 (goods 1001), checkout opens the payment screen with StoreInfo
        // id 1 in "b" and that single goods, num 1, in "goodList".
        tap(shop, R.id.right_recyclerview, 0, R.id.item_iv_jia);
        click(shop, R.id.ll_to_order);
        Intent pay = follow(shop, GoodOrderPaymentActivity.class).getIntent();
        assertEquals(1, ((StoreInfo) pay.getSerializableExtra("b")).id);
        WaterProductItem good = ((List<WaterProductItem>) pay.getSerializableExtra("goodList")).get(0);
        assertEquals(1001, good.id);
        assertEquals(1, good.num);
    }

    @Test
    public void searchQueriesTheStoreKeepsCartCountsPagesAndChecksOut() {
        ActivityController<ShopActivity> store = ShopStoreTest.openStore("13800000001");
        ShopActivity shop = store.get();
        // One unit of row 1 goes into the cart first, so the search screen starts with a badge of
        // 1.
        tap(shop, R.id.right_recyclerview, 1, R.id.item_iv_jia);
        click(shop, R.id.tv_search);
        GoodSearchActivity search = follow(shop, GoodSearchActivity.class).get();
        assertEquals("1", text(search, R.id.tv_shopcard_num));
        EditText field = search.findViewById(R.id.et_search);
        // Typing alone starts the search, with no key press. The first page has 20 results, and
        // row 1 shows the count 1 already in the cart.
        field.setText("饮用水");
        idleUntilAnswered();
        RecyclerView list = search.findViewById(R.id.recyclerView);
        assertEquals(20, list.getAdapter().getItemCount());
        assertEquals("1", rowText(search, R.id.recyclerView, 1, R.id.item_tv_number));
        ((SmartRefreshLayout) search.findViewById(R.id.refreshLayout)).autoLoadMore();
        idleUntilAnswered();
        assertEquals(22, list.getAdapter().getItemCount());
        assertEquals("景田 饮用水 4L×4桶", rowText(search, R.id.recyclerView, 20, R.id.item_good_desc));
        tap(search, R.id.recyclerView, 20, R.id.item_iv_jia);
        assertEquals("2", text(search, R.id.tv_shopcard_num));
        assertEquals("￥38.9", text(search, R.id.tv_sumprice));

        // The IME search action restarts from the first page, back to 20 results.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idleUntilAnswered();
        assertEquals(20, list.getAdapter().getItemCount());
        field.setText("怡宝");
        idleUntilAnswered();
        assertEquals(4, list.getAdapter().getItemCount());
        // The header search button shows the loading layout until its request is answered.
        search.findViewById(R.id.head_tv_search).performClick();
        assertEquals(View.VISIBLE, search.findViewById(R.id.ll_loadlayout).getVisibility());
        idleUntilAnswered();
        // A query with no results shows the no-data layout.
        field.setText("可乐");
        idleUntilAnswered();
        assertEquals(View.VISIBLE, search.findViewById(R.id.ll_nodatalayout).getVisibility());

        // Checkout from search carries both goods. After restarting, the store shows 2, so the
        // changes made in search reached it through the cache.
        click(search, R.id.ll_to_order);
        assertEquals(2, ((List<?>) follow(search, GoodOrderPaymentActivity.class).getIntent().getSerializableExtra("goodList")).size());
        store.pause().stop().restart().start().resume();
        assertEquals("2", text(shop, R.id.tv_shopcard_num));
    }

    @Test
    public void aSearchAfterAShortOneLoadsItsNextPageBelowTheFirstAndTheSearchButtonStartsAgain() {
        ShopActivity shop = ShopStoreTest.openStore();
        // Searches first for a query that fills less than one page (4 results) and then for one
        // with two pages.
        click(shop, R.id.tv_search);
        GoodSearchActivity search = follow(shop, GoodSearchActivity.class).get();
        EditText field = search.findViewById(R.id.et_search);
        RecyclerView list = search.findViewById(R.id.recyclerView);
        field.setText("怡宝");
        idleUntilAnswered();
        field.setText("饮用水");
        idleUntilAnswered();
        // After the pull, the refresh layout is back at rest, and the second page of the second
        // query sits below its first 20 results, 22 in all.
        WalletTicketsTest.pull(search, true);
        assertEquals(RefreshState.None, ((SmartRefreshLayout) search.findViewById(R.id.refreshLayout)).getState());
        assertEquals(22, list.getAdapter().getItemCount());
        assertEquals("景田 饮用水 4L×4桶", rowText(search, R.id.recyclerView, 20, R.id.item_good_desc));
        // The header search button starts over from page one, back to 20.
        click(search, R.id.head_tv_search);
        idleUntilAnswered();
        assertEquals(20, list.getAdapter().getItemCount());
    }
}
