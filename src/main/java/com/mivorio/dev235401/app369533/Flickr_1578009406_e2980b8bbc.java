/*
 * Configures the base RSS screen to show a photo feed as a grid, with each override supplying one
 * setting the base reads: feed URL and type, title, theme, grid spans and spacing, adapter, and
 * photo-viewer extras. The only instance state is the pull-to-refresh view, which onCreate looks
 * up and startRefreshing and stopRefreshing then drive. A static binding helper is created lazily
 * and shared across instances. A static ThemeHelper decides whether the parent screen can be
 * reached.
 */
package com.mivorio.dev235401.app369533;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;

public class Flickr_1578009406_e2980b8bbc extends RSSActivityBase
{
	private static MivorioActivity.ThemeHelper parentChecker = new MivorioActivity.ThemeHelper();
	private static PhotoItemBindingUtils bindingUtils = null;
	// UI elements
	private SwipeRefreshLayout swipeRefresh;

	private final boolean showPhotoTitles = true;
	private final boolean showPhotoDates = true;
	private final boolean showPhotoAuthors = true;
	private boolean cacheImages = true;
	private boolean allowDownloads = true;

	public Flickr_1578009406_e2980b8bbc()
	{
	}

	@Override
	protected final int getContentType()
	{
		return RSSActivityBase.ContentType.GRID;
	}

	/**
	 * All three flags are set to true on every intent that opens a photo from this list.
	 */
	@Override
	protected final void putPhotoExtras(Intent in)
	{
		in.putExtra("PHOTO_WALLPAPER", true);
		in.putExtra("PHOTO_DOWNLOAD", true);
		in.putExtra("PHOTO_TEXT", true);
	}

	@Override
	protected final boolean isPhotoMode()
	{
		return true;
	}

	@Override
	protected final boolean usesCustomToolbar()
	{
		return false;
	}

	@Override
	protected RecyclerView.Adapter createAdapter()
	{
		// Items use the square grid layout, a padded placeholder drawable and a 16:9 ratio
		// argument; this activity fills three of the adapter's roles.
		return new EntryCursorAdapter(this, this, this,
			R.layout.grid_square_01, true, 
			R.drawable.photo_default_padded_01, "16:9");
	}

	@Override
	protected final String getFeedUrl()
	{
		return getString(R.string.Flickr_1578009406_e2980b8bbc_rss_feed_url);
	}

	@Override
	protected final String getFeedType()
	{
		return "RSS Photo Feed";
	}

	@Override
	protected final String getActivityTitle()
	{
		return getString(R.string.Flickr_1578009406_e2980b8bbc_activity_title);
	}

	/**
	 * The null check covers layouts without a swipe container, where onCreate leaves swipeRefresh
	 * null; startRefreshing has the same guard.
	 */
	@Override
	protected final void stopRefreshing()
	{
		if (swipeRefresh != null)
			swipeRefresh.setRefreshing(false);
	}

	@Override
	protected float getDecorationSize()
	{
		return 4;
	}

	@Override
	protected int getDecorationType()
	{
		return 1;
	}

	@Override
	protected boolean getHandleCustomWindowColor()
	{
		return false;
	}

	/**
	 * Because the field is static, the first instance creates the helper and later instances of
	 * this activity reuse it.
	 */
	@Override
	public ItemBindingUtils getItemBindingUtils()
	{
		if (bindingUtils == null)
			bindingUtils = new PhotoItemBindingUtils();
		return bindingUtils;
	}

	/**
	 * The layout getters that follow return fixed grid settings: 3 columns, at least 4 spans, at
	 * most 4 in portrait and 5 in landscape, and a minimum span size of 180.
	 */
	@Override
	protected int getLayoutColumns()
	{
		return 3;
	}

	@Override
	protected boolean getLayoutMatchNaturalSpanSize()
	{
		return true;
	}

	@Override
	protected float getLayoutMaxSpanSize()
	{
		return 0;
	}

	@Override
	protected int getLayoutMaxSpansLandscape()
	{
		return 5;
	}

	@Override
	protected int getLayoutMaxSpansPortrait()
	{
		return 4;
	}

	@Override
	protected float getLayoutMinSpanSize()
	{
		return 180;
	}

	@Override
	protected int getLayoutMinSpans()
	{
		return 4;
	}

	@Override
	protected int getLayoutStyle()
	{
		return 1;
	}

	@Override
	public String[] getParentClassNamesArray()
	{
		return getResources().getStringArray(R.array.activity_000_classes);
	}

	@Override
	protected final void startRefreshing()
	{
		if (swipeRefresh != null)
			swipeRefresh.setRefreshing(true);
	}

	@Override
	protected final Class<?> getParentClass()
	{
		return RSSPhotoContentActivity.class;
	}

	/**
	 * The answer comes from the shared static ThemeHelper, queried with this activity and the
	 * "material" key.
	 */
	@Override
	protected boolean isParentReachable()
	{
		return parentChecker.isReachable(this, "material");
	}

	/**
	 * The parent intent points back at this same activity class.
	 */
	@Override
	protected final Intent createParentIntent()
	{
		return ThemeHelper.createIntent(this, Flickr_1578009406_e2980b8bbc.class);
	}

	@Override
	public final int getThemeResId()
	{
		return R.style.ActivityTheme_Flickr_1578009406_e2980b8bbc;
	}

	/**
	 * The base setup runs first, then the title is set and pull-to-refresh is wired; the looked-up
	 * view is kept for the refresh toggles.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		// Call base
		super.onCreate(savedInstanceState);

		// Set activity title
		setToolbarTitle(R.string.Flickr_1578009406_e2980b8bbc_activity_title);

		// Set swipe listener
		swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipe_container);
		// The listener is attached only when the layout has a swipe container; each pull gesture
		// then calls refresh(true).
		if (swipeRefresh != null)
			swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener()
			{
				@Override
				public final void onRefresh()
				{
					refresh(true);
				}
			});
	}

	/**
	 * The menu is inflated before the base call, so the base receives the populated menu.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.rss_list_options_menu, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState)
	{
		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	public void onResume()
	{
		super.onResume();

	}

	@Override
	public void onSaveInstanceState(Bundle outState)
	{
		// Call base
		super.onSaveInstanceState(outState);
	}

	/**
	 * Supplies the layout that onCreate later searches for swipe_container.
	 */
	@Override
	protected void setContentView()
	{
		setContentView(R.layout.photo_feed_main);
	}
}
