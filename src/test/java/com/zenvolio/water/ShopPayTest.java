/*
 * Drives the pay screens against the stub API: an order is built from the store or from the home
 * tab, then the tap on pay sends a PayReq to the WeChat SDK. Each screen is built by hand from the
 * intent the previous screen started. watchWeChat swaps the pay screen's wxApi field for a proxy
 * that records the request in the static sent field. weChatAnswers then replays a PayResp into
 * WXPayEntryActivity to see where the app routes the result. A sub-screen's answer comes back to
 * the screen that asked for it only through returnResult.
 */
package com.zenvolio.water;

import static com.zenvolio.water.Screens.idleUntilAnswered;
import static com.zenvolio.water.ShopStoreTest.click;
import static com.zenvolio.water.ShopStoreTest.follow;
import static com.zenvolio.water.ShopStoreTest.tap;
import static com.zenvolio.water.ShopStoreTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.zenvolio.water.activity.AddressListActivity;
import com.zenvolio.water.activity.GoodOrderPaymentActivity;
import com.zenvolio.water.activity.MainActivity;
import com.zenvolio.water.activity.OrderPaymentActivity;
import com.zenvolio.water.activity.OrderRemarkActivity;
import com.zenvolio.water.activity.PayStatusActivity;
import com.zenvolio.water.activity.ShopActivity;
import com.zenvolio.water.activity.WaterTicketListActivity;
import com.zenvolio.water.activity.WaterTicketPayStatusActivity;
import com.zenvolio.water.config.AppConfig;
import com.zenvolio.water.stubapi.StubState;
import com.zenvolio.water.utils.ActivityManager;
import com.zenvolio.water.utils.CacheUtil;
import com.zenvolio.water.wxapi.WXPayEntryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.Arrays;

