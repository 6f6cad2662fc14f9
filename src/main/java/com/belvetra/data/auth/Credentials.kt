package com.belvetra.data.auth

import f.a_2

/**
 * Login credentials for a server.
 */
@a_2
data class Credentials(
    val serverUrl: String,
    val loginName: String,
    val appPassword: String
)
