package app.ui;

import M3.u_2;
import M3.x_2;

import io.noties.markwon.MarkwonVisitor;

/**
 * Behaves the same as LineBreakVisitor. This is the instance BlockMarginPlugin registers.
 */
public final class LineBreakVisitorAlt implements MarkwonVisitor.NodeVisitor {
    public static final LineBreakVisitorAlt INSTANCE = new LineBreakVisitorAlt();

    @Override
    public final void visit(MarkwonVisitor visitor, u_2 node) {
        V2.i.e(visitor, "visitor");
        V2.i.e((x_2) node, "<unused var>");
        visitor.ensureNewLine();
    }
}
