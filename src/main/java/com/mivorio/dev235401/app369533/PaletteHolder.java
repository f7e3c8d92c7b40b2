package com.mivorio.dev235401.app369533;

import android.support.v7.graphics.Palette;
import android.support.v7.graphics.Target;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Exists so the value can be written and read with object streams.
 */
final class PaletteHolder implements Serializable {
    Palette palette;

    /**
     * Maps each keyOf string to its target, for six constants of Target and all
     * eight PaletteTargets. Two targets with equal keys keep only the later put.
     */
    private static final Map<String, Target> keyToTarget;

    static {
        keyToTarget = new HashMap<>();
        keyToTarget.put(keyOf(Target.VIBRANT), Target.VIBRANT);
        keyToTarget.put(keyOf(Target.LIGHT_VIBRANT), Target.LIGHT_VIBRANT);
        keyToTarget.put(keyOf(Target.DARK_VIBRANT), Target.DARK_VIBRANT);
        keyToTarget.put(keyOf(Target.MUTED), Target.MUTED);
        keyToTarget.put(keyOf(Target.DARK_MUTED), Target.DARK_MUTED);
        keyToTarget.put(keyOf(Target.LIGHT_MUTED), Target.LIGHT_MUTED);

        keyToTarget.put(keyOf(PaletteTargets.FIRST), PaletteTargets.FIRST);
        keyToTarget.put(keyOf(PaletteTargets.SECOND), PaletteTargets.SECOND);
        keyToTarget.put(keyOf(PaletteTargets.THIRD), PaletteTargets.THIRD);
        keyToTarget.put(keyOf(PaletteTargets.FOURTH), PaletteTargets.FOURTH);
        keyToTarget.put(keyOf(PaletteTargets.FIFTH), PaletteTargets.FIFTH);
        keyToTarget.put(keyOf(PaletteTargets.SIXTH), PaletteTargets.SIXTH);
        keyToTarget.put(keyOf(PaletteTargets.SEVENTH), PaletteTargets.SEVENTH);
        keyToTarget.put(keyOf(PaletteTargets.EIGHTH), PaletteTargets.EIGHTH);
    }

    public PaletteHolder(Palette palette) {
        this.palette = palette;
    }

    /**
     * Palette is not Serializable: its swatches are written, then the key of each target it was
     * built for.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        List<Palette.Swatch> swatches = palette.getSwatches();
        out.writeInt(swatches.size());
        for (Palette.Swatch swatch : swatches) {
            out.writeInt(swatch.getRgb());
            out.writeInt(swatch.getPopulation());
        }
        List<Target> targets = palette.getTargets();
        out.writeInt(targets.size());
        for (Target target : targets)
            out.writeUTF(keyOf(target));
    }

    /**
     * Builds the palette again from the swatches for the same targets, so each target chooses the
     * swatch it chose before. A key of no known target is skipped.
     */
    private void readObject(ObjectInputStream in) throws IOException {
        List<Palette.Swatch> swatches = new ArrayList<>();
        for (int i = in.readInt(); i > 0; i--)
            swatches.add(new Palette.Swatch(in.readInt(), in.readInt()));
        Palette.Builder builder = new Palette.Builder(swatches).clearTargets();
        for (int i = in.readInt(); i > 0; i--) {
            Target target = keyToTarget.get(in.readUTF());
            if (target != null)
                builder.addTarget(target);
        }
        palette = builder.generate();
    }

    /**
     * Joins ten values of the target with underscores in a fixed order. Reordering them changes
     * every key.
     */
    private static String keyOf(Target target) {
        return target.isExclusive() + "_" +
                target.getPopulationWeight() + "_" +
                target.getLightnessWeight() + "_" +
                target.getMinimumLightness() + "_" +
                target.getTargetLightness() + "_" +
                target.getMaximumLightness() + "_" +
                target.getSaturationWeight() + "_" +
                target.getMinimumSaturation() + "_" +
                target.getTargetSaturation() + "_" +
                target.getMaximumSaturation();
    }
}
