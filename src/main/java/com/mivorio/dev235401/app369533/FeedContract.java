/*
 * Holds the content URIs used to query the feed provider: two entry paths, entries and
 * entrieslist, and one channels path. Both nested classes inherit the _ID and _COUNT column names
 * from BaseColumns.
 */
package com.mivorio.dev235401.app369533;

import android.net.Uri;
import android.provider.BaseColumns;

public final class FeedContract {
    public static final class EntryColumns implements BaseColumns {
        public static final Uri ENTRIES_URI = Uri.parse("content://com.mivorio.dev235401.app369533.provider.RSSFeed/entries");
        public static final Uri ENTRIES_LIST_URI = Uri.parse("content://com.mivorio.dev235401.app369533.provider.RSSFeed/entrieslist");
    }

    public static final class ChannelColumns implements BaseColumns {
        public static final Uri CHANNELS_URI = Uri.parse("content://com.mivorio.dev235401.app369533.provider.RSSFeed/channels");
    }
}
