/*
 * Shows a PIN pad that either checks a typed PIN against the stored unlock password or walks the
 * user through setting a new one. setup or switchToNewPassword must run first: they take a
 * PinStyle from PinStyleFactory, inflate its layout and wire every key to onClick. onClick appends
 * digits to enteredPin and mirrors the count in the dot row. Once four or six digits are in, it
 * compares, saves or rejects them and reports through the LockCallback. A wrong entry shakes the
 * dots, and ShakeEndListener clears them when the shake ends.
 */
package com.os12.lock.screen.module.lock.pin;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.os12.lock.screen.iphone12.R;
import com.os12.lock.screen.module.lock.LockCallback;
import com.os12.lock.screen.util.AppSettings;
import com.os12.lock.screen.util.ClockUtil;

import java.util.ArrayList;
import java.util.List;

public class PinLockView extends LinearLayout implements View.OnClickListener {
    private TextView countTipText;
    private LockCallback listener;
    private PinStyle pinStyle;
    private LinearLayout pinDotsLayout;
    private TextView tipText;
    private TextView cancelText;
    /**
     * True means the entry is checked against the stored password; false means a new password is
     * being set.
     */
    private boolean verifyMode;
    /**
     * True while the existing password must be confirmed before a new one may be entered; set only
     * when not verifying and a password is already stored.
     */
    private boolean changingPassword;
    /**
     * Holds the first entry of a new PIN until the confirming second entry. It stays set after a
     * mismatch, so retries are compared against it.
     */
    private String savedPin;
    /**
     * True caps entry at four digits and hides the dots from index 4 on; false allows six digits.
     */
    private boolean fourDigitMode;
    /**
     * Index i holds the key for digit i, which initViews relies on when it asks the style for
     * digit i's image.
     */
    private final int[] pinNumberIds =
            {R.id.password_number_zero, R.id.password_number_one, R.id.password_number_two,
                    R.id.password_number_three, R.id.password_number_four, R.id.password_number_five,
                    R.id.password_number_six, R.id.password_number_seven, R.id.password_number_eight,
                    R.id.password_number_nine};
    /**
     * Entered digits as one-character strings, in order. Its size drives the filled dots, the
     * cancel/delete label and when the entry is acted on.
     */
    private List enteredPin = new ArrayList();

    public PinLockView(Context context) {
        this(context, null);
    }

    public PinLockView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PinLockView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    /**
     * Reads the stored PIN length, then inflates the style's layout into this view. Every
     * findViewById below depends on that layout defining these ids.
     */
    private void initViews() {
        fourDigitMode = AppSettings.getInstance().isFourDigitPassword();
        inflate(getContext(), pinStyle.getLayoutResId(), this);
        pinDotsLayout = (LinearLayout) findViewById(R.id.password_pin_view);
        tipText = (TextView) findViewById(R.id.password_tip_text);
        tipText
                .setText(verifyMode ? R.string.enter_password : (changingPassword ? R.string.enter_your_password
                        : R.string.enter_new_password));
        TextView emergencyText = (TextView) findViewById(R.id.password_emergency);
        emergencyText.setOnClickListener(this);
        // The emergency link is hidden unless verifying.
        if (!verifyMode) {
            emergencyText.setVisibility(View.INVISIBLE);
        }
        cancelText = (TextView) findViewById(R.id.password_cancel);
        cancelText.setTextColor(Color.WHITE);
        cancelText.setOnClickListener(this);
        countTipText = (TextView) findViewById(R.id.password_count_tip);
        countTipText.setTextColor(Color.WHITE);
        // The length toggle shows only when a new PIN is being entered, never while verifying or
        // confirming the old one.
        countTipText.setVisibility(verifyMode ? View.INVISIBLE
                : (changingPassword ? View.INVISIBLE : View.VISIBLE));
        countTipText.setOnClickListener(this);
        // resetInput uses cancelText, countTipText and pinDotsLayout, so it must come after they
        // are found.
        resetInput();
        for (int i = 0; i < pinNumberIds.length; i++) {
            ImageView numberButton = (ImageView) findViewById(pinNumberIds[i]);
            numberButton.setOnClickListener(this);
            numberButton.setBackgroundResource(pinStyle.getBackgroundRes());
            // Index i doubles as the digit, e.g. key 7 gets the style's image for 7. A result of 0
            // leaves the key with whatever image the layout gave it.
            int numberRes = pinStyle.getNumberDrawableRes(i);
            if (numberRes > 0) {
                numberButton.setImageResource(numberRes);
            }
        }

    }

