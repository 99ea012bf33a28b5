/*
 * Tests the dormitory members list and the dormitory ticket records reached from the Me tab's
 * grid, opening screens and reading rows with WalletTicketsTest's helpers. The head-transfer test
 * changes server state, and the reopened members screen must then show it. The records test checks
 * the trade-type labels and that loading more notifies the adapter.
 */
package com.zenvolio.water;

import static com.zenvolio.water.Screens.idleUntilAnswered;
import static com.zenvolio.water.Screens.texts;
import static com.zenvolio.water.WalletTicketsTest.U1;
import static com.zenvolio.water.WalletTicketsTest.fromGrid;
import static com.zenvolio.water.WalletTicketsTest.list;
import static com.zenvolio.water.WalletTicketsTest.meTab;
import static com.zenvolio.water.WalletTicketsTest.pull;
import static com.zenvolio.water.WalletTicketsTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.zenvolio.water.activity.DormitoryMembersActivity;
import com.zenvolio.water.activity.DormitoryRecordActivity;
import com.zenvolio.water.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@RunWith(ApiTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WalletDormTest {

    /**
     * getChildAt indexes laid-out ListView children, not adapter positions; with three members the
     * two match.
     */
    private static View member(DormitoryMembersActivity screen, int position) {
        return ((ListView) screen.findViewById(R.id.listViewMembers)).getChildAt(position);
    }

    @Test
    public void headSeesMarkersAndMakesAnotherMemberHead() throws Exception {
        MainActivity main = meTab(U1);
        // Grid item 4 opens the members screen.
        DormitoryMembersActivity members = fromGrid(main, 4, DormitoryMembersActivity.class);
        ListView rows = members.findViewById(R.id.listViewMembers);
        assertEquals(3, rows.getCount());
        // A member row reads name, head marker, phone and join time. The signed-in head also sees
        // the is-me icon.
        assertEquals(Arrays.asList("张三", "宿舍长", "13800000001", "2024-09-01 10:00:00 加入"), texts(member(members, 0)));
        assertTrue(member(members, 0).findViewById(R.id.iv_isMe).isShown());
        assertTrue(texts(member(members, 1)).contains("李四"));
        // Other members show neither the is-me icon nor the head marker.
        assertTrue(!member(members, 1).findViewById(R.id.iv_isMe).isShown() && !member(members, 1).findViewById(R.id.tv_is_head).isShown());
        Screens.screenshot(members, "WalletMembers");

        // When the head taps another member, an options dialog opens whose only option makes that
        // member head. The idle lets the dialog show before it is read.
        shadowOf(rows).performItemClick(1);
        shadowOf(Looper.getMainLooper()).idle();
        Dialog options = ShadowDialog.getLatestDialog();
        ViewGroup list = options.findViewById(R.id.widget_option_list);
        assertEquals(Arrays.asList("设为宿舍长"), texts(list));
        list.getChildAt(0).performClick();
        idleUntilAnswered();
        assertEquals("ok", ShadowToast.getTextOfLatestToast());
        // After the handover the open list drops from three rows to two.
        assertEquals(2, rows.getCount());

        // reopened: 李四 is head now, and taps of the former head open nothing
        members = fromGrid(main, 4, DormitoryMembersActivity.class);
        assertEquals(Arrays.asList("李四", "宿舍长", "13800000002"), texts(member(members, 0)).subList(0, 3));
        // Clears the last dialog, so the null check proves that the former head's tap opened none.
        ShadowDialog.reset();
        shadowOf((ListView) members.findViewById(R.id.listViewMembers)).performItemClick(1);
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void dormitoryRecordsLabelTradeTypesRefreshAndShowTheNextPage() throws Exception {
        DormitoryRecordActivity records = fromGrid(meTab(U1), 1, DormitoryRecordActivity.class);
        RecyclerView rows = list(records);
        // A record row reads trade type, operator, time, count, and the ticket totals before and
        // after the trade, such as 66 before and 64 after a 2-ticket trade.
        assertEquals(Arrays.asList("交易类型：送水工代收现金", "操作人：13800000003", "交易时间：2024-10-08 10:00:00", "交易数量2张",
                "操作前：66张", "操作后：64张"), row(rows, 0));
        // Rows 1 to 7 each carry one of the other trade-type labels, in this order.
        String[] types = {"水店面对面充水票", "水店面对面充值", "学生线上购买水票", "学生线上充值", "水店取消订单", "学生取消订单", "下单订水"};
        for (int i = 0; i < types.length; i++) {
            assertTrue(row(rows, i + 1).contains("交易类型：" + types[i]));
        }
        Screens.screenshot(records, "WalletDormitoryRecords");
        assertEquals(20, rows.getAdapter().getItemCount());

        // A one-element array lets the anonymous observer set a flag that the test can read
        // afterwards.
        final boolean[] told = {false};
        rows.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                told[0] = true;
            }
        });
        // Loading more must tell the adapter its data changed, not only add data. The next page
        // has 2 records, which gives 22 rows.
        pull(records, true);
        assertTrue("the list is told of the next page", told[0]);
        assertEquals(22, rows.getAdapter().getItemCount());
        assertTrue(row(rows, 21).contains("交易时间：2024-09-17 10:00:00"));
        // A refresh replaces the list with the first page of 20.
        pull(records, false);
        assertEquals(20, rows.getAdapter().getItemCount());
    }
}
