/*
 * Robolectric tests for the dormitory address: showing one that is bound, binding one when none
 * exists, and changing it once. Each also checks that the home tab's store data reloads
 * afterwards. Navigation uses helpers imported from AddressListTest, and every test starts from a
 * reset stub server with no open activities. emptiedHomeGoods first clears MainActivity's goods
 * list, so a non-empty list after binding or changing shows that the home tab loaded again.
 */
package com.zenvolio.water;

import static com.zenvolio.water.AddressListTest.click;
import static com.zenvolio.water.AddressListTest.follow;
import static com.zenvolio.water.AddressListTest.openListFromMe;
import static com.zenvolio.water.AddressListTest.pick;
import static com.zenvolio.water.AddressListTest.returnResult;
import static com.zenvolio.water.AddressListTest.row;
import static com.zenvolio.water.AddressListTest.tapRow;
import static com.zenvolio.water.Screens.idleUntilAnswered;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenvolio.water.activity.AddressActivity;
import com.zenvolio.water.activity.AddressListActivity;
import com.zenvolio.water.activity.MainActivity;
import com.zenvolio.water.activity.RoomActivity;
import com.zenvolio.water.activity.SchoolActivity;
import com.zenvolio.water.activity.UpDataAddressActivity;
import com.zenvolio.water.activity.WaterTicketListActivity;
import com.zenvolio.water.utils.ActivityManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(ApiTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AddressDormitoryTest {

    @Before
    public void freshStart() {
        // Resetting the stub undoes bindings and changes made by earlier tests. Finishing all
        // activities leaves no screen from an earlier test tracked.
        ApiTestRunner.api().reset();
        ActivityManager.getInstance().finishAllActivities();
    }

    /** The home tab's store goods, emptied so that a reload shows. */
    private static BaseQuickAdapter emptiedHomeGoods(MainActivity main) {
        // Asserting non-empty first proves the list had loaded. That makes emptying it the thing
        // that lets a later reload show.
        BaseQuickAdapter goods = (BaseQuickAdapter) ((RecyclerView) main.findViewById(R.id.shop_recyclerview)).getAdapter();
        assertFalse(goods.getData().isEmpty());
        goods.replaceData(new ArrayList());
        return goods;
    }

    private static String homeText(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    /** App start as U4 (no dormitory), Me tab, "水票充值" answers 1014, its button opens AddressActivity. */
    private static AddressActivity openFromTicketsWithoutDormitory(MainActivity main) {
        ((RadioButton) main.findViewById(R.id.mian_tab_me)).setChecked(true);
        // The Me tab loads its data with a request before its grid can be tapped.
        idleUntilAnswered();
        // Grid position 0 leads to WaterTicketListActivity. For this user, its button leads on to
        // AddressActivity.
        tapRow(main.findViewById(R.id.item_recyclerView), 0);
        Activity tickets = follow(main, WaterTicketListActivity.class);
        click(tickets, R.id.btn_ok);
        return follow(tickets, AddressActivity.class);
    }

    @Test
    public void dormitoryAddressShowsTheBoundAddress() throws Exception {
        // 13800000001 has a bound dormitory, so the screen lists school, building, room and name,
        // with a modify button.
        Screens.signIn("13800000001");
        AddressActivity screen = Robolectric.buildActivity(AddressActivity.class).setup().get();
        idleUntilAnswered();
        Screens.screenshot(screen, "AddressBound");
        assertEquals(List.of("学校", "江城大学东校区", "宿舍楼", "1号楼", "宿舍", "101", "姓名", "张三", "修改"), Screens.texts(screen));
        click(screen, R.id.btn_UpdataAddress);
        Activity change = follow(screen, UpDataAddressActivity.class);
        // The change screen opens already filled with the current building.
        assertEquals("1号楼", ((TextView) change.findViewById(R.id.et_DormitoryFloor)).getText().toString());
    }

    @Test
    public void withoutDormitoryTheScreenOffersNewAddressAndBindingRefreshesHome() throws Exception {
        // 13800000004 has no dormitory, yet the home tab still shows the east campus and its
        // goods.
        Screens.signIn("13800000004");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idleUntilAnswered();
        assertEquals("江城大学 东校区", homeText(main, R.id.tv_Address));
        BaseQuickAdapter homeGoods = emptiedHomeGoods(main);
        AddressActivity screen = openFromTicketsWithoutDormitory(main);
        Screens.screenshot(screen, "AddressNone");
        assertEquals(List.of("请先绑定宿舍地址", "新增地址"), Screens.texts(screen));
        assertTrue(screen.findViewById(R.id.iv_no_room).isShown());

        click(screen, R.id.btn_UpdataAddress);
        Activity bind = follow(screen, UpDataAddressActivity.class);
        assertEquals(List.of("返回", "新增宿舍地址", "学校", "请选择", "宿舍楼", "请选择", "宿舍", "请选择", "姓名", "提交"),
                Screens.texts(bind));
        // Picks by list position with an empty filter. School 1, building 0 and room 1 become
        // 江城大学西校区, 西1栋 and 102 in the result checked below.
        pick(bind, R.id.ll_school, SchoolActivity.class, "", 1);
        pick(bind, R.id.ll_dormitory, RoomActivity.class, "", 0);
        pick(bind, R.id.ll_room, RoomActivity.class, "", 1);
        ((EditText) bind.findViewById(R.id.et_name)).setText("赵六");
        click(bind, R.id.btn_UpdataAddress);
        idleUntilAnswered();
        assertEquals("增加宿舍地址成功!", ShadowToast.getTextOfLatestToast());
        // Binding reloads the home tab in place: the goods come back, and the address and shop
        // name switch to the west campus.
        assertFalse(homeGoods.getData().isEmpty());
        assertEquals("江城大学 西校区", homeText(main, R.id.tv_Address));
        assertEquals("西区水站", homeText(main, R.id.tv_shop_name));
        // The address screen only shows the new dormitory after the bind screen's result has been
        // delivered back to it.
        returnResult(screen, bind);
        assertEquals(List.of("学校", "江城大学西校区", "宿舍楼", "西1栋", "宿舍", "102", "姓名", "赵六", "修改"), Screens.texts(screen));
    }

    @Test
    public void changingTheDormitoryAfterConfirmRefreshesHomeAndLocksItForAMonth() throws Exception {
        // 13800000001 already has a dormitory, which is row 0 of the list.
        ActivityController<AddressListActivity> list = openListFromMe("13800000001");
        MainActivity main = ActivityManager.getInstance().getMainActivity();
        BaseQuickAdapter homeGoods = emptiedHomeGoods(main);
        row(list.get().findViewById(R.id.recyclerView), 0).findViewById(R.id.item_tv_edit).performClick();
        Activity change = follow(list.get(), UpDataAddressActivity.class);
        assertEquals(List.of("返回", "修改宿舍地址", "学校", "江城大学-东校区", "宿舍楼", "1号楼", "宿舍", "101", "姓名", "张三", "完成"),
                Screens.texts(change));
        // Filter 3, first match: room 101 becomes 103, shown later as 1号楼-103.
        pick(change, R.id.ll_room, RoomActivity.class, "3", 0);
        click(change, R.id.btn_UpdataAddress);
        assertEquals(List.of("提示", "确定要修改吗?一个月只有一次机会哦!", "取消", "确定"),
                Screens.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()));
        // The change is sent only after the once-a-month warning is confirmed.
        ShadowDialog.getLatestDialog().findViewById(R.id.widget_confirm_ok).performClick();
        idleUntilAnswered();
        assertEquals("修改宿舍地址成功!", ShadowToast.getTextOfLatestToast());
        assertTrue(change.isFinishing());
        assertFalse(homeGoods.getData().isEmpty());

        // Pausing and resuming makes the list request its data again. Index 4 of row 0 holds
        // building and room.
        list.pause().resume();
        idleUntilAnswered();
        assertEquals("1号楼-103", Screens.texts(row(list.get().findViewById(R.id.recyclerView), 0)).get(4));
        row(list.get().findViewById(R.id.recyclerView), 0).findViewById(R.id.item_tv_edit).performClick();
        Activity again = follow(list.get(), UpDataAddressActivity.class);
        Screens.screenshot(again, "AddressLocked");
        // Index 10 is where the submit label stood before the change. After one change it holds
        // the date before which changes are refused, and the button is no longer clickable.
        String locked = Screens.texts(again).get(10);
        assertTrue(locked, locked.matches("请在\\d{4}-\\d{2}-\\d{2}后进行修改"));
        assertFalse(again.findViewById(R.id.btn_UpdataAddress).isClickable());
    }
}
