/*
 * Rewrites one task-line regex match at a time, leaving every match except the targetIndex-th
 * unchanged. The shared counter in state.b is compared before it is incremented, so with a counter
 * starting at 0 the first match has index 0, and each match, rewritten or not, advances it by one.
 */
package app.notes.ui;

public final class TaskTextTransform implements U2.l_2 {
    public final V2.m_2 state;
    public final int targetIndex;

    public TaskTextTransform(V2.m_2 state, int targetIndex) {
        this.state = state;
        this.targetIndex = targetIndex;
    }

    @Override
    public final Object d(Object obj) {
        c3.f_2 matchResult = (c3.f_2) obj;
        V2.m_2 counter = this.state;
        if (counter.b == this.targetIndex) {
            counter.b++;
            String prefix = (String) ((H2.D_2) matchResult.a()).get(1);
            String mark = (String) ((H2.D_2) matchResult.a()).get(2);
            String separator = (String) ((H2.D_2) matchResult.a()).get(3);
            String taskText = (String) ((H2.D_2) matchResult.a()).get(4);
            // A checked task is unchecked and loses its strike-through; an unchecked one is checked and struck through.
            if (c3.j_2.L0(mark).toString().length() > 0) {
                // Length 4 or more keeps substring(2, length - 2) valid; when both "~~" checks
                // pass, groups "- [", "x", "] ", "~~milk~~" become "- [ ] milk".
                if (c3.r_2.q0(taskText, "~~", false) && c3.r_2.l0(taskText, "~~") && taskText.length() >= 4) {
                    taskText = taskText.substring(2, taskText.length() - 2);
                }
                return prefix + " " + separator + taskText;
            }
            // For an unchecked mark whose text fails the "~~" checks, groups "- [", " ", "] ",
            // "milk" become "- [x] ~~milk~~"; text that passes them is only marked.
            if (!c3.r_2.q0(taskText, "~~", false) || !c3.r_2.l0(taskText, "~~") || taskText.length() < 4) {
                return prefix + "x" + separator + "~~" + taskText + "~~";
            }
            return prefix + "x" + separator + taskText;
        }
        counter.b++;
        String group = matchResult.a_3.group();
        return group;
    }
}
