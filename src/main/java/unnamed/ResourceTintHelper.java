/*
 * Supplies AppCompat tint data for framework drawables. getTintList maps a drawable resource id to
 * a ColorStateList, taken from a color resource or a theme attribute or built from theme colors,
 * and gives null for ids it does not know. Static helpers build the four-state button list, apply
 * a color filter tint to a drawable and assemble a three-layer rating drawable from star images.
 * getTintList checks three of the id arrays with containsId.
 */
package unnamed;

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

import com.zalbelix.haramain.R;

public final class ResourceTintHelper {
    public final int[] colorIds = {
            2131230836,
            2131230834,
            2131230760
    };

    /**
     * Ids whose tint is the theme's colorControlNormal list in getTintList.
     */
    public final int[] controlNormalIds = {
            2131230784,
            R.drawable.abc_seekbar_tick_mark_material,
            R.drawable.abc_ic_menu_share_mtrl_alpha,
            R.drawable.abc_ic_menu_copy_mtrl_am_alpha,
            R.drawable.abc_ic_menu_cut_mtrl_alpha,
            R.drawable.abc_ic_menu_selectall_mtrl_alpha,
            R.drawable.abc_ic_menu_paste_mtrl_am_alpha
    };

    public final int[] emptyIds = {};

    public final int[] cabIds = {
            2131230809,
            R.drawable.abc_cab_background_internal_bg,
            2131230808
    };

    /**
     * Ids tinted with abc_tint_default in getTintList.
     */
    public final int[] defaultTintIds = {
            R.drawable.abc_tab_indicator_material,
            R.drawable.abc_textfield_search_material
    };

    /**
     * Ids tinted with abc_tint_btn_checkable in getTintList.
     */
    public final int[] checkableIds = {
            R.drawable.abc_btn_check_material,
            R.drawable.abc_btn_radio_material,
            R.drawable.abc_btn_check_material_anim,
            R.drawable.abc_btn_radio_material_anim
    };

    /**
     * Linear scan; an empty array, or an id that is not present, gives false.
     */
    public static boolean containsId(int[] ids, int id) {
        for (int currentId : ids) {
            if (currentId == id) {
                return true;
            }
        }
        return false;
    }

    public static ColorStateList createButtonColorStateList(Context context, int baseColor) {
        int[][] states = new int[4][];
        int[] colors = new int[4];

        int highlightColor = ThemeUtils.getThemeAttrColor(context, R.attr.colorControlHighlight);
        int disabledColor = ThemeUtils.getDisabledThemeAttrColor(context, R.attr.colorButtonNormal);

        // ColorStateList uses the first entry whose state set matches, so disabled is tested
        // before pressed and focused, and the base color entry comes last.
        states[0] = ThemeUtils.DISABLED_STATE_SET;
        colors[0] = disabledColor;

        states[1] = ThemeUtils.PRESSED_STATE_SET;
        // Pressed and focused both get the theme highlight color composited with baseColor.
        colors[1] = ColorUtils.compositeColors(highlightColor, baseColor);

        states[2] = ThemeUtils.FOCUSED_STATE_SET;
        colors[2] = ColorUtils.compositeColors(highlightColor, baseColor);

        states[3] = ThemeUtils.EMPTY_STATE_SET;
        colors[3] = baseColor;

        return new ColorStateList(states, colors);
    }

    public static LayerDrawable createRatingLayerDrawable(ResourceLoader resourceLoader, Context context, int sizeId) {
        // The dimension is converted to whole pixels and used as both the width and the height of
        // each star bitmap.
        int size = context.getResources().getDimensionPixelSize(sizeId);

        Drawable starFilled = resourceLoader.getDrawable(context, R.drawable.abc_star_black_48dp);
        Drawable starHalf = resourceLoader.getDrawable(context, R.drawable.abc_star_half_black_48dp);

        BitmapDrawable filledDrawable;
        BitmapDrawable backgroundDrawable;
        // Reuse the star bitmap when it already has the requested size, otherwise redraw it
        if (starFilled instanceof BitmapDrawable && starFilled.getIntrinsicWidth() == size && starFilled.getIntrinsicHeight() == size) {
            filledDrawable = (BitmapDrawable) starFilled;
            // A second BitmapDrawable shares the bitmap so that the tile mode set below does not
            // change filledDrawable.
            backgroundDrawable = new BitmapDrawable(filledDrawable.getBitmap());
        } else {
            // Otherwise the star is drawn into a new size-by-size ARGB_8888 bitmap, so every layer
            // ends up exactly size pixels square.
            Bitmap bitmapA = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            Canvas canvas0 = new Canvas(bitmapA);
            starFilled.setBounds(0, 0, size, size);
            starFilled.draw(canvas0);
            filledDrawable = new BitmapDrawable(bitmapA);
            // Both drawables wrap the same bitmap, but the tile mode below is set on this one
            // only.
            backgroundDrawable = new BitmapDrawable(bitmapA);
        }
        // Repeating along X only makes the star tile across the drawable's width; the Y axis is
        // not repeated.
        backgroundDrawable.setTileModeX(Shader.TileMode.REPEAT);

        BitmapDrawable halfDrawable;
        if (starHalf instanceof BitmapDrawable && starHalf.getIntrinsicWidth() == size && starHalf.getIntrinsicHeight() == size) {
            halfDrawable = (BitmapDrawable) starHalf;
        } else {
            Bitmap bitmap0 = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            Canvas canvas0 = new Canvas(bitmap0);
            starHalf.setBounds(0, 0, size, size);
            starHalf.draw(canvas0);
            halfDrawable = new BitmapDrawable(bitmap0);
        }

        LayerDrawable layerDrawable = new LayerDrawable(new Drawable[]{filledDrawable, halfDrawable, backgroundDrawable});
        // The ids let a progress widget find its layers: index 0 is the background, 1 the
        // secondary progress and 2, the repeating copy, the progress.
        layerDrawable.setId(0, android.R.id.background);
        layerDrawable.setId(1, android.R.id.secondaryProgress);
        layerDrawable.setId(2, android.R.id.progress);

        return layerDrawable;
    }

