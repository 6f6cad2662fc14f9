package com.belvetra.data.remote.dto

import com.google.gson.annotations.SerializedName

/** A note as the Notes API v1 sends and takes it; `modified` is in epoch seconds, "" is no category. */
data class NoteDto(
    @SerializedName("id") val id: Long = 0,
    @SerializedName("etag") val etag: String? = null,
    @SerializedName("readonly") val readonly: Boolean = false,
    @SerializedName("title") val title: String = "",
    @SerializedName("content") val content: String = "",
    @SerializedName("category") val category: String = "",
    @SerializedName("favorite") val favorite: Boolean = false,
    @SerializedName("modified") val modified: Long = 0
)
