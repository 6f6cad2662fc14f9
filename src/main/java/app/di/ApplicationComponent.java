package app.di;

import F2.a_2;
import F2.d_2;
import F2.e_2;

/**
 * Holds singletons and application-scoped objects.
 */
public final class ApplicationComponent implements ApplicationGraph, z2.a_2, C2.c_2, E2.a_2 {
    public final D2.a_2 module;
    public final d_2 databaseProvider;
    public final d_2 noteDaoProvider;
    public final d_2 tokenStorageProvider;
    public final d_2 okHttpClientProvider;
    public final d_2 gsonProvider;
    public final d_2 retrofitProvider;
    public final d_2 apiProvider;
    public final d_2 repositoryProvider;
    public final d_2 lazyProvider;
    public final d_2 preferencesProvider;
    public final d_2 plainHttpClientProvider;
    public final d_2 loginFlowServiceProvider;
    public final ApplicationComponent self = this;

    public ApplicationComponent(D2.a_2 module) {
        this.module = module;
        // The second argument selects the case in ServiceProvider's type-0 branch. For example, 3
        // builds the database and 2 builds the note DAO. No provider may be called before this
        // constructor finishes, because fields assigned later are still null.
        this.databaseProvider = a_2.a(new ServiceProvider(this, 3, 0));
        this.noteDaoProvider = a_2.a(new ServiceProvider(this, 2, 0));
        this.tokenStorageProvider = a_2.a(new ServiceProvider(this, 7, 0));
        this.okHttpClientProvider = a_2.a(new ServiceProvider(this, 6, 0));
        this.gsonProvider = a_2.a(new ServiceProvider(this, 8, 0));
        this.retrofitProvider = a_2.a(new ServiceProvider(this, 5, 0));
        this.apiProvider = a_2.a(new ServiceProvider(this, 4, 0));
        this.repositoryProvider = a_2.a(new ServiceProvider(this, 1, 0));
        // Unlike the others, index 0 is held in an e_2 rather than passed through a_2.a.
        ServiceProvider lazyFactory = new ServiceProvider(this, 0, 0);
        e_2 holder = new e_2();
        holder.b = e_2.c;
        holder.a = lazyFactory;
        this.lazyProvider = holder;
        this.preferencesProvider = a_2.a(new ServiceProvider(this, 9, 0));
        this.plainHttpClientProvider = a_2.a(new ServiceProvider(this, 11, 0));
        this.loginFlowServiceProvider = a_2.a(new ServiceProvider(this, 10, 0));
    }
}
