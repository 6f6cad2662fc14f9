package app.di;

/**
 * All fields start null and are set only by whoever fills this holder.
 */
public final class ProviderHolder implements B2.e_2, E2.a_2 {
   public ServiceProvider authProvider;
   public ServiceProvider noteRepositoryProvider;
   public ServiceProvider serviceProvider;
   public ServiceProvider serverProvider;
   public ServiceProvider tokenProvider;
}
