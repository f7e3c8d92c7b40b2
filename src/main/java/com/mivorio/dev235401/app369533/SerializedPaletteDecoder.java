package com.mivorio.dev235401.app369533;

import com.bumptech.glide.load.resource.c_2;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;

/**
 * Reads a PaletteHolder in the Java serialization format that SerializedPaletteEncoder writes. The
 * width and height arguments are ignored.
 */
public class SerializedPaletteDecoder implements com.bumptech.glide.load.e<InputStream, android.support.v7.d.b> {

    @Override
    public com.bumptech.glide.load.b.l<android.support.v7.d.b> a(InputStream source, int width, int height) throws IOException {
        return deserialize(source);
    }

    private static com.bumptech.glide.load.b.l<android.support.v7.d.b> deserialize(InputStream source) throws IOException {
        try {
            PaletteHolder paletteHolder = (PaletteHolder) new ObjectInputStream(source).readObject();
            return new c_2<>(paletteHolder.palette);
        } catch (Exception e) {
            throw new IOException("Cannot read palette", e);
        }
    }

    @Override
    public String a() {
        return SerializedPaletteDecoder.class.getSimpleName();
    }

}
