package app.api

import com.belvetra.data.auth.TokenStorage
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Sends each Notes API call to the stored server with Basic auth. The Retrofit base URL is fixed
 * when it is first built, which may be before any login, so the stored server URL wins here.
 */
class AuthInterceptor(private val tokenStorage: TokenStorage) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val credentials = tokenStorage.credentials ?: return chain.proceed(request)
        val path = request.url.encodedPath.substringAfter("/api/v1/", "")
        val url = (credentials.serverUrl.trimEnd('/') + "/index.php/apps/notes/api/v1/" + path).toHttpUrl()
            .newBuilder().encodedQuery(request.url.encodedQuery).build()
        return chain.proceed(
            request.newBuilder().url(url)
                .header("Authorization", okhttp3.Credentials.basic(credentials.loginName, credentials.appPassword))
                .build()
        )
    }
}
