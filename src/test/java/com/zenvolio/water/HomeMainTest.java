/*
 * Tests of MainActivity against the server from ApiTestRunner. Before each test a SecurityManager
 * turns System.exit into a SecurityException that records the status; back() reads that status,
 * and the previous manager is restored afterwards. tab() clicks a tab and returns the single
 * visible tab fragment. listed, statusOf and orderNos read the order tab's adapter data.
 * returnWithClip stops and restarts the activity around a clipboard change, so the app's handling
 * on return runs with the new clip.
 */
package com.zenvolio.water;

import static com.zenvolio.water.Screens.idleUntil;
import static com.zenvolio.water.Screens.idleUntilAnswered;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zenvolio.water.activity.DiscountCouponActivity;
import com.zenvolio.water.activity.MainActivity;
import com.zenvolio.water.frament.DiscountCouponFrament;
import com.zenvolio.water.frament.IndexFrament;
import com.zenvolio.water.frament.MeFrament;
import com.zenvolio.water.frament.OrderFrament;
import com.zenvolio.water.model.OrderSummary;
import com.zenvolio.water.view.base.BaseFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.security.Permission;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/** MainActivity's own jobs: tabs, the clipboard coupon and back twice to exit. */
@RunWith(ApiTestRunner.class)
public class HomeMainTest {
    /**
     * A share text longer than 25 characters that contains item number 600000000001, which the
     * server has.
     */
    private static final String SHARE = "【淘宝】男装 精选好物 01 点击链接再选择浏览器打开 600000000001";
    private SecurityManager previous;
    /**
     * Set by checkExit. null means no exit was asked for since back() last cleared it.
     */
    private Integer exitStatus;

