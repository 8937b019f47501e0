package com.renvarex.mizi.business;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.widget.RadioButton;

import com.renvarex.mizi.AppTestCase;
import com.renvarex.mizi.R;
import com.renvarex.mizi.model.bean.AgentAuditListBean;
import com.renvarex.mizi.model.bean.LoginBean;
import com.renvarex.mizi.ui.main.activity.MainActivity;

import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/**
 * The business area's tests start from accounts of their own: a new agent under the seeded founder,
 * opened, identified and (when asked) paid through the backend, as the app and a test's own
 * markPaid call would.
 */
abstract class BusinessTestCase extends AppTestCase {

    /** A new level-2 agent under the founder, identity approved and signed in; its deposit paid if asked. */
    static LoginBean newAgent(boolean paid) {
        String phone = newAgent("110101199001011234");
        if (paid) {
            server.markPaid(phone);
        }
        return signIn(phone);
    }

    /** MainActivity with its business tab tapped; the activities started so far are passed over. */
    static MainActivity businessTab() throws InterruptedException {
        MainActivity main = launch(MainActivity.class);
        ((RadioButton) main.findViewById(R.id.rb_business)).performClick();
        run(300);
        while (nextStarted() != null) {
        }
        return main;
    }

    /** The dialog now showing that holds the view id. */
    static Dialog dialogWith(int id) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(id) != null) {
                return dialog;
            }
        }
        throw new AssertionError("no dialog showing with " + id);
    }

    /** Taps the view that opens the level dialog, then the level in this row. */
    static void chooseLevel(Activity activity, int opener, int row) {
        click(activity, opener);
        RecyclerView levels = dialogWith(R.id.mhrl_max).findViewById(R.id.mhrl_max);
        levels.findViewHolderForAdapterPosition(row).itemView.performClick();
        idle();
    }

    /** The requests waiting for the founder's own review, as the founder's audit list reads them. */
    static List<AgentAuditListBean> waitingForFounder() {
        signIn(FOUNDER);
        return api().getPendingList(map("type", 2, "limit", 100, "page", 1)).blockingFirst().getData().getData();
    }
}
