/*
 * Robolectric tests of the cash-withdrawal flow, run by ApiTestRunner with native graphics so the
 * screenshots render real pixels. The screens are driven through helpers shared with the balance
 * and ticket tests, and each result is checked both on screen and against the API's own record of
 * the balance. The first test withdraws 16.00 from U1's 25.50, which leaves 9.50. It then reopens
 * the form and finds the button disabled, because 9.50 is under the 10.00 minimum. The second test
 * makes the withdrawal endpoint fail, then checks that the loading dialog closes, the error is
 * shown and the balance is untouched.
 */
package com.zenvolio.water;

import static com.zenvolio.water.Screens.idleUntilAnswered;
import static com.zenvolio.water.WalletBalanceTest.balance;
import static com.zenvolio.water.WalletBalanceTest.fill;
import static com.zenvolio.water.WalletTicketsTest.U1;
import static com.zenvolio.water.WalletTicketsTest.click;
import static com.zenvolio.water.WalletTicketsTest.list;
import static com.zenvolio.water.WalletTicketsTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.Button;
import android.widget.TextView;

import com.zenvolio.water.activity.CashWithdrawalAcitivity;
import com.zenvolio.water.activity.CashWithdrawalRecordActivity;
import com.zenvolio.water.activity.MyBalanceActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.List;

@RunWith(ApiTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WalletWithdrawTest {

    @Test
    public void withdrawalLowersTheBalanceListsAPendingRecordThenTheMinimumDisablesTheButton() throws Exception {
        CashWithdrawalAcitivity form = click(balance(U1), R.id.btn_cashwithdrawa, CashWithdrawalAcitivity.class);
        Screens.screenshot(form, "WalletWithdrawForm");
        // Submits the form with an amount of 16. The later checks trace that amount through: 25.50
        // - 16.00 = 9.50.
        fill(form, "13800000001", "张三", "16");
        // Runs before any check, so the withdrawal reply has been handled by the time the toast
        // and balance are read.
        idleUntilAnswered();
        assertEquals("申请提现成功!", ShadowToast.getTextOfLatestToast());
        // Reads the balance from the API rather than the screen, so this proves the server side
        // really moved.
        assertEquals(new BigDecimal("9.50"), ApiTestRunner.api().balance(U1));
        CashWithdrawalRecordActivity records = click(form, R.id.widget_header_right, CashWithdrawalRecordActivity.class);
        // Row 0 is taken as the newest record. Its texts must include the amount, formatted with
        // two decimals, and the pending-review status.
        List<String> newest = row(list(records), 0);
        assertTrue(newest.toString(), newest.containsAll(Arrays.asList("16.00", "待审核")));

        // A freshly opened balance screen, so the 9.50 it shows comes from a new load and not from
        // the earlier screen.
        MyBalanceActivity screen = balance(U1);
        assertEquals("9.50", ((TextView) screen.findViewById(R.id.tv_balance)).getText().toString());
        form = click(screen, R.id.btn_cashwithdrawa, CashWithdrawalAcitivity.class);
        Button ok = form.findViewById(R.id.btn_ok);
        assertFalse(ok.isEnabled());
        // The button text quotes both the 10.00 minimum and the 9.50 available, which explains why
        // it is disabled.
        assertEquals("提现最低10.00元(可用余额9.50元)", ok.getText().toString());
        Screens.screenshot(form, "WalletWithdrawMinimum");
    }

    @Test
    public void aDroppedWithdrawalClosesTheLoadingDialogAndSaysSo() {
        CashWithdrawalAcitivity form = click(balance(U1), R.id.btn_cashwithdrawa, CashWithdrawalAcitivity.class);
        // Arms a failure on the withdrawal route before the form is filled, so the submit itself
        // meets it.
        ApiTestRunner.api().fail("tbkOrder/cashWithdrawal", 0);
        try {
            // 12 lies between the 10.00 minimum and the 25.50 balance, so the form accepts it and
            // the request reaches the failing endpoint.
            fill(form, "13800000001", "张三", "12");
            idleUntilAnswered();
        } finally {
            // Runs in finally, so the route is restored even when filling or waiting throws, and
            // the failure cannot spill into later requests.
            ApiTestRunner.api().fail("tbkOrder/cashWithdrawal", -1);
        }
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(ShadowToast.getTextOfLatestToast().contains("unexpected end of stream"));
        // 25.50 is the starting figure, so the dropped request took nothing.
        assertEquals(new BigDecimal("25.50"), ApiTestRunner.api().balance(U1));
    }
}
