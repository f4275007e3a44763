package com.os12.lock.screen.module.lock.pin;

import android.animation.ObjectAnimator;
import android.content.Context;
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
    private boolean verifyMode;
    private boolean changingPassword;
    private String savedPin;
    private boolean fourDigitMode;
    private final int[] pinNumberIds =
            {R.id.password_number_zero, R.id.password_number_one, R.id.password_number_two,
                    R.id.password_number_three, R.id.password_number_four, R.id.password_number_five,
                    R.id.password_number_six, R.id.password_number_seven, R.id.password_number_eight,
                    R.id.password_number_nine};
    private List enteredPin = new ArrayList();

    public PinLockView(Context context) {
        this(context, null);
    }

    public PinLockView(Context context, AttributeSet attributeset) {
        this(context, attributeset, 0);
    }

    public PinLockView(Context context, AttributeSet attributeset, int i) {
        super(context, attributeset, i);
    }
    private void initViews() {
        fourDigitMode = AppSettings.getInstance().isFourDigitPassword();
        inflate(getContext(), pinStyle.getLayoutResId(), this);
        pinDotsLayout = (LinearLayout) findViewById(R.id.password_pin_view);
        tipText = (TextView) findViewById(R.id.password_tip_text);
        tipText
                .setText(verifyMode ? R.string.enter_password : (changingPassword ? R.string.enter_your_password
                        : R.string.enter_new_password));
        TextView textview = (TextView) findViewById(R.id.password_emergency);
        textview.setOnClickListener(this);
        if (!verifyMode) {
            textview.setVisibility(View.INVISIBLE);
        }
        cancelText = (TextView) findViewById(R.id.password_cancel);
        cancelText.setTextColor(-1);
        cancelText.setOnClickListener(this);
        countTipText = (TextView) findViewById(R.id.password_count_tip);
        countTipText.setTextColor(-1);
        countTipText.setVisibility(verifyMode ? View.INVISIBLE
                : (changingPassword ? View.INVISIBLE : View.VISIBLE));
        countTipText.setOnClickListener(this);
        resetInput();
        for (int i = 0; i < pinNumberIds.length; i++) {
            ImageView imageview = (ImageView) findViewById(pinNumberIds[i]);
            imageview.setOnClickListener(this);
            imageview.setBackgroundResource(pinStyle.getBackgroundRes());
            int k = pinStyle.getNumberDrawableRes(i);
            if (k > 0) {
                imageview.setImageResource(k);
            }
        }

    }

    private void shakeDots() {
        ObjectAnimator objectanimator =
                ObjectAnimator.ofFloat(pinDotsLayout, "translationX", new float[]{0.0F, -20F, 0.0F,
                        20F, 0.0F, -20F, 0.0F, 20F, 0.0F, -20F, 0.0F, 20F, 0.0F, -20F, 0.0F,
                        20F, 0.0F, -20F, 0.0F, 20F, 0.0F, -20F, 0.0F, 20F, 0.0F});
        objectanimator.setDuration(500L);
        objectanimator.start();
        objectanimator.addListener(new ShakeEndListener(this));
    }

    private void resetInput() {
        enteredPin.clear();
        cancelText.setText(getResources().getString(R.string.cancel));
        countTipText.setText(fourDigitMode ? R.string.digit_6 : R.string.digit_4);
        int i = pinDotsLayout.getChildCount();
        for (int j = 4; j < i; j++) {
            pinDotsLayout.getChildAt(j).setVisibility(fourDigitMode ? 8 : 0);
        }

        updateDots();
    }

    private void updateDots() {
        int i = pinDotsLayout.getChildCount();
        int j = enteredPin.size();
        for (int k = 0; k < i; k++) {
            if (k < j) {
                ((ImageView) pinDotsLayout.getChildAt(k)).setImageResource(R.drawable.white_point);
            } else {
                ((ImageView) pinDotsLayout.getChildAt(k)).setImageResource(R.drawable.hollow_point);
            }
        }

    }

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

    public final void setup(boolean verify) {
        verifyMode = verify;
        changingPassword =
                false;
        if (!verifyMode) {
            changingPassword =
                    !TextUtils.isEmpty(AppSettings.getInstance().getUnlockPassword());
        }

        pinStyle = PinStyleFactory.create();
        initViews();
    }

    public final void clearEntered() {
        enteredPin.clear();
        cancelText.setText(getResources().getString(R.string.cancel));
        updateDots();
    }

    public final void resetTip() {
        tipText.setText(verifyMode ? R.string.enter_password : (changingPassword ? R.string.enter_your_password
                : R.string.enter_new_password));
        tipText.setTextColor(-1);
        clearEntered();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.password_count_tip) {
            fourDigitMode = !fourDigitMode;
            resetInput();
        } else if (view.getId() == R.id.password_emergency) {
            if (listener != null) {
                listener.onOpenActivity();
            }
        } else if (view.getId() == R.id.password_cancel) {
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
            if (enteredPin.size() == 1) {
                cancelText.setText(getResources().getString(R.string.delete));
            }
            updateDots();
            if ((fourDigitMode && enteredPin.size() == 4)
                    || (!fourDigitMode && enteredPin.size() == 6)) {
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
                    tipText.setTextColor(-1);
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
                    countTipText.setVisibility(4);
                    savedPin = ClockUtil.concatStrings(enteredPin);
                    enteredPin.clear();
                    clearEntered();
                    tipText.setTextColor(-1);
                    tipText.setText(getResources().getString(R.string.verify_password));
                    if (listener != null) {
                        listener.onSlideStart();
                    }
                } else if (savedPin.equals(ClockUtil.concatStrings(enteredPin))) {
                    String s2 = ClockUtil.concatStrings(enteredPin);
                    AppSettings.getInstance().setUnlockPassword(s2);
                    AppSettings.getInstance().setPasswordUnlock(true);
                    AppSettings.getInstance().setFourDigitPassword(fourDigitMode);
                    AppSettings.getInstance().setPinOrPattern(true);
                    Toast.makeText(getContext(), getResources().getString(R.string.save_successful), 0).show();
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
