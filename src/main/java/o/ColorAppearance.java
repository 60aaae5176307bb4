/*
 * Holds nine perceptual correlates of a colour and converts between them and packed ARGB. fromArgb
 * runs a colour through ColorMatrices.argbToXyz and XYZ_TO_CAM_RGB, applies per-channel
 * discounting and a compressive response, then derives hue, chroma, lightness and the rest, always
 * under AppearanceConditions.DEFAULT. fromJch fills the same fields from lightness, chroma and hue
 * alone. toArgb runs the steps backwards under whatever conditions it is given. All fields are
 * final, so an instance never changes after construction.
 */
package o;

import androidx.appcompat.R;

public final class ColorAppearance {
    final float blueYellow;
    private final float brightness;
    final float chroma;
    private final float colorfulness;
    final float hue;
    final float lightness;
    final float redGreen;
    private final float saturation;
    final float ucsLightness;

    /**
     * Stores the nine values exactly as given, with no range checks; the factories compute them.
     */
    private ColorAppearance(float hue, float chroma, float lightness, float brightness, float colorfulness,
            float saturation, float ucsLightness, float redGreen, float blueYellow) {
        this.hue = hue;
        this.chroma = chroma;
        this.lightness = lightness;
        this.brightness = brightness;
        this.colorfulness = colorfulness;
        this.saturation = saturation;
        this.ucsLightness = ucsLightness;
        this.redGreen = redGreen;
        this.blueYellow = blueYellow;
    }

    // Appearance correlates of an ARGB colour under the default viewing conditions.
    static ColorAppearance fromArgb(int argb) {
        // appearance collects the seven correlates after hue and chroma, and xyz is reused at the
        // end to carry hue and chroma.
        float[] appearance = new float[7];
        float[] xyz = new float[3];
        AppearanceConditions conditions = AppearanceConditions.DEFAULT;
        ColorMatrices.argbToXyz(argb, xyz);
        float x = xyz[0];
        float y = xyz[1];
        float z = xyz[2];
        float m00 = ColorMatrices.XYZ_TO_CAM_RGB[0][0];
        float m01 = ColorMatrices.XYZ_TO_CAM_RGB[0][1];
        float m02 = ColorMatrices.XYZ_TO_CAM_RGB[0][2];
        float m10 = ColorMatrices.XYZ_TO_CAM_RGB[1][0];
        float m11 = ColorMatrices.XYZ_TO_CAM_RGB[1][1];
        float m12 = ColorMatrices.XYZ_TO_CAM_RGB[1][2];
        float m20 = ColorMatrices.XYZ_TO_CAM_RGB[2][0];
        float m21 = ColorMatrices.XYZ_TO_CAM_RGB[2][1];
        float m22 = ColorMatrices.XYZ_TO_CAM_RGB[2][2];
        float rawRed = (m00 * x) + (m01 * y) + (m02 * z);
        float rawGreen = (m10 * x) + (m11 * y) + (m12 * z);
        float rawBlue = (m20 * x) + (y * m21) + (z * m22);
        float red = conditions.rgbDiscount[0] * rawRed;
        float green = conditions.rgbDiscount[1] * rawGreen;
        float blue = conditions.rgbDiscount[2] * rawBlue;
        // Compression works on magnitudes so Math.pow never sees a negative base, and the sign is
        // restored below. Example: if luminanceFactor times |red| over 100 is 1, the response is 1
        // and the adapted value is 400 / 28.13, about 14.22.
        float redResponse = (float) Math.pow((conditions.luminanceFactor * Math.abs(red)) / 100.0d, 0.42d);
        float greenResponse = (float) Math.pow((conditions.luminanceFactor * Math.abs(green)) / 100.0d, 0.42d);
        float blueResponse = (float) Math.pow((conditions.luminanceFactor * Math.abs(blue)) / 100.0d, 0.42d);
        float redScaled = (Math.signum(red) * 400.0f) * redResponse;
        float redDenominator = redResponse + 27.13f;
        float redAdapted = redScaled / redDenominator;
        float greenAdapted = (Math.signum(green) * 400.0f * greenResponse) / (greenResponse + 27.13f);
        float blueAdapted = (Math.signum(blue) * 400.0f * blueResponse) / (blueResponse + 27.13f);
        double blueAdaptedWide = blueAdapted;
        // Opponent axes are a = (11R - 12G + B) / 11 and b = (R + G - 2B) / 9 on the adapted
        // channels. A grey with equal channels gives a = b = 0, so hue comes out 0 and chroma 0.
        float a = ((float) (((11.0d * redAdapted) + (greenAdapted * (-12.0d))) + blueAdaptedWide)) / 11.0f;
        float b = ((float) ((redAdapted + greenAdapted) - (blueAdaptedWide * 2.0d))) / 9.0f;
        float greenTwenty = 20.0f * greenAdapted;
        float u = (((20.0f * redAdapted) + greenTwenty) + (21.0f * blueAdapted)) / 20.0f;
        float achromatic = ((40.0f * redAdapted) + greenTwenty + blueAdapted) / 20.0f;
        float hue = (((float) Math.atan2(b, a)) * 180.0f) / 3.1415927f;
        // atan2 can return negative degrees, which are moved into range here: -90 becomes 270.
        if (hue < 0.0f) {
            hue += 360.0f;
        } else if (hue >= 360.0f) {
            hue -= 360.0f;
        }
        float hueRadians = (3.1415927f * hue) / 180.0f;
        // When achromatic * backgroundInduction equals achromaticWhite, the power base is 1 and
        // lightness is exactly 100.
        float lightness = ((float) Math.pow((achromatic * conditions.backgroundInduction) / conditions.achromaticWhite, conditions.surroundFactor * conditions.lightnessExponent)) * 100.0f;
        float brightnessScale = 4.0f / conditions.surroundFactor;
        float lightnessRoot = (float) Math.sqrt(lightness / 100.0f);
        float achromaticWhite = conditions.achromaticWhite;
        float luminanceRoot = conditions.luminanceFactorRoot;
        // hue used for the eccentricity factor is shifted below 20.14 degrees
        float huePrime = hue < 20.14d ? hue + 360.0f : hue;
        float distanceSquared = (a * a) + (b * b);
        // The hue term is cos(radians + 2) + 3.8, with the 2 added in radians; for hue 90 that is
        // cos(3.5708) + 3.8, about 2.889, and times 0.25 about 0.722. 3846.1538 equals 50000 / 13.
        float t = (((float) (Math.cos(((huePrime * 3.141592653589793d) / 180.0d) + 2.0d) + 3.8d)) * 0.25f * 3846.1538f * conditions.chromaticInduction * conditions.chromaticBackgroundInduction * ((float) Math.sqrt(distanceSquared))) / (u + 0.305f);
        // alpha scales t^0.9 by (1.64 - 0.29^backgroundRatio)^0.73, and chroma then multiplies
        // alpha by the square root of lightness / 100, so zero lightness gives zero chroma.
        float alpha = ((float) Math.pow(1.64d - Math.pow(0.29d, conditions.backgroundRatio), 0.73d)) * ((float) Math.pow(t, 0.9d));
        float chroma = ((float) Math.sqrt(lightness / 100.0d)) * alpha;
        float colorfulness = conditions.luminanceFactorRoot * chroma;
        float saturationRoot = (float) Math.sqrt((alpha * conditions.surroundFactor) / (conditions.achromaticWhite + 4.0f));
        // 43.85965 is about 1 / 0.0228, so this is ln(1 + 0.0228M) / 0.0228, close to M when M is
        // small and growing more slowly as M grows.
        float ucsColorfulness = ((float) Math.log((0.0228f * colorfulness) + 1.0f)) * 43.85965f;
        float cos = (float) Math.cos(hueRadians);
        float sin = (float) Math.sin(hueRadians);
        xyz[0] = hue;
        xyz[1] = chroma;
        appearance[0] = lightness;
        appearance[1] = brightnessScale * lightnessRoot * (achromaticWhite + 4.0f) * luminanceRoot;
        appearance[2] = colorfulness;
        appearance[3] = saturationRoot * 50.0f;
        // This maps lightness 0 to 0 and 100 to 100; 50 becomes 85 / 1.35, about 62.96.
        appearance[4] = (1.7f * lightness) / ((0.007f * lightness) + 1.0f);
        appearance[5] = cos * ucsColorfulness;
        appearance[6] = ucsColorfulness * sin;
        return new ColorAppearance(xyz[0], xyz[1], appearance[0], appearance[1], appearance[2], appearance[3], appearance[4], appearance[5], appearance[6]);
    }

