/*
 * Tests the orders tab of MainActivity, the order detail screen and the review screen, against
 * seeded orders that are read back through ApiTestRunner.api(). ordersTab switches tabs and finds
 * the OrderFrament view. openOrder clicks a row and builds OrderDescActivity from the intent that
 * MainActivity started. placeOrders sends orders through the app's own HttpManager, so they exist
 * on the server before a screen loads them. Payment goes through ShopPayTest's WeChat helpers, and
 * a submitted review is checked again on the store's rate tab.
 */
package com.zenvolio.water;

import static com.zenvolio.water.Screens.idleUntilAnswered;
import static com.zenvolio.water.ShopStoreTest.click;
import static com.zenvolio.water.ShopStoreTest.follow;
import static com.zenvolio.water.ShopStoreTest.row;
import static com.zenvolio.water.ShopStoreTest.start;
import static com.zenvolio.water.ShopStoreTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zenvolio.water.activity.EvaluateActivity;
import com.zenvolio.water.activity.MainActivity;
import com.zenvolio.water.activity.OrderDescActivity;
import com.zenvolio.water.activity.ShopActivity;
import com.zenvolio.water.config.AppConfig;
import com.zenvolio.water.frament.OrderFrament;
import com.zenvolio.water.model.OrderGood;
import com.zenvolio.water.model.OrderSummary;
import com.zenvolio.water.net.BaseHttpCallback;
import com.zenvolio.water.net.HttpManager;
import com.zenvolio.water.weight.HeaderView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/** Order list, order detail and reviewing an order. */
@RunWith(ApiTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShopOrderTest {
    private static final String U1 = "13800000001";

    /** The orders tab of the app's start; returns the tab's view. */
    static View ordersTab(MainActivity main) {
        ((RadioButton) main.findViewById(R.id.mian_tab_order)).setChecked(true);
        // Waits for the first page request that the tab sends when it is shown.
        idleUntilAnswered();
        // Finds the tab by fragment type and fails if MainActivity never added an OrderFrament.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof OrderFrament) {
                return f.getView();
            }
        }
        throw new AssertionError("no orders tab");
    }

    static OrderDescActivity openOrder(MainActivity main, View tab, int position) {
        // The tab starts the detail screen through its activity, so the intent is read from
        // MainActivity.
        row(tab, R.id.recyclerView, position).performClick();
        OrderDescActivity desc = follow(main, OrderDescActivity.class).get();
        idleUntilAnswered();
        return desc;
    }

    /** The signed-in user orders bucket water the given number of times. */
    static void placeOrders(int count) {
        // One body is reused for every call. The callbacks do nothing, and the single wait after
        // the loop covers all the requests, which may run at the same time.
        Map<String, Object> body = new HashMap<>();
        body.put("goodId", 1003);
        body.put("num", 1);
        body.put("payMethod", 2);
        for (int i = 0; i < count; i++) {
            HttpManager.getInstance().request(AppConfig.BASE_URL + "order/orderAndDepist", body, new BaseHttpCallback() {
                @Override
                public void handleSuccess(String result) {
                }
            });
        }
        idleUntilAnswered();
    }

    @Test
    public void orderListPagesByFifteenRefreshesAndOpensTheDetail() {
        // A second user keeps U1's seeded orders unchanged. Sixteen new orders are more than one
        // page of 15.
        String u2 = "13800000002";
        Screens.signIn(u2);
        placeOrders(16);
        int total = ApiTestRunner.api().orders(u2).size();
        assertTrue(total > 15);

        MainActivity main = start(u2);
        View tab = ordersTab(main);
        RecyclerView list = tab.findViewById(R.id.recyclerView);
        // The first page holds 15. Load-more brings in the rest (16 orders give 15 + 1), and a
        // refresh drops back to one page of 15.
        assertEquals(15, list.getAdapter().getItemCount());
        SmartRefreshLayout refresh = tab.findViewById(R.id.refreshLayout);
        refresh.autoLoadMore();
        idleUntilAnswered();
        assertEquals(total, list.getAdapter().getItemCount());
        // Lets the load-more settle on the looper clock before autoRefresh is called, and then
        // lets the refresh's delay run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        refresh.autoRefresh();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        idleUntilAnswered();
        assertEquals(15, list.getAdapter().getItemCount());

        OrderDescActivity desc = openOrder(main, tab, 0);
        // Row 0 matches the first order the server lists for the user, and it is still unpaid.
        assertEquals(ApiTestRunner.api().orders(u2).get(0).orderNo, text(desc, R.id.tv_orderno));
        assertEquals("待付款", text(desc, R.id.tv_status));
    }

    @Test
    public void orderDetailCallsTheCourierCopiesTheNumberAndPaysAnUnpaidOrder() throws Exception {
        MainActivity main = start(U1);
        View tab = ordersTab(main);
        // In U1's seeded list, row 2 is an order being delivered, row 0 is unpaid and row 3 is
        // delivered but not reviewed.
        OrderDescActivity delivering = openOrder(main, tab, 2);
        assertTrue(Screens.texts(delivering).containsAll(Arrays.asList("配送中", "订单配送中,请耐心等待", "配送员: 刘师傅",
                "13900000011", "怡宝", "x1", "￥19.00", "张三", "江城大学-东校区", "101")));
        // A delivering order has no pay button.
        assertEquals(View.GONE, delivering.findViewById(R.id.btn_pay).getVisibility());
        ShopStoreTest.callsAfterPermission(delivering, R.id.ll_info_phone, "13900000011");

        // Copy puts the order number on the clipboard and confirms with a toast.
        click(delivering, R.id.tv_copy);
        ClipboardManager clipboard = (ClipboardManager) delivering.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("202410180930001003", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制成功!", ShadowToast.getTextOfLatestToast());

        OrderDescActivity unpaid = openOrder(main, tab, 0);
        assertEquals("待付款", text(unpaid, R.id.tv_status));
        // Payment goes to WeChat with the prepay id from the order's pay data. An answer of 0 from
        // WeChat then ends in the success toast.
        ShopPayTest.watchWeChat(unpaid);
        click(unpaid, R.id.btn_pay);
        assertEquals(ApiTestRunner.api().orders(U1).get(0).pay.get("prepayid"), ShopPayTest.sent.prepayId);
        ShopPayTest.weChatAnswers(0, ShopPayTest.sent);
        assertEquals("支付成功!", ShadowToast.getTextOfLatestToast());

        // The server now shows the order with status 1. markPaid then moves it on, and the
        // reopened detail shows the next status and no pay button.
        assertEquals(1, ApiTestRunner.api().orders(U1).get(0).status);
        assertTrue(ApiTestRunner.api().markPaid("202410200930001001"));
        OrderDescActivity paid = openOrder(main, tab, 0);
        assertEquals("待出单", text(paid, R.id.tv_status));
        assertEquals(View.GONE, paid.findViewById(R.id.btn_pay).getVisibility());
    }

    @Test
    public void deliveredOrderIsReviewedAndTheReviewShowsInTheStore() {
        MainActivity main = start(U1);
        View tab = ordersTab(main);
        // An unpaid order has no review button; the delivered order in row 3 has one.
        assertEquals(View.GONE, row(tab, R.id.recyclerView, 0).findViewById(R.id.item_btn_evaluate).getVisibility());
        row(tab, R.id.recyclerView, 3).findViewById(R.id.item_btn_evaluate).performClick();
        ActivityController<EvaluateActivity> evaluate = follow(main, EvaluateActivity.class);
        EvaluateActivity screen = evaluate.get();
        ((EditText) row(screen, R.id.recyclerView, 0).findViewById(R.id.et_input_content)).setText("水很甜，送得快");
        ((EditText) row(screen, R.id.recyclerView, 1).findViewById(R.id.et_input_content)).setText("瓶装也不错");
        ((HeaderView) screen.findViewById(R.id.headerView)).getTvRightTextView().performClick();
        // Each goods in the order has its own review box; submitting sends both texts.
        idleUntilAnswered();
        assertEquals("评价成功", ShadowToast.getTextOfLatestToast());
        // Routes the review screen's result back to MainActivity, which refreshes the row. The
        // review button is gone and the server's status for the order is 6.
        ShopPayTest.returnResult(main, evaluate);
        assertEquals(View.GONE, row(tab, R.id.recyclerView, 3).findViewById(R.id.item_btn_evaluate).getVisibility());
        assertEquals(6, ApiTestRunner.api().orders(U1).get(3).status);

        // Both review texts must show on the store's rate tab.
        ShopActivity shop = ShopStoreTest.openStore();
        ((RadioButton) shop.findViewById(R.id.rb_rate)).setChecked(true);
        idleUntilAnswered();
        assertTrue(Screens.texts(shop).containsAll(Arrays.asList("水很甜，送得快", "瓶装也不错")));
    }

    @Test
    public void reviewBoxesKeepEachGoodsTextWhileScrollingAndAFailedSubmitClosesTheDialog() {
        Screens.signIn(U1);
        // Builds a 12-goods order locally, with an order number the server does not know, so the
        // review submit is sure to fail.
        OrderSummary order = new OrderSummary();
        order.orderNo = "209901010000000000";
        order.goodList = new ArrayList<>();
        for (int i = 1; i <= 12; i++) {
            OrderGood good = new OrderGood();
            good.id = i;
            good.goodName = "水" + i;
            good.num = 1;
            good.price = BigDecimal.TEN;
            order.goodList.add(good);
        }
        EvaluateActivity screen = Robolectric.buildActivity(EvaluateActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), EvaluateActivity.class).putExtra("order", order)).setup().get();
        ((EditText) row(screen, R.id.recyclerView, 0).findViewById(R.id.et_input_content)).setText("水很甜");
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        // Scrolls 15 × 150 px. After every step, each visible box except position 0 must be empty,
        // so reused row views never carry box 0's text.
        for (int step = 0; step < 15; step++) {
            list.scrollBy(0, 150);
            shadowOf(Looper.getMainLooper()).idle();
            for (int i = 0; i < list.getChildCount(); i++) {
                View shown = list.getChildAt(i);
                if (list.getChildAdapterPosition(shown) > 0) {
                    assertEquals("a box shows its own good's text", "",
                            ((EditText) shown.findViewById(R.id.et_input_content)).getText().toString());
                }
            }
        }
        ((EditText) row(screen, R.id.recyclerView, 11).findViewById(R.id.et_input_content)).setText("好");
        // Box 11 got its own text, yet box 0 still holds its text after scrolling back, so each
        // text belongs to its goods and not to a row view.
        assertEquals("水很甜", ((EditText) row(screen, R.id.recyclerView, 0).findViewById(R.id.et_input_content)).getText().toString());

        ((HeaderView) screen.findViewById(R.id.headerView)).getTvRightTextView().performClick();
        idleUntilAnswered();
        assertEquals("订单不存在", ShadowToast.getTextOfLatestToast());
        // The failed submit shows the server's error toast and also closes the loading dialog.
        assertFalse("the loading dialog is closed", ShadowDialog.getLatestDialog().isShowing());
    }
}
