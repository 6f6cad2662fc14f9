/*
 * Suspend lambda that turns each search query string into a notes filter on the fragment's view
 * model.
 */
package notes.ui;

import com.belvetra.ui.notes.NotesFragment;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class SearchQueryCollector extends SuspendLambda implements Function2 {
    public final NotesFragment fragment;
    public Object query;

    public SearchQueryCollector(NotesFragment notesFragment, Continuation continuation) {
        super(2, continuation);
        this.fragment = notesFragment;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        SearchQueryCollector searchQueryCollector = new SearchQueryCollector(this.fragment, continuation);
        // create makes a fresh instance per call that shares the fragment but holds its own query.
        searchQueryCollector.query = obj;
        return searchQueryCollector;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // invoke runs the body at once; the body never suspends, so the Unit result comes straight
        // back.
        return ((SearchQueryCollector) create((String) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        b1.f_2.O(obj);
        String str = (String) this.query;
        // When c3.i.l0 holds for the query, the filter returns to CategoryItem.INSTANCE; otherwise
        // the raw query is wrapped in InitialLoginState. setFilter ignores a filter equal to the
        // current one.
        if (c3.i.l0(str)) {
            this.fragment.getViewModel().setFilter(CategoryItem.INSTANCE);
        } else {
            this.fragment.getViewModel().setFilter(new InitialLoginState(str));
        }
        return Unit.INSTANCE;
    }
}
