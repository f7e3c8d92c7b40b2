/*
 * Fills one list row from a FeedItem, then colours its card from the row's image. bind first
 * resets the card to the item's colour and hides empty texts. It then picks the media or the
 * thumbnail URL and starts the Glide image load. Through loadPalette it also starts a second Glide
 * request that decodes the same URL into a Palette. A palette already in the SwatchStore colours
 * the card at once. A new palette is stored there and colours the card only if the holder still
 * expects that image.
 */
package com.mivorio.dev235401.app369533;

import android.support.v7.graphics.Palette;
import android.support.v7.graphics.Target;
import android.text.Html;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.model.StreamEncoder;
import com.bumptech.glide.load.model.stream.StreamStringLoader;
import com.bumptech.glide.load.resource.bitmap.StreamBitmapDecoder;
import com.bumptech.glide.load.resource.file.FileToStreamDecoder;

import java.io.InputStream;

/**
 * Binds a FeedItem into the views of its row: the title, and the summary (as HTML), date and
 * image where the subclass shows them. The image's palette, decoded by Glide and kept in its disk cache,
 * colours the card.
 */
public abstract class ItemBindingUtils {
    /**
     * Set by the list screen from its isTitleVisible and isDateShown.
     */
    boolean titleVisible = true;
    boolean dateShown = true;

    /**
     * Fixed per subclass: PhotoItemBindingUtils passes false, false, true, true, so it hides the
     * summary and date and prefers the media image.
     */
    private final boolean showsSummary;
    private final boolean showsDate;
    private final boolean showsImage;
    private final boolean prefersMedia;

    protected ItemBindingUtils(boolean showsSummary, boolean showsDate, boolean showsImage, boolean prefersMedia) {
        this.showsSummary = showsSummary;
        this.showsDate = showsDate;
        this.showsImage = showsImage;
        this.prefersMedia = prefersMedia;
    }

    void bind(FeedItem item, ItemViewHolder holder, SwatchStore swatches) {
        // Reset first, so that a palette still loading for the row's previous image fails the
        // paletteKey check in the listener and leaves this card alone.
        holder.paletteKey = 0;
        // These colours stay until a palette arrives: the item's colour behind a white title and
        // light grey text.
        colour(holder, item.color, 0xFFFFFFFF, 0xFFE0E0E0);
        setText(holder.title, titleVisible ? item.title : null);
        if (holder.summary != null)
            setText(holder.summary, showsSummary && item.summary != null
                    ? Html.fromHtml(item.summary, EntryCursorAdapter.imageGetter, null) : null);
        if (holder.date != null)
            setText(holder.date, showsDate && dateShown && item.date != null
                    ? DateFormat.getMediumDateFormat(item.context).format(item.date) : null);
        if (holder.thumbnail == null)
            return;
        if (!showsImage) {
            holder.thumbnail.setVisibility(View.GONE);
            return;
        }
        holder.setAspectRatio(item.imageOptions);

        // The media image is used only when this binding prefers it and the item has a non-empty
        // media URL. Otherwise the thumbnail URL, key and placeholder are taken.
        boolean media = prefersMedia && item.mediaUrl != null && !item.mediaUrl.equals("");
        String url = media ? item.mediaUrl : item.thumbnailUrl;
        Key key = media ? item.mediaKey : item.thumbnailKey;
        int placeholder = media ? item.mediaPlaceholder : item.thumbnailPlaceholder;
        if (url == null || url.equals("") || item.imageLoader == null) {
            // Clearing cancels any load still headed for this view so it cannot replace the
            // placeholder; no palette is loaded, so the card keeps the item's colour.
            Glide.clear(holder.thumbnail);
            holder.thumbnail.setImageResource(placeholder);
            return;
        }
        // The key is the Glide signature, so a cached image is reused only while the key is
        // unchanged; the palette request uses the same key.
        item.imageLoader.load(url).signature(key).placeholder(placeholder).error(placeholder).centerCrop()
                .into(holder.thumbnail);
        loadPalette(item, holder, swatches, url, key);
    }

    private static void setText(TextView view, CharSequence text) {
        if (view == null)
            return;
        view.setText(text);
        view.setVisibility(text == null || text.length() == 0 ? View.GONE : View.VISIBLE);
    }

    private static void colour(ItemViewHolder holder, int background, int titleColor, int bodyColor) {
        holder.card.setBackgroundColor(background);
        if (holder.title != null)
            holder.title.setTextColor(titleColor);
        if (holder.summary != null)
            holder.summary.setTextColor(bodyColor);
        if (holder.date != null)
            holder.date.setTextColor(bodyColor);
    }

    /**
     * Colours the card from the first of the eight targets the palette has a swatch for.
     */
    static void colour(ItemViewHolder holder, Palette palette) {
        // When no target has a swatch, the card keeps the colours it already had.
        for (Target target : PaletteTargets.ALL) {
            Palette.Swatch swatch = palette.getSwatchForTarget(target);
            if (swatch != null) {
                // Alpha is forced to opaque: a swatch RGB of 0x336699 becomes 0xFF336699.
                colour(holder, 0xFF000000 | swatch.getRgb(), swatch.getTitleTextColor() | 0xFF000000, swatch.getBodyTextColor() | 0xFF000000);
                return;
            }
        }
    }

    private static void loadPalette(FeedItem item, final ItemViewHolder holder, final SwatchStore swatches, String url, Key key) {
        // The URL's hash names the palette both in the SwatchStore and on the holder; a later bind
        // that resets or changes holder.paletteKey stops this palette from colouring the card.
        final int paletteKey = url.hashCode();
        holder.paletteKey = paletteKey;
        Palette known = swatches.getPalette(paletteKey);
        if (known != null) {
            colour(holder, known);
            return;
        }
        PaletteListener listener = new PaletteListener() {
            @Override
            public void onPaletteReady(Palette palette) {
                swatches.putPalette(paletteKey, palette);
                onPaletteReady(palette, holder.card, paletteKey);
            }

            @Override
            public void onPaletteReady(Palette palette, View view, int parentHashCode) {
                // The row may show another image by now.
                if (holder.paletteKey == parentHashCode && holder.card == view)
                    colour(holder, palette);
            }
        };
        // One decoder turns both a fresh stream and, through FileToStreamDecoder, a cached file
        // into a Palette. PaletteEncoder writes the decoded palette and StreamEncoder the
        // downloaded source, and DiskCacheStrategy.ALL keeps both on disk.
        PaletteStreamDecoder decoder = new PaletteStreamDecoder(new SerializedPaletteDecoder(), new StreamBitmapDecoder(item.context));
        item.imageLoader.using(new StreamStringLoader(item.context), InputStream.class)
                .from(String.class)
                .as(Palette.class)
                .decoder(decoder)
                .cacheDecoder(new FileToStreamDecoder<Palette>(decoder))
                .encoder(new PaletteEncoder(new SerializedPaletteEncoder()))
                .sourceEncoder(new StreamEncoder())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .signature(key)
                .load(url)
                .into(new PaletteTarget(listener));
    }
}
