/*
 * Continuation that, when resumed, stores the result, sets the sign bit of label and re-enters
 * flow.b with itself.
 */
package notes.ui;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ResumeContinuation extends ContinuationImpl {
    public final h3.n_2 flow;
    public int label;
    public Object result;

    public ResumeContinuation(h3.n_2 collector, Continuation continuation) {
        super(continuation);
        this.flow = collector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // OR with Integer.MIN_VALUE changes only the sign bit, so the step number in the lower
        // bits is kept.
        this.label |= Integer.MIN_VALUE;
        return this.flow.b(null, this);
    }
}
