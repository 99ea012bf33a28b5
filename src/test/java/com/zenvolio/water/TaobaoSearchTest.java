/*
 * Tests the search screen opened from the coupon tab: its hot tags, a search history kept through
 * CacheUtil across visits, and the refusal of empty text. visit builds MainActivity once per test,
 * taps the coupon fragment's search bar and builds SearchActivity from the started intent. It
 * returns the controller so a test can pause, resume or destroy the screen. tags reads a tag
 * group's TextViews in order, which is how the history order is compared with the stored JSON.
 */
package com.zenvolio.water;

import static com.zenvolio.water.Screens.idleUntilAnswered;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.zenvolio.water.activity.DiscountCouponActivity;
import com.zenvolio.water.activity.MainActivity;
import com.zenvolio.water.activity.SearchActivity;
import com.zenvolio.water.frament.DiscountCouponFrament;
import com.zenvolio.water.model.MenuItem;
import com.zenvolio.water.utils.CacheUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(ApiTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TaobaoSearchTest {
    /**
     * Shared by the visit calls of one test, so later visits reopen search from the same main
     * screen. JUnit makes a new instance for each test, so this starts null every time.
     */
    private MainActivity main;

    @Test
    public void searchShowsHotTagsKeepsHistoryAcrossVisitsAndClearsIt() throws Exception {
        ActivityController<SearchActivity> first = visit();
        SearchActivity search = first.get();
        // The answer gives ten hot tags, and the history group starts empty.
        assertEquals(10, tags(search, R.id.hotTagGroup).size());
        assertEquals(0, tags(search, R.id.historyTagGroup).size());
        ((EditText) search.findViewById(R.id.et_search)).setText("女装");
        // A search opens DiscountCouponActivity with the text both as searchText and as the text
        // of the MenuItem extra.
        search.findViewById(R.id.tv_seach).performClick();
        Intent opened = shadowOf(search).getNextStartedActivity();
        assertEquals(DiscountCouponActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("女装", opened.getStringExtra("searchText"));
        assertEquals("女装", ((MenuItem) opened.getSerializableExtra("item")).text);
        ((ViewGroup) search.findViewById(R.id.hotTagGroup)).getChildAt(3).performClick();
        assertEquals("零食", shadowOf(search).getNextStartedActivity().getStringExtra("searchText"));
        first.pause().resume();
        // After a pause and resume the history shows both searches, the earlier one first.
        assertEquals(Arrays.asList("女装", "零食"), tags(search, R.id.historyTagGroup));
        first.pause().stop().destroy();

        // A new SearchActivity reads the same saved history, so it outlives the destroyed first
        // screen.
        SearchActivity again = visit().get();
        assertEquals(Arrays.asList("女装", "零食"), tags(again, R.id.historyTagGroup));
        Screens.screenshot(again, "taobao-search");
        again.findViewById(R.id.btn_clear).performClick();
        // Clearing asks first, and only the dialog's confirm button empties both the tag group and
        // the stored value.
        ShadowDialog.getLatestDialog().findViewById(R.id.widget_confirm_ok).performClick();
        assertEquals(0, tags(again, R.id.historyTagGroup).size());
        assertEquals("", CacheUtil.getString(again, "historyTagGroup"));
    }

    @Test
    public void historyKeepsEarlierVisitsOnceEachAndEmptyTextIsRefused() {
        ActivityController<SearchActivity> first = visit();
        EditText text = first.get().findViewById(R.id.et_search);
        text.setText("零食");
        // The keyboard's search action goes the same way as the search button.
        text.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        first.pause().stop().destroy();

        SearchActivity second = visit().get();
        EditText again = second.findViewById(R.id.et_search);
        again.setText("纸巾");
        again.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        again.setText("零食");
        second.findViewById(R.id.tv_seach).performClick();
        ((ViewGroup) second.findViewById(R.id.historyTagGroup)).getChildAt(0).performClick();
        // Searching a word already in history again, by button and then by its history tag, adds
        // no copy. The repeat keeps its first place, so the stored list stays in first-search
        // order.
        assertEquals("[\"零食\",\"纸巾\"]", CacheUtil.getString(second, "historyTagGroup"));

        // Cleared so that the null check below sees only what the empty searches started.
        shadowOf(second).clearNextStartedActivities();
        again.setText("");
        second.findViewById(R.id.tv_seach).performClick();
        assertEquals("搜索内容不能为空!", ShadowToast.getTextOfLatestToast());
        // The keyboard action is refused as well, so the test has shown two toasts in all and
        // started no activity.
        again.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals(2, ShadowToast.shownToastCount());
        assertNull(shadowOf(second).getNextStartedActivity());
    }

    /** Opens the search screen from the coupon tab's search bar. */
    private ActivityController<SearchActivity> visit() {
        // Built only once; later visits reuse main, which is still on the coupon tab.
        if (main == null) {
            main = Robolectric.buildActivity(MainActivity.class).setup().get();
            ((RadioButton) main.findViewById(R.id.mian_tab_gouwu)).setChecked(true);
            idleUntilAnswered();
        }
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof DiscountCouponFrament) {
                // The tap records the intent that SearchActivity is built from below.
                f.getView().findViewById(R.id.ll_search).performClick();
                idleUntilAnswered();
            }
        }
        // setup runs create through resume, and the controller lets tests drive the later
        // lifecycle steps.
        return Robolectric.buildActivity(SearchActivity.class, shadowOf(main).getNextStartedActivity()).setup();
    }

    private static List<String> tags(Activity activity, int group) {
        ViewGroup tags = activity.findViewById(group);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < tags.getChildCount(); i++) {
            out.add(((TextView) tags.getChildAt(i)).getText().toString());
        }
        return out;
    }
}
