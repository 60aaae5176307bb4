/*
 * Helpers of Room's generated code (androidx.room.util DBUtil and CursorUtil, Kotlin file facades
 * that callers cannot all name) under the name the SDKs' DAO and database code calls; each hands
 * the call on to Room.
 */
package o;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.RoomDatabase;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteQuery;

public final class valueOf {
    private valueOf() {
    }

    /** DBUtil.query: runs the query on the database, copying the rows when asked to. */
    public static Cursor HWType(RoomDatabase database, SupportSQLiteQuery query, boolean maybeCopy, CancellationSignal signal) {
        return DBUtil.query(database, query, maybeCopy, signal);
    }

    /** CursorUtil.getColumnIndexOrThrow. */
    public static int HWType(Cursor cursor, String name) {
        return CursorUtil.getColumnIndexOrThrow(cursor, name);
    }

    /** CursorUtil.getColumnIndex: -1 when the column is absent. */
    public static int ReaderException(Cursor cursor, String name) {
        return CursorUtil.getColumnIndex(cursor, name);
    }


    /** DBUtil.dropFtsSyncTriggers, run before migrations. */
    public static void valueOf(SupportSQLiteDatabase database) {
        DBUtil.dropFtsSyncTriggers(database);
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

    /** composableLambda(composer, key, tracked, block). */
    public static androidx.compose.runtime.internal.ComposableLambda values(androidx.compose.runtime.Composer composer, int key, Object block) {
        return androidx.compose.runtime.internal.ComposableLambdaKt.composableLambda(composer, key, true, block);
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
