package com.mivorio.dev235401.app369533;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Prefixes the wrapped encoder's output with a single zero byte, the marker PaletteStreamDecoder
 * checks for.
 */
public class PaletteEncoder implements com.bumptech.glide.load.ResourceEncoder<android.support.v7.graphics.Palette> {
    private final com.bumptech.glide.load.ResourceEncoder<android.support.v7.graphics.Palette> encoder;

    public PaletteEncoder(com.bumptech.glide.load.ResourceEncoder<android.support.v7.graphics.Palette> encoder) {
        this.encoder = encoder;
    }

    @Override
    public String getId() {
        return PaletteEncoder.class.getSimpleName();
    }

    @Override
    public boolean encode(com.bumptech.glide.load.engine.Resource<android.support.v7.graphics.Palette> data, OutputStream os) {
        return writeWithMagic(data, os);
    }

    private boolean writeWithMagic(com.bumptech.glide.load.engine.Resource<android.support.v7.graphics.Palette> resource, OutputStream os) {
        try {
            // If writing the marker fails, this returns false instead of throwing.
            os.write(0);
            return encoder.encode(resource, os);
        } catch (IOException e) {
            return false;
        }
    }
}
