/*
 * The launcher screen lists the titles from home_screen_titles. A click shows the AdLoader
 * interstitial and then opens the screen whose class name sits at the same position in
 * home_screen_classes. The two arrays must have the same length and order, since one position
 * indexes both.
 */
package com.mivorio.dev235401.app369533;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

/**
 * The launcher: lists the app's screens and opens the one picked, behind the interstitial.
 */
public class HomeActivity extends MivorioActivity {
    private String[] screenClasses;

    @Override
    protected void setContentView() {
        // Read here because MivorioActivity.onCreate calls setContentView before the rest of this
        // class's onCreate runs.
        screenClasses = getResources().getStringArray(R.array.home_screen_classes);
        ListView list = new ListView(this);
        list.setId(R.id.list);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1,
                getResources().getStringArray(R.array.home_screen_titles)));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                AdLoader.showInterstitial(HomeActivity.this, new Runnable() {
                    @Override
                    public void run() {
                        // position is final so that the Runnable, which runs after the
                        // interstitial, opens the item that was clicked.
                        open(screenClasses[position]);
                    }
                });
            }
        });
        setContentView(list);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarTitle(R.string.app_name);
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Home";
    }

    private void open(String className) {
        try {
            Class<?> screen = Class.forName(className);
            // This one class is opened through its runIntent instead of being started as an
            // activity.
            if (screen == Googleplay_1578755160_b512733680.class)
                new Googleplay_1578755160_b512733680().runIntent(this);
            else
                startActivity(new Intent(this, screen));
        } catch (ClassNotFoundException e) {
            // An unknown class name stops the app, with the name in the message.
            throw new IllegalStateException(className, e);
        }
    }
}
