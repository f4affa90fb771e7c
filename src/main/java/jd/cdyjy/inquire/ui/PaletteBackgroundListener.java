/*
 * Palette callback that paints a view's background with one color taken from an extracted palette.
 * Seven named swatches are tried in a fixed order and the first non-null one wins. When all of
 * them are null, the first entry of the full swatch list is used, and an empty or null list leaves
 * the background unchanged.
 */
package jd.cdyjy.inquire.ui;

import android.view.View;

import androidx.palette.graphics.Palette;

import java.util.List;

class PaletteBackgroundListener implements Palette.PaletteAsyncListener {
    final ThemeColorHelper.ViewColor viewColor;
    final View view;

    PaletteBackgroundListener(ThemeColorHelper.ViewColor viewColor, View view) {
        this.viewColor = viewColor;
        this.view = view;
    }

    @Override
    public void onGenerated(Palette palette) {

        List<Palette.Swatch> swatchList = palette.getSwatches();
        if (swatchList == null || swatchList.size() == 0) {
            // Returning here also guarantees that the final swatchList.get(0) has an element to
            // read.
            return;
        }

        // Take the first available swatch in order of preference, else the first one
        int priorColor;
        Palette.Swatch priorSwatch;
        // Example: a palette with no dark muted swatch but with dark vibrant and muted swatches
        // paints the dark vibrant color, because that check returns first.
        if ((priorSwatch = palette.getDarkMutedSwatch()) != null) {
            priorColor = priorSwatch.getRgb();
            view.setBackgroundColor(priorColor);
            return;
        }

        if ((priorSwatch = palette.getDarkVibrantSwatch()) != null) {
            priorColor = priorSwatch.getRgb();
            view.setBackgroundColor(priorColor);
            return;
        }

        if ((priorSwatch = palette.getMutedSwatch()) != null) {
            priorColor = priorSwatch.getRgb();
            view.setBackgroundColor(priorColor);
            return;
        }

        if ((priorSwatch = palette.getDominantSwatch()) != null) {
            priorColor = priorSwatch.getRgb();
            view.setBackgroundColor(priorColor);
            return;
        }

        if ((priorSwatch = palette.getVibrantSwatch()) != null) {
            priorColor = priorSwatch.getRgb();
            view.setBackgroundColor(priorColor);
            return;
        }

        if ((priorSwatch = palette.getLightVibrantSwatch()) != null) {
            priorColor = priorSwatch.getRgb();
            view.setBackgroundColor(priorColor);
            return;
        }

        if ((priorSwatch = palette.getLightMutedSwatch()) != null) {
            priorColor = priorSwatch.getRgb();
            view.setBackgroundColor(priorColor);
            return;
        }

        // Reached only when all seven named swatch getters return null.
        priorColor = swatchList.get(0).getRgb();
        view.setBackgroundColor(priorColor);
    }
}
