/*
 * A stateless q_2 whose three-argument c always returns null, shared through the single static
 * instance b.
 */
package m3;

import U2.q_2;

public final class DummyProcessResultFunction implements q_2 {
    public static final DummyProcessResultFunction b = new DummyProcessResultFunction();

    @Override
    public final Object c(Object first, Object second, Object third) {
        return null;
    }
}
