package ads;

/**
 * A custom ad kept by AdsManager under its placement tag.
 */
public abstract class AdController {

    /**
     * A subclass may leave show and hide empty and display by other means.
     */
    public abstract void show();

    public abstract void hide();
}
