/*
 * Builds the objects of the dependency graph, chosen by two numbers: providerType 0 selects
 * application services and any other value selects view models, while index picks the object
 * within that group. Most cases construct a new object on every get() call, so reuse of
 * application services comes from the DoubleCheck or SingleCheck wrappers in ApplicationComponent.
 * Dependencies are fetched through the component's provider fields, so each index must match the
 * field it is stored in. For example, index 1 builds NotesRepository from noteDaoProvider (index
 * 2), apiProvider (index 4) and tokenStorageProvider (index 7).
 */
package app.di;

import android.content.Context;

import androidx.room.Room;

import androidx.work.ListenableWorker;
import androidx.work.WorkerFactory;
import androidx.work.WorkerParameters;

import com.belvetra.data.auth.LoginFlowService;
import com.belvetra.data.auth.TokenStorage;
import com.belvetra.data.local.AppDatabase;
import com.belvetra.data.local.DraftStorage;
import com.belvetra.data.local.NoteDao;
import com.belvetra.work.SyncWorker;
import com.google.gson.Gson;

import dagger.internal.Provider;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import app.login.LoginViewModel;

import app.editor.NoteEditorViewModel;

import app.notes.ui2.NotesViewModel;

import app.settings2.SettingsViewModel;
import app.ui.CategoriesViewModel;

import app.api.AuthInterceptor;
import app.api.NotesApi;
import app.notes.repository.NotesRepository;
import app.settings.SettingsStore;

public final class ServiceProvider implements Provider {
    /**
     * 0 selects the application-service switch, and every other value falls through to the
     * view-model switch.
     */
    public final int providerType;
    public final ApplicationComponent component;
    public final int index;
    /** The view model component that a view model provider serves; null for application services. */
    public final ViewModelComponent holder;

    /**
     * The holder stays null here, so reaching view-model index 1 through this constructor would
     * throw a NullPointerException when holder.savedStateHandle is read.
     */
    public ServiceProvider(ApplicationComponent component, int index, int providerType) {
        this.providerType = providerType;
        this.component = component;
        this.index = index;
        this.holder = null;
    }

    /**
     * providerType is fixed at 1, so get() always takes the view-model switch for instances made
     * here.
     */
    public ServiceProvider(ApplicationComponent component, ViewModelComponent holder, int index) {
        this.providerType = 1;
        this.component = component;
        this.index = index;
        this.holder = holder;
    }

