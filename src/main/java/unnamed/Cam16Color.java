/*
 * Converts between sRGB, CAM16 appearance values and CAM16-UCS coordinates. fromRgb runs the
 * forward model: it linearizes the channels, maps them to XYZ and then to cone space, adapts and
 * compresses them, and derives hue, lightness, chroma and the UCS values. fromJch builds the same
 * six fields from lightness, chroma and hue without going through RGB. toXyz runs the model
 * backwards under the viewing conditions it is given and returns the packed color from
 * ColorConversions.argbFromXyz. Both factories use ViewingParams.DEFAULT.
 */
package unnamed;

import android.graphics.Color;

/**
 * A color in the CAM16 appearance model together with its CAM16-UCS
 * coordinates.
 *
 * <p>This class is immutable.
 */
public final class Cam16Color {
    /** The hue in degrees (0-360). */
    public final float hue;

    /** The chroma appearance dimension. */
    public final float chroma;

    /** The lightness appearance dimension (J). */
    public final float lightness;

    /** The CAM16-UCS lightness (J*). */
    public final float ucsLightness;

    /** The CAM16-UCS a* coordinate. */
    public final float ucsA;

    /** The CAM16-UCS b* coordinate. */
    public final float ucsB;

    /**
     * Stores the six values as given, with no range or consistency checks, so callers must pass
     * UCS coordinates that match the appearance values.
     */
    public Cam16Color(float hue, float chroma, float lightness, float ucsLightness, float ucsA, float ucsB) {
        this.hue = hue;
        this.chroma = chroma;
        this.lightness = lightness;
        this.ucsLightness = ucsLightness;
        this.ucsA = ucsA;
        this.ucsB = ucsB;
    }

