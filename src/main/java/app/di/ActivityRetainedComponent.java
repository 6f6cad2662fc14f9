/*
 * Serves Hilt's activity-retained entry points. It holds the application component as its parent
 * and one DoubleCheck-wrapped provider, so getActivityRetainedLifecycle returns the same
 * RetainedLifecycleImpl for as long as this component lives. Each activityComponentBuilder call
 * returns a new builder whose build makes an ActivityComponent from the parent and this component.
 * The Activity passed to that builder is ignored.
 */
package app.di;

import android.app.Activity;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.internal.GeneratedComponent;
import dagger.internal.DoubleCheck;
import dagger.internal.Provider;

public final class ActivityRetainedComponent implements ActivityComponentManager.ActivityComponentBuilderEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint, dagger.hilt.android.components.ActivityRetainedComponent, GeneratedComponent {
   public final Provider subcomponentProvider;
   public final ApplicationComponent parent;
   /**
    * Inside the anonymous builder, this names the builder, so self is what hands this component to
    * the ActivityComponent.
    */
   public final ActivityRetainedComponent self = this;

   public ActivityRetainedComponent(ApplicationComponent parent) {
      this.parent = parent;
      // Each ActivityRetainedComponent wraps its own RetainedLifecycleProvider through DoubleCheck.
      this.subcomponentProvider = DoubleCheck.provider(new RetainedLifecycleProvider());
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
         public ActivityComponent build() {
            return new ActivityComponent(parent, self);
         }
      };
   }
}
