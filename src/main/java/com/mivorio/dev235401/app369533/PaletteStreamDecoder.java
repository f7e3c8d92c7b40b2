/*
 * Decodes a Glide input stream into a Palette, choosing its source by peeking at the first byte. A
 * zero byte marks a palette stored behind PaletteEncoder's marker: the byte is consumed and the
 * rest goes to the wrapped palette decoder. Any other byte means image data, which the bitmap
 * decoder turns into a bitmap that is then scored against the eight PaletteTargets. The bitmap
 * resource is recycled once the palette is built or generation fails.
 */
package com.mivorio.dev235401.app369533;

import android.graphics.Bitmap;
import android.support.v7.graphics.Palette;

import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.SimpleResource;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.List;

public class PaletteStreamDecoder implements ResourceDecoder<InputStream, Palette> {
    private final ResourceDecoder<InputStream, Palette> paletteDecoder;
    private final ResourceDecoder<InputStream, Bitmap> bitmapDecoder;

    public PaletteStreamDecoder(ResourceDecoder<InputStream, Palette> paletteDecoder, ResourceDecoder<InputStream, Bitmap> bitmapDecoder) {
        this.paletteDecoder = paletteDecoder;
        this.bitmapDecoder = bitmapDecoder;
    }

    @Override
    public Resource<Palette> decode(InputStream source, int width, int height) throws IOException {
        InputStream bis;
        // A stream without mark support is wrapped, so its first byte can be read and then pushed
        // back.
        if (source.markSupported()) {
            bis = source;
        } else {
            bis = new BufferedInputStream(source);
        }

        if (!bis.markSupported()) throw new IllegalArgumentException("Cannot peek");

        // A read limit of 1 is enough, because only one byte is read before reset.
        bis.mark(1);

        // A leading zero byte marks a stored palette, anything else is decoded as an image
        boolean isImage = bis.read() != 0;
        // Rewinds so the image decoder sees the whole stream, first byte included.
        bis.reset();

        // An empty stream reads -1, which is not zero, so it takes the image path.
        if (isImage) {
            Resource<Bitmap> bitmapResource = bitmapDecoder.decode(bis, width, height);
            // An image that cannot be decoded gives no resource, and so no palette.
            if (bitmapResource == null) return null;
            try {
                // clearTargets drops the builder's default targets, so only the eight custom
                // targets are scored.
                Palette.Builder paletteBuilder = new Palette.Builder(bitmapResource.get()).clearTargets();
                // Add the custom targets to the palette builder
                Palette palette = paletteBuilder
                        .addTarget(PaletteTargets.FIRST)
                        .addTarget(PaletteTargets.SECOND)
                        .addTarget(PaletteTargets.THIRD)
                        .addTarget(PaletteTargets.FOURTH)
                        .addTarget(PaletteTargets.FIFTH)
                        .addTarget(PaletteTargets.SIXTH)
                        .addTarget(PaletteTargets.SEVENTH)
                        .addTarget(PaletteTargets.EIGHTH)
                        .generate();
                List<?> swatches = Collections.unmodifiableList(palette.getSwatches());
                // If no swatches come out, the palette is built again with filters cleared, so
                // colors the builder's filters reject can still form swatches.
                if (swatches.isEmpty()) {
                    paletteBuilder = new Palette.Builder(bitmapResource.get()).clearTargets()
                            .addTarget(PaletteTargets.FIRST)
                            .addTarget(PaletteTargets.SECOND)
                            .addTarget(PaletteTargets.THIRD)
                            .addTarget(PaletteTargets.FOURTH)
                            .addTarget(PaletteTargets.FIFTH)
                            .addTarget(PaletteTargets.SIXTH)
                            .addTarget(PaletteTargets.SEVENTH)
                            .addTarget(PaletteTargets.EIGHTH);
                    paletteBuilder.clearFilters();
                    palette = paletteBuilder.generate();
                }
                return new SimpleResource<>(palette);
            } finally {
                // Runs on return and on any exception, so the bitmap resource is released even
                // when palette generation fails.
                bitmapResource.recycle();
            }

        }
        // Consumes the zero marker, so the palette decoder starts at the serialized data.
        int byteRead = bis.read();
        if (byteRead != 0) throw new IOException("Cannot read palette magic.");

        return paletteDecoder.decode(bis, width, height);
    }

    @Override
    public String getId() {
        return PaletteStreamDecoder.class.getSimpleName();
    }
}
