package com.mivorio.dev235401.app369533;

/**
 * Shows an image, the title, the summary and the date.
 */
public class TitleDescDateBindingUtils extends ItemBindingUtils {
    public TitleDescDateBindingUtils() {
        super(true, true, true, false);
    }
}
