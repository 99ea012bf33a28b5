/*
 * Tests the balance screen, the withdrawal form and the withdrawal records of the Me tab. It
 * reuses WalletTicketsTest's helpers to sign in, follow started intents, read row texts and pull
 * the refresh layout. balance opens the balance screen for an account. fill types the form's three
 * fields and submits, and the outcome is read from the latest toast. The first account's balance
 * is the limit that the form cases test against.
 */
package com.zenvolio.water;

import static com.zenvolio.water.WalletTicketsTest.U1;
import static com.zenvolio.water.WalletTicketsTest.click;
import static com.zenvolio.water.WalletTicketsTest.list;
import static com.zenvolio.water.WalletTicketsTest.meTab;
import static com.zenvolio.water.WalletTicketsTest.pull;
import static com.zenvolio.water.WalletTicketsTest.row;
import static com.zenvolio.water.WalletTicketsTest.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.zenvolio.water.activity.CashWithdrawalAcitivity;
import com.zenvolio.water.activity.CashWithdrawalRecordActivity;
import com.zenvolio.water.activity.MyBalanceActivity;
import com.zenvolio.water.model.WalletInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.util.Arrays;

@RunWith(ApiTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WalletBalanceTest {

    static MyBalanceActivity balance(String phone) {
        return click(meTab(phone), R.id.ll_my_balance, MyBalanceActivity.class);
    }

    /**
     * Submits whatever is typed, empty fields included, and clears nothing, so one form can be
     * reused for every case.
     */
    static void fill(CashWithdrawalAcitivity form, String account, String name, String amount) {
        ((EditText) form.findViewById(R.id.et_ali_acount)).setText(account);
        ((EditText) form.findViewById(R.id.et_name)).setText(name);
        ((EditText) form.findViewById(R.id.et_balance)).setText(amount);
        form.findViewById(R.id.btn_ok).performClick();
    }

    @Test
    public void balanceShowsTotalsSignedRecordsPagesAndOpensWithdrawal() throws Exception {
        MyBalanceActivity screen = balance(U1);
        // The balance, the cumulative total and the rebate total are shown as two-decimal strings.
        assertEquals("25.50", ((TextView) screen.findViewById(R.id.tv_balance)).getText().toString());
        assertEquals("230.50", ((TextView) screen.findViewById(R.id.tv_totalCumulative)).getText().toString());
        assertEquals("230.50", ((TextView) screen.findViewById(R.id.tv_totalRebate)).getText().toString());
        RecyclerView rows = list(screen);
        // A record row reads type, time, sign and amount. Withdrawals and water orders carry a
        // minus and rebates a plus.
        assertEquals(Arrays.asList("提现", "2024-10-20 09:00:00", "-", "10.00"), row(rows, 0));
        assertEquals(Arrays.asList("订水", "2024-10-10 18:20:00", "-", "5.00"), row(rows, 2));
        assertEquals(Arrays.asList("返利", "2024-10-08 12:00:00", "+", "15.50"), row(rows, 3));
        Screens.screenshot(screen, "WalletBalance");
        // The first page holds 20 records, and loading more adds the remaining 4, the last of
        // which is a rebate.
        assertEquals(20, rows.getAdapter().getItemCount());
        pull(screen, true);
        assertEquals(24, rows.getAdapter().getItemCount());
        assertEquals(Arrays.asList("返利", "2024-03-01 12:00:00", "+", "180.00"), row(rows, 23));

        // The form gets the balance screen's WalletInfo as the userBalanceDesc extra and shows its
        // balance, with a currency suffix, as the amount hint.
        CashWithdrawalAcitivity form = click(screen, R.id.btn_cashwithdrawa, CashWithdrawalAcitivity.class);
        WalletInfo info = (WalletInfo) form.getIntent().getSerializableExtra("userBalanceDesc");
        assertEquals("25.50", info.balance.toPlainString());
        assertEquals("25.50元", ((EditText) form.findViewById(R.id.et_balance)).getHint().toString());
    }

    @Test
    public void withdrawalFormChecksEachFieldAndTheBalance() {
        CashWithdrawalAcitivity form = click(balance(U1), R.id.btn_cashwithdrawa, CashWithdrawalAcitivity.class);
        // Each case is account, name, amount and expected toast, with one field wrong at a time.
        // 25.51 is one cent over the 25.50 balance, and a lone dot is not a number.
        String[][] cases = {{"", "张三", "12", "支付宝账号不能为空!"}, {"13800000001", "", "12", "支付宝姓名不能为空!"},
                {"13800000001", "张三", "", "提现金额不能为空!"}, {"13800000001", "张三", "25.51", "提现余额不可大于可用余额!"},
                {"13800000001", "张三", ".", "请输入正确的提现金额!"}};
        for (String[] c : cases) {
            fill(form, c[0], c[1], c[2]);
            assertEquals(c[3], ShadowToast.getTextOfLatestToast());
        }
        // The server balance is unchanged after every refused submit, so none of them reached a
        // withdrawal.
        assertEquals(new BigDecimal("25.50"), ApiTestRunner.api().balance(U1));
    }

    @Test
    public void withdrawalRecordsLabelStatusRefreshAndPage() throws Exception {
        CashWithdrawalAcitivity form = click(balance(U1), R.id.btn_cashwithdrawa, CashWithdrawalAcitivity.class);
        // The form header's right item opens the withdrawal records.
        CashWithdrawalRecordActivity records = click(form, R.id.widget_header_right, CashWithdrawalRecordActivity.class);
        RecyclerView rows = list(records);
        // A record row reads account, name, amount, time and status. Reviewed rows add a
        // review-time label and value after the status.
        assertEquals(Arrays.asList("13800000001", "张三", "10.00", "2024-10-20 09:00:00", "待审核"), row(rows, 0));
        assertEquals(Arrays.asList("审核成功", "审核时间：", "2024-10-16 10:00:00"), row(rows, 1).subList(4, 7));
        assertEquals("审核失败", row(rows, 2).get(4));
        Screens.screenshot(records, "WalletWithdrawals");
        // The first page has 20 records and the next page has 1, and a refresh brings the list
        // back to the first page.
        assertEquals(20, rows.getAdapter().getItemCount());
        pull(records, true);
        assertEquals(21, rows.getAdapter().getItemCount());
        pull(records, false);
        assertEquals(20, rows.getAdapter().getItemCount());
    }

    @Test
    public void withdrawalRecordsHideTheEmptyNoteWhenRecordsComeAndLoadAFailedPageAgain() throws Exception {
        String path = "tbkOrder/getCashWithdrawalList";
        CashWithdrawalAcitivity form = click(balance("13800000002"), R.id.btn_cashwithdrawa, CashWithdrawalAcitivity.class);
        // The records screen's first request fails. Its loading panel must still be hidden, and
        // the failure's message is shown as a toast.
        ApiTestRunner.api().fail(path, 0);
        CashWithdrawalRecordActivity records;
        try {
            records = click(form, R.id.widget_header_right, CashWithdrawalRecordActivity.class);
            assertFalse(shown(records, R.id.ll_loadlayout));
            assertTrue(ShadowToast.getTextOfLatestToast().contains("unexpected end of stream"));
        } finally {
            ApiTestRunner.api().fail(path, -1);
        }
        // The second account has no records, so a working refresh shows the empty note.
        pull(records, false);
        assertTrue(shown(records, R.id.ll_nodatalayout));
        Screens.signIn(U1); // the next answers have records: those of the account signed in now
        pull(records, false);
        assertFalse(shown(records, R.id.ll_nodatalayout));

        // A failed load-more must not advance the page. The list stays at 20, and the next
        // load-more still adds the 21st record.
        ApiTestRunner.api().fail(path, 0);
        try {
            pull(records, true);
        } finally {
            ApiTestRunner.api().fail(path, -1);
        }
        assertEquals(20, list(records).getAdapter().getItemCount());
        pull(records, true);
        assertEquals(21, list(records).getAdapter().getItemCount());
    }
}
