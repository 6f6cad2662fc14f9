package app.ui;

import kotlin.jvm.internal.Intrinsics;

import org.commonmark.node.Node;
import org.commonmark.node.SoftLineBreak;

import io.noties.markwon.MarkwonVisitor;

/**
 * Behaves the same as LineBreakVisitor. This is the instance BlockMarginPlugin registers.
 */
public final class LineBreakVisitorAlt implements MarkwonVisitor.NodeVisitor {
    public static final LineBreakVisitorAlt INSTANCE = new LineBreakVisitorAlt();

    @Override
    public final void visit(MarkwonVisitor visitor, Node node) {
        Intrinsics.checkNotNullParameter(visitor, "visitor");
        Intrinsics.checkNotNullParameter((SoftLineBreak) node, "<unused var>");
        visitor.ensureNewLine();
    }
}
