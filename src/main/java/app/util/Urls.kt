package app.util

import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

/** The server URL as typed: trimmed, with https:// when it has no scheme, without a trailing "/". */
private fun normalize(url: String): String {
    val trimmed = url.trim()
    return (if (trimmed.contains("://")) trimmed else "https://$trimmed").trimEnd('/')
}

/** Resolves a path or URL that the server sent against the server URL the user typed. */
fun resolveUrl(base: String, pathOrUrl: String): String {
    if (pathOrUrl.isBlank()) return normalize(base)
    if (pathOrUrl.contains("://")) return pathOrUrl.trim()
    return (normalize(base) + "/").toHttpUrlOrNull()?.resolve(pathOrUrl.trim())?.toString() ?: pathOrUrl
}
