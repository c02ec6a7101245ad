/*
 * Robolectric tests of TextWidthHelper: width caching, applying a text appearance to the paint,
 * and which font callbacks mark the width stale. A delegate counts its onTextSizeChange and
 * onStateChange calls. An Appearance subclass keeps the font callback that the helper passes in,
 * so a test can fire it by hand. Expected widths are measured with the helper's own paint, so they
 * follow whatever size and typeface the paint holds at that moment.
 */
package com.google.android.material.internal;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextPaint;

import com.google.android.material.resources.TextAppearance;
import com.google.android.material.resources.TextAppearanceFontCallback;
import com.lordalor.footballwallpapershd4k.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** TextWidthHelper measures text with its paint, caches the width, and follows text appearances. */
@RunWith(RobolectricTestRunner.class)
public class TextWidthTest {

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * JUnit makes a new instance for each test, so both counters start at 0 in every test.
     */
    private int changes;
    private int stateChanges;
    private final TextWidthHelper.TextDrawableDelegate delegate = new TextWidthHelper.TextDrawableDelegate() {
        @Override
        public int[] getState() {
            // Always the enabled state, so the paint is given the same drawable state on every
            // call.
            return new int[] {android.R.attr.state_enabled};
        }

        @Override
        public boolean onStateChange(int[] state) {
            stateChanges++;
            return false;
        }

        @Override
        public void onTextSizeChange() {
            changes++;
        }
    };
    private final TextWidthHelper helper = new TextWidthHelper(delegate);

    /** Keeps the font callback that the helper hands in, to answer it later. */
    private static class Appearance extends TextAppearance {
        TextAppearanceFontCallback callback;

        Appearance(Context context) {
            super(context, R.style.TextAppearance_AppCompat_Large);
        }

        @Override
        public void updateMeasureState(Context context, TextPaint paint, TextAppearanceFontCallback callback) {
            this.callback = callback;
            // Calls through to the real method, so the paint is still really updated.
            super.updateMeasureState(context, paint, callback);
        }
    }

    private float measured(String text) {
        // Reads the paint as it is now, so call it only after the appearance change under test.
        return helper.getTextPaint().measureText(text);
    }

    @Test
    public void widthIsCachedUntilMarkedStale() {
        assertEquals(measured("wide text"), helper.getTextWidth("wide text"), 0);
        // Not stale, so the cached width of "wide text" comes back even though "x" is passed.
        assertEquals(measured("wide text"), helper.getTextWidth("x"), 0);
        helper.setTextWidthDirty(true);
        assertEquals(measured("x"), helper.getTextWidth("x"), 0);
    }

    @Test
    public void appearanceSetsThePaintAndTellsTheDelegate() {
        // A width is cached first, so a matching width later shows that setTextAppearance marked
        // it stale.
        helper.getTextWidth("x");
        Appearance appearance = new Appearance(context);
        helper.setTextAppearance(appearance, context);
        assertEquals(appearance.textSize, helper.getTextPaint().getTextSize(), 0);
        assertEquals(measured("wide text"), helper.getTextWidth("wide text"), 0);
        // Exactly one of each comes from the single setTextAppearance call.
        assertEquals(1, changes);
        assertEquals(1, stateChanges);

        // The same appearance again changes nothing.
        helper.setTextAppearance(appearance, context);
        assertEquals(1, changes);
    }

    @Test
    public void onlyAFontThatArrivesLaterOrFailsMarksTheWidthStale() {
        Appearance appearance = new Appearance(context);
        helper.setTextAppearance(appearance, context);
        // Reset so that only the callbacks fired below are counted.
        changes = 0;
        // Caches the width of "x" under the appearance's paint.
        helper.getTextWidth("x");

        appearance.callback.onFontRetrieved(Typeface.DEFAULT, true);
        assertEquals(0, changes);
        // Still the cached width of "x": a synchronous font neither marks the width stale nor
        // notifies the delegate.
        assertEquals(measured("x"), helper.getTextWidth("wide text"), 0);

        appearance.callback.onFontRetrieved(Typeface.DEFAULT, false);
        assertEquals(1, changes);
        // A later font marked the width stale, so "wide text" is measured and cached now.
        assertEquals(measured("wide text"), helper.getTextWidth("wide text"), 0);

        appearance.callback.onFontRetrievalFailed(1);
        assertEquals(2, changes);
        // A failure also marks the width stale, so "x" is measured again and no longer matches the
        // cached "wide text" width.
        assertEquals(measured("x"), helper.getTextWidth("x"), 0);
    }
}
