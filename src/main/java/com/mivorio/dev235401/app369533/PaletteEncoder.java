/*
 * Prefixes a wrapped palette encoder's output with a single zero byte, the marker
 * PaletteStreamDecoder peeks at to tell a stored palette from image data.
 */
package com.mivorio.dev235401.app369533;

import android.support.v7.graphics.Palette;

import com.bumptech.glide.load.ResourceEncoder;
import com.bumptech.glide.load.engine.Resource;

import java.io.IOException;
import java.io.OutputStream;

public class PaletteEncoder implements ResourceEncoder<Palette> {
    private final ResourceEncoder<Palette> encoder;

    public PaletteEncoder(ResourceEncoder<Palette> encoder) {
        this.encoder = encoder;
    }

    @Override
    public String getId() {
        return PaletteEncoder.class.getSimpleName();
    }

    @Override
    public boolean encode(Resource<Palette> data, OutputStream os) {
        return writeWithMagic(data, os);
    }

    private boolean writeWithMagic(Resource<Palette> resource, OutputStream os) {
        try {
            // Without this byte, a cached palette would be read back as an image.
            os.write(0);
            return encoder.encode(resource, os);
        } catch (IOException e) {
            // An IOException from writing the marker becomes false; the wrapped encoder's own
            // result is returned as it is.
            return false;
        }
    }
}
