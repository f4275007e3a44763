/*
 * Lock-screen panel that shows clock digits, the date, a notification list, torch and camera
 * buttons, and a rising hint text. While attached, it is registered on MainThreadBus, and its
 * @Subscribe methods refresh the clock and pass notification changes to the adapter. A drag that
 * starts on the bottom area shrinks and fades the content; releasing it more than 300 px from the
 * start calls onSlideOut on the ScaleListener, and a shorter release restores full scale. torchOn
 * tracks the torch, which is switched through CameraManager on API 23+ and through FlashlightUtil
 * on older versions, and the flash button's selected state and tint are kept in step with it.
 */
package com.os12.lock.screen.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.hardware.camera2.CameraManager;
import android.os.Build;
import android.support.annotation.Keep;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.format.Time;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lb.library.DensityUtils;
import com.lb.library.ToastUtils;
import com.os12.lock.screen.adapter.NotificationAdapter;
import com.os12.lock.screen.iphone12.R;
import com.os12.lock.screen.module.event.KeyHolder;
import com.os12.lock.screen.module.event.MainThreadBus;
import com.os12.lock.screen.module.event.NotificationList;
import com.os12.lock.screen.module.event.NotificationRecord;
import com.os12.lock.screen.module.event.NameCountHolder;
import com.os12.lock.screen.module.event.OpenCameraEvent;
import com.os12.lock.screen.module.event.PackageNotification;
import com.os12.lock.screen.module.event.InitLockViewEvent;
import com.os12.lock.screen.module.event.TimeUpdateEvent;
import com.os12.lock.screen.util.AppSettings;
import com.os12.lock.screen.util.ClockUtil;
import com.os12.lock.screen.util.FlashlightUtil;
import com.os12.lock.screen.view.recycler.NotificationDecoration;
import com.squareup.otto.Subscribe;

public class SlideLayout extends LinearLayout implements View.OnClickListener, View.OnLongClickListener, Runnable
{
	private View contentView;
	/**
	 * The point where the current gesture went down, stored on ACTION_DOWN and used as the origin
	 * for the drag distance.
	 */
	float startY;
	float startX;

	@SuppressWarnings("unused")
	boolean detached;
	// 时间
	private ImageView hourTens, hourOnes, minuteTens, minuteOnes;
	// 标题
	private View titleLayout;
	private TextView clearButton, monthText, weekText, periodText;
	private View bottomLayout;
	private ImageView flashButton;
	private ImageView cameraButton;

	/**
	 * Assigned only on API 23+, and used only in branches guarded by the same version check.
	 */
	private CameraManager cameraManager;

	private RecyclerView notificationList;
	private NotificationAdapter notificationAdapter;

	private ScaleListener scaleListener;
	/**
	 * Mirrors the torch. Every branch that changes it also sets the flash button's selected state
	 * and its black tint or no tint.
	 */
	private boolean torchOn = false;
	/**
	 * Set on ACTION_DOWN and kept for the rest of that gesture; onInterceptTouchEvent uses them to
	 * decide who handles it.
	 */
	private boolean touchOnContent, touchOnFlash, touchOnCamera;

	TextView hintView;
	AnimationSet hintAnimation;

	public SlideLayout(Context context)
	{
		this(context, null);
	}

	public SlideLayout(Context context, AttributeSet attrs)
	{
		this(context, attrs, 0);
	}


