/*
 * Stand-in for com.fenchtose.tooltip.TooltipAnimation (fenchtose tooltip 0.1.x).
 * Why: the library is not served (it was on JCenter only).
 * What it does: an animation type and duration for showing the Tooltip.
 */
package com.fenchtose.tooltip;

public class TooltipAnimation {

    public static final int NONE = 0;
    public static final int FADE = 1;
    public static final int REVEAL = 2;
    public static final int SCALE = 3;
    public static final int SCALE_AND_FADE = 4;

    private final int type;
    private final int duration;

    public TooltipAnimation(int type, int duration) {
        this.type = type;
        this.duration = duration;
    }

    public int getType() {
        return type;
    }

    public int getDuration() {
        return duration;
    }
}
