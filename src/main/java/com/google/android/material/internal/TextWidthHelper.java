/*
 * Measures text with a TextPaint that it owns, and caches the width until something marks it
 * stale: setTextWidthDirty, a new text appearance, or a font that arrives later or fails to load.
 * A text appearance writes its measuring and drawing attributes into the paint. Appearance changes
 * and the font callbacks then call onTextSizeChange on the delegate so it can measure again. The
 * delegate is held weakly and also supplies the drawable state that the paint is given.
 */
package com.google.android.material.internal;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextPaint;

import com.google.android.material.resources.TextAppearance;
import com.google.android.material.resources.TextAppearanceFontCallback;

import java.lang.ref.WeakReference;

public class TextWidthHelper {
  /**
   * The last measured width, which is meaningful only while textWidthDirty is false.
   */
  private float textWidth;
  private final TextPaint textPaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
  private final TextAppearanceFontCallback fontCallback = new TextAppearanceFontCallback() {
    @Override
    public void onFontRetrievalFailed(int reason) {
      // Marked stale even though no font arrived, so the next measure uses whatever typeface the
      // paint holds now.
      TextWidthHelper.this.textWidthDirty = true;
      final TextDrawableDelegate delegate = TextWidthHelper.this.delegateReference.get();
      if (delegate != null) {
        delegate.onTextSizeChange();
      }
    }

    @Override
    public void onFontRetrieved(Typeface tf, boolean fontResolvedSynchronously) {
      // A font resolved synchronously is ignored (setTextAppearance() already marked the width
      // stale); only a later font, or a failure, marks the width stale and notifies the delegate.
      if (fontResolvedSynchronously) return;

      TextWidthHelper.this.textWidthDirty = true;
      final TextDrawableDelegate delegate = TextWidthHelper.this.delegateReference.get();
      if (delegate != null) {
        delegate.onTextSizeChange();
      }
    }
  };
  /**
   * Starts true, so the first getTextWidth call always measures.
   */
  private boolean textWidthDirty = true;
  /**
   * Held weakly so this helper does not keep its delegate alive; delegate calls are skipped once
   * it is gone.
   */
  private WeakReference<TextDrawableDelegate> delegateReference;

  private TextAppearance textAppearance;

  public TextWidthHelper(TextDrawableDelegate delegate) {
    this.delegateReference = new WeakReference<>(null);
    setDelegate(delegate);
  }

  private float calculateTextWidth(CharSequence text) {
    // Null text measures as 0. Any other text is measured with the paint as it stands, so the
    // appearance set last decides its size and typeface.
    return text == null
            ? 0
            : textPaint.measureText(text, 0, text.length());
  }

  public TextAppearance getTextAppearance() {
    return textAppearance;
  }

  public TextPaint getTextPaint() {
    return textPaint;
  }

  /**
   * Returns the cached width while textWidthDirty is false, ignoring text; call
   * setTextWidthDirty(true) before measuring a different string.
   */
  public float getTextWidth(String text) {
    if (!textWidthDirty) {
      return textWidth;
    }

    // Measured only when stale, then cached. For example, after the width of "a" is cached,
    // getTextWidth("wide") still returns the width of "a" until the width is marked stale.
    textWidth = calculateTextWidth(text);
    textWidthDirty = false;

    return textWidth;
  }

  public void setDelegate(TextDrawableDelegate delegate) {
    // A null delegate is allowed. Every read checks get() for null, so the delegate calls are
    // skipped.
    this.delegateReference = new WeakReference<>(delegate);
  }

  public void setTextAppearance(TextAppearance textAppearance, Context context) {
    // Compared by identity: passing the same appearance object again does nothing, not even the
    // delegate calls. Passing null clears the appearance and still notifies the delegate.
    if (this.textAppearance != textAppearance) {
      this.textAppearance = textAppearance;
      if (textAppearance != null) {
        // fontCallback goes in here so that a font resolved after this call can still mark the
        // width stale.
        textAppearance.updateMeasureState(context, textPaint, fontCallback);

        // Copied between the two updates so updateDrawState sees the delegate's current drawable
        // state.
        final TextDrawableDelegate delegate = delegateReference.get();
        if (delegate != null) {
          textPaint.drawableState = delegate.getState();
        }

        textAppearance.updateDrawState(context, textPaint, fontCallback);
        // Marked stale only after both updates, so the next getTextWidth measures with the updated
        // paint.
        textWidthDirty = true;
      }

      // This block runs for a null appearance too. onStateChange is handed the delegate's own
      // current state.
      final TextDrawableDelegate delegate = delegateReference.get();
      if (delegate != null) {
        delegate.onTextSizeChange();
        delegate.onStateChange(delegate.getState());
      }
    }
  }

  public void setTextWidthDirty(boolean textWidthDirty) {
    this.textWidthDirty = textWidthDirty;
  }

  public void updateTextPaintDrawState(Context context) {
    // Precondition: a non-null appearance must have been set with setTextAppearance first.
    textAppearance.updateDrawState(context, textPaint, fontCallback);
  }

  public interface TextDrawableDelegate {
    int[] getState();

    boolean onStateChange(int[] state);

    void onTextSizeChange();
  }
}
