/*
 * Provides a lazily created singleton that forwards drawable loading, tint-list lookup and cache
 * clearing to a shared TintResourceManager, with each call serialized on this instance. init
 * installs a hooks object on the delegate that supplies per-resource rules. The hooks build
 * composite drawables from other resources: the layered action-bar background and the three star
 * rating bars. They also pick the ColorStateList that tints an id, the ids that get a direct color
 * filter instead, and the one id whose tint mode is MULTIPLY. Color filters come from the
 * delegate's createTintFilter, called under the class lock that also guards the singleton.
 */
package o;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;

import androidx.appcompat.R;

import java.lang.ref.WeakReference;

public final class ResourceDrawableManager {
    /**
     * SRC_IN keeps the drawable's own alpha and replaces its color with the filter color. It is
     * the mode for the fixed tints here and the fallback when applyTint gets a null mode.
     */
    private static final PorterDuff.Mode COLOR_FILTER_MODE = PorterDuff.Mode.SRC_IN;
    /**
     * Read and written only under the class lock, in init and getInstance.
     */
    private static ResourceDrawableManager sInstance;
    /**
     * Set once in init, before the hooks are installed, and used by every instance method.
     */
    private TintResourceManager delegate;

    /**
     * Does nothing once sInstance exists. Otherwise it builds the singleton, attaches the shared
     * TintResourceManager, builds the hooks object and assigns it under the delegate's own lock.
     */
    public static void init() {
        synchronized (ResourceDrawableManager.class) {
            if (sInstance == null) {
                ResourceDrawableManager resourceManager = new ResourceDrawableManager();
                sInstance = resourceManager;
                resourceManager.delegate = TintResourceManager.getInstance();
                TintResourceManager tintManager = sInstance.delegate;
                TintResourceManager.Hooks hooks = new TintResourceManager.Hooks() {
                    // Ids filtered with the theme's colorControlNormal in
                    // tintDrawableUsingColorFilter.
                    private final int[] mEditTextIds = {R.drawable.abc_textfield_search_default_mtrl_alpha, R.drawable.abc_textfield_default_mtrl_alpha, R.drawable.abc_ab_share_pack_mtrl_alpha};
                    // Ids that receive the theme's colorControlNormal state list as their tint
                    // list.
                    private final int[] mMenuIds = {R.drawable.abc_ic_commit_search_api_mtrl_alpha, R.drawable.abc_seekbar_tick_mark_material, R.drawable.abc_ic_menu_share_mtrl_alpha, R.drawable.abc_ic_menu_copy_mtrl_am_alpha, R.drawable.abc_ic_menu_cut_mtrl_alpha, R.drawable.abc_ic_menu_selectall_mtrl_alpha, R.drawable.abc_ic_menu_paste_mtrl_am_alpha};
                    // Ids filtered with colorControlActivated in SRC_IN mode.
                    private final int[] mActivatedIds = {R.drawable.abc_textfield_activated_mtrl_alpha, R.drawable.abc_textfield_search_activated_mtrl_alpha, R.drawable.abc_cab_background_top_mtrl_alpha, R.drawable.abc_text_cursor_material, R.drawable.abc_text_select_handle_left_mtrl, R.drawable.abc_text_select_handle_middle_mtrl, R.drawable.abc_text_select_handle_right_mtrl};
                    // Ids filtered with colorBackground in MULTIPLY mode, so the color multiplies
                    // the drawable's own pixels instead of replacing them.
                    private final int[] mMultiplyIds = {R.drawable.abc_popup_background_mtrl_mult, R.drawable.abc_cab_background_internal_bg, R.drawable.abc_menu_hardkey_panel_mtrl_mult};
                    // Ids tinted with the abc_tint_default color list.
                    private final int[] mDefaultTintIds = {R.drawable.abc_tab_indicator_material, R.drawable.abc_textfield_search_material};
                    // Ids tinted with the abc_tint_btn_checkable color list.
                    private final int[] mButtonCheckIds = {R.drawable.abc_btn_check_material, R.drawable.abc_btn_radio_material, R.drawable.abc_btn_check_material_anim, R.drawable.abc_btn_radio_material_anim};

                    private ColorStateList buttonNormalTint(Context context) {
                        // The theme's colorButtonNormal is the resting color.
                        return createButtonTint(context, ThemeColors.getThemeAttrColor(context, R.attr.colorButtonNormal));
                    }

                    private ColorStateList buttonBorderlessTint(Context context) {
                        // Base color 0 is fully transparent in ARGB, so this button has no fill at
                        // rest.
                        return createButtonTint(context, 0);
                    }

                    private ColorStateList buttonColoredTint(Context context) {
                        // The theme's colorAccent is the resting color.
                        return createButtonTint(context, ThemeColors.getThemeAttrColor(context, R.attr.colorAccent));
                    }

                    // ColorStateList uses the first row whose states match, so row order sets
                    // precedence. A button that is both disabled and pressed gets disabledColor,
                    // and pressed wins over focused. The empty set comes last and catches every
                    // other state. Pressed and focused share the highlight composited with base
                    // color i.
                    private ColorStateList createButtonTint(Context context, int i) {
                        int[][] iArr = new int[4][];
                        int[] iArr2 = new int[4];
                        int highlightColor = ThemeColors.getThemeAttrColor(context, R.attr.colorControlHighlight);
                        int disabledColor = ThemeColors.getDisabledThemeAttrColor(context, R.attr.colorButtonNormal);
                        iArr[0] = ThemeColors.DISABLED_STATE_SET;
                        iArr2[0] = disabledColor;
                        iArr[1] = ThemeColors.PRESSED_STATE_SET;
                        iArr2[1] = ColorUtil.compositeColors(highlightColor, i);
                        iArr[2] = ThemeColors.FOCUSED_STATE_SET;
                        iArr2[2] = ColorUtil.compositeColors(highlightColor, i);
                        iArr[3] = ThemeColors.EMPTY_STATE_SET;
                        iArr2[3] = i;
                        return new ColorStateList(iArr, iArr2);
                    }

                    // When colorSwitchThumbNormal resolves to a stateful list, its disabled and
                    // default colors are reused. Otherwise, including when it resolves to null,
                    // the plain attribute color and its disabled variant are used. In both
                    // branches the checked thumb takes colorControlActivated.
                    private ColorStateList switchThumbTint(Context context) {
                        int[][] iArr = new int[3][];
                        int[] iArr2 = new int[3];
                        ColorStateList thumbColors = ThemeColors.getThemeAttrColorStateList(context, R.attr.colorSwitchThumbNormal);
                        if (thumbColors == null || !thumbColors.isStateful()) {
                            iArr[0] = ThemeColors.DISABLED_STATE_SET;
                            iArr2[0] = ThemeColors.getDisabledThemeAttrColor(context, R.attr.colorSwitchThumbNormal);
                            iArr[1] = ThemeColors.CHECKED_STATE_SET;
                            iArr2[1] = ThemeColors.getThemeAttrColor(context, R.attr.colorControlActivated);
                            iArr[2] = ThemeColors.EMPTY_STATE_SET;
                            iArr2[2] = ThemeColors.getThemeAttrColor(context, R.attr.colorSwitchThumbNormal);
                        } else {
                            iArr[0] = ThemeColors.DISABLED_STATE_SET;
                            iArr2[0] = thumbColors.getColorForState(iArr[0], 0);
                            iArr[1] = ThemeColors.CHECKED_STATE_SET;
                            iArr2[1] = ThemeColors.getThemeAttrColor(context, R.attr.colorControlActivated);
                            iArr[2] = ThemeColors.EMPTY_STATE_SET;
                            iArr2[2] = thumbColors.getDefaultColor();
                        }
                        return new ColorStateList(iArr, iArr2);
                    }

                    @Override
                    public final Drawable createDrawableFor(TintResourceManager manager, Context context, int i) {
                        if (i == R.drawable.abc_cab_background_top_material) {
                            // LayerDrawable draws its first layer at the bottom, so the internal
                            // background sits beneath the top overlay.
                            Drawable[] drawableArr = {manager.getDrawable(context, R.drawable.abc_cab_background_internal_bg), manager.getDrawable(context, R.drawable.abc_cab_background_top_mtrl_alpha)};
                            return new LayerDrawable(drawableArr);
                        } else if (i == R.drawable.abc_ratingbar_material) {
                            return createRatingDrawable(manager, context, R.dimen.abc_star_big);
                        } else {
                            if (i == R.drawable.abc_ratingbar_indicator_material) {
                                return createRatingDrawable(manager, context, R.dimen.abc_star_medium);
                            }
                            if (i == R.drawable.abc_ratingbar_small_material) {
                                return createRatingDrawable(manager, context, R.dimen.abc_star_small);
                            }
                            return null;
                        }
                    }

                    // Makes a three-layer star bar at the dimension's pixel size. A star already
                    // held as a BitmapDrawable of exactly that size is reused, and progress wraps
                    // its Bitmap. Otherwise the star is drawn at that size into a new ARGB_8888
                    // bitmap, and background and progress share that one bitmap.
                    private LayerDrawable createRatingDrawable(TintResourceManager manager, Context context, int i) {
                        BitmapDrawable bitmapDrawable;
                        BitmapDrawable bitmapDrawable2;
                        BitmapDrawable bitmapDrawable3;
                        int dimensionPixelSize = context.getResources().getDimensionPixelSize(i);
                        Drawable starDrawable = manager.getDrawable(context, R.drawable.abc_star_black_48dp);
                        Drawable halfStarDrawable = manager.getDrawable(context, R.drawable.abc_star_half_black_48dp);
                        if ((starDrawable instanceof BitmapDrawable) && starDrawable.getIntrinsicWidth() == dimensionPixelSize && starDrawable.getIntrinsicHeight() == dimensionPixelSize) {
                            bitmapDrawable = (BitmapDrawable) starDrawable;
                            bitmapDrawable2 = new BitmapDrawable(bitmapDrawable.getBitmap());
                        } else {
                            Bitmap createBitmap = Bitmap.createBitmap(dimensionPixelSize, dimensionPixelSize, Bitmap.Config.ARGB_8888);
                            Canvas canvas = new Canvas(createBitmap);
                            starDrawable.setBounds(0, 0, dimensionPixelSize, dimensionPixelSize);
                            starDrawable.draw(canvas);
                            bitmapDrawable = new BitmapDrawable(createBitmap);
                            bitmapDrawable2 = new BitmapDrawable(createBitmap);
                        }
                        // The progress layer repeats the full star horizontally
                        bitmapDrawable2.setTileModeX(Shader.TileMode.REPEAT);
                        // The half star gets the same reuse-or-redraw test but is not tiled.
                        if ((halfStarDrawable instanceof BitmapDrawable) && halfStarDrawable.getIntrinsicWidth() == dimensionPixelSize && halfStarDrawable.getIntrinsicHeight() == dimensionPixelSize) {
                            bitmapDrawable3 = (BitmapDrawable) halfStarDrawable;
                        } else {
                            Bitmap createBitmap2 = Bitmap.createBitmap(dimensionPixelSize, dimensionPixelSize, Bitmap.Config.ARGB_8888);
                            Canvas canvas2 = new Canvas(createBitmap2);
                            halfStarDrawable.setBounds(0, 0, dimensionPixelSize, dimensionPixelSize);
                            halfStarDrawable.draw(canvas2);
                            bitmapDrawable3 = new BitmapDrawable(createBitmap2);
                        }
                        // Layers stack as background, half star, then full star. The android ids
                        // set below are how tintDrawable later finds each layer.
                        Drawable[] drawableArr = {bitmapDrawable, bitmapDrawable3, bitmapDrawable2};
                        LayerDrawable layerDrawable = new LayerDrawable(drawableArr);
                        layerDrawable.setId(0, android.R.id.background);
                        layerDrawable.setId(1, android.R.id.secondaryProgress);
                        layerDrawable.setId(2, android.R.id.progress);
                        return layerDrawable;
                    }

                    // mutate gives the drawable its own state before the filter is set, so other
                    // drawables loaded from the same resource keep their colors.
                    private void applyTint(Drawable drawable, int i, PorterDuff.Mode mode) {
                        DrawableUtil.prepareMutation();
                        drawable.mutate().setColorFilter(ResourceDrawableManager.getPorterDuffColorFilter(i, mode == null ? COLOR_FILTER_MODE : mode));
                    }

                    @Override
                    public final boolean tintDrawable(Context context, int i, Drawable drawable) {
                        if (i == R.drawable.abc_seekbar_track_material) {
                            LayerDrawable layerDrawable = (LayerDrawable) drawable;
                            applyTint(layerDrawable.findDrawableByLayerId(android.R.id.background), ThemeColors.getThemeAttrColor(context, R.attr.colorControlNormal), ResourceDrawableManager.COLOR_FILTER_MODE);
                            applyTint(layerDrawable.findDrawableByLayerId(android.R.id.secondaryProgress), ThemeColors.getThemeAttrColor(context, R.attr.colorControlNormal), ResourceDrawableManager.COLOR_FILTER_MODE);
                            applyTint(layerDrawable.findDrawableByLayerId(android.R.id.progress), ThemeColors.getThemeAttrColor(context, R.attr.colorControlActivated), ResourceDrawableManager.COLOR_FILTER_MODE);
                            return true;
                        } else if (i != R.drawable.abc_ratingbar_material && i != R.drawable.abc_ratingbar_indicator_material && i != R.drawable.abc_ratingbar_small_material) {
                            return false;
                        } else {
                            LayerDrawable layerDrawable2 = (LayerDrawable) drawable;
                            applyTint(layerDrawable2.findDrawableByLayerId(android.R.id.background), ThemeColors.getDisabledThemeAttrColor(context, R.attr.colorControlNormal), ResourceDrawableManager.COLOR_FILTER_MODE);
                            applyTint(layerDrawable2.findDrawableByLayerId(android.R.id.secondaryProgress), ThemeColors.getThemeAttrColor(context, R.attr.colorControlActivated), ResourceDrawableManager.COLOR_FILTER_MODE);
                            applyTint(layerDrawable2.findDrawableByLayerId(android.R.id.progress), ThemeColors.getThemeAttrColor(context, R.attr.colorControlActivated), ResourceDrawableManager.COLOR_FILTER_MODE);
                            return true;
                        }
                    }

                    // Linear scan; none of the arrays holds more than seven ids.
                    private boolean contains(int[] iArr, int i) {
                        for (int i2 : iArr) {
                            if (i2 == i) {
                                return true;
                            }
                        }
                        return false;
                    }

                    @Override
                    public final ColorStateList getTintListForDrawable(Context context, int i) {
                        if (i == R.drawable.abc_edit_text_material) {
                            return ColorResources.getColorStateList(context, R.color.abc_tint_edittext);
                        }
                        if (i == R.drawable.abc_switch_track_mtrl_alpha) {
                            return ColorResources.getColorStateList(context, R.color.abc_tint_switch_track);
                        }
                        if (i == R.drawable.abc_switch_thumb_material) {
                            return switchThumbTint(context);
                        }
                        if (i == R.drawable.abc_btn_default_mtrl_shape) {
                            return buttonNormalTint(context);
                        }
                        if (i == R.drawable.abc_btn_borderless_material) {
                            return buttonBorderlessTint(context);
                        }
                        if (i == R.drawable.abc_btn_colored_material) {
                            return buttonColoredTint(context);
                        }
                        if (i == R.drawable.abc_spinner_mtrl_am_alpha || i == R.drawable.abc_spinner_textfield_background_material) {
                            return ColorResources.getColorStateList(context, R.color.abc_tint_spinner);
                        }
                        if (contains(mMenuIds, i)) {
                            return ThemeColors.getThemeAttrColorStateList(context, R.attr.colorControlNormal);
                        }
                        if (contains(mDefaultTintIds, i)) {
                            return ColorResources.getColorStateList(context, R.color.abc_tint_default);
                        }
                        if (contains(mButtonCheckIds, i)) {
                            return ColorResources.getColorStateList(context, R.color.abc_tint_btn_checkable);
                        }
                        if (i == R.drawable.abc_seekbar_thumb_material) {
                            return ColorResources.getColorStateList(context, R.color.abc_tint_seek_thumb);
                        }
                        return null;
                    }

                    @Override
                    public final boolean tintDrawableUsingColorFilter(Context context, int i, Drawable drawable) {
                        int i2;
                        int alpha = -1;
                        PorterDuff.Mode mode = ResourceDrawableManager.COLOR_FILTER_MODE;
                        boolean z = true;
                        if (contains(mEditTextIds, i)) {
                            i2 = R.attr.colorControlNormal;
                        } else if (contains(mActivatedIds, i)) {
                            i2 = R.attr.colorControlActivated;
                        } else if (contains(mMultiplyIds, i)) {
                            i2 = android.R.attr.colorBackground;
                            mode = PorterDuff.Mode.MULTIPLY;
                        } else if (i == R.drawable.abc_list_divider_mtrl_alpha) {
                            i2 = android.R.attr.colorForeground;
                            alpha = Math.round(40.8f);
                        } else if (i == R.drawable.abc_dialog_material_background) {
                            i2 = android.R.attr.colorBackground;
                        } else {
                            z = false;
                            i2 = 0;
                        }
                        if (z) {
                            DrawableUtil.prepareMutation();
                            Drawable mutate = drawable.mutate();
                            mutate.setColorFilter(ResourceDrawableManager.getPorterDuffColorFilter(ThemeColors.getThemeAttrColor(context, i2), mode));
                            if (alpha != -1) {
                                mutate.setAlpha(alpha);
                            }
                            return true;
                        }
                        return false;
                    }

                    @Override
                    public final PorterDuff.Mode getTintModeForDrawable(int i) {
                        if (i == R.drawable.abc_switch_thumb_material) {
                            return PorterDuff.Mode.MULTIPLY;
                        }
                        return null;
                    }
                };
                // Assigned under the delegate's lock, the same lock clearCache takes on it.
                synchronized (tintManager) {
                    tintManager.hooks = hooks;
                }
            }
        }
    }

