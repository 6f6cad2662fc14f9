package app.ui;

import M3.x_2;

import io.noties.markwon.AbstractMarkwonPlugin;
import io.noties.markwon.MarkwonVisitor;

public final class LineBreakPlugin extends AbstractMarkwonPlugin {
    @Override
    public final void configureVisitor(MarkwonVisitor.Builder builder) {
        V2.i.e(builder, "builder");
        // Replaces any earlier visitor registered for x_2 nodes in this builder.
        builder.on(x_2.class, LineBreakVisitor.INSTANCE);
    }
}
