/*
 * Provider that builds a new DraftStorage on each get, passing the Context from the supplied
 * provider; create and newInstance are static routes to the same construction.
 */
package com.belvetra.data.local;

import android.content.Context;

import javax.inject.Provider;

public final class DraftStorage_Factory implements Provider {
  private final Provider contextProvider;

  public DraftStorage_Factory(Provider contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public DraftStorage get() {
    return newInstance((Context) contextProvider.get());
  }

  public static DraftStorage_Factory create(Provider contextProvider) {
    return new DraftStorage_Factory(contextProvider);
  }

  public static DraftStorage newInstance(Context context) {
    return new DraftStorage(context);
  }
}
