package app.search;

import androidx.lifecycle.SavedStateHandle;

import app.di.ActivityComponent;
import app.di.ApplicationComponent;
import app.di.ProviderHolder;
import app.di.ServiceProvider;

import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;

/**
 * Builds the view model component (ProviderHolder) that Hilt's view model factory asks for: one
 * provider for each view model, in ServiceProvider's view model order.
 */
public final class SearchQueryListener implements ViewModelComponentBuilder {
    private final ApplicationComponent appComponent;
    private SavedStateHandle savedStateHandle;

    public SearchQueryListener(ApplicationComponent appComponent, ActivityComponent activityComponent) {
        this.appComponent = appComponent;
    }

    @Override
    public ViewModelComponentBuilder savedStateHandle(SavedStateHandle handle) {
        this.savedStateHandle = handle;
        return this;
    }

    @Override
    public ViewModelComponentBuilder viewModelLifecycle(ViewModelLifecycle lifecycle) {
        return this;
    }

    @Override
    public ProviderHolder build() {
        ProviderHolder holder = new ProviderHolder();
        holder.savedStateHandle = savedStateHandle;
        holder.authProvider = new ServiceProvider(appComponent, holder, 0);
        holder.noteRepositoryProvider = new ServiceProvider(appComponent, holder, 1);
        holder.serviceProvider = new ServiceProvider(appComponent, holder, 2);
        holder.serverProvider = new ServiceProvider(appComponent, holder, 3);
        holder.tokenProvider = new ServiceProvider(appComponent, holder, 4);
        return holder;
    }
}
