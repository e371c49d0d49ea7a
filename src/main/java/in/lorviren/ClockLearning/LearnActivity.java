/*
 * Runs a clock-reading lesson: each level picks an hour and a five-minute step, shows it as
 * digital text, and speaks it aloud in words through the text-to-speech engine. Levels come from
 * genratelevel, which fills the lists and static counters, builds the spoken phrase in speek and
 * passes it to speakOut. The left arrow replays the phrase and the right arrow makes the next
 * level. Pausing, pressing back, the home button and an incoming call all stop speech, open
 * MenuActivity and finish this screen.
 */
package in.lorviren.ClockLearning;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.graphics.Typeface;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Random;

public class LearnActivity extends Activity implements TextToSpeech.OnInitListener {

	/**
	 * The hour being spoken; genratelevel may turn 12 into 0 while building a "to" phrase.
	 */
	static int counterhour=1;
	/**
	 * Counts the levels made since onCreate reset it; the first two levels use it as the hour.
	 */
	static int counter_time=0;
	List<Integer> Gethour =new ArrayList<Integer>();
	List<Integer> Getminute=new ArrayList<Integer>();
	Random random= new Random();
	public int[] gettimehour=new int[4];
	public int[] gettimeminute=new int[4];
	private AdView adView;
	ImageView left,right,home,volume;
	/**
	 * Static, so the mute choice carries over to later instances of this screen; speakOut and the
	 * volume icon both read it.
	 */
	public static boolean sound=true;
	static int counterminute=0;
	
	/**
	 * Holds one id, so the loops in genratelevel each run once and index 0 is the only entry
	 * filled.
	 */
	static int [] TextViewarray={R.id.time_number};
	
	private TextToSpeech tts;
	String speek;
	TextView timenumber;
	TeleListener teleListener;

