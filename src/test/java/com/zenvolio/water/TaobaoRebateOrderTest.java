/*
 * Drives the rebate-order screens reached from the Me tab under Robolectric, and each test signs
 * in a test account whose server answers decide which orders appear. The helpers follow the app's
 * own navigation. signedInMeTab starts MainActivity on the Me tab. open and upload tap a Me row,
 * take the intent MainActivity started and build the next activity from it. statuses reads
 * tkStatus from the list adapter's data. Every step waits with idleUntilAnswered before anything
 * is asserted, because list contents arrive only with a request's answer. The paging and failure
 * tests seed more than a page with uploadOrders and make single requests fail through the runner's
 * api.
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
import android.widget.EditText;
import android.widget.RadioButton;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zenvolio.water.activity.MainActivity;
import com.zenvolio.water.activity.RebateOrderListAcitivity;
import com.zenvolio.water.activity.UploadOrderNoActivity;
import com.zenvolio.water.activity.UrlActivity;
import com.zenvolio.water.frament.MeFrament;
import com.zenvolio.water.config.AppConfig;
import com.zenvolio.water.model.TaobaoOrder;
import com.zenvolio.water.net.BaseHttpCallback;
import com.zenvolio.water.net.HttpManager;
import com.zenvolio.water.weight.HeaderView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * ApiTestRunner supplies the answers the screens load, and NATIVE graphics mode makes
 * Screens.screenshot draw with real rendering.
 */
