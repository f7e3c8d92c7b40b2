/*
 * Receives a generated palette, either alone or with a view and a parent hash code.
 */
package com.mivorio.dev235401.app369533;

import android.support.v7.graphics.Palette;
import android.view.View;

public interface PaletteListener {
    void onPaletteReady(Palette palette);
    void onPaletteReady(Palette palette, View view, int parentHashCode);
}
