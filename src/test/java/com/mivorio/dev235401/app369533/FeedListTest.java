/*
 * Robolectric tests for the feed screens, run against a local FeedServer started on a free port
 * for each test. The list activity asks for RssService when it starts. The test pops that intent,
 * points its URL extra at the local server and runs onHandleIntent itself. settle() then gives the
 * main looper and background threads time to finish before rows are read from the RecyclerView.
 * Rows can also be written straight into the content provider with addEntry, bypassing the
 * service.
 */
package com.mivorio.dev235401.app369533;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.TextView;

import feedserver.FeedServer;

import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FeedListTest {
    private FeedServer server;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port, which url() reads back through port().
        server = FeedServer.start(0);
    }

    @After
    public void tearDown() {
        // Stopped after every test, so each test gets its own server.
        server.stop();
    }

    private String url(String path) {
        return "http://localhost:" + server.port() + path;
    }

    /**
     * Alternates 50 ms of looper time with 50 ms of real sleep, twenty times, for about one second
     * of each. Work finishing on other threads gets time to post its results, and the looper then
     * runs them.
     */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
    }

    /**
     * Pops the next started service intent, or null when there is none.
     */
    private static Intent nextService() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
    }

    /** Runs the feed service as it was started, against the local feed server. */
    private void runService(Intent started, String path) {
        // Overwrites the activity's configured feed URL so the service fetches from the local
        // server.
        started.putExtra("URL", url(path));
        // Called directly, onHandleIntent runs on the test thread, so the fetch finishes before
        // the next line.
        Robolectric.setupService(RssService.class).onHandleIntent(started);
        // Runs anything the service posted to the main looper, such as broadcasts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static long channelOf(Activity activity, String feedUrlName) {
        // Resolves the string resource by its name at runtime, so a screen's feed URL can be
        // looked up from its class-based resource name.
        String feedUrl = activity.getString(activity.getResources().getIdentifier(feedUrlName, "string", activity.getPackageName()));
        android.database.Cursor c = activity.getContentResolver().query(FeedContract.ChannelColumns.CHANNELS_URI,
                new String[] {"_id"}, "url = ?", new String[] {feedUrl}, null);
        // The channel row must already exist. The activity's setup is expected to have created it.
        c.moveToFirst();
        long id = c.getLong(0);
        c.close();
        return id;
    }

    private static void addEntry(Activity activity, long channelId, String title, String summary, String pubdate, String thumb, String link) {
        // Columns left null are stored as nulls, which is how tests leave out a date, image or
        // link.
        ContentValues values = new ContentValues();
        values.put("channel_id", channelId);
        values.put("title", title);
        values.put("summary", summary);
        values.put("pubdate", pubdate);
        values.put("thumb", thumb);
        values.put("link", link);
        activity.getContentResolver().insert(FeedContract.EntryColumns.ENTRIES_URI, values);
    }

    private static View row(RecyclerView list, int position) {
        // Null for a position that is not laid out, so callers settle first.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View row, int id) {
        TextView view = (TextView) row.findViewById(id);
        // Returns null for a hidden view, so one call checks both the text and whether the view is
        // shown.
        return view.getVisibility() == View.VISIBLE ? view.getText().toString() : null;
    }

    @Test
    public void listScreenRefreshesFromMenuPullAndStartAndShowsTheNewRows() throws Exception {
        Activity activity = Robolectric.buildActivity(Rss_1577943264_b4ab755c73.class).setup().get();
        assertEquals("News", activity.getTitle().toString());
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.list);
        assertTrue(list.getLayoutManager() instanceof LinearLayoutManager);

        // an empty channel refreshes at once, with the extras RssService reads
        Intent started = nextService();
        // An empty channel starts a refresh at once. These extras tell the service which channel
        // row to fill and how.
        assertEquals(channelOf(activity, "Rss_1577943264_b4ab755c73_rss_feed_url"), started.getLongExtra("CHANNEL_ID", -1));
        assertEquals(activity.getString(R.string.Rss_1577943264_b4ab755c73_rss_feed_url), started.getStringExtra("URL"));
        assertTrue(started.getBooleanExtra("MEDIA_SUPPORT", false));
        assertTrue(started.getBooleanExtra("REMOVE_ITEMS_NOT_IN_FEED", false));
        assertEquals(false, started.getBooleanExtra("FLICKR_ACTIVITY", true));

        SwipeRefreshLayout swipe = (SwipeRefreshLayout) activity.findViewById(R.id.swipe_container);
        // Default category and the app's package so the activity's receiver gets the broadcast. It
        // switches the swipe indicator on.
        activity.sendBroadcast(new Intent(RSSActivityBase.ACTION_FEED_STARTING).addCategory(Intent.CATEGORY_DEFAULT)
                .setPackage(activity.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(swipe.isRefreshing());

        runService(started, "/rss.xml");
        settle();
        // Once the service has run and everything has settled, the indicator is off and the five
        // feed items are listed.
        assertEquals(false, swipe.isRefreshing());
        assertEquals(5, list.getAdapter().getItemCount());
        assertEquals("Ferry timetable changes from next Monday", text(row(list, 0), R.id.title));

        shadowOf(activity).clickMenuItem(R.id.refresh);
        assertEquals(activity.getString(R.string.Rss_1577943264_b4ab755c73_rss_feed_url), nextService().getStringExtra("URL"));
        // The listener is private with no getter. Calling onRefresh through reflection stands in
        // for a pull gesture.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        assertEquals(channelOf(activity, "Rss_1577943264_b4ab755c73_rss_feed_url"), nextService().getLongExtra("CHANNEL_ID", -1));
    }

    @Test
    public void rowsShowTitleSummaryDateAndTheImageWithItsPaletteColour() throws Exception {
        Activity dated = Robolectric.buildActivity(Rss_1577943264_b4ab755c73.class).setup().get();
        long channel = channelOf(dated, "Rss_1577943264_b4ab755c73_rss_feed_url");
        // The title's HTML tags are expected to show as plain text. The image is a solid colour
        // served by the local server.
        addEntry(dated, channel, "<b>Harbour</b> news", "Harbour news", "Mon, 03 Jun 2024 07:12:55 GMT", url("/img/2196f3.png"), null);
        settle();
        RecyclerView list = (RecyclerView) dated.findViewById(R.id.list);
        View card = row(list, 0);
        assertEquals("Harbour news", text(card, R.id.title));
        assertTrue(text(card, R.id.date).contains("2024"));
        int themeColour = ThemeUtils.getThemeColor(dated, R.attr.colorPrimary);
        int cardColour = ((ColorDrawable) card.getBackground()).getColor();
        assertNotEquals(themeColour, cardColour);
        // the palette of the solid blue image colours the card
        assertTrue(Math.abs(0x21 - ((cardColour >> 16) & 0xFF)) < 16 && Math.abs(0xF3 - (cardColour & 0xFF)) < 16);
        assertTrue(((android.widget.ImageView) card.findViewById(R.id.thumbnail)).getDrawable() != null);

        // the summary screen: a summary repeating the title is dropped, another is shown as HTML,
        // and isDateShown false hides the date
        Activity summaries = Robolectric.buildActivity(Rss_1577944057_741fb54940.class).setup().get();
        long other = channelOf(summaries, "Rss_1577944057_741fb54940_rss_feed_url");
        addEntry(summaries, other, "Same", "Same", "2024-06-01T10:00:00Z", null, null);
        addEntry(summaries, other, "Tide tables", "  Low water at <b>6</b>. ", "2024-06-02T10:00:00Z", null, null);
        settle();
        RecyclerView summaryList = (RecyclerView) summaries.findViewById(R.id.list);
        // The summary equal to the title is hidden, so text() returns null.
        assertNull(text(row(summaryList, 0), R.id.summary));
        // Tags are dropped and the outer spaces trimmed, leaving the plain sentence.
        assertEquals("Low water at 6.", text(row(summaryList, 1), R.id.summary).trim());
        assertNull(text(row(summaryList, 1), R.id.date));
    }

    @Test
    public void entryClicksOpenTheEntryScreenAndLongClickTheLink() throws Exception {
        Activity activity = Robolectric.buildActivity(Rss_1577943264_b4ab755c73.class).setup().get();
        // Discards the start-up refresh so it is not mistaken for a later intent.
        nextService();
        addEntry(activity, channelOf(activity, "Rss_1577943264_b4ab755c73_rss_feed_url"), "Quay works", "Road closed.",
                null, null, "http://example.com/quay");
        settle();
        View card = row((RecyclerView) activity.findViewById(R.id.list), 0);
        // A long click starts a view intent for the entry's link.
        card.performLongClick();
        assertEquals("http://example.com/quay", shadowOf(activity).getNextStartedActivity().getDataString());
        card.performClick();
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(RSSClassicContentActivity.class.getName(), open.getComponent().getClassName());
        // The entry screen is launched with the intent the click produced, to check that title and
        // content travel with it.
        Activity entry = Robolectric.buildActivity(RSSClassicContentActivity.class, open).setup().get();
        assertEquals("Quay works", ((TextView) entry.findViewById(R.id.entry_title)).getText().toString());
        assertEquals("Road closed.", ((TextView) entry.findViewById(R.id.entry_content)).getText().toString());

        Activity photos = Robolectric.buildActivity(Flickr_1578009406_e2980b8bbc.class).setup().get();
        RecyclerView grid = (RecyclerView) photos.findViewById(R.id.list);
        // The photo screen lays its rows out in a staggered grid of four columns.
        assertEquals(4, ((StaggeredGridLayoutManager) grid.getLayoutManager()).getSpanCount());
        Intent started = nextService();
        assertTrue(started.getBooleanExtra("FLICKR_ACTIVITY", false));
        // The service flag marks a photo feed, and photos.xml supplies the rows that fill the
        // grid.
        runService(started, "/photos.xml");
        settle();
        row(grid, 0).performClick();
        Intent photo = shadowOf(photos).getNextStartedActivity();
        assertEquals(RSSPhotoContentActivity.class.getName(), photo.getComponent().getClassName());
        Activity photoScreen = Robolectric.buildActivity(RSSPhotoContentActivity.class, photo).setup().get();
        assertEquals(View.VISIBLE, photoScreen.findViewById(R.id.set_wallpaper).getVisibility());
        assertEquals(View.VISIBLE, photoScreen.findViewById(R.id.download).getVisibility());
        assertEquals("Sunset over the breakwater", ((TextView) photoScreen.findViewById(R.id.photo_text)).getText().toString());
    }
}
