/*
 * Continuation used to resume a suspended emit on an EmittingCollector: when resumed it records
 * the result, sets the top bit of label while keeping its other bits, and calls emit again passing
 * itself.
 */
package app.notes.ui2;

import coroutines.Continuation;

import flow.EmittingCollector;

import suspendlambda.ContinuationImpl;

public final class FlowCollectContinuation extends ContinuationImpl {
    public int label;
    public Object result;
    public final EmittingCollector collector;

    public FlowCollectContinuation(EmittingCollector collector, Continuation continuation) {
        super(continuation);
        this.collector = collector;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        Object outcome = this.collector.emit(null, this);
        return outcome;
    }
}
