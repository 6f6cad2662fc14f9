package app.ui;

import kotlin.jvm.internal.Intrinsics;

import org.commonmark.node.SoftLineBreak;

import io.noties.markwon.AbstractMarkwonPlugin;
import io.noties.markwon.MarkwonVisitor;

public final class LineBreakPlugin extends AbstractMarkwonPlugin {
    @Override
    public final void configureVisitor(MarkwonVisitor.Builder builder) {
        Intrinsics.checkNotNullParameter(builder, "builder");
        // Replaces any earlier visitor registered for SoftLineBreak nodes in this builder.
        builder.on(SoftLineBreak.class, LineBreakVisitor.INSTANCE);
    }
}
