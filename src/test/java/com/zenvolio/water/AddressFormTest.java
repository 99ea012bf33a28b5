/*
 * Robolectric tests for the address form AddAddressAcvitity: adding, editing and deleting an
 * address from the list, and the order in which the form checks its fields. Each test resets the
 * stub server and opens the list as 13800000001. rows reloads the list by pausing and resuming it,
 * then returns the texts of its last row, where new and edited addresses are read back.
 * editLastRow opens the form for that row, and submit taps save and checks the toast once the
 * reply has arrived.
 */
package com.zenvolio.water;

import static com.zenvolio.water.AddressListTest.click;
import static com.zenvolio.water.AddressListTest.follow;
import static com.zenvolio.water.AddressListTest.openListFromMe;
import static com.zenvolio.water.AddressListTest.pick;
import static com.zenvolio.water.AddressListTest.row;
import static com.zenvolio.water.Screens.idleUntilAnswered;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.zenvolio.water.activity.AddAddressAcvitity;
import com.zenvolio.water.activity.AddressListActivity;
import com.zenvolio.water.activity.RoomActivity;
import com.zenvolio.water.activity.SchoolActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(ApiTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AddressFormTest {
    /**
     * Controller kept so rows can pause and resume the list to force a reload.
     */
    private ActivityController<AddressListActivity> list;

    @Before
    public void openList() {
        ApiTestRunner.api().reset();
        list = openListFromMe("13800000001");
    }

    private List<String> rows() {
        list.pause().resume();
        idleUntilAnswered();
        RecyclerView rows = list.get().findViewById(R.id.recyclerView);
        // The last row is read because a newly added address appears after the existing ones.
        return Screens.texts(row(rows, rows.getAdapter().getItemCount() - 1));
    }

    private Activity editLastRow() {
        RecyclerView rows = list.get().findViewById(R.id.recyclerView);
        row(rows, rows.getAdapter().getItemCount() - 1).findViewById(R.id.item_tv_edit).performClick();
        return follow(list.get(), AddAddressAcvitity.class);
    }

    private static void submit(Activity form, String expectedToast) {
        click(form, R.id.btn_ok);
        idleUntilAnswered();
        assertEquals(expectedToast, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void addsAnAddressPickedThroughSchoolBuildingAndRoom() throws Exception {
        click(list.get(), R.id.btn_add);
        Activity form = follow(list.get(), AddAddressAcvitity.class);
        // Filter 西, first match, gives 江城大学西校区. Building 1 and room 2 give 西2栋 and 203, as the
        // screen texts confirm.
        pick(form, R.id.ll_school, SchoolActivity.class, "西", 0);
        pick(form, R.id.ll_building, RoomActivity.class, "", 1);
        pick(form, R.id.ll_room, RoomActivity.class, "", 2);
        ((EditText) form.findViewById(R.id.et_name)).setText("小明");
        ((EditText) form.findViewById(R.id.et_mobile)).setText("13900000009");
        Screens.screenshot(form, "AddAddress");
        assertEquals(List.of("返回", "新增地址", "姓名", "小明", "手机号", "13900000009", "学校", "江城大学西校区", "宿舍楼", "西2栋",
                "宿舍", "203", "设为默认地址", "保存"), Screens.texts(form));
        submit(form, "地址新增成功");
        assertTrue(form.isFinishing());
        // The list joins school and campus with a dash, and building with room: 江城大学-西校区 and
        // 西2栋-203.
        assertEquals(List.of("小明", "13900000009", "江城大学-西校区", "西2栋-203", "编辑"), rows());
    }

    @Test
    public void editLinkOpensTheFilledFormAndTheChangeShowsInTheList() throws Exception {
        Activity form = editLastRow();
        Screens.screenshot(form, "EditAddress");
        // In edit mode the form shows both a modify button and a delete button.
        assertEquals(List.of("返回", "修改地址", "姓名", "张三", "手机号", "13800000001", "学校", "江城大学-东校区", "宿舍楼", "2号楼",
                "宿舍", "201", "设为默认地址", "修改", "删除"), Screens.texts(form));
        ((EditText) form.findViewById(R.id.et_name)).setText("张三丰");
        // Filter 3, first match: room 201 becomes 203.
        pick(form, R.id.ll_room, RoomActivity.class, "3", 0);
        submit(form, "地址修改成功");
        assertTrue(form.isFinishing());
        // The edited row keeps its default marker, which sits between the mobile and the school.
        assertEquals(List.of("张三丰", "13800000001", "默认", "江城大学-东校区", "2号楼-203", "编辑"), rows());
    }

    @Test
    public void deleteAfterConfirmRemovesTheAddress() throws Exception {
        Activity form = editLastRow();
        click(form, R.id.btn_delete);
        assertEquals(List.of("提示", "确定要删除当前地址吗?", "取消", "确定"),
                Screens.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()));
        ShadowDialog.getLatestDialog().findViewById(R.id.widget_confirm_ok).performClick();
        idleUntilAnswered();
        assertEquals("删除成功!", ShadowToast.getTextOfLatestToast());
        assertTrue(form.isFinishing());
        // After the delete, one row remains, and its third text is 宿舍.
        assertEquals("宿舍", rows().get(2));
        assertEquals(1, ((RecyclerView) list.get().findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        Screens.screenshot(list.get(), "AddressListAfterDelete");
    }

    @Test
    public void formChecksNameMobileSchoolBuildingAndRoomInTurn() {
        // Built directly with no list behind it, because only the form's own checks are exercised.
        Activity form = Robolectric.buildActivity(AddAddressAcvitity.class).setup().get();
        // The building and room pickers refuse to open until a school is chosen, and neither
        // starts an activity.
        click(form, R.id.ll_building);
        assertEquals("请先选择学校", ShadowToast.getTextOfLatestToast());
        click(form, R.id.ll_room);
        assertEquals("请选择教宿楼", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(form).getNextStartedActivity());
        // Each submit fixes one field and expects the next message: name, empty mobile, mobile
        // format (a leading 2 fails), school, building, then room.
        submit(form, "姓名不能为空!");
        ((EditText) form.findViewById(R.id.et_name)).setText("小明");
        submit(form, "手机号不能为空!");
        ((EditText) form.findViewById(R.id.et_mobile)).setText("23900000009");
        submit(form, "请输入正确的手机号!");
        ((EditText) form.findViewById(R.id.et_mobile)).setText("13900000009");
        submit(form, "请选择学校!");
        pick(form, R.id.ll_school, SchoolActivity.class, "", 0);
        submit(form, "请选择教宿楼!");
        pick(form, R.id.ll_building, RoomActivity.class, "", 0);
        submit(form, "请选择宿舍!");
        // The form stays open because every submit stopped at a check.
        assertFalse(form.isFinishing());
    }
}
