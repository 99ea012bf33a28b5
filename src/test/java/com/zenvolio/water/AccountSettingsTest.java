/*
 * Robolectric tests for the settings side of the Me tab: the version check and APK download,
 * feedback, about, the FAQ list, saving the QR code, the in-app web page and logout. Most tests
 * sign in as U1 through fromMe, which opens MainActivity, switches to the Me tab, taps a view or
 * grid item and builds whatever activity that started. next does that last step from any screen.
 * The stub server behind ApiTestRunner.api() is set up before each tap. idleUntil or
 * idleUntilAnswered then waits for the asynchronous reply before assertions read toasts, dialogs
 * or started intents.
 */
package com.zenvolio.water;

import static com.zenvolio.water.Screens.idleUntil;
import static com.zenvolio.water.Screens.idleUntilAnswered;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.zenvolio.water.activity.AboutAcitivity;
import com.zenvolio.water.activity.FeedbackActivity;
import com.zenvolio.water.activity.LoginCodeActivity;
import com.zenvolio.water.activity.MainActivity;
import com.zenvolio.water.activity.SettingActivity;
import com.zenvolio.water.activity.TextActivity;
import com.zenvolio.water.activity.UrlActivity;
import com.zenvolio.water.stubapi.StubState;
import com.zenvolio.water.utils.ActivityManager;
import com.zenvolio.water.utils.CacheUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

