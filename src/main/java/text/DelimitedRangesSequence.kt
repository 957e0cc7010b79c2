/*
 * Lazily splits input into the ranges between delimiters. getNextMatch locates each delimiter as
 * (index, length) at or after a search index, or returns null when none remain. Each iterator
 * starts from startIndex clamped to 0..length; with limit above 0, the limit-th range runs to the
 * end. For "a,b" with a comma matcher, (1,1) yields 0..0, then null yields 2..2, and iteration
 * stops.
 */
package text

internal class DelimitedRangesSequence(
    private val input: CharSequence,
    private val startIndex: Int,
    private val limit: Int,
    private val getNextMatch: CharSequence.(currentIndex: Int) -> Pair<Int, Int>?
) : Sequence<IntRange> {

    override fun iterator(): Iterator<IntRange> = object : Iterator<IntRange> {
        // -1: not computed yet, 0: no more items, 1: nextItem is ready
        var nextState: Int = -1

        var nextItem: IntRange? = null

        var counter = 0

        var currentStartIndex: Int = startIndex.coerceIn(0, input.length)

        var nextSearchIndex: Int = currentStartIndex


        private fun calculateNext() {
            if (nextSearchIndex < 0) {
                nextState = 0
                nextItem = null
            } else {
                // The last range always reaches input.lastIndex, so "a," ends with the empty range
                // 2..1.
                if (limit > 0 && ++counter >= limit || nextSearchIndex > input.length) {
                    nextItem = currentStartIndex..input.lastIndex
                    nextSearchIndex = -1
                } else {
                    val match = input.getNextMatch(nextSearchIndex)
                    if (match == null) {
                        nextItem = currentStartIndex..input.lastIndex
                        nextSearchIndex = -1
                    } else {
                        val (index, length) = match
                        nextItem = currentStartIndex until index
                        currentStartIndex = index + length
                        // A zero-length match moves the search on by one so it cannot match the
                        // same position forever.
                        nextSearchIndex = currentStartIndex + if (length == 0) 1 else 0
                    }
                }
                nextState = 1
            }
        }

        override fun next(): IntRange {
            if (nextState == -1)
                calculateNext()

            if (nextState == 0)
                throw NoSuchElementException()
            val result = nextItem as IntRange
            nextItem = null
            nextState = -1
            return result
        }


        override fun hasNext(): Boolean {
            if (nextState == -1)
                calculateNext()
            return nextState == 1
        }
    }
}
