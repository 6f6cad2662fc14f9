package app.ui;

import M3.u_2;
import M3.x_2;

import io.noties.markwon.MarkwonVisitor;

/**
 * Handles x_2 nodes by only ensuring a new line. The node's children are never visited.
 */
public final class LineBreakVisitor implements MarkwonVisitor.NodeVisitor {
    public static final LineBreakVisitor INSTANCE = new LineBreakVisitor();

    @Override
    public final void visit(MarkwonVisitor visitor, u_2 node) {
        V2.i.e(visitor, "visitor");
        V2.i.e((x_2) node, "<unused var>");
        visitor.ensureNewLine();
    }
}
