package app.notes.ui2;

import com.belvetra.ui.notes.NotesFragment;

import core.Unit;

import coroutines.Continuation;

import coroutinestate.CoroutineSingletons;

import functions.Function2;

import support.ViewBindings;

import suspendlambda.SuspendLambda;

import text.TextUtils2;

/**
 * Suspend lambda run for each search text. query holds the value passed to create.
 */
public final class SearchQueryCollector extends SuspendLambda implements Function2 {
    public Object query;
    public final NotesFragment fragment;

    public SearchQueryCollector(NotesFragment notesfragment, Continuation continuation) {
        super(2, continuation);
        this.fragment = notesfragment;
    }

    @Override
    public final Continuation create(Object val, Continuation continuation) {
        SearchQueryCollector collector = new SearchQueryCollector(this.fragment, continuation);
        collector.query = val;
        return collector;
    }

    @Override
    public final Object invoke(Object val, Object obj2) {
        // Each call builds a fresh instance, so calls never share a query.
        SearchQueryCollector collector = (SearchQueryCollector) create((String) val, (Continuation) obj2);

        return
                collector.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the coroutine resumed with a failure instead of a value.
        ViewBindings.throwOnFailure(result);
        String text = (String) this.query;
        NotesFragment notesfragment = this.fragment;
        // A blank query shows all notes again
        if (!TextUtils2.isBlank(text)) {
            // Non-blank text is used as typed, spaces included, so " milk" and "milk" are
            // different filters.
            notesfragment
                .getNotesViewModel()
                .setFilter(new SearchFilter(text));
        } else {
            notesfragment.getNotesViewModel().setFilter(AllFilter.INSTANCE);
        }
        return Unit.INSTANCE;
    }
}
