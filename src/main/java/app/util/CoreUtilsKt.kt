/*
 * Reads long and int system properties with range checks, supplies small list helpers, and
 * converts coroutine results between Result and the kotlinx internal completion states. The
 * file-level suppression gives access to internal kotlinx.coroutines members such as
 * DispatchedTask and CompletedExceptionally. wrapResult and unboxResult are inverse encodings: a
 * failure becomes CompletedExceptionally and is turned back into a failure. dispatchResume decodes
 * a task's state the same way before resuming a continuation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.util

import kotlinx.coroutines.CompletedExceptionally
import kotlinx.coroutines.CompletedWithCancellation
import kotlinx.coroutines.DispatchedTask
import kotlinx.coroutines.internal.DispatchedContinuation
import kotlinx.coroutines.internal.NO_THREAD_ELEMENTS
import kotlinx.coroutines.internal.restoreThreadContext
import kotlinx.coroutines.internal.updateThreadContext
import kotlinx.coroutines.updateUndispatchedCompletion
import java.util.Collections
import kotlin.coroutines.Continuation

/**
 * A missing or unreadable property returns defaultValue without a range check. A non-numeric
 * value, or one outside min..max, throws IllegalStateException through error, so with min 1 a
 * value of "0" fails.
 */
internal fun getSystemLongProperty(name: String, defaultValue: Long, min: Long, max: Long): Long {
    val value = getSystemProperty(name) ?: return defaultValue
    val parsed = value.toLongOrNull() ?: error("System property '$name' has unrecognized value '$value'")
    if (parsed !in min..max) {
        error("System property '$name' should be in range $min..$max, but is '$parsed'")
    }
    return parsed
}

internal fun getSystemProperty(name: String): String? {
    return try {
        System.getProperty(name)
    } catch (e: SecurityException) {
        // A SecurityException is treated as an absent property, so callers fall back to their
        // default.
        null
    }
}
internal fun getSystemLongPropertyDefault(name: String, value: Long, min: Long = 1, max: Long = Long.MAX_VALUE) =
    getSystemLongProperty(name, value, min, max)
/**
 * The value is checked as a Long; with the default max of Int.MAX_VALUE, the toInt conversion
 * can't truncate.
 */
internal fun getSystemIntProperty(name: String, value: Int, min: Int = 1, max: Int = Int.MAX_VALUE) =
    getSystemLongProperty(name, value.toLong(), min.toLong(), max.toLong()).toInt()

internal fun Int.coerceIn(minimumValue: Int, maximumValue: Int): Int {
    if (minimumValue > maximumValue) throw IllegalArgumentException("Cannot coerce value to an empty range: maximum $maximumValue is less than minimum $minimumValue.")
    if (this < minimumValue) return minimumValue
    if (this > maximumValue) return maximumValue
    return this
}

internal fun Int.isOneOrTwo() = this == 1 || this == 2

fun <T> singletonList(element: T): List<T> = Collections.singletonList(element)

fun <T> listOf(vararg elements: T): List<T> = if (elements.size > 0) elements.asList() else emptyList()

/**
 * Empty lists become the shared emptyList and one-element lists become a singleton copy; larger
 * lists are returned as the same instance.
 */
fun <T> List<T>.toSafeList(): List<T> = when (this.size) {
    0 -> emptyList()
    1 -> singletonList(this[0])
    else -> this
}

@Suppress("UNCHECKED_CAST")
internal fun <T> Any?.unboxResult(continuation: Continuation<T>): Result<T> {
    // A CompletedExceptionally state becomes a failure with its cause; any other state is cast
    // unchecked to T as a success.
    return if (this is CompletedExceptionally) Result.failure(this.cause) else Result.success(this as T)
}

@Suppress("UNCHECKED_CAST")
internal fun <T> DispatchedTask<T>.dispatchResume(delegate: Continuation<T>, useDirect: Boolean) {
    // failure if the task holds an exception, its value otherwise
    val state = this.takeState()
    val exceptionalResult = this.getExceptionalResult(state)
    val result = if (exceptionalResult != null) Result.failure<T>(exceptionalResult) else Result.success(getSuccessfulResult<T>(state))

    if (useDirect) {
        // Direct mode requires a DispatchedContinuation; any other delegate throws
        // ClassCastException here.
        delegate as DispatchedContinuation<T>
        // resume inside the continuation's thread context
        val continuation = delegate.continuation
        val countOrElement = delegate.countOrElement
        val ctx = continuation.context
        val oldValue = updateThreadContext(ctx, countOrElement)
        // NO_THREAD_ELEMENTS means the context has no thread-context elements, so no undispatched
        // completion needs tracking.
        val undispatched = if (oldValue !== NO_THREAD_ELEMENTS) continuation.updateUndispatchedCompletion(ctx, oldValue) else null
        try {
            delegate.continuation.resumeWith(result)
        } finally {
            // Restoring in finally undoes the context change even if resumeWith throws; when an
            // undispatched completion was recorded, restoring depends on what its
            // clearThreadContext returns.
            if (undispatched == null || undispatched.clearThreadContext()) {
                restoreThreadContext(ctx, oldValue)
            }
        }
    } else {
        delegate.resumeWith(result)
    }
}

internal fun <T> Result<T>.wrapResult(onCancellation: ((Throwable) -> Unit)?): Any? {
    return when (val exception = exceptionOrNull()) {
        // A success with a handler, for example value 5, becomes CompletedWithCancellation(5,
        // handler); a success alone yields the raw value, which may be null.
        null -> if (onCancellation != null) CompletedWithCancellation(getOrNull(), onCancellation) else getOrNull()
        else -> CompletedExceptionally(exception)
    }
}
