package app.di;

import F2.a_2;
import F2.d_2;

public final class ActivityComponent implements C2.a_2, C2.e_2, E2.a_2 {
   public final d_2 subcomponentProvider;
   public final ApplicationComponent parent;
   public final ActivityComponent self = this;

   public ActivityComponent(ApplicationComponent parent) {
      this.parent = parent;
      // Each ActivityComponent wraps its own AuthSubcomponentProvider through a_2.a.
      this.subcomponentProvider = a_2.a(new AuthSubcomponentProvider());
   }
}
