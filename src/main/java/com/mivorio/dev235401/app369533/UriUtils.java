package com.mivorio.dev235401.app369533;

import android.net.Uri;

/**
 * Questions the pages ask of a link, and its text for messages.
 */
final class UriUtils {
    /**
     * Longest link text a message shows whole.
     */
    private static final int MAX_DISPLAY_LENGTH = 60;

    private UriUtils() {
    }

    /**
     * A link to a screen of this app: mivorio://ScreenClass/page.html.
     */
    static boolean isAppLink(Uri uri) {
        return "mivorio".equals(uri.getScheme());
    }

    /**
     * Whether a link stays in the WebView even when a page sends links out: the app's own asset
     * pages, and links that only a WebView can run.
     */
    static boolean shouldLoadInWebView(Uri uri) {
        String scheme = uri.getScheme();
        if ("file".equals(scheme))
            return uri.getPath() != null && uri.getPath().startsWith("/android_asset/");
        return "about".equals(scheme) || "javascript".equals(scheme) || "data".equals(scheme);
    }

    /**
     * tel:555-0100 and tel://555-0100 both give tel:555-0100.
     */
    static Uri toDialUri(Uri uri) {
        String number = uri.getSchemeSpecificPart();
        while (number.startsWith("/"))
            number = number.substring(1);
        return Uri.fromParts("tel", number, null);
    }

    /**
     * The link as a reader writes it, escapes decoded.
     */
    static String getDisplayUrl(Uri uri) {
        return Uri.decode(uri.toString());
    }

    static String formatForDisplay(String text) {
        if (text.length() <= MAX_DISPLAY_LENGTH)
            return text;
        return text.substring(0, MAX_DISPLAY_LENGTH - 1) + "\u2026";
    }
}
