package search

/** Takes the search box's query (TorraRixFragment filters its list with it). */
interface SearchCallback {
    /**
     * TorraRixFragment ignores the query while it is not attached.
     */
    fun applyQuery(query: String)
}
