/*
 * Sets up one RSS feed list screen by supplying RSSActivityBase with fixed configuration. This
 * covers feed URL and title resources, grid span counts and sizes, a title-only binder, and an
 * EntryCursorAdapter on the plain title item layout. The class keeps a SwipeRefreshLayout, found
 * in onCreate after the base has set up. A swipe calls refresh(true), and the start and stop hooks
 * set its spinner on or off.
 */
package com.mivorio.dev235401.app369533;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;

public class Rss_1592784092_a10dbb8235 extends RSSActivityBase {

    /**
     * Static cache: the first getItemBindingUtils call creates a TitleBindingUtils, and all later
     * calls from any instance of this class get the same one.
     */
    private static TitleBindingUtils bindingUtilsCache;
    /**
     * Initialised at class load and consulted only by isParentReachable.
     */
    private static MivorioActivity.ThemeHelper parentChecker = new MivorioActivity.ThemeHelper();
    /**
     * Remains null until onCreate's lookup, and afterwards too if the layout lacks
     * swipe_container; the refresh hooks test for this.
     */
    private SwipeRefreshLayout refreshLayout;
    /**
     * Never assigned again in this class, so true is what the adapter and isDateShown always see.
     */
    private boolean showDate = true;
    int contentType = ContentType.DEFAULT;

    @Override
    protected final String getFeedUrl() {
        return getString(R.string.Rss_1592784092_a10dbb8235_rss_feed_url);
    }

    @Override
    protected final String getFeedType() {
        return "RSS";
    }

    @Override
    protected final String getActivityTitle() {
        return getString(R.string.Rss_1592784092_a10dbb8235_activity_title);
    }

    @Override
    protected final int getContentType() {
        return contentType;
    }

    @Override
    protected final boolean isDateShown() {
        return showDate;
    }

    @Override
    protected final boolean supportsRefresh() {
        return true;
    }

    @Override
    public String[] getParentClassNamesArray() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    /**
     * No-op override; intents delivered through this hook are ignored.
     */
    @Override
    protected final void handleIntent(Intent intent) {
    }

    @Override
    protected boolean isParentReachable() {
        return parentChecker.isReachable(this, "material");
    }


    @Override
    protected int getLayoutStyle() {
        return 0;
    }

    @Override
    protected int getLayoutColumns() {
        return 4;
    }

    @Override
    protected int getLayoutMinSpans() {
        return 4;
    }

    @Override
    protected int getLayoutMaxSpansPortrait() {
        return 4;
    }

    @Override
    protected int getLayoutMaxSpansLandscape() {
        return 5;
    }

    @Override
    protected float getLayoutMinSpanSize() {
        return 180f;
    }

    @Override
    protected float getLayoutMaxSpanSize() {
        return 0;
    }

    @Override
    protected boolean getLayoutMatchNaturalSpanSize() {
        return true;
    }

    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.rss_main);
    }

    @Override
    public ItemBindingUtils getItemBindingUtils() {
        if (bindingUtilsCache == null)
            bindingUtilsCache = new TitleBindingUtils();
        return bindingUtilsCache;
    }

    @Override
    protected float getDecorationSize() {
        return 4f;
    }

    @Override
    protected int getDecorationType() {
        return 1;
    }

    @Override
    protected RecyclerView.Adapter createAdapter() {
        // Uses the plain title item layout to match the TitleBindingUtils binder above. The same
        // showDate flag and the activity, passed three times, also go to the adapter.
        return new EntryCursorAdapter(this, this, this,
                R.layout.list_title_01, showDate,
                R.drawable.ic_rss_feed_black_48dp, "16:9");
    }

    @Override
    protected final Class<?> getParentClass() {
        return RSSClassicContentActivity.class;
    }

    @Override
    protected final void stopRefreshing() {
        // If the view has not been found yet, or does not exist in the layout, the call does
        // nothing.
        if ( refreshLayout !=null) {
            refreshLayout.setRefreshing(false);
        }
    }

    @Override
    protected final void startRefreshing() {
        if ( refreshLayout !=null) {
            refreshLayout.setRefreshing(true);
        }
    }

    @Override
    protected final Intent createParentIntent() {
        // Refers to this very class, whereas getParentClass returns RSSClassicContentActivity.
        return ThemeHelper.createIntent(this, Rss_1592784092_a10dbb8235.class);
    }

    @Override
    public final int getThemeResId() {
        return R.style.ActivityTheme_Rss_1592784092_a10dbb8235;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setToolbarTitle(R.string.Rss_1592784092_a10dbb8235_activity_title);
        // Placed after super.onCreate so the base class has completed its setup before the view
        // lookup.
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_container);
        if ( refreshLayout !=null) {
            refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public final void onRefresh() {
                    // Swipes forward to refresh(true); stopRefreshing is the hook that turns the
                    // spinner back off.
                    Rss_1592784092_a10dbb8235.this.refresh(true);
                }
            });
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates this screen's menu items before the superclass runs, then returns whatever the
        // superclass decides about showing the menu.
        getMenuInflater().inflate(R.menu.rss_list_options_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onRestoreInstanceState(Bundle bundle) {
        super.onRestoreInstanceState(bundle);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
    }

}
