package unnamed;

/**
 * The toolbar colours blended while the header image scrolls: transparent at the top, solid once
 * the image has scrolled away.
 */
public final class ColorRange {
    /**
     * Colour at the top of the scroll; endColor once the image has gone.
     */
    public int startColor;
    public int endColor;
}
