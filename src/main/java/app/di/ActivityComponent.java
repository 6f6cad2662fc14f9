/*
 * Activity-level injection graph with no state of its own beyond references to its two parent
 * components. MainActivity receives three application singletons straight from the
 * ApplicationComponent. Fragments get a FragmentComponent that points back to this activity
 * component. View-model lookups get a factory that knows five view model class names and builds
 * them through a ViewModelComponentBuilder fed by both parents.
 */
package app.di;

import androidx.fragment.app.Fragment;

import com.belvetra.ui.MainActivity;

import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponent;
import dagger.internal.LazyClassKeyMap;

import java.util.Collections;
import java.util.Map;

public final class ActivityComponent implements app.ui.ActivityInjector, DefaultViewModelFactories.ActivityEntryPoint,
      FragmentComponentManager.FragmentComponentBuilderEntryPoint, GeneratedComponent, dagger.hilt.android.components.ActivityComponent {
   /**
    * Lets the anonymous fragment builder below pass this component on as the fragment's parent.
    */
   public final ActivityComponent self = this;
   public final ApplicationComponent appComponent;
   public final ActivityRetainedComponent retainedComponent;

   public ActivityComponent(ApplicationComponent appComponent, ActivityRetainedComponent retainedComponent) {
      this.appComponent = appComponent;
      this.retainedComponent = retainedComponent;
   }

   /** Lists the view model classes this component can create, keyed by class name. */
   @Override
   public final DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      // The initial capacity of 5 matches the five entries, and LinkedHashMap keeps them in
      // insertion order.
      Map contributions = new java.util.LinkedHashMap(5);
      // Every value is the same TRUE, so the map only records which class names are present.
      Boolean present = Boolean.TRUE;
      contributions.put(app.editor.NoteEditorViewModel.class.getName(), present);
      contributions.put(app.login.LoginViewModel.class.getName(), present);
      contributions.put(app.ui.CategoriesViewModel.class.getName(), present);
      contributions.put(app.notes.ui2.NotesViewModel.class.getName(), present);
      contributions.put(app.settings2.SettingsViewModel.class.getName(), present);
      // An empty map becomes the shared EMPTY_MAP; otherwise callers get a read-only view.
      Map keys = contributions.isEmpty() ? Collections.EMPTY_MAP : Collections.unmodifiableMap(contributions);
      // The view models are built by ViewModelComponentBuilder from both parent components.
      ViewModelComponentBuilder viewModelBuilder = new ViewModelComponentBuilder(appComponent, retainedComponent);
      // A fresh map and builder are created on every call, including each call that
      // FragmentComponent delegates here.
      return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(LazyClassKeyMap.of(keys), viewModelBuilder);
   }

   @Override
   public FragmentComponentBuilder fragmentComponentBuilder() {
      // The fragment argument is ignored, so every FragmentComponent built here differs only by
      // being a new instance.
      return new FragmentComponentBuilder() {
         @Override
         public FragmentComponentBuilder fragment(Fragment fragment) {
            return this;
         }

         @Override
         public FragmentComponent build() {
            return new FragmentComponent(appComponent, self);
         }
      };
   }

   @Override
   public void injectMainActivity(MainActivity activity) {
      // Each of these providers is DoubleCheck-wrapped in ApplicationComponent, so every
      // MainActivity gets the same three instances. The casts only restore the types erased by the
      // raw Provider.
      activity.tokenStorage = (com.belvetra.data.auth.TokenStorage) appComponent.tokenStorageProvider.get();
      activity.notesRepository = (app.notes.repository.NotesRepository) appComponent.repositoryProvider.get();
      activity.settingsStorage = (app.settings.SettingsStore) appComponent.preferencesProvider.get();
   }
}
