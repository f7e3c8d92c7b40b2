package com.mivorio.dev235401.app369533;

/**
 * Colours set for the whole app; 0 leaves each screen its theme's colour.
 */
final class ThemeColors {
    static int primaryColor = 0;

    private ThemeColors() {
    }
}
