package com.mivorio.dev235401.app369533;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

/**
 * Base of every screen. onCreate applies getThemeResId (the framework's getter, which a screen
 * overrides with its own theme), then calls setContentView() for the
 * screen's layout, and sets up the action bar from the hooks below; onResume reports the screen to
 * analytics.
 */
public abstract class MivorioActivity extends AppCompatActivity {
    /**
     * Extra of an entry screen: the intent of the list that opened it, where Up returns.
     */
    static final String PARENT_INTENT = "com.mivorio.dev235401.app369533.PARENT_INTENT";

    protected abstract void setContentView();

    protected boolean isToolbarEnabled() {
        return true;
    }

    protected boolean isDetailActivity() {
        return false;
    }

    protected boolean isParentReachable() {
        return false;
    }

    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    public String[] getParentClassNamesArray() {
        return new String[0];
    }

    protected String getActivityTitleForAnalytics() {
        return String.valueOf(getTitle());
    }

    protected String getActivityTypeForAnalytics() {
        return getClass().getSimpleName();
    }

    /**
     * Called by AdLoader on the screens that asked for an ad before the ad network was ready.
     */
    public void onDelayedAdLoad() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        int themeResId = getThemeResId();
        if (themeResId != 0)
            setTheme(themeResId);
        super.onCreate(savedInstanceState);
        AnalyticsTracker.init(this);
        AdLoader.init(this);

        setContentView();

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            if (!isToolbarEnabled())
                actionBar.hide();
            actionBar.setDisplayHomeAsUpEnabled(isDetailActivity() || isParentReachable());
        }
        if (getHandleCustomWindowColor() && ThemeColors.primaryColor != 0)
            getWindow().setStatusBarColor(ThemeColors.primaryColor);
    }

    protected void setToolbarTitle(int titleResId) {
        setTitle(titleResId);
    }

    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsTracker.trackScreen(this, getActivityTitleForAnalytics(), getActivityTypeForAnalytics());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            navigateUp();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * An entry screen goes back to the list that opened it; any other screen to its parent class,
     * clearing what was opened above it.
     */
    private void navigateUp() {
        Intent parent = null;
        if (isDetailActivity()) {
            parent = getIntent().getParcelableExtra(PARENT_INTENT);
        } else {
            Class<?> parentClass = ThemeHelper.getParentClass(this);
            if (parentClass != null)
                parent = ThemeHelper.createIntent(this, parentClass);
        }
        if (parent != null) {
            parent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(parent);
        }
        finish();
    }

    /**
     * Theme lookups, intents to screens, and the parent check the screens make with the name of
     * their style.
     */
    public static class ThemeHelper {
        /**
         * The style the app's screens are built in; only a screen in it has an Up button.
         */
        static final String STYLE = "material";

        public boolean isReachable(MivorioActivity activity, String style) {
            return STYLE.equals(style) && getParentClass(activity) != null;
        }

        /**
         * The first class of getParentClassNamesArray that exists and is not the screen itself.
         */
        static Class<?> getParentClass(MivorioActivity activity) {
            for (String name : activity.getParentClassNamesArray()) {
                try {
                    Class<?> parentClass = Class.forName(name);
                    if (parentClass != activity.getClass())
                        return parentClass;
                } catch (ClassNotFoundException e) {
                    // not a class of this app: try the next name
                }
            }
            return null;
        }

        /**
         * The theme the manifest gives the screen, or 0.
         */
        public static int getThemeId(Activity activity) {
            try {
                return activity.getPackageManager().getActivityInfo(activity.getComponentName(), 0).getThemeResource();
            } catch (PackageManager.NameNotFoundException e) {
                return 0;
            }
        }

        public static Intent createIntent(Context context, Class<?> activityClass) {
            return new Intent(context, activityClass);
        }
    }
}
