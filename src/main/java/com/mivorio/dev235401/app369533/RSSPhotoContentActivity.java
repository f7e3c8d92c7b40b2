/*
 * Shows the photo of one feed entry. onCreate reads the title and media_link, or thumb when
 * media_link is empty, from the row RSSActivityBase.queryEntry returns. It then sets the caption
 * and the wallpaper and download buttons from intent extras and from whether a photo URL exists,
 * and loads the photo into the image view with Glide. photoUrl is the state shared with the two
 * button handlers: setWallpaper fetches the image again as a bitmap for WallpaperManager, and
 * download queues the same URL with the system DownloadManager.
 */
package com.mivorio.dev235401.app369533;

import android.app.DownloadManager;
import android.app.WallpaperManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import java.io.IOException;

/**
 * Shows one photo of a photo feed, no larger than the largest texture the screen draws. The
 * PHOTO_TEXT, PHOTO_WALLPAPER and PHOTO_DOWNLOAD extras show its title and the buttons that set
 * it as wallpaper or download it.
 */
public class RSSPhotoContentActivity extends MivorioActivity {
    /**
     * Set in onCreate. A null or "" value means there is no photo: both buttons are hidden and the
     * default drawable is shown.
     */
    private String photoUrl;

    @Override
    protected void setContentView() {
        setContentView(R.layout.rss_photo_content);
    }

    @Override
    protected boolean isDetailActivity() {
        return true;
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "RSS Photo";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String title = null;
        // With a null cursor the title stays null and photoUrl stays null, so the screen keeps its
        // existing title and shows the default picture.
        Cursor cursor = RSSActivityBase.queryEntry(this);
        if (cursor != null) {
            try {
                title = cursor.getString(cursor.getColumnIndexOrThrow("title"));
                photoUrl = cursor.getString(cursor.getColumnIndexOrThrow("media_link"));
                if (photoUrl == null || photoUrl.equals(""))
                    photoUrl = cursor.getString(cursor.getColumnIndexOrThrow("thumb"));
            } finally {
                cursor.close();
            }
        }
        // Only a non-null title replaces the activity title. The caption reads getTitle() either
        // way, so without a row it shows whatever title the activity already had.
        if (title != null)
            setTitle(Html.fromHtml(title).toString());

        TextView text = (TextView) findViewById(R.id.photo_text);
        text.setText(getTitle());
        // A missing extra reads as false, so the caption and each button stay hidden unless the
        // starting intent turns them on.
        text.setVisibility(getIntent().getBooleanExtra("PHOTO_TEXT", false) ? View.VISIBLE : View.GONE);

        boolean hasPhoto = photoUrl != null && !photoUrl.equals("");
        View wallpaper = findViewById(R.id.set_wallpaper);
        wallpaper.setVisibility(hasPhoto && getIntent().getBooleanExtra("PHOTO_WALLPAPER", false) ? View.VISIBLE : View.GONE);
        wallpaper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setWallpaper();
            }
        });
        View download = findViewById(R.id.download);
        download.setVisibility(hasPhoto && getIntent().getBooleanExtra("PHOTO_DOWNLOAD", false) ? View.VISIBLE : View.GONE);
        download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                download();
            }
        });

        ImageView photo = (ImageView) findViewById(R.id.photo);
        if (!hasPhoto) {
            photo.setImageResource(R.drawable.photo_default_padded_01);
            // Returns before any Glide call. The button listeners are already attached, but both
            // buttons are gone.
            return;
        }
        DrawableRequestBuilder<String> request = Glide.with(this).load(photoUrl).fitCenter()
                .placeholder(R.drawable.photo_default_padded_01).error(R.drawable.photo_default_padded_01);
        // When both MaxTextureSize values are positive, the decoded image is capped at that size.
        // Otherwise the request keeps Glide's own sizing for the view.
        if (MaxTextureSize.width > 0 && MaxTextureSize.height > 0)
            request = request.override(MaxTextureSize.width, MaxTextureSize.height);
        request.into(photo);
    }

    private void setWallpaper() {
        // Loads photoUrl a second time, as a Bitmap and apart from the displayed drawable. Only
        // onResourceReady is overridden, so a failed load shows no message from this code.
        Glide.with(this).load(photoUrl).asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> animation) {
                try {
                    WallpaperManager.getInstance(RSSPhotoContentActivity.this).setBitmap(bitmap);
                    Toast.makeText(RSSPhotoContentActivity.this, R.string.wallpaper_set, Toast.LENGTH_SHORT).show();
                } catch (IOException e) {
                    Toast.makeText(RSSPhotoContentActivity.this, R.string.wallpaper_failed, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void download() {
        Uri uri = Uri.parse(photoUrl);
        DownloadManager.Request request = new DownloadManager.Request(uri)
                .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, uri.getLastPathSegment())
                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        ((DownloadManager) getSystemService(DOWNLOAD_SERVICE)).enqueue(request);
        // The toast only confirms that the download was queued. Completion is reported by the
        // system notification.
        Toast.makeText(this, R.string.download_started, Toast.LENGTH_SHORT).show();
    }
}
