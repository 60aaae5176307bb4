package com.sylatix.utils_ui;

/**
 * Placeholder to have access to the library default resources
 */
public final class R {
  /**
   * Private constructor to prevent instantiation
   */
  private R() {
  }

  /**
   * Inner class containing styles and themes
   */
  public static final class style {
    /**
     * Private constructor to prevent instantiation
     */
    private style() {
    }

    /**
     * Library Dialog theme
     */
    public static final int DialogTheme = 2131951856;

    /**
     * Library style for positive button
     */
    public static final int ButtonStyle = 2131951850;

    /**
     * Library style for negative button
     */
    public static final int ButtonNegativeStyle = 2131951849;
  }

  /**
   * Inner class containing dimensions
   */
  public static final class dimen {
    /**
     * Private constructor to prevent instantiation
     */
    private dimen() {
    }

    /**
     * Value used to define 0dp constraint value for layout width and height in constraint layout
     */
    public static final int match_constraints = 2131166130;
  }

  /**
   * Inner class containing fonts
   */
  public static final class font {
    /**
     * Private constructor to prevent instantiation
     */
    private font() {
    }

    /**
     * Mark font, medium
     */
    public static final int mark_for_mc_med = 2131296257;

    /**
     * Mark font, nrw variant
     */
    public static final int mark_for_mc_nrw = 2131296258;

    /**
     * Mark font, nrw light variant
     */
    public static final int mark_for_mc_nrw_light = 2131296259;

    /**
     * Mark font, bold
     */
    public static final int mark_for_mc_bold = 2131296256;
  }

  /**
   * Inner class containing colors
   */
  public static final class color {
    /**
     * Private constructor to prevent instantiation
     */
    private color() {
    }

    /**
     * Orange dark color
     */
    public static final int colorOrangeDark = 2131099718;

    /**
     * Orange light color
     */
    public static final int colorOrangeLight = 2131099719;

    /**
     * Orange color
     */
    public static final int colorOrange = 2131099716;

    /**
     * Orange with opacity of 60%
     */
    public static final int colorOrange60 = 2131099717;

    /**
     * Blue color
     */
    public static final int colorBlueTitle = 2131099710;

    /**
     * Text Black color
     */
    public static final int colorTextBlack = 2131099725;

    /**
     * Card light green color
     */
    public static final int colorCardLightGreen = 2131099712;

    /**
     * White Color
     */
    public static final int colorWhite = 2131099726;

    /**
     * Background help Color
     */
    public static final int colorBackgroundHelp = 2131099706;

    /**
     * Very light blue Color
     */
    public static final int colorBlueLight = 2131099709;

    /**
     * Green detection Color
     */
    public static final int colorGreenDetection = 2131099715;

    /**
     * Use to make view transparent
     */
    public static final int transparent = 2131099941;

    /**
     * Light orange with opacity of 60%
     */
    public static final int colorOrangeLight60 = 2131099720;

    /**
     * Error red color
     */
    public static final int colorErrorRed = 2131099714;

    /**
     * Red detection Color
     */
    public static final int colorRedDetection = 2131099723;

    /**
     * Red error Color
     */
    public static final int colorRedError = 2131099724;

    /**
     * Black Color
     */
    public static final int colorBlack = 2131099707;

    /**
     * Card red color
     */
    public static final int colorCardRed = 2131099713;

    /**
     * Background of black palm color
     */
    public static final int colorBlackPalmBackground = 2131099708;
  }

  /**
   * Inner class containing drawables
   */
  public static final class drawable {
    /**
     * Private constructor to prevent instantiation
     */
    private drawable() {
    }

    /**
     * Dialog fragment background
     */
    public static final int bg_dialog_fragment = 2131230814;

    /**
     * Gradient button background
     */
    public static final int bg_gradient_button_mastercard = 2131230815;

    /**
     * Disabled gradient button background
     */
    public static final int bg_gradient_button_mastercard_disabled = 2131230816;

    /**
     * Gradient button selector
     */
    public static final int bg_gradient_button_sel = 2131230817;

    /**
     * Negative button background
     */
    public static final int bg_negative_button_mastercard = 2131230820;

    /**
     * Scroll gradient background
     */
    public static final int bg_scroll_gradient = 2131230821;

    /**
     * success vector
     */
    public static final int ic_success = 2131231000;

    /**
     * Error vector
     */
    public static final int ic_fail = 2131230943;

    /**
     * Help vector
     */
    public static final int ic_help = 2131230951;

    /**
     * Close vector
     */
    public static final int ic_close = 2131230929;

    /**
     * Flash light off vector
     */
    public static final int ic_flash_off = 2131230948;

    /**
     * Flash light on vector
     */
    public static final int ic_flash_on = 2131230949;

    /**
     * Flash light vector
     */
    public static final int ic_flashlight = 2131230950;



  }
}
