/*
 * Small circular status view for a skin download: a track ring plus an arrow when not downloaded,
 * clock hands while waiting, and a progress arc with a percent label while downloading. setStatus
 * picks the picture and hides the view once downloaded, setProgress updates the arc and label, and
 * onSizeChanged fits the ring bounds that onDraw uses for every arc.
 */
package com.os12.lock.screen.module.skin;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.lb.library.DisplayUtils;

public class DownloadProgressView extends View {

    private static final int COLOR_DOWNLOADING = 0xFF40FF88;
    private static final int COLOR_UNDOWNLOADS = 0xCCFFFFFF;

    /**
     * Status codes that SkinDownloader.getSkinState also returns for a skin.
     */
    public static final int STATUS_UNDOWNLOADS = 0;
    public static final int STATUS_WAIT = 1;
    public static final int STATUS_DOWNLOADING = 2;
    public static final int STATUS_DOWNLOADED = 3;

    private int status = STATUS_UNDOWNLOADS;
    private float progress = 0;
    private String percentText = "0%";

    private int trackColor = COLOR_UNDOWNLOADS;
    private int progressColor = COLOR_DOWNLOADING;
    private RectF arcBounds;
    private Paint arcPaint;
    private Paint textPaint;

    public DownloadProgressView(Context context) {
        this(context, null);
    }

    public DownloadProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);

        arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        arcPaint.setStyle(Paint.Style.STROKE);
        // Every shape, including the arrow and clock lines, is drawn with this 2dp round-capped
        // stroke paint.
        arcPaint.setStrokeWidth(DisplayUtils.dpToPx(getContext(), 2.0F));

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextAlign(Paint.Align.CENTER);
        float textSize =

                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10,
                        getResources().getDisplayMetrics());
        textPaint.setTextSize(textSize);

        invalidate();

        arcBounds = new RectF();
    }

    public final int getStatus() {
        return status;
    }

    public final void setProgress(float progress) {
        this.progress = progress;
        // progress is a fraction: 0.456 gives (int) 45.6 = 45, so the label truncates to "45%"
        // while the arc sweeps 164.16 degrees.
        int percent = (int) (this.progress * 100);
        percentText = percent + "%";
        invalidate();
    }

    public final void setStatus(int status) {
        // A change of status switches visibility and redraws; repeating the same status only
        // brings back a view left GONE, unless that status is downloaded.
        if (this.status != status) {
            this.status = status;
            if (status == STATUS_DOWNLOADED) {
                this.setVisibility(View.GONE);
            } else {
                this.setVisibility(View.VISIBLE);
            }
            invalidate();
            return;
        }

        if (status != STATUS_DOWNLOADED && this.getVisibility() == View.GONE) {
            this.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Downloaded draws nothing; setStatus has already made the view GONE for that state.
        if (STATUS_DOWNLOADED == status) {
            return;
        }

        arcPaint.setColor(trackColor);
        // The full track ring starts at 270 degrees, the top, and lies under every other state's
        // marks.
        canvas.drawArc(arcBounds, 270, 360, false, arcPaint);

        if (status == STATUS_UNDOWNLOADS) {
            // downward arrow
            float centerX = getWidth() / 2;
            // The shaft is 40% of the height and centred vertically: height 100 gives a shaft from
            // y 30 to y 70, and two 10-pixel strokes run from its lower end up to (centreX ± 10,
            // 60); width 101 gives centreX 50 by integer division.
            float shaftLength = getHeight() * 0.4f;
            float startY = (getHeight() - shaftLength) / 2.0F;
            float stopY = (getHeight() + shaftLength) / 2.0F;
            canvas.drawLine(centerX, startY, centerX, stopY, arcPaint);
            canvas.drawLine(centerX, stopY, centerX -
                    10, stopY - 10, arcPaint);
            canvas.drawLine(centerX, stopY, centerX +
                    10, stopY - 10, arcPaint);
        } else if (STATUS_WAIT == status) {
            // clock hands
            float centerX = getWidth() / 2;
            float centerY = getHeight() / 2;
            // The hour hand points straight up at 25% of the height; the minute hand is 28% long
            // before it is rotated.
            float hourHandLength = getHeight() * 0.25f;
            float minuteHandLength = getHeight() * 0.28f;
            canvas.drawLine(centerX, centerY, centerX, centerY - hourHandLength, arcPaint);

            canvas.save();
            // The minute hand is rotated 115 degrees clockwise about the center; save/restore
            // keeps the rotation from reaching later draws.
            canvas.rotate(115, centerX, centerY);
            canvas.drawLine(centerX, centerY, centerX, centerY - minuteHandLength, arcPaint);
            canvas.restore();

        } else if (STATUS_DOWNLOADING == status) {
            arcPaint.setColor(progressColor);
            // The progress arc also starts at the top and sweeps clockwise 360 × progress, so 0.25
            // covers a quarter of the ring.
            canvas.drawArc(arcBounds, 270, 360f * progress, false, arcPaint);
            if (percentText != null) {
                textPaint.setColor(trackColor);
                // The label is centred horizontally, its baseline computed by
                // DisplayUtils.getTextBaseline from the paint and half the height, and it reuses
                // the track colour.
                canvas.drawText(percentText,
                        getWidth() / 2,
                        DisplayUtils.getTextBaseline(textPaint, getHeight() / 2),
                        textPaint);
            }
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        int paddingLeft = getPaddingLeft();
        int paddingRight = getPaddingRight();
        int paddingTop = getPaddingTop();
        int paddingBottom = getPaddingBottom();

        int usableWidth = w - (paddingLeft + paddingRight);
        int usableHeight = h - (paddingTop + paddingBottom);

        // The ring is the largest square that fits inside the padding, centered on the whole view;
        // w=100, h=80 and padding 10 give diameter 60 and bounds (20,10,80,70).
        int diameter = Math.min(usableWidth, usableHeight);
        arcBounds.set((w - diameter) / 2, (h - diameter) / 2, (w + diameter) / 2, (h + diameter) / 2);
    }
}
