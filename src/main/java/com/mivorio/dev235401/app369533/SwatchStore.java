package com.mivorio.dev235401.app369533;

/**
 * Stores and looks up values by an int key.
 */
public interface SwatchStore {
    public android.support.v7.graphics.Palette getSwatch(int key);
    public void putSwatch(int key, android.support.v7.graphics.Palette swatch);
}
