/*
 * Declares the notes server's calls as Retrofit suspend functions. Each path is relative, and
 * AuthInterceptor keeps whatever follows /api/v1/ when it rebuilds the request URL.
 */
package app.api

import com.belvetra.data.remote.dto.NoteDto
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

/** The notes server's Notes API v1, relative to `<server>/index.php/apps/notes/api/v1/`. */
interface NotesApi {
    @GET("notes")
    suspend fun getNotes(): List<NoteDto>

    @POST("notes")
    suspend fun createNote(@Body note: NoteDto): NoteDto

    @PUT("notes/{id}")
    suspend fun updateNote(@Path("id") id: Long, @Body note: NoteDto): NoteDto

    /**
     * The raw Response is returned, so a delete with an empty body still yields its status.
     */
    @DELETE("notes/{id}")
    suspend fun deleteNote(@Path("id") id: Long): Response<Unit>
}
