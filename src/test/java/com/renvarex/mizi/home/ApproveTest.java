/*
 * Walks real-name approval in two screens. ApproveNumberDataActivity takes the certificate type,
 * name and number and passes them on in the intent it starts. ApproveDataActivity takes both
 * photos and submits. submit picks a photo for each side through the album choice, confirms, and
 * waits for the result dialog. One test takes a new agent through to the deposit screen and reads
 * the stored number back from the server. The other sets the extras by hand for an already
 * approved account, whose dialog closes without starting anything.
 */
package com.renvarex.mizi.home;

import android.app.Dialog;
import android.content.Intent;

import com.renvarex.mizi.R;
import com.renvarex.mizi.model.bean.LoginBean;
import com.renvarex.mizi.ui.authority.activity.ApproveDataActivity;
import com.renvarex.mizi.ui.authority.activity.ApproveNumberDataActivity;
import com.renvarex.mizi.ui.deposit.activity.DepositActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Real-name approval: type, name and number, then both photos, uploaded and submitted. */
public class ApproveTest extends HomeTestCase {

    /** Picks both photos, confirms the upload and waits for the answer; returns its dialog. */
    private static Dialog submit(ApproveDataActivity photos) throws Exception {
        // Each side is picked the same way; the side's id goes into the file name, so the two
        // pictures get different names.
        for (int side : new int[]{R.id.rl_identity, R.id.rl_identity_back}) {
            click(photos, side);
            clickText(latestDialogView(), "从相册选择");
            pick(photos, picture("side" + side + ".jpg"));
        }
        click(photos, R.id.btn_submit);
        clickText(latestDialogView(), "确认");
        // The upload answers off the main thread, so waitFor keeps running the looper until a
        // dialog holding tv_now_auth is shown.
        waitFor(() -> dialog() != null && dialog().findViewById(R.id.tv_now_auth) != null);
        return dialog();
    }

    @Test
    public void identityAndPhotosEndAtDeposit() throws Exception {
        String phone = newAgent(null);
        ApproveNumberDataActivity number = launch(ApproveNumberDataActivity.class);
        assertFalse(number.findViewById(R.id.btn_next).isEnabled());
        click(number, R.id.ll_certificate_type);
        clickText(latestDialogView(), "身份证");
        type(number, R.id.et_input_name, "赵新");
        assertFalse(number.findViewById(R.id.btn_next).isEnabled());
        // The number is typed with spaces; the server later holds it without them, as the check on
        // getId_number shows.
        type(number, R.id.et_input_identity, "1101 0119 9001 01123X");
        assertTrue(number.findViewById(R.id.btn_next).isEnabled());
        click(number, R.id.btn_next);

        ApproveDataActivity photos = launch(ApproveDataActivity.class, nextStarted());
        assertEquals("上传身份证正面", text(photos, R.id.tv_certificate_type));
        // Submitting before any photo is picked gives only this toast, so submit starts from an
        // empty form.
        click(photos, R.id.btn_submit);
        assertEquals("请上传证件照片", toast());
        Dialog result = submit(photos);
        assertEquals("您的实名认证信息已提交，请耐心等待审核", text(result, R.id.tv_dialog_describe));
        click(result, R.id.tv_now_auth);
        nextStarted(DepositActivity.class);
        // Going on to the deposit finishes both approval screens, not just the photo screen.
        assertTrue(number.isFinishing() && photos.isFinishing());
        LoginBean reviewed = api().refreshUserInfo(map()).blockingFirst().getData();
        assertEquals("11010119900101123X", reviewed.getId_number());
        assertEquals(Integer.valueOf(1), reviewed.getId_review());
        assertEquals(phone, LoginBean.getInstance().getMobile());
    }

    @Test
    public void approvedIdentityClosesWithoutDeposit() throws Exception {
        signIn("13800000000");
        // These extras are the ones the number screen would pass. They are set by hand so the
        // photo screen opens directly for the signed-in account.
        Intent start = new Intent(RuntimeEnvironment.getApplication(), ApproveDataActivity.class)
                .putExtra("truename", "王米子").putExtra("identity", "110101198808080012").putExtra("certificateType", 1);
        ApproveDataActivity photos = launch(ApproveDataActivity.class, start);
        Dialog result = submit(photos);
        assertEquals("您的实名认证已通过，无需重复提交，请点击进入下一步", text(result, R.id.tv_dialog_describe));
        click(result, R.id.tv_now_auth);
        assertTrue(photos.isFinishing());
        // For an already approved account, the dialog's button only closes the screen, so nothing
        // is started.
        assertNull(nextStarted());
    }
}
