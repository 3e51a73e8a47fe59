/*
 * A TextView that starts out in the rounded Arial face from the app's assets. Each of the three
 * constructors loads arialrounded.ttf and applies it right after the superclass setup, so views
 * made in code and views inflated from XML get the same face.
 */
package com.pribelor.miviphotovideomaker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class FontTextView extends TextView {

    public FontTextView(Context context) {
        super(context);
        String customfont = "arialrounded.ttf";
        // The font file must be present in assets. Every constructed view loads it again through
        // createFromAsset.
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), customfont);
        setTypeface(typeface);

    }

    public FontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        String customfont = "arialrounded.ttf";
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), customfont);
        setTypeface(typeface);

    }

    public FontTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        String customfont = "arialrounded.ttf";
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), customfont);
        setTypeface(typeface);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }
}
