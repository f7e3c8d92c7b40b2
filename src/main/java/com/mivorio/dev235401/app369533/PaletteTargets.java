package com.mivorio.dev235401.app369533;

import android.support.v7.graphics.Target;

/**
 * The eight targets a list image's palette is built for, in the order a card takes its colour.
 * Their weights add up to exactly 1, so Palette's normalising leaves them, and with them
 * PaletteHolder's keys, unchanged.
 */
final class PaletteTargets {
    static final Target FIRST = target(0.35f, 1f, 1f, 0.3f, 0.5f, 0.7f, true);
    static final Target SECOND = target(0.35f, 1f, 1f, 0.55f, 0.74f, 1f, true);
    static final Target THIRD = target(0.35f, 1f, 1f, 0f, 0.26f, 0.45f, true);
    static final Target FOURTH = target(0f, 0.3f, 0.4f, 0.3f, 0.5f, 0.7f, true);
    static final Target FIFTH = target(0f, 0.3f, 0.4f, 0.55f, 0.74f, 1f, true);
    static final Target SIXTH = target(0f, 0.3f, 0.4f, 0f, 0.26f, 0.45f, true);
    static final Target SEVENTH = target(0f, 0.5f, 1f, 0f, 0.15f, 0.3f, false);
    static final Target EIGHTH = target(0f, 0.5f, 1f, 0.7f, 0.85f, 1f, false);

    static final Target[] ALL = {FIRST, SECOND, THIRD, FOURTH, FIFTH, SIXTH, SEVENTH, EIGHTH};

    private PaletteTargets() {
    }

    private static Target target(float minSaturation, float saturation, float maxSaturation,
                                 float minLightness, float lightness, float maxLightness, boolean exclusive) {
        return new Target.Builder()
                .setMinimumSaturation(minSaturation)
                .setTargetSaturation(saturation)
                .setMaximumSaturation(maxSaturation)
                .setMinimumLightness(minLightness)
                .setTargetLightness(lightness)
                .setMaximumLightness(maxLightness)
                .setSaturationWeight(0.25f)
                .setLightnessWeight(0.5f)
                .setPopulationWeight(0.25f)
                .setExclusive(exclusive)
                .build();
    }
}
