package com.belvetra.data.auth

import com.google.gson.annotations.SerializedName

import androidx.annotation.Keep

/**
 * Credentials response of the login flow.
 */
@Keep
data class LoginFlowCredentialsResponse(
    @SerializedName("server")
    val server: String = "",
    @SerializedName("loginName")
    val loginName: String = "",
    @SerializedName("appPassword")
    val appPassword: String = ""
)
