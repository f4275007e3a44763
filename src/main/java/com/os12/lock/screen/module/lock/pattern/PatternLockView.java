/*
 * Draws a 3x3 pattern grid in this layout next to an inflated tip, follows a finger across it, and
 * either checks the drawn pattern against a saved one or records a new one over two matching
 * draws. setVerifyMode or showInitialPrompt must run before the view first gets a non-zero size,
 * since they build the style and dot array that onSizeChanged lays out once. Touches append cells
 * to selectedDots in order, onDraw paints from that list and each cell's state, and a finished
 * gesture becomes a comma-separated string of cell numbers.
 */
package com.os12.lock.screen.module.lock.pattern;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.os12.lock.screen.iphone12.R;
import com.os12.lock.screen.module.lock.LockCallback;
import com.os12.lock.screen.util.AppSettings;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class PatternLockView extends LinearLayout implements View.OnClickListener {

    /**
     * True to check a drawn pattern against the saved one, false to set a new pattern.
     */
    private boolean verifyMode;
    /**
     * In setup mode, the existing pattern must be drawn again before a new one is accepted.
     */
    private boolean hasStoredPattern;
    /**
     * First draw of a new pattern, kept until a second draw matches it; a mismatch keeps it, so
     * retries compare against the same first draw.
     */
    private String firstPattern;

    private TextView tipText;

    private PatternStyle style;

    private Drawable selectedIcon;
    private Drawable normalIcon;
    /**
     * Applied to the shared pressed icon for cells in the error state and removed again for plain
     * selected cells.
     */
    private ColorFilter errorColorFilter;

    private Paint linePaint;
    private Paint dotPaint;

    private final int minLength = 4;
    private final int maxLength = 9;

    private final int gridSize = 3;

    private boolean showArrows;

    /**
     * Set only when the down event lands on a cell; while false, moves add nothing and the gesture
     * result is processed.
     */
    private boolean touching = false;

    /**
     * Half the side of each cell square and the radius of its hit circle, so the hit area is the
     * circle inscribed in the drawn icon.
     */
    private int hitRadius;

    /**
     * Radius of the filled circle behind a selected icon, the arrow size, and half the side of the
     * finger point's square.
     */
    private int dotSize;
    /**
     * Keeps onSizeChanged from rebuilding the grid after the first non-zero size.
     */
    private boolean laidOut = false;
    private boolean showFingerLine = false;
    private float fingerX;
    private float fingerY;

    /**
     * Cells in selection order; that order sets both the drawn path and the pattern string.
     */
    private List selectedDots = new ArrayList();

    /**
     * Grid position of the last cell matched by findDotAt, -1 after clearPattern; they start at 0,
     * but every down event clears first.
     */
    private int lastRow;
    private int lastCol;

    /**
     * Filled by onSizeChanged; cell numbers run 1 to 9 row by row.
     */
    private Point[][] dots;

    /**
     * Turned off once a non-empty gesture ends so no new touches count while the result is shown;
     * clearPattern turns it back on.
     */
    private boolean inputEnabled = true;

    private LockCallback callback;

    public PatternLockView(Context context) {
        this(context, null);
    }

    public PatternLockView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PatternLockView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // A ViewGroup skips onDraw by default; this turns it on so the grid and lines are painted.
        setWillNotDraw(false);
    }

    /**
     * Returns the first cell whose hit circle holds the point, or null, and records the returned
     * cell as the last one.
     */
    private Point findDotAt(float x, float y) {
        for (int row = 0; row < dots.length; row++) {
            for (int col = 0; col < dots[row].length; col++) {
                Point dot = dots[row][col];
                if (PatternHitTest.isWithinRadius(dot.centerX(), dot.centerY(), hitRadius, x, y)) {
                    // Jumping over a dot in a straight line selects the skipped middle dot first
                    if (lastRow >= 0 && lastCol >= 0
                            && ((Math.abs(lastRow - row) == 2 && Math.abs(lastCol - col) % 2 == 0)
                            || (Math.abs(lastCol - col) == 2 && Math.abs(lastRow - row) % 2 == 0))) {
                        // Example: last cell (0,0) and a touch on (0,2) give (0,1); a later event
                        // still on (0,2) then matches it directly, as the step from (0,1) is one.
                        // Diagonally, (0,0) to (2,2) yields (1,1).
                        lastRow = (lastRow + row) / 2;
                        lastCol = (lastCol + col) / 2;
                    } else {
                        lastRow = row;
                        lastCol = col;
                    }
                    return dots[lastRow][lastCol];
                }
            }
        }
        return null;
    }

    /**
     * Marks every selected cell as error, which onDraw turns into the error color and filter, then
     * shakes the tip; the shake's end listener clears the pattern.
     */
    private void showError(int res) {
        tipText.setTextColor(-1230021);
        tipText.setText(res);
        Iterator iterator = selectedDots.iterator();
        while (iterator.hasNext()) {
            Point dot = (Point) iterator.next();
            dot.state = 2;
        }
        shakeTip();
        postInvalidate();
    }

    private static void drawSegment(Point from, Point to, Canvas canvas, Paint linePaint) {
        canvas.drawLine(from.centerX(), from.centerY(), to.centerX(), to.centerY(), linePaint);
    }

    /**
     * Inflates the tip, emergency and cancel controls into this layout and picks the first prompt
     * from verifyMode and hasStoredPattern.
     */
    private void initViews() {
        inflate(getContext(), R.layout.layout_pattern, this);
        tipText = (TextView) findViewById(R.id.password_tip_text);
        if (verifyMode) {
            tipText.setText(R.string.draw_pattern);
        } else {
            tipText.setText(hasStoredPattern ? R.string.draw_your_pattern : R.string.draw_new_pattern);
        }
        TextView emergencyButton = (TextView) findViewById(R.id.password_emergency);
        emergencyButton.setOnClickListener(this);
        // In setup mode the emergency control is invisible but still takes its space in the
        // layout.
        if (!verifyMode) emergencyButton.setVisibility(INVISIBLE);
        findViewById(R.id.password_cancel).setOnClickListener(this);
    }

    /**
     * Reads the current style once; only the active color is read again in onDraw, so other style
     * changes need this to run again.
     */
    private void initStyle() {
        dots = new Point[gridSize][gridSize];
        style = PatternStyleFactory.createStyle();

        selectedIcon = style.getPressedDrawable(getContext());
        normalIcon = style.getNormalDrawable(getContext());
        errorColorFilter = style.createColorFilter();
        dotSize = style.getDotSize(getContext());

        dotPaint = new Paint();
        dotPaint.setColor(style.getActiveColor());
        // Integer division: a 40px dot size gives a stroke of 5.
        dotPaint.setStrokeWidth(dotSize / 8);
        dotPaint.setStyle(Paint.Style.FILL);
        dotPaint.setAntiAlias(true);

        linePaint = new Paint();
        linePaint.setColor(style.getActiveColor());
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setAntiAlias(true);
        linePaint.setStrokeWidth(style.getLineWidth(getContext()));
    }

    private void shakeTip() {
        // Twenty-five keyframes swing the tip between 0 and ±20px, six full left-right cycles
        // within 500ms.
        ObjectAnimator animator = ObjectAnimator.ofFloat(tipText, "translationX", 0.0F, -20.0F, 0.0F, 20.0F, 0.0F, -20.0F, 0.0F, 20.0F, 0.0F, -20.0F, 0.0F, 20.0F, 0.0F, -20.0F, 0.0F, 20.0F, 0.0F, -20.0F, 0.0F, 20.0F, 0.0F, -20.0F, 0.0F, 20.0F, 0.0F);
        animator.setDuration(500L);
        animator.start();
        // The error colors stay visible until this shake ends and the listener clears the pattern.
        animator.addListener(new ClearAnimatorListener(this));
    }

    /**
     * Drops the stored-pattern step so setup starts at drawing a new pattern; builds views and
     * style on first use, otherwise only resets the tip.
     */
    public final void showInitialPrompt() {
        this.hasStoredPattern = false;
        if (this.tipText == null) {
            this.initViews();
            this.initStyle();
        } else {
            this.tipText.setTextColor(Color.WHITE);
            this.tipText.setText(R.string.draw_new_pattern);
        }
    }

    public final void setCallback(LockCallback callback) {
        this.callback = callback;
    }

    /**
     * In setup mode a non-empty alternate password means the current pattern must be drawn first;
     * it then inflates the layout and reads the style, so call it before the view is sized.
     */
    public final void setVerifyMode(boolean verifyMode) {
        this.verifyMode = verifyMode;
        boolean hasPattern;
        if (!this.verifyMode) {
            AppSettings.getInstance();
            if (!TextUtils.isEmpty(AppSettings.getUnlockPasswordAlt())) {
                hasPattern = true;
            } else {
                hasPattern = false;
            }
        } else {
            hasPattern = false;
        }

        this.hasStoredPattern = hasPattern;
        this.initViews();
        this.initStyle();
    }

    /**
     * Puts the mode's starting prompt back in white and clears any drawn pattern, which also
     * re-enables input.
     */
    public final void refreshTip() {
        if (this.verifyMode) {
            this.tipText.setText(R.string.draw_pattern);
        } else {
            this.tipText.setText(this.hasStoredPattern ? R.string.draw_your_pattern : R.string.draw_new_pattern);
        }

        this.tipText.setTextColor(Color.WHITE);
        this.clearPattern();
    }

    /**
     * Resets each selected cell to normal, forgets the last cell so the next touch cannot count as
     * a jump, and re-enables input.
     */
    public final void clearPattern() {
        Iterator iterator = this.selectedDots.iterator();

        while (iterator.hasNext()) {
            Point dot = (Point) iterator.next();
            dot.state = 0;
        }

        this.selectedDots.clear();
        this.inputEnabled = true;
        this.lastRow = -1;
        this.lastCol = -1;
        this.postInvalidate();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.password_cancel:
                if (callback != null) {
                    callback.onShowHome();
                }
                break;
            case R.id.password_emergency:
                if (callback != null) {
                    callback.onOpenActivity();
                }
                break;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Lines are drawn before icons so each icon covers the line ends at its cell.
        if (this.selectedDots.size() > 0) {
            Point previous = (Point) this.selectedDots.get(0);
            // showError marks every selected cell, so the first cell's state stands for the whole
            // path.
            if (previous.state == 2) {
                this.dotPaint.setColor(-1230021);
                this.linePaint.setColor(-1230021);
            } else {
                this.dotPaint.setColor(this.style.getActiveColor());
                this.linePaint.setColor(this.style.getActiveColor());
            }

            int index = 1;

            while (index < this.selectedDots.size()) {
                Point current = (Point) this.selectedDots.get(index);
                drawSegment(previous, current, canvas, this.linePaint);
                if (this.showArrows) {
                    // Triangle pointing from the previous dot towards the current one
                    float arrowSize = this.dotSize;
                    double deltaX = (double) previous.centerX() - (double) current.centerX();
                    double deltaY = (double) previous.centerY() - (double) current.centerY();
                    double distance = Math.sqrt(deltaX * deltaX + deltaY * deltaY);
                    float dirX = (float) ((current.centerX() - previous.centerX()) / distance);
                    float dirY = (float) ((current.centerY() - previous.centerY()) / distance);
                    // tan of 45 degrees is 1, so the base half-width equals arrowSize.
                    float tan = (float) Math.tan(Math.PI / 4);
                    // The tip lands hitRadius short of the current center and the base arrowSize
                    // before that; e.g. distance 300, arrowSize 30 and hitRadius 50 put the base
                    // at 220 and the tip at 250 along the segment.
                    float length = (float) (distance - arrowSize - this.hitRadius);
                    float halfWidth = tan * arrowSize;
                    float offsetX = halfWidth * dirX;
                    float offsetY = halfWidth * dirY;
                    float baseX = length * dirX;
                    float baseY = length * dirY;
                    float tipDistance = length + arrowSize;
                    Path path = new Path();
                    path.moveTo(previous.centerX() + dirX * tipDistance, previous.centerY() + tipDistance * dirY);
                    // Base corners are offset both ways along the perpendicular (-dirY, dirX).
                    path.lineTo(previous.centerX() + baseX - offsetY, previous.centerY() + baseY + offsetX);
                    path.lineTo(previous.centerX() + baseX + offsetY, previous.centerY() + baseY - offsetX);
                    path.close();
                    canvas.drawPath(path, this.dotPaint);
                }

                ++index;
                previous = current;
            }

            if (this.showFingerLine) {
                // The temporary cell starts at the finger, so its center, where the line ends, is
                // dotSize right of and below the finger.
                drawSegment(previous, new Point(this.fingerX, this.fingerY, this.dotSize * 2, -1), canvas, this.linePaint);
            }
        }

        for (Point[] row : this.dots) {
            for (Point dot : row) {
                Drawable icon;
                switch (dot.state) {
                    case 1:
                        icon = this.selectedIcon;
                        // The pressed drawable is shared by every selected cell, so a filter left
                        // by an error cell must be removed for normal ones.
                        icon.setColorFilter(null);
                        break;
                    case 2:
                        icon = this.selectedIcon;
                        icon.setColorFilter(this.errorColorFilter);
                        break;
                    default:
                        icon = this.normalIcon;
                }

                if (dot.state != 0) {
                    this.dotPaint.setStyle(Paint.Style.FILL);
                    canvas.drawCircle(dot.centerX(), dot.centerY(), this.dotSize, this.dotPaint);
                }

                icon.setBounds((int) dot.left, (int) dot.top, (int) dot.right, (int) dot.bottom);
                icon.draw(canvas);
            }
        }

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        if (width != 0 && height != 0) {
            if (!this.laidOut) {
                // Each cell square spans 70/360 of the width in integer math; e.g. width 1080
                // gives hitRadius 105 and 210px squares.
                this.hitRadius = width * 70 / 360 / 2;
                int inset;
                if (this.style.hasInset()) {
                    inset = this.hitRadius * 3 / 4;
                } else {
                    inset = 0;
                }

                // Equal gaps around the three columns; the grid is centered vertically
                int gap = (width - this.hitRadius * 3 * 2 - inset * 2) / 4;
                // Example without inset at 1080x1920: gap is (1080 - 630) / 4 = 112, top is 420 +
                // 112 = 532, and columns start at 112, 434 and 756; with inset 78 the gap falls to
                // 73 and columns start at 151, 434 and 717.
                int top = (height - width) / 2 + gap;
                int cellNumber = 1;

                for (int row = 0; row < this.dots.length; ++row) {
                    float dotTop = row * (this.hitRadius * 2 + gap) + top;

                    for (int col = 0; col < this.dots[row].length; ++col) {
                        float dotLeft = inset + gap + col * (this.hitRadius * 2 + gap);
                        // Row-major numbering: top-left is 1, bottom-right 9; these numbers build
                        // the pattern string.
                        this.dots[row][col] = new Point(dotLeft, dotTop, this.hitRadius * 2, cellNumber);
                        ++cellNumber;
                    }
                }

                this.laidOut = true;
            }

        }
    }

    @Override
    @SuppressLint({"ClickableViewAccessibility"})
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false declines the gesture, so its later events do not arrive here.
        if (!this.inputEnabled) {
            return false;
        } else {
            Point point = null;

            // Reset on every event; only a move between cells or over an already chosen cell turns
            // it back on.
            this.showFingerLine = false;
            float x = event.getX();
            float y = event.getY();
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Parents may not intercept the rest of the gesture, and any
                    // previous pattern is cleared. A down outside every dot leaves touching false,
                    // so the gesture adds nothing.
                    this.getParent().requestDisallowInterceptTouchEvent(true);
                    this.clearPattern();
                    point = this.findDotAt(x, y);
                    if (point != null) {
                        this.touching = true;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    // A dot under the finger is still added below before the gesture
                    // ends.
                    point = this.findDotAt(x, y);
                    // touching drops before the add check below, so the up event itself adds no
                    // cell.
                    this.touching = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Between dots the line follows the finger.
                    if (this.touching) {
                        point = this.findDotAt(x, y);
                        if (point == null) {
                            this.showFingerLine = true;
                            this.fingerX = x;
                            this.fingerY = y;
                        }
                    }
            }

            if (this.touching && point != null) {
                // An already chosen cell is not added again; the line follows the finger instead.
                if (!this.selectedDots.contains(point)) {
                    point.state = 1;
                    this.selectedDots.add(point);
                } else {
                    this.showFingerLine = true;
                    this.fingerX = x;
                    this.fingerY = y;
                }
            }

            // Reached on the up event and on any event outside a gesture; with no callback the
            // result is never checked.
            if (!this.touching && this.callback != null) {
                if (this.selectedDots.isEmpty()) {
                    return true;
                }

                // Blocks touches until clearPattern runs; on error that happens when the shake
                // ends.
                this.inputEnabled = false;
                if (this.selectedDots.size() < this.minLength || this.selectedDots.size() > this.maxLength) {
                    this.showError(R.string.pattern_to_short);
                } else {
                    StringBuilder builder = new StringBuilder();
                    Iterator iterator = this.selectedDots.iterator();

                    while (iterator.hasNext()) {
                        point = (Point) iterator.next();
                        builder.append(",");
                        builder.append(point.cellNumber);
                    }

                    // e.g. the top row then down the right column gives ",1,2,3,6,9", and removing
                    // the leading comma leaves "1,2,3,6,9"; the list is non-empty here, so that
                    // comma is present.
                    String pattern = builder.deleteCharAt(0).toString();
                    if (this.verifyMode) {
                        AppSettings.getInstance();
                        // On a match the callback unlocks while input stays off.
                        if (pattern.equals(AppSettings.getUnlockPassword())) {
                            if (this.callback != null) {
                                this.callback.onUnlock();
                            }
                        } else {
                            this.showError(R.string.pattern_mismatch);
                        }
                    } else {
                        if (this.hasStoredPattern) {
                            AppSettings.getInstance();
                            if (pattern.equals(AppSettings.getUnlockPassword())) {
                                // The old pattern was confirmed, so the next draw is taken as the
                                // first draw of the new one.
                                this.hasStoredPattern = false;
                                this.tipText.setTextColor(Color.WHITE);
                                this.tipText.setText(this.getResources().getString(R.string.draw_new_pattern));
                                if (this.callback != null) {
                                    this.callback.onUnlock();
                                }

                                this.clearPattern();
                            } else {
                                this.showError(R.string.pattern_mismatch);
                            }
                        } else if (TextUtils.isEmpty(this.firstPattern)) {
                            // First of the two setup draws; the grid is cleared for the confirming
                            // draw.
                            this.firstPattern = pattern;
                            this.clearPattern();
                            this.tipText.setText(this.getResources().getString(R.string.verify_pattern));
                            this.tipText.setTextColor(Color.WHITE);
                            if (this.callback != null) {
                                this.callback.onSlideStart();
                            }
                        } else if (this.firstPattern.equals(pattern)) {
                            // Saved only after two identical draws, then the callback hears setup
                            // finished; input stays off.
                            AppSettings.getInstance().setUnlockPasswordAlt(pattern);
                            AppSettings.getInstance().setPasswordUnlock(true);
                            AppSettings.getInstance().setPinOrPattern(false);
                            Toast.makeText(this.getContext(), this.getResources().getString(R.string.save_successful), Toast.LENGTH_SHORT).show();
                            if (this.callback != null) {
                                this.callback.onSlideEnd();
                            }
                        } else {
                            this.showError(R.string.pattern_mismatch);
                        }
                    }
                }
            }

            this.postInvalidate();
            return true;
        }
    }
}
