package app.di;

import dagger.hilt.android.internal.lifecycle.RetainedLifecycleImpl;
import dagger.internal.Provider;

public final class RetainedLifecycleProvider implements Provider {
   @Override
   public final Object get() {
      // Every call returns a new RetainedLifecycleImpl; nothing is shared between calls.
      return new RetainedLifecycleImpl();
   }
}
