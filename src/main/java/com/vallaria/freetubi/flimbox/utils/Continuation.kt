package com.vallaria.freetubi.flimbox.utils

/**
 * A coroutine continuation for Java callers of suspend functions: the result arrives in resume, a
 * failure in resumeWithException.
 */
abstract class Continuation<T> : kotlin.coroutines.Continuation<T> {
    abstract fun resume(value: T)

    abstract fun resumeWithException(exception: Throwable)

    override fun resumeWith(result: Result<T>) {
        result.fold({ resume(it) }, { resumeWithException(it) })
    }
}
