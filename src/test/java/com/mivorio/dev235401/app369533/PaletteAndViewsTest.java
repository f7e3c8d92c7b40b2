/*
 * Checks that a Palette survives the app's cache round trip, and that the Glide module and custom
 * views are wired into the app. The first test decodes a generated PNG into a Palette with
 * PaletteStreamDecoder, encodes it with PaletteEncoder, then decodes those bytes with the same
 * decoder, so one decoder must accept both image data and the cached form. The second test finds
 * the module in the manifest and builds two screens to check the views their layouts use. NATIVE
 * graphics mode gives real pixels for drawing and PNG compression.
 */
package com.mivorio.dev235401.app369533;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.support.v7.graphics.Palette;
import android.support.v7.graphics.Target;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.load.resource.SimpleResource;
import com.bumptech.glide.load.resource.bitmap.StreamBitmapDecoder;
import com.bumptech.glide.module.GlideModule;
import com.bumptech.glide.module.ManifestParser;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PaletteAndViewsTest {
    /**
     * Fills the 40x40 bitmap with three blocks: the left 20x40 half, the top-right and the
     * bottom-right 20x20 squares. Each block gets a new Canvas because clipRect intersects with
     * the clip already on a canvas.
     */
    private static byte[] fourColourPng() {
        Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.clipRect(0, 0, 20, 40);
        canvas.drawColor(Color.rgb(255, 87, 34));
        canvas = new Canvas(bitmap);
        canvas.clipRect(20, 0, 40, 20);
        canvas.drawColor(Color.rgb(13, 71, 161));
        canvas = new Canvas(bitmap);
        canvas.clipRect(20, 20, 40, 40);
        canvas.drawColor(Color.rgb(200, 230, 201));
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // The quality hint does not apply to lossless PNG.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        return png.toByteArray();
    }

    @Test
    public void paletteWrittenToTheCacheReadsBackWithTheSameSwatchForEachTarget() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        PaletteStreamDecoder decoder = new PaletteStreamDecoder(new SerializedPaletteDecoder(), new StreamBitmapDecoder(context));
        Palette decoded = decoder.decode(new ByteArrayInputStream(fourColourPng()), 40, 40).get();
        // At least one swatch per colour block is expected.
        assertTrue(decoded.getSwatches().size() >= 3);

        ByteArrayOutputStream cache = new ByteArrayOutputStream();
        assertTrue(new PaletteEncoder(new SerializedPaletteEncoder()).encode(new SimpleResource<>(decoded), cache));
        // The cached form is expected to start with a zero byte, unlike a PNG, whose signature
        // starts with 0x89.
        assertEquals(0, cache.toByteArray()[0]);
        Palette cached = decoder.decode(new ByteArrayInputStream(cache.toByteArray()), 40, 40).get();

        List<Palette.Swatch> swatches = cached.getSwatches();
        // Swatches are compared in order by colour and population.
        assertEquals(decoded.getSwatches().size(), swatches.size());
        for (int i = 0; i < swatches.size(); i++) {
            assertEquals(decoded.getSwatches().get(i).getRgb(), swatches.get(i).getRgb());
            assertEquals(decoded.getSwatches().get(i).getPopulation(), swatches.get(i).getPopulation());
        }
        int chosen = 0;
        // For each target the two palettes must both pick a swatch of the same colour or both pick
        // none; chosen counts the targets that found one.
        for (Target target : PaletteTargets.ALL) {
            Palette.Swatch before = decoded.getSwatchForTarget(target);
            Palette.Swatch after = cached.getSwatchForTarget(target);
            assertEquals(before == null, after == null);
            if (before != null) {
                assertEquals(before.getRgb(), after.getRgb());
                chosen++;
            }
        }
        assertTrue(chosen >= 3);
    }

    @Test
    public void glideModuleIsRegisteredAndTheViewsDoWhatTheLayoutsNeed() {
        boolean registered = false;
        // ManifestParser builds the GlideModule classes declared as meta-data in the app manifest.
        for (GlideModule module : new ManifestParser(RuntimeEnvironment.getApplication()).parse())
            registered |= module instanceof GlideConfiguration;
        assertTrue(registered);

        Activity activity = Robolectric.buildActivity(Rss_1578009070_a57ea85949.class).setup().get();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.list);
        assertTrue(list instanceof DetachingRecyclerView && list.getAdapter() != null);
        ((ViewGroup) list.getParent()).removeView(list);
        assertNull(list.getAdapter());

        Activity photo = Robolectric.buildActivity(RSSPhotoContentActivity.class,
                new Intent().putExtra(RSSActivityBase.ENTRY_ID, 0L)).setup().get();
        View root = ((ViewGroup) photo.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(root instanceof MaxTextureSizeLinearLayout);
        root.draw(new Canvas(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888)));
        // a software canvas records no limits, and drawing stops after the first draw
        assertEquals(0, MaxTextureSize.width);
        assertTrue(root.willNotDraw());
    }
}
