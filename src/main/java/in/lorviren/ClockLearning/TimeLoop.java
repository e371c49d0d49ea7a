/*
 * Background thread that redraws one view about ten times a second by locking its holder's canvas,
 * calling onDraw and posting the result. The constructor chooses MyLearnView or PuzzleView through
 * viewType; setRunning(true) must be called before start, and false ends the loop after the
 * current pass. While isPaused is set the thread draws nothing and idles in 50 ms sleeps.
 */
package in.lorviren.ClockLearning;

import android.annotation.SuppressLint;
import android.graphics.Canvas;

public class TimeLoop extends Thread {
	// framerate in frames per second
	static final long FPS = 10;
	// views drawn by this loop
	private MyLearnView view;
	private PuzzleView view2;
	// whether the loop keeps running
	private volatile boolean running = false;
	/**
	 * Polled on every pass; while true no frame is drawn.
	 */
	volatile boolean isPaused;
	/**
	 * 0 draws view, 1 draws view2; no other value is drawn.
	 */
	int viewType = 0;

	public TimeLoop(MyLearnView view) {
		this.view = view;

	}

	public TimeLoop(PuzzleView view, String check) {
		viewType = 1;
		this.view2 = view;

	}

	public void setRunning(boolean run) {
		running = run;
	}

	@SuppressLint("WrongCall")
	@Override
	public void run() {
		// 1000 / 10 = 100 ms budget per frame.
		long ticksPS = 1000 / FPS;
		long startTime = 0;
		while (running) {
			if (isPaused) {
				try {
					sleep(50);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			} else if (viewType == 0) {
				Canvas c = null;
				startTime = System.currentTimeMillis();
				try {
					// The finally block posts the canvas even if onDraw throws, so the surface
					// lock is always released once taken.
					c = view.getHolder().lockCanvas();
					synchronized (view.getHolder()) {
						view.onDraw(c);
					}
				} finally {
					if (c != null) {
						view.getHolder().unlockCanvasAndPost(c);
					}
				}
			} else if (viewType == 1) {
				Canvas c = null;
				startTime = System.currentTimeMillis();
				try {
					c = view2.getHolder().lockCanvas();
					synchronized (view2.getHolder()) {
						view2.onDraw(c);
					}
				} finally {
					if (c != null) {
						view2.getHolder().unlockCanvasAndPost(c);
					}
				}

			}

			// wait out the rest of the frame
			long sleepTime = ticksPS - (System.currentTimeMillis() - startTime);
			// A 30 ms frame sleeps 70 ms; a 120 ms frame gives -20, so a 10 ms sleep still yields
			// the CPU. After a paused pass startTime keeps the last frame's start, so this usually
			// adds 10 ms to the 50 ms wait.
			try {
				if (sleepTime > 0)
					sleep(sleepTime);
				else
					sleep(10);
			} catch (Exception e) {
			}

		}
	}
}
