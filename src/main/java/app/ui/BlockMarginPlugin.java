/*
 * Markwon plugin that sets the theme's block margin from two floats and renders soft line breaks
 * through LineBreakVisitor.
 */
package app.ui;

import kotlin.jvm.internal.Intrinsics;

import org.commonmark.node.SoftLineBreak;

import io.noties.markwon.AbstractMarkwonPlugin;
import io.noties.markwon.MarkwonVisitor;
import io.noties.markwon.core.MarkwonTheme;

public final class BlockMarginPlugin extends AbstractMarkwonPlugin {
    public final float marginFactor;
    public final float marginScale;

    /**
     * Both values are stored as given and multiplied only when the theme is configured.
     */
    public BlockMarginPlugin(float marginFactor, float marginScale) {
        this.marginFactor = marginFactor;
        this.marginScale = marginScale;
    }

    @Override
    public final void configureTheme(MarkwonTheme.Builder builder) {
        Intrinsics.checkNotNullParameter(builder, "builder");
        // The product is truncated, not rounded: factor 7.5 and scale 2.5 give 18.75, stored as
        // 18.
        builder.blockMargin((int) (this.marginFactor * this.marginScale));
    }

    @Override
    public final void configureVisitor(MarkwonVisitor.Builder builder) {
        Intrinsics.checkNotNullParameter(builder, "builder");
        // Gives SoftLineBreak nodes the same line-break-only handling as LineBreakPlugin.
        builder.on(SoftLineBreak.class, LineBreakVisitor.INSTANCE);
    }
}
