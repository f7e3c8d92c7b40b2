package com.mivorio.dev235401.app369533;

/**
 * When an interstitial runs the action it was shown for: before showing, right after showing,
 * once dismissed, or once dismissed or failed. A failed show runs it at once in every mode.
 */
public final class CallbackMode {
    public static final int BEFORE_SHOW = 0;
    public static final int AFTER_SHOW = 1;
    public static final int ON_DISMISS = 2;
    public static final int ON_DISMISS_OR_FAIL = 3;

    private CallbackMode() {
    }
}
