package com.Zenvora.locker.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

/**
 * Four-phase animation. A circle in the next color moves in from the left, bottom, right, then top
 * toward a center circle in the current color. run() on a worker thread advances the phase, and
 * onDraw moves the offset; both hold this view's lock while they read and change them.
 */
public class LoadingViewBg extends View implements Runnable {
  private Paint paint;
  private int[] colors = { -35310, -15552769, -14955431, -5101966 };
  private int colorIndex;
  private volatile boolean running = true;
  /** The thread whose loop runs now; a loop left behind by a restart ends. */
  private volatile Thread worker;
  private Handler handler = new LoadingHandler(this);
  private int offset;
  OnLoadingListener listener;
  int loopCount = 0;
  private int step = 5;

  public LoadingViewBg(Context context) {
    super(context);
    initPaint();
  }

  public LoadingViewBg(Context context, AttributeSet attrs) {
    super(context, attrs);
    initPaint();
  }

  public LoadingViewBg(Context context, AttributeSet attrs,
      int defStyle) {
    super(context, attrs, defStyle);
    initPaint();
  }

  private void initPaint() {
    this.paint = new Paint();
    new Matrix();
  }

  public void startAnimation() {
    this.running = true;
    this.worker = new StartLoadingThread(this, this);
    this.worker.start();
  }

  public void setOnLoadingListener(OnLoadingListener listener) {
    this.listener = listener;
  }

  public void stopAnimation() {
    this.running = false;
  }

  protected void onAttachedToWindow() {
    this.worker = new AttachLoadingThread(this, this);
    this.worker.start();
  }

  protected void onDetachedFromWindow() {
    // Out of the window the loop ends, so its thread no longer holds this view; an attach starts
    // another.
    this.worker = null;
    super.onDetachedFromWindow();
  }

  protected synchronized void onDraw(Canvas canvas) {
    // Each frame moves 1/30 of half the width, so a 600 px view moves 10 px. Below 60 px wide the
    // step is 1 px.
    this.step = Math.max(1, getWidth() / 2 / 30);
    this.paint.setColor(this.colors[this.colorIndex]);
    // Both axes use the width, so the drawing assumes a square view.
    canvas.drawCircle(getWidth() / 2, getWidth() / 2, getWidth() / 2 / 2,
        this.paint);
    this.paint.setColor(this.colors[(1 + this.colorIndex) % 4]);
    // Snaps to the center when the offset is within one step, so run() sees the circle land there.
    if (Math.abs(-(getWidth() / 2) + this.offset) < this.step)
      this.offset = (getWidth() / 2);
    if (this.colorIndex == 0) {
      this.offset = (step + this.offset);
      canvas.drawCircle(this.offset, getWidth() / 2, this.offset / 2,
          this.paint);
    } else if (this.colorIndex == 3) {
      this.offset = (step + this.offset);
      canvas.drawCircle(getWidth() / 2, this.offset, this.offset / 2,
          this.paint);
      // Reaching the center in the last phase ends the worker loop and sends message 0.
      if (Math.abs(-(getWidth() / 2) + this.offset) <= this.step) {
        canvas.drawCircle(getWidth() / 2, getWidth() / 2,
            getWidth() / 2 / 2, this.paint);
        this.running = false;
        this.handler.sendEmptyMessage(0);
      }
    } else if (this.colorIndex == 1) {
      this.offset -= this.step;
      canvas.drawCircle(getWidth() / 2, this.offset,
          (getWidth() - this.offset) / 2, this.paint);
    } else if (this.colorIndex == 2) {
      this.offset -= this.step;
      canvas.drawCircle(this.offset, getWidth() / 2,
          (getWidth() - this.offset) / 2, this.paint);
    }
  }

  public void run() {
    this.offset = 0;
    this.colorIndex = 0;
    while (this.running && this.worker == Thread.currentThread()) {
      postInvalidate();
      // The phase is read and changed under this view's lock, as onDraw moves the offset under it.
      synchronized (this) {
        // Phases 0 and 3 grow from 0 until past the center. Phases 1 and 2 start at full width and
        // shrink until below it.
        if (((this.colorIndex % 4 == 0) || (this.colorIndex % 4 == 3))
            && (this.offset > getWidth() / 2)) {
          this.colorIndex = ((1 + this.colorIndex) % 4);
          if (this.colorIndex == 1)
            this.offset = (2 * (getWidth() / 2));
          else if (this.colorIndex == 0)
            this.offset = 0;
        } else if (((this.colorIndex % 4 == 1) || (this.colorIndex % 4 == 2))
            && (this.offset < getWidth() / 2)) {
          this.colorIndex = ((1 + this.colorIndex) % 4);
          if (this.colorIndex == 2)
            this.offset = (2 * (getWidth() / 2));
          else if (this.colorIndex == 3)
            this.offset = 0;
        } else {
          // Waits only when no phase changed on this pass; the wait lets onDraw take the lock.
          try {
            wait(5L);
          } catch (InterruptedException e) {
            e.printStackTrace();
          }
        }
      }
    }
  }
}
