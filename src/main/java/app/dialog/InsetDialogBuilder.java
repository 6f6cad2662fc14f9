/*
 * Builds an alert dialog whose window background is a drawable drawn inside a margin rectangle.
 * The constructor reads four margins and a fill color from styled attributes, using dimension
 * resources as fallbacks, and swaps left and right for right-to-left layouts. It may also apply a
 * corner size from the theme. When a() builds the dialog, it wraps the drawable in an
 * InsetDrawable and hands the same rectangle to OutsideTouchListener, so drawing and touch
 * hit-testing use one set of margins.
 */
package app.dialog;

import F1.g_2;
import F1.j_2;

import S.I_2;
import S.P_2;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.InsetDrawable;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;

import h.f_2;

import java.util.WeakHashMap;

import l.c_2;

import app.notes.ui.DialogClickListener;

import w1.A_2;

import w3.l_2;

public final class InsetDialogBuilder extends J3.a_2 {
    public final Rect insets;
    public final g_2 backgroundDrawable;

    public InsetDialogBuilder(Context context) {
        // The wrapped context and the raw overlay data come from the same attribute lookup. A
        // missing attribute yields the unwrapped themed context and data 0.
        super(wrapContext(context), themeDataOf(context));
        // All later lookups use the context stored in this.c rather than the constructor argument.
        Context context2 = ((h.b_2) this.c).a;
        Resources.Theme theme = context2.getTheme();
        int[] styleableAttrs = f1.a_2.p;
        A_2.a(context2, null, 2130968622, 2131951916);
        A_2.b(context2, null, styleableAttrs, 2130968622, 2131951916, new int[0]);
        TypedArray obtainStyledAttributes = context2.obtainStyledAttributes(null, styleableAttrs, 2130968622, 2131951916);
        // Attribute indices map to Rect sides as 2 left, 3 top, 1 right and 0 bottom; each absent
        // attribute falls back to its own dimension resource.
        int dimensionPixelSize = obtainStyledAttributes.getDimensionPixelSize(2, context2.getResources().getDimensionPixelSize(2131165771));
        int dimensionPixelSize2 = obtainStyledAttributes.getDimensionPixelSize(3, context2.getResources().getDimensionPixelSize(2131165772));
        int dimensionPixelSize3 = obtainStyledAttributes.getDimensionPixelSize(1, context2.getResources().getDimensionPixelSize(2131165770));
        int dimensionPixelSize4 = obtainStyledAttributes.getDimensionPixelSize(0, context2.getResources().getDimensionPixelSize(2131165769));
        // The array is recycled before the second obtainStyledAttributes call, which reads the
        // same attribute set again for the color.
        obtainStyledAttributes.recycle();
        if (context2.getResources().getConfiguration().getLayoutDirection() == 1) {
            // Right-to-left layouts swap the left and right insets
            int swap = dimensionPixelSize3;
            dimensionPixelSize3 = dimensionPixelSize;
            dimensionPixelSize = swap;
        }
        // Example: with left 16 and right 24 in a right-to-left layout, the rectangle gets left 24
        // and right 16; top and bottom never swap.
        this.insets = new Rect(dimensionPixelSize, dimensionPixelSize2, dimensionPixelSize3, dimensionPixelSize4);
        TypedValue colorValue = l_2.Q(context2, 2130968870, InsetDialogBuilder.class.getCanonicalName());
        // A theme value that references a color resource is resolved through getColor; otherwise
        // the raw data is used as the color itself.
        int dataFromAttribute = colorValue.resourceId != 0 ? context2.getColor(colorValue.resourceId) : colorValue.data;
        TypedArray obtainStyledAttributes2 = context2.obtainStyledAttributes(null, styleableAttrs, 2130968622, 2131951916);
        // Index 4 of the styled attributes overrides the theme color when present.
        int color = obtainStyledAttributes2.getColor(4, dataFromAttribute);
        obtainStyledAttributes2.recycle();
        g_2 builder = new g_2(context2, null, 2130968622, 2131951916);
        builder.i(context2);
        builder.k(ColorStateList.valueOf(color));
        TypedValue typedValue = new TypedValue();
        theme.resolveAttribute(16844145, typedValue, true);
        float dimension = typedValue.getDimension(((h.b_2) this.c).a.getResources().getDisplayMetrics());
        // The corner size is applied only for a resolved value of type 5 that is not negative;
        // otherwise the drawable keeps its existing shape.
        if (typedValue.type == 5 && dimension >= 0.0f) {
            // The e() result of the current model takes the size through c(), and its a() result
            // replaces the model.
            j_2 shapeBuilder = builder.b.a.e();
            shapeBuilder.c(dimension);
            builder.setShapeAppearanceModel(shapeBuilder.a());
        }
        this.backgroundDrawable = builder;
    }

    private static Context wrapContext(Context context) {
        TypedValue overlayValue = l_2.O(context, 2130969328);
        int overlay = overlayValue == null ? 0 : overlayValue.data;
        Context themedContext = L1.a_2.a(context, null, 2130968622, 2131951916);
        return overlay != 0 ? new c_2(themedContext, overlay) : themedContext;
    }

    private static int themeDataOf(Context context) {
        TypedValue overlayValue = l_2.O(context, 2130969328);
        return overlayValue == null ? 0 : overlayValue.data;
    }

    @Override
    public final f_2 a() {
        f_2 alertDialog = super.a();
        Window window = alertDialog.getWindow();
        View decorView = window.getDecorView();
        g_2 background = this.backgroundDrawable;
        if (background != null) {
            WeakHashMap weakHashMap = P_2.a;
            background.j(I_2.e(decorView));
        }
        Rect rect = this.insets;
        // InsetDrawable draws the background inset by the margin on each side, leaving the
        // window's margin area uncovered.
        window.setBackgroundDrawable(new InsetDrawable(background, rect.left, rect.top, rect.right, rect.bottom));
        // The listener receives the same Rect, so its hit test offsets the content by exactly the
        // drawn left and top margins.
        decorView.setOnTouchListener(new OutsideTouchListener(alertDialog, rect));
        return alertDialog;
    }

    public final void setPositiveButton(int textId, DialogClickListener dialogClickListener) {
        h.b_2 params = (h.b_2) this.c;
        // Text is resolved from the resource immediately through the context in params, not when
        // the dialog is built.
        params.i = params.a.getText(textId);
        params.j = dialogClickListener;
    }

    public final void setNegativeButton(int textId, DialogInterface.OnClickListener onClickListener) {
        h.b_2 params = (h.b_2) this.c;
        params.g = params.a.getText(textId);
        params.h = onClickListener;
    }

    public final void setTitle(int textId) {
        h.b_2 params = (h.b_2) this.c;
        params.d = params.a.getText(textId);
    }
}
