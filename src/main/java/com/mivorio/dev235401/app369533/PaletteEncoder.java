package com.mivorio.dev235401.app369533;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Prefixes the wrapped encoder's output with a single zero byte, the marker PaletteStreamDecoder
 * checks for.
 */
public class PaletteEncoder implements com.bumptech.glide.load.f<android.support.v7.d.b> {
    private final com.bumptech.glide.load.f<android.support.v7.d.b> encoder;

    public PaletteEncoder(com.bumptech.glide.load.f<android.support.v7.d.b> encoder) {
        this.encoder = encoder;
    }

    @Override
    public String a() {
        return PaletteEncoder.class.getSimpleName();
    }

    @Override
    public boolean a(com.bumptech.glide.load.b.l<android.support.v7.d.b> data, OutputStream os) {
        return writeWithMagic(data, os);
    }

    private boolean writeWithMagic(com.bumptech.glide.load.b.l<android.support.v7.d.b> resource, OutputStream os) {
        try {
            // If writing the marker fails, this returns false instead of throwing.
            os.write(0);
            return encoder.a(resource, os);
        } catch (IOException e) {
            return false;
        }
    }
}
