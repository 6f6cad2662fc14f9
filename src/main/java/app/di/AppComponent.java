package app.di;

import app.search.SearchQueryListener;

import java.util.Collections;
import java.util.Map;

public final class AppComponent implements app.ui.ActivityInjector, s2.LoginActivityInjector, B2.a_2, C2.g_2, E2.a_2 {
   public final AppComponent self = this;
   public final ApplicationComponent appComponent;
   public final ActivityComponent activityComponent;

   public AppComponent(ApplicationComponent appComponent, ActivityComponent activityComponent) {
      this.appComponent = appComponent;
      this.activityComponent = activityComponent;
   }

   /** Lists the view model classes this component can create, keyed by class name. */
   public final b1.c_2 a() {
      F2.c_2 builder = new F2.c_2(0);
      Boolean present = Boolean.TRUE;
      Map contributions = builder.a;
      contributions.put("t2.P", present);
      contributions.put("s2.l", present);
      contributions.put("r2.o", present);
      contributions.put("u2.G", present);
      contributions.put("v2.o", present);
      // An empty map becomes the shared EMPTY_MAP; otherwise callers get a read-only view, so
      // later puts on builder.a still show through it.
      Map keys = contributions.isEmpty() ? Collections.EMPTY_MAP : Collections.unmodifiableMap(contributions);
      F2.b_2 keySet = new F2.b_2(keys);
      // The view models are built by SearchQueryListener from both parent components.
      SearchQueryListener viewModelBuilder = new SearchQueryListener(appComponent, activityComponent);
      return new b1.c_2(keySet, 1, viewModelBuilder);
   }

}