@RunWith(ApiTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TaobaoRebateOrderTest {

    /**
     * The all row opens with the all tab checked and shows the first account's three orders. Each
     * other Me row opens the list already filtered to one status. The error screen's header link
     * and upload text each start their own screen.
     */
    @Test
    public void meRowsOpenRebateOrdersByStatusWithRuleLinkAndUpload() throws Exception {
        MainActivity main = signedInMeTab("13800000001");
        RebateOrderListAcitivity all = open(main, R.id.ll_rebate_order_all);
        assertTrue(((RadioButton) all.findViewById(R.id.rb_all)).isChecked());
        // Rows keep the answer's order, statuses 1, 2 and 3, and the per-row filters below are
        // read against these values.
        assertEquals(Arrays.asList(1, 2, 3), statuses(all));
        List<String> texts = Screens.texts(all);
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("男装 精选好物 01", "订单编号:238765432100000001",
                "付款金额：￥34.90", "x1", "返利中", "预返￥1.20", "已失效")));
        Screens.screenshot(all, "taobao-rebate-orders");
        // Switching tabs sends a new request; without the idle the adapter would still hold all
        // three orders when statuses is read.
        all.findViewById(R.id.rb_rebate_progressing).performClick();
        idleUntilAnswered();
        assertEquals(Arrays.asList(1), statuses(all));

        // The ok row shows only status 3, the progressing row only status 1, and the error row
        // only status 2, whose row carries the same invalid label seen in the all list.
        assertEquals(Arrays.asList(3), statuses(open(main, R.id.ll_rebate_ok)));
        assertEquals(Arrays.asList(1), statuses(open(main, R.id.ll_rebate_progressing)));
        RebateOrderListAcitivity error = open(main, R.id.ll_rebate_error);
        assertEquals(Arrays.asList(2), statuses(error));
        assertTrue(Screens.texts(error).contains("已失效"));

        ((HeaderView) error.findViewById(R.id.headerView)).getTvRightTextView().performClick();
        Intent rule = shadowOf(error).getNextStartedActivity();
        assertEquals(UrlActivity.class.getName(), rule.getComponent().getClassName());
        assertTrue(rule.getStringExtra("url").endsWith("/static/web/rebate.html"));
        // getNextStartedActivity takes intents off the queue one at a time, so this check sees
        // only what the upload text started after the rule link.
        error.findViewById(R.id.tv_upload_orderno).performClick();
        assertEquals(UploadOrderNoActivity.class.getName(), shadowOf(error).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * A successful upload toasts, closes the upload screen, and the order then heads the
     * progressing list, titled and numbered from the uploaded digits with a zero expected rebate.
     */
    @Test
    public void uploadedOrderNumberShowsAsPendingRebate() throws Exception {
        MainActivity main = signedInMeTab("13800000002");
        UploadOrderNoActivity upload = upload(main, "2024102012345678");
        assertEquals("上传订单成功!", ShadowToast.getTextOfLatestToast());
        assertTrue(upload.isFinishing());
        RebateOrderListAcitivity progressing = open(main, R.id.ll_rebate_progressing);
        assertEquals(1, (int) statuses(progressing).get(0));
        List<String> texts = Screens.texts(progressing);
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("淘宝订单2024102012345678", "订单编号:2024102012345678", "预返￥0.00")));
    }

    /**
     * The checks refuse, in turn, an empty number, one with letters, one too short and one already
     * submitted, and each refusal shows its own toast. A fresh 18-digit number then succeeds.
     */
    @Test
    public void orderNumberChecksRefuseEmptyMalformedShortAndTakenNumbers() throws Exception {
        MainActivity main = signedInMeTab("13800000002");
        upload(main, "");
        assertEquals("淘宝订单不能为空!", ShadowToast.getTextOfLatestToast());
        // This string is 18 characters long but ends in letters, so it gets the format toast and
        // not the length toast.
        upload(main, "23876543210000abcd");
        assertEquals("输入正确的淘宝订单号!", ShadowToast.getTextOfLatestToast());
        // Fifteen digits, three short of the 18 used below, gives the length toast.
        upload(main, "238765432100000");
        assertEquals("淘宝订单号长度不对!", ShadowToast.getTextOfLatestToast());
        // This number is already an order of the first account, so the server refuses it for the
        // second account.
        UploadOrderNoActivity taken = upload(main, "238765432100000001");
        assertEquals("该订单已被提交", ShadowToast.getTextOfLatestToast());
        // Unlike a success, a refusal leaves the upload screen open so the number can be
        // corrected.
        assertTrue(!taken.isFinishing());
        Screens.screenshot(taken, "taobao-upload-order-no");
        // Changing only the last digits gives an unused 18-digit number that passes every check.
        upload(main, "238765432100000011");
        assertEquals("上传订单成功!", ShadowToast.getTextOfLatestToast());
    }

    /**
     * The third account starts with no orders, so the empty note shows. After 21 uploads the list
     * pages by 20, and a refresh drops back to the first page.
     */
    @Test
    public void rebateOrdersShowEmptyNoteThenPageByTwenty() {
        MainActivity main = signedInMeTab("13800000003");
        RebateOrderListAcitivity empty = open(main, R.id.ll_rebate_order_all);
        assertTrue(Screens.texts(empty).contains("暂无返利订单"));
        // 21 uploads are one more than a page, so the load-more below has exactly one row to add.
        uploadOrders("20241021000000");
        RebateOrderListAcitivity all = open(main, R.id.ll_rebate_order_all);
        SmartRefreshLayout refresh = all.findViewById(R.id.refreshLayout);
        assertEquals(20, statuses(all).size());
        // Loading more appends the second page's single row to the 20 already shown.
        TaobaoCouponTest.pull(refresh::autoLoadMore);
        assertEquals(21, statuses(all).size());
        // A refresh replaces the rows with the first page instead of appending, so the count
        // returns to 20.
        TaobaoCouponTest.pull(refresh::autoRefresh);
        assertEquals(20, statuses(all).size());
    }

    /**
     * One screen is kept through a failed tab switch, refreshes under other accounts, a failed
     * load-more and a tab tap during a fling. Each time the list must end up matching the latest
     * answer.
     */
    @Test
    public void rebateOrdersFollowTabSwitchesAndRefreshesAndRetryAFailedPage() {
        String path = "tbkOrder/pageList";
        RebateOrderListAcitivity list = open(signedInMeTab("13800000001"), R.id.ll_rebate_order_all);
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        SmartRefreshLayout refresh = list.findViewById(R.id.refreshLayout);
        // getChildCount counts laid-out row views, and each of the first account's three orders
        // gets one here.
        assertEquals(3, rows.getChildCount());
        // The error tab's request fails, and the only demand is that the loading panel is hidden
        // afterwards and not left showing.
        ApiTestRunner.api().fail(path, 0);
        try {
            list.findViewById(R.id.rb_error).performClick();
            idleUntilAnswered();
            assertFalse(list.findViewById(R.id.ll_loadlayout).isShown());
        } finally {
            // Reset in finally so that a failed assertion does not leave the path failing for the
            // rest of the test.
            ApiTestRunner.api().fail(path, -1);
        }
        // With the failure off, refreshing the error tab loads the first account's single status-2
        // order.
        TaobaoCouponTest.pull(refresh::autoRefresh);
        assertEquals(1, rows.getChildCount());
        Screens.signIn("13800000004"); // the next answers are those of an account without rebate orders
        // The same screen now refreshes under another account, so the empty note must follow the
        // answer and not what the screen first loaded.
        TaobaoCouponTest.pull(refresh::autoRefresh);
        assertTrue(Screens.texts(list).contains("暂无返利订单"));
        Screens.signIn("13800000001");
        TaobaoCouponTest.pull(refresh::autoRefresh);
        // Refreshing back under the first account must hide the empty note once rows arrive again.
        assertFalse(list.findViewById(R.id.ll_nodatalayout).isShown());

        Screens.signIn("13800000004");
        // The fourth account gets 21 orders, so the all tab has two pages for the failed load-more
        // case.
        uploadOrders("20241022000000");
        list.findViewById(R.id.rb_all).performClick();
        idleUntilAnswered();
        // If the failed load-more advanced the page, the next load-more would ask for an empty
        // third page and the list would stay at 20. Reaching 21 shows that page two is fetched
        // again.
        ApiTestRunner.api().fail(path, 0);
        try {
            TaobaoCouponTest.pull(refresh::autoLoadMore);
        } finally {
            ApiTestRunner.api().fail(path, -1);
        }
        assertEquals(20, statuses(list).size());
        TaobaoCouponTest.pull(refresh::autoLoadMore);
        assertEquals(21, statuses(list).size());
        rows.fling(0, 8000); // a tab tapped while the list still scrolls
        list.findViewById(R.id.rb_rebate_progressing).performClick();
        // Half a second lets the fling's pending frames run before the answer is awaited. The
        // progressing tab then shows 20 rows, the first page of the 21 uploads, which all have
        // status 1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        idleUntilAnswered();
        assertEquals(20, statuses(list).size());
    }

    /** The signed-in user uploads 21 order numbers, prefix + 10 to prefix + 30, as the upload screen sends them. */
    private static void uploadOrders(String prefix) {
        // i runs from 10 to 30, so every suffix has two digits and all 21 numbers are the prefix
        // plus two digits. For a 14-digit prefix that makes 16 digits each.
        for (int i = 10; i < 31; i++) {
            Map<String, Object> body = new HashMap<>();
            body.put("orderNo", prefix + i);
            // The requests go straight through HttpManager, so the upload screen's checks are
            // skipped, and the empty callback ignores the answers.
            HttpManager.getInstance().request(AppConfig.BASE_URL + "tbkOrder/uploadOrder", body, new BaseHttpCallback() {
                @Override
                public void handleSuccess(String json) {
                }
            });
        }
        // One idle after the loop waits for all 21 answers, so the orders exist before any list is
        // opened.
        idleUntilAnswered();
    }

    /**
     * Signs in before building MainActivity so that its first requests run as that account.
     * Checking the Me radio switches tabs, and the idle waits for the Me fragment's requests.
     */
    private static MainActivity signedInMeTab(String phone) {
        Screens.signIn(phone);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((RadioButton) main.findViewById(R.id.mian_tab_me)).setChecked(true);
        idleUntilAnswered();
        return main;
    }

    /**
     * Under Robolectric a tap only records an intent. The list activity is built from that intent
     * so that it gets whatever the tapped row put into it.
     */
    private static RebateOrderListAcitivity open(MainActivity main, int row) {
        meView(main).findViewById(row).performClick();
        RebateOrderListAcitivity list = Robolectric.buildActivity(RebateOrderListAcitivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        idleUntilAnswered();
        return list;
    }

    /** Types the number on the upload screen opened from the Me tab and sends it. */
    private static UploadOrderNoActivity upload(MainActivity main, String number) {
        // Each call builds a fresh upload screen, so a refused earlier attempt leaves nothing
        // typed.
        meView(main).findViewById(R.id.ll_upoad_order_no).performClick();
        UploadOrderNoActivity upload = Robolectric.buildActivity(UploadOrderNoActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        ((EditText) upload.findViewById(R.id.et_input_orderno)).setText(number);
        upload.findViewById(R.id.btn_ok).performClick();
        idleUntilAnswered();
        return upload;
    }

    private static android.view.View meView(MainActivity main) {
        // The idle comes first so the Me fragment and its view exist. The AssertionError fails the
        // test when no MeFrament is attached.
        idleUntilAnswered();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MeFrament) {
                return f.getView();
            }
        }
        throw new AssertionError("no Me tab");
    }

    /** The rows' tkStatus, in list order. */
    private static List<Integer> statuses(Activity list) {
        List<Integer> out = new ArrayList<>();
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        // getData is the adapter's backing list, so this reads every loaded order even when its
        // row is not laid out.
        for (Object o : ((BaseQuickAdapter) rows.getAdapter()).getData()) {
            out.add(((TaobaoOrder) o).tkStatus);
        }
        return out;
    }
}
