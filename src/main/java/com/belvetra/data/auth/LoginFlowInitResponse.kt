package com.belvetra.data.auth

import e2.b_2

import f.a_2

/**
 * Response that starts the login flow.
 */
@a_2
data class LoginFlowInitResponse(
    @b_2("poll")
    val poll: PollData = PollData(),
    @b_2("login")
    val login: String = ""
)
