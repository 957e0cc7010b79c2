package coroutines

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

/**
 * Java's form of `scope.launch(block = X(...))`: the Java callers keep the argument list of the
 * compiled launch call (context, start and the defaults mask are unused).
 */
object CoroutineLauncher {
    /**
     * Lets Java call this without INSTANCE; the block runs with the scope's own context and the
     * default start.
     */
    @JvmStatic
    fun launch(
        scope: CoroutineScope,
        context: CoroutineContext?,
        start: Int,
        block: suspend CoroutineScope.() -> Unit,
        mask: Int,
        marker: Any?
    ): Job = scope.launch(block = block)
}
