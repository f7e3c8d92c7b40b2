/*
 * Runs feed refreshes end to end against a local FeedServer. Each refresh test registers a channel
 * row, drives RssService with the extras a list screen sends, then reads the stored entries back
 * through the provider. setUp starts the server and the resolver before each test and tearDown
 * stops the server; url() builds links from the port the server reports. Further tests cover
 * DateParser's accepted formats and FeedLoader matching re-sent items to rows it already stored.
 */
package com.mivorio.dev235401.app369533;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;

import feedserver.FeedServer;

import java.time.Instant;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FeedRefreshTest {
    private FeedServer server;
    private ContentResolver resolver;

    @Before
    public void setUp() throws Exception {
        server = FeedServer.start(0);
        resolver = RuntimeEnvironment.getApplication().getContentResolver();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private String url(String path) {
        return "http://localhost:" + server.port() + path;
    }

    /**
     * Parses the id from the returned URI; a rejected insert returns null, and parseId then
     * throws.
     */
    private long channel(String url) {
        ContentValues values = new ContentValues();
        values.put("url", url);
        return ContentUris.parseId(resolver.insert(FeedContract.ChannelColumns.CHANNELS_URI, values));
    }

    /** Runs RssService with the extras a list screen sends. */
    private void refresh(long channelId, String url, boolean photo, boolean removeMissing) {
        // MEDIA_SUPPORT is always true here; only the photo flag and the removal flag vary between
        // calls.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RssService.class)
                .putExtra("CHANNEL_ID", channelId)
                .putExtra("URL", url)
                .putExtra("MEDIA_SUPPORT", true)
                .putExtra("FLICKR_ACTIVITY", photo)
                .putExtra("REMOVE_ITEMS_NOT_IN_FEED", removeMissing);
        // Calling onHandleIntent directly runs the refresh on the test thread, so it has finished
        // before idle() runs anything posted to the main looper and before the assertions.
        Robolectric.setupService(RssService.class).onHandleIntent(intent);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Uses the LIST URI with its default order, so the first row is the newest entry.
     */
    private Cursor entries(long channelId) {
        return resolver.query(FeedContract.EntryColumns.ENTRIES_LIST_URI, null, "channel_id = ?",
                new String[] {String.valueOf(channelId)}, null);
    }

    /**
     * Reads the single row at the channel's item URI; the row must exist or getString fails on an
     * empty cursor.
     */
    private String channelTitle(long channelId) {
        Cursor c = resolver.query(ContentUris.withAppendedId(FeedContract.ChannelColumns.CHANNELS_URI, channelId),
                new String[] {"title"}, null, null, null);
        c.moveToFirst();
        return c.getString(0);
    }

    @Test
    public void refreshStoresEachFeedKind() {
        String[] feeds = {"/rss.xml", "/rdf.xml", "/atom.xml?gzip=1", "/photos.xml"};
        int[] counts = {5, 3, 4, 5};
        String[] newest = {"Ferry timetable changes from next Monday", "Runner beans finally climbing",
                "Why our cache hit rate dropped to 40%", "Sunset over the breakwater"};
        // The photo feed's channel is expected to keep a null title, as channel() stores only a
        // url.
        String[] channels = {"Harbour Town Gazette", "Allotment Diary", "Field Notes on Software", null};
        for (int i = 0; i < feeds.length; i++) {
            long id = channel(url(feeds[i]));
            boolean photo = feeds[i].equals("/photos.xml");
            // Removal is on, but a new channel has no old entries to drop.
            refresh(id, url(feeds[i]), photo, true);
            Cursor c = entries(id);
            assertEquals(feeds[i], counts[i], c.getCount());
            while (c.moveToNext()) {
                // Every stored entry must carry a parsed, positive timestamp.
                assertTrue(c.getLong(c.getColumnIndexOrThrow("timestamp")) > 0);
            }
            // The loop above left the cursor past the last row, so it is moved back to the newest
            // entry.
            c.moveToFirst();
            assertEquals(newest[i], c.getString(c.getColumnIndexOrThrow("title")));
            assertTrue(c.getString(c.getColumnIndexOrThrow("summary")).startsWith("<p>"));
            assertEquals(channels[i], channelTitle(id));
            if (photo) {
                // Media and thumbnail links are expected as absolute URLs on the test server; the
                // thumbnail adds ?s=t.
                assertEquals(url("/img/ff5722.png"), c.getString(c.getColumnIndexOrThrow("media_link")));
                assertEquals(url("/img/ff5722.png?s=t"), c.getString(c.getColumnIndexOrThrow("thumb")));
            }
        }
    }

    @Test
    public void secondRefreshDropsItemGoneFromFeed() {
        long id = channel(url("/rss.xml"));
        refresh(id, url("/rss.xml"), false, true);
        // Same channel, feed served without one item: 5 rows become 4, which also shows the four
        // remaining items updated their rows instead of being added again.
        refresh(id, url("/rss.xml?drop=gazette-1039"), false, true);
        Cursor c = entries(id);
        assertEquals(4, c.getCount());
        while (c.moveToNext()) {
            assertNotEquals("gazette-1039", c.getString(c.getColumnIndexOrThrow("guid")));
        }
    }

    /**
     * A failed refresh shows the message and leaves the stored entries alone, though it was asked
     * to drop the entries missing from the feed.
     */
    private void assertRefreshFails(String url, int message) {
        // The channel row's own url is just the server root; refresh() takes the URL to fetch from
        // the intent extra.
        long id = channel(url(""));
        // Fills five entries with removal off, the baseline that the failing refresh must not
        // change.
        refresh(id, url("/rss.xml"), false, false);
        refresh(id, url, false, true);
        assertEquals(RuntimeEnvironment.getApplication().getString(message), ShadowToast.getTextOfLatestToast());
        assertEquals(5, entries(id).getCount());
    }

    @Test
    public void malformedFeedShowsParseError() {
        assertRefreshFails(url("/broken.xml"), R.string.error_parsing_xml);
    }

    @Test
    public void unknownHostShowsResolveError() {
        // The .invalid top-level domain is reserved and never resolves.
        assertRefreshFails("http://no-such-host.invalid/rss.xml", R.string.unable_to_resolve_host);
    }

    @Test
    public void urlWithoutHostShowsInvalidUrl() {
        // No scheme and no host.
        assertRefreshFails("feeds/rss.xml", R.string.invalid_url_unable_to_process_data);
    }

    @Test
    public void dateParserReadsRfc822AndIso8601() {
        // Each pair is input text and the expected instant. Worked offsets: 10:00 at +0100 is
        // 09:00Z, 17:45 EDT (-4) is 21:45Z, 06:05 PST (-8) is 14:05Z; the two-digit year 24 is
        // 2024, and a date alone is midnight UTC.
        String[][] dates = {
                {"Mon, 03 Jun 2024 08:30:00 GMT", "2024-06-03T08:30:00Z"},
                {"Sat, 01 Jun 2024 10:00:00 +0100", "2024-06-01T09:00:00Z"},
                {"30 May 2024 17:45:12 EDT", "2024-05-30T21:45:12Z"},
                {"28 May 2024 06:05 PST", "2024-05-28T14:05:00Z"},
                {"Sun, 26 May 24 19:20:00 -0500", "2024-05-27T00:20:00Z"},
                {"2024-06-04T09:12:00Z", "2024-06-04T09:12:00Z"},
                {"2024-05-29T16:40:00+02:00", "2024-05-29T14:40:00Z"},
                {"2024-05-20T07:03:21.250-04:00", "2024-05-20T11:03:21.250Z"},
                {"2024-05-27T22:15Z", "2024-05-27T22:15:00Z"},
                {"2024-05-18", "2024-05-18T00:00:00Z"},
        };
        for (String[] d : dates) {
            // Comparing epoch milliseconds covers the fractional .250 case too; d[0] names the
            // failing input.
            assertEquals(d[0], Instant.parse(d[1]).toEpochMilli(), DateParser.parse(d[0]).getTime());
        }
        // Free text, month 13 and an unknown zone name must each give null rather than a guessed
        // date.
        assertNull(DateParser.parse("last Tuesday"));
        assertNull(DateParser.parse("2024-13-01"));
        assertNull(DateParser.parse("Mon, 03 Jun 2024 08:30:00 XYZ"));
    }

    @Test
    public void loaderUpdatesMatchingRowInsteadOfDuplicating() {
        // Channel 7 has no channel row; entries are written under that id all the same.
        FeedLoader loader = new FeedLoader(resolver, 7, false, true);
        // One item has a guid, one only a link, one neither; the third has only its title to be
        // matched by, because its summary changes between rounds.
        String[][] items = {{"g1", "http://a/1", "One"}, {null, "http://a/2", "Two"}, {null, null, "Three"}};
        for (int round = 0; round < 2; round++) {
            loader.beginUpdate();
            for (String[] fields : items) {
                FeedLoader.Item item = new FeedLoader.Item();
                item.guid = fields[0];
                item.link = fields[1];
                item.title = fields[2];
                // The image URL changes with the round, so the thumb column shows whether round 1
                // rewrote each row.
                item.summary = "<p><img src=\"http://img/" + round + ".png\"/></p>";
                loader.addItem(item);
            }
            loader.endUpdate();
        }
        Cursor c = entries(7);
        // Three rows, not six: the second round matched each item to its existing row.
        assertEquals(3, c.getCount());
        while (c.moveToNext()) {
            assertEquals("http://img/1.png", c.getString(c.getColumnIndexOrThrow("thumb")));
        }
    }
}
