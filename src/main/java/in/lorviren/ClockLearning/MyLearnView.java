/*
 * A SurfaceView that clears itself to transparent and draws the shared clock face with
 * ClockView.drawface. It registers itself as its holder's callback: a fresh TimeLoop thread starts
 * when the surface is created and is stopped and joined when the surface is destroyed. onDraw
 * takes the time from LearnActivity's static fields, and newloop lets a subclass choose how the
 * loop is built.
 */
package in.lorviren.ClockLearning;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * The drawn clock of LearnActivity, showing the time it speaks. A TimeLoop draws it while its
 * surface exists.
 */
public class MyLearnView extends SurfaceView implements SurfaceHolder.Callback {

	private TimeLoop loop;

	public MyLearnView(Context context, AttributeSet attrs) {
		super(context, attrs);
		getHolder().addCallback(this);
	}

	/**
	 * Called on every surfaceCreated, so each new surface gets a new thread.
	 */
	TimeLoop newloop() {
		return new TimeLoop(this);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		drawclock(canvas, LearnActivity.counterhour, LearnActivity.counterminute);
	}

	/* clears the transparent surface and draws the clock; lockCanvas may have given no canvas */
	void drawclock(Canvas canvas, int hour, int minute) {
		if (canvas != null) {
			// CLEAR mode wipes the whole canvas before the face is drawn, so nothing of the
			// earlier frame remains.
			canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
			ClockView.drawface(canvas, getWidth(), getHeight(), hour, minute);
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		loop = newloop();
		loop.setRunning(true);
		loop.start();
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// join waits for the loop thread to end before the surface goes away; an interrupt ends
		// the wait early and only prints the trace.
		loop.setRunning(false);
		try {
			loop.join();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
}
