/*
 * Draws a twelve-hour face with two hands and turns touches into a new hour or minute. Each touch
 * event becomes the nearest of twelve marks around the centre. The ACTION_DOWN that starts a drag
 * decides, by its distance from the centre, whether that drag sets the hour or the minute. Every
 * change, whether from a setter or a touch, goes through update, which schedules a redraw and
 * passes hour, minute and duration to the single registered listener. radius and drawface are
 * static, so MyLearnView draws the same face with the same geometry.
 */
package in.lorviren.ClockLearning;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The touch clock of SetTimeActivity and TalkTimeActivity. A drag that begins in the inner part
 * of the face moves the hour hand to the nearest hour, one that begins in the outer part moves the
 * minute hand in steps of five minutes.
 */
public class ClockView extends View {

	/**
	 * Receives every change of hour, minute or duration, whether it comes from setTime,
	 * setDuration or a touch.
	 */
	public interface OnTimeUpdateListener {
		void onTimeUpdate(int hour, int minute, int duration);
	}

	private OnTimeUpdateListener listener;
	/**
	 * duration only reaches the listener; touches and drawing never read or change it.
	 */
	private int hour = 2, minute = 50, duration = 2 * 60;
	/* whether the drag under way moves the hour hand */
	private boolean draghour;

	public ClockView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnTimeUpdateListener(OnTimeUpdateListener listener) {
		this.listener = listener;
	}

	/**
	 * There is no range check: drawing uses hour % 12, so 14 draws like 2, yet getHour still
	 * returns 14.
	 */
	public void setTime(int hour, int minute) {
		this.hour = hour;
		this.minute = minute;
		update();
	}

	public void setDuration(int duration) {
		this.duration = duration;
		update();
	}

	public int getHour() {
		return hour;
	}

	public int getMinute() {
		return minute;
	}

	public int getDuration() {
		return duration;
	}

	private void update() {
		invalidate();
		if (listener != null) {
			listener.onTimeUpdate(hour, minute, duration);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float x = event.getX() - getWidth() / 2f;
		float y = event.getY() - getHeight() / 2f;
		// Only ACTION_DOWN picks the hand, so the moves of one drag keep that hand even when they
		// cross the half-radius line.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			// the hour hand is half the radius long
			draghour = Math.hypot(x, y) < radius(getWidth(), getHeight()) / 2;
		}
		// the nearest of the twelve marks, 0 at the top, counted clockwise
		int mark = (int) Math.round(Math.toDegrees(Math.atan2(x, -y)) / 30 + 12) % 12;
		// mark comes from atan2(x, -y), which gives degrees clockwise from 12 in the range
		// -180..180; adding 12 after dividing by 30 keeps the value positive before rounding. At
		// 100 degrees, 3.33 + 12 rounds to 15, which is mark 3; at 110 degrees it rounds to 16,
		// mark 4; at the top the mark is 0, so the hour becomes 0, not 12.
		if (draghour) {
			hour = mark;
		} else {
			// After a drag the minute is always one of 0, 5, ... 55.
			minute = mark * 5;
		}
		update();
		// Returning true keeps the moves and the up of this gesture coming to this view.
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		drawface(canvas, getWidth(), getHeight(), hour, minute);
	}

	/**
	 * The hour/minute split in onTouchEvent and the tests' touch points both use this same value.
	 */
	static float radius(int width, int height) {
		return Math.min(width, height) * 0.45f;
	}

	/* draws a face with 1 to 12 and both hands, centred in width and height; shared by all clocks */
	static void drawface(Canvas canvas, int width, int height, int hour, int minute) {
		float cx = width / 2f, cy = height / 2f, r = radius(width, height);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(Color.WHITE);
		canvas.drawCircle(cx, cy, r, paint);
		paint.setColor(Color.BLACK);
		paint.setTextSize(r / 5);
		paint.setTextAlign(Paint.Align.CENTER);
		for (int i = 1; i <= 12; i++) {
			double angle = Math.toRadians(i * 30);
			// sin and minus cos place each number on a circle of 0.8 r, since screen y grows
			// downward; the added r / 14 lowers the text baseline so the digits sit around that
			// point rather than above it.
			canvas.drawText(String.valueOf(i), cx + (float) Math.sin(angle) * r * 0.8f,
					cy - (float) Math.cos(angle) * r * 0.8f + r / 14, paint);
		}
		paint.setStrokeCap(Paint.Cap.ROUND);
		paint.setStrokeWidth(r / 12);
		paint.setColor(Color.BLUE);
		// The hour hand also moves with the minute: 2:30 gives (2 + 0.5) * 30 = 75 degrees.
		drawhand(canvas, paint, cx, cy, r * 0.5f, (hour % 12 + minute / 60f) * 30);
		paint.setStrokeWidth(r / 20);
		paint.setColor(Color.RED);
		// Six degrees per minute, so 15 minutes points at 3, which is 90 degrees.
		drawhand(canvas, paint, cx, cy, r * 0.75f, minute * 6);
	}

	/* a hand from the centre, at degrees clockwise from 12 */
	private static void drawhand(Canvas canvas, Paint paint, float cx, float cy, float length,
			float degrees) {
		// 90 degrees gives an end point of (cx + length, cy), pointing straight right.
		double angle = Math.toRadians(degrees);
		canvas.drawLine(cx, cy, cx + (float) Math.sin(angle) * length,
				cy - (float) Math.cos(angle) * length, paint);
	}
}
