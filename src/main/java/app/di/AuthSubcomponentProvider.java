package app.di;

import F2.d_2;

import B2.g_2;

public final class AuthSubcomponentProvider implements d_2 {
   @Override
   public final Object get() {
      // Every call returns a new g_2; nothing is shared between calls.
      return new g_2();
   }
}
