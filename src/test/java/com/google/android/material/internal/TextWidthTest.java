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

/** Job 9: m_2 measures text with its paint, caches the width, and follows text appearances. */
@RunWith(RobolectricTestRunner.class)
public class TextWidthTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private int changes;
    private int stateChanges;
    private final m_2.b_2 delegate = new m_2.b_2() {
        @Override
        public int[] getState() {
            return new int[] {android.R.attr.state_enabled};
        }

        @Override
        public boolean onStateChange(int[] state) {
            stateChanges++;
            return false;
        }

        @Override
        public void a() {
            changes++;
        }
    };
    private final m_2 helper = new m_2(delegate);

    /** Keeps the font callback that m_2 hands in, to answer it later. */
    private static class Appearance extends TextAppearance {
        TextAppearanceFontCallback callback;

        Appearance(Context context) {
            super(context, R.style.TextAppearance_AppCompat_Large);
        }

        @Override
        public void updateMeasureState(Context context, TextPaint paint, TextAppearanceFontCallback callback) {
            this.callback = callback;
            super.updateMeasureState(context, paint, callback);
        }
    }

    private float measured(String text) {
        return helper.e().measureText(text);
    }

    @Test
    public void widthIsCachedUntilMarkedStale() {
        assertEquals(measured("wide text"), helper.f("wide text"), 0);
        assertEquals(measured("wide text"), helper.f("x"), 0);
        helper.i(true);
        assertEquals(measured("x"), helper.f("x"), 0);
    }

    @Test
    public void appearanceSetsThePaintAndTellsTheDelegate() {
        helper.f("x");
        Appearance appearance = new Appearance(context);
        helper.h(appearance, context);
        assertEquals(appearance.textSize, helper.e().getTextSize(), 0);
        assertEquals(measured("wide text"), helper.f("wide text"), 0);
        assertEquals(1, changes);
        assertEquals(1, stateChanges);

        // The same appearance again changes nothing.
        helper.h(appearance, context);
        assertEquals(1, changes);
    }

    @Test
    public void onlyAFontThatArrivesLaterOrFailsMarksTheWidthStale() {
        Appearance appearance = new Appearance(context);
        helper.h(appearance, context);
        changes = 0;
        helper.f("x");

        appearance.callback.onFontRetrieved(Typeface.DEFAULT, true);
        assertEquals(0, changes);
        assertEquals(measured("x"), helper.f("wide text"), 0);

        appearance.callback.onFontRetrieved(Typeface.DEFAULT, false);
        assertEquals(1, changes);
        assertEquals(measured("wide text"), helper.f("wide text"), 0);

        appearance.callback.onFontRetrievalFailed(1);
        assertEquals(2, changes);
        assertEquals(measured("x"), helper.f("x"), 0);
    }
}
