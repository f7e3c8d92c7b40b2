/*
 * Configures a feed list screen that shows title and description items, through overrides of
 * RSSActivityBase hooks. Feed URL, title and theme come from this class's resources, with feed
 * type "RSS", a 4-column grid (5 spans at most in landscape) and a shared description binding
 * helper. onCreate links the swipe_container gesture to refresh(true), and start/stopRefreshing
 * toggle its spinner.
 */
package com.mivorio.dev235401.app369533;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuInflater;

public class Rss_1577944057_741fb54940 extends RSSActivityBase {
    /**
     * One helper is shared by all instances; isParentReachable asks it about "material".
     */
    private static MivorioActivity.ThemeHelper themeHelper = new MivorioActivity.ThemeHelper();

    /**
     * Created lazily in getItemBindingUtils and kept in a static field, so every instance and
     * recreation reuses it.
     */
    private static TitleDescDateBindingUtils itemBindingUtils;

    private SwipeRefreshLayout swipeRefreshLayout;
    private boolean titleVisible = true;

    /**
     * Reported unchanged by getContentType; nothing in this class reassigns it.
     */
    int listLayoutId = ContentType.DEFAULT;

    @Override
    protected final int getContentType () {
        return listLayoutId;
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.rss_main);
    }

    @Override
    protected final void handleIntent(Intent intent) {
    }

    @Override
    protected int getDecorationType() {
        return 1;
    }

    @Override
    protected float getDecorationSize() {
        return 4;
    }

    @Override
    protected final boolean isTitleVisible() {
        return titleVisible;
    }

    @Override
    protected final boolean isDateShown() {
        // Reports dates as hidden for this screen even though the item layout has a date slot.
        return false;
    }

    @Override
    protected RecyclerView.Adapter createAdapter () {
        // Uses the title-description-date square layout with the current title flag, a feed icon
        // placeholder and the aspect string "16:9".
        return new EntryCursorAdapter(this, this, this, R.layout.list_square_title_desc_date_01, titleVisible, R.drawable.ic_rss_feed_black_48dp, "16:9");
    }

    @Override
    protected final String getFeedUrl () {
        return getString(R.string.Rss_1577944057_741fb54940_rss_feed_url);
    }

    @Override
    protected final String getFeedType () {
        return "RSS";
    }

    @Override
    protected final String getActivityTitle () {
        return getString(R.string.Rss_1577944057_741fb54940_activity_title);
    }

    @Override
    protected final void stopRefreshing() {
        // Does nothing when the layout lacks swipe_container, which matches the null check in
        // onCreate.
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    @Override
    public ItemBindingUtils getItemBindingUtils() {
        // The first call creates the helper; later calls return the same instance.
        if (itemBindingUtils == null) {
            itemBindingUtils = new TitleDescDateBindingUtils();
        }
        return itemBindingUtils;
    }

    @Override
    protected int getLayoutMaxSpansPortrait () {
        return 4;
    }

    @Override
    protected int getLayoutMaxSpansLandscape () {
        return 5;
    }

    @Override
    protected boolean getLayoutMatchNaturalSpanSize () {
        return true;
    }

    @Override
    protected int getLayoutColumns () {
        return 4;
    }

    @Override
    protected float getLayoutMinSpanSize () {
        return 180;
    }

    @Override
    protected float getLayoutMaxSpanSize () {
        return 0;
    }

    @Override
    protected int getLayoutMinSpans () {
        return 4;
    }

    @Override
    protected int getLayoutStyle () {
        return 0;
    }

    @Override
    public String[] getParentClassNamesArray () {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected final void startRefreshing() {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(true);
        }
    }

    @Override
    protected final Class<?> getParentClass () {
        return RSSClassicContentActivity.class;
    }

    @Override
    protected boolean isParentReachable () {
        // The parent counts as reachable only if the helper's "material" check passes.
        return themeHelper.isReachable(this, "material");
    }

    @Override
    protected final Intent createParentIntent() {
        // The parent intent targets this same class.
        return ThemeHelper.createIntent(this, Rss_1577944057_741fb54940.class);
    }

    @Override
    public final int getThemeResId() {
        return R.style.ActivityTheme_Rss_1577944057_741fb54940;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarTitle(R.string.Rss_1577944057_741fb54940_activity_title);

        // Fetched after super.onCreate; if absent, the pull gesture is not wired and the refresh
        // hooks do nothing.
        swipeRefreshLayout = (SwipeRefreshLayout)findViewById(R.id.swipe_container);
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setOnRefreshListener (new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public final void onRefresh() {
                    // Pulling down asks the base class to refresh with true.
                    refresh(true);
                }
            });
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = this.getMenuInflater(); 
        // This screen's options menu is inflated before the base class handles the menu.
        inflater.inflate(R.menu.rss_list_options_menu, menu);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }
}
