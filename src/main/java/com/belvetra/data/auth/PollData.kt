package com.belvetra.data.auth

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/** Where and with which token the app polls for the credentials of a login flow. */
@Keep
data class PollData(
    @SerializedName("token")
    val token: String = "",
    @SerializedName("endpoint")
    val endpoint: String = ""
)
