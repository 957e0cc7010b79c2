package da

import kotlinx.coroutines.CoroutineDispatcher

/** Bridge: kotlinx.coroutines.Dispatchers under the name the Kotlin files import; only delegates. */
object Dispatchers {
    val IO: CoroutineDispatcher get() = kotlinx.coroutines.Dispatchers.IO
}
