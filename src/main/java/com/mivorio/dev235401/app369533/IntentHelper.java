package com.mivorio.dev235401.app369533;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

/**
 * Intents that leave a page or the app: app links, messages, the browser and the app store.
 */
final class IntentHelper {
    static final String STORE_GOOGLE_PLAY = "googleplay";
    static final String STORE_AMAZON = "amazon";
    static final String STORE_OTHER = "other";

    /**
     * The store this build is published in; the store link opens that store's page.
     */
    static String store = STORE_GOOGLE_PLAY;

    private IntentHelper() {
    }

    /**
     * Opens the screen a mivorio://ScreenClass/page.html link names, with /page.html as its
     * NAVIGATION_PAGE. False when no screen of that name can be started.
     */
    static boolean openAppLink(Context context, Uri uri) {
        String screen = uri.getHost();
        if (screen == null)
            return false;
        try {
            Intent intent = new Intent(context, Class.forName(context.getPackageName() + "." + screen));
            String path = uri.getPath();
            if (path != null && !path.equals("") && !path.equals("/"))
                intent.putExtra("com.mivorio.dev235401.app369533.NAVIGATION_PAGE", path);
            context.startActivity(intent);
            return true;
        } catch (ClassNotFoundException | ActivityNotFoundException e) {
            return false;
        }
    }

    /**
     * An sms or smsto link: smsto writes a message to the number, sms shows the conversation.
     */
    static Intent createIntent(Uri uri, String scheme) {
        return new Intent("smsto".equals(scheme) ? Intent.ACTION_SENDTO : Intent.ACTION_VIEW, uri);
    }

    /**
     * Throws ActivityNotFoundException when no app opens web links.
     */
    static void openUrl(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Opens the store app's link, or the web link when no app takes it.
     */
    static void openUri(Context context, String appLink, String webLink) {
        try {
            openUrl(context, appLink);
        } catch (ActivityNotFoundException e) {
            try {
                openUrl(context, webLink);
            } catch (ActivityNotFoundException e2) {
                Toast.makeText(context, R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
            }
        }
    }

    static boolean isAmazon() {
        return STORE_AMAZON.equals(store);
    }

    static boolean isOtherStore() {
        return STORE_OTHER.equals(store);
    }

    /**
     * The id parameter of a store sublink such as details?id=com.example.app, or "".
     */
    static String extractAppId(String subLink) {
        Uri uri = Uri.parse("market://" + subLink);
        String id = uri.isHierarchical() ? uri.getQueryParameter("id") : null;
        return id != null ? id : "";
    }

    /**
     * The other store's page of the app the sublink names, or null when it names none.
     */
    static String getOtherStoreLink(Context context, String subLink) {
        String appId = extractAppId(subLink);
        if (appId.length() == 0)
            return null;
        return context.getString(R.string.other_store_link, appId);
    }
}