	static int screenheight,screenwidth;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.timelearn);
		// These sizes pick the ad size in genratelevel.
		screenheight=getWindowManager().getDefaultDisplay().getHeight();
		screenwidth=getWindowManager().getDefaultDisplay().getWidth();
		left=(ImageView)findViewById(R.id.left_arrow);
		right=(ImageView)findViewById(R.id.right_arrow);
		home=(ImageView)findViewById(R.id.home);
		volume=(ImageView)findViewById(R.id.sound);
		timenumber=(TextView)findViewById(R.id.time_number);
		// The engine starts asynchronously and reports back through onInit.
		tts = new TextToSpeech(this, this);
		counter_time=0;
		
		initcode();
	}
	
	public void initcode(){
		
		MyLearnView surface_v=(MyLearnView)findViewById(R.id.clock);
		surface_v.setZOrderOnTop(true);
		surface_v.getHolder().setFormat(PixelFormat.TRANSPARENT);
		Typeface tf=Typeface.createFromAsset(getAssets(), "fonts/DS-DIGII.TTF");
		timenumber.setTypeface(tf);
		
		TelephonyManager mTelephonyMgr = (TelephonyManager)
		         getSystemService(Context.TELEPHONY_SERVICE); 
		 // Unregistered again in onDestroy.
		 teleListener = new TeleListener();
		 mTelephonyMgr.listen(teleListener,
		         PhoneStateListener.LISTEN_CALL_STATE);
		
		if(sound)
		volume.setImageResource(R.drawable.sound);
		else
		volume.setImageResource(R.drawable.mute);
		
		
		genratelevel();
		
		left.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Replays the current phrase without changing the level.
				speakOut();
			}
		});
		
		right.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				genratelevel();
			}
		});
		
		home.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
			Intent i = new Intent(getApplicationContext(), MenuActivity.class);
			startActivity(i);
			finish();
		    }
		});

		volume.setOnClickListener(new View.OnClickListener() {
		    public void onClick(View v) {
			if(sound)
			{
				volume.setImageResource(R.drawable.mute);
				sound=false;
			}
			else
			{
				volume.setImageResource(R.drawable.sound);
				sound=true;
			}

		   }
	    });
	}
	
	public void genratelevel(){
		
		Getminute.clear();
		Gethour.clear();

		// Each level builds a new ad view, so the previous one is destroyed first.
		if(adView!=null)
			adView.destroy();
		adView = new AdView(this);
		if(screenwidth>1000 && screenheight<900)
		adView.setAdSize(AdSize.FULL_BANNER);
		else
		adView.setAdSize(AdSize.BANNER);
	    adView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");

	    
	    LinearLayout layout_add = (LinearLayout)findViewById(R.id.linearLayout_add);
	    // Clearing the container keeps only the newest ad on screen.
	    layout_add.removeAllViews();
	    layout_add.addView(adView);
	    AdRequest adRequest= new AdRequest.Builder().build();
	    adView.loadAd(adRequest);
		
	    TextView texttimeminute;
	    texttimeminute=(TextView)findViewById(TextViewarray[0]);
	    
		counter_time++;
		int genratminute,generatehour;
		// the first two levels show whole hours (1 and 2 o'clock), later ones are random
		for (int i=0;i<TextViewarray.length; i++)
		{
			if(counter_time<3)
			Getminute.add(0);
			
			else{
			// A minute from 0 to 55 in steps of 5.
			genratminute=random.nextInt(12);
			genratminute=genratminute*5;
			Getminute.add(genratminute);}
		}
		for (int i=0;i<TextViewarray.length; i++)
		{
	        if(counter_time<3)
	        {
			Gethour.add(counter_time);
			generatehour=counter_time;
	        }
	       else
	       {
			// An hour from 1 to 12.
			generatehour=random.nextInt(12)+1;
			Gethour.add(generatehour);
	       }
	       
	       String checklength;
			// Pads with a leading zero below ten, so hour 7 and minute 5 give "07:05", and hour 12
			// and minute 30 give "12:30".
			if(generatehour>9)
			{
				if(Getminute.get(i)<9)
				 checklength=String.valueOf(generatehour)+":"+"0"+Getminute.get(i);
		        else
	        	 checklength=String.valueOf(generatehour)+":"+Getminute.get(i);
			}
			else
			{
				if(Getminute.get(i)<9)
				 checklength="0"+String.valueOf(generatehour)+":"+"0"+String.valueOf(Getminute.get(i));
		        else
	        	 checklength="0"+String.valueOf(generatehour)+":"+String.valueOf(Getminute.get(i));
			}
		        texttimeminute.setText(checklength);
		}
		
		gettimeminute[0]= Getminute.get(0);
		gettimehour[0]=Gethour.get(0);
		
		counterhour=gettimehour[0];
		counterminute=gettimeminute[0];
		
		 // Minutes up to 30 are read as "past" the hour, with 0, 15 and 30 given their own
		 // phrases; later minutes are read as "to" the next hour.
		 if(counterminute<=30){
			 
		 if(counterminute==15){
			 speek=" Quarter Past "+String.valueOf(counterhour);
			 speakOut();
		 }
		 
		 else if(counterminute==30){
				speek=" Half Past "+String.valueOf(counterhour);
				speakOut(); 
		 }
			 
           else if(counterminute==0){
			 speek=String.valueOf(counterhour)+" O Clock";
			 speakOut();
		 }
		 
		 else{
			 speek=String.valueOf(counterminute)+" Minutes"+ " Past"+" "+String.valueOf(counterhour);
			 speakOut();
		 }
	}
		 
	else{
		 if(counterminute==45)
		 {
			 // Setting 12 to 0 makes the next hour come out as 1, so 12:45 is spoken as "Quarter
			 // To 1".
			 if(counterhour==12)
				    counterhour=0;
			 speek=" Quarter To  "+String.valueOf(counterhour+1);
			 speakOut();
			}
		 else  {
			 if(counterhour==12)
				    counterhour=0;
			 // Counts down to the next hour, so 3:40 is spoken as "20 Minutes To 4".
			 speek=String.valueOf(60-counterminute)+" Minutes To "+" "+String.valueOf(counterhour+1);
			 speakOut();
			 }
		}
	}
	@Override
	public void onInit(int status) {
		
		// genratelevel in onCreate can run before the engine is ready, so its phrase is spoken
		// here once the language is set.
		if (status == TextToSpeech.SUCCESS) {
			int result = tts.setLanguage(Locale.ENGLISH);
			tts.setPitch(1);
			
			if (result == TextToSpeech.LANG_MISSING_DATA
					|| result == TextToSpeech.LANG_NOT_SUPPORTED) {
				
			} else {
				speakOut();
			}

		} 
	}
	/**
	 * QUEUE_FLUSH drops any phrase still playing, so pressing an arrow quickly only plays the
	 * latest phrase.
	 */
	private void speakOut() {

		if(sound)
		tts.speak(speek, TextToSpeech.QUEUE_FLUSH, null);
		}
	
	@Override
	public void onBackPressed() {
		
		Intent i = new Intent(getApplicationContext(), MenuActivity.class);
		startActivity(i);
		finish();
		super.onBackPressed();
		
	}
	
	/**
	 * Releases the speech engine and the ad, and stops call-state updates, before the activity is
	 * torn down.
	 */
	public void onDestroy() {
		if (tts != null) {
			tts.stop();
			tts.shutdown(); 
			}
		if(adView!=null)
			adView.destroy();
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
		
		// Any pause, including going to the background, sends the user back to the menu and closes
		// this screen.
		Intent i = new Intent(getApplicationContext(), MenuActivity.class);
		startActivity(i);
		finish();
		
		
	}
	
	class  TeleListener extends PhoneStateListener {
	    public void onCallStateChanged(int state, String incomingNumber) {
	        super.onCallStateChanged(state, incomingNumber);
	        switch (state) {
	            // A ringing phone silences speech and returns to the menu; other call states are
	            // ignored.
	            case TelephonyManager.CALL_STATE_RINGING:

	        		if (tts != null) {
	        			tts.stop();
	        			}
	                Intent i = new Intent(getApplicationContext(), MenuActivity.class);
	        		startActivity(i);
	        		finish();
	                break;
	        }
	    }
	}

}
