/*
 * A continuation that, when resumed, stores the result in c, sets the top bit of e and re-enters
 * the owner's d method with itself.
 */
package m3;

public final class DoSelectContinuation extends M2.c_2 {
    public e_2 b;
    public Object c;
    public int e;
    public final e_2 d;

    public DoSelectContinuation(e_2 owner, M2.c_2 completion) {
        super(completion);
        d = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.c = result;
        e |= Integer.MIN_VALUE;
        return d.d(this);
    }
}
