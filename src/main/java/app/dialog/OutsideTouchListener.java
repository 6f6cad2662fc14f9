/*
 * Hit-tests each touch on a dialog's decor view against the content view shifted by the dialog's
 * left and top margins. Touches inside return false so normal dispatch continues. Touches outside
 * reach the dialog as a copy, with ACTION_UP rewritten to ACTION_OUTSIDE.
 */
package app.dialog;

import android.app.Dialog;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

public final class OutsideTouchListener implements View.OnTouchListener {

    public final Dialog dialog;

    public final int left;

    public final int top;

    public OutsideTouchListener(Dialog dialog, Rect rect) {
        this.dialog = dialog;
        this.left = rect.left;
        this.top = rect.top;
        ViewConfiguration.get(dialog.getContext()).getScaledWindowTouchSlop();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        View contentView = v.findViewById(android.R.id.content);
        // Example: margin left 24, content left 0 and width 300 give x from 24 to 324. Only the
        // left and top margins are stored, because width and height come from the content.
        int leftW = this.left + contentView.getLeft();
        int rightW = contentView.getWidth() + leftW;
        int topH = this.top + contentView.getTop();
        int bottomH = contentView.getHeight() + topH;

        // Touches inside the inset content are handled normally
        RectF rectF = new RectF(leftW, topH, rightW, bottomH);
        if (rectF.contains(event.getX(), event.getY())) {
            return false;
        }

        // Touches in the inset area reach the dialog as outside touches
        MotionEvent cancelEvent = MotionEvent.obtain(event);
        if (event.getAction() == MotionEvent.ACTION_UP) {
            cancelEvent.setAction(MotionEvent.ACTION_OUTSIDE);
        }

        v.performClick();

        return this.dialog.onTouchEvent(cancelEvent);
    }
}
