package com.belvetra.data.auth

import e2.b_2

import f.a_2

/**
 * Credentials response of the login flow.
 */
@a_2
data class LoginFlowCredentialsResponse(
    @b_2("server")
    val server: String = "",
    @b_2("loginName")
    val loginName: String = "",
    @b_2("appPassword")
    val appPassword: String = ""
)
