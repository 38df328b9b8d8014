/*
 * Runs a coroutine body at once on the calling thread instead of dispatching it. Its immediate
 * return, suspension or exception then becomes the coroutine's outcome. startCoroutineUndispatched
 * hands that outcome to a completion continuation. undispatchedResult instead returns it to its
 * caller, completing a ScopeCoroutine on the way.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_RECEIVER_TYPE")

package app.coroutines

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.probeCoroutineCreated
import kotlinx.coroutines.COMPLETING_WAITING_CHILDREN
import kotlinx.coroutines.CompletedExceptionally
import kotlinx.coroutines.internal.ScopeCoroutine
import kotlinx.coroutines.internal.restoreThreadContext
import kotlinx.coroutines.internal.updateThreadContext
import kotlinx.coroutines.unboxState

object DirectCoroutineRunner {

    fun <R, T> startCoroutineUndispatched(
        block: (R, Continuation<T>) -> Any?,
        receiver: R,
        completion: Continuation<T>
    ) {
        val probedCompletion = probeCoroutineCreated(completion)
        val result = try {
            val context = completion.context
            // The completion's thread context elements are installed for the body's run and
            // restored in finally, even when the body throws.
            val oldValue = updateThreadContext(context, null)
            try {
                block(receiver, probedCompletion)
            } finally {
                restoreThreadContext(context, oldValue)
            }
        } catch (t: Throwable) {
            probedCompletion.resumeWith(Result.failure(t))
            return
        }
        // COROUTINE_SUSPENDED means the body will resume the completion itself later; any other
        // value is already the final result.
        if (result !== COROUTINE_SUSPENDED) {
            probedCompletion.resumeWith(Result.success(result as T))
        }
    }

    fun <T, R> ScopeCoroutine<T>.undispatchedResult(receiver: R, block: (R, Continuation<T>) -> Any?): Any? {
        val result = try {
            block(receiver, this)
        } catch (e: Throwable) {
            CompletedExceptionally(e)
        }
        return if (result === COROUTINE_SUSPENDED) COROUTINE_SUSPENDED else {
            val state = this.makeCompletingOnce(result)
            when {
                // If the coroutine must still wait for children, suspension is reported and it
                // completes when they finish.
                state === COMPLETING_WAITING_CHILDREN -> COROUTINE_SUSPENDED
                state is CompletedExceptionally -> throw state.cause
                else -> state.unboxState()
            }
        }
    }
}
