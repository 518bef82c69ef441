/*
 * Lock screen view that inflates its layout and starts a clock timer and a shimmer effect on the
 * time text. Touches other than ACTION_UP go to a GestureDetector built with SwipeGestureListener.
 * On ACTION_UP, an originX below minus half the screen width unlocks through LockScreenManager.
 * The view is then animated back to 0,0 by its Scroller, which computeScroll steps frame by frame.
 * The timer is cancelled on detach and recreated on the next attach.
 */
package com.Zenvora.locker.view;

import android.content.Context;
import android.hardware.Camera;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Scroller;

import com.Zenvora.locker.util.LockScreenManager;
import com.Zenvora.locker.util.ScreenInfo;
import com.Zenvora.locker.util.ScreenInfoFactory;
import com.Zenvora.locker.view.romainpiel.shimmer.Shimmer;
import com.Zenvora.locker.view.romainpiel.shimmer.ShimmerTextView;
import com.beldezo.yoo.R;

import java.util.Timer;

public class LockView extends LinearLayout {
  TimeOfLockScreenView timeView;
  private ShimmerTextView shimmerText;
  Camera camera;
  private float downX;
  private float downY;
  private float halfWidth;
  private int maxFlingVelocity;
  private Scroller scroller;
  private Shimmer shimmer;
  private Timer timer;
  private View rootView;
  Context context;
  private LinearLayout container;
  private ScreenInfo screenInfo;
  private GestureDetector gestureDetector;
  private Animation animation;
  private ImageView imageView;
  boolean torchOn;
  // 移动的x坐标值
  int originX;
  Handler handler;
  Runnable torchToggle;

  /**
   * All three constructors do the same field setup before initViews, so a change to one must be
   * made in all of them.
   */
  public LockView(Context context) {
    super(context);
    downX = 0;
    downY = 0;
    camera = null;
    halfWidth = 0;
    originX = 0;
    handler = new ClockHandler(this);
    torchToggle = new FlashToggleTask(this);
    this.context = context;
    initViews();
  }

  public LockView(Context context, AttributeSet attrs) {
    super(context, attrs);
    downX = 0;
    downY = 0;
    camera = null;
    halfWidth = 0;
    originX = 0;
    handler = new ClockHandler(this);
    torchToggle = new FlashToggleTask(this);
    this.context = context;
    initViews();
  }

  public LockView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    downX = 0;
    downY = 0;
    camera = null;
    halfWidth = 0;
    originX = 0;
    handler = new ClockHandler(this);
    torchToggle = new FlashToggleTask(this);
    this.context = context;
    initViews();
  }

  /**
   * 绑定控件
   * 
   * @param view
   */
  private void bindViews(View view) {
    imageView = ((ImageView) view.findViewById(R.id.image_view));
    container = ((LinearLayout) view.findViewById(R.id.scrollLayout));
    screenInfo = ScreenInfoFactory.create(context);
    // 给时间和slide添加一个升华效果
    shimmerText = ((ShimmerTextView) view
        .findViewById(R.id.txt_time_info));
  }

  /**
   * bindViews needs rootView, and toggleShimmer needs shimmerText from bindViews, so this order
   * must hold.
   */
  private void initViews() {
    rootView = View.inflate(this.context, R.layout.new_lock_screen_layout,
        null);
    timeView = (TimeOfLockScreenView) rootView
        .findViewById(R.id.after_sunplus_layout_488_800_time_of);
    // Being clickable also lets the ACTION_UP passed to super.onTouchEvent finish a click.
    setClickable(true); // enable long press
    setLongClickable(true);
    scroller = new Scroller(this.context);
    gestureDetector = new GestureDetector(this.context,
        new SwipeGestureListener(this));
    bindViews(rootView);
    initAnimation();
    bindClick();
    startTimer();
    toggleShimmer();

    addView(rootView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
  }

  /**
   * 加載相關的動畫資源
   */
  private void initAnimation() {
    this.animation = AnimationUtils.loadAnimation(this.context,
        R.anim.lockscreen_flash);
    ViewConfiguration viewConfiguration = ViewConfiguration
        .get(this.context);
    this.maxFlingVelocity = viewConfiguration.getMaximumFlingVelocity();
  }

  private void bindClick() {
    this.imageView
        .setOnClickListener(new CaptureClickListener(this));
  }

  /**
   * Each call schedules one more TimerMessageTask, first after 1 s and then every 40 s. Calling it
   * twice without a cancel runs two tasks on the same timer.
   */
  public void startTimer() {
    if (this.timer == null)
      this.timer = new Timer();
    this.timer.schedule(new TimerMessageTask(this), 1000L, 40000L);
  }

  /**
   * The first attach finds the timer already made by the constructor, so it is not started a
   * second time.
   */
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    // Back in a window after a detach, the clock's timer runs again.
    if (this.timer == null)
      startTimer();
  }

  protected void onDetachedFromWindow() {
    // Out of the window the timer thread stops, or it would keep running and hold this view.
    this.timer.cancel();
    this.timer = null;
    super.onDetachedFromWindow();
  }

  /**
   * The scroll starts from the Scroller's final position, not its current one, so a scroll started
   * mid-animation continues from where the last one would have ended.
   */
  public void smoothScrollBy(int dx, int dy) {
    this.scroller.startScroll(this.scroller.getFinalX(),
        this.scroller.getFinalY(), dx, dy);
    invalidate();
  }

  /**
   * Cancels a running shimmer and returns. Otherwise it starts a new one, so the call from
   * initViews starts it.
   */
  public void toggleShimmer() {
    if ((this.shimmer != null) && (this.shimmer.isAnimating())) {
      this.shimmer.cancel();
      return;
    }
    this.shimmer = new Shimmer();
    this.shimmer.start(this.shimmerText);
  }

  /**
   * Turns a target into a delta from the Scroller's final position. With a final x of 120, a
   * target of 0 gives dx of -120.
   */
  public void smoothScrollTo(int destX, int destY) {
    smoothScrollBy(destX - scroller.getFinalX(), destY - scroller.getFinalY());
  }

  /**
   * While the Scroller is still moving, each frame applies its position and posts another redraw.
   * This stops once computeScrollOffset returns false.
   */
  public void computeScroll() {
    if (scroller.computeScrollOffset()) {
      scrollTo(scroller.getCurrX(), scroller.getCurrY());
      postInvalidate();
    }
    super.computeScroll();
  }

  // 当手指抬起或者即将抬起的时候 进行判断
  public boolean onTouchEvent(MotionEvent event) {
    // Shifting right by one halves the width, so a 720 px screen makes minus 360 the unlock
    // threshold.
    halfWidth = screenInfo.width >> 1;
    boolean result = true;
    switch (event.getAction()) {
    // 当手指抬起的时候判断x的最终起始点等
    case MotionEvent.ACTION_UP: {
      Log.i("CustomView", "originX" + originX);
      if (originX < -halfWidth)
        LockScreenManager.getInstance(context).unlock();
      downY = (int) event.getX();
      Log.i("CustomView", "get Sy" + getScrollY());
      // 平滑移动
      smoothScrollTo(0, 0);
      originX = 0;
      // Passed to super after the reset so click and long-click handling sees the release.
      result = super.onTouchEvent(event);
      break;
    }
    default:
      // The detector's return value becomes this method's result for every action except
      // ACTION_UP.
      result = gestureDetector.onTouchEvent(event);
      break;
    }
    return result;
  }
}
