/*
 * Speaks the time shown on a draggable clock. Each ClockView move calls onTimeUpdate, which maps
 * the hour into 12-hour form, writes "hh:mm" into both timeView and askView, and stores the hour
 * and minute in counterhour and counterminute. The check button turns those two fields into an
 * English phrase and speaks it through text-to-speech when the static sound flag is on. A banner
 * ad is built once in onCreate, and pausing, back, home or a ringing phone open MenuActivity and
 * finish this screen.
 */
package in.lorviren.ClockLearning;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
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

public class TalkTimeActivity extends Activity implements View.OnClickListener,
        ClockView.OnTimeUpdateListener, TextToSpeech.OnInitListener  {

	private ClockView touchClockView;
	private TextView timeView, askView;
	ImageView home,  volume ;
	Button Speak;
	MediaPlayer player = null;
	private AdView adView;
	private TextToSpeech tts;
	/**
	 * Separate static flag from SetTimeActivity's; it persists across instances of this activity
	 * only.
	 */
	public static boolean sound = true;
	/**
	 * Stays null until the first check press fills it, so the onInit call to speakOut has no
	 * phrase of its own to speak.
	 */
	String speek_text;
	private static final String STATE_HOUR = "hour";
	private static final String STATE_MINUTE = "minute";
	private static final String STATE_DURATION = "duration";
	/**
	 * Last hour and minute reported by the clock; onClick reads them and may rewrite hour 12 as 0
	 * until the next clock update.
	 */
	int counterminute, counterhour;
	TeleListener teleListener;

	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle state) {
		super.onCreate(state);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.talk_time);

		// The ad is created once here, unlike the quiz screen which rebuilds it per question;
		// 1280x800 gets FULL_BANNER, other sizes BANNER.
		int screenheight = getWindowManager().getDefaultDisplay().getHeight();
		int screenwidth = getWindowManager().getDefaultDisplay().getWidth();
		adView = new AdView(this);
		if (screenwidth > 1000 && screenheight < 900) {
			adView.setAdSize(AdSize.FULL_BANNER);
		} else {
			adView.setAdSize(AdSize.BANNER);
		}
		adView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
		LinearLayout layout_add = (LinearLayout) findViewById(R.id.linearLayout_add);
		layout_add.addView(adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
		touchClockView = (ClockView) findViewById(R.id.touchclock);
		timeView = (TextView) findViewById(R.id.digitalclock);
		askView = (TextView) findViewById(R.id.clock_ask);
		home = (ImageView) findViewById(R.id.home);
		 volume = (ImageView) findViewById(R.id.sound);
		 Speak = (Button) findViewById(R.id.check);
		Speak.setOnClickListener(this);
		// Initialisation is asynchronous and ends in onInit, which only speaks if English is
		// available.
		tts = new TextToSpeech(this, this);
		if(sound) {
			volume.setImageResource(R.drawable.sound);
		} else {
			volume.setImageResource(R.drawable.mute);
		}
		TelephonyManager mTelephonyMgr;
		mTelephonyMgr = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		teleListener = new TeleListener();
		mTelephonyMgr.listen(teleListener,PhoneStateListener.LISTEN_CALL_STATE);

		touchClockView.setOnTimeUpdateListener(this);

		// Saved hand position is restored with 2:50 and 120 as fallbacks; otherwise onTimeUpdate
		// is called directly so both text views show the starting time.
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
		// Speech is stopped before shutdown, then the ad and the call listener are released.
		if (tts != null) {
			tts.stop();
			tts.shutdown();
		}
		if (adView != null) {
			adView.destroy();
		}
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
		// Any pause sends the user to the menu and finishes this screen.
		Intent i = new Intent(getApplicationContext(), MenuActivity.class);
		startActivity(i);
		finish();
	}

	@Override
	public void onInit(int status) {
		if (status == TextToSpeech.SUCCESS) {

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
			// QUEUE_FLUSH cuts off a phrase still playing so repeated presses do not pile up.
			tts.speak(speek_text, TextToSpeech.QUEUE_FLUSH, null);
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
		Typeface tf = Typeface.createFromAsset(getAssets(),
				"fonts/DS-DIGIB.TTF");
		askView.setTypeface(tf);
		askView.setText(String.format("%02d:%02d", hour, minute));
		// Kept for onClick, which speaks the most recent position rather than reparsing the text
		// view.
		counterhour = hour;
		 counterminute = minute;
	}

	public void stopmusic() {
		if (player != null) {
			player.stop();
			player.release();
			player = null;
		}
	}

	public void onClick(View v) {
		 if (v.getId() == R.id.check) {


			// Minutes up to 30 are past the current hour; above 30 count down to the next, e.g.
			// 7:50 gives "10 Minutes To 8" and 12:35 resets the hour to 0 to give "25 Minutes To
			// 1". Minutes that are not multiples of five are spoken as they are, such as "17
			// Minutes Past 3".
			if (counterminute <= 30) {

				if (counterminute == 15) {
					speek_text =     " Time Is Quarter Past " + String.valueOf(counterhour);
					speakOut();
				} else if (counterminute == 30) {

					speek_text =  " Time Is Half Past " + String.valueOf(counterhour);
					speakOut();
				} else if (counterminute == 0) {

					speek_text =   "Time Is "
							+ String.valueOf(counterhour) + " O Clock";
					speakOut();
				} else {
					speek_text =      " Time Is "
							+ String.valueOf(counterminute) + " Minutes Past "
							+ String.valueOf(counterhour);
					speakOut();
				}

			} else {
				if (counterminute == 45) {
					if (counterhour == 12) {
						counterhour = 0;
					}
					speek_text =         "Time Is Quarter To " + String.valueOf(counterhour + 1);
					speakOut();
				} else {
					if (counterhour == 12) {
						counterhour = 0;
					}
					speek_text =          "Time Is "
							+ String.valueOf(60 - counterminute)
							+ " Minutes To  " + String.valueOf(counterhour + 1);
					speakOut();
				}

			}}

	}
	/**
	 * A ringing phone stops speech and returns to the menu; off-hook and idle states do nothing.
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