    /**
     * Derives the other six correlates from lightness, chroma and hue with the same formulas
     * fromArgb ends with, without any colour-space conversion. Saturation gets alpha back as
     * chroma divided by the square root of lightness / 100.
     */
    static ColorAppearance fromJch(float lightness, float chroma, float hue, AppearanceConditions conditions) {
        float brightnessScale = 4.0f / conditions.surroundFactor;
        double lightnessFraction = lightness / 100.0d;
        float lightnessRoot = (float) Math.sqrt(lightnessFraction);
        float achromaticWhite = conditions.achromaticWhite;
        float luminanceRoot = conditions.luminanceFactorRoot;
        float colorfulness = conditions.luminanceFactorRoot * chroma;
        float saturationRoot = (float) Math.sqrt(((chroma / ((float) Math.sqrt(lightnessFraction))) * conditions.surroundFactor) / (conditions.achromaticWhite + 4.0f));
        float ucsColorfulness = ((float) Math.log((colorfulness * 0.0228d) + 1.0d)) * 43.85965f;
        double hueRadians = (3.1415927f * hue) / 180.0f;
        float cos = (float) Math.cos(hueRadians);
        float sin = (float) Math.sin(hueRadians);
        return new ColorAppearance(hue, chroma, lightness, brightnessScale * lightnessRoot * (achromaticWhite + 4.0f) * luminanceRoot, colorfulness, saturationRoot * 50.0f, (1.7f * lightness) / ((0.007f * lightness) + 1.0f), ucsColorfulness * cos, sin * ucsColorfulness);
    }

