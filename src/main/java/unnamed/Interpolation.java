package unnamed;

public abstract class Interpolation {
	public float startValue;
	public float endValue;

	/** Returns how far {@code value} lies on the way from {@code from} to {@code to}, as a fraction. */
	public static float reverseProgress (final float value, final float from, final float to) {
		// Example: value 5, from 0, to 10 gives 1 - (-5)/(-10) = 0.5.
		return 1f - (value - to) / (from - to);
	}
}
