/*
 * Runs a clock-reading quiz. Each round fills four answer views with distinct candidate times,
 * picks one of them at random as the answer, and stores its hour and minute in the static
 * counterhour and counterminute. Every round starts in checklevel, which reloads the banner ad,
 * re-enables the controls, raises the level from the score and calls that level's generator;
 * higher levels use finer minute steps. A tap goes to textviewclick, where a right answer adds ten
 * points and launches two balloon waves through correctmethod, and the end of anim4 then calls
 * checklevel again. Pausing, going back, a ringing phone or the home button all open MenuActivity
 * and finish this activity.
 */
package in.lorviren.ClockLearning;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.speech.tts.TextToSpeech;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Random;

/**
 * Speaks the prompt through the TTS init callback, and uses the animation listener so the end of
 * the balloon animation can start the next round. Much of the round state is static, so it is
 * shared with other code in the package and is reset in onCreate rather than per instance.
 */
public class PuzzleActivity extends Activity implements TextToSpeech.OnInitListener,Animation.AnimationListener{

    /* level text view */
    TextView level;
    /* score text view*/
    TextView score;
    /* score value*/
    static int scoreValue;
    /* level value*/
    static int levelValue;
    /* answer text views */
    TextView one,two,three,four;
	/* TTS interface */
    private TextToSpeech tts;
	/* TTS speak */
    String speek;
	/* index of the next 100-point threshold */
    int nextThreshold = 1 ;
	/* strip layout */
    LinearLayout striplayout;
    
    /* volume button */
	ImageView volume;
	/* home button */
	ImageView home;
	/* randem genrator */
	Random random;
	/* Storing time value of hour */
    static int counterhour=1;
    /* Storing time value of minute */
    static int counterminute=0;
    /* ids of the answer text views */
    static int[] TextViewarray ={R.id.one,R.id.two,R.id.three,R.id.four};
	/* Time integer Array hour*/
  	public int[] gettimehour = new int[4];
  	/* Time integer Array minute*/
  	public int[] gettimeminute = new int[4];
  	/* List to store hour Random number */
  	List<Integer> Gethour = new ArrayList<Integer>();
  	/* List to store minute Random number */
  	List<Integer> Getminute = new ArrayList<Integer>();
 
  	int time=0;

	/* progress bar*/
	ProgressBar mProgressBar;
	/* count down time*/
	CountDownTimer mCountDownTimer;
	/* time preference variable */
	public static final String PREFS_NAME = "MyPrefsFile";
	
	/* font */
	Typeface tf;
	
	/**
	 * Balloon animations loaded in onCreate. anim to anim2 drive the first wave in correctmethod
	 * and anim3 to anim5 drive the second; onAnimationEnd watches for anim4 to begin the next
	 * round.
	 */
	Animation anim;
	Animation anim1;
	Animation anim2;
	Animation anim3;
	Animation anim4;
	Animation anim5;
	Animation anim6;
	Animation anim7;
	
	/* reletive layout */
	RelativeLayout reletivelayout;

	/**
	 * The left arrow repeats the spoken prompt and the right arrow skips to a new round without
	 * scoring. Both are disabled after a right answer until checklevel enables them again.
	 */
	ImageView right;
	ImageView left;
	/**
	 * Loop index shared by both balloon loops in correctmethod, including the one that runs later
	 * from the timer callback.
	 */
	int imgfor;
	/**
	 * Running left margin in pixels for the next balloon; it is reset at the start of each wave.
	 */
	int leftmargin=10;
	
	/**
	 * Balloon views of the current celebration; correctmethod allocates eight slots and fills
	 * indexes 0 to 5.
	 */
	ImageView[] imgtop;
	
	/* dialog*/
	Dialog dialog1;
	
	/* screen height */
	static int screenheight;
	/* screen width */
	static int screenwidth;
	
	/* sound */
	public static boolean sound=true;
	
	
	/**
	 * The sound currently playing, or null. stopmusic releases it before any new sound is created,
	 * so players do not pile up.
	 */
	MediaPlayer player = null;
	
	/* call state listener */
	TeleListener teleListener;
	
	 /** The view to show the ad. */
    private AdView adView;
	
	/**
	 * Binds the views, resets the static round state (hour 1, minute 0, score 0, level 1), sets up
	 * speech, the call listener and the animations, and only then starts the first round through
	 * checklevel.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.timepuzzle);
		 /* one time view */ 
			
