package com.google.android.material.internal;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextPaint;

import com.google.android.material.resources.TextAppearance;
import com.google.android.material.resources.TextAppearanceFontCallback;

import java.lang.ref.WeakReference;

public class m_2 {
  private float c;
  private final TextPaint a = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
  private final TextAppearanceFontCallback b = new TextAppearanceFontCallback() {
    @Override
    public void onFontRetrievalFailed(int reason) {
      m_2.this.d = true;
      final b_2 delegate = m_2.this.e.get();
      if (delegate != null) {
        delegate.a();
      }
    }

    @Override
    public void onFontRetrieved(Typeface tf, boolean fontResolvedSynchronously) {
      // A font resolved synchronously is ignored (h() already marked the width stale); only a font
      // that arrives later, or a failure, marks the width stale and notifies the delegate.
      if (fontResolvedSynchronously) return;

      m_2.this.d = true;
      final b_2 delegate = m_2.this.e.get();
      if (delegate != null) {
        delegate.a();
      }
    }
  };
  private boolean d = true;
  /**
   * Held weakly so this helper does not keep its delegate alive; delegate calls are skipped once
   * it is gone.
   */
  private WeakReference<b_2> e;

  private TextAppearance f;

  public m_2(b_2 callback) {
    this.e = new WeakReference<>(null);
    g(callback);
  }

  private float c(CharSequence text) {
    return text == null
            ? 0
            : a.measureText(text, 0, text.length());
  }

  public TextAppearance d() {
    return f;
  }

  public TextPaint e() {
    return a;
  }

  /**
   * Returns the cached width while d is false, ignoring text; call i(true) before measuring a
   * different string.
   */
  public float f(String text) {
    if (!d) {
      return c;
    }

    c = c(text);
    d = false;

    return c;
  }

  public void g(b_2 callback) {
    this.e = new WeakReference<>(callback);
  }

  public void h(TextAppearance textAppearance, Context context) {
    if (this.f != textAppearance) {
      this.f = textAppearance;
      if (textAppearance != null) {
        textAppearance.updateMeasureState(context, a, b);

        // Copied between the two updates so updateDrawState sees the delegate's current drawable
        // state.
        final b_2 delegate = e.get();
        if (delegate != null) {
          a.drawableState = delegate.getState();
        }

        textAppearance.updateDrawState(context, a, b);
        d = true;
      }

      final b_2 delegate = e.get();
      if (delegate != null) {
        delegate.a();
        delegate.onStateChange(delegate.getState());
      }
    }
  }

  public void i(boolean textSizeDirty) {
    this.d = textSizeDirty;
  }

  public void j(Context context) {
    f.updateDrawState(context, a, b);
  }

  public interface b_2 {
    int[] getState();

    boolean onStateChange(int[] state);

    void a();
  }
}
