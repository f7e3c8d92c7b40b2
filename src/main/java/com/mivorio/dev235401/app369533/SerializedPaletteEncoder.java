package com.mivorio.dev235401.app369533;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.OutputStream;

/**
 * Wraps the resource's value in a PaletteHolder and writes it with Java serialization, the format
 * SerializedPaletteDecoder reads.
 */
public class SerializedPaletteEncoder implements com.bumptech.glide.load.ResourceEncoder<android.support.v7.graphics.Palette> {
    @Override
    public String getId() {
        return SerializedPaletteEncoder.class.getSimpleName();
    }

    @Override
    public boolean encode(com.bumptech.glide.load.engine.Resource<android.support.v7.graphics.Palette> data, OutputStream os) {
        return serialize(data, os);
    }

    private static boolean serialize(com.bumptech.glide.load.engine.Resource<android.support.v7.graphics.Palette> resource, OutputStream os) {
        PaletteHolder paletteHolder = new PaletteHolder(resource.get());
        try {
            ObjectOutputStream oos = new ObjectOutputStream(os);
            oos.writeObject(paletteHolder);
            // Flush so the data reaches os before returning. os is not closed here and stays with
            // the caller.
            oos.flush();
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
