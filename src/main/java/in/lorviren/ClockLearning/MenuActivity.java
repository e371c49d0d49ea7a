/*
 * Shows the menu layout and opens one screen for each button pressed.
 */
package in.lorviren.ClockLearning;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * The start: four buttons, each opening one of the screens. Every screen comes back here when it
 * is left.
 */
public class MenuActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.menu);
	}

	/* called by the buttons through android:onClick */
	public void menuclick(View v) {
		Class<?> screen;
		if (v.getId() == R.id.learn) {
			screen = LearnActivity.class;
		} else if (v.getId() == R.id.puzzle) {
			screen = PuzzleActivity.class;
		} else if (v.getId() == R.id.settime) {
			screen = SetTimeActivity.class;
		} else {
			// This else catches every id not tested above, so any further view wired to menuclick
			// would also open TalkTimeActivity.
			screen = TalkTimeActivity.class;
		}
		startActivity(new Intent(getApplicationContext(), screen));
	}
}