    /**
     * The keyframes repeat 0, -20, 0, 20 six times and end at 0. That gives 25 values over 500 ms,
     * about 83 ms per full swing, and the row finishes back at rest.
     */
    private void shakeDots() {
        ObjectAnimator animator =
                ObjectAnimator.ofFloat(pinDotsLayout, "translationX", new float[]{0.0F, -20F, 0.0F,
                        20F, 0.0F, -20F, 0.0F, 20F, 0.0F, -20F, 0.0F, 20F, 0.0F, -20F, 0.0F,
                        20F, 0.0F, -20F, 0.0F, 20F, 0.0F, -20F, 0.0F, 20F, 0.0F});
        animator.setDuration(500L);
        animator.start();
        // When the shake ends, the listener clears the wrong entry. Until then enteredPin is still
        // full, so further digit presses are ignored.
        animator.addListener(new ShakeEndListener(this));
    }

    /**
     * Clears the entry and restores the cancel label, then sets the toggle label for the current
     * length. Dots from the fifth on are hidden in four-digit mode and shown in six-digit mode.
     */
    private void resetInput() {
        enteredPin.clear();
        cancelText.setText(getResources().getString(R.string.cancel));
        // The label resource flips with the mode: four-digit mode shows digit_6, the length a tap
        // on it switches to.
        countTipText.setText(fourDigitMode ? R.string.digit_6 : R.string.digit_4);
        int dotCount = pinDotsLayout.getChildCount();
        for (int index = 4; index < dotCount; index++) {
            pinDotsLayout.getChildAt(index).setVisibility(fourDigitMode ? View.GONE : View.VISIBLE);
        }

        updateDots();
    }

    /**
     * Fills the first n dots white and the rest hollow. For example, with 2 digits entered and 6
     * dots, dots 0 and 1 are white and dots 2 to 5 are hollow.
     */
    private void updateDots() {
        int dotCount = pinDotsLayout.getChildCount();
        int enteredCount = enteredPin.size();
        for (int index = 0; index < dotCount; index++) {
            if (index < enteredCount) {
                ((ImageView) pinDotsLayout.getChildAt(index)).setImageResource(R.drawable.white_point);
            } else {
                ((ImageView) pinDotsLayout.getChildAt(index)).setImageResource(R.drawable.hollow_point);
            }
        }

    }

    /**
     * Drops the confirm-old-password step. If the views are not built yet (tipText still null), it
     * builds them now with the current verifyMode. Otherwise it only switches the prompt and shows
     * the length toggle, keeping any typed digits.
     */
    public final void switchToNewPassword() {
        changingPassword = false;
        if (tipText == null) {
            pinStyle = PinStyleFactory.create();
            initViews();
        } else {
            tipText.setText(R.string.enter_new_password);
            countTipText.setVisibility(View.VISIBLE);
        }
    }

    public final void setListener(LockCallback callback) {
        listener = callback;
    }

    /**
     * Decides the mode, then builds the views. It must run before clearEntered, resetTip or any
     * click, because those use views created here.
     */
    public final void setup(boolean verify) {
        verifyMode = verify;
        changingPassword =
                false;
        // When setting a PIN while one is already stored, the old one must be confirmed first.
        if (!verifyMode) {
            changingPassword =
                    !TextUtils.isEmpty(AppSettings.getInstance().getUnlockPassword());
        }

        pinStyle = PinStyleFactory.create();
        initViews();
    }

    /**
     * Empties the entry and restores the cancel label and dots. Unlike resetInput, it leaves the
     * tip text and the PIN length untouched.
     */
    public final void clearEntered() {
        enteredPin.clear();
        cancelText.setText(getResources().getString(R.string.cancel));
        updateDots();
    }

    /**
     * Restores the prompt for the current mode and the white text color, then clears the entry.
     */
    public final void resetTip() {
        tipText.setText(verifyMode ? R.string.enter_password : (changingPassword ? R.string.enter_your_password
                : R.string.enter_new_password));
        tipText.setTextColor(Color.WHITE);
        clearEntered();
    }

