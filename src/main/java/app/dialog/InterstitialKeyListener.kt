package app.dialog

import android.content.DialogInterface
import android.view.KeyEvent

/** Back on the interstitial dialog dismisses it (the dialog itself is not cancelable). */
class InterstitialKeyListener(
    private val dialog: DialogInterface,
    private val fragment: InterstitialDialogFragment
) : DialogInterface.OnKeyListener {
    override fun onKey(d: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
        // Other keys are left to the dialog.
        if (keyCode != KeyEvent.KEYCODE_BACK) return false
        // Dismisses on key release only; the down event is still consumed so nothing else handles
        // Back.
        if (event?.action == KeyEvent.ACTION_UP) fragment.dismissAllowingStateLoss()
        return true
    }
}
