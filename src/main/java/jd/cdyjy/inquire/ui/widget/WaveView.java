/*
 * Draws an animated bar meter. onSizeChanged samples one sine cycle into sinePoints. Each onDraw
 * rotates those samples into dynamicPoints by phaseOffset, paints bars whose heights follow the
 * samples in fixed index windows, advances the offset by 20 and schedules the next frame about 30
 * ms later. The redraw loop sustains itself, and drawing relies on the arrays onSizeChanged
 * builds.
 */
package jd.cdyjy.inquire.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DrawFilter;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.jd.healthy.nankai.doctor.R;

import jd.cdyjy.inquire.util.DensityUtil;

public class WaveView extends View {

    private static final int SHIFT_STEP = 20; // 波形偏移率
    private Context context;
    private Paint paint;
    private DrawFilter drawFilter;
    private int centerX;
    private int centerY;
    private int pointCount; // 波形上的点数
    private int barCount;  // 条形的个数
    private float[] sinePoints; // 波形静态点集合
    private float[] dynamicPoints; // 波形动态点集合（播放动态波形时使用）
    private int waveHeight; // 条形的最大长度
    private int phaseOffset = 0; // 偏移量

    public WaveView(Context context) {
        this(context, null, 0);
        this.context = context;
        initDimensions();
    }

    public WaveView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        this.context = context;
        initDimensions();
    }

    public WaveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // The context field is set before initDimensions because the dp conversion for waveHeight
        // reads it.
        initDimensions();

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(getResources().getColor(R.color.colorBluePrimary));
        drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    }


    private void initDimensions() {
        // Centre and point count come from the display, not the view. onSizeChanged later replaces
        // the centre with the view's own middle, while pointCount stays at half the screen width.
        centerX = getResources().getDisplayMetrics().widthPixels / 2;
        centerY = getResources().getDisplayMetrics().heightPixels / 2;
        barCount = 25;
        pointCount = getResources().getDisplayMetrics().widthPixels / 2;
        waveHeight = DensityUtil.dip2px(context, 50);
    }


    private void shiftPoints() { // 点的偏移
        // Rotates right by phaseOffset: with 540 points and offset 20, samples 0..519 land at
        // 20..539 and samples 520..539 wrap to 0..19.
        float[] tempP = sinePoints;
        int index = tempP.length - phaseOffset;
        System.arraycopy(sinePoints, 0, dynamicPoints, phaseOffset, index);
        System.arraycopy(sinePoints, index, dynamicPoints, 0, phaseOffset);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        long startTime = System.currentTimeMillis();
        canvas.setDrawFilter(drawFilter);
        shiftPoints();
        for (int i = 0; i < pointCount; i++) {
            Log.e(WaveView.class.getSimpleName(), "dynamic point Y : " + dynamicPoints[i]);
            // Each index window draws many rectangles at one horizontal slot, so the visible bar
            // is their union. It is sized by the window's largest sample: waveHeight plus twice
            // that sample.
            if (i > 0 && i < 25) {
                canvas.drawRect(centerX - 92.5f, (centerY - waveHeight / 2) - dynamicPoints[i],
                        centerX - 67.5f, (centerY + waveHeight / 2) + dynamicPoints[i], paint);
            }
            if (40 < i && i < 65) {
                canvas.drawRect(centerX - 52.5f, (centerY - waveHeight / 2) - dynamicPoints[i],
                        centerX - 27.5f, (centerY + waveHeight / 2) + dynamicPoints[i], paint);
            }
            if (80 < i && i < 105) {
                canvas.drawRect(centerX - 12.5f, (centerY - waveHeight / 2) - dynamicPoints[i],
                        centerX + 12.5f, (centerY + waveHeight / 2) + dynamicPoints[i], paint);
            }
            if (120 < i && i < 145) {
                canvas.drawRect(centerX + 52.5f, (centerY - waveHeight / 2) - dynamicPoints[i],
                        centerX + 27.5f, (centerY + waveHeight / 2) + dynamicPoints[i], paint);
            }
            if (160 < i && i < 185) {
                canvas.drawRect(centerX + 92.5f, (centerY - waveHeight / 2) - dynamicPoints[i],
                        centerX + 67.5f, (centerY + waveHeight / 2) + dynamicPoints[i], paint);
            }
        }
        phaseOffset += SHIFT_STEP;
        // Wraps once the offset passes the point count. An offset equal to it still rotates
        // correctly, because the two copy lengths become full and zero.
        if (phaseOffset > pointCount) {
            phaseOffset = 0;
        }

        long drawTime = System.currentTimeMillis() - startTime;
        // Aims for a frame every 30 ms: a 12 ms draw waits 18 ms more, and a draw of 30 ms or
        // longer redraws at once.
        if (drawTime < 30) {
            postInvalidateDelayed(30 - drawTime);
        } else {
            postInvalidateDelayed(0);
        }
    }


    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        centerX = w / 2;
        centerY = h / 2;
        // Arrays are sized from pointCount, not the new width, and are rebuilt on every size
        // change.
        sinePoints = new float[pointCount];
        dynamicPoints = new float[pointCount];
        double radian;
        for (int i = 0; i < pointCount; i++) {
            radian = Math.PI * 2 * i / pointCount;
            // One full sine cycle across pointCount samples with amplitude 30; with 540 points, i
            // = 135 gives radian pi/2 and value 30.
            sinePoints[i] = (float) (Math.sin(radian) * 30); // 该系数可修改 , 60/2=30
        }
    }

}