    @Override
    public final Object get() {
        switch (providerType) {
            case 0:
                switch (index) {
                    case 0:
                        // The worker factory: it builds SyncWorker with the repository; WorkManager
                        // builds any other worker itself.
                        return new WorkerFactory() {
                            @Override
                            public ListenableWorker createWorker(Context context, String workerClassName, WorkerParameters params) {
                                // The repository is fetched each time a SyncWorker is created, but
                                // repositoryProvider is DoubleCheck-wrapped, so every worker
                                // shares one NotesRepository.
                                return SyncWorker.class.getName().equals(workerClassName)
                                        ? new SyncWorker(context, params, (NotesRepository) component.repositoryProvider.get()) : null;
                            }
                        };
                    case 1:
                        // All three dependencies are DoubleCheck-wrapped, so the repository shares
                        // its DAO, API proxy and token storage with every other user.
                        return new NotesRepository((NoteDao) component.noteDaoProvider.get(),
                                (NotesApi) component.apiProvider.get(),
                                (TokenStorage) component.tokenStorageProvider.get());
                    case 2: {
                        AppDatabase database = (AppDatabase) component.databaseProvider.get();
                        // Throws, naming "database", if the provider yielded null. A null DAO is
                        // rejected separately below.
                        Intrinsics.checkNotNullParameter(database, "database");
                        Object dao = database.noteDao();
                        if (dao == null) {
                            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
                        }
                        return dao;
                    }
                    case 3:
                        // The name "belvetra_db" is the database file name. Changing it opens a
                        // different, empty database.
                        return (AppDatabase) Room.databaseBuilder(component.context, AppDatabase.class, "belvetra_db").build();
                    case 4: {
                        Retrofit retrofit = (Retrofit) component.retrofitProvider.get();
                        Intrinsics.checkNotNullParameter(retrofit, "retrofit");
                        // The API type and every interface it extends must be non-generic interfaces.
                        if (!NotesApi.class.isInterface()) {
                            throw new IllegalArgumentException("API declarations must be interfaces.");
                        }
                        // Breadth-first walk over NotesApi and its super-interfaces. Each class
                        // taken from the front has its getInterfaces() appended, and the first
                        // class declaring type parameters aborts the walk. If NotesApi extended a
                        // generic interface Base, the second pass would throw "Type parameters are
                        // unsupported on Base which is an interface of NotesApi", using full
                        // names.
                        ArrayDeque deque = new ArrayDeque<>(1);
                        deque.add(NotesApi.class);
                        while (!deque.isEmpty()) {
                            Class candidate = (Class) deque.removeFirst();
                            if (candidate.getTypeParameters().length != 0) {
                                StringBuilder message = new StringBuilder("Type parameters are unsupported on ");
                                message.append(candidate.getName());
                                if (candidate != NotesApi.class) {
                                    message.append(" which is an interface of ");
                                    message.append(NotesApi.class.getName());
                                }
                                throw new IllegalArgumentException(message.toString());
                            }
                            Collections.addAll(deque, candidate.getInterfaces());
                        }
                        // The proxy implements only NotesApi, and every call on it goes through
                        // retrofit.
                        Object api = retrofit.create(NotesApi.class);
                        // Throws if create returned null.
                        Intrinsics.checkNotNullExpressionValue(api, "create(...)");
                        return (NotesApi) api;
                    }
                    case 5: {
                        OkHttpClient client = (OkHttpClient) component.okHttpClientProvider.get();
                        Gson gson = (Gson) component.gsonProvider.get();
                        TokenStorage storage = (TokenStorage) component.tokenStorageProvider.get();
                        Intrinsics.checkNotNullParameter(client, "okHttpClient");
                        Intrinsics.checkNotNullParameter(gson, "gson");
                        Intrinsics.checkNotNullParameter(storage, "tokenStorage");
                        // The server URL is read only when Retrofit is first built. Because
                        // retrofitProvider is DoubleCheck-wrapped, a later change in TokenStorage
                        // does not change the base URL for the rest of the component's life.
                        String serverUrl = storage.getServerUrl();
                        String trimmed;
                        String baseUrl;
                        // Without a configured server a placeholder base URL is used.
                        if (serverUrl == null || (trimmed = StringsKt.trimEnd(serverUrl, new char[] {'/'})) == null
                                || (baseUrl = trimmed.concat("/index.php/apps/notes/api/v1/")) == null) {
                            baseUrl = "https://placeholder.invalid/index.php/apps/notes/api/v1/";
                        }
                        ArrayList converterFactories = new ArrayList<>();
                        ArrayList callAdapterFactories = new ArrayList<>();
                        HttpUrl url = HttpUrl.get(baseUrl);
                        List segments = url.pathSegments();
                        // The last path segment is empty only when the URL ends in '/'. For
                        // example, ".../v1/" gives segments ending in "v1" and "", and the suffix
                        // above always supplies that trailing slash.
                        if (!"".equals(segments.get(segments.size() - 1))) {
                            throw new IllegalArgumentException("baseUrl must end in /: " + url);
                        }
                        converterFactories.add(GsonConverterFactory.create(gson));
                        Retrofit.Builder builder = new Retrofit.Builder().baseUrl(url).client(client);
                        builder.callAdapterFactories().addAll(callAdapterFactories);
                        // Retrofit puts its built-in converters first, then the gson factory, then the
                        // defaults.
                        builder.converterFactories().addAll(converterFactories);
                        return builder.build();
                    }
                    // This is the authenticated client. OkHttp runs interceptors in the order they
                    // were added, so the logging interceptor sees each request after
                    // AuthInterceptor has changed it.
                    case 6: {
                        TokenStorage storage = (TokenStorage) component.tokenStorageProvider.get();
                        AuthInterceptor authInterceptor = new AuthInterceptor(storage);
                        OkHttpClient.Builder builder = new OkHttpClient.Builder();
                        TimeUnit unit = TimeUnit.SECONDS;
                        // Sets 30-second connect and read limits, while the other timeouts keep
                        // OkHttp's defaults.
                        builder.connectTimeout(30, unit);
                        builder.readTimeout(30, unit);
                        builder.addInterceptor(authInterceptor);
                        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
                        // The Authorization header is kept out of the log.
                        // The case-insensitive ordering makes the set match "Authorization" in any
                        // letter case.
                        logging.redactHeader("Authorization");
                        builder.addInterceptor(logging);
                        return builder.build();
                    }
                    case 7: {
                        // TokenStorage and SettingsStore (case 9) are both built on the
                        // application context.
                        Context context = component.context;
                        return new TokenStorage(context);
                    }
                    // One default Gson, shared through gsonProvider by both Retrofit and
                    // LoginFlowService.
                    case 8:
                        return new Gson();
                    case 9: {
                        Context context = component.context;
                        return new SettingsStore(context);
                    }
                    // LoginFlowService gets the plain client from index 11, which has no
                    // AuthInterceptor, so its requests carry nothing added by that interceptor.
                    case 10: {
                        OkHttpClient client = (OkHttpClient) component.plainHttpClientProvider.get();
                        Gson gson = (Gson) component.gsonProvider.get();
                        Intrinsics.checkNotNullParameter(client, "httpClient");
                        Intrinsics.checkNotNullParameter(gson, "gson");
                        return new LoginFlowService(client, gson);
                    }
                    case 11: {
                        // Uses the same 30-second timeouts as index 6, but without
                        // AuthInterceptor.
                        OkHttpClient.Builder builder = new OkHttpClient.Builder();
                        TimeUnit unit = TimeUnit.SECONDS;
                        builder.connectTimeout(30, unit);
                        builder.readTimeout(30, unit);
                        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
                        builder.addInterceptor(logging);
                        return builder.build();
                    }
                    default:
                        throw new AssertionError(index);
                }
            // Each call builds a new view model. The index order 0 to 4 matches the order of the
            // class names listed in ActivityComponent's contribution map.
            default:
                switch (index) {
                    case 0:
                        // DraftStorage is constructed fresh on each call instead of being taken
                        // from a provider.
                        return new NoteEditorViewModel((NotesRepository) component.repositoryProvider.get(), new DraftStorage(component.context));
                    case 1:
                        return new LoginViewModel((LoginFlowService) component.loginFlowServiceProvider.get(),
                                (TokenStorage) component.tokenStorageProvider.get(),
                                (NotesRepository) component.repositoryProvider.get(), holder.savedStateHandle);
                    case 2:
                        return new CategoriesViewModel((NotesRepository) component.repositoryProvider.get());
                    case 3:
                        return new NotesViewModel((NotesRepository) component.repositoryProvider.get());
                    case 4:
                        return new SettingsViewModel((SettingsStore) component.preferencesProvider.get(),
                                (TokenStorage) component.tokenStorageProvider.get());
                    default:
                        throw new AssertionError(index);
                }
        }
    }
}
