/*
 * Opens the deposit screen as MainActivity starts it from an unpaid agent's account dialog, and
 * checks that no payment SDK answer alone marks the deposit paid. The paid flag is read from the
 * server's user info, and the screen finishes with RESULT_OK only once the server shows the
 * payment and the screen is resumed. main and request keep the launching activity and captured
 * intent, so tests can rebuild the screen or hand its result back.
 */
package com.renvarex.mizi.business;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.alipay.sdk.app.PayTask;
import com.renvarex.mizi.R;
import com.renvarex.mizi.http.ApiClient;
import com.renvarex.mizi.ui.deposit.activity.DepositActivity;
import com.renvarex.mizi.ui.main.activity.MainActivity;
import com.renvarex.mizi.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The deposit: the server decides whether it is paid, whatever a payment SDK answers. */
public class DepositTest extends BusinessTestCase {

    private MainActivity main;
    private Intent request;

    /**
     * PayTask's test result is set statically, so it is cleared after each test and a paid answer
     * cannot carry into the next.
     */
    @After
    public void unpaidAgain() {
        PayTask.setTestResult(null);
    }

    /** The deposit screen as MainActivity starts it from the account dialog's next step. */
    private ActivityController<DepositActivity> depositScreen() {
        main = launch(MainActivity.class);
        // Starts from launching MainActivity are drained so the deposit start is the next one.
        while (nextStarted() != null) {
        }
        click(dialogWith(R.id.btn_next), R.id.btn_next);
        request = nextStarted(DepositActivity.class);
        // Built through a controller so tests can pause and resume the screen.
        ActivityController<DepositActivity> screen = Robolectric.buildActivity(DepositActivity.class, request).setup();
        idle();
        return screen;
    }

    private static int paidFlag() {
        // Reads is_cash_deposit for the signed-in user; these tests expect 0 while unpaid.
        return api().refreshUserInfo(map()).blockingFirst().getData().getIs_cash_deposit();
    }

    @Test
    public void alipayAnswersUnpaidAndTheScreenSaysSo() throws Exception {
        newAgent(false);
        ActivityController<DepositActivity> screen = depositScreen();
        DepositActivity deposit = screen.get();
        assertEquals("5,000.00元", text(deposit, R.id.tv_money_limit));
        assertEquals("保证金协议", text(deposit, R.id.tv_register_protocol));

        deposit.findViewById(R.id.ali_pay_area).performClick();
        deposit.findViewById(R.id.tv_pay).performClick();
        // With no test result set, Alipay's answer is shown as cancelled, and resuming must not
        // finish the screen.
        run(500);
        assertEquals("支付取消", toast());
        screen.pause().resume();
        idle();
        assertFalse(deposit.isFinishing());
        assertEquals(0, paidFlag());
    }

    @Test
    public void nothingIsPaidUnagreedAndTheProtocolWaitsForItsAnswer() throws Exception {
        newAgent(false);
        ActivityController<DepositActivity> screen = depositScreen();
        DepositActivity deposit = screen.get();
        // Tapping ll_agree leaves the agreement unset, so paying is refused with a prompt.
        click(deposit, R.id.ll_agree);
        deposit.findViewById(R.id.ali_pay_area).performClick();
        click(deposit, R.id.tv_pay);
        run(500);
        assertEquals("请先阅读并同意用户协议", toast());

        // With ApiClient's Retrofit swapped for the offline one, opening the protocol must not
        // close the screen while its answer is outstanding.
        ApiClient.mRetrofit = offline();
        DepositActivity offline = Robolectric.buildActivity(DepositActivity.class, request).setup().get();
        idle();
        click(offline, R.id.tv_register_protocol);
        assertFalse(offline.isFinishing());
    }

    @Test
    public void wechatPayGoesThroughTheHelperToTheSdk() throws Exception {
        newAgent(false);
        DepositActivity deposit = depositScreen().get();
        deposit.findViewById(R.id.wechat_pay_area).performClick();
        click(deposit, R.id.tv_pay);
        assertEquals("未安装微信或微信版本过低", toast());

        PayResp answer = new PayResp();
        answer.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        // A user-cancel answer is sent through the SDK's MMessageActV2, addressed to
        // WXPayEntryActivity in this package, as WeChat would deliver it.
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = deposit.getPackageName();
        args.targetClassName = WXPayEntryActivity.class.getName();
        args.bundle = new Bundle();
        answer.toBundle(args.bundle);
        args.bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.send(deposit, args);
        // The entry activity finishes at once and shows the cancel toast, while the deposit screen
        // stays.
        assertTrue(follow(WXPayEntryActivity.class).isFinishing());
        assertEquals("支付取消", toast());
        assertFalse(deposit.isFinishing());
    }

    @Test
    public void paidAnswerCountsOnlyOnceTheServerHasThePayment() throws Exception {
        String phone = newAgent(false).getMobile();
        ActivityController<DepositActivity> screen = depositScreen();
        DepositActivity deposit = screen.get();
        // Alipay is made to answer 9000, yet the screen must stay open and the server flag stay 0.
        PayTask.setTestResult("9000");
        deposit.findViewById(R.id.ali_pay_area).performClick();
        deposit.findViewById(R.id.tv_pay).performClick();
        run(500);
        assertFalse(deposit.isFinishing());
        assertEquals(0, paidFlag());

        // Only once the server has the payment does a resume finish the screen with RESULT_OK;
        // handing that result to MainActivity then shows the paid message in a dialog.
        server.markPaid(phone);
        screen.pause().resume();
        idle();
        assertTrue(deposit.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(deposit).getResultCode());
        shadowOf(main).receiveResult(request, Activity.RESULT_OK, null);
        assertEquals("您的保证金已缴纳", text(dialogWith(R.id.btn_dialog_confirm), R.id.tv_dialog_describe));
    }
}
