/*
 * One Robolectric test of the Me tab against the server. It seeds a cached profile, opens the tab,
 * and checks the cached values first and the server's values after idling. It then clicks each row
 * and each grid item and builds the screen that was started, so a screen that throws while being
 * set up fails the test. assertOpens takes the started Intent, checks its class and sets that
 * activity up.
 */
package com.zenvolio.water;

import static com.zenvolio.water.Screens.idleUntilAnswered;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.zenvolio.water.activity.AddressListActivity;
import com.zenvolio.water.activity.CommonProblemAcitivity;
import com.zenvolio.water.activity.DepositBillActivity;
import com.zenvolio.water.activity.DormitoryMembersActivity;
import com.zenvolio.water.activity.DormitoryRecordActivity;
import com.zenvolio.water.activity.FeedbackActivity;
import com.zenvolio.water.activity.MainActivity;
import com.zenvolio.water.activity.MyBalanceActivity;
import com.zenvolio.water.activity.MyWaterTicketActivity;
import com.zenvolio.water.activity.QRCodeActivity;
import com.zenvolio.water.activity.RebateOrderListAcitivity;
import com.zenvolio.water.activity.SettingActivity;
import com.zenvolio.water.activity.UploadOrderNoActivity;
import com.zenvolio.water.activity.WaterTicketListActivity;
import com.zenvolio.water.utils.CacheUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

/** The Me tab: the profile (cached, then fresh) and the screens its rows and grid open (real text sizes lay out the whole grid). */
@RunWith(ApiTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeMeTest {

    @Test
    public void meTabShowsCachedThenFreshProfileAndOpensItsScreens() {
        Screens.signIn("13800000001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idleUntilAnswered();
        // A profile cached by an earlier session shows first.
        CacheUtil.putString(main, "Student", "{\"name\":\"旧名字\",\"phone\":\"13800000001\",\"balance\":\"1.00\"}");
        main.findViewById(R.id.mian_tab_me).performClick();
        // The transaction runs without idling the looper, so the server's answer has not arrived
        // and the cached values are on screen.
        main.getSupportFragmentManager().executePendingTransactions();
        assertEquals("旧名字", text(main, R.id.tv_name));
        assertEquals("1.00元", text(main, R.id.tv_balance));
        idleUntilAnswered();
        assertEquals("张三", text(main, R.id.tv_name));
        assertEquals("13800000001", text(main, R.id.tv_mobile));
        assertEquals("江城大学 东校区", text(main, R.id.tv_school));
        // The balance from the server shows with two decimals and a unit suffix.
        assertEquals("25.50元", text(main, R.id.tv_balance));
        assertEquals("11张", text(main, R.id.tv_water_balance));
        // The fresh profile replaces the cached one.
        assertTrue(CacheUtil.getString(main, "Student").contains("\"name\":\"张三\""));

        assertOpens(main, R.id.iv_setting, SettingActivity.class);
        assertOpens(main, R.id.ll_my_balance, MyBalanceActivity.class);
        assertOpens(main, R.id.ll_upoad_order_no, UploadOrderNoActivity.class);
        assertOpens(main, R.id.ll_water_ticket, MyWaterTicketActivity.class);
        int[] rebateRows = {R.id.ll_rebate_order_all, R.id.ll_rebate_ok, R.id.ll_rebate_progressing, R.id.ll_rebate_error};
        // The four rebate rows send types 1 through 4 in this order, each with a reUrl ending in
        // the rebate page path.
        for (int type = 1; type <= 4; type++) {
            Intent rebate = assertOpens(main, rebateRows[type - 1], RebateOrderListAcitivity.class);
            assertEquals(type, rebate.getIntExtra("type", -1));
            assertTrue(rebate.getStringExtra("reUrl").endsWith("/static/web/rebate.html"));
        }
        Class<?>[] grid = {WaterTicketListActivity.class, DormitoryRecordActivity.class, DepositBillActivity.class,
                AddressListActivity.class, DormitoryMembersActivity.class, QRCodeActivity.class, FeedbackActivity.class,
                CommonProblemAcitivity.class};
        RecyclerView items = main.findViewById(R.id.item_recyclerView);
        // Grid positions 0 to 7 in order. None of these sends a type extra, unlike checkout
        // opening the address list with type 1.
        for (int i = 0; i < grid.length; i++) {
            items.findViewHolderForAdapterPosition(i).itemView.performClick();
            Intent next = shadowOf(main).getNextStartedActivity();
            assertEquals(grid[i].getName(), next.getComponent().getClassName());
            assertFalse(next.hasExtra("type"));
            // setup drives each screen through create, start and resume with only what the grid
            // sent, so a screen that needs more extras would throw here.
            Robolectric.buildActivity(grid[i].asSubclass(android.app.Activity.class), next).setup();
        }
    }

    private static Intent assertOpens(MainActivity main, int id, Class<? extends android.app.Activity> screen) {
        main.findViewById(id).performClick();
        // getNextStartedActivity removes the Intent from the queue, so each click must start
        // exactly one activity. A click that starts none gives null, which fails on the next line.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        Robolectric.buildActivity(screen, next).setup();
        return next;
    }

    private static String text(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }
}
