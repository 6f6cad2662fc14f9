/*
 * Draws a square checkbox whose look follows the view's checked state. onStateChange scans the
 * state set for state_checked and invalidates only on a change. draw then paints either a filled
 * rounded box with a tick or an outlined box. All sizes are fixed at construction from the display
 * density, and draw uses only the bounds' left and top, so the box never stretches to fit the
 * bounds.
 */
package app.ui;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import com.belvetra.R;

public final class CheckMarkDrawable extends Drawable {

    public final float density;

    public final int fillColor;

    public final Paint paint;

    public final Path path;

    public final float radius;

    public final RectF rect;
    public final int size;

    public final float strokeWidth;
    public final int uncheckedColor;

    public boolean checked = false;

    // Kept apart from the paint, whose alpha each setColor resets.
    public int alpha = 255;

    public final int checkColor = -1;

    /**
     * Example: sizeDp 20 at density 2 gives a 40 px box, a 3 px stroke and a 6 px corner radius.
     */
    public CheckMarkDrawable(Context context, float sizeDp) {
        float density = context.getResources().getDisplayMetrics().density;
        this.density = density;
        // The cast truncates: 18.5 dp at density 1.5 is 27.75, stored as 27.
        this.size = (int) (sizeDp * density);
        this.strokeWidth = 1.5f * density;
        this.radius = 3.0f * density;
        this.fillColor = context.getColor(R.color.task_checkbox_checked);
        this.uncheckedColor = -9079435;
        this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.path = new Path();
        this.rect = new RectF();
    }

    @Override
    public final void draw(Canvas canvas) {
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        Rect bounds = getBounds();
        Intrinsics.checkNotNullExpressionValue(bounds, "getBounds(...)");
        float strokeWidth = this.strokeWidth;
        float left = bounds.left;
        // The box is drawn 1.5 dp above the bounds' top edge.
        float top = bounds.top - this.density * 1.5f;
        float size = this.size;
        float right = left + size;
        float bottom = top + size;
        float radius = this.radius;
        RectF rectF = this.rect;
        rectF.set(left, top, right, bottom);
        Paint paint = this.paint;
        // Checked: filled box with a tick; unchecked: outlined box
        if (this.checked) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(this.fillColor);
            paint.setAlpha(this.alpha);
            canvas.drawRoundRect(rectF, radius, radius, paint);
            // For a 40 px box the inset is 8.8, so the tick runs from (left+8.8, top+20.8) to
            // (left+16.8, bottom-8.8) to (right-8.8, top+8.8), stroked at 1.3 times the outline
            // width.
            float inset = 0.22f * size;
            Path path = this.path;
            path.reset();
            path.moveTo(left + inset, 0.52f * size + top);
            path.lineTo(size * 0.42f + left, bottom - inset);
            path.lineTo(right - inset, top + inset);
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(this.checkColor);
            paint.setAlpha(this.alpha);
            paint.setStrokeWidth(strokeWidth * 1.3f);
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setStrokeJoin(Paint.Join.ROUND);
            canvas.drawPath(path, paint);
            return;
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(this.uncheckedColor);
        paint.setAlpha(this.alpha);
        paint.setStrokeWidth(strokeWidth);
        canvas.drawRoundRect(rectF, radius, radius, paint);
    }

    @Override
    public final int getIntrinsicHeight() {
        return this.size;
    }

    @Override
    public final int getIntrinsicWidth() {
        return this.size;
    }

    @Override
    public final int getOpacity() {
        return -3;
    }

    @Override
    public final boolean isStateful() {
        // Returning true makes the framework deliver state changes to onStateChange.
        return true;
    }

    @Override
    public final boolean onStateChange(int[] state) {
        Intrinsics.checkNotNullParameter(state, "state");
        int length = state.length;
        int index = 0;
        while (true) {
            if (index >= length) {
                index = -1;
                break;
            }
            if (android.R.attr.state_checked == state[index]) {
                break;
            }
            index++;
        }
        boolean isChecked = index >= 0;
        // An unchanged state falls back to the superclass, so repeated identical state sets cause
        // no redraw.
        if (this.checked == isChecked) {
            return super.onStateChange(state);
        }
        this.checked = isChecked;
        invalidateSelf();
        return true;
    }

    @Override
    public final void setAlpha(int alpha) {
        // The stored value is reapplied after each setColor in draw.
        this.alpha = alpha;
        this.paint.setAlpha(alpha);
    }

    @Override
    public final void setColorFilter(ColorFilter colorFilter) {
        // The filter stays on the shared paint, so it applies to the box and the tick alike.
        this.paint.setColorFilter(colorFilter);
    }
}
