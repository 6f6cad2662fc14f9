package app.di;

import Q3.M_2;
import Q3.U_2;
import Q3.V_2;

import android.content.Context;

import androidx.room.Room;

import c3.j_2;

import com.belvetra.data.auth.LoginFlowService;
import com.belvetra.data.auth.TokenStorage;
import com.belvetra.data.local.AppDatabase;
import com.belvetra.data.local.NoteDao;

import java.lang.reflect.Proxy;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.TreeSet;
import java.util.concurrent.TimeUnit;

import o3.m_2;
import o3.n_2;
import o3.s_2;
import o3.t_2;

import s2.l_2;

import app.notes.ui.P_2;

import app.notes.ui2.G_2;

import app.settings2.o_2;

import app.api.AuthInterceptor;
import app.api.NotesApi;
import app.notes.repository.NotesRepository;
import app.settings.SettingsStore;

/**
 * providerType 0 builds application services by index 0–11. Any other providerType builds view
 * models by index 0–4. An index without a case throws AssertionError carrying that index.
 */
public final class ServiceProvider implements F2.d_2 {
    public final int providerType;
    public final ApplicationComponent component;
    public final int index;

    public ServiceProvider(ApplicationComponent component, int index, int providerType) {
        this.providerType = providerType;
        this.component = component;
        this.index = index;
    }

