/*
 * Inline helpers route a Result to failure or success callbacks; the non-null bound on R lets the
 * force-unwraps hold in each matching branch.
 */
package io.github.ixrorex

inline fun <R : Any> Result<R>.handleResults(
    exception: (Throwable) -> Unit, success: (R) -> Unit
) {
    when {
        isFailure -> exception(this.exceptionOrNull()!!)
        isSuccess -> success(getOrNull()!!)
    }
}

inline fun <R : Any> Result<R>.handleSuccessResult(success: (R) -> Unit) {
    when {
        isSuccess -> success(getOrNull()!!)
    }
}

inline fun <R : Any> Result<R>.handleFailureResult(exception: (Throwable) -> Unit) {
    when {
        isFailure -> exception(this.exceptionOrNull()!!)
    }
}
