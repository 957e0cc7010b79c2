package ads;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import app.ads2.ServerClient;
import kotlin.jvm.internal.Intrinsics;

/**
 * Shows a custom banner whose two label rows keep sliding past each other while slideEnabled is
 * true.
 */
public final class SlideAdController extends AdController {
    public final Activity activity;
    public final ServerClient serverClient;
    public AnimatorSet animatorSet;
    public View bannerView;
    public View bottomLabel;
    public boolean shown;
    public boolean slideEnabled;
    public View topLabel;

    public SlideAdController(Activity activity, ServerClient serverClient) {
        super();
        Intrinsics.checkNotNullParameter(activity, "activity");
        this.activity = activity;
        this.serverClient = serverClient;
        // Starts true; BannerAdLoader replaces it once a banner loads, based on whether it has a
        // long description.
        this.slideEnabled = true;
    }

    @Override
    public void show() {
        // Puts the top label in place and pushes the bottom label down by its own height, below
        // the top one.
        this.shown = true;
        clearAnimations();
        View view = this.topLabel;
        if (view != null) {
            view.setTranslationY(0.0f);
        }
        View view2 = this.bottomLabel;
        if (view2 != null) {
            view2.setTranslationY(view2 != null ? (float) view2.getHeight() : 0.0f);
        }
    }

    @Override
    public void hide() {
        // Starts the forward slide only if show() ran and a banner has loaded.
        if (this.slideEnabled && this.shown && this.bannerView != null) {
            slide(true);
        }
    }

    /**
     * Listeners are removed before end(); ending a set with its listener still attached would fire
     * onAnimationEnd and start the next slide.
     */
    public final void clearAnimations() {
        AnimatorSet animatorSet2 = this.animatorSet;
        if (animatorSet2 != null) {
            animatorSet2.removeAllListeners();
        }
        AnimatorSet animatorSet3 = this.animatorSet;
        if (animatorSet3 != null) {
            animatorSet3.end();
        }
        AnimatorSet animatorSet4 = this.animatorSet;
        if (animatorSet4 != null) {
            animatorSet4.cancel();
        }
        View view = this.topLabel;
        if (view != null) {
            view.clearAnimation();
        }
        View view2 = this.bottomLabel;
        if (view2 != null) {
            view2.clearAnimation();
        }
    }

    /**
     * forward moves the top label up by the banner height and brings the bottom label to 0. The
     * reverse puts the top label one banner height below, brings it to 0, and moves the bottom
     * label up by its own height.
     */
    public final void slide(boolean forward) {
        ObjectAnimator topAnimator;
        ObjectAnimator bottomAnimator = null;
        View view = this.topLabel;
        if (forward) {
            if (view != null) {
                view.setTranslationY(0.0f);
            }
            View view2 = this.bottomLabel;
            if (view2 != null) {
                view2.setTranslationY(view2 == null ? 0.0f : (float) view2.getHeight());
            }
            View view3 = this.bottomLabel;
            if (view3 != null) {
                view3.setVisibility(View.VISIBLE);
            }
            if (this.topLabel != null) {
                View view4 = this.topLabel;
                Intrinsics.checkNotNull(view4);
                View view5 = this.bannerView;
                Intrinsics.checkNotNull(view5);
                topAnimator = ObjectAnimator.ofFloat(view4, "translationY", new float[]{-((float) view5.getHeight())});
            } else {
                topAnimator = null;
            }
            if (this.bottomLabel != null) {
                View view6 = this.bottomLabel;
                Intrinsics.checkNotNull(view6);
                bottomAnimator = ObjectAnimator.ofFloat(view6, "translationY", new float[]{0.0f});
            }
        } else {
            if (view != null) {
                View view7 = this.bannerView;
                Intrinsics.checkNotNull(view7);
                view.setTranslationY((float) view7.getHeight());
            }
            if (this.topLabel != null) {
                View view8 = this.topLabel;
                Intrinsics.checkNotNull(view8);
                topAnimator = ObjectAnimator.ofFloat(view8, "translationY", new float[]{0.0f});
            } else {
                topAnimator = null;
            }
            if (this.bottomLabel != null) {
                bottomAnimator = ObjectAnimator.ofFloat(this.bottomLabel, "translationY", new float[]{-((float) this.bottomLabel.getHeight())});
            }
        }
        AnimatorSet slideSet = new AnimatorSet();
        slideSet.play(topAnimator);
        slideSet.play(bottomAnimator);
        slideSet.setInterpolator(new AccelerateDecelerateInterpolator());
        // Each position is held for 5000 ms before a 350 ms slide.
        slideSet.setStartDelay(5000);
        slideSet.setDuration(350);
        this.animatorSet = slideSet;
        // Each finished slide starts the opposite one, so the labels keep alternating
        slideSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animator) {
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