	public SlideLayout(Context context, AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
		inflate(context, R.layout.layout_slide, this);
		contentView = findViewById(R.id.slide_content);
		titleLayout = findViewById(R.id.notification_title_layout);
		clearButton = (TextView) findViewById(R.id.clear);
		clearButton.setOnClickListener(this);
		monthText = (TextView) findViewById(R.id.lock_month);
		weekText = (TextView) findViewById(R.id.lock_week);
		periodText = (TextView) findViewById(R.id.fragment_demarc);
		hourTens = (ImageView) findViewById(R.id.lock_time_num1);
		hourOnes = (ImageView) findViewById(R.id.lock_time_num2);
		minuteTens = (ImageView) findViewById(R.id.lock_time_num3);
		minuteOnes = (ImageView) findViewById(R.id.lock_time_num4);
		flashButton = (ImageView) findViewById(R.id.slide_flash_light);
		flashButton.setOnLongClickListener(this);
		flashButton.setOnClickListener(this);
		// torchOn is still false here, so on API 23+ this only clears the button. The real state
		// is applied by applyTorch at the end of the constructor.
		setTorchState(torchOn);
		cameraButton = (ImageView) findViewById(R.id.slide_camera);
		cameraButton.setOnLongClickListener(this);
		hintView = (TextView) findViewById(R.id.colorTrackView);

		notificationList = (RecyclerView) findViewById(R.id.notification_recyclerView);
		bottomLayout = findViewById(R.id.bottom_layout);
		hintAnimation = new AnimationSet(true);
		hintAnimation.setInterpolator(new DecelerateInterpolator(3));

		// Over 4 s the hint rises by 40 dp while it fades in, then it fades out
		// over 1 s starting at 4 s. The decelerate interpolator applies to all three.
		TranslateAnimation move = new TranslateAnimation(0, 0, 0, -DensityUtils.dpToPx(getContext(), 40.0F));
		move.setDuration(4000);

		AlphaAnimation in = new AlphaAnimation(0, 1);
		in.setDuration(4000);

		AlphaAnimation out = new AlphaAnimation(1, 0);
		out.setDuration(1000);
		out.setStartOffset(4000);

		hintAnimation.addAnimation(move);
		hintAnimation.addAnimation(in);
		hintAnimation.addAnimation(out);
		hintAnimation.setAnimationListener(new HintAnimationListener(this));
		// Posting with zero delay queues run(), so the hint is shown and animated after
		// construction rather than inside the constructor.
		this.postDelayed(this, 0);
		// 日期
		monthText.setText(ClockUtil.getDateString(getContext()));
		// 星期
		weekText.setText(ClockUtil.getWeekday());
		notificationAdapter = new NotificationAdapter(getContext(), titleLayout);
		notificationList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayout.VERTICAL, false));

		notificationList.addItemDecoration(new NotificationDecoration());
		notificationList.setAdapter(notificationAdapter);
		notificationList.setNestedScrollingEnabled(false);

		DensityUtils.dpToPx(getContext(), 80.0F);
		// Fills the digits right away instead of waiting for the first TimeUpdateEvent.
		refreshClock();

		boolean on;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
		{
			cameraManager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
			// On API 23+ the torch state comes from the saved setting; older versions ask
			// FlashlightUtil whether the torch is already on.
			on = AppSettings.getInstance().isFlashMode();
		} else
		{
			on = FlashlightUtil.isTorchOn();
		}
		applyTorch(on);
	}

	private void refreshClock()
	{
		if (AppSettings.getInstance().isTimeFormat())
		{
			periodText.setVisibility(View.GONE);
			// 24小时制
			Time time = new Time();
			time.setToNow();
			// 时
			hourTens.setImageResource(ClockUtil.getDigitDrawable(time.hour / 10));
			hourOnes.setImageResource(ClockUtil.getDigitDrawable(time.hour % 10));
			// 分
			minuteTens.setImageResource(ClockUtil.getDigitDrawable(time.minute / 10));
			minuteOnes.setImageResource(ClockUtil.getDigitDrawable(time.minute % 10));
		} else
		{
			// 12小时制
			periodText.setVisibility(View.VISIBLE);
			// This is a string comparison against "12:00": exactly "12:00" selects forenoon, and
			// "12:01" or later selects afternoon.
			periodText.setText(ClockUtil.getHourMinute24().compareTo("12:00") > 0 ? getResources().getString(R.string.afternoon) : getResources().getString(R.string.forenoon));
			// 时
			hourTens.setImageResource(ClockUtil.getDigitDrawable(Integer.parseInt(ClockUtil.getHourMinute12().substring(0, 1))));
			hourOnes.setImageResource(ClockUtil.getDigitDrawable(Integer.parseInt(ClockUtil.getHourMinute12().substring(1, 2))));
			// 分
			minuteTens.setImageResource(ClockUtil.getDigitDrawable(Integer.parseInt(ClockUtil.getHourMinute12().substring(3, 4))));
			minuteOnes.setImageResource(ClockUtil.getDigitDrawable(Integer.parseInt(ClockUtil.getHourMinute12().substring(4, 5))));
		}
	}

	private static boolean isTouchInside(View view, float x, float y)
	{
		if (view == null)
		{
			return false;
		}
		int[] location = new int[2];
		// Bounds are taken in window coordinates and all four edges count as inside; a null view
		// is never hit.
		view.getLocationInWindow(location);
		float left = location[0];
		float top = location[1];
		float right = left + view.getWidth();
		float bottom = top + view.getHeight();
		return (y >= top) && (y <= bottom) && (x >= left) && (x <= right);
	}

	private void applyTorch(boolean on)
	{
		try
		{
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
			{
				if (on)
				{
					cameraManager.setTorchMode("0", on);
					flashButton.setSelected(true);
					flashButton.setColorFilter(Color.BLACK);
					torchOn = true;
				} else
				{
					cameraManager.setTorchMode("0", on);
					flashButton.setSelected(false);
					flashButton.setColorFilter(null);
					torchOn = false;
				}

			} else
			{
				// Below API 23, the torch is turned on only if the device reports a camera flash;
				// any other case turns it off and clears the button.
				if (getContext().getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH) && on)
				{
					FlashlightUtil.turnOn();
					flashButton.setSelected(true);
					flashButton.setColorFilter(Color.BLACK);
					torchOn = true;
				} else
				{
					FlashlightUtil.turnOff();
					flashButton.setSelected(false);
					flashButton.setColorFilter(null);
					torchOn = false;
				}

			}
		} catch (Exception e)
		{
			e.printStackTrace();
		}

	}

	public final void setScaleListener(ScaleListener listener)
	{
		scaleListener = listener;
	}

	public final void setTorchState(boolean state)
	{
		// Below API 23 this does nothing, so neither the button nor torchOn changes.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
		{
			torchOn = state;
			if (flashButton != null)
			{
				flashButton.setSelected(torchOn);
				if (torchOn)
				{
					flashButton.setColorFilter(Color.BLACK);
				} else
				{
					flashButton.setColorFilter(null);
				}
			}
		}
	}

	protected void onAttachedToWindow()
	{
		super.onAttachedToWindow();
		// Paired with the unregister(this) call in onDetachedFromWindow.
		MainThreadBus.getInstance().register(this);
		// The event is posted after registering, so this view is already subscribed when the
		// replies arrive.
		MainThreadBus.getInstance().post(new InitLockViewEvent());
	}

	public void onClick(View view)
	{
		if (view.getId() == R.id.clear)
		{
			// Clears the list on screen first, then posts NotificationRecord for other
			// subscribers.
			notificationAdapter.setData(null);
			MainThreadBus.getInstance().post(new NotificationRecord());
		}
	}

	protected void onDetachedFromWindow()
	{
		MainThreadBus.getInstance().unregister(this);
		detached = true;
		super.onDetachedFromWindow();
	}

	public boolean onInterceptTouchEvent(MotionEvent event)
	{
		if (event.getAction() == MotionEvent.ACTION_DOWN)
		{
			touchOnContent = isTouchInside(bottomLayout, event.getX(), event.getY());
			touchOnFlash = isTouchInside(flashButton, event.getX(), event.getY());
			touchOnCamera = isTouchInside(cameraButton, event.getX(), event.getY());
		}
		// A gesture starting outside bottomLayout, or on the flash or camera button, is passed to
		// the children. Otherwise this layout consumes every event of the gesture through
		// onTouchEvent, so the drag never reaches the children.
		if ((!touchOnContent || touchOnFlash || touchOnCamera))
		{
			return super.onInterceptTouchEvent(event);
		}
		return onTouchEvent(event);
	}

	public boolean onLongClick(View view)
	{
		try
		{
			switch (view.getId())
			{
			case R.id.slide_flash_light:
			{
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
				{
					try
					{
						// On API 23+ without flash hardware, the torch is not touched and only the
						// tips_no_fight string is shown as a toast.
						if (!torchOn)
						{
							if (getContext().getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH))
							{
								cameraManager.setTorchMode("0", true);
								flashButton.setSelected(true);
								flashButton.setColorFilter(Color.BLACK);
								torchOn = true;
							} else
							{
								ToastUtils.show(getContext(), getResources().getString(R.string.tips_no_fight));
							}
						} else
						{
							cameraManager.setTorchMode("0", false);
							flashButton.setSelected(false);
							flashButton.setColorFilter(null);
							torchOn = false;
						}
					} catch (Exception e)
					{
						e.printStackTrace();
					}

				} else
				{
					if (!torchOn)
					{
						try
						{
							// The torch counts as on only if turnOn returned non-null and the
							// device has a flash. Otherwise it is turned off again, and the toast
							// reports no permission when a flash exists or no flash when it does
							// not.
							if (FlashlightUtil.turnOn() != null && getContext().getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH))
							{
								flashButton.setSelected(true);
								flashButton.setColorFilter(Color.BLACK);
								torchOn = true;
							} else
							{
								FlashlightUtil.turnOff();
								ToastUtils.show(getContext(), getContext().getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH) ? getResources().getString(R.string.tips_no_permission)
										: getResources().getString(R.string.tips_no_fight));
							}
						} catch (Exception e)
						{
							ToastUtils.show(getContext(), getResources().getString(R.string.tips_no_permission));
							e.printStackTrace();
						}

					} else
					{
						FlashlightUtil.turnOff();
						flashButton.setSelected(false);
						flashButton.setColorFilter(null);
						torchOn = false;
					}

				}
				break;
			}
			case R.id.slide_camera:
			{
				// The torch is switched off before the camera is opened; if it is already off,
				// only the event is posted.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && torchOn)
				{
					cameraManager.setTorchMode("0", false);
					flashButton.setSelected(false);
					flashButton.setColorFilter(null);
					torchOn = false;
				} else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M && torchOn)
				{
					FlashlightUtil.turnOff();
					flashButton.setSelected(false);
					flashButton.setColorFilter(null);
					torchOn = false;
				}
				MainThreadBus.getInstance().post(new OpenCameraEvent());
			}
			default:
				break;
			}
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		// Returning true consumes every long click, so no plain click follows it.
		return true;
	}

	public boolean onTouchEvent(MotionEvent event)
	{
		switch (event.getAction())
		{
		case MotionEvent.ACTION_DOWN:
		{
			startY = event.getY();
			startX = event.getX();
			// Returning true on ACTION_DOWN keeps the later move and up events of this gesture
			// coming here.
			return true;
		}
		case MotionEvent.ACTION_MOVE:
		{
			float dy = event.getY() - startY;
			float dx = event.getX() - startX;
			float distance = (float) Math.sqrt(dy * dy + dx * dx);
			// Example: a drag of 240 px gives a scale of 0.9. At 600 px the formula reaches 0.75,
			// and the cap keeps it at 0.75 for any longer drag.
			float scale = 1.0F - distance / 2400.0F;
			if (distance >= 600.0F)
			{
				scale = 0.75F;
			}
			setContentScale(scale);
			return true;
		}
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
		{
			float dy = event.getY() - startY;
			float dx = event.getX() - startX;
			int distance = (int) Math.sqrt(dy * dy + dx * dx);
			// Only a release more than 300 px from the start slides the panel out, and only when a
			// ScaleListener is set; with no listener, the content stays at its last scale.
			if (distance > 300)
			{
				if (scaleListener != null)
				{
					setContentScale(1.0F);
					scaleListener.onSlideOut();
					if (hintAnimation != null)
					{
						hintAnimation.cancel();
					}
				}
			} else
			{
				// The animator calls setContentScale by name through the contentScale property,
				// which brings the content back to scale 1 and alpha 1.
				ObjectAnimator.ofFloat(this, "contentScale", new float[]
				{ 1.0F, 1.0F }).start();
			}
			return true;
		}
		}
		return true;
	}

	@Subscribe
	public void removeGroupView(KeyHolder keyHolder)
	{
		// Removes every notification the adapter holds for that package.
		notificationAdapter.removeApp(keyHolder.getPackageName());
	}

	@Subscribe
	public void removeInsertUpdateView(PackageNotification packageNotification)
	{
		// Adds the package's notification, or updates it if the adapter already has one.
		notificationAdapter.addOrUpdateNotification(packageNotification.getPackageName(), packageNotification.getInfo());
	}

	@Subscribe
	public void removeSingleView(NameCountHolder nameCount)
	{
		// Removes one notification, matched by package name and id.
		notificationAdapter.removeNotificationById(nameCount.getPackageName(), nameCount.getNotificationId());
	}

	public void run()
	{
		// The hint must be made visible before its animation starts, or nothing is drawn.
		hintView.setVisibility(View.VISIBLE);
		hintView.startAnimation(hintAnimation);
	}

	@Keep
	public void setContentScale(float scale)
	{
		contentView.setScaleY(scale);
		contentView.setScaleX(scale);
		// Alpha falls four times as fast as scale: scale 1 gives alpha 1, 0.9 gives 0.6, and 0.75
		// gives 0, so content at the drag cap is fully transparent.
		float alpha = 4.0F * scale - 3.0F;
		contentView.setAlpha(alpha);
		if (scaleListener != null)
		{
			scaleListener.onContentAlphaChanged(alpha);
		}
	}

	public void setVisibility(int visibility)
	{
		super.setVisibility(visibility);
		// The null check covers calls made before the constructor builds hintAnimation. Every
		// later call, whatever the visibility value, restarts the hint animation.
		if (hintAnimation != null)
		{
			hintAnimation.cancel();
			hintAnimation.start();
		}
	}

	@Subscribe
	public void updateTime(TimeUpdateEvent timeUpdateEvent)
	{
		// Redraws all digits and the period label each time a TimeUpdateEvent arrives.
		refreshClock();
	}

	@Subscribe
	public void updateView(NotificationList list)
	{
		// Replaces the adapter's whole data set with the posted list.
		notificationAdapter.setData(list.getNotifications());
	}
}
