/*
 * Drives the two-label slide animation of a banner built by BannerAdLoader, which fills in
 * bannerView, topLabel, bottomLabel and slideEnabled. slide runs one timed transition and, when it
 * ends, starts the opposite one. The labels keep alternating until clearAnimations removes the
 * listener. show stops any running animation and parks the labels in their start positions. hide
 * begins the forward slide, but only when sliding is enabled, the ad has been shown and a banner
 * exists.
 */
package ads;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import app.ads2.ServerClient;
import kotlin.jvm.internal.Intrinsics;

public final class SlideAdController extends AdController {
    public final Activity activity;
    public final ServerClient serverClient;
    /**
     * Holds the current slide set; it is replaced on each slide and stopped by clearAnimations.
     */
    public AnimatorSet animatorSet;
    public View bannerView;
    public View bottomLabel;
    /**
     * Set by show; hide starts nothing until this is true.
     */
    public boolean shown;
    public boolean slideEnabled;
    public View topLabel;

    public SlideAdController(Activity activity, ServerClient serverClient) {
        super();
        Intrinsics.checkNotNullParameter(activity, "activity");
        this.activity = activity;
        this.serverClient = serverClient;
        // Starts true so sliding is allowed until BannerAdLoader sets it from the long
        // description.
        this.slideEnabled = true;
    }

    @Override
    public void show() {
        this.shown = true;
        clearAnimations();
        View topLabel = this.topLabel;
        if (topLabel != null) {
            topLabel.setTranslationY(0.0f);
        }
        View bottomLabel = this.bottomLabel;
        if (bottomLabel != null) {
            // The bottom label is parked one label-height down. For example, a 60 px label is
            // offset to 60, ready to slide up to 0.
            bottomLabel.setTranslationY(bottomLabel != null ? (float) bottomLabel.getHeight() : 0.0f);
        }
    }

    @Override
    public void hide() {
        if (this.slideEnabled && this.shown && this.bannerView != null) {
            slide(true);
        }
    }

    public final void clearAnimations() {
        AnimatorSet setToClear = this.animatorSet;
        if (setToClear != null) {
            // Listeners are removed first because end() fires onAnimationEnd, which would
            // otherwise start another slide.
            setToClear.removeAllListeners();
        }
        AnimatorSet setToEnd = this.animatorSet;
        if (setToEnd != null) {
            setToEnd.end();
        }
        AnimatorSet setToCancel = this.animatorSet;
        if (setToCancel != null) {
            setToCancel.cancel();
        }
        View topLabel = this.topLabel;
        if (topLabel != null) {
            topLabel.clearAnimation();
        }
        View bottomLabel = this.bottomLabel;
        if (bottomLabel != null) {
            bottomLabel.clearAnimation();
        }
    }

    /**
     * Forward moves the top label up by the banner's height and brings the bottom label from its
     * parked offset up to 0. The reverse starts the top label one banner-height below and returns
     * it to 0, and moves the bottom label up by its own height. Both directions need bannerView
     * set whenever topLabel exists, or the not-null check throws.
     */
    public final void slide(boolean forward) {
        ObjectAnimator topAnimator;
        ObjectAnimator bottomAnimator = null;
        View topLabel = this.topLabel;
        if (forward) {
            if (topLabel != null) {
                topLabel.setTranslationY(0.0f);
            }
            View bottomLabel = this.bottomLabel;
            if (bottomLabel != null) {
                bottomLabel.setTranslationY(bottomLabel == null ? 0.0f : (float) bottomLabel.getHeight());
            }
            View labelToShow = this.bottomLabel;
            if (labelToShow != null) {
                labelToShow.setVisibility(View.VISIBLE);
            }
            if (this.topLabel != null) {
                View movingTop = this.topLabel;
                Intrinsics.checkNotNull(movingTop);
                View banner = this.bannerView;
                Intrinsics.checkNotNull(banner);
                // With a 120 px banner, for example, the top label animates from 0 to -120.
                topAnimator = ObjectAnimator.ofFloat(movingTop, "translationY", new float[]{-((float) banner.getHeight())});
            } else {
                topAnimator = null;
            }
            if (this.bottomLabel != null) {
                View movingBottom = this.bottomLabel;
                Intrinsics.checkNotNull(movingBottom);
                bottomAnimator = ObjectAnimator.ofFloat(movingBottom, "translationY", new float[]{0.0f});
            }
        } else {
            if (topLabel != null) {
                View banner = this.bannerView;
                Intrinsics.checkNotNull(banner);
                topLabel.setTranslationY((float) banner.getHeight());
            }
            if (this.topLabel != null) {
                View movingTop = this.topLabel;
                Intrinsics.checkNotNull(movingTop);
                topAnimator = ObjectAnimator.ofFloat(movingTop, "translationY", new float[]{0.0f});
            } else {
                topAnimator = null;
            }
            if (this.bottomLabel != null) {
                // This starts from where the forward slide left the label, at 0, and ends at minus
                // its height.
                bottomAnimator = ObjectAnimator.ofFloat(this.bottomLabel, "translationY", new float[]{-((float) this.bottomLabel.getHeight())});
            }
        }
        AnimatorSet slideSet = new AnimatorSet();
        slideSet.play(topAnimator);
        slideSet.play(bottomAnimator);
        slideSet.setInterpolator(new AccelerateDecelerateInterpolator());
        // Each transition waits 5000 ms and then moves over 350 ms, so the labels hold still for
        // about five seconds between slides.
        slideSet.setStartDelay(5000);
        slideSet.setDuration(350);
        this.animatorSet = slideSet;
        // Each finished slide starts the opposite one, so the labels keep alternating
        slideSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animator) {
                // Clearing first removes this listener and stops the finished set before the next
                // set is created.
                SlideAdController.this.clearAnimations();
                SlideAdController.this.slide(!forward);
            }

            @Override
            public void onAnimationCancel(Animator animator) {}

            @Override
            public void onAnimationRepeat(Animator animator) {}

            @Override
            public void onAnimationStart(Animator animator) {}
        });
        slideSet.start();
    }
}
