/*
 * A Glide target that requests the image at its original size and passes the decoded resource,
 * cast to Palette, to a listener. It displays nothing itself, so the start and failure callbacks
 * just defer to BaseTarget.
 */
package com.mivorio.dev235401.app369533;

import android.graphics.drawable.Drawable;
import android.support.v7.graphics.Palette;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.BaseTarget;
import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.util.Util;

public final class PaletteTarget extends BaseTarget {
    /**
     * May be null, and then a ready palette is dropped.
     */
    PaletteListener listener;
    private final int width;
    private final int height;

    public PaletteTarget(PaletteListener listener) {
        this.listener = listener;
        // Target#SIZE_ORIGINAL
        this.width = Integer.MIN_VALUE;
        this.height = Integer.MIN_VALUE;
    }

    @Override
    public final void onLoadStarted(Drawable placeholder) {
        super.onLoadStarted(placeholder);
    }


    @Override
    public final void getSize(SizeReadyCallback cb) {
        // Both dimensions hold Integer.MIN_VALUE, which Glide accepts as the original size, so
        // with the fields as set this check passes.
        if (!Util.isValidDimensions(width, height)) {
            throw new IllegalArgumentException("Width and height must both be > 0 or Target#SIZE_ORIGINAL, but given"
                    + " width: " + width + " and height: " + height + ", either provide dimensions in the"
                    + " constructor or call override()");
        }
        // Calls back at once, since the size never waits on layout.
        cb.onSizeReady(width, height);
    }

    @Override
    public final void onLoadFailed(Exception e, Drawable errorDrawable) {
        super.onLoadFailed(e, errorDrawable);
    }

    @Override
    public final void onResourceReady(Object resource, GlideAnimation transition) {
        // A resource that is not a Palette throws ClassCastException here.
        Palette palette = (Palette) resource;
        if (listener != null) listener.onPaletteReady(palette);
    }
}
