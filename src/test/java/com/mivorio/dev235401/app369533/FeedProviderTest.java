/*
 * Checks the feed content provider through the app's ContentResolver under Robolectric: writes by
 * directory and by item URI, bulk and batch writes, and change notifications. Rows go in through
 * the CHANNELS and ENTRIES URIs and are read back with titles(), which joins one query's title
 * column into a comma-separated string so that membership and order are checked in one assertion.
 * The expected strings hold only if the store is empty when each test starts.
 */
package com.mivorio.dev235401.app369533;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;

@RunWith(RobolectricTestRunner.class)
public class FeedProviderTest {
    private static final Uri ENTRIES = FeedContract.EntryColumns.ENTRIES_URI;
    /**
     * The tests expect this URI to return entries newest timestamp first.
     */
    private static final Uri LIST = FeedContract.EntryColumns.ENTRIES_LIST_URI;
    private static final Uri CHANNELS = FeedContract.ChannelColumns.CHANNELS_URI;
    private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

    /**
     * Builds just the three columns these tests give an entry row, so other columns keep whatever
     * defaults the provider gives them.
     */
    private static ContentValues entry(long channelId, String title, long timestamp) {
        ContentValues values = new ContentValues();
        values.put("channel_id", channelId);
        values.put("title", title);
        values.put("timestamp", timestamp);
        return values;
    }

    /**
     * A comma goes before every title except when nothing has been appended yet, so an empty
     * result gives "" and a single row gives just its title. A null sort order leaves the order to
     * the provider's default for the URI.
     */
    private String titles(Uri uri, String selection, String... args) {
        StringBuilder sb = new StringBuilder();
        Cursor c = resolver.query(uri, new String[] {"title"}, selection, args, null);
        while (c.moveToNext()) sb.append(sb.length() > 0 ? "," : "").append(c.getString(0));
        return sb.toString();
    }

    @Test
    public void writesByDirectoryAndItemUri() {
        ContentValues channel = new ContentValues();
        channel.put("url", "http://feeds/a.xml");
        Uri channelUri = resolver.insert(CHANNELS, channel);
        // Inserting the same url a second time is expected to give null rather than a second
        // channel row.
        assertNull(resolver.insert(CHANNELS, channel));
        channel.put("title", "A");
        assertEquals(1, resolver.update(channelUri, channel, null, null));
        assertEquals("A", titles(CHANNELS, "url = ?", "http://feeds/a.xml"));

        long id = ContentUris.parseId(channelUri);
        Uri first = resolver.insert(ENTRIES, entry(id, "Old", 100));
        resolver.insert(ENTRIES, entry(id, "New", 300));
        resolver.insert(ENTRIES, entry(id, "Same time", 100));
        // Channel id + 1 has no channel row; this entry is kept out of the filtered list below and
        // still shows in the unfiltered one at the end.
        resolver.insert(ENTRIES, entry(id + 1, "Other channel", 200));
        // Timestamps 300, 100, 100 give New first; the two rows stamped 100 come back with Old
        // before Same time.
        assertEquals("New,Old,Same time", titles(LIST, "channel_id = ?", String.valueOf(id)));
        // An item URI plus a selection must match both, so only the row titled Old is hit; it
        // becomes Older, stamped 50.
        assertEquals(1, resolver.update(first, entry(id, "Older", 50), "title = ?", new String[] {"Old"}));
        // After the rename no row has this id and the title Old, so nothing is deleted.
        assertEquals(0, resolver.delete(first, "title = ?", new String[] {"Old"}));
        assertEquals("Older", titles(first, null));
        // Older (50) and Same time (100) are below 150; New (300) and Other channel (200) stay.
        assertEquals(2, resolver.delete(ENTRIES, "timestamp < ?", new String[] {"150"}));
        assertEquals(1, resolver.delete(channelUri, null, null));
        // Deleting the channel left its remaining entry, New, in place.
        assertEquals("New,Other channel", titles(LIST, null));
    }

    @Test
    public void bulkInsertAndApplyBatchWriteInOneGo() throws Exception {
        assertEquals(2, resolver.bulkInsert(ENTRIES, new ContentValues[] {entry(1, "A", 1), entry(1, "B", 2)}));
        ArrayList<ContentProviderOperation> ops = new ArrayList<>();
        ops.add(ContentProviderOperation.newInsert(ENTRIES).withValues(entry(1, "C", 3)).build());
        ops.add(ContentProviderOperation.newUpdate(ENTRIES).withValue("title", "Z")
                .withSelection("title = ?", new String[] {"A"}).build());
        // Results come back in operation order, so index 1 is the update, which matched only the
        // row titled A.
        ContentProviderResult[] results = resolver.applyBatch(FeedProvider.AUTHORITY, ops);
        assertEquals(Integer.valueOf(1), results[1].count);
        // C (3), B (2), then Z, the former A (1), newest first.
        assertEquals("C,B,Z", titles(LIST, null));
    }

    @Test
    public void writesNotifyEntriesAndListAndQueriesWatchTheirUri() {
        ShadowContentResolver shadow = shadowOf(resolver);
        resolver.insert(ENTRIES, entry(1, "A", 1));
        Set<Uri> notified = new HashSet<>();
        // A set is used because only membership matters, not how often or in which order each URI
        // was notified.
        for (ShadowContentResolver.NotifiedUri n : shadow.getNotifiedUris()) notified.add(n.uri);
        assertTrue(notified.contains(ENTRIES));
        assertTrue(notified.contains(LIST));
        // The list cursor watches LIST itself, which entry writes also notify.
        assertEquals(LIST, resolver.query(LIST, null, null, null, null).getNotificationUri());
    }
}