    @Override
    public void onClick(View view) {
        // Tapping the count tip switches between four and six digits and restarts entry, so any
        // digits already typed are dropped.
        if (view.getId() == R.id.password_count_tip) {
            fourDigitMode = !fourDigitMode;
            resetInput();
        } else if (view.getId() == R.id.password_emergency) {
            if (listener != null) {
                listener.onOpenActivity();
            }
        } else if (view.getId() == R.id.password_cancel) {
            // With digits entered, cancel deletes the last one, and removing the only digit turns
            // the label back to cancel. With none entered, it asks the listener to show home
            // instead.
            if (enteredPin.size() > 0) {
                if (enteredPin.size() == 1) {
                    cancelText.setText(getResources().getString(R.string.cancel));
                }
                enteredPin.remove(enteredPin.size() - 1);
            } else if (listener != null) {
                listener.onShowHome();
            }
            updateDots();
        } else if ((fourDigitMode && enteredPin.size() < 4)
                || (!fourDigitMode && enteredPin.size() < 6)) {
            switch (view.getId()) {
                case R.id.password_number_zero:
                    enteredPin.add("0");
                    break;

                case R.id.password_number_one:
                    enteredPin.add("1");
                    break;

                case R.id.password_number_two:
                    enteredPin.add("2");
                    break;

                case R.id.password_number_three:
                    enteredPin.add("3");
                    break;

                case R.id.password_number_four:
                    enteredPin.add("4");
                    break;

                case R.id.password_number_five:
                    enteredPin.add("5");
                    break;

                case R.id.password_number_six:
                    enteredPin.add("6");
                    break;

                case R.id.password_number_seven:
                    enteredPin.add("7");
                    break;

                case R.id.password_number_eight:
                    enteredPin.add("8");
                    break;

                case R.id.password_number_nine:
                    enteredPin.add("9");
                    break;

                default:
                    break;
            }
            // The first digit turns the cancel label into delete.
            if (enteredPin.size() == 1) {
                cancelText.setText(getResources().getString(R.string.delete));
            }
            updateDots();
            // The entry is acted on exactly when it reaches the chosen length, 4 or 6.
            if ((fourDigitMode && enteredPin.size() == 4)
                    || (!fourDigitMode && enteredPin.size() == 6)) {
                // When verifying, a match calls onUnlock and leaves the entry full, so later
                // presses do nothing. A mismatch sets the error text color, shows the mismatch
                // message and shakes the dots.
                if (verifyMode) {
                    if (ClockUtil.concatStrings(enteredPin).equals(
                            AppSettings.getInstance().getUnlockPassword())) {
                        if (listener != null) {
                            listener.onUnlock();
                        }
                    } else {
                        tipText.setTextColor(-1230021);
                        tipText.setText(getResources().getString(R.string.pin_password_mismatch));
                        shakeDots();
                    }
                } else if (changingPassword) {
                    tipText.setTextColor(Color.WHITE);
                    if (ClockUtil
                            .concatStrings(enteredPin)
                            .equals(
                                    AppSettings.getInstance().getUnlockPassword())) {
                        changingPassword = false;
                        tipText.setText(getResources().getString(R.string.enter_new_password));
                        countTipText.setVisibility(View.VISIBLE);
                        if (listener != null) {
                            listener.onUnlock();
                        }
                        clearEntered();
                    } else {
                        tipText.setText(getResources().getString(R.string.pin_password_mismatch));
                        tipText.setTextColor(-1230021);
                        shakeDots();
                    }
                } else if (TextUtils.isEmpty(savedPin)) {
                    countTipText.setVisibility(View.INVISIBLE);
                    savedPin = ClockUtil.concatStrings(enteredPin);
                    enteredPin.clear();
                    clearEntered();
                    tipText.setTextColor(Color.WHITE);
                    tipText.setText(getResources().getString(R.string.verify_password));
                    if (listener != null) {
                        listener.onSlideStart();
                    }
                } else if (savedPin.equals(ClockUtil.concatStrings(enteredPin))) {
                    AppSettings.getInstance().setUnlockPassword(ClockUtil.concatStrings(enteredPin));
                    AppSettings.getInstance().setPasswordUnlock(true);
                    AppSettings.getInstance().setFourDigitPassword(fourDigitMode);
                    AppSettings.getInstance().setPinOrPattern(true);
                    Toast.makeText(getContext(), getResources().getString(R.string.save_successful), Toast.LENGTH_SHORT).show();
                    if (listener != null) {
                        listener.onSlideEnd();
                    }
                } else {
                    tipText.setTextColor(-1230021);
                    tipText.setText(getResources().getString(R.string.pin_password_mismatch));
                    shakeDots();
                }
            }
        }
    }
}
