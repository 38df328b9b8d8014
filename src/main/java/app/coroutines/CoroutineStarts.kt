/*
 * Starts coroutines through the interceptor of their context, so they resume on its dispatcher
 * rather than on the calling thread. An exception thrown while a coroutine is being started goes
 * to a continuation rather than back to the caller.
 */
@file:OptIn(kotlinx.coroutines.InternalCoroutinesApi::class)

package app.coroutines

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlin.coroutines.intrinsics.intercepted
import kotlinx.coroutines.internal.resumeCancellableWith

internal object CoroutineStarts {
    fun <R, T> startCoroutineCancellable(
            block: suspend (R) -> T,
            receiver: R,
            completion: Continuation<T>,
            onCancellation: ((cause: Throwable) -> Unit)? = null
    ) {
        try {
            // The coroutine is created without interception, then wrapped by the interceptor and
            // resumed with Unit. The onCancellation handler is passed along to the cancellable
            // resume.
            block.createCoroutineUnintercepted(receiver, completion).intercepted().resumeCancellableWith(Result.success(Unit), onCancellation)
        } catch (t: Throwable) {
            // A throw during creation or dispatch completes the completion with that failure.
            completion.resumeWith(Result.failure(t))
        }
    }

    // Starts the continuation; a failure while starting is delivered to errorCompletion.
    fun resumeCoroutineUnit(continuation: Continuation<Unit>, errorCompletion: Continuation<*>) {
        try {
            continuation.intercepted().resumeCancellableWith(Result.success(Unit))
        } catch (t: Throwable) {
            errorCompletion.resumeWith(Result.failure(t))
        }
    }
}
