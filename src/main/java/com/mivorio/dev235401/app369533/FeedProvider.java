/*
 * Stores channels and their entries in one SQLite database and serves them through content URIs.
 * MATCHER turns each URI into a code, and table, where and whereArgs turn that code into the table
 * and the row filter passed to SQLite. Every read and write uses that table and filter. A write
 * that changes rows records URIs through changed, and a write to entries also records the
 * entrieslist URI, so screens watching the list hear of new entries. Writes use the database field
 * of SQLiteContentProvider; query opens dbHelper's readable database.
 */
package com.mivorio.dev235401.app369533;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.text.TextUtils;

/**
 * Channels and their entries. "entrieslist" is a read-only view of entries, newest first.
 */
public class FeedProvider extends SQLiteContentProvider {
    static final String AUTHORITY = "com.mivorio.dev235401.app369533.provider.RSSFeed";
    private static final int CHANNELS = 1;
    private static final int CHANNEL_ID = 2;
    private static final int ENTRIES = 3;
    private static final int ENTRY_ID = 4;
    private static final int ENTRIES_LIST = 5;
    /**
     * "#" matches only a numeric path segment, so channels/12 is CHANNEL_ID while channels/abc
     * matches nothing and is refused.
     */
    private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        MATCHER.addURI(AUTHORITY, "channels", CHANNELS);
        MATCHER.addURI(AUTHORITY, "channels/#", CHANNEL_ID);
        MATCHER.addURI(AUTHORITY, "entries", ENTRIES);
        MATCHER.addURI(AUTHORITY, "entries/#", ENTRY_ID);
        MATCHER.addURI(AUTHORITY, "entrieslist", ENTRIES_LIST);
    }

    static final class DbHelper extends SQLiteOpenHelper {
        DbHelper(Context context) {
            // Version 1 of rssfeed.db; raising the number makes the helper run onUpgrade on an
            // existing database.
            super(context, "rssfeed.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // url is UNIQUE, so inserting a second channel with the same url fails and
            // insertInternal returns null.
            db.execSQL("CREATE TABLE channels (_id INTEGER PRIMARY KEY AUTOINCREMENT, url TEXT UNIQUE,"
                    + " title TEXT, link TEXT, description TEXT, last_update TEXT)");
            db.execSQL("CREATE TABLE entries (_id INTEGER PRIMARY KEY AUTOINCREMENT, channel_id INTEGER,"
                    + " guid TEXT, title TEXT, summary TEXT, content TEXT, link TEXT, author TEXT,"
                    + " pubdate TEXT, timestamp INTEGER, media_link TEXT, thumb TEXT, last_update TEXT)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // An upgrade drops both tables and rebuilds them empty, so every stored channel and
            // entry is lost.
            db.execSQL("DROP TABLE IF EXISTS channels");
            db.execSQL("DROP TABLE IF EXISTS entries");
            onCreate(db);
        }
    }

    @Override
    public SQLiteOpenHelper createDbHelper(Context context) {
        return new DbHelper(context);
    }

    /** The table a write to uri goes to; entrieslist and unknown URIs are refused. */
    private static String table(Uri uri) {
        // The item and collection URIs of a table map to the same table; where and whereArgs add
        // the row filter for item URIs.
        switch (MATCHER.match(uri)) {
            case CHANNELS: case CHANNEL_ID: return "channels";
            case ENTRIES: case ENTRY_ID: return "entries";
            default: throw new IllegalArgumentException("Unknown URI " + uri);
        }
    }

    /** Records the URIs to notify after a change to table. */
    private void changed(String table) {
        if (table.equals("channels")) {
            addPendingUri(FeedContract.ChannelColumns.CHANNELS_URI);
        } else {
            addPendingUri(FeedContract.EntryColumns.ENTRIES_URI);
            addPendingUri(FeedContract.EntryColumns.ENTRIES_LIST_URI);
        }
    }

    /** For an item URI, narrows selection to its row. */
    private static String where(Uri uri, String selection) {
        int match = MATCHER.match(uri);
        // Collection URIs keep the caller's selection unchanged, including null.
        if (match != CHANNEL_ID && match != ENTRY_ID) return selection;
        // The caller's selection is wrapped in parentheses so an OR inside it cannot widen the
        // match past the row: entries/7 with "channel_id = ?" becomes "_id = ? AND (channel_id =
        // ?)".
        return TextUtils.isEmpty(selection) ? "_id = ?" : "_id = ? AND (" + selection + ")";
    }

    private static String[] whereArgs(Uri uri, String[] selectionArgs) {
        int match = MATCHER.match(uri);
        if (match != CHANNEL_ID && match != ENTRY_ID) return selectionArgs;
        int n = selectionArgs == null ? 0 : selectionArgs.length;
        String[] args = new String[n + 1];
        // The id fills the first placeholder, "_id = ?", so it goes before the caller's args:
        // entries/7 with args {"3"} gives {"7", "3"}.
        args[0] = uri.getLastPathSegment();
        if (n > 0) System.arraycopy(selectionArgs, 0, args, 1, n);
        return args;
    }

    @Override
    public Uri insertInternal(Uri uri, ContentValues values) {
        int match = MATCHER.match(uri);
        // Only collection URIs take inserts; an item URI such as entries/7 is refused before
        // anything is written.
        if (match != CHANNELS && match != ENTRIES) throw new IllegalArgumentException("Unknown URI " + uri);
        String table = table(uri);
        long id = database.insert(table, null, values);
        // SQLiteDatabase.insert returns -1 when the row is not written, for example on a duplicate
        // channel url; nothing is recorded and null is returned.
        if (id < 0) return null;
        changed(table);
        // Inserting into channels a row that gets id 12 returns channels/12.
        return ContentUris.withAppendedId(uri, id);
    }

    @Override
    public int updateInternal(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        String table = table(uri);
        int count = database.update(table, values, where(uri, selection), whereArgs(uri, selectionArgs));
        if (count > 0) changed(table);
        return count;
    }

    @Override
    public int deleteInternal(Uri uri, String selection, String[] selectionArgs) {
        String table = table(uri);
        int count = database.delete(table, where(uri, selection), whereArgs(uri, selectionArgs));
        if (count > 0) changed(table);
        return count;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String table;
        if (MATCHER.match(uri) == ENTRIES_LIST) {
            table = "entries";
            if (sortOrder == null) sortOrder = "timestamp DESC, _id ASC";
        } else {
            // Any other URI that matches no code throws IllegalArgumentException here.
            table = table(uri);
        }
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor cursor = db.query(table, projection, where(uri, selection), whereArgs(uri, selectionArgs), null, null, sortOrder);
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        switch (MATCHER.match(uri)) {
            case CHANNELS: return "vnd.android.cursor.dir/vnd." + AUTHORITY + ".channel";
            case CHANNEL_ID: return "vnd.android.cursor.item/vnd." + AUTHORITY + ".channel";
            case ENTRIES: case ENTRIES_LIST: return "vnd.android.cursor.dir/vnd." + AUTHORITY + ".entry";
            case ENTRY_ID: return "vnd.android.cursor.item/vnd." + AUTHORITY + ".entry";
            // A URI that matches no code has no type.
            default: return null;
        }
    }
}
