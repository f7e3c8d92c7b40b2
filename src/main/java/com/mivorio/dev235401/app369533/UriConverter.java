package com.mivorio.dev235401.app369533;

import android.net.Uri;

/**
 * Turns a link into the form an intent to another app takes: the scheme in lower case, as
 * intent filters match it.
 */
final class UriConverter {
    private UriConverter() {
    }

    static Uri convert(Uri uri) {
        return uri.normalizeScheme();
    }

    /**
     * Every caller passes a number with the link; the conversion does not depend on it.
     */
    static Uri convert(Uri uri, int number) {
        return convert(uri);
    }
}
