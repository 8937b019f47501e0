/*
 * Each test opens AreaNumActivity from a screen that asks for a calling code, picks a country
 * through the side letter index and checks what comes back. A pick is made by touching the index
 * at the letter's height, then clicking the first list row whose header shows that letter. The
 * asking screen then shows the country's name and code, and SpUtil keeps the choice under
 * "country_code" as name, colon, code. Position 0 of the list is the current-country row, so
 * lettered rows start at 1.
 */
package com.renvarex.mizi.account;

import android.app.Activity;
import android.os.Build;
import android.os.SystemClock;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.renvarex.mizi.AppTestCase;
import com.renvarex.mizi.R;
import com.renvarex.mizi.model.bean.AreaNumBean;
import com.renvarex.mizi.ui.agency.activity.DredgeAgencyActivity;
import com.renvarex.mizi.ui.areaNum.activity.AreaNumActivity;
import com.renvarex.mizi.ui.login.activity.LoginActivity;
import com.renvarex.mizi.ui.register.activity.RegisterOneActivity;
import com.renvarex.mizi.util.SpUtil;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 5: picking a country calling code for the screen that asked. */
public class AreaNumTest extends AppTestCase {
    private static final String LETTERS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";

    /**
     * Reads from the view holder at that adapter position, so the row must already be laid out on
     * screen.
     */
    private static String row(AreaNumActivity picker, int position, int id) {
        RecyclerView list = picker.findViewById(R.id.rl_common);
        return text(list.findViewHolderForAdapterPosition(position).itemView, id);
    }

    /** Taps the letter in the side index, then the first country the list now shows. */
    private static void pick(AreaNumActivity picker, char letter) {
        View index = picker.findViewById(R.id.wn_words);
        // Splits the index's height into 26 equal bands and touches the middle of the letter's
        // band: with a height of 520, 'X' (index 23) gives 520 * 23.5 / 26 = 470.
        float y = index.getHeight() * (LETTERS.indexOf(letter) + 0.5f) / LETTERS.length();
        long now = SystemClock.uptimeMillis();
        index.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, y, 0));
        idle();
        RecyclerView list = picker.findViewById(R.id.rl_common);
        // The touch scrolls the list, but the first visible row may not be the letter's own, so
        // the loop moves down until a row's header equals the letter.
        int position = ((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition();
        while (!row(picker, position, R.id.tv_header).equals(String.valueOf(letter))) {
            position++;
        }
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
        // A finishing picker shows that the pick was handed back to the asking screen.
        assertTrue(picker.isFinishing());
    }

    /**
     * The asking screen starts the picker itself, so follow takes that intent and checks the class
     * it names.
     */
    private static void pickFrom(Activity asker, int areaRow, char letter) {
        click(asker, areaRow);
        pick(follow(AreaNumActivity.class), letter);
    }

    @Test
    public void pickedCodeReachesLogin() {
        LoginActivity login = launch(LoginActivity.class);
        click(login, R.id.ll_phone_login);
        click(login, R.id.ll_code_area_num);
        AreaNumActivity picker = follow(AreaNumActivity.class);
        assertEquals(picker.getString(R.string.current_country), row(picker, 0, R.id.tv_header));
        assertEquals("中国", row(picker, 0, R.id.tv_country_name));
        assertEquals("+86", row(picker, 0, R.id.tv_country_code));
        assertEquals("A", row(picker, 1, R.id.tv_header));
        pick(picker, 'X');
        assertEquals("新加坡", text(login, R.id.tv_code_area));
        assertEquals("+65", text(login, R.id.tv_code_area_num));
        assertEquals("新加坡:65", SpUtil.getString(login, "country_code"));
    }

    @Test
    public void pickedCodeReachesRegisterAndDredgeAgency() {
        RegisterOneActivity register = launch(RegisterOneActivity.class);
        pickFrom(register, R.id.ll_code_area_num, 'R');
        assertEquals("+81", text(register, R.id.tv_code_area_num));

        // DredgeAgencyActivity opens only after the seeded founder's login has been stored.
        signIn("13800000000");
        DredgeAgencyActivity agency = launch(DredgeAgencyActivity.class);
        pickFrom(agency, R.id.cl_choose_area, 'M');
        assertEquals("马来西亚", text(agency, R.id.tv_area));
        assertEquals("+60", text(agency, R.id.tv_area_num));
    }

    /** Below API 29 as well, every country the server lists is shown under its pinyin initial. */
    @Test
    public void everyCountryIsLetteredBelowApi29() {
        // The server's own list is the reference, so the count check holds for whatever countries
        // it holds.
        List<AreaNumBean> countries = api().getAreaNum(map()).blockingFirst().getData();
        int sdk = Build.VERSION.SDK_INT;
        // Build.VERSION.SDK_INT is rewritten through reflection so the picker runs its path for
        // levels below 29. The finally block restores it, because later tests in the same JVM read
        // the same field.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 28);
        try {
            AreaNumActivity picker = launch(AreaNumActivity.class);
            RecyclerView list = picker.findViewById(R.id.rl_common);
            // The extra item is the current-country row at position 0.
            assertEquals(countries.size() + 1, list.getAdapter().getItemCount());
            pick(picker, 'H');
            assertEquals("韩国:82", SpUtil.getString(picker, "country_code"));
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }
}
