/*
 * A text span that loads a font from the app's assets once, when it is constructed. It then
 * applies that font both when text is measured and when it is drawn.
 */
package com.galdelin.apps.learn.i;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

/**
 * Draws the text it covers in a font from the assets.
 */
public class CustomTypefaceSpan extends MetricAffectingSpan {
    private final Typeface typeface;

    public CustomTypefaceSpan(Context context, String fontName) {
        // Each new span reads the font file again, so creating one per character or per bind
        // repeats that load.
        typeface = Typeface.createFromAsset(context.getAssets(), fontName);
    }

    @Override
    public void updateDrawState(TextPaint paint) {
        // Setting the typeface for drawing alone would draw glyphs whose widths differ from those
        // measured for layout; updateMeasureState keeps the two in step.
        paint.setTypeface(typeface);
    }

    @Override
    public void updateMeasureState(TextPaint paint) {
        paint.setTypeface(typeface);
    }
}
