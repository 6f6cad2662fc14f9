package com.belvetra.data.auth

import androidx.annotation.Keep

/**
 * Login credentials for a server.
 */
@Keep
data class Credentials(
    val serverUrl: String,
    val loginName: String,
    val appPassword: String
)
