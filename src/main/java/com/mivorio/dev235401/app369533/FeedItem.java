/*
 * A ListItem for one feed row, filled only through Builder. Each setter writes straight into one
 * FeedItem held by the builder and returns the builder for chaining. build hands back that same
 * instance. bind passes the item, the holder and the SwatchStore to ItemBindingUtils, which does
 * the drawing.
 */
package com.mivorio.dev235401.app369533;

import android.content.Context;
import android.text.Spanned;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.Key;

import java.util.Date;

/**
 * A feed entry as a row shows it.
 */
public final class FeedItem extends CursorRecyclerAdapter.ListItem {
    Spanned title;
    String summary;
    Date date;
    String thumbnailUrl;
    Key thumbnailKey;
    /**
     * The drawable shown while the image loads, or when there is none.
     */
    int thumbnailPlaceholder;
    String mediaUrl;
    Key mediaKey;
    int mediaPlaceholder;
    RequestManager imageLoader;
    String imageOptions;

    /**
     * Private, so items come only from Builder.
     */
    private FeedItem() {
    }

    @Override
    void bind(ItemViewHolder holder, ItemBindingUtils bindingUtils, SwatchStore swatches) {
        bindingUtils.bind(this, holder, swatches);
    }

    public static final class Builder {
        /**
         * One item per builder; every setter writes into it directly.
         */
        private final FeedItem item = new FeedItem();

        public Builder setTitle(Spanned title) {
            item.title = title;
            return this;
        }

        public Builder setSummary(String summary) {
            item.summary = summary;
            return this;
        }

        public Builder setDate(Date date) {
            item.date = date;
            return this;
        }

        /**
         * Sets the three thumbnail fields together, so each call overwrites all three, including
         * with nulls.
         */
        public Builder setThumbnail(String url, Key key, int placeholder) {
            item.thumbnailUrl = url;
            item.thumbnailKey = key;
            item.thumbnailPlaceholder = placeholder;
            return this;
        }

        /**
         * Like setThumbnail, for the media fields.
         */
        public Builder setMedia(String url, Key key, int placeholder) {
            item.mediaUrl = url;
            item.mediaKey = key;
            item.mediaPlaceholder = placeholder;
            return this;
        }

        public Builder setImageLoader(RequestManager imageLoader) {
            item.imageLoader = imageLoader;
            return this;
        }

        public Builder setImageOptions(String imageOptions) {
            item.imageOptions = imageOptions;
            return this;
        }

        public Builder setLayoutId(int layoutId) {
            item.layoutId = layoutId;
            return this;
        }

        public Builder setContext(Context context) {
            item.context = context;
            return this;
        }

        public Builder setPosition(int position) {
            item.position = position;
            return this;
        }

        public Builder setOnItemClickListener(OnItemClickListener listener) {
            item.onItemClickListener = listener;
            return this;
        }

        public Builder setOnItemLongClickListener(OnItemLongClickListener listener) {
            item.onItemLongClickListener = listener;
            return this;
        }

        /**
         * The card colour, stored in the ListItem's color field.
         */
        public Builder setColor(int color) {
            item.color = color;
            return this;
        }

        /**
         * Returns the builder's own item, not a copy; setters called afterwards still change it,
         * and a second build returns the same object.
         */
        public FeedItem build() {
            return item;
        }
    }
}
