/*
 * Base for visualizer renderers: render grows the shared points buffer to four floats per data
 * byte when it is too small, then hands off to draw.
 */
package jd.cdyjy.inquire.ui.widget.voiceVisualizer;

import android.graphics.Canvas;
import android.graphics.Rect;

public abstract class Renderer {
    protected float[] points;

    public final void render(Canvas canvas, WaveformData data, Rect bounds) {
        if (points == null || points.length < data.data.length * 4) {
            points = new float[data.data.length * 4];
        }

        draw(canvas, data, bounds);
    }

    public abstract void draw(Canvas canvas, WaveformData data, Rect bounds);
}
