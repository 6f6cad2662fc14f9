package com.belvetra.data.auth

import com.google.gson.annotations.SerializedName

import androidx.annotation.Keep

/**
 * Response that starts the login flow.
 */
@Keep
data class LoginFlowInitResponse(
    @SerializedName("poll")
    val poll: PollData = PollData(),
    @SerializedName("login")
    val login: String = ""
)
