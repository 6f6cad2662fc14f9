/*
 * Gathers a flag and three integer spacing values through l_2.P and g_2.k, with defaults false and
 * 0, plus the display density. All are read once at construction into final fields.
 */
package app.theme;

import android.content.Context;

import f0.g_2;

import w3.l_2;

public final class ThemeValues {
    /**
     * Math.round of 5.1000000000000005 gives 5.
     */
    public static final int DEFAULT_ROW_COUNT = (int) Math.round(5.1000000000000005);

    public final boolean enabled;
    public final int spacingSmall;
    public final int spacingMedium;
    public final int spacingLarge;
    public final float density;

    public ThemeValues(Context ctx) {
        boolean enabled = l_2.P(ctx, 2130969001, false);
        int spacingSmall = g_2.k(ctx, 2130969000, 0);
        int spacingMedium = g_2.k(ctx, 2130968999, 0);
        int spacingLarge = g_2.k(ctx, 2130968870, 0);
        // Read once, so a later change in display metrics is not reflected in this object.
        float density = ctx.getResources().getDisplayMetrics().density;

        this.enabled = enabled;
        this.spacingSmall = spacingSmall;
        this.spacingMedium = spacingMedium;
        this.spacingLarge = spacingLarge;
        this.density = density;
    }
}
