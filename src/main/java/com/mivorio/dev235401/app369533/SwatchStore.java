/*
 * Stores and looks up palettes by an int key.
 */
package com.mivorio.dev235401.app369533;

import android.support.v7.graphics.Palette;

public interface SwatchStore {
    public Palette getPalette(int key);
    public void putPalette(int key, Palette palette);
}
