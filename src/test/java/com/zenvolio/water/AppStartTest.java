/*
 * Smoke tests of app start-up. The launcher Intent must bring up MainActivity showing the store
 * name and a price from the server, and every activity in the manifest is driven from create to
 * visible. intentFor supplies, by simple class name, the extras each screen's callers put in. They
 * are built from JSON with Gson, so only the fields a screen reads are set; any other screen gets
 * a bare Intent.
 */
package com.zenvolio.water;

import static com.zenvolio.water.Screens.idleUntilAnswered;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;

import com.google.gson.Gson;
import com.zenvolio.water.activity.MainActivity;
import com.zenvolio.water.frament.IndexFrament;
import com.zenvolio.water.model.Announcement;
import com.zenvolio.water.model.OrderSummary;
import com.zenvolio.water.model.StoreInfo;
import com.zenvolio.water.model.WalletInfo;
import com.zenvolio.water.model.WaterProductItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(ApiTestRunner.class)
public class AppStartTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void launcherShowsTheCampusStoreAndItsPrices() {
        // The package manager's launch Intent takes the test through the manifest's launcher entry
        // instead of naming the class.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity main = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        idleUntilAnswered();
        List<String> texts = Screens.texts(main);
        // The list of texts is the failure message, so a failing run shows everything that was on
        // screen.
        assertTrue(texts.toString(), texts.contains("东区水站"));
        assertTrue(texts.toString(), texts.contains("￥18.0"));
    }

    @Test
    public void everyDeclaredScreenIsCreated() throws Exception {
        ActivityInfo[] declared = app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_ACTIVITIES).activities;
        // The lower bound keeps the loop from passing on a manifest read with no activities.
        assertTrue(declared.length >= 40);
        for (ActivityInfo info : declared) {
            Class<? extends Activity> screen = Class.forName(info.name).asSubclass(Activity.class);
            // Nothing is idled, so only each screen's synchronous lifecycle up to visible is
            // covered; an exception from any screen fails the whole test.
            Robolectric.buildActivity(screen, intentFor(screen)).create().start().resume().visible();
        }
    }

    /** The extras each screen's callers put in, where it needs them. */
    private Intent intentFor(Class<?> screen) {
        Intent intent = new Intent(app, screen);
        Gson gson = new Gson();
        // One StoreInfo is shared by the checkout and search screens, which both read it under the
        // key b.
        StoreInfo store = gson.fromJson("{\"id\":1,\"boxCost\":1,\"sendCost\":2,\"floorSendSort\":10}", StoreInfo.class);
        // Matching is on the simple name, so a screen not listed here gets an Intent with no
        // extras.
        switch (screen.getSimpleName()) {
            case "CashWithdrawalAcitivity":
                intent.putExtra("userBalanceDesc", gson.fromJson("{\"balance\":25.5,\"withdrawAmount\":10}", WalletInfo.class));
                break;
            case "DiscountCouponActivity":
                intent.putExtra("searchText", "纯棉");
                break;
            case "EvaluateActivity":
                intent.putExtra("order", gson.fromJson("{\"orderNo\":\"1\",\"goodList\":[]}", OrderSummary.class));
                break;
            case "GoodOrderPaymentActivity":
                intent.putExtra("b", store);
                intent.putExtra("goodList", new ArrayList<WaterProductItem>());
                break;
            case "GoodSearchActivity":
                intent.putExtra("b", store);
                break;
            case "TextActivity":
                intent.putExtra("item", gson.fromJson("{\"title\":\"标题\",\"desc\":\"内容\"}", Announcement.class));
                break;
            case "UpDataAddressActivity":
                intent.putExtra("type", 1);
                break;
            case "OrderPaymentActivity":
                intent.putExtra("GoodsMovie", gson.fromJson("{\"id\":1001,\"brand\":\"农夫山泉\",\"unitPrice\":18,\"num\":1,\"type\":2}", IndexFrament.Goods.class));
                break;
            default:
                break;
        }
        return intent;
    }
}
