package ads;

import android.annotation.SuppressLint;

import androidx.fragment.app.FragmentManager;

import com.cymelio.R;

import customad.AdConfig;
import dialog.CustomAdDialog;
import e.h_2;
import app.ads2.AdClient;
import o9.i_2;
import u.e_2;
import w9.b_2;

/**
 * Interstitial shown as a dialog fragment; show() and hide() do nothing, and display goes through
 * tryShow().
 */
public final class InterstitialAd2 extends AdController {
    public final h_2 activity;
    public AdConfig customAd;
    public CustomAdDialog dialog;
    public boolean dialogReady;
    public int dialogStyle;
    public final InterstitialListener listener;
    public final AdClient loader;
    public int shownCount;
    public int layoutRes;

    public interface InterstitialListener {
        void onDismiss();

        void onShow();
    }

    /**
     * Returns true if the ad has been shown before or a loaded ad view is ready. The dialog is
     * only added when no fragment with this tag is present and the dialog is not already added.
     */
    public final boolean tryShow() {
        boolean ready;
        // Once shown, further requests are only counted
        if (this.shownCount > 0) {
            this.shownCount++;
            return true;
        }
        if (!this.dialogReady) {
            ready = false;
        } else {
            CustomAdDialog loadedDialog = this.dialog;
            if (loadedDialog == null) {
                // Raises the error for a dialog that has not been set; the throw is never reached.
                e_2.n("dialog");
                throw null;
            } else if (loadedDialog.adView != null) {
                ready = true;
            } else {
                ready = false;
            }
        }
        // The class name is the fragment tag, so a second dialog is not stacked on one still
        // showing.
        if (ready && this.activity.q().findFragmentByTag(InterstitialAd2.class.getName()) == null) {
            CustomAdDialog dialogToCheck = this.dialog;
            if (dialogToCheck == null) {
                e_2.n("dialog");
                throw null;
            } else if (!dialogToCheck.E()) {
                CustomAdDialog dialogToShow = this.dialog;
                if (dialogToShow != null) {
                    FragmentManager fragmentManager = this.activity.q();
                    e_2.d(fragmentManager, "mCustomActivity.supportFragmentManager");
                    dialogToShow.u0(fragmentManager, InterstitialAd2.class.getName());
                    this.shownCount++;
                    this.listener.onShow();
                } else {
                    e_2.n("dialog");
                    throw null;
                }
            }
        }
        return ready;
    }

    public InterstitialAd2(h_2 mCustomActivity, InterstitialListener interstitialListener, AdClient adClient) {
        super();
        e_2.f(mCustomActivity, "mCustomActivity");
        this.activity = mCustomActivity;
        this.listener = interstitialListener;
        this.loader = adClient;
        this.layoutRes = R.layout.layout_custom_interstitial;
        this.dialogStyle = 1;
    }

    @Override
    public void show() {
    }

    @Override
    public void hide() {
    }

    @SuppressLint({"InflateParams"})
    public final void load(AdConfig customAd, b_2<? super Boolean, i_2> callback) {
        e_2.f(customAd, "customAd");
        this.customAd = customAd;
        AdClient client = this.loader;
        i_2 unit = null;
        if (client != null) {
            client.fetchAd(customAd, new InterstitialLoadCallback(callback, this, customAd));
            unit = i_2.a;
        }
        if (unit == null) {
            callback.a(Boolean.FALSE);
        }
    }
}
