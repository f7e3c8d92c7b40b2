package com.mivorio.dev235401.app369533;

/**
 * Shows an image, the title and the date.
 */
public class TitleDateBindingUtils extends ItemBindingUtils {
    public TitleDateBindingUtils() {
        super(false, true, true, false);
    }
}
