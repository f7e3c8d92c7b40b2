package com.mivorio.dev235401.app369533;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Exists so the value can be written and read with object streams.
 */
final class PaletteHolder implements Serializable {
    android.support.v7.d.b palette;

    /**
     * Maps each keyOf string to its target, for six constants of android.support.v7.d.c and all
     * eight PaletteTargets. Two targets with equal keys keep only the later put.
     */
    private static final Map<String, android.support.v7.d.c> keyToSwatch;

    static {
        keyToSwatch = new HashMap<>();
        keyToSwatch.put(keyOf(android.support.v7.d.c.b), android.support.v7.d.c.b);
        keyToSwatch.put(keyOf(android.support.v7.d.c.a), android.support.v7.d.c.a);
        keyToSwatch.put(keyOf(android.support.v7.d.c.c), android.support.v7.d.c.c);
        keyToSwatch.put(keyOf(android.support.v7.d.c.e), android.support.v7.d.c.e);
        keyToSwatch.put(keyOf(android.support.v7.d.c.f), android.support.v7.d.c.f);
        keyToSwatch.put(keyOf(android.support.v7.d.c.d), android.support.v7.d.c.d);

        keyToSwatch.put(keyOf(PaletteTargets.FIRST), PaletteTargets.FIRST);
        keyToSwatch.put(keyOf(PaletteTargets.SECOND), PaletteTargets.SECOND);
        keyToSwatch.put(keyOf(PaletteTargets.THIRD), PaletteTargets.THIRD);
        keyToSwatch.put(keyOf(PaletteTargets.FOURTH), PaletteTargets.FOURTH);
        keyToSwatch.put(keyOf(PaletteTargets.FIFTH), PaletteTargets.FIFTH);
        keyToSwatch.put(keyOf(PaletteTargets.SIXTH), PaletteTargets.SIXTH);
        keyToSwatch.put(keyOf(PaletteTargets.SEVENTH), PaletteTargets.SEVENTH);
        keyToSwatch.put(keyOf(PaletteTargets.EIGHTH), PaletteTargets.EIGHTH);
    }

    public PaletteHolder(android.support.v7.d.b palette) {
        this.palette = palette;
    }

    /**
     * Joins ten fields with underscores in a fixed order: j, i[2], i[1], h[0], h[1], h[2], i[0],
     * g[0], g[1], g[2]. Reordering them changes every key.
     */
    private static String keyOf(android.support.v7.d.c swatch) {
        return swatch.j + "_" +
                swatch.i[2] + "_" +
                swatch.i[1] + "_" +
                swatch.h[0] + "_" +
                swatch.h[1] + "_" +
                swatch.h[2] + "_" +
                swatch.i[0] + "_" +
                swatch.g[0] + "_" +
                swatch.g[1] + "_" +
                swatch.g[2];
    }
}
