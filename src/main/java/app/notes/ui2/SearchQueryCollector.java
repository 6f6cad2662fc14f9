/*
 * Suspend block run for each search text: create copies the block with the text stored in query,
 * invoke runs that copy, and invokeSuspend turns the text into a filter on the fragment's view
 * model. It finishes in one step with no suspension point.
 */
package app.notes.ui2;

import com.belvetra.ui.notes.NotesFragment;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.jvm.functions.Function2;

import kotlin.ResultKt;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.text.StringsKt;

public final class SearchQueryCollector extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object query;
    public final NotesFragment fragment;

    public SearchQueryCollector(NotesFragment notesFragment, Continuation continuation) {
        super(2, continuation);
        this.fragment = notesFragment;
    }

    @Override
    public final Continuation create(Object val, Continuation continuation) {
        SearchQueryCollector collector = new SearchQueryCollector(this.fragment, continuation);
        collector.query = val;
        return collector;
    }

    @Override
    public final Object invoke(Object val, Object continuation) {
        // A fresh copy per value keeps each call's query apart from this template instance.
        SearchQueryCollector collector = (SearchQueryCollector) create((String) val, (Continuation) continuation);

        return
                collector.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // A failed result passed in is rethrown before any work.
        ResultKt.throwOnFailure(result);
        String text = (String) this.query;
        NotesFragment notesFragment = this.fragment;
        // A blank query shows all notes again
        if (!StringsKt.isBlank(text)) {
            // For example "milk" sets SearchFilter("milk"), while "   " falls to AllFilter; the
            // text is kept untrimmed.
            notesFragment
                .getNotesViewModel()
                .setFilter(new SearchFilter(text));
        } else {
            notesFragment.getNotesViewModel().setFilter(AllFilter.INSTANCE);
        }
        return Unit.INSTANCE;
    }
}
