/*
 * A text span that draws and measures its characters with a font loaded from the app's assets
 * under "fonts/", and turns on subpixel text positioning in both passes. Loaded typefaces go into
 * a static cache keyed by file name, so spans made with the same name share one Typeface.
 */
package com.weltavel.rhymebuilder;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;
import android.util.LruCache;

public class CustomFontSpan extends MetricAffectingSpan {
    private Typeface typeface;

    /**
     * Shared by every instance and holds up to 12 typefaces; once full, the least recently used
     * one is dropped.
     */
    private static LruCache<String, Typeface> typefaceCache = new LruCache<>(12);

    public CustomFontSpan(Context context, String typefaceName) {
        typeface = typefaceCache.get(typefaceName);
        if (typeface == null) {
            // not cached yet, so load the font with that name from the fonts folder in assets
            typeface = Typeface.createFromAsset(context.getApplicationContext().getAssets(),
                    String.format("fonts/%s", typefaceName));
            typefaceCache.put(typefaceName, typeface);
        }
    }


    @Override public void updateDrawState(TextPaint drawState) {
        drawState.setTypeface(typeface);
        drawState.setFlags(drawState.getFlags() | Paint.SUBPIXEL_TEXT_FLAG);
    }

    @Override public void updateMeasureState(TextPaint paint) {
        paint.setTypeface(typeface);
        paint.setFlags(paint.getFlags() | Paint.SUBPIXEL_TEXT_FLAG);
    }



}