    public static void applyTint(Drawable drawable, int color, PorterDuff.Mode mode) {
        // mutate keeps the color filter from spreading to other drawables that share this one's
        // constant state.
        Drawable mutableDrawable = drawable.mutate();
        if (mode == null) {
            mode = DrawableResourceCache.DEFAULT_MODE;
        }
        PorterDuff.Mode defaultMode = DrawableResourceCache.DEFAULT_MODE;
        PorterDuffColorFilter filter;
        // The filter is fetched under the DrawableResourceCache class lock, the same monitor that
        // its singleton methods use.
        synchronized (DrawableResourceCache.class) {
            filter = ResourceLoader.getPorterDuffColorFilter(color, mode);
        }
        mutableDrawable.setColorFilter(filter);
    }

    public final ColorStateList getTintList(Context context, int drawableId) {
        ColorStateList tintList;

        // The checks run in order, and the first matching branch decides the list.
        if (drawableId == R.drawable.abc_edit_text_material) {
            tintList = AppCompatResources.getColorStateList(context, R.color.abc_tint_edittext);
        }
        else if (drawableId == 2131230826) {
            tintList = AppCompatResources.getColorStateList(context, R.color.abc_tint_switch_track);
        }
        else if (drawableId == R.drawable.abc_switch_thumb_material) {
            int[][] states = new int[3][];
            int[] colors = new int[3];

            // Check if colorSwitchThumbNormal is a stateful color list
            ColorStateList compoundList = ThemeUtils.getThemeAttrColorStateList(context, R.attr.colorSwitchThumbNormal);
            // A stateful theme list supplies its own disabled color, or 0 if it has none for that
            // state, and its default color for the last entry.
            if (compoundList != null && compoundList.isStateful()) {
                // If stateful, use its specific disabled color
                int[] disabledState = ThemeUtils.DISABLED_STATE_SET;
                int disabledColor = compoundList.getColorForState(disabledState, 0);

                states[0] = disabledState;
                colors[0] = disabledColor;

                states[1] = ThemeUtils.CHECKED_STATE_SET;
                colors[1] = ThemeUtils.getThemeAttrColor(context, R.attr.colorControlActivated);

                states[2] = ThemeUtils.EMPTY_STATE_SET;
                colors[2] = compoundList.getDefaultColor();
            } else {
                // If not stateful, use the default disabled color
                states[0] = ThemeUtils.DISABLED_STATE_SET;
                // A plain theme color has no disabled variant, so one is derived from the
                // attribute through getDisabledThemeAttrColor.
                colors[0] = ThemeUtils.getDisabledThemeAttrColor(context, R.attr.colorSwitchThumbNormal);

                states[1] = ThemeUtils.CHECKED_STATE_SET;
                colors[1] = ThemeUtils.getThemeAttrColor(context, R.attr.colorControlActivated);

                states[2] = ThemeUtils.EMPTY_STATE_SET;
                colors[2] = ThemeUtils.getThemeAttrColor(context, R.attr.colorSwitchThumbNormal);
            }

            tintList = new ColorStateList(states, colors);
        }
        else if (drawableId == R.drawable.abc_btn_default_mtrl_shape) {
            tintList = createButtonColorStateList(context, ThemeUtils.getThemeAttrColor(context, R.attr.colorButtonNormal));
        }
        else if (drawableId == R.drawable.abc_btn_borderless_material) {
            // A base color of 0 is fully transparent in ARGB, so only the disabled, pressed and
            // focused states show a color.
            tintList = createButtonColorStateList(context, 0);
        }
        else if (drawableId == R.drawable.abc_btn_colored_material) {
            tintList = createButtonColorStateList(context, ThemeUtils.getThemeAttrColor(context, R.attr.colorAccent));
        }
        else if (drawableId == 2131230821 || drawableId == R.drawable.abc_spinner_textfield_background_material) {
            tintList = AppCompatResources.getColorStateList(context, R.color.abc_tint_spinner);
        }
        else if (containsId(controlNormalIds, drawableId)) {
            tintList = ThemeUtils.getThemeAttrColorStateList(context, R.attr.colorControlNormal);
        }
        else if (containsId(defaultTintIds, drawableId)) {
            tintList = AppCompatResources.getColorStateList(context, R.color.abc_tint_default);
        }
        else if (containsId(checkableIds, drawableId)) {
            tintList = AppCompatResources.getColorStateList(context, R.color.abc_tint_btn_checkable);
        }
        else if (drawableId == R.drawable.abc_seekbar_thumb_material) {
            tintList = AppCompatResources.getColorStateList(context, R.color.abc_tint_seek_thumb);
        }
        else {
            // Any id not matched above gives null.
            tintList = null;
        }

        return tintList;
    }
}