    /**
     * Creates a {@link Cam16Color} from an sRGB color under the default viewing conditions.
     *
     * @param colorRgbValue sRGB color value as a 32-bit integer.
     * @return CAM16 representation of color.
     */
    public static Cam16Color fromRgb(int colorRgbValue) {
        ViewingParams colorProfile = ViewingParams.DEFAULT;
        // Each 0–255 channel is linearized before the matrix step, because the matrices act on
        // linear light.
        float redL = Cam16Matrices.linearized(Color.red(colorRgbValue));
        float greenL = Cam16Matrices.linearized(Color.green(colorRgbValue));
        float blueL = Cam16Matrices.linearized(Color.blue(colorRgbValue));
        float _X = Cam16Matrices.SRGB_TO_XYZ[0][0] * redL + Cam16Matrices.SRGB_TO_XYZ[0][1] * greenL + Cam16Matrices.SRGB_TO_XYZ[0][2] * blueL;
        float _Y = Cam16Matrices.SRGB_TO_XYZ[1][0] * redL + Cam16Matrices.SRGB_TO_XYZ[1][1] * greenL + Cam16Matrices.SRGB_TO_XYZ[1][2] * blueL;
        float _Z = Cam16Matrices.SRGB_TO_XYZ[2][0] * redL + Cam16Matrices.SRGB_TO_XYZ[2][1] * greenL + Cam16Matrices.SRGB_TO_XYZ[2][2] * blueL;

        // sharpen cone response
        float rC = Cam16Matrices.XYZ_TO_CAM16RGB[0][0] * _X + Cam16Matrices.XYZ_TO_CAM16RGB[0][1] * _Y + Cam16Matrices.XYZ_TO_CAM16RGB[0][2] * _Z;
        float gC = Cam16Matrices.XYZ_TO_CAM16RGB[1][0] * _X + Cam16Matrices.XYZ_TO_CAM16RGB[1][1] * _Y + Cam16Matrices.XYZ_TO_CAM16RGB[1][2] * _Z;
        float bC = Cam16Matrices.XYZ_TO_CAM16RGB[2][0] * _X + Cam16Matrices.XYZ_TO_CAM16RGB[2][1] * _Y + Cam16Matrices.XYZ_TO_CAM16RGB[2][2] * _Z;

        // chromatic adaptation
        float rA = colorProfile.rgbD[0] * rC;
        float gA = colorProfile.rgbD[1] * gC;
        float bA = colorProfile.rgbD[2] * bC;

        // compress cone response
        float rAF = (float) Math.pow(Math.abs(rA) * colorProfile.fl / 100.0, 0.42);
        float gAF = (float) Math.pow(Math.abs(gA) * colorProfile.fl / 100.0, 0.42);
        float bAF = (float) Math.pow(Math.abs(bA) * colorProfile.fl / 100.0, 0.42);
        // Compression works on the magnitude and restores the sign with signum, so negative
        // responses compress symmetrically. The form 400x/(x+27.13) stays below 400 in size; for
        // example, x = 27.13 gives 200.
        float rACompressed = Math.signum(rA) * 400.0F * rAF / (rAF + 27.13F);
        float gACompressed = Math.signum(gA) * 400.0F * gAF / (gAF + 27.13F);
        float bACompressed = Math.signum(bA) * 400.0F * bAF / (bAF + 27.13F);

        // redness-greenness
        float a = (float) (gACompressed * -12.0 + rACompressed * 11.0 + (double) bACompressed) / 11.0F;
        // yellowness-blueness
        float b_ = (float) (rACompressed + gACompressed - bACompressed * 2.0) / 9.0F;

        // auxiliary components
        float u = (21.0F * bACompressed + (20.0F * rACompressed + 20.0F * gACompressed)) / 20.0F;
        float p2 = (40.0F * rACompressed + 20.0F * gACompressed + bACompressed) / 20.0F;

        // hue
        float atan2 = (float) Math.atan2(b_, a);
        float atanDegrees = (atan2 * 180.0F) / 3.1415927F;
        // atan2 yields degrees in −180..180, so negative angles are shifted into range; for
        // example, −90 becomes 270.
        float hue =
                atanDegrees < 0
                        ? atanDegrees + 360.0F
                        : atanDegrees >= 360 ? atanDegrees - 360.0F : atanDegrees;
        float hueRadians = (hue * 3.1415927F) / 180.0F;

        // achromatic response to color
        float ac = p2 * colorProfile.nbb;

        // CAM16 lightness
        float j = 100.0F * (float) Math.pow(ac / colorProfile.achromaticWhite, colorProfile.z * colorProfile.surround);
        Math.sqrt(j / 100.0F);
        float awPlus4 = colorProfile.achromaticWhite + 4.0F;

        // CAM16 chroma
        float huePrime = (hue < 20.14) ? hue + 360 : hue;
        float eHue = (float) (Math.cos(huePrime * Math.PI / 180.0 + 2.0) + 3.8) * 0.25F;
        float t = eHue * 3846.1538F * colorProfile.nc * colorProfile.ncb
                * (float) Math.sqrt(b_ * b_ + a * a) / (u + 0.305F);
        float alpha = (float) Math.pow(1.64 - Math.pow(0.29, colorProfile.backgroundRatio), 0.73) * (float) Math.pow(t, 0.9);
        // Chroma scales alpha by the square root of J/100, so J = 0 gives chroma 0 for any finite
        // alpha.
        float cc = alpha * (float) Math.sqrt(j / 100.0);
        Math.sqrt(alpha * colorProfile.surround / awPlus4);

        // CAM16-UCS components
        float jstar = (1.7F * j) / (0.007F * j + 1.0F);
        // M* = ln(1 + 0.0228·M)/0.0228 with colorfulness M = flRoot·chroma; 43.85965 is 1/0.0228.
        float mstar = (float) Math.log(colorProfile.flRoot * cc * 0.0228F + 1.0F) * 43.85965F;
        // a* and b* place M* at the hue angle, so a zero M* puts the color at the origin whatever
        // its hue.
        float astar = mstar * (float) Math.cos(hueRadians);
        float bstar = mstar * (float) Math.sin(hueRadians);
        return new Cam16Color(hue, cc, j, jstar, astar, bstar);
    }

    /**
     * Creates a CAM16 color from lightness, chroma and hue under the default viewing conditions.
     *
     * @param lightness CAM16 lightness.
     * @param chroma CAM16 chroma.
     * @param hue hue in degrees.
     * @return CAM16 color.
     */
    public static Cam16Color fromJch(float lightness, float chroma, float hue) {
        ViewingParams colorProfile = ViewingParams.DEFAULT;
        double jRatio = lightness / 100.0;
        Math.sqrt(jRatio);
        float awPlus4 = colorProfile.achromaticWhite + 4.0F;
        // Colorfulness comes from chroma by the same flRoot factor that fromRgb uses, so both
        // factories give matching M* for equal inputs.
        float m = colorProfile.flRoot * chroma;
        Math.sqrt(chroma / (float) Math.sqrt(jRatio) * colorProfile.surround / awPlus4);
        float mstar = (float) Math.log(m * 0.0228 + 1.0) * 43.85965F;
        // Hue is stored unchanged, so values outside 0–360 are kept; only the trigonometry wraps
        // them.
        double hueRadians = 3.1415927F * hue / 180.0F;
        float astar = mstar * (float) Math.cos(hueRadians);
        float bstar = mstar * (float) Math.sin(hueRadians);
        // J* uses the same formula as fromRgb, 1.7J/(1 + 0.007J): J = 100 gives 170/1.7 = 100, and
        // J = 50 gives 85/1.35 ≈ 62.96.
        return new Cam16Color(hue, chroma, lightness, 1.7F * lightness / (0.007F * lightness + 1.0F), astar, bstar);
    }

