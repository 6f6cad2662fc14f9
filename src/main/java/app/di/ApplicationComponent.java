/*
 * Root of the dependency graph. It builds one provider per application service, and each
 * ServiceProvider fetches its own dependencies back through this component's fields. The
 * constructor only creates providers, and nothing is built until a provider's get() is first
 * called. After that first call, DoubleCheck returns the same instance every time.
 * Activity-retained components are created from here and keep a reference to this component.
 */
package app.di;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponent;
import dagger.internal.DoubleCheck;
import dagger.internal.Provider;
import dagger.internal.SingleCheck;

import java.util.Collections;
import java.util.Set;

/**
 * Holds singletons and application-scoped objects.
 */
public final class ApplicationComponent implements FragmentGetContextFix.FragmentGetContextFixEntryPoint,
        HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint, GeneratedComponent {
    public final ApplicationContextModule module;
    /** The application context, which the module holds privately. */
    public final android.content.Context context;
    /**
     * Each field is paired with a ServiceProvider index, and callers cast its result to a fixed
     * type. For example, repositoryProvider must use index 1 because every reader casts its value
     * to NotesRepository.
     */
    public final Provider databaseProvider;
    public final Provider noteDaoProvider;
    public final Provider tokenStorageProvider;
    public final Provider okHttpClientProvider;
    public final Provider gsonProvider;
    public final Provider retrofitProvider;
    public final Provider apiProvider;
    public final Provider repositoryProvider;
    public final Provider workerFactoryProvider;
    public final Provider preferencesProvider;
    public final Provider plainHttpClientProvider;
    public final Provider loginFlowServiceProvider;
    public final ApplicationComponent self = this;

    public ApplicationComponent(ApplicationContextModule module) {
        this.module = module;
        // Read later through component.context by the database, TokenStorage, SettingsStore and
        // DraftStorage builders.
        this.context = dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory.provideContext(module);
        // These assignments can come in any order, because a ServiceProvider reads other fields
        // only inside get(), which runs after the constructor has finished.
        this.databaseProvider = DoubleCheck.provider(new ServiceProvider(this, 3, 0));
        this.noteDaoProvider = DoubleCheck.provider(new ServiceProvider(this, 2, 0));
        this.tokenStorageProvider = DoubleCheck.provider(new ServiceProvider(this, 7, 0));
        this.okHttpClientProvider = DoubleCheck.provider(new ServiceProvider(this, 6, 0));
        this.gsonProvider = DoubleCheck.provider(new ServiceProvider(this, 8, 0));
        this.retrofitProvider = DoubleCheck.provider(new ServiceProvider(this, 5, 0));
        this.apiProvider = DoubleCheck.provider(new ServiceProvider(this, 4, 0));
        this.repositoryProvider = DoubleCheck.provider(new ServiceProvider(this, 1, 0));
        // Unlike the others, index 0 is held in a SingleCheck rather than a DoubleCheck.
        ServiceProvider workerFactory = new ServiceProvider(this, 0, 0);
        // SingleCheck caches its first result without locking, so concurrent first calls may each
        // build a factory. Either result works the same, since the anonymous factory keeps no
        // fields of its own.
        this.workerFactoryProvider = SingleCheck.provider(workerFactory);
        this.preferencesProvider = DoubleCheck.provider(new ServiceProvider(this, 9, 0));
        this.plainHttpClientProvider = DoubleCheck.provider(new ServiceProvider(this, 11, 0));
        this.loginFlowServiceProvider = DoubleCheck.provider(new ServiceProvider(this, 10, 0));
    }

    /** Empty: Fragment.getContext() is not fixed. */
    @Override
    public Set<Boolean> getDisableFragmentGetContextFix() {
        return Collections.emptySet();
    }

    @Override
    public ActivityRetainedComponentBuilder retainedComponentBuilder() {
        // The holder is ignored, and each build() returns a new ActivityRetainedComponent tied to
        // this application component.
        return new ActivityRetainedComponentBuilder() {
            @Override
            public ActivityRetainedComponentBuilder savedStateHandleHolder(SavedStateHandleHolder holder) {
                return this;
            }

            @Override
            public ActivityRetainedComponent build() {
                return new ActivityRetainedComponent(ApplicationComponent.this);
            }
        };
    }
}
