package app.di;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.internal.GeneratedComponent;
import dagger.internal.LazyClassKeyMap;
import dagger.internal.MapBuilder;

import java.util.Collections;
import java.util.Map;

import javax.inject.Provider;

/**
 * The view model component: its fields start null and are set by ViewModelComponentBuilder.
 */
public final class ViewModelComponent implements HiltViewModelFactory.ViewModelFactoriesEntryPoint, GeneratedComponent,
        dagger.hilt.android.components.ViewModelComponent {
   public ServiceProvider noteEditorViewModelProvider;
   public ServiceProvider loginViewModelProvider;
   public ServiceProvider categoriesViewModelProvider;
   public ServiceProvider notesViewModelProvider;
   public ServiceProvider settingsViewModelProvider;
   /** The handle of the view model being built; the login view model keeps its flow in it. */
   public SavedStateHandle savedStateHandle;

   /** The providers in ServiceProvider's view model order, keyed by view model class name. */
   @Override
   public Map<Class<?>, Provider<ViewModel>> getHiltViewModelMap() {
      MapBuilder<String, Provider<ViewModel>> map = MapBuilder.newMapBuilder(5);
      map.put(app.editor.NoteEditorViewModel.class.getName(), (Provider) noteEditorViewModelProvider);
      map.put(app.login.LoginViewModel.class.getName(), (Provider) loginViewModelProvider);
      map.put(app.ui.CategoriesViewModel.class.getName(), (Provider) categoriesViewModelProvider);
      map.put(app.notes.ui2.NotesViewModel.class.getName(), (Provider) notesViewModelProvider);
      map.put(app.settings2.SettingsViewModel.class.getName(), (Provider) settingsViewModelProvider);
      return LazyClassKeyMap.of(map.build());
   }

   @Override
   public Map<Class<?>, Object> getHiltViewModelAssistedMap() {
      return Collections.emptyMap();
   }
}