@RunWith(ApiTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AccountSettingsTest {
    /**
     * Phone number used for every sign-in here, and the mobile expected on stored feedback.
     */
    private static final String U1 = "13800000001";
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void checkVersionOffersTheNewerVersionAndDownloadsItsApk() {
        // The server offers version 1.1.0 with code 2. Code 2 is newer than the installed version,
        // so the check must open the upgrade dialog; in the next test, codes 1 and 0 do not.
        ApiTestRunner.api().setVersion("1.1.0", 2, "修复已知问题", false);
        Activity setting = fromMe(R.id.iv_setting, -1);
        click(setting.findViewById(R.id.ll_check_version));
        // The check sends a request, so the dialog only appears after the reply. Waiting for an
        // AlertDialog in particular means another dialog type cannot end the wait early.
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Texts in view order: the title with the version name, the server's notes, then the
        // cancel and upgrade buttons.
        assertEquals("[是否升级到1.1.0版本？, 修复已知问题, 取消, 立即升级]", Screens.texts(dialog.getWindow().getDecorView()).toString());

        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The install intent only appears once the APK download has finished, so the test waits
        // for a started activity rather than reading it at once.
        idleUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        File apk = new File(install.getData().getPath());
        // The file name comes from the version name: 1.1.0 gives water-1.1.0.apk in the external
        // storage root. A non-empty file proves the stub served the download.
        assertEquals(new File(Environment.getExternalStorageDirectory(), "water-1.1.0.apk").getAbsolutePath(), apk.getAbsolutePath());
        assertTrue(apk.length() > 0);
    }

    @Test
    public void versionIsOfferedOnlyWhenTheServerCodeIsHigher() {
        // Built directly rather than through fromMe, so one screen is reused for all three checks.
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // Codes 1 and 0 both get the no-new-version toast and no dialog, while code 2 in the
        // previous test opened one. Only a higher server code is offered.
        for (int serverCode : new int[] {1, 0}) {
            ApiTestRunner.api().setVersion("1.0", serverCode, "", false);
            // Cleared every round so the assertion sees this round's toast, not the previous
            // round's.
            ShadowToast.reset();
            click(setting.findViewById(R.id.ll_check_version));
            idleUntilAnswered();
            assertEquals("没有新版本", ShadowToast.getTextOfLatestToast());
            assertNull(ShadowDialog.getLatestDialog());
        }
        // A server error ends the check the same way.
        ApiTestRunner.api().setVersion("1.1.0", 2, "", false);
        // A newer version is configured, but the endpoint answers 500. The toast therefore proves
        // the error path, not the version comparison.
        ApiTestRunner.api().fail("version/current", 500);
        ShadowToast.reset();
        click(setting.findViewById(R.id.ll_check_version));
        idleUntilAnswered();
        // Runs before the assertion, so the endpoint's failure setting is changed even if the
        // assertion below fails.
        ApiTestRunner.api().fail("version/current", -1);
        assertEquals("没有新版本", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void settingRowsOpenFeedbackAndAboutAndLogoutReturnsToSignIn() {
        Activity setting = fromMe(R.id.iv_setting, -1);
        // Neither the feedback row nor the about row sends a request, so the started intent can be
        // read right after the click.
        click(setting.findViewById(R.id.ll_feedback));
        assertEquals(FeedbackActivity.class.getName(), shadowOf(setting).getNextStartedActivity().getComponent().getClassName());
        click(setting.findViewById(R.id.ll_about));
        assertEquals(AboutAcitivity.class.getName(), shadowOf(setting).getNextStartedActivity().getComponent().getClassName());

        click(setting.findViewById(R.id.btn_exit));
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(Screens.texts(confirm.getWindow().getDecorView()).contains("确定要退出登录吗?"));
        // Confirming finishes the screen, empties the tracked activity stack, clears the cached
        // token and starts LoginCodeActivity. No idle comes before the checks, so all of this
        // happens synchronously inside the click.
        confirm.findViewById(R.id.widget_confirm_ok).performClick();
        assertTrue(setting.isFinishing());
        assertNull(ActivityManager.getInstance().getTopActivity());
        assertNull(CacheUtil.getString(app, "token"));
        assertEquals(LoginCodeActivity.class.getName(), shadowOf(setting).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aboutShowsVersionNameAndOpensThePrivacyPage() {
        Activity setting = fromMe(R.id.iv_setting, -1);
        click(setting.findViewById(R.id.ll_about));
        // The about screen is built from the intent the settings screen recorded.
        Activity about = next(setting);
        assertTrue(Screens.texts(about).contains("版本号 1.0"));
        about.findViewById(R.id.tv_privacy).performClick();
        Intent page = shadowOf(about).getNextStartedActivity();
        assertEquals(UrlActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://company.example/privacy.html", page.getStringExtra("url"));
    }

    @Test
    public void faqListsQuestionsAndOpensPageOrText() {
        // Grid position 7 opens the FAQ screen. The view id 0 is ignored because gridItem is not
        // negative.
        Activity faq = fromMe(0, 7);
        // The questions come from a request the FAQ screen sends when it starts, so they exist
        // only after the reply.
        idleUntilAnswered();
        List<String> texts = Screens.texts(faq);
        // Passing the list as the message prints every text if the count of 5 is wrong.
        assertEquals(texts.toString(), 5, texts.size());
        assertEquals("押金怎么退？", texts.get(2));
        RecyclerView list = faq.findViewById(R.id.recyclerView);

        // The entry at position 2 has a page, so it opens UrlActivity with the server base URL
        // plus the page path.
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        Intent page = shadowOf(faq).getNextStartedActivity();
        assertEquals(UrlActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(ApiTestRunner.api().baseUrl() + "static/web/faq-deposit.html", page.getStringExtra("url"));

        // The entry at position 0 has no page, so TextActivity shows its question and answer
        // instead.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Activity text = next(faq);
        assertEquals(TextActivity.class, text.getClass());
        assertTrue(Screens.texts(text).containsAll(List.of("多久可以送到？", "下单后一般30分钟内送达，高峰期稍有延迟。")));
    }

    @Test
    public void feedbackRefusesEmptyContentThenStoresIt() {
        Activity feedback = fromMe(0, 6);
        ((EditText) feedback.findViewById(R.id.et_input_mobile)).setText(U1);
        // Only the mobile is filled in. The empty content is refused locally: the toast appears
        // without idling, and the stub stores nothing.
        feedback.findViewById(R.id.btn_ok).performClick();
        assertEquals("反馈内容不能为空!", ShadowToast.getTextOfLatestToast());
        assertTrue(ApiTestRunner.api().feedback().isEmpty());

        ((EditText) feedback.findViewById(R.id.et_input_desc)).setText("送水很快");
        feedback.findViewById(R.id.btn_ok).performClick();
        idleUntilAnswered();
        assertEquals("提交成功!", ShadowToast.getTextOfLatestToast());
        assertTrue(feedback.isFinishing());
        // The stub keeps submissions in order. Index 0 is this one, holding the typed content and
        // U1 as the mobile.
        StubState.Feedback stored = ApiTestRunner.api().feedback().get(0);
        assertEquals("送水很快", stored.content);
        assertEquals(U1, stored.mobile);
    }

    @Test
    public void qrCodeShowsTheCodeAndSavesItToTheGallery() {
        // Storage is set to mounted before the screen opens. The second half of the test switches
        // it off to reach the failure branch.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Activity qr = fromMe(0, 5);
        // The QR image arrives asynchronously, so saving is attempted only once the ImageView has
        // a drawable.
        idleUntil(() -> ((ImageView) qr.findViewById(R.id.iv_qr_code)).getDrawable() != null);
        click(qr.findViewById(R.id.btn_saveImage));
        ViewGroup options = ShadowDialog.getLatestDialog().findViewById(R.id.widget_option_list);
        // The save sheet offers exactly one option, which is the save action tapped below.
        assertEquals(1, options.getChildCount());
        options.getChildAt(0).performClick();
        assertEquals("保存到相册成功!", ShadowToast.getTextOfLatestToast());
        // Exactly one non-empty .jpg in DCIM shows that one save wrote one file.
        File[] saved = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().endsWith(".jpg") && saved[0].length() > 0);

        // without storage nothing is saved and no success is claimed
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        click(qr.findViewById(R.id.btn_saveImage));
        ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.widget_option_list)).getChildAt(0).performClick();
        assertEquals("sdcard未使用", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void webPageLoadsTheUrlAndShowsItsTitle() throws Exception {
        String url = ApiTestRunner.api().baseUrl() + "static/web/faq-deposit.html";
        // The page address is passed as the url extra, the same key the FAQ and about screens put
        // on their intents.
        UrlActivity screen = Robolectric.buildActivity(UrlActivity.class, new Intent(app, UrlActivity.class).putExtra("url", url)).setup().get();
        WebView web = screen.findViewById(R.id.webwiew);
        // Robolectric records the loaded URL, which shows the activity passed its extra to the
        // WebView.
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        // Robolectric's WebView renders nothing: play the engine's part, fetch the page and report its title.
        String html;
        try (InputStream in = new URL(url).openStream()) {
            html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        // Takes the text between the title tags. The 7 skips the length of the opening tag.
        String title = html.substring(html.indexOf("<title>") + 7, html.indexOf("</title>"));
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, title);
        // A second report, whose title is the URL itself, must not replace the header: the
        // assertion still expects the page title.
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, url);
        assertEquals("押金说明", ((TextView) screen.findViewById(R.id.widget_header_title)).getText().toString());
    }

    /** Opens the Me tab of the launcher (signed in as U1), taps the view or the grid item, returns the screen it starts. */
    private Activity fromMe(int viewId, int gridItem) {
        Screens.signIn(U1);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((RadioButton) main.findViewById(R.id.mian_tab_me)).setChecked(true);
        // The Me tab loads its data with a request, and the grid's view holders exist only after
        // the reply.
        idleUntilAnswered();
        // A negative gridItem means viewId is tapped. Otherwise viewId is ignored and the grid
        // item at that position is tapped.
        if (gridItem < 0) {
            click(main.findViewById(viewId));
        } else {
            RecyclerView grid = main.findViewById(R.id.item_recyclerView);
            grid.findViewHolderForAdapterPosition(gridItem).itemView.performClick();
        }
        return next(main);
    }

    /** A tap on a ButterKnife-bound view; idles so its debouncer lets the next tap through. */
    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Turns the last intent started by from into a running activity of the named class, built with
     * that same intent so it reads the same extras. If nothing was started, the intent is null and
     * this throws NullPointerException. An unknown class name becomes an AssertionError.
     */
    private static Activity next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        try {
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(cls, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }
}
