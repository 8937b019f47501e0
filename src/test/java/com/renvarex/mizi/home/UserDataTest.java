/*
 * Edits the profile from the mine tab of a paid new agent and checks that each change reaches the
 * server and the tab. The avatar goes through picking, then the crop activity built from the
 * started intent, then the crop result fed back to the profile. Gender, birthday and place are set
 * through their dialogs. Two helpers read a row's right-hand text and collect the views of one
 * class below a root.
 */
package com.renvarex.mizi.home;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.NumberPicker;

import com.renvarex.mizi.R;
import com.renvarex.mizi.model.bean.LoginBean;
import com.renvarex.mizi.ui.main.activity.MainActivity;
import com.renvarex.mizi.ui.user.activity.UserDataActivity;
import com.renvarex.mizi.widget.tailor.CropActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The profile: avatar (pick, crop, upload, save), gender, birthday and place, seen on the mine tab. */
public class UserDataTest extends HomeTestCase {

    /**
     * The value of a profile row is the right-hand text inside that row.
     */
    private static String row(Activity activity, int id) {
        return text(activity.findViewById(id), R.id.tv_right_text);
    }

    /**
     * Depth first: the root is added before its children, and children in order, into the list
     * passed in, which is also returned. get(0) below is therefore the first match in that order.
     */
    private static <T extends View> List<T> find(View root, Class<T> type, List<T> found) {
        if (type.isInstance(root)) found.add(type.cast(root));
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) find(((ViewGroup) root).getChildAt(i), type, found);
        }
        return found;
    }

    @Test
    public void profileChangesReachServerAndMineTab() throws Exception {
        server.markPaid(newAgent("11010119900101123X"));
        MainActivity main = launch(MainActivity.class);
        File districts = new File(RuntimeEnvironment.getApplication().getCacheDir(), "area");
        // Waits until the area file in the cache directory has content before the profile is
        // opened.
        waitFor(() -> districts.length() > 0);
        click(main, R.id.rb_mine);
        click(main, R.id.cl_user_data);
        UserDataActivity profile = launch(UserDataActivity.class, nextStarted());

        click(profile, R.id.cl_user_pic);
        clickText(latestDialogView(), "从相册选择");
        pick(profile, picture("face.jpg"));
        Intent crop = nextStarted();
        // The crop screen runs on the very intent the profile started, and its result is handed
        // back through receiveResult.
        CropActivity cropper = Robolectric.buildActivity(CropActivity.class, crop).setup().get();
        // X over Y equal to 1 means a square crop; if either extra were missing, the 0 default
        // would make the ratio fail this check.
        assertEquals(1f, crop.getFloatExtra("com.kevin.crop.AspectRatioX", 0) / crop.getFloatExtra("com.kevin.crop.AspectRatioY", 0), 0);
        shadowOf(profile).receiveResult(crop, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        // The upload is done once the stored avatar points under /matter/pic/.
        waitFor(() -> LoginBean.getInstance().getAvatar().contains("/matter/pic/"));

        click(profile, R.id.msv_gender);
        clickText(latestDialogView(), "女");
        click(profile, R.id.msv_birthday);
        // DatePicker months count from 0, so 4 is May, which is shown below as 1990-05-20.
        find(latestDialogView(), DatePicker.class, new ArrayList<>()).get(0).updateDate(1990, 4, 20);
        clickText(latestDialogView(), "确定");
        click(profile, R.id.msv_address);
        // The first number picker found is set to 2, and the row then shows the place checked
        // below.
        find(latestDialogView(), NumberPicker.class, new ArrayList<>()).get(0).setValue(2);
        clickText(latestDialogView(), "确定");

        assertEquals("女", row(profile, R.id.msv_gender));
        assertEquals("1990-05-20", row(profile, R.id.msv_birthday));
        assertEquals("广东省 广州市", row(profile, R.id.msv_address));
        // The server copy is read back fresh; the tab's label icon must also follow the new
        // gender.
        LoginBean saved = api().refreshUserInfo(map()).blockingFirst().getData();
        assertEquals(LoginBean.getInstance().getAvatar(), saved.getAvatar());
        assertEquals(Integer.valueOf(2), saved.getSex());
        assertEquals("1990-05-20", saved.getBirthday());
        assertEquals("广州市", saved.getPos_city());
        assertEquals(R.drawable.icon_women_label,
                shadowOf(((ImageView) main.findViewById(R.id.iv_label)).getDrawable()).getCreatedFromResId());
    }
}
