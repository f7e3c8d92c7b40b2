package com.mivorio.dev235401.app369533;

import com.bumptech.glide.load.resource.SimpleResource;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;

/**
 * Reads a PaletteHolder in the Java serialization format that SerializedPaletteEncoder writes. The
 * width and height arguments are ignored.
 */
public class SerializedPaletteDecoder implements com.bumptech.glide.load.ResourceDecoder<InputStream, android.support.v7.graphics.Palette> {

    @Override
    public com.bumptech.glide.load.engine.Resource<android.support.v7.graphics.Palette> decode(InputStream source, int width, int height) throws IOException {
        return deserialize(source);
    }

    private static com.bumptech.glide.load.engine.Resource<android.support.v7.graphics.Palette> deserialize(InputStream source) throws IOException {
        try {
            PaletteHolder paletteHolder = (PaletteHolder) new ObjectInputStream(source).readObject();
            return new SimpleResource<>(paletteHolder.palette);
        } catch (Exception e) {
            throw new IOException("Cannot read palette", e);
        }
    }

    @Override
    public String getId() {
        return SerializedPaletteDecoder.class.getSimpleName();
    }

}
