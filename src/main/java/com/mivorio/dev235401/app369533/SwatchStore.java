package com.mivorio.dev235401.app369533;

/**
 * Stores and looks up values by an int key.
 */
public interface SwatchStore {
    public android.support.v7.graphics.Palette getPalette(int key);
    public void putPalette(int key, android.support.v7.graphics.Palette palette);
}
