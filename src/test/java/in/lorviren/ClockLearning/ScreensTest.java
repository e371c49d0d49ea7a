/*
 * Robolectric tests that open each activity, act on its views, and check text, speech, sounds,
 * drawables and the activities started. Static helpers do the common work: they start a screen and
 * let the main looper run, read TextViews and the last utterance, read a view's drawable resource,
 * advance the looper clock for delayed steps, and touch the ClockView at a chosen part of its
 * radius and angle. RulesTest imports these helpers too. SCREENS and SPEAKS are matched by index.
 */
package in.lorviren.ClockLearning;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.time.Duration;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowTextToSpeech;

/** One test for each thing the app does, through the activities as the app joins them. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

	/**
	 * The order matches the menu's buttons and the SPEAKS array.
	 */
	static final List<Class<? extends Activity>> SCREENS = List.of(LearnActivity.class,
			PuzzleActivity.class, SetTimeActivity.class, TalkTimeActivity.class);
	/* the control on each screen that speaks */
	static final int[] SPEAKS = {R.id.left_arrow, R.id.left_arrow, R.id.refresh, R.id.check};

	@Before
	public void setUp() {
		// sound is a static flag in each activity, so it is set on before every test.
		LearnActivity.sound = PuzzleActivity.sound = SetTimeActivity.sound = TalkTimeActivity.sound = true;
		// Every data source gets a MediaInfo, which ShadowMediaPlayer looks up when the app sets a
		// source.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
	}

	static ActivityController<? extends Activity> start(Class<? extends Activity> screen) {
		// setup runs create, start and resume and makes the activity visible; idling the main
		// looper then runs tasks posted meanwhile, before the test reads any view.
		ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen).setup();
		shadowOf(Looper.getMainLooper()).idle();
		return controller;
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	static String spoken() {
		// This is null when nothing was spoken since the last clear, which the mute test relies
		// on.
		return shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText();
	}

	static void idle(long millis) {
		// Moves the paused looper's clock forward and runs the delayed posts due within millis.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	static int resource(View view) {
		// ImageViews are read by their drawable and other views by their background; the result is
		// the resource id that drawable was loaded from.
		return shadowOf(view instanceof ImageView ? ((ImageView) view).getDrawable()
				: view.getBackground()).getCreatedFromResId();
	}

	/* touches the touch clock at a part of its radius and at degrees clockwise from 12 */
	static void touch(Activity activity, int action, float part, double degrees) {
		ClockView clock = activity.findViewById(R.id.touchclock);
		// The point is placed the way drawhand places a hand's end, so degrees follow the dial: 90
		// is straight right. Parts below 0.5 fall in the hour zone.
		float r = ClockView.radius(clock.getWidth(), clock.getHeight()) * part;
		clock.dispatchTouchEvent(MotionEvent.obtain(0, 0, action,
				clock.getWidth() / 2f + (float) Math.sin(Math.toRadians(degrees)) * r,
				clock.getHeight() / 2f - (float) Math.cos(Math.toRadians(degrees)) * r, 0));
	}

	/* drags from the inner (hour) or outer (minute) part of the touch clock to a mark of 1..12 */
	static void drag(Activity activity, boolean hour, int mark) {
		// A single ACTION_DOWN is enough, because ClockView sets the hand on every event. Mark 12
		// is 360 degrees, which lands on mark 0.
		touch(activity, MotionEvent.ACTION_DOWN, hour ? 0.3f : 0.8f, mark * 30);
	}

	static int hour(String time) {
		// Times are HH:MM, so the hour is the first two characters and the minutes start at index
		// 3.
		return Integer.parseInt(time.substring(0, 2));
	}

	static int minute(String time) {
		return Integer.parseInt(time.substring(3));
	}

	/* checks the angles, clockwise from 12, of the hands that a drawn clock draws */
	static void assertDrawn(MyLearnView view, String time) {
		double[] angles = new double[2];
		// Only drawLine is overridden; drawface draws the hour hand first and then the minute
		// hand, so the two calls fill angles[0] and angles[1] in that order.
		view.onDraw(new Canvas() {
			int hand;

			@Override
			public void drawLine(float x0, float y0, float x1, float y1, Paint paint) {
				// This inverts drawhand: a line to the right reads 90 and one straight up reads 0.
				// Adding 360 before % 360 turns a 9 o'clock hand from -90 into 270.
				angles[hand++] = (Math.toDegrees(Math.atan2(x1 - x0, y0 - y1)) + 360) % 360;
			}
		});
		// For 01:00 the hour hand is expected at 30 degrees and the minute hand at 0.
		assertEquals((hour(time) % 12 + minute(time) / 60.0) * 30, angles[0], 0.01);
		assertEquals(minute(time) * 6, angles[1], 0.01);
	}

	@Test
	public void menuOpensEachScreen() {
		Activity menu = Robolectric.setupActivity(MenuActivity.class);
		int[] buttons = {R.id.learn, R.id.puzzle, R.id.settime, R.id.talktime};
		String[] words = {"Learn", "Puzzle", "Set Time", "Talk Time"};
		for (int i = 0; i < 4; i++) {
			assertEquals(words[i], text(menu, buttons[i]));
			menu.findViewById(buttons[i]).performClick();
			// This checks only which activity was requested to start.
			assertEquals(SCREENS.get(i).getName(),
					shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
		}
	}

	@Test
	public void learnStartsAtOneThenTwoThenRandomTimes() {
		LearnActivity learn = (LearnActivity) start(LearnActivity.class).get();
		MyLearnView clock = learn.findViewById(R.id.clock);
		assertEquals("01:00", text(learn, R.id.time_number));
		assertEquals("1 O Clock", spoken());
		assertDrawn(clock, "01:00");
		learn.findViewById(R.id.right_arrow).performClick();
		assertEquals("02:00", text(learn, R.id.time_number));
		assertEquals("2 O Clock", spoken());
		learn.findViewById(R.id.right_arrow).performClick();
		String time = text(learn, R.id.time_number);
		// After 01:00 and 02:00 come random times from 01 to 12, with minutes ending in 0 or 5.
		assertTrue(time, time.matches("(0[1-9]|1[0-2]):[0-5][05]"));
		assertDrawn(clock, time);
		String phrase = spoken();
		// Clearing first shows that the left arrow speaks again, rather than the old text still
		// being there.
		shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).clearLastSpokenText();
		learn.findViewById(R.id.left_arrow).performClick();
		assertEquals(phrase, spoken());
	}

	@Test
	public void puzzleRightPickScoresAndLoadsTheNextQuestion() {
		PuzzleActivity puzzle = (PuzzleActivity) start(PuzzleActivity.class).get();
		int[] boxes = {R.id.one, R.id.two, R.id.three, R.id.four};
		TextView right = null, wrong = null;
		// The boxes have distinct hours, so the hour alone finds the right box; the last box that
		// does not match becomes the wrong one.
		for (int id : boxes) {
			TextView box = puzzle.findViewById(id);
			if (hour(box.getText().toString()) == PuzzleActivity.counterhour) {
				right = box;
			} else {
				wrong = box;
			}
		}
		assertDrawn(puzzle.findViewById(R.id.clock), right.getText().toString());
		wrong.performClick();
		// A wrong pick turns the box red, plays the wrong sound and scores nothing; after a second
		// the box gets its plain background back.
		assertEquals(R.drawable.radius_red, resource(wrong));
		assertEquals(R.raw.wrong, shadowOf(puzzle.player).getSourceResId());
		assertEquals("0", text(puzzle, R.id.score));
		idle(1000);
		assertEquals(R.drawable.radius_, resource(wrong));

		ViewGroup container = puzzle.findViewById(R.id.container);
		// With the score at 100, one right answer (+10) moves to level 2 once the next question
		// loads.
		PuzzleActivity.scoreValue = 100;
		right.performClick();
		assertEquals("110", text(puzzle, R.id.score));
		assertEquals(R.drawable.radius_green, resource(right));
		assertEquals(R.raw.right, shadowOf(puzzle.player).getSourceResId());
		// Until the next question loads, the picked box and the right arrow take no clicks.
		assertFalse(right.isClickable() || puzzle.findViewById(R.id.right_arrow).isEnabled());
		// Three views are added to container at once, and three more within 1200 ms.
		assertEquals(1 + 3, container.getChildCount());
		idle(1200);
		assertEquals(1 + 6, container.getChildCount());
		// By 4800 ms in all, the next question shows level 2 and clicks work again.
		idle(3600);
		assertEquals("2", text(puzzle, R.id.level));
		assertTrue(right.isClickable() && puzzle.findViewById(R.id.right_arrow).isEnabled());

		puzzle.findViewById(R.id.left_arrow).performClick();
		assertEquals("Select The Time Shown In The Clock", spoken());
	}

	@Test
	public void setTimeChecksTheDraggedTime() {
		SetTimeActivity set = (SetTimeActivity) start(SetTimeActivity.class).get();
		String asked = text(set, R.id.clock_ask);
		// The spoken text may start with spaces, hence the trim.
		assertTrue(spoken(), spoken().trim().startsWith("Set The Time"));
		drag(set, true, hour(asked));
		// The minute mark is minutes / 5, so 25 minutes is mark 5; an asked hour of 12 drags to
		// mark 0, which shows as 12.
		drag(set, false, minute(asked) / 5);
		assertEquals(asked, text(set, R.id.digitalclock));
		set.findViewById(R.id.check).performClick();
		assertEquals("Correct", text(set, R.id.clock_ask));
		assertEquals(R.drawable.radius_green, resource(set.findViewById(R.id.clock_ask)));
		assertEquals(R.raw.right, shadowOf(set.player).getSourceResId());
		idle(1200);
		asked = text(set, R.id.clock_ask);
		assertTrue(asked, asked.matches("\\d\\d:\\d\\d"));

		// One hour past the asked time is always wrong: for 12 this drags to mark 13, which is 390
		// degrees and lands on mark 1.
		drag(set, true, hour(asked) + 1);
		set.findViewById(R.id.check).performClick();
		// Lets posted work run before the text is read; a second later the asked time is shown
		// again.
		idle(100);
		assertEquals("Wrong", text(set, R.id.clock_ask));
		assertEquals(R.drawable.radius_red, resource(set.findViewById(R.id.clock_ask)));
		assertEquals(R.raw.wrong, shadowOf(set.player).getSourceResId());
		idle(1000);
		assertEquals(asked, text(set, R.id.clock_ask));

		// next asks and speaks a new time, and refresh must say the same phrase again.
		set.findViewById(R.id.next).performClick();
		String next = spoken();
		shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).clearLastSpokenText();
		set.findViewById(R.id.refresh).performClick();
		assertEquals(next, spoken());
	}

	@Test
	public void talkTimeSpeaksTheDraggedTime() {
		Activity talk = start(TalkTimeActivity.class).get();
		drag(talk, true, 3);
		drag(talk, false, 4);
		assertEquals("03:20", text(talk, R.id.digitalclock));
		assertEquals("03:20", text(talk, R.id.clock_ask));
		talk.findViewById(R.id.check).performClick();
		// The phrase keeps its leading space here; RulesTest's said removes it.
		assertEquals(" Time Is 20 Minutes Past 3", spoken());
	}

	@Test
	public void speakerMutesEachScreen() {
		for (int i = 0; i < SCREENS.size(); i++) {
			Activity screen = start(SCREENS.get(i)).get();
			ImageView volume = screen.findViewById(R.id.sound);
			// One click on the speaker swaps its icon to mute and silences that screen's speaking
			// control; on the puzzle screen it also leaves player null after a box is clicked.
			assertEquals(R.drawable.sound, resource(volume));
			volume.performClick();
			assertEquals(R.drawable.mute, resource(volume));
			shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).clearLastSpokenText();
			screen.findViewById(SPEAKS[i]).performClick();
			assertNull(spoken());
			if (screen instanceof PuzzleActivity) {
				screen.findViewById(R.id.one).performClick();
				assertNull(((PuzzleActivity) screen).player);
			}
			volume.performClick();
			assertEquals(R.drawable.sound, resource(volume));
		}
	}

	@Test
	public void leavingAScreenGoesBackToTheMenu() {
		for (int i = 0; i < SCREENS.size(); i++) {
			// Four ways out: the home button, back, pause and a ringing call. Each first makes the
			// screen speak, so the last two can be checked for stopping that speech.
			for (int way = 0; way < 4; way++) {
				ActivityController<? extends Activity> controller = start(SCREENS.get(i));
				Activity activity = controller.get();
				activity.findViewById(SPEAKS[i]).performClick();
				if (way == 0) {
					activity.findViewById(R.id.home).performClick();
				} else if (way == 1) {
					activity.onBackPressed();
				} else if (way == 2) {
					controller.pause();
				} else {
					TelephonyManager phone = activity.getSystemService(TelephonyManager.class);
					shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING);
				}
				if (way >= 2) {
					assertTrue(shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).isStopped());
				}
				assertTrue(activity.isFinishing());
				assertEquals(MenuActivity.class.getName(),
						shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
				// once the screen is gone, a call no longer starts the menu from it
				(way == 2 ? controller : controller.pause()).stop().destroy();
				// The queue is cleared first, so any start seen below can only come from the call
				// made after destroy.
				shadowOf(activity).clearNextStartedActivities();
				shadowOf(activity.getSystemService(TelephonyManager.class))
						.setCallState(TelephonyManager.CALL_STATE_RINGING);
				assertNull(shadowOf(activity).getNextStartedActivity());
			}
		}
	}

	@Test
	public void setTimeAndTalkTimeKeepTheSetTime() {
		// subList(2, 4) takes SetTimeActivity and TalkTimeActivity.
		for (Class<? extends Activity> screen : SCREENS.subList(2, 4)) {
			ActivityController<? extends Activity> first = start(screen);
			drag(first.get(), true, 5);
			drag(first.get(), false, 5);
			Bundle state = new Bundle();
			// The saved Bundle goes into a fresh activity, which must come back with the 5:25 set
			// by the drags, both on the hands and on the digital clock.
			first.saveInstanceState(state);
			Activity again = Robolectric.buildActivity(screen).setup(state).get();
			ClockView clock = again.findViewById(R.id.touchclock);
			assertEquals(5, clock.getHour());
			assertEquals(25, clock.getMinute());
			assertEquals("05:25", text(again, R.id.digitalclock));
		}
	}

	@Test
	public void eachScreenShowsOneBanner() {
		// Only the first three screens get a next click; each click must swap in a new AdView and
		// still leave one child.
		int[] nexts = {R.id.right_arrow, R.id.right_arrow, R.id.next};
		for (int i = 0; i < SCREENS.size(); i++) {
			Activity screen = start(SCREENS.get(i)).get();
			ViewGroup layout = screen.findViewById(R.id.linearLayout_add);
			AdView banner = (AdView) layout.getChildAt(0);
			assertEquals(1, layout.getChildCount());
			assertEquals(AdSize.BANNER, banner.getAdSize());
			if (i < nexts.length) {
				screen.findViewById(nexts[i]).performClick();
				assertEquals(1, layout.getChildCount());
				assertNotSame(banner, layout.getChildAt(0));
			}
		}
		// The qualifiers apply to activities created after this, so a screen 1100 dp wide gets
		// FULL_BANNER instead of BANNER.
		RuntimeEnvironment.setQualifiers("w1100dp-h800dp");
		Activity wide = start(TalkTimeActivity.class).get();
		ViewGroup layout = wide.findViewById(R.id.linearLayout_add);
		assertEquals(AdSize.FULL_BANNER, ((AdView) layout.getChildAt(0)).getAdSize());
	}
}
