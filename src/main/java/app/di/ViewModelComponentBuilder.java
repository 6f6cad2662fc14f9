/*
 * Takes the SavedStateHandle from Hilt's view model factory and, on build, makes a
 * ViewModelComponent whose five ServiceProviders share the application component and the new
 * component. The handle is stored on the component before any provider is made. The retained
 * component and the view model lifecycle are accepted but not kept.
 */
package app.di;

import androidx.lifecycle.SavedStateHandle;

import dagger.hilt.android.ViewModelLifecycle;

/**
 * Builds the view model component that Hilt's view model factory asks for: one
 * provider for each view model, in ServiceProvider's view model order.
 */
public final class ViewModelComponentBuilder implements dagger.hilt.android.internal.builders.ViewModelComponentBuilder {
    private final ApplicationComponent appComponent;
    private SavedStateHandle savedStateHandle;

    public ViewModelComponentBuilder(ApplicationComponent appComponent, ActivityRetainedComponent retainedComponent) {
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
    public ViewModelComponent build() {
        ViewModelComponent holder = new ViewModelComponent();
        holder.savedStateHandle = savedStateHandle;
        // Indices 0 to 4 follow the component's field order, which is also the order
        // getHiltViewModelMap adds them in.
        holder.noteEditorViewModelProvider = new ServiceProvider(appComponent, holder, 0);
        holder.loginViewModelProvider = new ServiceProvider(appComponent, holder, 1);
        holder.categoriesViewModelProvider = new ServiceProvider(appComponent, holder, 2);
        holder.notesViewModelProvider = new ServiceProvider(appComponent, holder, 3);
        holder.settingsViewModelProvider = new ServiceProvider(appComponent, holder, 4);
        return holder;
    }
}
