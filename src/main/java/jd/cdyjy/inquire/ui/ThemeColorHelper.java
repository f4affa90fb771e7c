package jd.cdyjy.inquire.ui;

/** The theme-colour helper that PaletteBackgroundListener names; only its ViewColor type. */
class ThemeColorHelper {

    /** The view's colour entry a PaletteBackgroundListener is given; the listener stores it and reads nothing of it. */
    static class ViewColor {
    }
}
