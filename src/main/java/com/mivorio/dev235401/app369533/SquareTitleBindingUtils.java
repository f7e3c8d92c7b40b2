package com.mivorio.dev235401.app369533;

/**
 * Shows an image and the title.
 */
public class SquareTitleBindingUtils extends ItemBindingUtils {
    public SquareTitleBindingUtils() {
        super(false, false, true, false);
    }
}
