/*
 * A feed screen that shows one channel's entries from the feed provider and keeps them current.
 * onCreate builds the RecyclerView from the layout hooks and finds or inserts the channel row for
 * getFeedUrl. It then registers a content observer on the entries list URI and a receiver for the
 * two feed broadcasts. Any change under the list URI reloads the cursor, and the broadcasts switch
 * the subclass's refreshing indicator on and off. RssService is started from the refresh menu
 * item, or from onCreate when the list is empty. onDestroy undoes the registrations and detaches
 * the cursor.
 */
package com.mivorio.dev235401.app369533;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.database.ContentObserver;
import android.database.Cursor;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

/**
 * A feed screen: the entries of its channel from the feed provider, laid out as its overrides
 * say, refreshed by RssService from the menu, by pull and when the list is empty. A click opens
 * an entry in the screen getParentClass names; a long click opens the entry's link.
 */
public abstract class RSSActivityBase extends MivorioActivity implements EntryCursorAdapter.OnClickListener, EntryCursorAdapter.OnLongClickListener {
    /**
     * How the entries are laid out.
     */
    public static final class ContentType {
        /**
         * Any value other than GRID gives a single-column LinearLayoutManager.
         */
        public static final int DEFAULT = 0;
        public static final int GRID = 1;
    }

    static final String ACTION_FEED_STARTING = "com.mivorio.dev235401.app369533.intent.action.FEED_STARTING";
    static final String ACTION_FEED_PROCESSED = "com.mivorio.dev235401.app369533.intent.action.FEED_PROCESSED";
    /**
     * Extra holding the clicked entry's _id; queryEntry reads it back with -1 as the default.
     */
    static final String ENTRY_ID = "com.mivorio.dev235401.app369533.ENTRY_ID";

    /**
     * Stays -1 when findChannel cannot insert the channel; the entries query then matches no rows,
     * and RssService is given -1.
     */
    private long channelId = -1;
    private RecyclerView recyclerView;
    private RecyclerView.Adapter adapter;

    /**
     * The Handler is made on the thread that builds the activity, so onChange, and with it
     * loadEntries, runs on that thread.
     */
    private final ContentObserver entriesObserver = new ContentObserver(new Handler()) {
        @Override
        public void onChange(boolean selfChange) {
            // Reloads the whole channel on every change, whichever row changed.
            loadEntries();
        }
    };