    /** MainActivity exits with System.exit(0); it is turned into an exception so the tests' JVM lives on. */
    @Before
    public void stopExit() {
        previous = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            // The empty checkPermission allows everything else the tests and Robolectric do; only
            // exit is refused.
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                // The status is stored before throwing, so back() can report it after catching the
                // exception.
                exitStatus = status;
                throw new SecurityException("exit " + status);
            }
        });
    }

    @After
    public void allowExit() {
        System.setSecurityManager(previous);
    }

    @Test
    public void tabsAreBuiltOnceThenHiddenAndShownAndOrdersReloadFromTheFirstPageOnReselect() {
        Screens.signIn("13800000001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Fragment index = tab(main, R.id.mian_tab_index);
        assertTrue(index instanceof IndexFrament);
        assertTrue(tab(main, R.id.mian_tab_gouwu) instanceof DiscountCouponFrament);
        // Showing another tab hides the index fragment rather than removing it.
        assertTrue(index.isHidden());
        OrderFrament orders = (OrderFrament) tab(main, R.id.mian_tab_order);
        // markPaid changes only the server's copy. Reselecting the order tab, already built, then
        // shows status 2, so reselection reloads the data instead of reusing the old list.
        assertEquals(1, statusOf(orders, "202410200930001001"));
        assertTrue(tab(main, R.id.mian_tab_me) instanceof MeFrament);
        assertTrue(orders.isHidden());
        // The same instance comes back, so tabs are built once.
        assertSame(index, tab(main, R.id.mian_tab_index));
        assertFalse(index.isHidden());
        assertEquals(4, tabs(main).size());

        assertTrue(ApiTestRunner.api().markPaid("202410200930001001"));
        assertSame(orders, tab(main, R.id.mian_tab_order));
        assertEquals(2, statusOf(orders, "202410200930001001"));

        // After eleven more orders the reloaded first page holds 15 rows, fewer than exist, so a
        // load-more can add the 16th.
        ShopOrderTest.placeOrders(11);
        tab(main, R.id.mian_tab_index);
        tab(main, R.id.mian_tab_order);
        assertEquals(15, orderNos(orders).size());
        SmartRefreshLayout more = orders.getView().findViewById(R.id.refreshLayout);
        // A failing load-more leaves the 15 rows unchanged. Clearing the failure lets the next
        // load-more append one.
        ApiTestRunner.api().fail("order/getOrderGoodList", 0);
        TaobaoCouponTest.pull(more::autoLoadMore);
        ApiTestRunner.api().fail("order/getOrderGoodList", -1);
        assertEquals(15, orderNos(orders).size());
        more.autoLoadMore();
        idleUntilAnswered();
        assertEquals(16, orderNos(orders).size());
        // Leaving and reselecting the tab reloads from the first page: 15 rows, all distinct, so
        // the reload replaces the list rather than appending to it.
        tab(main, R.id.mian_tab_index);
        tab(main, R.id.mian_tab_order);
        List<String> listed = orderNos(orders);
        assertEquals(15, listed.size());
        assertEquals(15, new HashSet<>(listed).size());
    }

    @Test
    public void copiedShareTextShowsCouponDialogOnReturn() {
        ActivityController<MainActivity> app = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = app.get();
        idleUntilAnswered();
        returnWithClip(app, SHARE);

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("男装 精选好物 01", text(dialog, R.id.tv_coupon_name));
        assertEquals("淘宝", text(dialog, R.id.tv_from));
        assertEquals("原价：￥39.90", text(dialog, R.id.tv_old_price));
        assertEquals("￥34.9", text(dialog, R.id.tv_post_coupon_price));
        assertEquals("预返￥3.0", text(dialog, R.id.tv_rebate));
        assertEquals("10", text(dialog, R.id.tv_sold_num));
        // The clip is emptied once its text has been looked up. The 25-character clip in the next
        // test stays on the clipboard.
        assertEquals("", clipboard().getPrimaryClip().getItemAt(0).getText().toString());

        dialog.findViewById(R.id.btn_search).performClick();
        // The search button starts DiscountCouponActivity with the whole share text as the search.
        Intent more = shadowOf(main).getNextStartedActivity();
        assertEquals(DiscountCouponActivity.class.getName(), more.getComponent().getClassName());
        assertEquals(SHARE, more.getStringExtra("searchText"));
        dialog.findViewById(R.id.btn_dialog_ok).performClick();
        // OK sends ACTION_VIEW with a taobao-scheme URL on the server's host and port, pointing at
        // the item's page.
        Intent taobao = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, taobao.getAction());
        assertTrue(taobao.getDataString(), taobao.getDataString().matches("taobao://127\\.0\\.0\\.1:\\d+/static/web/tbk-600000000001\\.html"));
        // checkActivities(true) makes startActivity fail when nothing resolves the Intent. Nothing
        // handles the taobao scheme here, so the second tap shows the toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true); // no Taobao on this phone
        dialog.findViewById(R.id.btn_dialog_ok).performClick();
        assertEquals("请先确认是否已经安装淘宝", ShadowToast.getTextOfLatestToast());
        dialog.findViewById(R.id.dialog_close).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void onlyClipboardTextOverTwentyFiveCharactersIsLookedUp() {
        ActivityController<MainActivity> app = Robolectric.buildActivity(MainActivity.class).setup();
        idleUntilAnswered();
        String exactly25 = "分享好物 600000000001 快来点开看看吧";
        // Exactly 25 characters is the boundary: this clip is not looked up and stays on the
        // clipboard, while one more character makes the same item number be looked up.
        assertEquals(25, exactly25.length());
        returnWithClip(app, exactly25);
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(exactly25, clipboard().getPrimaryClip().getItemAt(0).getText().toString());
        // A long clip without a known item number opens no dialog.
        returnWithClip(app, "没有匹配商品的一段很长很长很长很长很长很长的复制文字内容");
        assertNull(ShadowDialog.getLatestDialog());
        returnWithClip(app, exactly25 + "!");
        assertEquals("男装 精选好物 01", text(ShadowDialog.getLatestDialog(), R.id.tv_coupon_name));
    }

    @Test
    public void backTwiceWithinTwoSecondsExits() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The first press asks for no exit; it shows the toast and leaves the activity running.
        assertNull(back(main));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        // A second press within the window exits with status 0 and finishes the activity.
        assertEquals(Integer.valueOf(0), back(main));
        assertTrue(main.isFinishing());
    }

    @Test
    public void backAfterMoreThanTwoSecondsOnlyRestartsTheWindow() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNull(back(main));
        // The window is measured on the wall clock (System.currentTimeMillis in the app).
        long pressed = System.currentTimeMillis();
        // idleUntil keeps idling until more than 2100 ms of real time have passed, past the
        // two-second window with a margin, because idling the looper alone does not move the wall
        // clock.
        idleUntil(() -> System.currentTimeMillis() - pressed > 2100);
        // The toast record is cleared, so the next assertion reads a toast shown by the third
        // press.
        ShadowToast.reset();
        assertNull(back(main));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        // The third press restarted the window, so the fourth exits.
        assertEquals(Integer.valueOf(0), back(main));
    }

    private static Fragment tab(MainActivity main, int id) {
        main.findViewById(id).performClick();
        idleUntilAnswered();
        Fragment shown = null;
        for (Fragment f : tabs(main)) {
            if (!f.isHidden()) {
                // A second visible tab fails here, since exactly one tab may show at a time.
                assertNull(shown);
                shown = f;
            }
        }
        // null when every tab is hidden.
        return shown;
    }

    /** The tab fragments (Glide adds a fragment of its own). */
    private static List<Fragment> tabs(MainActivity main) {
        List<Fragment> tabs = new ArrayList<>();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof BaseFragment) {
                tabs.add(f);
            }
        }
        return tabs;
    }

    private static List<OrderSummary> listed(OrderFrament orders) {
        RecyclerView list = orders.getView().findViewById(R.id.recyclerView);
        @SuppressWarnings("unchecked")
        List<OrderSummary> data = ((BaseQuickAdapter<OrderSummary, ?>) list.getAdapter()).getData();
        return data;
    }

    private static int statusOf(OrderFrament orders, String orderNo) {
        for (OrderSummary o : listed(orders)) {
            if (o.orderNo.equals(orderNo)) {
                return o.status;
            }
        }
        // -1 when the order is not in the list.
        return -1;
    }

    private static List<String> orderNos(OrderFrament orders) {
        List<String> numbers = new ArrayList<>();
        for (OrderSummary o : listed(orders)) {
            numbers.add(o.orderNo);
        }
        return numbers;
    }

    /** Leaves the app, copies the text elsewhere and comes back. */
    private static void returnWithClip(ActivityController<MainActivity> app, String text) {
        // Pause and stop before the clip changes, then restart, start and resume, reproduces
        // leaving the app and coming back.
        app.pause().stop();
        clipboard().setPrimaryClip(ClipData.newPlainText("", text));
        app.restart().start().resume();
        idleUntilAnswered();
    }

    private static ClipboardManager clipboard() {
        return (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** Presses back; returns the exit status the app asked for (System.exit is stopped short), or null. */
    private Integer back(MainActivity main) {
        exitStatus = null;
        try {
            // The exit SecurityException comes out of dispatchKeyEvent. assertNotNull checks it
            // came from checkExit and not from some other check.
            main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        } catch (SecurityException exited) {
            assertNotNull(exitStatus);
        }
        return exitStatus;
    }
}
