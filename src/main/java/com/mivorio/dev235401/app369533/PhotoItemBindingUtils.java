package com.mivorio.dev235401.app369533;

/**
 * Shows the photo, its media image before its thumbnail, and the title.
 */
public class PhotoItemBindingUtils extends ItemBindingUtils {
    public PhotoItemBindingUtils() {
        super(false, false, true, true);
    }
}