/** Checkout, bucket water from the home tab, and the WeChat Pay result's routing. */
@RunWith(ApiTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShopPayTest {
    /**
     * Last PayReq a watched screen passed to sendReq. It is shared by all tests and never cleared,
     * so a test may read it only after its own pay tap.
     */
    static PayReq sent;

    /** Sees what the screen hands to WeChat; the SDK still answers it (false: WeChat is absent). */
    static void watchWeChat(Activity screen) throws Exception {
        // getDeclaredField looks only at fields declared by the runtime class itself, so the
        // screen's own class must declare wxApi or NoSuchFieldException is thrown.
        Field field = screen.getClass().getDeclaredField("wxApi");
        field.setAccessible(true);
        IWXAPI real = (IWXAPI) field.get(screen);
        // Every IWXAPI call passes through to the real instance with its arguments unchanged, so
        // the screen still sees the SDK's own return value; only sendReq is also recorded.
        field.set(screen, Proxy.newProxyInstance(IWXAPI.class.getClassLoader(), new Class<?>[]{IWXAPI.class}, (p, m, args) -> {
            if (m.getName().equals("sendReq")) {
                // The cast assumes every sendReq from these screens carries a PayReq; any other
                // request type throws ClassCastException here.
                sent = (PayReq) args[0];
            }
            return m.invoke(real, args);
        }));
    }

    /** Plays WeChat: its pay result for the request reaches the app's entry activity, which closes. */
    static WXPayEntryActivity weChatAnswers(int errCode, PayReq req) {
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        // The response carries the request's prepayId and extData; the first test checks that this
        // extData ends up as the status screen's message.
        resp.prepayId = req.prepayId;
        resp.extData = req.extData;
        // setup() runs create, start and resume, so the entry activity is live before onResp is
        // called on it directly rather than through an incoming intent.
        WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        entry.onResp(resp);
        // Whatever errCode is, the entry activity must close itself after handling the response;
        // callers then follow its started intent, if there is one.
        assertTrue(entry.isFinishing());
        return entry;
    }

    /** Hands a finished screen's result to the screen that asked for it, and closes it. */
    static void returnResult(Activity asker, ActivityController<? extends Activity> answered) {
        assertTrue(answered.get().isFinishing());
        // receiveResult calls the asker's onActivityResult with the request code recorded for the
        // answered screen's intent, plus the result code and data that screen set before
        // finishing.
        shadowOf(asker).receiveResult(answered.getIntent(), shadowOf(answered.get()).getResultCode(),
                shadowOf(answered.get()).getResultIntent());
        // The answered screen is torn down to destroy, so it is no longer open behind the asker.
        answered.pause().stop().destroy();
    }

    /**
     * Opens the store for the given phone, adds one of the first listed product with its plus
     * button and goes to checkout. The pay screen is returned only after its own requests are
     * answered.
     */
    static GoodOrderPaymentActivity checkout(String phone) {
        ShopActivity shop = ShopStoreTest.openStore(phone).get();
        tap(shop, R.id.right_recyclerview, 0, R.id.item_iv_jia);
        click(shop, R.id.ll_to_order);
        GoodOrderPaymentActivity pay = follow(shop, GoodOrderPaymentActivity.class).get();
        idleUntilAnswered();
        return pay;
    }

    @Test
    public void checkoutWithPickedAddressAndRemarksPaysThroughWeChat() throws Exception {
        GoodOrderPaymentActivity pay = checkout("13800000001");
        // The single item added in checkout totals 21.00 on the pay screen, next to the account's
        // default address.
        assertTrue(Screens.texts(pay).containsAll(Arrays.asList("张三", "13800000001", "农夫山泉", "x1", "合计:￥21.00")));
        assertEquals("2号楼-201", text(pay, R.id.tv_dormitory));

        // Picking an address starts for result with request code 1000, and the remark with 1001;
        // each answer rewrites the pay screen's text once returned.
        click(pay, R.id.ll_select_Address);
        assertEquals(1000, shadowOf(pay).peekNextStartedActivityForResult().requestCode);
        ActivityController<AddressListActivity> list = follow(pay, AddressListActivity.class);
        idleUntilAnswered();
        // Tapping the first address row makes the list set its result and finish, which
        // returnResult asserts.
        ShopStoreTest.row(list.get(), R.id.recyclerView, 0).performClick();
        returnResult(pay, list);
        assertEquals("1号楼-101", text(pay, R.id.tv_dormitory));

        click(pay, R.id.ll_order_remark);
        assertEquals(1001, shadowOf(pay).peekNextStartedActivityForResult().requestCode);
        ActivityController<OrderRemarkActivity> remark = follow(pay, OrderRemarkActivity.class);
        ((EditText) remark.get().findViewById(R.id.et_remark)).setText("放门口");
        click(remark.get(), R.id.btn_ok);
        returnResult(pay, remark);
        assertEquals("放门口", text(pay, R.id.tv_order_remarkes));

        // Must come after the pay screen exists and before the pay tap, because the proxy replaces
        // the field on this one instance.
        watchWeChat(pay);
        click(pay, R.id.tv_payment);
        idleUntilAnswered();
        // The stub's recorded order carries the remark, room id 1011 after the address change, and
        // the price 21.00.
        StubState.Order order = ApiTestRunner.api().orders("13800000001").get(0);
        assertEquals("放门口", order.orderRemarks);
        assertEquals(1011, order.roomId);
        assertEquals("21.00", order.orderPrice.toPlainString());
        // Once the order is placed, nothing is cached under this key any more.
        assertNull(CacheUtil.getString(pay, "1_shopGoodList"));
        assertEquals(order.pay.get("prepayid"), sent.prepayId);
        assertEquals(AppConfig.WX_APP_ID, sent.appId);
        // extData holds a delivery time with two-digit hours and minutes, as the regex demands.
        assertTrue(sent.extData, sent.extData.matches("预计订单商品在\\d\\d:\\d\\d之前送达!"));

        // The pay screen must be the top activity when the result arrives, because the entry
        // activity routes by the top screen, as the last test shows.
        assertEquals(pay, ActivityManager.getInstance().getTopActivity());
        WXPayEntryActivity entry = weChatAnswers(0, sent);
        assertEquals("支付成功!", ShadowToast.getTextOfLatestToast());
        assertTrue(pay.isFinishing());
        // On success the entry activity both closes the pay screen and starts the status screen.
        PayStatusActivity done = follow(entry, PayStatusActivity.class).get();
        assertEquals(sent.extData, text(done, R.id.tv_message));
        click(done, R.id.btn_return);
        assertTrue(done.isFinishing());
        // The order's status is 1 after the successful result.
        assertEquals(1, order.status);
    }

    @Test
    public void payIsRefusedWithoutAnAddress() {
        // This account has no dormitory address, so the pay tap stops at a toast and no order
        // reaches the stub.
        GoodOrderPaymentActivity pay = checkout("13800000004");
        click(pay, R.id.tv_payment);
        assertEquals("请选择宿舍地址", ShadowToast.getTextOfLatestToast());
        assertTrue(ApiTestRunner.api().orders("13800000004").isEmpty());
    }

    @Test
    public void bucketWaterOrderedFromTheHomeTabIsPaidThroughWeChat() throws Exception {
        MainActivity main = ShopStoreTest.start("13800000001");
        // Row 1, the second in the home list, has a buy button that opens a quantity dialog.
        tap(main, R.id.recyclerView, 1, R.id.btn_buy);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // One plus tap brings the quantity to the 2 asserted below; at 18.00 each that is the
        // total of 36.00.
        dialog.findViewById(R.id.iv_jia).performClick();
        dialog.findViewById(R.id.dialog_btn_ok).performClick();
        OrderPaymentActivity pay = follow(main, OrderPaymentActivity.class).get();
        idleUntilAnswered();
        assertTrue(Screens.texts(pay).containsAll(Arrays.asList("农夫山泉", "￥18.00", "x2", "张三", "江城大学-东校区",
                "1号楼-101", "￥25.50", "合计:￥36.00")));

        watchWeChat(pay);
        click(pay, R.id.tv_payment);
        idleUntilAnswered();
        StubState.Order order = ApiTestRunner.api().orders("13800000001").get(0);
        // The ordered goods are id 1001 with num 2, as set in the dialog.
        assertEquals(1001, order.goods.get(0).id);
        assertEquals(2, order.goods.get(0).num);
        assertEquals(order.pay.get("prepayid"), sent.prepayId);

        WXPayEntryActivity entry = weChatAnswers(0, sent);
        assertTrue(pay.isFinishing());
        assertTrue(Screens.texts(follow(entry, PayStatusActivity.class).get()).contains("支付成功"));
    }

    @Test
    public void payResultRoutesByTheTopScreenAndClosesQuietlyOnCancelOrFailure() {
        // Only the ticket list is open, so it is the top screen when each result arrives.
        Screens.signIn("13800000001");
        WaterTicketListActivity tickets = Robolectric.buildActivity(WaterTicketListActivity.class).setup().get();
        idleUntilAnswered();
        for (int errCode : new int[]{-2, -1}) {
            // Clears toasts, so one from an earlier pass cannot answer the null check below.
            ShadowToast.reset();
            // An empty PayReq gives null prepayId and extData, and the result is still handled
            // without a crash.
            WXPayEntryActivity entry = weChatAnswers(errCode, new PayReq());
            assertNull(shadowOf(entry).getNextStartedActivity());
            assertFalse(tickets.isFinishing());
            assertNull(ShadowToast.getTextOfLatestToast());
        }
        // With the ticket list on top, success starts the ticket pay status screen rather than
        // PayStatusActivity, and closes the ticket list.
        follow(weChatAnswers(0, new PayReq()), WaterTicketPayStatusActivity.class);
        assertTrue(tickets.isFinishing());
    }
}
