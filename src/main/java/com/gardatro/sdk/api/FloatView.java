/*
 * Shows a draggable floating logo over other apps through the WindowManager, as one shared
 * instance. init must run before show: it stores the context, restores the saved vertical position
 * and reads the screen size. show inflates the view, picks an overlay window type by API level and
 * adds it; hide cancels the timer, saves the y position and removes the view. Three seconds after
 * show or after any touch-up, a Timer posts to a main-thread Handler that shrinks and fades the
 * logo; the next touch-up grows it back, and the collapsed flag blocks dragging meanwhile. A plain
 * tap on the full-size logo opens the main activity when the user is logged in.
 */
package com.gardatro.sdk.api;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import com.gardatro.sdk.GardaTroGameSDK;
import com.gardatro.sdk.model.SdkConfig;
import com.gardatro.sdk.util.PrefsStorage;
import com.gardatro.sdk.util.ResourceUtils;
import com.gardatro.sdk.view.activity.GardaTroBaseActivity;
import com.gardatro.sdk.view.activity.GardaTroMainActivity;

import java.util.Timer;
import java.util.TimerTask;

public class FloatView {
    private ImageView logoView;
    private Timer timer;
    private Context context;
    private View rootView;
    private android.view.WindowManager.LayoutParams layoutParams;
    private WindowManager windowManager;
    private int screenWidth, screenHeight;
    private float downRawX, downRawY, downX, downY;
    /**
     * Vertical window position in pixels, kept in memory while dragging, written to prefs under
     * "floatY" by hide and read back by init.
     */
    private int floatY;
    // true once the logo has shrunk to its idle size
    private volatile boolean collapsed = false;

    private FloatView() {
    }

    /**
     * The instance lives in the nested Holder class, so it is created when Holder is first loaded,
     * on the first call here.
     */
    public static FloatView getInstance() {
        return Holder.instance;
    }

    public FloatView init(Context context) {
        this.context = context;
        // A saved y outside 0 to the screen height falls back to half the height; on a 1920-pixel
        // display a stored 2500 becomes 960.
        int maxHeight = context.getResources().getDisplayMetrics().heightPixels;
        int defaultY = maxHeight / 2;
        floatY = PrefsStorage.getInt(context, "floatY", defaultY);
        if (floatY > maxHeight || floatY < 0) {
            floatY = defaultY;
        }
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(outMetrics);
        screenWidth = outMetrics.widthPixels;
        screenHeight = outMetrics.heightPixels;
        return this;
    }

