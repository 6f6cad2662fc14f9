/*
 * Coroutine body that, once run with a CoroutineScope as receiver, launches one collector
 * coroutine for each of six settings values and returns without waiting for them. create binds the
 * scope to a fresh instance, and invoke runs that instance's body at once. The children belong to
 * that scope, so they are cancelled along with it.
 */
package app.settings2;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import com.belvetra.ui.settings.SettingsFragment;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.Unit;

public final class SettingsCollectorLauncher extends SuspendLambda implements Function2<Object, Object, Object> {
    private final SettingsFragment fragment;
    private Object scope;

    public SettingsCollectorLauncher(SettingsFragment fragment, Continuation continuation) {
        super(2, continuation);
        this.fragment = fragment;
    }

    @Override
    public java.lang.Object invokeSuspend(java.lang.Object obj) {
        // Rethrows if the coroutine is resumed with a failure result, before any child is
        // launched.
        ResultKt.throwOnFailure(obj);
        // scope is only set by create; an instance made straight from the constructor has a null
        // scope here.
        CoroutineScope coroutineScope = (CoroutineScope) this.scope;
        SettingsFragment fragment = this.fragment;
        // One child coroutine per settings flow
        BuildersKt.launch(coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ConfirmSaveOnExitCollector(fragment, null));
        // Each launch adds nothing to the scope's context and uses default start, so the children
        // are scheduled right away.
        BuildersKt.launch(coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ConfirmDeleteNoteCollector(fragment, null));
        BuildersKt.launch(coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ThemeCollector(fragment, null));
        BuildersKt.launch(coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new AppLockCollector(fragment, null));
        BuildersKt.launch(coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new EditorFontSizeCollector(fragment, null));
        BuildersKt.launch(coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new CardFontSizeCollector(fragment, null));
        return Unit.INSTANCE;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // A new instance per call keeps each run's scope apart from any other.
        SettingsCollectorLauncher launcher = new SettingsCollectorLauncher(this.fragment, continuation);
        launcher.scope = obj;
        return launcher;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        SettingsCollectorLauncher launcher = (SettingsCollectorLauncher) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        // The body never suspends, so calling invokeSuspend directly finishes all launches before
        // Unit is returned.
        launcher.invokeSuspend(unit);
        return unit;
    }
}
