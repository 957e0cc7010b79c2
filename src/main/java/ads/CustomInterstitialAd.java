/*
 * Loads a custom interstitial ad from the server and shows it as a dialog fragment on the given
 * activity. load fetches the ad through ServerClient with an InterstitialLoadCallback, which fills
 * in dialog and dialogReady. tryShow must come after that load succeeds, or it just returns false.
 * After the first successful show, later tryShow calls only increase the count and report true.
 * show and hide do nothing here.
 */
package ads;

import android.annotation.SuppressLint;

import androidx.fragment.app.FragmentManager;

import com.cymelio.R;

import model.AdConfig;
import app.dialog.InterstitialDialogFragment;
import androidx.appcompat.app.AppCompatActivity;
import app.ads2.ServerClient;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function1;

public final class CustomInterstitialAd extends AdController {
    public final AppCompatActivity activity;
    public AdConfig customAd;
    public InterstitialDialogFragment dialog;
    /**
     * Set to true by InterstitialLoadCallback, only after dialog holds a built ad view.
     */
    public boolean dialogReady;
    public int dialogStyle;
    public final InterstitialListener listener;
    public final ServerClient serverClient;
    /**
     * Zero until the first show. After that it counts that show plus every later tryShow request.
     */
    public int shownCount;
    public int layoutRes;

    public interface InterstitialListener {
        void onDismiss();

        void onShow();
    }

    public final boolean tryShow() {
        boolean ready;
        // Once shown, further requests are only counted
        if (this.shownCount > 0) {
            this.shownCount++;
            return true;
        }
        // If dialogReady were true with dialog never assigned, the Kotlin lateinit check would
        // throw UninitializedPropertyAccessException.
        if (!this.dialogReady) {
            ready = false;
        } else {
            InterstitialDialogFragment loadedDialog = this.dialog;
            if (loadedDialog == null) {
                Intrinsics.throwUninitializedPropertyAccessException("dialog");
                throw null;
            } else if (loadedDialog.adView != null) {
                ready = true;
            } else {
                ready = false;
            }
        }
        // The tag lookup and the isAdded check stop the same dialog from being added twice. When
        // either blocks the show, the method still returns true and shownCount is not increased.
        if (ready && this.activity.getSupportFragmentManager().findFragmentByTag(CustomInterstitialAd.class.getName()) == null) {
            InterstitialDialogFragment dialogToCheck = this.dialog;
            if (dialogToCheck == null) {
                Intrinsics.throwUninitializedPropertyAccessException("dialog");
                throw null;
            } else if (!dialogToCheck.isAdded()) {
                InterstitialDialogFragment dialogToShow = this.dialog;
                if (dialogToShow != null) {
                    FragmentManager fragmentManager = this.activity.getSupportFragmentManager();
                    Intrinsics.checkNotNullExpressionValue(fragmentManager, "activity.supportFragmentManager");
                    dialogToShow.show(fragmentManager, CustomInterstitialAd.class.getName());
                    this.shownCount++;
                    this.listener.onShow();
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("dialog");
                    throw null;
                }
            }
        }
        return ready;
    }

    public CustomInterstitialAd(AppCompatActivity activity, InterstitialListener interstitialListener, ServerClient serverClient) {
        super();
        Intrinsics.checkNotNullParameter(activity, "activity");
        this.activity = activity;
        this.listener = interstitialListener;
        this.serverClient = serverClient;
        // These are the default layout and dialog style, which InterstitialLoadCallback reads when
        // it builds the dialog.
        this.layoutRes = R.layout.layout_custom_interstitial;
        this.dialogStyle = 1;
    }

    @Override
    public void show() {
    }

    @Override
    public void hide() {
    }

    /**
     * callback receives true or false from InterstitialLoadCallback, or false at once when no
     * ServerClient was given.
     */
    @SuppressLint({"InflateParams"})
    public final void load(AdConfig customAd, Function1<? super Boolean, Unit> callback) {
        Intrinsics.checkNotNullParameter(customAd, "customAd");
        this.customAd = customAd;
        ServerClient client = this.serverClient;
        Unit unit = null;
        if (client != null) {
            client.fetchAd(customAd, new InterstitialLoadCallback(callback, this, customAd));
            unit = Unit.INSTANCE;
        }
        if (unit == null) {
            callback.invoke(Boolean.FALSE);
        }
    }
}
