/*
 * Draws one line of text in two colours, split at a point set by progress. With direction 0,
 * trackColor fills the left progress fraction and textColor fills the rest. With any other
 * direction, trackColor fills the right progress fraction instead. onMeasure sizes the view and
 * computes the centred textX, and onDraw paints both colour bands at that position, so drawing
 * depends on a completed measure pass.
 */
package com.os12.lock.screen.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.os12.lock.screen.iphone12.R;

public class ColorTrackView extends View
{
	/**
	 * textColor paints the uncovered part of the text and trackColor the part that progress
	 * covers.
	 */
	private int textColor, trackColor;
	private int textSize;
	private String text = "";
	/**
	 * textX is the left edge of the centred text, set in onMeasure. contentWidth is the measured
	 * width minus horizontal padding.
	 */
	private int contentWidth, textX;

	private Rect textBounds = new Rect();
	private Paint paint;
	private int textWidth;
	private int trackDirection = 0;
	/**
	 * Fraction of the text width, read from the ctv_progress attribute. The split arithmetic in
	 * onDraw expects a value from 0 to 1.
	 */
	private float progress;

	public ColorTrackView(Context context, AttributeSet attrs) 
	{
		super(context, attrs);
		textSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10, getResources().getDisplayMetrics());
		textColor = Color.BLACK;
		trackColor = Color.RED;
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);

		// The defaults are 10sp, black, red, progress 0 and direction 0.
		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ColorTrackView);
		text = typedArray.getString(R.styleable.ColorTrackView_ctv_text);
		textSize = typedArray.getDimensionPixelSize(R.styleable.ColorTrackView_ctv_text_size, textSize);
		textColor = typedArray.getColor(R.styleable.ColorTrackView_ctv_text_origin_color, textColor);
		trackColor = typedArray.getColor(R.styleable.ColorTrackView_ctv_text_change_color, trackColor);
		progress = typedArray.getFloat(R.styleable.ColorTrackView_ctv_progress, 0f);
		trackDirection = typedArray.getInt(R.styleable.ColorTrackView_ctv_direction, trackDirection);
		typedArray.recycle();
		paint.setTextSize(textSize);

		// Measured once here, the width serves both as the wrap-content width in onMeasure and as
		// the span that progress splits in onDraw.
		textWidth = (int) paint.measureText(text);
		paint.getTextBounds(text, 0, text.length(), textBounds);
	}

	/**
	 * Redraws the whole text but clips it to the band from clipLeft to clipRight, so only that
	 * slice shows in this colour.
	 */
	private void drawTrack(Canvas canvas, int color, int clipLeft, int clipRight)
	{
		paint.setColor(color);
		canvas.save();
		canvas.clipRect(clipLeft, 0, clipRight, getMeasuredHeight());
		// The baseline sits half the text-bounds height below the vertical centre. For example,
		// with a height of 40 and a bounds height of 14, the baseline is at 20 + 7 = 27.
		canvas.drawText(text, textX, getMeasuredHeight() / 2 + (textBounds.height() / 2), paint);
		canvas.restore();
	}

	protected void onDraw(Canvas canvas) 
	{
		super.onDraw(canvas);
		if (trackDirection == 0)
		{
			// Example: with textX 50, textWidth 100 and progress 0.3, the split falls at 80. The
			// band from 50 to 80 is trackColor and the band from 80 to 150 is textColor.
			drawTrack(canvas, trackColor, textX, (int) (textX + progress * textWidth));
			drawTrack(canvas, textColor, (int) (textX + progress * textWidth), textX + textWidth);
		} else
		{
			// With the same numbers, (1 - 0.3) * 100 puts the split at 120. The band from 50 to
			// 120 is textColor and the band from 120 to 150 is trackColor, so the tracked part
			// grows from the right.
			drawTrack(canvas, textColor, textX, (int) (textX + (1 - progress) * textWidth));
			drawTrack(canvas, trackColor, (int) (textX + (1 - progress) * textWidth), textX + textWidth);
		}
	}

	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) 
	{
		int width;
		int mode = MeasureSpec.getMode(widthMeasureSpec);
		int size = MeasureSpec.getSize(widthMeasureSpec);
		switch (mode) 
		{
		case MeasureSpec.EXACTLY:
		{
			width = size;
		}
		break;
		case MeasureSpec.UNSPECIFIED:
		case MeasureSpec.AT_MOST:
		{
			// For wrap-content or no constraint, the view is exactly as wide as the measured text.
			width = textWidth;
		}
		break;
		default:
		{
			width = 0;
		}
		break;
		}
		if (mode == MeasureSpec.AT_MOST) 
		{
			// AT_MOST caps the width at the offered size before padding is added, so the final
			// width can still exceed that size by the padding.
			width = Math.min(width, size);
		}
		width += getPaddingLeft() + getPaddingRight();
		int height;
		mode = MeasureSpec.getMode(heightMeasureSpec);
		size = MeasureSpec.getSize(heightMeasureSpec);
		switch (mode) 
		{
		case MeasureSpec.EXACTLY:
		{
			height = size;
		}
		break;
		case MeasureSpec.UNSPECIFIED:
		case MeasureSpec.AT_MOST:
		{
			// For wrap-content, the height is the text's pixel bounds, not the font's full line
			// height.
			height = textBounds.height();
		}
		break;
		default:
		{
			height = 0;
		}
		break;
		}
		if (mode == MeasureSpec.AT_MOST) 
		{
			height = Math.min(height, size);
		}
		height += this.getPaddingTop() + this.getPaddingBottom();
		setMeasuredDimension(width, height);
		contentWidth = this.getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
		// With no left padding, a content width of 200 and a text width of 100, textX is 50.
		textX = getPaddingLeft() + contentWidth / 2 - textWidth / 2;
	}
}
