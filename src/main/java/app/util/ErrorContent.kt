/*
 * Error details read from failed responses: code, alert type and message.
 */
package app.util

data class ErrorContent(
    val errorCode: Int = 0,
    val alertType: Int = 0,
    val alertContent: String? = null
) {
    companion object
}
