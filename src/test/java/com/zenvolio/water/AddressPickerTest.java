/*
 * Robolectric tests for the school picker and the two-level building/room picker. Each picker is
 * opened directly with the id and type extras its callers send, filtered by typing into its search
 * box, and tapped; the test then reads the result code and the serialized pick. open builds a
 * picker and waits for its first load. typed sets the search text, waits, and returns the row
 * texts, so each assertion sees the list filtered by exactly that query. One test makes the server
 * fail both list calls and undoes that in a finally block.
 */
package com.zenvolio.water;

import static com.zenvolio.water.AddressListTest.tapRow;
import static com.zenvolio.water.Screens.idleUntilAnswered;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.zenvolio.water.activity.RoomActivity;
import com.zenvolio.water.activity.SchoolActivity;
import com.zenvolio.water.model.NamedEntity;
import com.zenvolio.water.model.NearbyShop;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

@RunWith(ApiTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AddressPickerTest {

    private static Activity open(Class<? extends Activity> picker, int id, int type) {
        // id selects the parent whose children are listed (school 28 for buildings, building 102
        // for rooms), and type selects the level. The school picker gets 0 for both.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), picker).putExtra("id", id).putExtra("type", type);
        Activity screen = Robolectric.buildActivity(picker, intent).setup().get();
        idleUntilAnswered();
        return screen;
    }

    private static List<String> typed(Activity picker, String query) {
        ((EditText) picker.findViewById(R.id.et_search)).setText(query);
        idleUntilAnswered();
        // The result is the rows' texts in list order; an empty list means no row is shown.
        return Screens.texts(picker.findViewById(R.id.recyclerView));
    }

    @Test
    public void schoolPickerListsAllCampusesFiltersAsYouTypeAndReturnsTheTap() throws Exception {
        Activity picker = open(SchoolActivity.class, 0, 0);
        Screens.screenshot(picker, "SchoolPicker");
        assertEquals(List.of("返回", "选择学校"), Screens.texts(picker).subList(0, 2));
        // The empty query lists every campus. A query with no match gives no rows, yet clearing it
        // brings all three back, so each query filters the full loaded list, not the previous
        // result.
        assertEquals(List.of("江城大学东校区", "江城大学西校区", "临湖学院主校区"), typed(picker, ""));
        assertEquals(List.of("江城大学西校区"), typed(picker, "学西"));
        assertEquals(List.of(), typed(picker, "北"));
        assertEquals(3, typed(picker, "").size());
        assertEquals(List.of("临湖学院主校区"), typed(picker, "临湖"));
        // Row 0 of the list filtered by 临湖 is that campus, so the returned id 31 belongs to it and
        // not to the first campus of the full list.
        tapRow(picker.findViewById(R.id.recyclerView), 0);
        assertTrue(picker.isFinishing());
        assertEquals(1000, shadowOf(picker).getResultCode());
        NearbyShop school = (NearbyShop) shadowOf(picker).getResultIntent().getSerializableExtra("s");
        assertEquals(31, school.id);
    }

    @Test
    public void buildingPickerListsTheSchoolsBuildingsFiltersAndReturnsTheTap() throws Exception {
        Activity picker = open(RoomActivity.class, 28, 1);
        Screens.screenshot(picker, "BuildingPicker");
        // At the building level the screen shows only the back text, the title and the school's
        // two buildings.
        assertEquals(List.of("返回", "选择宿舍楼", "1号楼", "2号楼"), Screens.texts(picker));
        assertEquals(List.of("2号楼"), typed(picker, "2"));
        // After typing 2 the only row is 2号楼, so its id 102 comes back with code 1001. The room
        // test then opens that same building.
        tapRow(picker.findViewById(R.id.recyclerView), 0);
        assertEquals(1001, shadowOf(picker).getResultCode());
        assertEquals(102, ((NamedEntity) shadowOf(picker).getResultIntent().getSerializableExtra("s")).id);
    }

    @Test
    public void roomPickerListsTheBuildingsRoomsFiltersAndReturnsTheTap() throws Exception {
        Activity picker = open(RoomActivity.class, 102, 2);
        Screens.screenshot(picker, "RoomPicker");
        assertEquals(List.of("返回", "选择宿舍", "201", "202", "203"), Screens.texts(picker));
        // 02 matches only 202, and the empty query restores all three. Position 2 is then 203,
        // whose id 1023 returns with code 1002.
        assertEquals(List.of("202"), typed(picker, "02"));
        assertEquals(List.of("201", "202", "203"), typed(picker, ""));
        tapRow(picker.findViewById(R.id.recyclerView), 2);
        assertEquals(1002, shadowOf(picker).getResultCode());
        assertEquals(1023, ((NamedEntity) shadowOf(picker).getResultIntent().getSerializableExtra("s")).id);
    }

    @Test
    public void typingAfterTheListFailedToLoadShowsNoRows() {
        // The server is reset only once per test class, so the finally block's calls with -1 keep
        // these failures from reaching later tests in this class.
        ApiTestRunner.api().fail("colleges/searchCollege", 0);
        ApiTestRunner.api().fail("colleges/getBuildingAll", 0);
        try {
            // Typing into a picker whose list never loaded must give no rows rather than throw.
            assertEquals(List.of(), typed(open(SchoolActivity.class, 0, 0), "江城"));
            assertEquals(List.of(), typed(open(RoomActivity.class, 28, 1), "1"));
        } finally {
            ApiTestRunner.api().fail("colleges/searchCollege", -1);
            ApiTestRunner.api().fail("colleges/getBuildingAll", -1);
        }
    }

    @Test
    public void unknownBuildingShowsNoData() {
        Activity picker = open(RoomActivity.class, 999, 2);
        // Building 999 has no rooms, so after the title only the no-data text shows.
        assertEquals(List.of("返回", "选择宿舍", "暂无数据"), Screens.texts(picker));
    }
}
