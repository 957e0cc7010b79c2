package ads;

/**
 * Starts a loaded banner's label slide once the banner is laid out.
 */
public final class SlideStartTask implements Runnable {
    public final SlideAdController slideController;

    public SlideStartTask(SlideAdController slideController) {
        this.slideController = slideController;
    }

    @Override
    public void run() {
        // show() puts the labels in place, hide() then starts the forward slide.
        slideController.show();
        // Reversing the two calls would start the slide before the labels are in place.
        slideController.hide();
    }
}
