package com.mivorio.dev235401.app369533;

/**
 * The largest bitmap a hardware canvas draws, as MaxTextureSizeLinearLayout records it; 0 until
 * then.
 */
final class MaxTextureSize {
    static int width;
    static int height;

    private MaxTextureSize() {
    }
}
