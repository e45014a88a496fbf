/*
 * Starts suspending blocks directly on the calling thread and routes their outcome to a
 * continuation. Each helper invokes the block once and turns a thrown exception into a failure.
 * The two start helpers deliver a result only when the block did not suspend. runAndOffer instead
 * completes the ScopeCoroutine it runs in and returns the resulting state to its caller.
 */
package app.coroutine

import kotlin.Result
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.CoroutineSingletons
import kotlinx.coroutines.COMPLETING_WAITING_CHILDREN
import kotlinx.coroutines.CompletedExceptionally
import kotlinx.coroutines.internal.ScopeCoroutine
import kotlinx.coroutines.unboxState

/**
 * Runs this block in the current thread with [completion] as its continuation.
 * A failure of the block resumes [completion] with that failure; a result that is not a
 * suspension resumes [completion] with that result.
 **/
public fun <T> ((Continuation<T>) -> Any?).startCoroutine(
    completion: Continuation<T>
) {
    val result = try {
        invoke(completion)
    } catch (e: Throwable) {
        completion.resumeWith(Result.failure(e))
        return
    }

    // A suspended block resumes completion itself later, so resuming here too would resume it
    // twice.
    if (result !== CoroutineSingletons.COROUTINE_SUSPENDED) {
        completion.resumeWith(Result.success(result as T))
    }
}


/**
 * Works like startCoroutine, but passes receiver as the block's first argument.
 */
internal fun <R, T> ((R, Continuation<T>) -> Any?).startCoroutineWithReceiver(
    receiver: R, completion: Continuation<T>
) {
    val result = try {
        invoke(receiver, completion)
    } catch (e: Throwable) {
        completion.resumeWith(Result.failure(e))
        return
    }

    if (result !== CoroutineSingletons.COROUTINE_SUSPENDED) {
        completion.resumeWith(Result.success(result as T))
    }
}

/**
 * Runs block with this scope coroutine as its continuation. It then returns COROUTINE_SUSPENDED,
 * throws the failure's cause, or returns the unboxed result.
 */
internal fun <T, R> ScopeCoroutine<T>.runAndOffer(receiver: R, block: (R, Continuation<T>) -> Any?): Any? {
    val newValue = try {
        block.invoke(receiver, this)
    } catch (e: Throwable) {
        // Wrapping the exception lets it go through makeCompletingOnce like any other outcome.
        CompletedExceptionally(e)
    }


    if (newValue === CoroutineSingletons.COROUTINE_SUSPENDED) return CoroutineSingletons.COROUTINE_SUSPENDED

    val state = makeCompletingOnce(newValue)
    // Children still running mean the caller must suspend until they finish.
    if (state === COMPLETING_WAITING_CHILDREN) return CoroutineSingletons.COROUTINE_SUSPENDED
    if (state is CompletedExceptionally) throw state.cause
    return state.unboxState()
}