    private final BroadcastReceiver feedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The filter lets only these two actions through, so any other action here is
            // FEED_PROCESSED and stops the indicator.
            if (ACTION_FEED_STARTING.equals(intent.getAction()))
                startRefreshing();
            else
                stopRefreshing();
        }
    };

    protected abstract String getFeedUrl();

    protected abstract String getFeedType();

    protected abstract String getActivityTitle();

    protected abstract RecyclerView.Adapter createAdapter();

    public abstract ItemBindingUtils getItemBindingUtils();

    /**
     * The screen an entry opens in.
     */
    protected abstract Class<?> getParentClass();

    /**
     * The intent back to this list, for the entry screen's Up.
     */
    protected abstract Intent createParentIntent();

    protected abstract void startRefreshing();

    protected abstract void stopRefreshing();

    protected int getContentType() {
        return ContentType.DEFAULT;
    }

    protected void handleIntent(Intent intent) {
    }

    protected boolean isTitleVisible() {
        return true;
    }

    protected boolean isDateShown() {
        return true;
    }

    protected boolean supportsRefresh() {
        return true;
    }

    protected boolean isPhotoMode() {
        return false;
    }

    /**
     * True when the screen's layout brings its own toolbar, so the action bar is hidden.
     */
    protected boolean usesCustomToolbar() {
        return false;
    }

    protected void putPhotoExtras(Intent in) {
    }

    /**
     * 1 puts getDecorationSize dp of space around each entry; 0 none.
     */
    protected int getDecorationType() {
        return 0;
    }

    protected float getDecorationSize() {
        return 0;
    }

    /**
     * In a grid: 0 keeps every row one height, 1 lets each entry keep its own height.
     */
    protected int getLayoutStyle() {
        return 0;
    }

    protected int getLayoutColumns() {
        return 1;
    }

    /**
     * In a grid, with getLayoutMatchNaturalSpanSize the columns follow the screen width: as many
     * as getLayoutMinSpanSize dp fit, at least getLayoutMinSpans, at most the maximum for the
     * orientation, and more when getLayoutMaxSpanSize (0 for none) would be passed. Without it
     * the grid has getLayoutColumns columns.
     */
    protected boolean getLayoutMatchNaturalSpanSize() {
        return false;
    }

    protected int getLayoutMinSpans() {
        return 1;
    }

    protected int getLayoutMaxSpansPortrait() {
        return 1;
    }

    protected int getLayoutMaxSpansLandscape() {
        return 1;
    }

    protected float getLayoutMinSpanSize() {
        return 0;
    }

    protected float getLayoutMaxSpanSize() {
        return 0;
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return getActivityTitle();
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return getFeedType();
    }

    @Override
    protected boolean isToolbarEnabled() {
        return !usesCustomToolbar();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // handleIntent runs before findChannel first reads getFeedUrl.
        handleIntent(getIntent());
        channelId = findChannel(getFeedUrl());

        // The list view can be found only because super.onCreate has already called
        // setContentView.
        recyclerView = (RecyclerView) findViewById(R.id.list);
        recyclerView.setLayoutManager(createLayoutManager());
        if (getDecorationType() == 1) {
            // Converts dp to pixels: 8 dp at density 2.0 gives 16 px on each side, so neighbouring
            // entries sit 32 px apart.
            final int space = Math.round(getDecorationSize() * getResources().getDisplayMetrics().density);
            recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    outRect.set(space, space, space, space);
                }
            });
        }
        ItemBindingUtils bindingUtils = getItemBindingUtils();
        // The flags are set before the adapter gets the binding utils, so the first bind already
        // uses them.
        bindingUtils.titleVisible = isTitleVisible();
        bindingUtils.dateShown = isDateShown();
        adapter = createAdapter();
        if (adapter instanceof CursorRecyclerAdapter)
            ((CursorRecyclerAdapter) adapter).setItemBindingUtils(bindingUtils);
        recyclerView.setAdapter(adapter);

        // notifyForDescendants is true, so changes to URIs below the list URI also trigger a
        // reload.
        getContentResolver().registerContentObserver(FeedContract.EntryColumns.ENTRIES_LIST_URI, true, entriesObserver);
        IntentFilter filter = new IntentFilter(ACTION_FEED_STARTING);
        filter.addAction(ACTION_FEED_PROCESSED);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        // From API 33 the receiver is registered as not exported, so broadcasts from other apps do
        // not reach it; older versions lack this overload.
        if (Build.VERSION.SDK_INT >= 33)
            registerReceiver(feedReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        else
            registerReceiver(feedReceiver, filter);

        // A channel with no stored entries starts a feed load at once.
        if (loadEntries() == 0)
            refresh(false);
    }

    @Override
    public void onDestroy() {
        // Undoes onCreate's registrations, so the observer and receiver stop calling into this
        // destroyed screen.
        unregisterReceiver(feedReceiver);
        getContentResolver().unregisterContentObserver(entriesObserver);
        if (adapter instanceof CursorRecyclerAdapter)
            ((CursorRecyclerAdapter) adapter).swapCursor(null);
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuItem refreshItem = menu.findItem(R.id.refresh);
        // When the menu has no refresh item, the menu is left as it is.
        if (refreshItem != null)
            refreshItem.setVisible(supportsRefresh());
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.refresh) {
            refresh(true);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Starts RssService for this screen's feed. Without force it starts only while the channel
     * has no entries.
     */
    protected void refresh(boolean force) {
        // Without force, a list that already shows entries is not refreshed. With no adapter yet,
        // the service starts.
        if (!force && adapter != null && adapter.getItemCount() > 0)
            return;
        Intent intent = new Intent(this, RssService.class);
        // channelId may be -1 when the channel row could not be made.
        intent.putExtra("CHANNEL_ID", channelId);
        intent.putExtra("URL", getFeedUrl());
        intent.putExtra("MEDIA_SUPPORT", true);
        intent.putExtra("FLICKR_ACTIVITY", isPhotoMode());
        intent.putExtra("REMOVE_ITEMS_NOT_IN_FEED", true);
        startService(intent);
    }

    @Override
    public void onClick(Cursor c, int position) {
        if (c == null)
            return;
        Intent in = new Intent(this, getParentClass());
        // getColumnIndexOrThrow throws IllegalArgumentException when the cursor has no _id column.
        in.putExtra(ENTRY_ID, c.getLong(c.getColumnIndexOrThrow("_id")));
        // MivorioActivity.navigateUp reads this intent back on the entry screen, so its Up returns
        // to this list.
        in.putExtra(PARENT_INTENT, createParentIntent());
        if (isPhotoMode())
            putPhotoExtras(in);
        startActivity(in);
    }

    @Override
    public void onLongClick(Cursor c, int position) {
        String link = c == null ? null : c.getString(c.getColumnIndexOrThrow("link"));
        // A null cursor or an entry without a link leaves the long click with no effect.
        if (link != null && !link.equals(""))
            IntentHelper.openUrl(this, link);
    }

    /**
     * The entry an entry screen was opened for, or null when it is gone.
     */
    static Cursor queryEntry(Activity entryScreen) {
        // Without the extra, the id is -1.
        long id = entryScreen.getIntent().getLongExtra(ENTRY_ID, -1);
        Cursor cursor = entryScreen.getContentResolver().query(
                ContentUris.withAppendedId(FeedContract.EntryColumns.ENTRIES_URI, id), null, null, null, null);
        // On success the cursor is left open on the entry's row, and the caller must close it. An
        // empty result is closed here and null is returned.
        if (cursor != null && !cursor.moveToFirst()) {
            cursor.close();
            return null;
        }
        return cursor;
    }

    /**
     * Shows the channel's entries anew and returns how many there are.
     */
    private int loadEntries() {
        // No sort order is passed, so the provider's default for the list applies: newest
        // timestamp first, ties in _id order.
        Cursor cursor = getContentResolver().query(FeedContract.EntryColumns.ENTRIES_LIST_URI, null,
                "channel_id = ?", new String[] {String.valueOf(channelId)}, null);
        // An adapter of another kind gets no cursor, but the count is still returned.
        if (adapter instanceof CursorRecyclerAdapter)
            ((CursorRecyclerAdapter) adapter).swapCursor(cursor);
        // A null cursor counts as 0, which makes onCreate start a refresh.
        return cursor == null ? 0 : cursor.getCount();
    }

    /**
     * The id of the channel row of this feed url, made when there is none.
     */
    private long findChannel(String url) {
        Uri channels = FeedContract.ChannelColumns.CHANNELS_URI;
        Cursor cursor = getContentResolver().query(channels, new String[] {"_id"}, "url = ?", new String[] {url}, null);
        // The finally closes the lookup cursor on both the found and the not-found paths, before
        // any insert.
        try {
            if (cursor != null && cursor.moveToFirst())
                return cursor.getLong(0);
        } finally {
            if (cursor != null)
                cursor.close();
        }
        ContentValues values = new ContentValues();
        values.put("url", url);
        values.put("title", getActivityTitle());
        Uri row = getContentResolver().insert(channels, values);
        // The provider returns channels/<id>, so channels/12 gives 12. A failed insert, such as
        // for a url already stored, returns a null row and gives -1.
        return row == null ? -1 : Long.parseLong(row.getLastPathSegment());
    }

    private RecyclerView.LayoutManager createLayoutManager() {
        if (getContentType() != ContentType.GRID)
            return new LinearLayoutManager(this);
        int spans = getLayoutColumns();
        if (getLayoutMatchNaturalSpanSize()) {
            Configuration config = getResources().getConfiguration();
            int width = config.screenWidthDp;
            int maxSpans = config.orientation == Configuration.ORIENTATION_LANDSCAPE
                    ? getLayoutMaxSpansLandscape() : getLayoutMaxSpansPortrait();
            // Worked example, portrait and 411 dp wide: a min span size of 160 gives (int)(411 /
            // 160) = 2. A max span size of 120 raises it to ceil(411 / 120) = 4. A portrait
            // maximum of 3 then gives 3. With no min span size the count starts at
            // getLayoutMinSpans.
            spans = getLayoutMinSpanSize() > 0 ? (int) (width / getLayoutMinSpanSize()) : getLayoutMinSpans();
            if (getLayoutMaxSpanSize() > 0)
                spans = Math.max(spans, (int) Math.ceil(width / getLayoutMaxSpanSize()));
            // Capped at maxSpans, then raised to getLayoutMinSpans, so the minimum wins when it
            // exceeds the maximum.
            spans = Math.max(getLayoutMinSpans(), Math.min(spans, maxSpans));
        }
        // Guards against 0 columns, for example when getLayoutColumns returns 0 or a maximum of 0
        // is set.
        spans = Math.max(1, spans);
        // A staggered grid lets each entry keep its own height, while GridLayoutManager lines
        // entries up in rows.
        if (getLayoutStyle() == 1)
            return new StaggeredGridLayoutManager(spans, StaggeredGridLayoutManager.VERTICAL);
        return new GridLayoutManager(this, spans);
    }
}
