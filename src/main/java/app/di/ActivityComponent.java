package app.di;

import android.app.Activity;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.internal.GeneratedComponent;
import dagger.internal.DoubleCheck;
import dagger.internal.Provider;

public final class ActivityComponent implements ActivityComponentManager.ActivityComponentBuilderEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint, ActivityRetainedComponent, GeneratedComponent {
   public final Provider subcomponentProvider;
   public final ApplicationComponent parent;
   public final ActivityComponent self = this;

   public ActivityComponent(ApplicationComponent parent) {
      this.parent = parent;
      // Each ActivityComponent wraps its own AuthSubcomponentProvider through DoubleCheck.
      this.subcomponentProvider = DoubleCheck.provider(new AuthSubcomponentProvider());
   }

   @Override
   public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
      return (ActivityRetainedLifecycle) subcomponentProvider.get();
   }

   @Override
   public ActivityComponentBuilder activityComponentBuilder() {
      return new ActivityComponentBuilder() {
         @Override
         public ActivityComponentBuilder activity(Activity activity) {
            return this;
         }

         @Override
         public AppComponent build() {
            return new AppComponent(parent, self);
         }
      };
   }
}
