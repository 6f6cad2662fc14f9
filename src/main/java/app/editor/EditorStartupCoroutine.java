/*
 * Coroutine body, run with a CoroutineScope receiver, that starts the editor's three observers
 * (categories, notes and the draft) as separate child jobs of that scope and returns at once
 * without suspending. Because they are children, they run concurrently and are cancelled together
 * with the scope. The launch order does not fix the order in which their work begins.
 */
package app.editor;

import com.belvetra.ui.editor.EditorFragment;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;

public final class EditorStartupCoroutine extends SuspendLambda implements Function2 {
    /**
     * Receiver scope; create sets it before invokeSuspend reads it.
     */
    public Object scope;
    public final EditorFragment fragment;

    public EditorStartupCoroutine(EditorFragment editorFragment, Continuation continuation) {
        super(2, continuation);
        this.fragment = editorFragment;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        EditorStartupCoroutine editorStartupCoroutine = new EditorStartupCoroutine(this.fragment, continuation);
        editorStartupCoroutine.scope = obj;
        return editorStartupCoroutine;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Each invoke builds a fresh instance through create, so scope belongs to that one run.
        return ((EditorStartupCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the incoming result is a failure
        b1.f_2.O(obj);
        CoroutineScope coroutineScope = (CoroutineScope) this.scope;
        BuildersKt.launch(coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ObserveCategoriesCoroutine(this.fragment, null));
        BuildersKt.launch(coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ObserveNotesCoroutine(this.fragment, null));
        BuildersKt.launch(coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ObserveDraftCoroutine(this.fragment, null));
        return Unit.INSTANCE;
    }
}
