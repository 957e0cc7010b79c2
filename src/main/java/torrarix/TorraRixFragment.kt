/*
 * Shows a grid of emotes for one content type, optionally limited to favourites or downloads.
 * newInstance packs the settings into arguments, and onCreate reads them back. onViewCreated loads
 * the list off the main thread, then builds the adapter and colours the grid. Taps open a detail
 * screen, and search queries scroll to the top before going to the adapter's filter.
 */
package torrarix

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.emotes.db.ContentLoader
import app.emotes.db.ContentType
import app.emotes.db.EmoteDatabase
import model.EmoteItem
import adapter.EmoteAdapter
import com.cymelio.R
import com.galdator.view.activity.EmoteDetailActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import search.SearchCallback

/**
 * Lists the emotes of one content type in a 3-column grid.
 */
class TorraRixFragment : Fragment(), EmoteAdapter.OnEmoteClickListener, SearchCallback {
    /**
     * 0 selects FN, 1 selects F3 and any other value PG. The value is also sent to the detail
     * screen.
     */
    private var nameInt = 0
    /**
     * Not used here beyond being handed unchanged to the adapter.
     */
    private var toolbarHeight = 0
    private var onlyFav = false
    private var onlyDownloads = false
    /**
     * Null until the load in onViewCreated finishes, so search calls made earlier change nothing.
     */
    private var adapter: EmoteAdapter? = null

    /**
     * Opens the emote item view.
     * @param item The emote item
     */
    override fun onEmoteClick(item: EmoteItem) {
        val intent = Intent(requireActivity(), EmoteDetailActivity::class.java)
        // The whole item travels as an extra, so the detail screen gets its own copy.
        intent.putExtra("com.cymelio.item", item)
        intent.putExtra("KeyNameInt", nameInt)
        startActivity(intent)
    }

    /**
     * Works like applyQuery with an empty query: it scrolls to the top and filters with "".
     */
    fun clearSearch() {
        if (isAdded) {
            requireView().findViewById<RecyclerView>(R.id.list).scrollToPosition(0)
            adapter?.filter("")
        }
    }

    override fun applyQuery(query: String) {
        if (isAdded) {
            requireView().findViewById<RecyclerView>(R.id.list).scrollToPosition(0)
            adapter?.filter(query)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_list_emote, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // requireArguments throws when no bundle was set, so the fragment is meant to be built
        // through newInstance. Missing keys read as 0 or false.
        val args = requireArguments()
        nameInt = args.getInt("nameInt")
        toolbarHeight = args.getInt("toolbarHeight")
        onlyFav = args.getBoolean("onlyFav")
        onlyDownloads = args.getBoolean("onlyDownloads")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The view's scope: a load still running when the view is destroyed is cancelled, and the
        // next onViewCreated loads again.
        viewLifecycleOwner.lifecycleScope.launch {
            val type: ContentType = when (nameInt) {
                0 -> ContentType.FN
                1 -> ContentType.F3
                else -> ContentType.PG
            }
            val database = EmoteDatabase.getInstance(requireActivity())
            val list = withContext(Dispatchers.IO) {
                val result = ArrayList<EmoteItem>()
                // Locks the shared database instance so this load does not overlap other code
                // holding the same lock.
                synchronized(database) {
                    // The loader is given result and fills it while useDatabase runs. The list is
                    // returned only after the lock is released.
                    database.useDatabase(true, ContentLoader(type, onlyFav, onlyDownloads, database, result))
                }
                result
            }
            // Back on the main thread after the IO work. If the view had been destroyed meanwhile,
            // this coroutine would already be cancelled.
            val recyclerView = requireView().findViewById<RecyclerView>(R.id.list)
            recyclerView.setHasFixedSize(true)
            recyclerView.layoutManager = GridLayoutManager(requireActivity(), 3)
            // The adapter gets the fragment's lifecycleScope, not the view's, so its own
            // coroutines follow the fragment's lifetime.
            adapter = EmoteAdapter(lifecycleScope, requireActivity(), this@TorraRixFragment, this@TorraRixFragment, toolbarHeight)
            adapter!!.textAppearance = when (type) {
                ContentType.FN -> R.style.Body1FN
                ContentType.F3 -> R.style.Body1F3
                else -> R.style.Body1PG
            }
            // emotes keeps the full list, while the filtered copy is a separate mutable list, so
            // filtering never shrinks emotes.
            adapter!!.emotes = list
            adapter!!.filteredEmotes = list.toMutableList()
            adapter!!.notifyDataSetChanged()
            recyclerView.adapter = adapter
            // Background colour follows the same three-way type choice as the text style.
            recyclerView.setBackgroundColor(ContextCompat.getColor(requireActivity(), when (type) {
                ContentType.FN -> R.color.colorfn
                ContentType.F3 -> R.color.colorf3
                else -> R.color.colorpg
            }))
        }
    }

    companion object Factory {
        fun newInstance(
                nameInt: Int,
                toolbarHeight: Int,
                onlyFav: Boolean,
                onlyDownloads: Boolean
        ): TorraRixFragment {
            // These keys must match the ones read back in onCreate.
            val args = Bundle()
            args.putInt("nameInt", nameInt)
            args.putInt("toolbarHeight", toolbarHeight)
            args.putBoolean("onlyFav", onlyFav)
            args.putBoolean("onlyDownloads", onlyDownloads)
            val fragment = TorraRixFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
