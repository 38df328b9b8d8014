@file:JvmName("ResponseResults")

package app.util

import android.content.Context
import android.widget.Toast
import com.solnevel.lottery.R
import org.json.JSONObject
import retrofit2.Response

/**
 * Checks and error display for Retrofit calls that return Response<T>: a null response (the call
 * threw) or a non-2xx status counts as a failure.
 */
fun isFailure(response: Response<*>?): Boolean = response == null || !response.isSuccessful

@JvmName("isFailureOf")
fun Response<*>?.isFailure(): Boolean = isFailure(this)

val Response<*>?.isFailure: Boolean
    @JvmName("isFailureValue")
    get() = isFailure(this)

/**
 * Shows the server's error message of a failed response (the "message" or "error" field of its
 * JSON body), or the general error text when it has none.
 */
fun showError(response: Response<*>?, context: Context) {
    response.showError(context, null)
}

@JvmName("showErrorOf")
fun Response<*>?.showError(context: Context) {
    showError(context, null)
}

@JvmName("showErrorOf")
fun Response<*>?.showError(context: Context, fallback: String?) {
    val message = serverMessage(this) ?: fallback ?: context.getString(R.string.lottery_general_error)
    Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
}

private fun serverMessage(response: Response<*>?): String? {
    val body = try {
        response?.errorBody()?.string()
    } catch (e: Exception) {
        null
    }
    if (body.isNullOrBlank()) {
        return null
    }
    return try {
        val json = JSONObject(body)
        json.optString("message").ifEmpty { json.optString("error") }.ifEmpty { null }
    } catch (e: Exception) {
        null
    }
}
