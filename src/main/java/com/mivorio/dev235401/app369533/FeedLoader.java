/*
 * Turns parsed feed data into ContentProviderOperations for FeedProvider. setChannel queues an
 * update of the channel's row. addItem looks up a stored entry at once and queues an update of it,
 * or else an insert. endUpdate applies the queue in one applyBatch call. Because lookups see only
 * stored rows, an item matched by one still queued earlier in the same refresh is looked up
 * without seeing it.
 */
package com.mivorio.dev235401.app369533;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stores the parsed channel and items of one refresh. Writes are collected between beginUpdate
 * and endUpdate and applied as one batch.
 */
public class FeedLoader {
    /**
     * Captures the src of an img tag in either quote style, ignoring case; for <img class="x"
     * src='a.jpg'> group 1 is a.jpg, and find takes the first such tag.
     */
    private static final Pattern IMG_SRC = Pattern.compile("<img\\s[^>]*?src\\s*=\\s*[\"']([^\"']+)", Pattern.CASE_INSENSITIVE);

    /** One parsed item; the handlers also use it for the channel's title, link and description. */
    public static class Item {
        /**
         * Raw strings as read from the feed; pubdate stays unparsed until addItem.
         */
        public String guid, title, summary, content, link, author, pubdate, mediaLink, thumb;
    }

    private final ContentResolver resolver;
    private final long channelId;
    private final boolean exposeEnclosure;
    private final boolean pinterest;
    /**
     * The queue for the current refresh; it is replaced, not cleared, after each batch.
     */
    private ArrayList<ContentProviderOperation> operations = new ArrayList<>();

    /**
     * exposeEnclosure: store media_link and thumb. pinterest: an item without a thumbnail takes the
     * first img src of its description as thumb.
     */
    public FeedLoader(ContentResolver resolver, long channelId, boolean exposeEnclosure, boolean pinterest) {
        this.resolver = resolver;
        this.channelId = channelId;
        this.exposeEnclosure = exposeEnclosure;
        this.pinterest = pinterest;
    }

    public void beginUpdate() {
        // Drops anything queued but not yet applied.
        operations = new ArrayList<>();
    }

    public void endUpdate() {
        // An empty queue makes no provider call.
        if (operations.isEmpty()) return;
        try {
            resolver.applyBatch(FeedProvider.AUTHORITY, operations);
        } catch (RemoteException | OperationApplicationException e) {
            // the refresh is lost; the next one stores the feed again
        }
        // The queue is reset whether the batch succeeded or failed, so a failed batch is not sent
        // again by the next endUpdate.
        operations = new ArrayList<>();
    }

    public void setChannel(String title, String link, String description) {
        ContentValues values = new ContentValues();
        values.put("title", title);
        values.put("link", link);
        values.put("description", description);
        values.put("last_update", TimestampUtils.currentTimestamp());
        // withYieldAllowed lets the provider yield its transaction after this operation in a long
        // batch.
        operations.add(ContentProviderOperation.newUpdate(ContentUris.withAppendedId(FeedContract.ChannelColumns.CHANNELS_URI, channelId))
                .withValues(values).withYieldAllowed(true).build());
    }

    /** Inserts the item, or updates the channel's row with the same guid, else link, else title. */
    public void addItem(Item item) {
        ContentValues values = new ContentValues();
        values.put("channel_id", channelId);
        values.put("guid", item.guid);
        values.put("title", item.title);
        values.put("summary", item.summary);
        values.put("content", item.content);
        values.put("link", item.link);
        values.put("author", item.author);
        values.put("pubdate", item.pubdate);
        Date date = DateParser.parse(item.pubdate);
        // timestamp holds the parsed date in epoch milliseconds, or 0 when pubdate is missing or
        // unparsable; the pubdate column keeps the raw text.
        values.put("timestamp", date != null ? date.getTime() : 0L);
        // Without exposeEnclosure both columns are left out of the values, so an update keeps
        // whatever the row already holds.
        if (exposeEnclosure) {
            values.put("media_link", item.mediaLink);
            values.put("thumb", item.thumb);
        }
        // This step runs after the enclosure step, so a description's image can set thumb even
        // with exposeEnclosure off, but only when the item has no thumb of its own.
        if (pinterest && item.thumb == null && item.summary != null) {
            Matcher m = IMG_SRC.matcher(item.summary);
            if (m.find()) values.put("thumb", m.group(1));
        }
        values.put("last_update", TimestampUtils.currentTimestamp());

        long id = findEntry(item);
        // A negative id from findEntry means no stored row matched, so the item is inserted.
        ContentProviderOperation.Builder builder = id < 0
                ? ContentProviderOperation.newInsert(FeedContract.EntryColumns.ENTRIES_URI)
                : ContentProviderOperation.newUpdate(ContentUris.withAppendedId(FeedContract.EntryColumns.ENTRIES_URI, id));
        operations.add(builder.withValues(values).withYieldAllowed(true).build());
    }

    private long findEntry(Item item) {
        // The key is the guid if present, else the link, else the title. The column name comes
        // from this fixed set and the value is bound as a selection argument.
        String column = item.guid != null ? "guid" : item.link != null ? "link" : "title";
        String value = item.guid != null ? item.guid : item.link != null ? item.link : item.title;
        // With guid, link and title all null there is nothing to match, so the item is inserted.
        if (value == null) return -1;
        Cursor cursor = resolver.query(FeedContract.EntryColumns.ENTRIES_URI, new String[] {"_id"},
                "channel_id = ? AND " + column + " = ?", new String[] {String.valueOf(channelId), value}, null);
        if (cursor == null) return -1;
        try {
            // If several rows share the key, the first one returned is updated.
            return cursor.moveToFirst() ? cursor.getLong(0) : -1;
        } finally {
            cursor.close();
        }
    }
}
