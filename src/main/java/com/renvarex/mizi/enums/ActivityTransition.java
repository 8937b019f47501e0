package com.renvarex.mizi.enums;

import com.renvarex.mizi.R;

/**
 * Activity enter/exit animation pairs. The ordinal travels in the "transition_animation" intent
 * extra, so the order of the constants is part of that format.
 */
public enum ActivityTransition {
    ALPHA_IN(R.anim.alpha_in, R.anim.alpha_out),
    AlPHA_OUT(R.anim.alpha_in, R.anim.alpha_out),
    RIGHT_TO_LEFT(R.anim.in_from_right, R.anim.out_to_left),
    LEFT_TO_RIGHT(R.anim.in_from_left, R.anim.out_to_right),
    DOWN_TO_UP(R.anim.in_from_bottom, R.anim.out_to_top),
    UP_TO_DOWN(R.anim.in_from_top, R.anim.out_to_bottom);

    public final int inAnimId;
    public final int outAnimId;

    ActivityTransition(int inAnimId, int outAnimId) {
        this.inAnimId = inAnimId;
        this.outAnimId = outAnimId;
    }

    public static ActivityTransition getDefaultInTransition() {
        return RIGHT_TO_LEFT;
    }

    public static ActivityTransition getDefaultOutTransition() {
        return LEFT_TO_RIGHT;
    }
}
