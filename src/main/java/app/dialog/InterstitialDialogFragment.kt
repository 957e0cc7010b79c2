/*
 * Shows a caller-supplied ad view full screen inside a non-cancelable dialog with a close button,
 * and reports dismissal to an interstitial listener. Callers set adView and dismissListener on the
 * public fields before calling show. onCreate sets cancelability and theme, onCreateDialog wraps
 * adView in the container layout, and onDismiss forwards to the listener. Without an adView the
 * dialog is an empty full-screen one.
 */
package app.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.RelativeLayout
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import ads.CustomInterstitialAd
import com.cymelio.R

class InterstitialDialogFragment : DialogFragment() {

    @JvmField
    var style = 1
    @JvmField
    var dismissListener: CustomInterstitialAd.InterstitialListener? = null
    @JvmField
    var adView: View? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        isCancelable = false
        // Without adView (also after the fragment is recreated) the dialog has neither, so back
        // closes it.
        if (adView == null) isCancelable = true
        setStyle(STYLE_NORMAL, R.style.FullScreenDialogTheme)
    }

    override fun show(manager: FragmentManager, tag: String?) {
        try {
            // The fragment is added with commit rather than commitAllowingStateLoss, so a commit
            // after the host's state is saved throws IllegalStateException.
            val ft = manager.beginTransaction()
            ft.add(this, tag)
            ft.commit()
        } catch (e: IllegalStateException) {
            // the dialog is not shown if the transaction cannot be committed
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // The listener runs after the fragment's own dismissal handling.
        dismissListener?.onDismiss()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        if (adView == null)
            return AlertDialog.Builder(activity!!, android.R.style.Theme_Black_NoTitleBar_Fullscreen).create()

        val layout = activity!!.layoutInflater.inflate(
            R.layout.container_custom_interstitial, null
        ) as RelativeLayout
        // A view can have only one parent, so adView is detached from any earlier container before
        // being added; the cast assumes that container is a RelativeLayout.
        if (adView != null)
            (adView!!.parent as RelativeLayout?)?.removeView(adView)
        // Index 0 puts the ad beneath the container's other children, so the close button draws on
        // top of it.
        layout.addView(adView, 0)
        adView!!.layoutParams =
            RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

        layout.findViewById<ImageButton>(R.id.amBtnDialogInterstitialClose)
            .setOnClickListener(CloseClickListener(this))
        val dialog = AlertDialog.Builder(activity!!, android.R.style.Theme_Black_NoTitleBar_Fullscreen)
            .setView(layout)
            .create()
        dialog.setOnKeyListener(InterstitialKeyListener(dialog, this))
        return dialog
    }

    companion object {
        /**
         * Same value as DialogFragment.STYLE_NORMAL, passed to setStyle in onCreate.
         */
        const val STYLE_NORMAL = 0
    }
}
