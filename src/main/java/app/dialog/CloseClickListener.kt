package app.dialog

import android.view.View

/** The interstitial's close button: dismisses the dialog. */
class CloseClickListener(private val fragment: InterstitialDialogFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        // The state-loss form does not throw when the tap comes after the state is saved.
        fragment.dismissAllowingStateLoss()
    }
}