		one = (TextView) findViewById(R.id.one);
		two = (TextView) findViewById(R.id.two);
		three = (TextView) findViewById(R.id.three);
		four = (TextView) findViewById(R.id.four);
		 
		left = (ImageView)findViewById(R.id.left_arrow);
		right = (ImageView)findViewById(R.id.right_arrow);
		 
		home = (ImageView)findViewById(R.id.home);
			   
	 	 volume = (ImageView)findViewById(R.id.sound);
	 	 
	   	 level = (TextView)findViewById(R.id.level);
			/* score text view */
		score = (TextView)findViewById(R.id.score);
		
		random = new Random();
			
			/* strip layout */
		striplayout = (LinearLayout)findViewById(R.id.striplayout);
		
			/* assign counter value */
		counterhour = 1;
		counterminute = 0;
			
			/* score 0*/
		scoreValue = 0;
			
		levelValue = 1;
			
		score.setText(String.valueOf(scoreValue));
			
		// Screen size in pixels, read once. correctmethod uses the width to size the balloons, and
		// checklevel uses both values to choose the banner size.
		screenheight = getWindowManager().getDefaultDisplay().getHeight();
		screenwidth = getWindowManager().getDefaultDisplay().getWidth();	
			
	   	one.setBackgroundResource(R.drawable.radius_);
			
	   	tf = Typeface.createFromAsset(getAssets(),"fonts/ARLRDBD.TTF");
	   	one.setTypeface(tf, Typeface.NORMAL);
	   	
	   	two.setBackgroundResource(R.drawable.radius_);
		
	   	tf = Typeface.createFromAsset(getAssets(),"fonts/ARLRDBD.TTF");
	   	two.setTypeface(tf, Typeface.NORMAL);
	   	
	   	three.setBackgroundResource(R.drawable.radius_);
		
	   	tf = Typeface.createFromAsset(getAssets(),"fonts/ARLRDBD.TTF");
	   	three.setTypeface(tf, Typeface.NORMAL);
	   	
	   	four.setBackgroundResource(R.drawable.radius_);
		
	   	tf = Typeface.createFromAsset(getAssets(),"fonts/ARLRDBD.TTF");
	   	four.setTypeface(tf, Typeface.NORMAL);
		
		
			
	   	// Places PuzzleView on top of the window with a transparent surface, so the layout behind
	   	// it stays visible wherever nothing is drawn.
	   	PuzzleView pv = (PuzzleView) findViewById(R.id.clock);
	   	pv.setZOrderOnTop(true);    
	   	pv.getHolder().setFormat(PixelFormat.TRANSPARENT);
			
			/* initialize TTS */
	   	tts = new TextToSpeech(this, this);
			
	   	// Prompt text used by every speakOut call. onInit speaks it again once the engine reports
	   	// success and English is available.
	   	speek ="Select The Time Shown In The Clock";
			
	   	speakOut();
	   	
	   	// The sound flag is static, so the icon shows a choice made on an earlier visit in the
	   	// same process.
	   	if(sound){
			volume.setImageResource(R.drawable.sound);
		}else{
			volume.setImageResource(R.drawable.mute);
		}
		
		/* telephone state listener */
		TelephonyManager mTelephonyMgr;
		mTelephonyMgr = (TelephonyManager)
	    getSystemService(Context.TELEPHONY_SERVICE);
		// Listens for call state until onDestroy. Only ringing is acted on.
		teleListener = new TeleListener();
		mTelephonyMgr.listen(teleListener,
	    PhoneStateListener.LISTEN_CALL_STATE);
	   	
