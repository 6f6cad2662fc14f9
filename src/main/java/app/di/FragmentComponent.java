/*
 * Fragment-level component that holds no bindings of its own. It keeps both parent components and
 * answers view-model factory requests by delegating to the activity component, so fragments see
 * the same five view model classes as their activity.
 */
package app.di;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponent;

public final class FragmentComponent implements DefaultViewModelFactories.FragmentEntryPoint, GeneratedComponent,
        dagger.hilt.android.components.FragmentComponent {
   public final ApplicationComponent parent;
   public final ActivityComponent parentComponent;

   public FragmentComponent(ApplicationComponent parent, ActivityComponent parentComponent) {
      this.parent = parent;
      this.parentComponent = parentComponent;
   }

   @Override
   public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      return parentComponent.getHiltInternalFactoryFactory();
   }
}
