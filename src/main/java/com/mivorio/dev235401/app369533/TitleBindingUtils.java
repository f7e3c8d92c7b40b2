package com.mivorio.dev235401.app369533;

/**
 * Shows the title alone.
 */
public class TitleBindingUtils extends ItemBindingUtils {
    public TitleBindingUtils() {
        super(false, false, false, false);
    }
}