    // Converts the correlates back to a colour under the given viewing conditions.
    final int toArgb(AppearanceConditions conditions) {
        // alpha stays 0 when chroma or lightness is zero, so the square root below is never used
        // as a zero divisor and such colours give t = 0.
        float alpha = 0.0f;
        if (this.chroma != 0.0d && this.lightness != 0.0d) {
            alpha = this.chroma / ((float) Math.sqrt(this.lightness / 100.0d));
        }
        // Undoes the alpha step of fromArgb, where 1.1111 is 1 / 0.9 and inverts the t^0.9 power.
        float t = (float) Math.pow(alpha / Math.pow(1.64d - Math.pow(0.29d, conditions.backgroundRatio), 0.73d), 1.1111111111111112d);
        double hueRadians = (this.hue * 3.1415927f) / 180.0f;
        float eccentricity = (float) (Math.cos(2.0d + hueRadians) + 3.8d);
        float achromaticWhite = conditions.achromaticWhite;
        // Inverts the lightness power with exponent 1 / (surroundFactor * lightnessExponent); the
        // next lines rescale by achromaticWhite and backgroundInduction to get the achromatic
        // response back.
        float lightnessPower = (float) Math.pow(this.lightness / 100.0d, 1.0d / conditions.surroundFactor / conditions.lightnessExponent);
        float chromaticInduction = conditions.chromaticInduction;
        float chromaticBackgroundInduction = conditions.chromaticBackgroundInduction;
        float achromatic = (achromaticWhite * lightnessPower) / conditions.backgroundInduction;
        float sin = (float) Math.sin(hueRadians);
        float cos = (float) Math.cos(hueRadians);
        // gamma solves the t equation for the opponent magnitude at this hue. With t = 0 it is 0,
        // so a and b vanish and all three adapted channels equal 460 * achromatic / 1403.
        float gamma = (((0.305f + achromatic) * 23.0f) * t) / (((eccentricity * 0.25f * 3846.1538f * chromaticInduction * chromaticBackgroundInduction * 23.0f) + ((11.0f * t) * cos)) + ((t * 108.0f) * sin));
        float a = cos * gamma;
        float b = gamma * sin;
        float achromaticScaled = achromatic * 460.0f;
        float redAdapted = ((451.0f * a) + achromaticScaled + (288.0f * b)) / 1403.0f;
        float greenAdapted = ((achromaticScaled - (891.0f * a)) - (261.0f * b)) / 1403.0f;
        float blueAdapted = ((achromaticScaled - (a * 220.0f)) - (b * 6300.0f)) / 1403.0f;
        // Inverts the 400x / (x + 27.13) compression. Above a magnitude of 400 the quotient turns
        // negative and Math.max clamps it to 0. 2.380952 is 1 / 0.42, undoing the response power.
        float redBase = (float) Math.max(0.0d, (Math.abs(redAdapted) * 27.13d) / (400.0d - Math.abs(redAdapted)));
        float redSign = Math.signum(redAdapted);
        float redScale = 100.0f / conditions.luminanceFactor;
        float redPower = (float) Math.pow(redBase, 2.380952380952381d);
        float greenBase = (float) Math.max(0.0d, (Math.abs(greenAdapted) * 27.13d) / (400.0d - Math.abs(greenAdapted)));
        float greenSign = Math.signum(greenAdapted);
        float greenScale = 100.0f / conditions.luminanceFactor;
        float greenPower = (float) Math.pow(greenBase, 2.380952380952381d);
        float blueBase = (float) Math.max(0.0d, (Math.abs(blueAdapted) * 27.13d) / (400.0d - Math.abs(blueAdapted)));
        float blueSign = Math.signum(blueAdapted);
        float blueScale = 100.0f / conditions.luminanceFactor;
        float bluePower = (float) Math.pow(blueBase, 2.380952380952381d);
        float red = ((redSign * redScale) * redPower) / conditions.rgbDiscount[0];
        float green = ((greenSign * greenScale) * greenPower) / conditions.rgbDiscount[1];
        float blue = ((blueSign * blueScale) * bluePower) / conditions.rgbDiscount[2];
        // CAM_RGB_TO_XYZ maps the recovered channels back to x, y and z, which go to R.valueOf for
        // the returned int.
        float x = (ColorMatrices.CAM_RGB_TO_XYZ[0][0] * red) + (ColorMatrices.CAM_RGB_TO_XYZ[0][1] * green) + (ColorMatrices.CAM_RGB_TO_XYZ[0][2] * blue);
        float y = (ColorMatrices.CAM_RGB_TO_XYZ[1][0] * red) + (ColorMatrices.CAM_RGB_TO_XYZ[1][1] * green) + (ColorMatrices.CAM_RGB_TO_XYZ[1][2] * blue);
        return R.valueOf(x, y, (red * ColorMatrices.CAM_RGB_TO_XYZ[2][0]) + (green * ColorMatrices.CAM_RGB_TO_XYZ[2][1]) + (blue * ColorMatrices.CAM_RGB_TO_XYZ[2][2]));
    }
}
