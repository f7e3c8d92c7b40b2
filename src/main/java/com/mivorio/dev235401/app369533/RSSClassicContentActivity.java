/*
 * Fills a detail screen from the one row that RSSActivityBase.queryEntry returns. The title,
 * stripped of HTML, becomes the window title and the heading. The date is parsed and shown in the
 * device's medium format. The content, or the summary when content is empty, is rendered as HTML
 * with tappable links. The link column decides whether the open button appears, and it is kept in
 * a field because the cursor is closed before the button is wired.
 */
package com.mivorio.dev235401.app369533;

import android.database.Cursor;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.util.Date;

/**
 * Shows one feed entry: its title, date and content, and a button to its link.
 */
public class RSSClassicContentActivity extends MivorioActivity {
    /**
     * Read in onCreate and used later by the click listener. A null or empty value hides the
     * button.
     */
    private String link;

    @Override
    protected void setContentView() {
        setContentView(R.layout.rss_classic_content);
    }

    @Override
    protected boolean isDetailActivity() {
        return true;
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "RSS Entry";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Cursor cursor = RSSActivityBase.queryEntry(this);
        // With no row the method returns here, so the layout's default texts stay and the button
        // gets no listener.
        if (cursor == null)
            return;
        try {
            String title = cursor.getString(cursor.getColumnIndexOrThrow("title"));
            // A null title becomes "" so that Html.fromHtml always gets a string. Calling toString
            // drops markup, so "A &amp; B" shows as "A & B".
            setTitle(Html.fromHtml(title == null ? "" : title).toString());
            ((TextView) findViewById(R.id.entry_title)).setText(getTitle());

            String pubdate = cursor.getString(cursor.getColumnIndexOrThrow("pubdate"));
            // Both a null pubdate and a null result from DateParser.parse leave the date text
            // empty.
            Date date = pubdate == null ? null : DateParser.parse(pubdate);
            ((TextView) findViewById(R.id.entry_date)).setText(
                    date == null ? "" : android.text.format.DateFormat.getMediumDateFormat(this).format(date));

            String content = cursor.getString(cursor.getColumnIndexOrThrow("content"));
            if (content == null || content.equals(""))
                content = cursor.getString(cursor.getColumnIndexOrThrow("summary"));
            TextView contentView = (TextView) findViewById(R.id.entry_content);
            contentView.setText(Html.fromHtml(content == null ? "" : content, EntryCursorAdapter.imageGetter, null));
            contentView.setMovementMethod(LinkMovementMethod.getInstance());

            link = cursor.getString(cursor.getColumnIndexOrThrow("link"));
        } finally {
            // The finally block closes the cursor even when getColumnIndexOrThrow throws for a
            // missing column.
            cursor.close();
        }

        Button open = (Button) findViewById(R.id.open_link);
        open.setVisibility(link == null || link.equals("") ? View.GONE : View.VISIBLE);
        open.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentHelper.openUrl(RSSClassicContentActivity.this, link);
            }
        });
    }
}
