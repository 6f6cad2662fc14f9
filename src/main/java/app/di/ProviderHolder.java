package app.di;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.internal.GeneratedComponent;
import dagger.internal.LazyClassKeyMap;
import dagger.internal.MapBuilder;

import java.util.Collections;
import java.util.Map;

import javax.inject.Provider;

/**
 * All fields start null and are set only by whoever fills this holder.
 */
public final class ProviderHolder implements HiltViewModelFactory.ViewModelFactoriesEntryPoint, GeneratedComponent, ViewModelComponent {
   public ServiceProvider authProvider;
   public ServiceProvider noteRepositoryProvider;
   public ServiceProvider serviceProvider;
   public ServiceProvider serverProvider;
   public ServiceProvider tokenProvider;
   /** The handle of the view model being built; the login view model keeps its flow in it. */
   public SavedStateHandle savedStateHandle;

   /** The providers in ServiceProvider's view model order, keyed by view model class name. */
   @Override
   public Map<Class<?>, Provider<ViewModel>> getHiltViewModelMap() {
      MapBuilder<String, Provider<ViewModel>> map = MapBuilder.newMapBuilder(5);
      map.put(app.editor.NoteEditorViewModel.class.getName(), (Provider) authProvider);
      map.put(app.login.LoginViewModel.class.getName(), (Provider) noteRepositoryProvider);
      map.put(app.ui.CategoriesViewModel.class.getName(), (Provider) serviceProvider);
      map.put(app.notes.ui2.NotesViewModel.class.getName(), (Provider) serverProvider);
      map.put(app.settings2.SettingsViewModel.class.getName(), (Provider) tokenProvider);
      return LazyClassKeyMap.of(map.build());
   }

   @Override
   public Map<Class<?>, Object> getHiltViewModelAssistedMap() {
      return Collections.emptyMap();
   }
}
