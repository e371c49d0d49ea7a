/*
 * Robolectric tests of the rules behind the screens. phrase builds the expected sentence for a
 * time on its own, and said normalises the last text heard by the text-to-speech shadow; each
 * screen's speech is compared with them over many random times or all five-minute times. Other
 * tests set PuzzleActivity's score directly to check the level and the four answer boxes, and
 * drive the touch clock through ScreensTest's helpers. setUp reuses ScreensTest's setUp, so sound
 * is on and media sources resolve.
 */
package in.lorviren.ClockLearning;

import static in.lorviren.ClockLearning.ScreensTest.drag;
import static in.lorviren.ClockLearning.ScreensTest.hour;
import static in.lorviren.ClockLearning.ScreensTest.minute;
import static in.lorviren.ClockLearning.ScreensTest.spoken;
import static in.lorviren.ClockLearning.ScreensTest.start;
import static in.lorviren.ClockLearning.ScreensTest.text;
import static in.lorviren.ClockLearning.ScreensTest.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules that the screens rest on: the spoken phrases, the puzzle's levels, the touch clock. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

	@Before
	public void setUp() {
		new ScreensTest().setUp();
	}

	/* the phrase for a time as every screen says it, its spaces folded */
	static String phrase(int hour, int minute) {
		// next wraps around: 12 gives 1 and 11 gives 12.
		int next = hour % 12 + 1;
		if (minute == 0) {
			return hour + " O Clock";
		} else if (minute == 15) {
			return "Quarter Past " + hour;
		} else if (minute == 30) {
			return "Half Past " + hour;
		} else if (minute == 45) {
			return "Quarter To " + next;
		}
		// Below 30 minutes the phrase counts past this hour, above 30 it counts to the next: 3:20
		// gives "20 Minutes Past 3" and 12:50 gives "10 Minutes To 1".
		return minute < 30 ? minute + " Minutes Past " + hour : (60 - minute) + " Minutes To " + next;
	}

	static String said() {
		// Trims and folds runs of spaces, since the screens' phrases can carry extra spaces, as in
		// Talk Time's " Time Is ...".
		return spoken().trim().replaceAll(" +", " ");
	}

	@Test
	public void eachScreenSaysTheTimeItShows() {
		Activity learn = start(LearnActivity.class).get();
		// 100 random times; each time the shown digits are parsed and compared with the speech.
		for (int i = 0; i < 100; i++) {
			learn.findViewById(R.id.right_arrow).performClick();
			String time = text(learn, R.id.time_number);
			assertEquals(phrase(hour(time), minute(time)), said());
		}
		Activity set = start(SetTimeActivity.class).get();
		for (int i = 0; i < 100; i++) {
			set.findViewById(R.id.next).performClick();
			String time = text(set, R.id.clock_ask);
			assertEquals("Set The Time " + phrase(hour(time), minute(time)), said());
		}
		Activity talk = start(TalkTimeActivity.class).get();
		ClockView clock = talk.findViewById(R.id.touchclock);
		// Covers every five-minute time on all twelve hours, set straight on the clock instead of
		// dragged.
		for (int hour = 1; hour <= 12; hour++) {
			for (int minute = 0; minute < 60; minute += 5) {
				clock.setTime(hour, minute);
				talk.findViewById(R.id.check).performClick();
				assertEquals("Time Is " + phrase(hour, minute), said());
			}
		}
	}

	@Test
	public void puzzleLevelsRisePastEachHundredAndAskOneOfFourDistinctHours() {
		PuzzleActivity puzzle = (PuzzleActivity) start(PuzzleActivity.class).get();
		int[] scores = {100, 110, 200, 210, 310, 410, 1000};
		// The level is the score divided by 100, rounded up: 100 gives 1, while 110 and 200 give
		// 2, and 1000 gives 10.
		int[] levels = {1, 2, 2, 3, 4, 5, 10};
		// the minutes that each level's boxes may show
		int[] steps = {60, 30, 15, 10, 5, 5, 5, 5, 5, 5};
		for (int i = 0; i < scores.length; i++) {
			PuzzleActivity.scoreValue = scores[i];
			// The boxes are random, so each score is tried over 20 questions.
			for (int question = 0; question < 20; question++) {
				puzzle.checklevel();
				assertEquals(String.valueOf(levels[i]), text(puzzle, R.id.level));
				HashSet<Integer> hours = new HashSet<>();
				List<Integer> minutes = new ArrayList<>();
				boolean asked = false;
				for (int id : new int[] {R.id.one, R.id.two, R.id.three, R.id.four}) {
					String time = text(puzzle, id);
					hours.add(hour(time));
					minutes.add(minute(time));
					asked |= hour(time) == PuzzleActivity.counterhour
							&& minute(time) == PuzzleActivity.counterminute;
					// steps is indexed by level - 1, so at level 2 every box's minutes must be a
					// multiple of 30.
					assertEquals(0, minute(time) % steps[levels[i] - 1]);
				}
				// Four different hours, and exactly one box holds the clock's hour and minute.
				assertEquals(4, hours.size());
				assertTrue(asked);
				// Level 2 must show exactly 0, 30, 0, 30 in box order; from level 3 up, all four
				// minutes must differ.
				if (levels[i] == 2) {
					assertEquals(List.of(0, 30, 0, 30), minutes);
				} else if (levels[i] > 2) {
					assertEquals(4, new HashSet<>(minutes).size());
				}
			}
		}
	}

	@Test
	public void touchClockMovesTheHandWhereTheDragBeginsAndShowsTwelveHours() {
		Activity set = start(SetTimeActivity.class).get();
		ClockView clock = set.findViewById(R.id.touchclock);
		// Hour 0 shows as 12 and hour 14 shows as 02.
		clock.setTime(0, 5);
		assertEquals("12:05", text(set, R.id.digitalclock));
		clock.setTime(14, 30);
		assertEquals("02:30", text(set, R.id.digitalclock));
		// A drag to mark 12 is 360 degrees, which is mark 0 and hour 0; a drag to mark 3 gives
		// minute 15.
		drag(set, true, 12);
		drag(set, false, 3);
		assertEquals("12:15", text(set, R.id.digitalclock));
		// a drag keeps the hand it began on, and a point between two marks takes the nearer
		touch(set, MotionEvent.ACTION_DOWN, 0.3f, 90);
		// The down at 0.3 of the radius fell inside the half-radius hour zone at 90 degrees,
		// giving hour 3. These moves at 0.8 of the radius lie in the minute zone, yet they still
		// set the hour: 100 degrees rounds to mark 3 and 110 degrees to mark 4.
		touch(set, MotionEvent.ACTION_MOVE, 0.8f, 100);
		assertEquals("03:15", text(set, R.id.digitalclock));
		touch(set, MotionEvent.ACTION_MOVE, 0.8f, 110);
		assertEquals("04:15", text(set, R.id.digitalclock));
	}
}
