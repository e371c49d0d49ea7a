/*
 * Draws like MyLearnView, but takes the time from PuzzleActivity's static fields and builds its
 * TimeLoop with the extra "puzzle" argument.
 */
package in.lorviren.ClockLearning;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

/**
 * The drawn clock of PuzzleActivity, showing the time the child is asked to find.
 */
public class PuzzleView extends MyLearnView {

	public PuzzleView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	TimeLoop newloop() {
		return new TimeLoop(this, "puzzle");
	}

	@Override
	protected void onDraw(Canvas canvas) {
		drawclock(canvas, PuzzleActivity.counterhour, PuzzleActivity.counterminute);
	}
}
