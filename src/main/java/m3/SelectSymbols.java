/*
 * Holds five shared static o_2 instances, each created once from a distinct label and the number
 * 3, so every user refers to the same objects.
 */
package m3;

import d0.o_2;

public abstract class SelectSymbols {
    public static final o_2 a = new o_2("STATE_REG", 3);
    public static final o_2 b = new o_2("STATE_COMPLETED", 3);
    public static final o_2 c = new o_2("STATE_CANCELLED", 3);
    public static final o_2 d = new o_2("NO_RESULT", 3);
    public static final o_2 e = new o_2("PARAM_CLAUSE_0", 3);
}
