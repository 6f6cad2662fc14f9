package app.ui;

import kotlin.jvm.internal.Intrinsics;

import org.commonmark.node.Node;
import org.commonmark.node.SoftLineBreak;

import io.noties.markwon.MarkwonVisitor;

/**
 * Handles SoftLineBreak nodes by only ensuring a new line. The node's children are never visited.
 */
public final class LineBreakVisitor implements MarkwonVisitor.NodeVisitor {
    public static final LineBreakVisitor INSTANCE = new LineBreakVisitor();

    @Override
    public final void visit(MarkwonVisitor visitor, Node node) {
        Intrinsics.checkNotNullParameter(visitor, "visitor");
        Intrinsics.checkNotNullParameter((SoftLineBreak) node, "<unused var>");
        visitor.ensureNewLine();
    }
}
