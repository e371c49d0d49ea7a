/*
 * Runs a set-the-time quiz: generatequestion picks a random time on a five-minute step, shows it
 * in askView, and speaks it as a phrase through text-to-speech. The user drags the ClockView,
 * whose onTimeUpdate callback writes the hand position into timeView as "hh:mm". The check button
 * compares that text with originaltime, plays a sound and shows Correct or Wrong; a correct answer
 * starts the next question after a 1.2 s timer. The static sound flag gates both speech and effect
 * sounds. Pausing, back, home or a ringing phone all open MenuActivity and finish this screen.
 */
package in.lorviren.ClockLearning;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.speech.tts.TextToSpeech;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.Locale;
import java.util.Random;

/**
 * Acts as the click listener for the check button, as the ClockView's time-change callback, and as
 * the text-to-speech init callback.
 */
public class SetTimeActivity extends Activity implements View.OnClickListener,
        ClockView.OnTimeUpdateListener, TextToSpeech.OnInitListener {

	private ClockView touchClockView;
	private TextView timeView, askView;
	ImageView home, refresh, volume, next;
	Button check;
	MediaPlayer player = null;
	private AdView adView;
	private TextToSpeech tts;
	/**
	 * Static, so the mute choice outlives this activity instance for as long as the process runs.
	 */
	public static boolean sound = true;
	/**
	 * Phrase set by generatequestion and read by speakOut; the refresh icon replays it without
	 * making a new question.
	 */
	String speek;
	private static final String STATE_HOUR = "hour";
	private static final String STATE_MINUTE = "minute";
	private static final String STATE_DURATION = "duration";
	int counterminute, counterhour;
	/**
	 * Expected answer in the same "%02d:%02d" form that onTimeUpdate writes to timeView, so 3:05
	 * must appear as "03:05" on both sides.
	 */
	String originaltime;
	/**
	 * Question text kept so the Wrong flash can put askView back afterwards.
	 */
	String temptext;
	TeleListener teleListener;
	/**
	 * Holds the correct-answer timer so onDestroy can cancel it before it calls generatequestion
	 * on a finished activity.
	 */
	CountDownTimer timer;

	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle state) {
		super.onCreate(state);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.set_time);

		touchClockView = (ClockView) findViewById(R.id.touchclock);
		timeView = (TextView) findViewById(R.id.digitalclock);
		askView = (TextView) findViewById(R.id.clock_ask);
		home = (ImageView) findViewById(R.id.home);
		refresh = (ImageView) findViewById(R.id.refresh);
		volume = (ImageView) findViewById(R.id.sound);
		next = (ImageView) findViewById(R.id.next);
		check = (Button) findViewById(R.id.check);
		check.setOnClickListener(this);
		// Engine setup is asynchronous; onInit later speaks whatever speek holds by then, which is
		// the question set below.
		tts = new TextToSpeech(this, this);
		if(sound) {
			volume.setImageResource(R.drawable.sound);
		} else {
			volume.setImageResource(R.drawable.mute);
		}
		TelephonyManager mTelephonyMgr;
		mTelephonyMgr = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		teleListener = new TeleListener();
		// Call-state updates go to TeleListener until onDestroy registers LISTEN_NONE for it.
		mTelephonyMgr.listen(teleListener,PhoneStateListener.LISTEN_CALL_STATE);

		generatequestion();
		touchClockView.setOnTimeUpdateListener(this);

		// A saved state restores the hand position, falling back to 2:50 and a duration of 120 if
		// a key is missing; with no saved state onTimeUpdate is called directly so timeView shows
		// the clock's starting time.
		if (state != null) {
			touchClockView.setTime(state.getInt(STATE_HOUR, 2),
					state.getInt(STATE_MINUTE, 50));
			touchClockView.setDuration(state.getInt(STATE_DURATION, 2 * 60));
		} else {
			onTimeUpdate(touchClockView.getHour(), touchClockView.getMinute(),
					touchClockView.getDuration());
		}
		home.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent(getApplicationContext(),
						MenuActivity.class);
				startActivity(i);
				finish();

			}
		});
		next.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				generatequestion();

			}
		});
		refresh.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				speakOut();
			}
		});
		// Flipping the flag affects only later speech and sounds; a phrase already being spoken
		// keeps going.
		volume.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if(sound) {
					volume.setImageResource(R.drawable.mute);
					sound=false;
				} else {
					volume.setImageResource(R.drawable.sound);
					sound=true;
				}
			}
		});
	}

	@Override
	public void onDestroy() {
		// Speech is stopped before shutdown, and the ad, timer, player and call listener are all
		// released before the superclass teardown.
		if (tts != null) {
			tts.stop();
			tts.shutdown();
		}
		if (adView != null) {
			adView.destroy();
		}
		if (timer != null) {
			timer.cancel();
		}
		stopmusic();
		((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).listen(teleListener,
				PhoneStateListener.LISTEN_NONE);
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (tts != null) {
			tts.stop();
		}
		// Every pause sends the user to the menu and finishes this screen, so the quiz does not
		// resume in the background.
		Intent i = new Intent(getApplicationContext(), MenuActivity.class);
		startActivity(i);
		finish();
	}

	@Override
	public void onInit(int status) {
		if (status == TextToSpeech.SUCCESS) {

			// Only when English is available does onInit speak the pending question; otherwise
			// nothing is said.
			int result = tts.setLanguage(Locale.ENGLISH);
			tts.setPitch(1);

			if (result == TextToSpeech.LANG_MISSING_DATA
					|| result == TextToSpeech.LANG_NOT_SUPPORTED) {
				// Lanuage data is missing or the language is not supported.

			} else {
				speakOut();
			}

		}

	}

	private void speakOut() {
		if(sound) {
			// QUEUE_FLUSH drops any phrase still playing, so a new question or replay replaces it
			// instead of queueing behind it.
			tts.speak(speek, TextToSpeech.QUEUE_FLUSH, null);
		}
	}

	@Override
	public void onBackPressed() {
		Intent i = new Intent(getApplicationContext(), MenuActivity.class);
		startActivity(i);
		finish();
		super.onBackPressed();
	}

	@Override
	public void onSaveInstanceState(Bundle state) {
		// Hand position and duration are saved under the same keys onCreate reads back.
		if (state != null) {
			state.putInt(STATE_HOUR, touchClockView.getHour());
			state.putInt(STATE_MINUTE, touchClockView.getMinute());
			state.putInt(STATE_DURATION, touchClockView.getDuration());
		}
		super.onSaveInstanceState(state);
	}

	@Override
	public void onTimeUpdate(int hour, int minute, int duration) {
		// Clock is 12-hour format
		if (hour > 12) {
			hour -= 12;
		}
		if (hour == 0) {
			hour = 12;
		}
		timeView.setText(String.format("%02d:%02d", hour, minute));
	}

	public void stopmusic() {
		if (player != null) {
			player.stop();
			player.release();
			player = null;
		}
	}

	public void onClick(View v) {
		if (v.getId() == R.id.left_arrow) {

		} else if (v.getId() == R.id.right_arrow) {
			generatequestion();
		} else if (v.getId() == R.id.check) {
			// Exact string match: the hands must read the same hour and the same five-minute
			// minute, e.g. "07:25" only matches "07:25".
			if (originaltime.equals(timeView.getText().toString())) {
				Typeface tf = Typeface.createFromAsset(getAssets(),
						"fonts/ARLRDBD.TTF");
				askView.setTypeface(tf);
				askView.setBackgroundResource(R.drawable.radius_green);
				askView.setText("Correct");
				if(sound) {
					stopmusic();
					player = MediaPlayer.create(SetTimeActivity.this,
							R.raw.right);
					player.start();
				}
				// The 1.2 s delay lets the green Correct banner and sound be seen before
				// generatequestion overwrites askView.
				timer = new CountDownTimer(1200, 100) {
					public void onTick(long millisUntilFinished) {
					}

					public void onFinish() {
						generatequestion();
					}
				}.start();
			} else {
				if(sound) {
					stopmusic();
					player = MediaPlayer.create(SetTimeActivity.this,
							R.raw.wrong);
					player.start();
				}
				// Each 100 ms tick reapplies the red Wrong banner; after 1 s onFinish restores the
				// digital font, plain background and the question from temptext. This timer is not
				// stored in the timer field.
				new CountDownTimer(1000, 100) {
					public void onTick(long millisUntilFinished) {
						askView.setBackgroundResource(R.drawable.radius_red);
						Typeface tf = Typeface.createFromAsset(getAssets(),
								"fonts/ARLRDBD.TTF");
						askView.setTypeface(tf);
						askView.setText("Wrong");

					}

					public void onFinish() {
						Typeface tf = Typeface.createFromAsset(getAssets(),
								"fonts/DS-DIGIB.TTF");
						askView.setTypeface(tf);
						askView.setBackgroundResource(R.drawable.radius_);
						askView.setText(temptext);
					}
				}.start();
			}
		}

	}

	public void generatequestion() {
		// Wide, short screens such as 1280x800 get FULL_BANNER; all others get BANNER.
		int screenwidth = getWindowManager().getDefaultDisplay().getWidth();
		int screenheight = getWindowManager().getDefaultDisplay().getHeight();
		// Every question rebuilds the ad: the old view is destroyed, the container cleared, and a
		// fresh request loaded.
		if (adView != null) {
			adView.destroy();
		}
		adView = new AdView(this);
		if (screenwidth > 1000 && screenheight < 900) {
			adView.setAdSize(AdSize.FULL_BANNER);
		} else {
			adView.setAdSize(AdSize.BANNER);
		}
		adView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
		LinearLayout layout_add = (LinearLayout) findViewById(R.id.linearLayout_add);
		layout_add.removeAllViews();
		layout_add.addView(adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
		askView.setBackgroundResource(R.drawable.radius_);
		Random rand = new Random();
		// Hour is 1..12 and minute is 0, 5, ... 55, so every answer lands on a five-minute mark.
		int askhour = rand.nextInt(12) + 1;
		int askminut = new Random().nextInt(12) * 5;
		originaltime = String.format("%02d:%02d", askhour, askminut);
		Typeface tf = Typeface.createFromAsset(getAssets(),
				"fonts/DS-DIGIB.TTF");
		askView.setTypeface(tf);
		askView.setText(String.format("%02d:%02d", askhour, askminut));
		temptext = String.format("%02d:%02d", askhour, askminut);
		counterhour = askhour;
		counterminute = askminut;

		// Up to 30 minutes is phrased as past the current hour, above 30 as to the next hour.
		// counterhour is a copy, so resetting 12 to 0 leaves originaltime alone; e.g. 12:40 gives
		// "20 Minutes To 1" and 9:45 gives "Quarter To 10".
		if (counterminute <= 30) {

			if (counterminute == 15) {
				speek = " Set The Time Quarter Past " + String.valueOf(counterhour);
				speakOut();
			} else if (counterminute == 30) {

				speek =    " Set The Time Half Past " + String.valueOf(counterhour);
				speakOut();
			} else if (counterminute == 0) {

				speek =   "Set The Time "
						+ String.valueOf(counterhour) + " O Clock";
				speakOut();
			} else {
				speek =   " Set The Time "
						+ String.valueOf(counterminute) + " Minutes Past "
						+ String.valueOf(counterhour);
				speakOut();
			}

		} else {
			if (counterminute == 45) {
				if (counterhour == 12) {
					counterhour = 0;
				}
				speek = "Set The Time Quarter To " + String.valueOf(counterhour + 1);
				speakOut();
			} else {
				if (counterhour == 12) {
					counterhour = 0;
				}
				speek =     "Set The Time "
						+ String.valueOf(60 - counterminute)
						+ " Minutes To  " + String.valueOf(counterhour + 1);
				speakOut();
			}

		}

	}

	/**
	 * Only a ringing phone acts: speech stops and the user is sent to the menu; off-hook and idle
	 * are ignored.
	 */
	class TeleListener extends PhoneStateListener {
		public void onCallStateChanged(int state, String incomingNumber) {
			super.onCallStateChanged(state, incomingNumber);
			switch (state) {
			case TelephonyManager.CALL_STATE_OFFHOOK:
				break;
			case TelephonyManager.CALL_STATE_IDLE:

				break;
			case TelephonyManager.CALL_STATE_RINGING:
				if (tts != null) {
					tts.stop();
				}
				Intent i = new Intent(getApplicationContext(),
						MenuActivity.class);
				startActivity(i);
				finish();
		}
	}}

}