    /**
     * Creates the singleton on first use. init re-enters the class lock already held here, which
     * Java monitors allow.
     */
    public static ResourceDrawableManager getInstance() {
        ResourceDrawableManager resourceManager;
        synchronized (ResourceDrawableManager.class) {
            if (sInstance == null) {
                init();
            }
            resourceManager = sInstance;
        }
        return resourceManager;
    }

    /**
     * Every delegate call runs under this instance's lock, so loads through this manager never
     * overlap.
     */
    public final Drawable getDrawable(Context context, int i) {
        Drawable drawable;
        synchronized (this) {
            drawable = this.delegate.getDrawable(context, i);
        }
        return drawable;
    }

    /**
     * Takes the same lock as getDrawable and passes the flag to loadDrawable unchanged.
     */
    final Drawable getDrawable(Context context, int i, boolean z) {
        Drawable drawable;
        synchronized (this) {
            drawable = this.delegate.loadDrawable(context, i, z);
        }
        return drawable;
    }

    /**
     * Takes this instance's lock, then the delegate's. It clears only the cache kept for this
     * context, which holds weak references to drawable constant states. A context with no cache
     * leaves everything unchanged.
     */
    public final void clearCache(Context context) {
        synchronized (this) {
            TintResourceManager tintManager = this.delegate;
            synchronized (tintManager) {
                LongKeyedArray<WeakReference<Drawable.ConstantState>> cache = tintManager.drawableCaches.get(context);
                if (cache != null) {
                    cache.clear();
                }
            }
        }
    }

    /**
     * Serialized with the loaders on this instance's lock.
     */
    final ColorStateList getTintList(Context context, int i) {
        ColorStateList tintList;
        synchronized (this) {
            tintList = this.delegate.getTintList(context, i);
        }
        return tintList;
    }

    /**
     * Static pass-through to TintResourceManager.applyTint, taking no lock.
     */
    static void setupDrawable(Drawable drawable, TintInfo tintInfo, int[] iArr) {
        TintResourceManager.applyTint(drawable, tintInfo, iArr);
    }

    /**
     * Guarded by the class lock, so filter creation is serialized with init and getInstance.
     */
    public static PorterDuffColorFilter getPorterDuffColorFilter(int i, PorterDuff.Mode mode) {
        PorterDuffColorFilter filter;
        synchronized (ResourceDrawableManager.class) {
            filter = TintResourceManager.createTintFilter(i, mode);
        }
        return filter;
    }
}
