/*
 * Helpers under the name the SDKs' code calls: Compose resource, composition and layout helpers;
 * each hands the call on to the library.
 */
package o;

public final class valueOf {
    private valueOf() {
    }

    // Compose resource and composition helpers under the same name, called by the SDKs' scan screens.

    /** painterResource(id). */
    public static androidx.compose.ui.graphics.painter.Painter HWType(int id, androidx.compose.runtime.Composer composer) {
        return androidx.compose.ui.res.PainterResources_androidKt.painterResource(id, composer, 0);
    }

    /** The composition's Resources, as LocalContext holds them. */
    public static android.content.res.Resources values(androidx.compose.runtime.Composer composer) {
        return ((android.content.Context) composer.consume(androidx.compose.ui.platform.AndroidCompositionLocals_androidKt.getLocalContext())).getResources();
    }

    /** dimensionResource(id), in dp. */
    public static float valueOf(int id, androidx.compose.runtime.Composer composer) {
        return androidx.compose.ui.res.PrimitiveResources_androidKt.dimensionResource(id, composer, 0);
    }

    /** Modifier.graphicsLayer with its default mask (scale, rotation about Z). */
    public static androidx.compose.ui.Modifier HWType(androidx.compose.ui.Modifier modifier, float scaleX, float scaleY, float alpha,
            float rotationZ, float translationY, long transformOrigin, androidx.compose.ui.graphics.Shape shape, boolean clip,
            androidx.compose.ui.graphics.RenderEffect renderEffect, long ambientShadowColor, long spotShadowColor, int compositingStrategy,
            int defaults) {
        return ComposeLayoutNamesKt.composeGraphicsLayer(modifier, scaleX, scaleY, rotationZ, defaults);
    }

    /** tween(durationMillis) with its default mask (delay 0, FastOutSlowIn easing). */
    public static <T> androidx.compose.animation.core.TweenSpec<T> values(int durationMillis, androidx.compose.animation.core.Easing easing, int defaults) {
        return androidx.compose.animation.core.AnimationSpecKt.tween(durationMillis, 0,
                (defaults & 4) != 0 || easing == null ? androidx.compose.animation.core.EasingKt.getFastOutSlowInEasing() : easing);
    }
}
