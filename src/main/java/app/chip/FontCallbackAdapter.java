/*
 * Receives async font results and routes them by kind: kind 0 treats the target as a Chip, and any
 * other kind treats it as a TextLayoutHelper. For a Chip, a retrieved font re-applies the text and
 * requests layout and redraw, while a failure is ignored. For a TextLayoutHelper, both a failure
 * and an uncached success mark the text width dirty and, when a delegate is present, tell its
 * ChipContentDrawable to react to the size change and redraw.
 */
package app.chip;

import android.graphics.Typeface;

import com.google.android.material.chip.Chip;

import font.FontCallback;
import text.TextLayoutHelper;
import text.TextSizeDelegate;

public final class FontCallbackAdapter extends FontCallback {
    public final Object target;
    /**
     * Must agree with the runtime type of target, or the casts below throw ClassCastException.
     */
    public final int kind;

    public FontCallbackAdapter(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    // Intentionally empty; never called.
    private void noOp(int reason) {
    }

    @Override
    public void onFontRetrieved(Typeface typeface, boolean fromCache) {
        // kind 0: target is a Chip; otherwise target is a TextLayoutHelper.
        if (kind != 0) {
            TextLayoutHelper textHelper;
            // A font served from cache skips the refresh entirely, leaving textWidthDirty
            // unchanged.
            if (!fromCache) {
                textHelper = (TextLayoutHelper) target;
                textHelper.textWidthDirty = true;
                TextSizeDelegate state = (TextSizeDelegate) textHelper.delegate.get();
                if (state != null) {
                    // The delegate is cast to ChipContentDrawable; any other TextSizeDelegate
                    // would throw here.
                    ChipContentDrawable drawable = (ChipContentDrawable) state;
                    drawable.onTextSizeChange();
                    drawable.invalidateSelf();
                }
            }
        } else {
            ChipContentDrawable drawable;
            Chip chip = (Chip) target;
            drawable = chip.f;
            // The drawable's text is used when shouldDrawText is set; otherwise the chip's current
            // text is set again.
            chip.setText(drawable.shouldDrawText ? drawable.text : chip.getText());
            chip.requestLayout();
            chip.invalidate();
        }
    }

    @Override
    public void onFontRetrievalFailed(int reason) {
        TextLayoutHelper textHelper;
        // For non-chip kinds, a failure runs the same refresh as an uncached success.
        if (this.kind == 0) {
            // sub-case not handled here
            return;
        }
        textHelper = (TextLayoutHelper) target;
        textHelper.textWidthDirty = true;
        TextSizeDelegate state = (TextSizeDelegate) textHelper.delegate.get();
        if (state != null) {
            ChipContentDrawable drawable = (ChipContentDrawable) state;
            drawable.onTextSizeChange();
            drawable.invalidateSelf();
        }
    }
}
