package app.coroutine

import java.util.concurrent.CancellationException
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted as createUninterceptedCoroutine
import kotlin.coroutines.intrinsics.intercepted as interceptedContinuation
import kotlin.math.max
import kotlin.math.min
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.internal.resumeCancellableWith
import r5.c_2

/**
 * Cancels the [Job] of this context, if it has one.
 */
internal fun CoroutineContext.cancelJob(cause: CancellationException? = null) {
    get(Job)?.cancel(cause)
}

/**
 * Penalty for runs of five or more equal cells, counted along rows ([rowMode]) or along columns.
 * Each such run adds its length minus 5, plus 3.
 */
internal fun c_2.countRunPenalty(rowMode: Boolean): Int {
    val array: Array<ByteArray> = d as Array<ByteArray>
    // In column mode the outer index walks columns and the inner one walks rows, so the array is
    // read as array[j][i].
    val iSize: Int = if (rowMode) c else b
    val jSize: Int = if (rowMode) b else c
    var penalty: Int = 0
    for (i: Int in 0 until iSize) {
        // Starts outside any cell value a byte can hold here, so the first cell of a line always
        // opens a new run instead of extending one.
        var lastBit: Byte = (-1).toByte()
        var bitsInRun: Int = 0
        for (j: Int in 0 until jSize) {
            val bit: Byte = if (rowMode) array[i][j] else array[j][i]
            if (bit == lastBit)
                bitsInRun++
            else {
                // A run is scored only when it ends; a run of 7 adds 7 - 5 + 3 = 5.
                if (bitsInRun >= 5)
                    penalty += bitsInRun - 5 + 3
                lastBit = bit
                bitsInRun = 1
            }
        }
        // Scores a run still open at the end of the line, which the loop above never closes.
        if (bitsInRun >= 5)
            penalty += bitsInRun - 5 + 3
    }
    return penalty
}

@PublishedApi
internal fun <R, T> (suspend R.() -> T).createCoroutineUnintercepted(receiver: R, completion: Continuation<T>): Continuation<Unit> {
    return createUninterceptedCoroutine(receiver, completion)
}

@PublishedApi
internal inline fun <T> Continuation<T>.intercepted(): Continuation<T> {
    return interceptedContinuation()
}

/**
 * Starts this block with [receiver] as a cancellable coroutine; a failure while starting
 * resumes [completion] with that exception.
 */
@OptIn(InternalCoroutinesApi::class)
@PublishedApi
internal fun <R, T> (suspend R.() -> T).resumeSafely(receiver: R, completion: Continuation<T>, callback: ((Throwable) -> Unit)? = null) {
    // Anything thrown while creating or dispatching the coroutine reaches completion as a failure
    // rather than escaping to the caller.
    try {
        createCoroutineUnintercepted(receiver, completion).intercepted().resumeCancellableWith(Result.success(Unit), callback)
    } catch (ex: Throwable) {
        completion.resumeWith(Result.failure(ex))
    }
}

/**
 * Returns true if no element in the index range [[firstBit], [totalBits]) equals 1.
 * The range is clamped to the bounds of the array.
 */
internal fun ByteArray.isSegmentClear(firstBit: Int, totalBits: Int): Boolean {
    // Clamping makes a negative start or an end past the array read only the overlapping part; an
    // empty range returns true.
    for (i: Int in max(firstBit, 0) until min(totalBits, size))
        if (this[i] == 1.toByte()) return false
    return true
}

/**
 * Returns true if no cell of the given [column] in the row range [[firstBit], [totalBits]) equals 1.
 * The range is clamped to the number of rows.
 */
internal fun Array<ByteArray>.isColumnClear(column: Int, firstBit: Int, totalBits: Int): Boolean {
    for (i: Int in max(firstBit, 0) until min(totalBits, size))
        if (this[i][column] == 1.toByte()) return false
    return true
}
