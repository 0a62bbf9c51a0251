/*
 * A draggable view that lives directly in a WindowManager window. The constructor adds the
 * subclass's content from onCreateView as its child. The owner must pass the window's layout
 * params through setParams before any drag, because updateViewPosition writes into them.
 * onTouchEvent records the press point and moves the window on each move event. On release it
 * either fires onClickListener or calls doChildHandleUp, and then calls doOnTouchUp in both cases.
 */
package com.veltanex.channel.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.veltanex.channel.constant.YDContants;

import java.lang.reflect.Field;

public abstract class BaseFloatingView extends RelativeLayout {
	/**
	 * Holds the application context, while mBaseContext keeps the context exactly as it was passed
	 * in.
	 */
	protected Context mContext;
	protected Context mBaseContext;
	protected WindowManager.LayoutParams mParams;
	protected WindowManager windowManager;
	/**
	 * The touch offset inside the view at press time. It is subtracted in updateViewPosition so
	 * the same point of the view stays under the finger.
	 */
	protected float xInView;
	protected float yInView;
	/**
	 * The press position on screen, kept so the release check can measure how far the finger
	 * travelled.
	 */
	protected float xDownInScreen;
	protected float yDownInScreen;
	protected float xInScreen;
	protected float yInScreen;
	/**
	 * A static cache shared by all instances. A value of 0 means the height has not been found
	 * yet, so getStatusBarHeight tries again.
	 */
	protected static int statusBarHeight;
	protected View.OnClickListener onClickListener;

	public BaseFloatingView(Context context) {
		super(context.getApplicationContext());
		this.mContext = context.getApplicationContext();
		this.mBaseContext = context;
		this.windowManager = ((WindowManager) this.mContext.getSystemService(Context.WINDOW_SERVICE));
		// This runs inside the superclass constructor step, before the subclass's field
		// initializers, so onCreateView must not depend on subclass fields.
		addView(onCreateView());
	}

	public abstract View onCreateView();

	/**
	 * Always returning true keeps the rest of the gesture coming to this view.
	 */
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			this.xInView = event.getX();
			this.yInView = event.getY();
			this.xDownInScreen = event.getRawX();
			// Screen y comes through getYInScreen, so with FULL_SCREEN unset every y value in this
			// class is measured from below the status bar.
			this.yDownInScreen = getYInScreen(event);
			this.xInScreen = event.getRawX();
			this.yInScreen = getYInScreen(event);
			doChildHandleDown();
			break;
		case MotionEvent.ACTION_MOVE:
			this.xInScreen = event.getRawX();
			this.yInScreen = getYInScreen(event);
			// Every move event repositions the window at once; a press with no movement leaves the
			// window where it is.
			updateViewPosition();
			break;
		case MotionEvent.ACTION_UP:
			// a release close to the press point counts as a click, otherwise as the end of a drag
			if ((Math.abs(this.xDownInScreen - this.xInScreen) < 50.0F) && (Math.abs(this.yDownInScreen - this.yInScreen) < 50.0F)) {
				// The up case does not refresh xInScreen, so the test uses the last down or move
				// position. For example, a press at (100,200) and a last move at (130,240) give
				// differences of 30 and 40, which counts as a click; a 60-pixel move on either
				// axis counts as a drag.
				if (this.onClickListener != null) {
					this.onClickListener.onClick(this);
				}
			} else {
				doChildHandleUp();
			}
			// This is called after a click and after a drag alike.
			doOnTouchUp();
			break;
		}
		return true;
	}

	@SuppressLint({ "NewApi" })
	private float getYInScreen(MotionEvent event) {
		if (YDContants.FULL_SCREEN) {
			return event.getRawY();
		}
		// For example, a raw y of 300 with a status bar 72 pixels high gives 228.
		return event.getRawY() - getStatusBarHeight();
	}

	public void doChildHandleUp() {
	}

	protected void doChildHandleDown() {
	}

	public void doOnTouchUp() {
	}

	protected void updateViewPosition() {
		// With LEFT|TOP gravity, x and y are offsets from the top-left corner. For example,
		// xInScreen 500 and xInView 40 give x = 460.
		this.mParams.gravity = (Gravity.LEFT | Gravity.TOP);
		this.mParams.x = ((int) (this.xInScreen - this.xInView));
		this.mParams.y = ((int) (this.yInScreen - this.yInView));
		// When the view is not attached, only the params change, and they take effect the next
		// time they are applied.
		if (getParent() != null) {
			this.windowManager.updateViewLayout(this, this.mParams);
		}
	}

	/**
	 * Moves the window horizontally to rightX and keeps the y and gravity that were set last.
	 */
	protected void updateViewPosition(int rightX) {
		this.mParams.x = rightX;
		if (getParent() != null) {
			this.windowManager.updateViewLayout(this, this.mParams);
		}
	}

	private int getStatusBarHeight() {
		if (statusBarHeight == 0) {
			try {
				// Reads the status bar dimension id from the internal framework R class by
				// reflection, then turns it into pixels.
				Class<?> c = Class.forName("com.android.internal.R$dimen");

				Object o = c.newInstance();

				Field field = c.getField("status_bar_height");

				int resId = ((Integer) field.get(o)).intValue();

				statusBarHeight = getResources().getDimensionPixelSize(resId);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return statusBarHeight;
	}

	/**
	 * Must be called before the first move event, or updateViewPosition will dereference a null
	 * mParams.
	 */
	public void setParams(WindowManager.LayoutParams mParams) {
		this.mParams = mParams;
	}
}
