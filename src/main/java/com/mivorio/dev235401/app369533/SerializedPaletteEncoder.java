/*
 * Writes a palette as a serialized PaletteHolder, the format SerializedPaletteDecoder reads back;
 * PaletteHolder does the field-by-field writing.
 */
package com.mivorio.dev235401.app369533;

import android.support.v7.graphics.Palette;

import com.bumptech.glide.load.ResourceEncoder;
import com.bumptech.glide.load.engine.Resource;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.OutputStream;

public class SerializedPaletteEncoder implements ResourceEncoder<Palette> {
    @Override
    public String getId() {
        return SerializedPaletteEncoder.class.getSimpleName();
    }

    @Override
    public boolean encode(Resource<Palette> data, OutputStream os) {
        return serialize(data, os);
    }

    private static boolean serialize(Resource<Palette> resource, OutputStream os) {
        PaletteHolder paletteHolder = new PaletteHolder(resource.get());
        try {
            ObjectOutputStream oos = new ObjectOutputStream(os);
            oos.writeObject(paletteHolder);
            // Flushing pushes the buffered object data into os before success is reported; os
            // itself is not closed here.
            oos.flush();
            return true;
        } catch (IOException e) {
            // An IOException is reported as false instead of being thrown.
            return false;
        }
    }
}
