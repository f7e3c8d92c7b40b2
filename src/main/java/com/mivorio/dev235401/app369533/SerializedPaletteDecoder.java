/*
 * Reads a PaletteHolder written with Java serialization and returns its palette as a Glide
 * resource; the requested width and height are ignored.
 */
package com.mivorio.dev235401.app369533;

import android.support.v7.graphics.Palette;

import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.SimpleResource;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;

public class SerializedPaletteDecoder implements ResourceDecoder<InputStream, Palette> {

    @Override
    public Resource<Palette> decode(InputStream source, int width, int height) throws IOException {
        return deserialize(source);
    }

    private static Resource<Palette> deserialize(InputStream source) throws IOException {
        try {
            // The stream must start at the object stream header; PaletteStreamDecoder consumes its
            // zero marker before calling here.
            PaletteHolder paletteHolder = (PaletteHolder) new ObjectInputStream(source).readObject();
            return new SimpleResource<>(paletteHolder.palette);
        } catch (Exception e) {
            // Any failure, including an unknown class or a failed cast, is rethrown as IOException
            // with its cause kept.
            throw new IOException("Cannot read palette", e);
        }
    }

    @Override
    public String getId() {
        return SerializedPaletteDecoder.class.getSimpleName();
    }

}