    @Override
    public final Object get() {
        switch (providerType) {
            case 0:
                switch (index) {
                    case 0:
                        return new SettingsStorage(this);
                    case 1:
                        return new NotesRepository((NoteDao) component.noteDaoProvider.get(),
                                (NotesApi) component.apiProvider.get(),
                                (TokenStorage) component.tokenStorageProvider.get());
                    case 2: {
                        AppDatabase database = (AppDatabase) component.databaseProvider.get();
                        V2.i.e(database, "database");
                        Object dao = database.noteDao();
                        if (dao == null) {
                            // A null DAO is rejected here rather than handed on to
                            // NotesRepository.
                            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
                        }
                        return dao;
                    }
                    case 3:
                        // The name "belvetra_db" is the database file name. Changing it opens a
                        // different, empty database.
                        return (AppDatabase) Room.databaseBuilder(component.module.a, AppDatabase.class, "belvetra_db").build();
                    case 4: {
                        V_2 retrofit = (V_2) component.retrofitProvider.get();
                        V2.i.e(retrofit, "retrofit");
                        // The API type and every interface it extends must be non-generic interfaces.
                        if (!NotesApi.class.isInterface()) {
                            throw new IllegalArgumentException("API declarations must be interfaces.");
                        }
                        // Breadth-first walk over NotesApi and every interface it extends. Any
                        // type parameter found fails before a proxy is built.
                        ArrayDeque deque = new ArrayDeque<>(1);
                        deque.add(NotesApi.class);
                        while (!deque.isEmpty()) {
                            Class candidate = (Class) deque.removeFirst();
                            if (candidate.getTypeParameters().length != 0) {
                                StringBuilder message = new StringBuilder("Type parameters are unsupported on ");
                                message.append(candidate.getName());
                                // The message names NotesApi as well only when the generic type is
                                // one of its super-interfaces.
                                if (candidate != NotesApi.class) {
                                    message.append(" which is an interface of ");
                                    message.append(NotesApi.class.getName());
                                }
                                throw new IllegalArgumentException(message.toString());
                            }
                            Collections.addAll(deque, candidate.getInterfaces());
                        }
                        // The proxy implements only NotesApi, and every call on it goes to the U_2
                        // handler built around retrofit.
                        Object api = Proxy.newProxyInstance(NotesApi.class.getClassLoader(),
                                new Class[]{NotesApi.class}, new U_2(retrofit));
                        V2.i.d(api, "create(...)");
                        return (NotesApi) api;
                    }
                    case 5: {
                        t_2 client = (t_2) component.okHttpClientProvider.get();
                        d2.d_2 gson = (d2.d_2) component.gsonProvider.get();
                        TokenStorage storage = (TokenStorage) component.tokenStorageProvider.get();
                        V2.i.e(client, "okHttpClient");
                        V2.i.e(gson, "gson");
                        V2.i.e(storage, "tokenStorage");
                        // The server URL is read once, when this case runs, and is fixed in the
                        // returned object.
                        String serverUrl = storage.getServerUrl();
                        String trimmed;
                        String baseUrl;
                        // Without a configured server a placeholder base URL is used.
                        if (serverUrl == null || (trimmed = j_2.M0(serverUrl, '/')) == null
                                || (baseUrl = trimmed.concat("/index.php/apps/notes/api/v1/")) == null) {
                            baseUrl = "https://placeholder.invalid/index.php/apps/notes/api/v1/";
                        }
                        ArrayList converterFactories = new ArrayList<>();
                        ArrayList callAdapterFactories = new ArrayList<>();
                        m_2 urlBuilder = new m_2();
                        urlBuilder.c(null, baseUrl);
                        n_2 url = urlBuilder.a();
                        ArrayList segments = url.f;
                        // The last path segment must be empty, so the base URL must end in "/".
                        // For example, ".../api/v1/" passes, while ".../api/v1" would end in "v1"
                        // and throw.
                        if (!"".equals(segments.get(segments.size() - 1))) {
                            throw new IllegalArgumentException("baseUrl must end in /: " + url);
                        }
                        converterFactories.add(new R3.a_2(gson));
                        P.n_2 executor = M_2.a;
                        Q3.a_2 defaults = M_2.c;
                        // Caller adapters (none here) go ahead of the defaults.
                        ArrayList adapters = new ArrayList<>(callAdapterFactories);
                        List defaultAdapters = defaults.a(executor);
                        adapters.addAll(defaultAdapters);
                        List defaultConverters = defaults.b();
                        int size = defaultConverters.size();
                        // The capacity is custom factories plus one leading converter plus the
                        // defaults. For example, the gson factory plus 2 defaults gives 1 + 1 + 2
                        // = 4.
                        int capacity = converterFactories.size() + 1 + size;
                        ArrayList converters = new ArrayList<>(capacity);
                        // The order is fixed: Q3.b_2(0) first, then the gson factory, then the
                        // defaults.
                        converters.add(new Q3.b_2(0));
                        converters.addAll(converterFactories);
                        converters.addAll(defaultConverters);
                        List converterList = Collections.unmodifiableList(converters);
                        List adapterList = Collections.unmodifiableList(adapters);
                        defaultAdapters.size();
                        return new V_2(client, url, converterList, adapterList);
                    }
                    case 6: {
                        TokenStorage storage = (TokenStorage) component.tokenStorageProvider.get();
                        AuthInterceptor authInterceptor = new AuthInterceptor(storage);
                        s_2 builder = new s_2();
                        TimeUnit unit = TimeUnit.SECONDS;
                        V2.i.e(unit, "unit");
                        builder.r = p3.b_2.b();
                        V2.i.e(unit, "unit");
                        builder.s = p3.b_2.b();
                        // The auth interceptor is added before the logging one.
                        builder.c.add(authInterceptor);
                        B3.b_2 logging = new B3.b_2();
                        // The Authorization header is kept out of the log.
                        Comparator comparator = String.CASE_INSENSITIVE_ORDER;
                        V2.i.d(comparator, "CASE_INSENSITIVE_ORDER");
                        // The case-insensitive ordering makes the set match "Authorization" in any
                        // letter case.
                        TreeSet redacted = new TreeSet<>(comparator);
                        H2.s_2.B0((Iterable) logging.a, redacted);
                        redacted.add("Authorization");
                        // logging.a is replaced with the new set, not changed in place.
                        logging.a = redacted;
                        builder.c.add(logging);
                        return new t_2(builder);
                    }
                    case 7: {
                        // TokenStorage and SettingsStore (case 9) are both built on the context
                        // held in module.a.
                        Context context = component.module.a;
                        return new TokenStorage(context);
                    }
                    case 8:
                        return new d2.d_2();
                    case 9: {
                        Context context = component.module.a;
                        return new SettingsStore(context);
                    }
                    case 10: {
                        // The login flow uses the plain client, so its requests never pass through
                        // AuthInterceptor.
                        t_2 client = (t_2) component.plainHttpClientProvider.get();
                        d2.d_2 gson = (d2.d_2) component.gsonProvider.get();
                        V2.i.e(client, "httpClient");
                        V2.i.e(gson, "gson");
                        return new LoginFlowService(client, gson);
                    }
                    case 11: {
                        // This is the same as case 6 but without AuthInterceptor and without
                        // redacting Authorization from the log.
                        s_2 builder = new s_2();
                        TimeUnit unit = TimeUnit.SECONDS;
                        V2.i.e(unit, "unit");
                        builder.r = p3.b_2.b();
                        V2.i.e(unit, "unit");
                        builder.s = p3.b_2.b();
                        B3.b_2 logging = new B3.b_2();
                        builder.c.add(logging);
                        return new t_2(builder);
                    }
                    default:
                        throw new AssertionError(index);
                }
            default:
                // Each view model takes its dependencies from the application providers, so every
                // one of them goes through repositoryProvider or preferencesProvider.
                switch (index) {
                    case 0:
                        return new P_2((NotesRepository) component.repositoryProvider.get());
                    case 1:
                        return new l_2((LoginFlowService) component.loginFlowServiceProvider.get(),
                                (TokenStorage) component.tokenStorageProvider.get(),
                                (NotesRepository) component.repositoryProvider.get());
                    case 2:
                        return new r2.o_2((NotesRepository) component.repositoryProvider.get());
                    case 3:
                        return new G_2((NotesRepository) component.repositoryProvider.get());
                    case 4:
                        return new o_2((SettingsStore) component.preferencesProvider.get(),
                                (TokenStorage) component.tokenStorageProvider.get());
                    default:
                        throw new AssertionError(index);
                }
        }
    }
}
