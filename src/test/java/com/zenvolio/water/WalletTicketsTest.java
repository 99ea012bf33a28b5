/*
 * Tests buying water tickets, the ticket records, the user's tickets and the deposit bill, and
 * holds the static helpers the other wallet tests import. meTab signs in and starts MainActivity
 * on the Me tab. fromGrid, click and follow turn a tap into the next activity by asserting and
 * building the intent that the source started. row scrolls a row into view before reading it, and
 * pull drives the refresh layout and waits for both the answer and the layout. moveTo moves the
 * signed-in user to another room, so a reload answers for that room.
 */
package com.zenvolio.water;

import static com.zenvolio.water.Screens.idleUntilAnswered;
import static com.zenvolio.water.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioButton;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.zenvolio.water.activity.AddressActivity;
import com.zenvolio.water.activity.DepositBillActivity;
import com.zenvolio.water.activity.MainActivity;
import com.zenvolio.water.activity.MyWaterTicketActivity;
import com.zenvolio.water.activity.WaterTicketListActivity;
import com.zenvolio.water.activity.WaterTicketPayStatusActivity;
import com.zenvolio.water.activity.WaterTicketRecordActivity;
import com.zenvolio.water.config.AppConfig;
import com.zenvolio.water.net.BaseHttpCallback;
import com.zenvolio.water.net.HttpManager;
import com.zenvolio.water.wxapi.WXPayEntryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(ApiTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WalletTicketsTest {
    /**
     * The first test account, which has a dormitory, tickets and records. U4 has no dormitory, so
     * its screens show their no-data panels.
     */
    static final String U1 = "13800000001";
    static final String U4 = "13800000004";

    /** The app's start signed in as phone, on the Me tab. */
    static MainActivity meTab(String phone) {
        Screens.signIn(phone);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((RadioButton) main.findViewById(R.id.mian_tab_me)).setChecked(true);
        idleUntilAnswered();
        return main;
    }

    /** Taps the Me tab's grid item at position and follows it to screen. */
    static <T extends Activity> T fromGrid(MainActivity main, int position, Class<T> screen) {
        RecyclerView grid = main.findViewById(R.id.item_recyclerView);
        // findViewHolderForAdapterPosition returns null for an item that is not laid out, so
        // position must be a grid item on screen.
        grid.findViewHolderForAdapterPosition(position).itemView.performClick();
        return follow(main, screen);
    }

    /** Follows the screen started last by from, and waits for its requests. */
    static <T extends Activity> T follow(Activity from, Class<T> screen) {
        Intent next = shadowOf(from).getNextStartedActivity();
        // Fails when the tap started a different screen than the caller expects.
        assertEquals(screen.getName(), next.getComponent().getClassName());
        // setup runs create, start and resume with this intent, so the screen gets its extras as
        // it would in the app.
        T activity = Robolectric.buildActivity(screen, next).setup().get();
        idleUntilAnswered();
        return activity;
    }

    static <T extends Activity> T click(Activity from, int id, Class<T> screen) {
        from.findViewById(id).performClick();
        return follow(from, screen);
    }

    static RecyclerView list(Activity activity) {
        return activity.findViewById(R.id.recyclerView);
    }

    /** The texts of the list's row at position, scrolled into view. */
    static List<String> row(RecyclerView list, int position) {
        // Scrolling plus one idle lays the row out; without them the view holder of an off-screen
        // position would be null.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return texts(list.findViewHolderForAdapterPosition(position).itemView);
    }

    /** Pulls the screen's refresh layout up (more) or down, waits for the reply and for the layout to settle. */
    static void pull(Activity activity, boolean more) {
        SmartRefreshLayout layout = activity.findViewById(R.id.refreshLayout);
        if (more) {
            layout.autoLoadMore();
        } else {
            layout.autoRefresh();
        }
        // The first timed idle lets the layout begin loading and send its request,
        // idleUntilAnswered waits for the answer, and the second lets the layout settle after the
        // list changes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        idleUntilAnswered();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /** The texts of the first row that shows text. */
    static List<String> rowWith(RecyclerView list, String text) {
        // Each row is scrolled into view in turn, so rows beyond the first screen are found too,
        // at the cost of one layout per row.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            List<String> texts = row(list, i);
            if (texts.contains(text)) {
                return texts;
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    static boolean shown(Activity activity, int id) {
        return activity.findViewById(id).isShown();
    }

    @Test
    public void buysAPackageAndPaySuccessOpensPayStatus() throws Exception {
        WaterTicketListActivity tickets = fromGrid(meTab(U1), 0, WaterTicketListActivity.class);
        assertEquals(Arrays.asList("农夫山泉水票10张", "￥160.0", "购买"), row(list(tickets), 0));
        Screens.screenshot(tickets, "WalletTicketList");
        // The idle waits for the buy's answer before the pay response is delivered.
        list(tickets).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn_buy).performClick();
        idleUntilAnswered();

        PayResp paid = new PayResp();
        // errCode 0 is the success code of the pay SDK's response.
        paid.errCode = 0;
        WXPayEntryActivity wechat = Robolectric.buildActivity(WXPayEntryActivity.class).create().get();
        wechat.onResp(paid);
        // A success closes the ticket list and starts the pay status screen.
        assertTrue(tickets.isFinishing());
        follow(wechat, WaterTicketPayStatusActivity.class);
        // the order is kept, unpaid, at the head of the room's ticket records
        WaterTicketRecordActivity records = Robolectric.buildActivity(WaterTicketRecordActivity.class).setup().get();
        idleUntilAnswered();
        List<String> first = row(list(records), 0);
        assertEquals(Arrays.asList("农夫山泉", "￥160.0"), first.subList(0, 2));
        assertTrue(first.toString(), first.containsAll(Arrays.asList("支付方式：微信支付", "未支付")));
    }

    @Test
    public void payStatusButtonOpensMyTickets() throws Exception {
        Screens.signIn(U1);
        WaterTicketPayStatusActivity status = Robolectric.buildActivity(WaterTicketPayStatusActivity.class).setup().get();
        Screens.screenshot(status, "WalletPayStatus");
        MyWaterTicketActivity mine = click(status, R.id.btn_return, MyWaterTicketActivity.class);
        assertTrue(status.isFinishing());
        assertTrue(texts(mine).contains("农夫山泉"));
    }

    @Test
    public void myTicketsShowEachKindWithItsCountAndLinkToRecords() throws Exception {
        MainActivity main = meTab(U1);
        MyWaterTicketActivity mine = click(main, R.id.ll_water_ticket, MyWaterTicketActivity.class);
        RecyclerView rows = mine.findViewById(R.id.recyclerViewMyWaterTicket);
        // One row per ticket kind, each with its count.
        assertEquals(2, rows.getAdapter().getItemCount());
        assertEquals(Arrays.asList("农夫山泉", "8"), row(rows, 0));
        assertEquals(Arrays.asList("怡宝", "3"), row(rows, 1));
        Screens.screenshot(mine, "WalletMyTickets");
        // The header's right item links to the ticket records.
        mine.findViewById(R.id.widget_header_right).performClick();
        follow(mine, WaterTicketRecordActivity.class);
    }

    @Test
    public void ticketRecordsLabelPayMethodAndStatusAndPage() throws Exception {
        Screens.signIn(U1);
        WaterTicketRecordActivity records = Robolectric.buildActivity(WaterTicketRecordActivity.class).setup().get();
        idleUntilAnswered();
        RecyclerView rows = list(records);
        assertEquals(20, rows.getAdapter().getItemCount());
        // Each order shows a pay method and a status. rowWith finds rows by order number, so the
        // checks do not depend on row positions.
        assertTrue(rowWith(rows, "订单号：202410078000000021").containsAll(Arrays.asList("支付方式：水票支付", "未支付")));
        assertTrue(rowWith(rows, "订单号：202410068000000020").containsAll(Arrays.asList("支付方式：线下支付", "已取消")));
        assertTrue(rowWith(rows, "订单号：202410058000000019").containsAll(Arrays.asList("支付方式：网银支付", "购买成功")));
        Screens.screenshot(records, "WalletTicketRecords");

        // Loading more adds more than 20 rows and ends with the earliest order number, and a
        // refresh returns to the first page of 20.
        pull(records, true);
        int all = rows.getAdapter().getItemCount();
        assertTrue(all > 20);
        assertTrue(row(rows, all - 1).contains("订单号：202409018000000000"));
        pull(records, false);
        assertEquals(20, rows.getAdapter().getItemCount());
    }

    @Test
    public void depositBillShowsBucketsCoolerPayerAndDate() throws Exception {
        DepositBillActivity bill = fromGrid(meTab(U1), 2, DepositBillActivity.class);
        // The bill reads payer, phone, issue time, deposit amount, and the items the deposit
        // covers.
        assertEquals(Arrays.asList("张三", "13800000001", "开票时间：2024-09-01 10:30:00", "押金金额：50.0", "押金详情：空桶x2 饮水机x1"),
                texts(bill.findViewById(R.id.ll_Content)));
        Screens.screenshot(bill, "WalletDeposit");
    }

    @Test
    public void withoutDormitoryTheScreensShowTheirNoDataPanels() throws Exception {
        MainActivity main = meTab(U4);
        WaterTicketListActivity tickets = fromGrid(main, 0, WaterTicketListActivity.class);
        assertEquals(Arrays.asList("暂无数据", "添加宿舍"), texts(tickets.findViewById(R.id.ll_nodatalayout)));
        Screens.screenshot(tickets, "WalletTicketList1014");
        click(tickets, R.id.btn_ok, AddressActivity.class);

        assertTrue(shown(fromGrid(main, 2, DepositBillActivity.class), R.id.ll_nodatalayout));
        MyWaterTicketActivity mine = click(main, R.id.ll_water_ticket, MyWaterTicketActivity.class);
        assertTrue(shown(mine, R.id.ll_nodatalayout));
        WaterTicketRecordActivity records = Robolectric.buildActivity(WaterTicketRecordActivity.class).setup().get();
        idleUntilAnswered();
        assertTrue(shown(records, R.id.ll_nodatalayout));
    }

    /** The signed-in user moves to another room, sent as the change-dormitory screen sends it. */
    static void moveTo(int campusId, int buildingId, int roomId) {
        // The same parameters the change-dormitory screen sends; the ids pick the campus, building
        // and room.
        Map<String, Object> params = new HashMap<>();
        params.put("buildingId", buildingId);
        params.put("campusId", campusId);
        params.put("roomId", roomId);
        params.put("name", "新室友");
        HttpManager.getInstance().request(AppConfig.BASE_URL + "address/updateAddress", params, new BaseHttpCallback() {
            @Override
            public void handleSuccess(String json) {
            }
        });
        // Waits for the move to be answered, so the next reload already sees the new room.
        idleUntilAnswered();
    }

    @Test
    public void ticketListEndsItsLoadingOnFailuresAndShowsNoDataWhenTheReloadIsEmpty() {
        MainActivity main = meTab("13800000002");
        RecyclerView grid = main.findViewById(R.id.item_recyclerView);
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The failure is set just before the list is built, so the screen's first store request
        // fails and its loading panel must still be hidden.
        ApiTestRunner.api().fail("getStoreWaterCoupons", 0);
        ActivityController<WaterTicketListActivity> screen;
        try {
            screen = Robolectric.buildActivity(WaterTicketListActivity.class, shadowOf(main).getNextStartedActivity()).setup();
            idleUntilAnswered();
            assertFalse(shown(screen.get(), R.id.ll_loadlayout));
            assertTrue(ShadowToast.getTextOfLatestToast().contains("unexpected end of stream"));
        } finally {
            ApiTestRunner.api().fail("getStoreWaterCoupons", -1);
        }
        // Pause and resume reloads the list; with the failure off, three packages show.
        screen.pause().resume();
        idleUntilAnswered();
        RecyclerView rows = list(screen.get());
        assertEquals(3, rows.getChildCount());
        // The buy request fails, and the dialog it opened must no longer be showing.
        ApiTestRunner.api().fail("order/mobile/orderWaterCoupon", 0);
        try {
            rows.getChildAt(0).findViewById(R.id.btn_buy).performClick();
            idleUntilAnswered();
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        } finally {
            ApiTestRunner.api().fail("order/mobile/orderWaterCoupon", -1);
        }
        moveTo(31, 301, 3011); // a campus without a water store
        // Reloading after the move gives no packages, so the old rows must be cleared and the
        // no-data panel shown.
        screen.pause().resume();
        idleUntilAnswered();
        assertEquals(0, rows.getChildCount());
        assertTrue(shown(screen.get(), R.id.ll_nodatalayout));
    }

    @Test
    public void ticketRecordsEndTheirLoadingOnFailureAndAnEmptyRefreshLeavesNoRows() {
        Screens.signIn("13800000003");
        String path = "student/getDormitroyWaterCoupon";
        // The records' first load fails, and the loading panel must still be hidden.
        ApiTestRunner.api().fail(path, 0);
        WaterTicketRecordActivity records;
        try {
            records = Robolectric.buildActivity(WaterTicketRecordActivity.class).setup().get();
            idleUntilAnswered();
            assertFalse(shown(records, R.id.ll_loadlayout));
        } finally {
            ApiTestRunner.api().fail(path, -1);
        }
        // With the failure off, a refresh loads the third account's records.
        pull(records, false);
        RecyclerView rows = list(records);
        assertTrue(rows.getChildCount() > 0);
        moveTo(28, 101, 1012); // an empty room
        // A refresh that returns nothing must clear the earlier rows instead of keeping them, and
        // show the no-data panel.
        pull(records, false);
        assertTrue(shown(records, R.id.ll_nodatalayout));
        assertEquals(0, rows.getChildCount());
    }
}
