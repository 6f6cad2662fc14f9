/*
 * Works as the replacement function for a regex replace over task lines. It keeps count of matches
 * in an IntRef that lives outside the instance, so a fresh IntRef at zero is needed for each
 * replace pass.
 */
package app.editor;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Ref.IntRef;
import kotlin.text.MatchResult;
import kotlin.text.StringsKt;

/**
 * Toggles the checkbox of the task match whose position equals the target index;
 * every other match is returned unchanged.
 */
public final class TaskToggleReplacer implements Function1 {

    /**
     * The counter goes up by one on every call, whether or not that match is changed.
     */
    public final IntRef counter;
    public final int targetIndex;

    public TaskToggleReplacer(IntRef intRef, int i) {
        this.counter = intRef;
        this.targetIndex = i;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        MatchResult matchResult = (MatchResult) obj;
        Intrinsics.checkNotNullParameter(matchResult, "matchResult");
        IntRef intRef = this.counter;
        int i = intRef.element;
        int i2 = this.targetIndex;
        // Matches are numbered from zero, so targetIndex 2 toggles the third task line.
        if (i == i2) {
            intRef.element = i + 1;
            String group1 = (String) ((List) matchResult.getGroupValues()).get(1);
            String markerChar = (String) ((List) matchResult.getGroupValues()).get(2);
            String group3 = (String) ((List) matchResult.getGroupValues()).get(3);
            String state2 = (String) ((List) matchResult.getGroupValues()).get(4);

            // A mark of x or X counts as completed, and a space trims to empty and counts as open.
            boolean isCompleted = StringsKt.trim(markerChar).toString().length() > 0;

            String content = StringsKt.trim(state2).toString();
            if (isCompleted) {
                if (StringsKt.startsWith(content, "~~", false) && StringsKt.endsWith(content, "~~", false) && content.length() >= 4) {
                    String substring = content.substring(2, content.length() - 2);
                    Intrinsics.checkNotNullExpressionValue(substring, "substring(...)");
                    state2 = StringsKt.trim(substring).toString();
                }
                // Completed to open: "- [x] ~~milk~~" becomes "- [ ] milk". Text without the
                // surrounding ~~ pair is kept untrimmed.
                return group1 + " " + group3 + state2;
            } else {
                if (StringsKt.startsWith(content, "~~", false) && StringsKt.endsWith(content, "~~", false) && content.length() >= 4) {
                    String substring2 = content.substring(2, content.length() - 2);
                    Intrinsics.checkNotNullExpressionValue(substring2, "substring(...)");
                    content = StringsKt.trim(substring2).toString();
                } else {
                    content = StringsKt.trim(state2).toString();
                }
                // Open to completed: "- [ ] milk" becomes "- [x] ~~milk~~". Text already wrapped
                // in ~~ is unwrapped first so it is not wrapped twice.
                return group1 + "x" + group3 + "~~" + content + "~~";
            }
        } else {
            intRef.element = i + 1;
            String group = matchResult.getValue();
            Intrinsics.checkNotNullExpressionValue(group, "group(...)");
            return group;
        }
    }
}