    @SuppressLint("ClickableViewAccessibility")
    public void show() {
        // show before init does nothing.
        if (context == null) {
            return;
        }
        rootView = LayoutInflater.from(context).inflate(ResourceUtils.getLayoutId(context, "ly_floatview"), null);
        logoView = (ImageView) rootView.findViewById(ResourceUtils.getIdId(context, "ly_meun_logo"));
        // When the game setting asks for it, the logo gets its alternate background.
        if (GardaTroGameSDK.getInstance().getGameSetting().isHide()) {
            logoView.setBackgroundResource(ResourceUtils.getDrawableId(context, "ly_floatview_logo_hide"));
        }
        logoView.setOnTouchListener(touchListener);
        logoView.setOnClickListener(clickListener);
        layoutParams = new WindowManager.LayoutParams();
        // From API 26 apps can only use TYPE_APPLICATION_OVERLAY for overlays, so older window
        // types are chosen only on older releases.
        if (Build.VERSION.SDK_INT >= 26) {
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else if (Build.VERSION.SDK_INT >= 24 && Build.VERSION.SDK_INT < 26) {
            layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        } else if (Build.VERSION.SDK_INT >= 19 && Build.VERSION.SDK_INT < 24) {
            layoutParams.type = WindowManager.LayoutParams.TYPE_TOAST;
        } else {
            layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        }
        layoutParams.format = PixelFormat.RGBA_8888;
        // Not focusable, so key input stays with the window below; not touch-modal, so touches
        // outside the logo pass through to it.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        // Top-left gravity makes x and y plain offsets from the screen's top-left corner, which
        // the drag and snap code assume.
        layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
        layoutParams.x = 0;
        layoutParams.y = floatY;
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // A freshly inflated view starts at full size, so the flag is reset before the collapse
        // timer starts.
        collapsed = false;
        windowManager.addView(rootView, layoutParams);
        scheduleCollapse();
    }

    public void hide() {
        cancelTimer();
        PrefsStorage.putInt(context, "floatY", floatY);
        // The saved y lets the next init place the logo where it was left.
        windowManager.removeView(rootView);
    }

    /**
     * The Timer task runs on the Timer's own thread; posting through this main-looper Handler
     * makes collapse touch the views on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            collapse();
        }
    };

    private void scheduleCollapse() {
        // Cancelling first leaves at most one pending collapse, so each touch-up restarts the
        // three-second countdown.
        cancelTimer();
        timer = new Timer();
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                handler.sendEmptyMessage(0);
            }
        };
        timer.schedule(timerTask, 3000);
    }

    private void cancelTimer() {
        if (timer != null) {
            // A cancelled Timer cannot take new tasks, so the field is cleared and
            // scheduleCollapse makes a new one.
            timer.cancel();
            timer = null;
        }
    }

    private View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // While an SDK activity is showing, every touch is consumed, so the logo can be
            // neither dragged nor clicked.
            if (GardaTroBaseActivity.isShowing) {
                return true;
            }
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Stopping the countdown on touch-down keeps the logo from shrinking under the
                    // finger mid-drag.
                    cancelTimer();
                    downRawX = event.getRawX();
                    downRawY = event.getRawY();
                    // Each move sets the position from the touch-down point plus the total finger
                    // offset; e.g. window y 400 and finger y 500 at down, finger at 560 now, gives
                    // y 460.
                    downX = layoutParams.x;
                    downY = layoutParams.y;
                    break;
                case MotionEvent.ACTION_MOVE:
                    // A shrunk logo stays put; it must be expanded before it can be dragged.
                    if (!collapsed) {
                        int moveX = (int) (event.getRawX() - downRawX);
                        int moveY = (int) (event.getRawY() - downRawY);
                        layoutParams.x = (int) (downX + moveX);
                        layoutParams.y = (int) (downY + moveY);
                        windowManager.updateViewLayout(rootView, layoutParams);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    scheduleCollapse();
                    // A release on the shrunk logo only expands it and consumes the event, so the
                    // click listener does not fire.
                    if (collapsed) {
                        expand();
                        return true;
                    }
                    // With no movement at all, false lets the view's own touch handling treat the
                    // gesture as a click, which runs clickListener.
                    if (event.getRawX() - downRawX == 0 && event.getRawY() - downRawY == 0) {
                        return false;
                    }

                    // snap to the left edge and keep the logo inside the visible area
                    layoutParams.x = 0;
                    Rect rect = new Rect();
                    logoView.getWindowVisibleDisplayFrame(rect);
                    // safeHeight is the largest y that keeps the logo on screen below the top
                    // inset; e.g. screen 1920, logo 120, top 60 gives 1740.
                    int safeHeight = screenHeight - logoView.getHeight() - rect.top;
                    // The y is clamped only when the finger ends past the top or bottom limit;
                    // otherwise the dragged y is kept.
                    if(event.getRawY() >= safeHeight) {
                        layoutParams.y = safeHeight;
                    } else if(event.getRawY() <= rect.top) {
                        layoutParams.y = 0;
                    }
                    floatY = layoutParams.y;
                    windowManager.updateViewLayout(rootView, layoutParams);
                    return true;
            }
            return false;
        }
    };

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Starting an activity from a context that may not be an activity needs
            // FLAG_ACTIVITY_NEW_TASK.
            if (SdkConfig.loggedIn) {
                Intent intent = new Intent(context, GardaTroMainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        }
    };

    /**
     * Animates a scale factor from 1 to 0.5 over 150 ms, applied to the size measured at the start
     * and used as the alpha too, so a 120-pixel logo ends at 60 pixels and half opacity.
     */
    private void collapse() {
        // Disabling the view stops touch and click handling until the animation ends and
        // re-enables it.
        logoView.setEnabled(false);
        final int width = logoView.getWidth();
        final int height = logoView.getHeight();
        ValueAnimator animator = ValueAnimator.ofFloat(1f, 0.5f);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                logoView.setAlpha(0.5f);
                logoView.setEnabled(true);
                collapsed = true;
            }
        });
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                ViewGroup.LayoutParams params = logoView.getLayoutParams();
                params.width = (int) (value * width);
                params.height = (int) (value * height);
                logoView.setLayoutParams(params);
                logoView.setAlpha(value);
            }
        });
        animator.setDuration(150);
        animator.start();
    }

    /**
     * Animates a factor from 1 to 2 on the shrunk size, so 60 pixels grows back to 120, while
     * alpha goes from 0.5 to 1 as the factor over two.
     */
    private void expand() {
        logoView.setEnabled(false);
        final int width = logoView.getWidth();
        final int height = logoView.getHeight();
        ValueAnimator animator = ValueAnimator.ofFloat(1f, 2f);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                logoView.setAlpha(1f);
                logoView.setEnabled(true);
                collapsed = false;
            }
        });
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                ViewGroup.LayoutParams params = logoView.getLayoutParams();
                params.width = (int) (value * width);
                params.height = (int) (value * height);
                logoView.setLayoutParams(params);
                logoView.setAlpha(value / 2f);
            }
        });
        animator.setDuration(150);
        animator.start();
    }

    static class Holder {
        private static final FloatView instance = new FloatView();
    }
}