		// Keeps the display on while the quiz is in front.
		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		anim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.ballonanimation);	
		anim1 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.ballonanimation1);	
		anim2 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.ballonanimation2);
		anim3 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.ballonanimation3);
		anim4 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.ballonanimation4);
		anim5 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.ballonanimation5);
		anim6 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.ballonanimation6);
		anim7 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.ballonanimation7);
		
		// Only anim4 matters to onAnimationEnd; the other registrations reach it but are ignored
		// there.
		anim.setAnimationListener(this);
		anim2.setAnimationListener(this);
		anim3.setAnimationListener(this);
		anim4.setAnimationListener(this);
		anim5.setAnimationListener(this);
		anim6.setAnimationListener(this);
		anim7.setAnimationListener(this);
		
		reletivelayout = (RelativeLayout)findViewById(R.id.container);
	   	
	   	// The first round is started here, after the answer views, arrows and balloon container
	   	// have been bound, because checklevel and the rounds that follow use them.
	   	checklevel();
		
		left.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				speakOut();
			}
		});
		
		right.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				checklevel();
			}
		});
		
		// Returns to the menu and finishes, so the progress of this quiz is dropped; the next
		// visit starts over in onCreate.
		home.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent i = new Intent(getApplicationContext(),MenuActivity.class);
				startActivity(i);
				finish();
			}
		});
		
		// Toggles the static sound flag. The flag gates both the spoken prompt and the right and
		// wrong sounds, but does not stop a sound that is already playing.
		volume.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(sound){
					volume.setImageResource(R.drawable.mute);
					sound = false;
				}else{
					volume.setImageResource(R.drawable.sound);
					sound = true;
				}
			}
		});
	}
	
	/* method for correct ans */	
	public void correctmethod(){

		// Celebrates a right answer with two waves of three balloons. First wave on a wide screen
		// (width over 1000): margins 130, 250 and 370 at 120 px. On other screens each step is 120
		// minus 30, giving 100, 190 and 280 at 100 px.
		leftmargin = 10;
		 imgtop = new ImageView[8];
		 for(imgfor = 0;imgfor<3;imgfor++){
			 leftmargin+=120;
			 imgtop[imgfor]= new ImageView(getApplicationContext());
			 RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				        RelativeLayout.LayoutParams.WRAP_CONTENT);
			 if(screenwidth>1000){
				 params.height=120;
					params.width=120; 
			 }else{
				 params.height=100;
					params.width=100;
					leftmargin-=30;
			 }
				
	       
			 params.setMargins(leftmargin, 0, 0, 0);
	        
	        reletivelayout.addView(imgtop[imgfor], params);
			 			 
		 }
		
		imgtop[0].setBackgroundResource(R.drawable.balloon1);
		imgtop[1].setBackgroundResource(R.drawable.balloon2);
		imgtop[2].setBackgroundResource(R.drawable.balloon3);
		
		// Balloon indexes match the animation numbers: balloons 0 to 2 run anim to anim2.
		imgtop[0].startAnimation(anim);	
		imgtop[1].startAnimation(anim1);	
		imgtop[2].startAnimation(anim2);
		
		
		
		
		// Serves only as a 1.2 s delay before the second wave; onTick does nothing.
		new CountDownTimer(1200, 100) {

			@Override
			public void onTick(long millisUntilFinished) {
			}

			@Override
			public void onFinish() {
				
				// The second wave starts from 50 and steps by 160, so wide screens get 210, 370
				// and 530. Narrow screens subtract 100 per step, giving 110, 170 and 230.
				leftmargin=50;
				
				for(imgfor = 3;imgfor<6;imgfor++){
					 leftmargin+=160;
					 imgtop[imgfor]= new ImageView(getApplicationContext());
					 RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
						        RelativeLayout.LayoutParams.WRAP_CONTENT);
					 if(screenwidth>1000){
						 params.height=120;
							params.width=120; 
					 }else{
						 params.height=100;
							params.width=100;
							leftmargin-=100;
					 }
			       
					 params.setMargins(leftmargin, 0, 0, 0);
			        
			        reletivelayout.addView(imgtop[imgfor], params);
					 			 
				 }
				
				imgtop[3].setBackgroundResource(R.drawable.balloon3);
				imgtop[4].setBackgroundResource(R.drawable.balloon4);
				imgtop[5].setBackgroundResource(R.drawable.balloon5);
				
				// The end of anim4 on imgtop[4] calls checklevel, so the timing of this wave
				// decides when the next round appears.
				imgtop[3].startAnimation(anim3);	
				imgtop[4].startAnimation(anim4);	
				imgtop[5].startAnimation(anim5);
				
				// The answer that turned green is reset here, before the new round is generated.
				one.setBackgroundResource(R.drawable.radius_);
		 	   	
				two.setBackgroundResource(R.drawable.radius_);
		 	   	
				three.setBackgroundResource(R.drawable.radius_);
					
				four.setBackgroundResource(R.drawable.radius_);
			}

		}.start();
			
	}	

	@Override
	public void onInit(int status) {
		
	  // Called once the engine created in onCreate is ready. On success it selects English at
	  // pitch 1 and speaks the prompt, so the prompt is heard after the engine is ready.
	  if (status == TextToSpeech.SUCCESS) {
		  
	        int result = tts.setLanguage(Locale.ENGLISH);
	        
	        tts.setPitch(1);
	        
	        if (result == TextToSpeech.LANG_MISSING_DATA
	                || result == TextToSpeech.LANG_NOT_SUPPORTED) {
	            // language unavailable: stay silent
	        } else {
	        
	        	speakOut();
	        }

	    }
	
	}
	
	 /**
	  * Speaks only when sound is on. QUEUE_FLUSH drops anything still queued, so repeated taps on
	  * the left arrow do not stack prompts.
	  */
	 private void speakOut() {
		 if(sound){
			 tts.speak(speek, TextToSpeech.QUEUE_FLUSH, null);
		 }
	    }
	 
	 @Override
	 public void onDestroy() {
	        // Releases the speech engine, the ad view and the media player, and unregisters the
	        // call listener with LISTEN_NONE so its callbacks stop reaching a finished activity.
	        if (tts != null) {
	        	tts.stop();
	            tts.shutdown();
	        }
	        
	       if (adView != null) {
	            adView.destroy();
	        }
	        stopmusic();
	        ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).listen(teleListener,
	        		PhoneStateListener.LISTEN_NONE);
	        
	        super.onDestroy();
	    }
	 
	 /* telephone listener */
		class TeleListener extends PhoneStateListener {
			@Override
			public void onCallStateChanged(int state, String incomingNumber) {

				super.onCallStateChanged(state, incomingNumber);

				switch (state) {

				case TelephonyManager.CALL_STATE_RINGING:
				
					if(tts!=null){
						tts.stop();
					}
					// Leaving through the menu ends the round, and no score is kept.
					Intent i = new Intent(getApplicationContext(),MenuActivity.class);
					startActivity(i);
					finish();
					
					break;

				case TelephonyManager.CALL_STATE_OFFHOOK:
					break;
					
				case TelephonyManager.CALL_STATE_IDLE:
					
					break;
					
				default:
					break;

				}
			}
		}
		
		/**
		 * Any pause, such as leaving the screen or the display turning off, sends the player to
		 * the menu and finishes, so this activity never resumes a round part-way through.
		 */
		@Override
		protected void onPause(){
			super.onPause();
			
			if(tts!=null){
				tts.stop();
			}
			
			Intent i = new Intent(getApplicationContext(),MenuActivity.class);
			startActivity(i);
			finish();
		}
		
		/**
		 * Starts the menu explicitly before the default back handling finishes the activity.
		 */
		@Override
		public void onBackPressed(){
			Intent i = new Intent(getApplicationContext(),MenuActivity.class);
			startActivity(i);
			finish();
		
			super.onBackPressed(); 
		}
		
		
	
		
		public void checklevel(){
			
			// Starts a round. The banner is destroyed and rebuilt each time. The full banner is
			// chosen only when the width is over 1000 and the height under 900, for example 1280
			// by 800; every other screen gets the standard banner.
			if (adView != null) {
				adView.destroy();
			}
			adView = new AdView(this);

	        if (screenwidth > 1000 && screenheight<900) {
	        	adView.setAdSize(AdSize.FULL_BANNER);
	        } else {
	        	adView.setAdSize(AdSize.BANNER);
	        }
	        adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
	        
	        // Clearing the container first keeps just one ad view in it.
	        LinearLayout layout_add = (LinearLayout) findViewById(R.id.linearLayout_add);
	        layout_add.removeAllViews();
	        layout_add.addView(adView);

	        AdRequest adRequest = new AdRequest.Builder().build();

	        adView.loadAd(adRequest);
			   	// Re-enables what a right answer disabled in textviewclick.
			   	one.setClickable(true);
		   	    two.setClickable(true);
		   	    three.setClickable(true);
		 	   	four.setClickable(true);

		 	   	left.setEnabled(true);
		 	   	right.setEnabled(true);

		 
			
			// Promotes once per 100 points passed. Thresholds already passed are not counted again
			// on later calls. Example: a score of 110 with nextThreshold 1 gives level 2 and
			// nextThreshold 2. The next promotion then needs more than 200. The loop stops at 10,
			// so levelValue never goes above 11.
			for(int i = nextThreshold; i <= 10; i++){
				
				if(scoreValue>i*100){
					level.setText(String.valueOf(levelValue+1));
					
					levelValue++;
					nextThreshold = levelValue;
					
				}
		   	}
			
		 	 // Every level from 5 up to 11 shares the five-minute generator.
		 	 if(levelValue==1){
				  level.setText(String.valueOf(levelValue)); 
				  genratefirstlevel();
			  }else if(levelValue==2){
				  level.setText(String.valueOf(levelValue));
				  genratesecondlevel();
			  }else if(levelValue==3){
				  level.setText(String.valueOf(levelValue));
				  genratethirdlevel();
			  }else if(levelValue==4){
				  level.setText(String.valueOf(levelValue));
				  genratefourthlevel();
			  }else{
				  level.setText(String.valueOf(levelValue));
				  genratelastlevel();
			  }
		 	 
		}
		
	/* genrate the first level */	
	public void genratefirstlevel(){
			// Draws four distinct hours from 1 to 12, one for each answer view in TextViewarray
			// order. A repeated draw undoes the loop step with i-- and retries. Each hour shows as
			// a whole hour, so 7 becomes "07:00" and 11 becomes "11:00". Minutes are not touched,
			// so counterminute keeps the 0 set in onCreate while on level 1.
			Getminute.clear();
			Gethour.clear();
			
		for(int i=0;i<TextViewarray.length;i++){			
			 int next = random.nextInt(12)+1; 
			 
		     String checklength = null;
		   
		     TextView texttime = (TextView) findViewById(TextViewarray[i]);
		     
		    	
		   if(Gethour.contains(next)==false){
		     Gethour.add(next);
			    if(next>9){
			    	 checklength = String.valueOf(next)+":"+"00";
			    }else{
			    	 checklength = "0"+String.valueOf(next)+":"+"00";
			    }
		    	
		    	texttime.setText(checklength);
			    }else{
				     i--;
		    	 }
			 }		
		
		 // The answer is one of the four slots, chosen uniformly from indexes 0 to 3. gettimehour
		 // keeps the slot order, so textviewclick can compare by view index.
		 int randomgettime = new Random().nextInt(4);
		 
		 
		 gettimehour[0]=Gethour.get(0);
		 gettimehour[1]=Gethour.get(1);
		 gettimehour[2]=Gethour.get(2);
		 gettimehour[3]=Gethour.get(3);
		 
	
		  counterhour=gettimehour[randomgettime];

		
	}
	
	/* genrate the second level */	
	public void genratesecondlevel(){
	// Minutes follow a fixed pattern by slot: 0, 30, 0, 30. Hours stay distinct as on level 1, so
	// hour 4 in slot 1 shows "04:30".
	Getminute.clear();
	Gethour.clear();
	
	for(int i=0;i<TextViewarray.length;i++){			

		if(i==0||i==2){
		    	Getminute.add(0);
		}else{
			    Getminute.add(30);
		}
		 }
	
	
	for(int i=0;i<TextViewarray.length;i++){		
		 int next = random.nextInt(12)+1; 
	     String checklength = null;
	   
	     TextView texttimeminute = (TextView) findViewById(TextViewarray[i]);
	   	    if(Gethour.contains(next)==false){
	   	    	 Gethour.add(next);
	   	 if(next>9){
	   		 // A minute under 9 gets a leading zero; on this level only 0 qualifies, giving ":00".
	   		 if(Getminute.get(i)<9){
	   			checklength = String.valueOf(next)+":"+"0"+Getminute.get(i);
	   		 }else{
	   			checklength = String.valueOf(next)+":"+Getminute.get(i);
	   		 }
	   	
    	}else{
    		
    		if(Getminute.get(i)<9){
    			checklength = "0"+String.valueOf(next)+":"+"0"+String.valueOf(Getminute.get(i));
    		}else{
    			checklength = "0"+String.valueOf(next)+":"+String.valueOf(Getminute.get(i));
    		}
    	}
	
     texttimeminute.setText(checklength);
	     } else{
	     i--;
			 }
		 }		
	
	
	 // The same random index picks both hour and minute, so the answer is always one of the pairs
	 // shown.
	 int randomgetminute = new Random().nextInt(4);
	 
	 gettimeminute[0]=Getminute.get(0);
	 gettimeminute[1]=Getminute.get(1);
	 gettimeminute[2]=Getminute.get(2);
	 gettimeminute[3]=Getminute.get(3);
	 
	 gettimehour[0]=Gethour.get(0);
	 gettimehour[1]=Gethour.get(1);
	 gettimehour[2]=Gethour.get(2);
	 gettimehour[3]=Gethour.get(3);
	 

	  counterhour=gettimehour[randomgetminute];
	  counterminute=gettimeminute[randomgetminute];
}
	
	
	/* genrate the third level */	
	public void genratethirdlevel(){
	// Fills the minutes with distinct multiples of 15 from 0 to 45. There are exactly four of
	// them, so every round shows 0, 15, 30 and 45 in a random order, with duplicates retried
	// through i--.
	Getminute.clear();
	Gethour.clear();
	
	for(int i=0;i<TextViewarray.length;i++){
		 int genratminute = new Random().nextInt(4)*15;
	     
   	    if(Getminute.contains(genratminute)==false){
   	    	Getminute.add(genratminute);
   	    }else{
   	    	i--;
			 } 
		 }	
	
	
	for(int i=0;i<TextViewarray.length;i++){		
		 int next = random.nextInt(12)+1; 
	     String checklength = null;
	   
	     TextView texttimeminute = (TextView) findViewById(TextViewarray[i]);
	   	    if(Gethour.contains(next)==false){
	   	    	 Gethour.add(next);
	   	 if(next>9){
	   		 if(Getminute.get(i)<9){
	   			checklength = String.valueOf(next)+":"+"0"+Getminute.get(i);
	   		 }else{
	   			checklength = String.valueOf(next)+":"+Getminute.get(i);
	   		 }
	   	
    	}else{
    		
    		if(Getminute.get(i)<9){
    			checklength = "0"+String.valueOf(next)+":"+"0"+String.valueOf(Getminute.get(i));
    		}else{
    			checklength = "0"+String.valueOf(next)+":"+String.valueOf(Getminute.get(i));
    		}
    	}
	
     texttimeminute.setText(checklength);
	     } else{
	     i--;
			 }
		 }		
	
	
	 int randomgetminute = new Random().nextInt(4);
	 
	 gettimeminute[0]=Getminute.get(0);
	 gettimeminute[1]=Getminute.get(1);
	 gettimeminute[2]=Getminute.get(2);
	 gettimeminute[3]=Getminute.get(3);
	 
	 gettimehour[0]=Gethour.get(0);
	 gettimehour[1]=Gethour.get(1);
	 gettimehour[2]=Gethour.get(2);
	 gettimehour[3]=Gethour.get(3);
	 

	  counterhour=gettimehour[randomgetminute];
	  counterminute=gettimeminute[randomgetminute];
	 
}
	
	
	/* genrate the fourth level */	
	public void genratefourthlevel(){
	// Picks four distinct minutes from the six multiples of 10 between 0 and 50. For example, hour
	// 9 with minute 0 shows "09:00", and hour 12 with 50 shows "12:50".
	Getminute.clear();
	Gethour.clear();
	
	for(int i=0;i<TextViewarray.length;i++){
		 int genratminute = new Random().nextInt(6)*10;
	     
   	    if(Getminute.contains(genratminute)==false){
   	    	Getminute.add(genratminute);
   	    }else{
   	    	i--;
			 } 
		 }	
	
	
	for(int i=0;i<TextViewarray.length;i++){		
		 int next = random.nextInt(12)+1; 
	     String checklength = null;
	   
	     TextView texttimeminute = (TextView) findViewById(TextViewarray[i]);
	   	    if(Gethour.contains(next)==false){
	   	    	 Gethour.add(next);
	   	 if(next>9){
	   		 if(Getminute.get(i)<9){
	   			checklength = String.valueOf(next)+":"+"0"+Getminute.get(i);
	   		 }else{
	   			checklength = String.valueOf(next)+":"+Getminute.get(i);
	   		 }
	   	
    	}else{
    		
    		if(Getminute.get(i)<9){
    			checklength = "0"+String.valueOf(next)+":"+"0"+String.valueOf(Getminute.get(i));
    		}else{
    			checklength = "0"+String.valueOf(next)+":"+String.valueOf(Getminute.get(i));
    		}
    	}
	
     texttimeminute.setText(checklength);
	     } else{
	     i--;
			 }
		 }		
	
	
	 int randomgetminute = new Random().nextInt(4);
	 
	 gettimeminute[0]=Getminute.get(0);
	 gettimeminute[1]=Getminute.get(1);
	 gettimeminute[2]=Getminute.get(2);
	 gettimeminute[3]=Getminute.get(3);
	 
	 gettimehour[0]=Gethour.get(0);
	 gettimehour[1]=Gethour.get(1);
	 gettimehour[2]=Gethour.get(2);
	 gettimehour[3]=Gethour.get(3);
	 

	  counterhour=gettimehour[randomgetminute];
	  counterminute=gettimeminute[randomgetminute];
	 
}	
	
	/* genrate the last level */	
	public void genratelastlevel(){
	// Picks four distinct minutes from the twelve multiples of 5 between 0 and 55. Besides 0, only
	// 5 takes the under-9 padding, so hour 3 with minute 5 shows "03:05".
	Getminute.clear();
	Gethour.clear();
	
	
	
	for(int i=0;i<TextViewarray.length;i++){
		
		 int genratminute = new Random().nextInt(12)*5;
	     
   	    if(Getminute.contains(genratminute)==false){
   	    	Getminute.add(genratminute);
   	   }else{
   	    	i--;
			 } 
		
		}	
	
	
	for(int i=0;i<TextViewarray.length;i++){		
		 int next = random.nextInt(12)+1; 
	     String checklength = null;
	   
	     TextView texttimeminute = (TextView) findViewById(TextViewarray[i]);
	   	    if(Gethour.contains(next)==false){
	   	    	 Gethour.add(next);
	   	 if(next>9){
	   		 if(Getminute.get(i)<9){
	   			checklength = String.valueOf(next)+":"+"0"+Getminute.get(i);
	   		 }else{
	   			checklength = String.valueOf(next)+":"+Getminute.get(i);
	   		 }
	   	
    	}else{
    		
    		if(Getminute.get(i)<9){
    			checklength = "0"+String.valueOf(next)+":"+"0"+String.valueOf(Getminute.get(i));
    		}else{
    			checklength = "0"+String.valueOf(next)+":"+String.valueOf(Getminute.get(i));
    		}
    	}
	
     texttimeminute.setText(checklength);
	     } else{
	     i--;
			 }
		 }		
	
	
	 int randomgetminute = new Random().nextInt(4);
	 
	 gettimeminute[0]=Getminute.get(0);
	 gettimeminute[1]=Getminute.get(1);
	 gettimeminute[2]=Getminute.get(2);
	 gettimeminute[3]=Getminute.get(3);
	 
	 gettimehour[0]=Gethour.get(0);
	 gettimehour[1]=Gethour.get(1);
	 gettimehour[2]=Gethour.get(2);
	 gettimehour[3]=Gethour.get(3);
	 
	  counterhour=gettimehour[randomgetminute];
	  counterminute=gettimeminute[randomgetminute];
}
	
	/**
	 * Stops and releases the player, then sets it to null, so a second call does nothing and the
	 * next sound always starts from a new player.
	 */
	public void stopmusic(){
		if (player != null) {
			player.stop();
			player.release();
			player = null;
		}
	}
	
	public void textviewclick(View v){
		    // Checks the tapped slot by comparing counterhour with that slot's hour. Hours are
		    // distinct among the four slots, so the hour alone identifies the answer. A right tap
		    // disables all answers and both arrows, so nothing can score again during the
		    // celebration.
		    if(v.getId()==R.id.one){
		    	
		    	  if(counterhour==gettimehour[0]){
		    		  one.setClickable(false);
			   	    	two.setClickable(false);
			   	    	three.setClickable(false);
			   	    	four.setClickable(false);

			 	   		left.setEnabled(false);
			 	   		right.setEnabled(false)  ;
		    		  
	   	    		// Ten points per right answer. The eleventh right answer takes the score from
	   	    		// 100 to 110, which passes the first threshold at the next checklevel.
	   	    		scoreValue = scoreValue+10;
	   	    		score.setText(String.valueOf(scoreValue));
	   	    		

	   	    		if(sound){
				
						stopmusic();

						player = MediaPlayer.create(this, R.raw.right);
						player.start();
					
					}
	   	    		
	   	    		
	   	    		one.setBackgroundResource(R.drawable.radius_green);
	   	    
				   	  correctmethod();
		    	  }else{
			    	  
		    		  if(sound){
						
							stopmusic();

							player = MediaPlayer.create(this, R.raw.wrong);
							player.start();
						
						}
		    		  
			    	  // A wrong tap shows red for one second. The answers stay enabled, so the
			    	  // player can try again and loses no points.
			    	  one.setBackgroundResource(R.drawable.radius_red);
				    	  
			    	  new CountDownTimer(1000, 100) {

						@Override
						public void onTick(long millisUntilFinished) {
						}

						@Override
						public void onFinish() {
							one.setBackgroundResource(R.drawable.radius_);
						}
					
					}.start();
			    	 
		    	  }
		    }
		    if(v.getId()==R.id.two){
		    	
		    	  // Same handling as the first slot, for index 1.
		    	  if(counterhour==gettimehour[1]){
		    		  
		    		  one.setClickable(false);
			   	    	two.setClickable(false);
			   	    	three.setClickable(false);
			   	    	four.setClickable(false);

			 	   		left.setEnabled(false);
			 	   		right.setEnabled(false)  ;
		    		  
	   	    		scoreValue = scoreValue+10;
	   	    		score.setText(String.valueOf(scoreValue));
	   	    		

	   	    		if(sound){
				
						stopmusic();

						player = MediaPlayer.create(this, R.raw.right);
						player.start();
					
					}
	   	    		two.setBackgroundResource(R.drawable.radius_green);
	   	    
		   	    		correctmethod();
	    		  
		    	  }else{
		    		  
		    		  if(sound){
						
							stopmusic();

							player = MediaPlayer.create(this, R.raw.wrong);
							player.start();
						
						}
		    		  two.setBackgroundResource(R.drawable.radius_red);
		    		  new CountDownTimer(1000, 100) {

							@Override
							public void onTick(long millisUntilFinished) {
							}

							@Override
							public void onFinish() {
								two.setBackgroundResource(R.drawable.radius_);
							}
						
						}.start();
		    		  
		    	  
		    	  }
		    }
		    if(v.getId()==R.id.three){
		    	
		    	  // Same handling as the first slot, for index 2.
		    	  if(counterhour==gettimehour[2]){
		    		  
               one.setClickable(false);
	   	    	two.setClickable(false);
	   	    	three.setClickable(false);
	   	    	four.setClickable(false);

	 	   		left.setEnabled(false);
	 	   		right.setEnabled(false)  ;
	    		  
   	    		scoreValue = scoreValue+10;
   	    		score.setText(String.valueOf(scoreValue));
   	    		

   	    		if(sound){
			
					stopmusic();

					player = MediaPlayer.create(this, R.raw.right);
					player.start();
				
				}
   	    		three.setBackgroundResource(R.drawable.radius_green);
   	    		
	   	    		correctmethod();
		    	  }else{
		    		  
		    		  if(sound){
							
							stopmusic();

							player = MediaPlayer.create(this, R.raw.wrong);
							player.start();
						
						}
		    		  three.setBackgroundResource(R.drawable.radius_red);
		    		  
		    		  new CountDownTimer(1000, 100) {

							@Override
							public void onTick(long millisUntilFinished) {
							}

							@Override
							public void onFinish() {
								three.setBackgroundResource(R.drawable.radius_);
							}
						
						}.start();
		    	  }
		    }
		    if(v.getId()==R.id.four){
		    	
		    	  // Same handling as the first slot, for index 3.
		    	  if(counterhour==gettimehour[3]){
		    		  one.setClickable(false);
			   	    	two.setClickable(false);
			   	    	three.setClickable(false);
			   	    	four.setClickable(false);

			 	   		left.setEnabled(false);
			 	   		right.setEnabled(false)  ;
		    		  
	   	    		scoreValue = scoreValue+10;
	   	    		score.setText(String.valueOf(scoreValue));
	   	    		

			 	   		if(sound){
					
							stopmusic();

							player = MediaPlayer.create(this, R.raw.right);
							player.start();
						
						}
	   	    		four.setBackgroundResource(R.drawable.radius_green);
	   	    		
	   	    		
		    		  correctmethod();
		    	  }else{
		    		  
		    		  if(sound){
							
							stopmusic();

							player = MediaPlayer.create(this, R.raw.wrong);
							player.start();
						
						}
		    		  four.setBackgroundResource(R.drawable.radius_red);
		    			 
		    		  new CountDownTimer(1000, 100) {

							@Override
							public void onTick(long millisUntilFinished) {
							}

							@Override
							public void onFinish() {
								four.setBackgroundResource(R.drawable.radius_);
							}
						
						}.start();
		    	  }
		    }
		}

	/**
	 * Animation callbacks run on the UI thread, so checklevel can update the views directly from
	 * here.
	 */
	@Override
	public void onAnimationEnd(Animation animation) {
		/* the second balloon wave is done: start the next question */
		if(animation==anim4){
			checklevel(); 
		}
		
	}

	/**
	 * Nothing happens when an animation repeats or starts; both methods exist only to satisfy the
	 * listener interface.
	 */
	@Override
	public void onAnimationRepeat(Animation animation) {
		
	}

	@Override
	public void onAnimationStart(Animation animation) {
		
	}

}
