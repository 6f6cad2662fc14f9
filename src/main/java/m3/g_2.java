package m3;

import U2.q_2;

public final class g_2 implements q_2 {
    /**
     * A single shared instance; its c always returns null.
     */
    public static final g_2 b = new g_2();

    @Override
    public final Object c(Object first, Object second, Object third) {
        return null;
    }
}
