package kotlinx.android.synthetic.main.activity_list_emote

import android.app.Activity
import androidx.appcompat.widget.Toolbar
import com.cymelio.R

// Views of layout activity_list_emote by id, as the Kotlin Android Extensions plugin (not available) named them.
val Activity.toolbar: Toolbar get() = findViewById(R.id.toolbar)
