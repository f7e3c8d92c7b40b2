/*
 * Turns rows of an entry cursor into list items for a RecyclerView adapter, and hands item clicks
 * back to the caller with the cursor for that position. createItem reads title, summary,
 * publication date and, when media is enabled, image links from named columns, tidies them, and
 * passes them to a FeedItem builder. The publication date also becomes the Glide signature for
 * both images. The constructor switches diffEnabled on, and calculateDiff compares the old and new
 * cursors through CursorDiffCallback.
 */
package com.mivorio.dev235401.app369533;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.util.DiffUtil;
import android.text.Html;
import android.text.Spanned;
import android.view.View;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.signature.EmptySignature;
import com.bumptech.glide.signature.StringSignature;

import java.util.Date;

public final class EntryCursorAdapter extends CursorRecyclerAdapter implements OnItemClickListener, OnItemLongClickListener {
    private OnClickListener itemClickListener;
    private OnLongClickListener itemLongClickListener;
    private int accentColor;

    protected boolean expanded;
    protected boolean mediaEnabled;
    /**
     * One transparent drawable shared by every instance; imageGetter returns it for each inline
     * image in an HTML title.
     */
    protected static ColorDrawable placeholder = new ColorDrawable(Color.TRANSPARENT);

    /**
     * Chooses the thumbnail URL in createItem: the media link when true and non-empty, otherwise
     * the thumb column.
     */
    protected boolean showImages;
    private int placeholderId;

    public EntryCursorAdapter(
            Context context,
            OnClickListener listener,
            OnLongClickListener longClickListener,
            int layoutId,
            boolean mediaEnabled,
            int placeholderId,
            String imageOptions) {
        super(new ItemLayout(layoutId), imageOptions);
        this.diffEnabled = true;
        itemStyle.setPrimaryColor(ThemeColors.primaryColor);
        itemClickListener = listener;
        itemLongClickListener = longClickListener;

        this.mediaEnabled = mediaEnabled;
        this.expanded = false;

        // Fallback item color, used in createItem only when ThemeColors.primaryColor is 0.
        accentColor = ThemeUtils.getThemeColor(context, R.attr.colorPrimary);

        this.placeholderId = placeholderId;
    }

    /**
     * Each inline image in a title renders as the transparent placeholder, so nothing is fetched
     * while titles are parsed.
     */
    static Html.ImageGetter imageGetter = new Html.ImageGetter() {
        @Override public Drawable getDrawable(String source) {
            return placeholder;
        }
    };

    @Override
    protected final DiffUtil.DiffResult calculateDiff(Cursor oldCursor, Cursor newCursor, int previousSelection, int selection) {
        // The old and new selected positions go to the callback as well, and false turns off move
        // detection, so a moved row shows up as a removal plus an insertion.
        return DiffUtil.calculateDiff(new CursorDiffCallback(oldCursor, newCursor, previousSelection, selection), false);
    }

    @Override
    public final ListItem createItem(Context context, Cursor cursor, int pos) {
        // A null cursor gives a null item.
        if (cursor == null) return null;

        String imgUrl = null;
        String mediaUrl = null;
        String date = null;

        if (mediaEnabled) {
            mediaUrl = cursor.getString(cursor.getColumnIndexOrThrow("media_link"));
            // An empty media link counts as no link for the thumbnail; mediaUrl itself still goes
            // to setMedia unchanged, even when it is empty.
            imgUrl = mediaUrl != null && !mediaUrl.equals("") ? mediaUrl : null;
            // Example: showImages true and media_link "a.jpg" keeps a.jpg; showImages false or an
            // empty link takes the thumb column instead, which may itself be null.
            if (!showImages || imgUrl == null || imgUrl.equals("")) {
                imgUrl = cursor.getString(cursor.getColumnIndexOrThrow("thumb"));
            }
        }

        String sTitle = cursor.getString(cursor.getColumnIndexOrThrow("title"));
        Spanned title = Html.fromHtml(sTitle, imageGetter, null);
        String sDescription = cursor.getString(cursor.getColumnIndexOrThrow("summary"));
        String description = null;

        // Drop a summary that is empty or just repeats the title
        if (sDescription != null) {
            if (!sDescription.equals(title.toString()) && !sDescription.equals("")) {
                // Only leading whitespace is stripped; trailing whitespace stays.
                description = sDescription.replaceAll("^\\s+", "");
            }
        }

        date = cursor.getString(cursor.getColumnIndexOrThrow("pubdate"));
        // A null or empty pubdate gives a null date and skips DateParser.
        Date entryDate = (date != null && !date.equals("")) ? DateParser.parse(date) : null;

        // Thumbnail and media share one date-based key, so the same URL under a different pubdate
        // gets a separate cache entry.
        ListItem item = new FeedItem.Builder()
                .setTitle(title)
                .setSummary(description)
                .setDate(entryDate)
                .setThumbnail(imgUrl, keyFor(date), placeholderId)
                .setMedia(mediaUrl, keyFor(date), placeholderId)
                .setImageLoader(imageLoader)
                .setImageOptions(imageOptions)
                .setLayoutId(itemLayout.layoutId)
                .setContext(context)
                .setPosition(pos)
                .setOnItemClickListener(this)
                .setOnItemLongClickListener(this)
                .setColor(ThemeColors.primaryColor == 0 ? accentColor : ThemeColors.primaryColor)
                .build();

        return item;
    }

    @Override
    public final boolean onItemLongClick(ItemViewHolder vh) {
        int position = vh.getAdapterPosition();
        Cursor item = getItemCursor(position);
        if (itemLongClickListener != null) {
            // Returns true only when a listener takes the long press; with none, false lets the
            // press go on to default handling.
            itemLongClickListener.onLongClick(item, position);
            return true;
        }
        return false;
    }

    @Override
    public final void onItemClick(View v, ItemViewHolder vh) {
        int position = vh.getAdapterPosition();
        Cursor item = getItemCursor(position);
        // With no listener the click is ignored, though the cursor has already been fetched.
        if (itemClickListener != null) {
            itemClickListener.onClick(item, position);
        }
    }

    // Image cache key derived from the publication date
    private static Key keyFor(String date) {
        // Entries with equal pubdate strings get equal keys. A null or empty date uses
        // EmptySignature.obtain() instead.
        if (date != null && !date.equals("")) {
            return new StringSignature(date);
        }
        return EmptySignature.obtain();
    }

    /**
     * Gets whatever getItemCursor returned for the pressed adapter position, plus that position.
     */
    public interface OnLongClickListener {
        void onLongClick(Cursor c, int position);
    }
    public interface OnClickListener {
        void onClick(Cursor c, int position);
    }
}
