/*
 * Robolectric tests that open the address list from two places, the Me tab's grid and the checkout
 * screen's address row, against the server that ApiTestRunner starts. The static helpers here are
 * shared with other test classes. A click or row tap makes the app record a started Intent. start
 * or follow then builds the next activity from that recorded Intent, and returnResult feeds a
 * finished picker's result code and Intent back into the screen that asked for it. Every step
 * idles before the next one, so network answers and posted clicks have landed before any assertion
 * reads the views.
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
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.zenvolio.water.activity.AddressListActivity;
import com.zenvolio.water.activity.GoodOrderPaymentActivity;
import com.zenvolio.water.activity.MainActivity;
import com.zenvolio.water.model.StoreInfo;
import com.zenvolio.water.model.UserAddress;
import com.zenvolio.water.model.WaterProductItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

@RunWith(ApiTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AddressListTest {

    /** The app's start signed in as the user, Me tab, grid item "宿舍地址": the address list, loaded. */
    public static ActivityController<AddressListActivity> openListFromMe(String phone) {
        // The sign-in comes before MainActivity is built, so the tabs below start out signed in.
        Screens.signIn(phone);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idleUntilAnswered();
        ((RadioButton) main.findViewById(R.id.mian_tab_me)).setChecked(true);
        idleUntilAnswered();
        // Position 3 is the fourth grid item, which HomeMeTest's grid order maps to
        // AddressListActivity; start below asserts that class.
        tapRow(main.findViewById(R.id.item_recyclerView), 3);
        return start(main, AddressListActivity.class);
    }

    /** Starts, for real, the next screen the activity asked for (it must be of the given class). */
    public static <T extends Activity> ActivityController<T> start(Activity from, Class<T> cls) {
        // getNextStartedActivity removes the recorded Intent from the queue, so each call needs
        // exactly one new start by the caller. If nothing was started, next is null and the
        // assertion line throws.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), next.getComponent().getClassName());
        // Building from the recorded Intent gives the new screen the exact extras its caller put
        // in, such as the type extra sent by checkout.
        ActivityController<T> to = Robolectric.buildActivity(cls, next).setup();
        idleUntilAnswered();
        return to;
    }

    /**
     * Same as start, but returns the activity itself for callers that don't drive its lifecycle
     * any further.
     */
    public static <T extends Activity> T follow(Activity from, Class<T> cls) {
        return start(from, cls).get();
    }

    /** Opens a picker with the caller's row, types the filter, taps a row and hands the pick back. */
    public static Activity pick(Activity caller, int rowId, Class<? extends Activity> picker, String filter, int position) {
        // Order matters here. The caller's row must record the start before follow reads it, and
        // the filter is typed and idled before the tap, so position counts rows of the filtered
        // list: position 0 after a filter is the first match, not the first row of the full list.
        click(caller, rowId);
        Activity screen = follow(caller, picker);
        ((EditText) screen.findViewById(R.id.et_search)).setText(filter);
        idleUntilAnswered();
        tapRow(screen.findViewById(R.id.recyclerView), position);
        returnResult(caller, screen);
        return screen;
    }

    /** Hands a finished screen's result back to the screen that asked for it. */
    public static void returnResult(Activity caller, Activity picker) {
        // The tapped picker is expected to have finished itself; the check fails before any result
        // is read.
        assertTrue(picker.isFinishing());
        // This removes the caller's recorded for-result request, whose request code receiveResult
        // matches to route the result into the caller's onActivityResult.
        Intent asked = shadowOf(caller).getNextStartedActivityForResult().intent;
        assertEquals(picker.getClass().getName(), asked.getComponent().getClassName());
        shadowOf(caller).receiveResult(asked, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        idleUntilAnswered();
    }

    /** A click, then the main looper idled (ButterKnife takes further clicks only after that). */
    public static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        // Only the looper is idled, not idleUntilAnswered, so a network reply the click triggers
        // may still be pending when this returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static View row(View list, int position) {
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so the
        // list must have been idled after its data arrived; a missing row shows up as a
        // NullPointerException here.
        return ((RecyclerView) list).findViewHolderForAdapterPosition(position).itemView;
    }

    public static void tapRow(View list, int position) {
        row(list, position).performClick();
        idleUntilAnswered();
    }

    @Test
    public void meGridOpensTheListOfDormitoryAndOrdinaryAddresses() throws Exception {
        // Both rows belong to the signed-in user. The texts come in row order: name, phone, tag,
        // school-campus line, building-room line, then the edit label. The first row carries the
        // dormitory tag and the second the default tag.
        AddressListActivity list = openListFromMe("13800000001").get();
        Screens.screenshot(list, "AddressList");
        View dorm = row(list.findViewById(R.id.recyclerView), 0);
        View other = row(list.findViewById(R.id.recyclerView), 1);
        assertEquals(List.of("张三", "13800000001", "宿舍", "江城大学-东校区", "1号楼-101", "编辑"), Screens.texts(dorm));
        assertEquals(List.of("张三", "13800000001", "默认", "江城大学-东校区", "2号楼-201", "编辑"), Screens.texts(other));
        // The loading layout is hidden once the list has its answer.
        assertFalse(list.findViewById(R.id.ll_loadlayout).isShown());
    }

    @Test
    public void checkoutPicksAnAddressFromTheList() {
        Screens.signIn("13800000001");
        // Checkout is built directly with an empty goods list and an empty StoreInfo, the two
        // extras it reads, so no shopping flow is needed first.
        Intent start = new Intent(RuntimeEnvironment.getApplication(), GoodOrderPaymentActivity.class);
        start.putExtra("goodList", new ArrayList<WaterProductItem>());
        start.putExtra("b", new StoreInfo());
        Activity checkout = Robolectric.buildActivity(GoodOrderPaymentActivity.class, start).setup().get();
        idleUntilAnswered();
        click(checkout, R.id.ll_select_Address);
        // peek leaves the request queued for returnResult, while follow removes the plain
        // started-Intent copy. Checkout sends type 1, whereas HomeMeTest finds no type extra when
        // the list is opened from the grid.
        Intent asked = shadowOf(checkout).peekNextStartedActivityForResult().intent;
        assertEquals(1, asked.getIntExtra("type", 0));
        Activity list = follow(checkout, AddressListActivity.class);
        tapRow(list.findViewById(R.id.recyclerView), 0);
        // With type 1, tapping row 0 finishes the list with code 1000 and that row's address (id
        // 401) as the result.
        assertEquals(1000, shadowOf(list).getResultCode());
        assertEquals(401, ((UserAddress) shadowOf(list).getResultIntent().getSerializableExtra("address")).id);
        returnResult(checkout, list);
        // After the result is delivered, checkout shows the picked address's building-room line.
        assertEquals("1号楼-101", ((TextView) checkout.findViewById(R.id.tv_dormitory)).getText().toString());
    }
}