    /**
     * @param factor The viewing conditions to use for the conversion.
     * @return ARGB representation of the color.
     */
    public final int toXyz(ViewingParams factor) {
        // Despite its name, this returns the packed int from ColorConversions.argbFromXyz, undoing
        // the steps of fromRgb in reverse order.
        float chroma = this.chroma;
        float lightness = this.lightness;
        float alpha;
        // Zero chroma or zero lightness sets alpha to 0 instead of dividing by
        // sqrt(lightness/100); with lightness 0, that division would be by zero.
        if (chroma != 0.0 && lightness != 0.0) {
            alpha = chroma / (float) Math.sqrt(lightness / 100.0);
        } else {
            alpha = 0.0F;
        }
        // Inverts alpha = k·t^0.9 from fromRgb; the exponent 1.1111… is 1/0.9.
        float t = (float) Math.pow(alpha / Math.pow(1.64 - Math.pow(0.29, factor.backgroundRatio), 0.73),
                1.1111111111111112);
        double hRad = hue * 3.1415927F / 180.0F;
        float eHue = (float) (Math.cos(2.0 + hRad) + 3.8) * 0.25F;
        // Inverts J = 100·(A/Aw)^(c·z) by raising J/100 to the power 1/(c·z).
        float ac = factor.achromaticWhite * (float) Math.pow(lightness / 100.0, 1.0 / factor.surround / factor.z);
        float p1 = eHue * 3846.1538F * factor.nc * factor.ncb;
        float p2 = ac / factor.nbb;
        float hSin = (float) Math.sin(hRad);
        float hCos = (float) Math.cos(hRad);
        float gamma = (0.305F + p2) * 23.0F * t / (t * 108.0F * hSin + (11.0F * t * hCos + p1 * 23.0F));
        float a = hCos * gamma;
        float b = gamma * hSin;
        float p2Scaled = p2 * 460.0F;
        // rA, gA and bA recover the compressed, adapted cone responses from p2, a and b; the
        // shared divisor 1403 is part of that linear solve.
        float rA = (288.0F * b + (451.0F * a + p2Scaled)) / 1403.0F;
        float gA = (p2Scaled - 891.0F * a - 261.0F * b) / 1403.0F;
        float bA = (p2Scaled - a * 220.0F - b * 6300.0F) / 1403.0F;

        float flScale = 100.0F / factor.fl;
        // Undoes the 400x/(x+27.13) compression with x = 27.13|r|/(400−|r|). A response above 400
        // in size makes this negative, and max clamps it to 0.
        float rF = (float) Math.max(0.0, Math.abs(rA) * 27.13 / (400.0 - Math.abs(rA)));
        // 2.3809… is 1/0.42, which reverses the power used in fromRgb, and flScale = 100/fl
        // reverses the fl/100 scaling.
        float rS = Math.signum(rA) * flScale * (float) Math.pow(rF, 2.380952380952381);
        float gF = (float) Math.max(0.0, Math.abs(gA) * 27.13 / (400.0 - Math.abs(gA)));
        float gS = Math.signum(gA) * flScale * (float) Math.pow(gF, 2.380952380952381);
        float bF = (float) Math.max(0.0, Math.abs(bA) * 27.13 / (400.0 - Math.abs(bA)));
        float bS = Math.signum(bA) * flScale * (float) Math.pow(bF, 2.380952380952381);

        // Dividing by rgbD undoes the chromatic adaptation.
        float rCScaled = rS / factor.rgbD[0];
        float gCScaled = gS / factor.rgbD[1];
        float bCScaled = bS / factor.rgbD[2];

        float[][] toXyzMatrix = Cam16Matrices.CAM16RGB_TO_XYZ;
        float _X = toXyzMatrix[0][0] * rCScaled + toXyzMatrix[0][1] * gCScaled + toXyzMatrix[0][2] * bCScaled;
        float _Y = toXyzMatrix[1][0] * rCScaled + toXyzMatrix[1][1] * gCScaled + toXyzMatrix[1][2] * bCScaled;
        float _Z = toXyzMatrix[2][0] * rCScaled + toXyzMatrix[2][1] * gCScaled + toXyzMatrix[2][2] * bCScaled;
        return ColorConversions.argbFromXyz(_X, _Y, _Z);
    }
}
