/*
 * Runs an eight-bar xylophone screen. One XyloTouch listener on the outer layout hit-tests every
 * touch against the bars' inner areas, keeps per-bar held, down and slide flags in this activity,
 * and posts STATUS codes to the handler h. For each code, h swaps the bar's image and background
 * and calls the matching Notes play method. h also reads and sets a per-bar flag kept in Notes,
 * and that flag decides whether a touched code draws and plays. onCreate and onResume queue a C,
 * E, G sequence through h. A second back press within two seconds opens a rate, stay or exit
 * dialog, and onDestroy releases notes.
 */
package com.norvidex.xylophoneforkids;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;

/**
 * The screen holds eight xylophone bars, C to C1. Touches are read on the main thread, bar state is
 * kept in the boolean flags below, and every view change and sound runs through the handler h.
 */
public class Main extends Activity {
	
	/**
	 * Each bar is a layout that holds an image. The hit test takes a bar's horizontal span from
	 * its layout and its vertical span from its image. The handler changes both the image and the
	 * layout background when the bar is pressed or released.
	 */
	LinearLayout main_lL, c_lL, d_lL, e_lL, f_lL, g_lL, a_lL, b_lL, c1_lL;
	ImageView c_iV, d_iV, e_iV, f_iV, g_iV, a_iV, b_iV, c1_iV;
	
	/**
	 * Created in onCreate before the handler and before any message is sent. Besides playing the
	 * notes, it carries per-bar flags that the handler reads to decide whether a message draws and
	 * plays.
	 */
	public Notes notes;
	
	/**
	 * Built in onCreate on the main thread, so its messages run on the main thread in the order
	 * they were sent. The touch listener, the startup sequence and onResume all send to it.
	 */
	Handler h;	
	
	/**
	 * Message codes for h. Each bar has a touched code and a not-touched code one higher. The
	 * switch matches them exactly, so they only need to differ. Code 0 resets every bar at once.
	 */
	final int STATUS_NOT_TOUCHED = 0;
	final int STATUS_C_TOUCHED = 1;				final int STATUS_C_NOT_TOUCHED = 2;	
	final int STATUS_D_TOUCHED = 5;				final int STATUS_D_NOT_TOUCHED = 6;	
	final int STATUS_E_TOUCHED = 9;			final int STATUS_E_NOT_TOUCHED = 10;	
	final int STATUS_F_TOUCHED = 13;			final int STATUS_F_NOT_TOUCHED = 14;	
	final int STATUS_G_TOUCHED = 17;				final int STATUS_G_NOT_TOUCHED = 18;
	final int STATUS_A_TOUCHED = 21;			final int STATUS_A_NOT_TOUCHED = 22;
	final int STATUS_B_TOUCHED = 25;			final int STATUS_B_NOT_TOUCHED = 26;
	final int STATUS_C1_TOUCHED = 29;			final int STATUS_C1_NOT_TOUCHED = 30;
	
	/**
	 * Whether each bar is held now. A set flag makes the down branch skip the bar and stops the
	 * move branch from replaying it. Only an up event, or a move out of a bar that was entered by
	 * sliding, clears it.
	 */
	boolean c_touched = false, d_touched = false, e_touched = false, f_touched = false, g_touched = false, a_touched = false, b_touched = false, c1_touched = false;
	/**
	 * Set when a down event pressed the bar. While it is set, a move whose pointer lies outside
	 * the bar does not release the bar. That same move then clears the flag.
	 */
	boolean c_touchedByDown = false, d_touchedByDown = false, e_touchedByDown = false, f_touchedByDown = false, g_touchedByDown = false, a_touchedByDown = false, b_touchedByDown = false, c1_touchedByDown = false;
	/**
	 * Set when a move slid onto a free bar. A later move outside the bar releases the bar only if
	 * this flag is set and the down flag is not. A bar pressed by a down event never gets this
	 * flag, so it stays held until an up event.
	 */
	boolean c_touchedBySlide = false, d_touchedBySlide = false, e_touchedBySlide = false, f_touchedBySlide = false, g_touchedBySlide = false, a_touchedBySlide = false, b_touchedBySlide = false, c1_touchedBySlide = false;
	
	/**
	 * Log tag for the touch trace messages in XyloTouch.
	 */
	private static final String TAG = "MyApp";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		
		// Touches are taken on this outer layout only. A single listener covers all eight bars and
		// picks the bar from the coordinates, not from which child view was hit.
		main_lL = (LinearLayout)findViewById(R.id.mainLinearLayout);
		
		XyloTouch xyloTouch = new XyloTouch();
		main_lL.setOnTouchListener(xyloTouch);
		
		c_lL = (LinearLayout)findViewById(R.id.c_lL);
		d_lL = (LinearLayout)findViewById(R.id.d_lL);
		e_lL = (LinearLayout)findViewById(R.id.e_lL);
		f_lL = (LinearLayout)findViewById(R.id.f_lL);
		g_lL = (LinearLayout)findViewById(R.id.g_lL);
		a_lL = (LinearLayout)findViewById(R.id.a_lL);
		b_lL = (LinearLayout)findViewById(R.id.b_lL);
		c1_lL = (LinearLayout)findViewById(R.id.c1_lL);
				
		c_iV = (ImageView)findViewById(R.id.c_iV);
		d_iV = (ImageView)findViewById(R.id.d_iV);
		e_iV = (ImageView)findViewById(R.id.e_iV);
		f_iV = (ImageView)findViewById(R.id.f_iV);
		g_iV = (ImageView)findViewById(R.id.g_iV);
		a_iV = (ImageView)findViewById(R.id.a_iV);
		b_iV = (ImageView)findViewById(R.id.b_iV);
		c1_iV = (ImageView)findViewById(R.id.c1_iV);
		
		// Must exist before h handles its first message, because every touched case reads its
		// flags and calls a play method.
		notes = new Notes(this);
		
		// Updates the bars on the UI thread and plays the notes
		h = new Handler() {
			@Override
			public void handleMessage(android.os.Message msg) {
				// Each touched case draws and plays only when that bar's flag in notes is true.
				// Each not-touched case resets the bar to its normal image with a transparent
				// background only when that flag is false. In either case it then sets the flag
				// true.
				switch (msg.what) {
					// Resets all eight bars to their normal images on a black background in one
					// message, unlike the per-bar release, which uses transparent.
					case STATUS_NOT_TOUCHED:
						c_iV.setImageResource(R.drawable.c_normal);
						c_lL.setBackgroundColor(Color.BLACK);
						d_iV.setImageResource(R.drawable.d_normal);
						d_lL.setBackgroundColor(Color.BLACK);
						e_iV.setImageResource(R.drawable.e_normal);
						e_lL.setBackgroundColor(Color.BLACK);
						f_iV.setImageResource(R.drawable.f_normal);
						f_lL.setBackgroundColor(Color.BLACK);
						g_iV.setImageResource(R.drawable.g_normal);
						g_lL.setBackgroundColor(Color.BLACK);
						a_iV.setImageResource(R.drawable.a_normal);
						a_lL.setBackgroundColor(Color.BLACK);
						b_iV.setImageResource(R.drawable.b_normal);
						b_lL.setBackgroundColor(Color.BLACK);
						c1_iV.setImageResource(R.drawable.c1_normal);
						c1_lL.setBackgroundColor(Color.BLACK);
						break;
					case STATUS_C_TOUCHED:
						if (notes.c_touched)
						{
							notes.cPlay();
							// The pressed look pairs a pressed image with a per-bar background
							// drawable taken from the resources.
							c_lL.setBackground(getResources().getDrawable(R.drawable.c_back));
							c_iV.setImageResource(R.drawable.c_pressed);
						}
						break;
					case STATUS_C_NOT_TOUCHED:
						if (!notes.c_touched)
						{
							c_iV.setImageResource(R.drawable.c_normal);
							c_lL.setBackgroundColor(Color.TRANSPARENT);
						}
						// Set after the check. The next not-touched message for C therefore skips
						// the reset, and the next touched message passes the gate, unless Notes
						// clears the flag in between.
						notes.c_touched = true;
						break;
					case STATUS_D_TOUCHED:
						if (notes.d_touched)
						{
							notes.dPlay();
							d_iV.setImageResource(R.drawable.d_pressed);
							d_lL.setBackground(getResources().getDrawable(R.drawable.d_back));
						}						
						break;
					case STATUS_D_NOT_TOUCHED:
						if (!notes.d_touched)
						{
							d_iV.setImageResource(R.drawable.d_normal);
							d_lL.setBackgroundColor(Color.TRANSPARENT);
						}
						notes.d_touched = true;
						break;
					case STATUS_E_TOUCHED:
						if (notes.e_touched)
						{
							notes.ePlay();
							e_iV.setImageResource(R.drawable.e_pressed);
							e_lL.setBackground(getResources().getDrawable(R.drawable.e_back));
						}
						break;
					case STATUS_E_NOT_TOUCHED:
						if (!notes.e_touched)
						{
							e_iV.setImageResource(R.drawable.e_normal);
							e_lL.setBackgroundColor(Color.TRANSPARENT);
						}
						notes.e_touched = true;
						break;
					case STATUS_F_TOUCHED:
						if (notes.f_touched)
						{
							notes.fPlay();
							f_iV.setImageResource(R.drawable.f_pressed);
							f_lL.setBackground(getResources().getDrawable(R.drawable.f_back));
						}
						break;
					case STATUS_F_NOT_TOUCHED:
						if (!notes.f_touched)
						{
							f_iV.setImageResource(R.drawable.f_normal);
							f_lL.setBackgroundColor(Color.TRANSPARENT);
						}
						notes.f_touched = true;
						break;
					case STATUS_G_TOUCHED:
						if (notes.g_touched)
						{
							g_iV.setImageResource(R.drawable.g_pressed);
							g_lL.setBackground(getResources().getDrawable(R.drawable.g_back));
							notes.gPlay();
						}
						break;
					case STATUS_G_NOT_TOUCHED:
						if (!notes.g_touched)
						{
							g_iV.setImageResource(R.drawable.g_normal);
							g_lL.setBackgroundColor(Color.TRANSPARENT);
						}
						notes.g_touched = true;
						break;
					case STATUS_A_TOUCHED:
						if (notes.a_touched)
						{
							a_iV.setImageResource(R.drawable.a_pressed);
							a_lL.setBackground(getResources().getDrawable(R.drawable.a_back));
							notes.aPlay();
						}
						break;
					case STATUS_A_NOT_TOUCHED:
						if (!notes.a_touched)
						{
							a_iV.setImageResource(R.drawable.a_normal);
							a_lL.setBackgroundColor(Color.TRANSPARENT);
						}
						notes.a_touched = true;
						break;
					case STATUS_B_TOUCHED:
						if (notes.b_touched)
						{
							b_iV.setImageResource(R.drawable.b_pressed);
							b_lL.setBackground(getResources().getDrawable(R.drawable.b_back));
							notes.bPlay();
						}
						break;
					case STATUS_B_NOT_TOUCHED:
						if (!notes.b_touched)
						{
							b_iV.setImageResource(R.drawable.b_normal);
							b_lL.setBackgroundColor(Color.TRANSPARENT);
						}
						notes.b_touched = true;
						break;
					case STATUS_C1_TOUCHED:
						if (notes.c1_touched)
						{
							c1_iV.setImageResource(R.drawable.c1_pressed);
							c1_lL.setBackground(getResources().getDrawable(R.drawable.c1_back));
							notes.c1Play();
						}
						break;
					case STATUS_C1_NOT_TOUCHED:
						if (!notes.c1_touched)
						{
							c1_iV.setImageResource(R.drawable.c1_normal);
							c1_lL.setBackgroundColor(Color.TRANSPARENT);
						}
						notes.c1_touched = true;
						break;
					
					default:
						break;
				}
			};
		};
		
		
		// Queues C for the startup sequence as a touched message followed by a not-touched
		// message. Whether C sounds here depends on the value that C's flag in notes holds when
		// the first message runs. After the pair, that flag is true.
		h.sendEmptyMessage(STATUS_C_TOUCHED);
		h.sendEmptyMessage(STATUS_C_NOT_TOUCHED);
		
		// onTick is empty, so only onFinish acts. E is queued about 200 ms after C, and a nested
		// timer queues G about 200 ms after E, giving C, E and G roughly 0, 200 and 400 ms after
		// start.
		new CountDownTimer(200, 1000) {
		    public void onTick(long millisUntilFinished) {
		    }

		    public void onFinish() {
		    	h.sendEmptyMessage(STATUS_E_TOUCHED);
				h.sendEmptyMessage(STATUS_E_NOT_TOUCHED);
				// Started only from the first timer's onFinish, so G never comes before E.
				new CountDownTimer(200, 1000) {
				    public void onTick(long millisUntilFinished) {
				    }

				    public void onFinish() {
				    	h.sendEmptyMessage(STATUS_G_TOUCHED);
						h.sendEmptyMessage(STATUS_G_NOT_TOUCHED);
				    }
				 
				 }.start();
		    }
		 
		 }.start();	
	}
	
	/**
	 * Starts false. The first back press sets it, and a delayed runnable clears it two seconds
	 * later, so only a second press inside that window reaches the dialog.
	 */
	boolean doubleBackToExitPressedOnce;

    @Override
    public void onBackPressed() {
        // Second press within the window: builds a three-button dialog instead of leaving at once.
        if (doubleBackToExitPressedOnce) {
        	AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
			alertDialog.setTitle(R.string.quit);
			alertDialog.setMessage(R.string.quit_message);
			alertDialog.setPositiveButton(R.string.rate,  new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					// ACTION_VIEW lets the system choose an app to show the store listing for this
					// package.
					Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.norvidex.xylophoneforkids"));
					startActivity(browserIntent);
				}
			}).setNegativeButton(R.string.stay, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					// Cancelling closes only the dialog and leaves the xylophone on screen.
					dialog.cancel();
				}
			}).setNeutralButton(R.string.exit, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					// Exit starts PromoActivity when checkAnimalInstalled reports the other
					// package missing. Otherwise it shows the home screen.
					if (!checkAnimalInstalled()) {
						Intent closeapp = new Intent(Main.this, PromoActivity.class);
						startActivity(closeapp);
					} else {
						// A HOME-category ACTION_MAIN intent with FLAG_ACTIVITY_NEW_TASK brings up
						// the launcher and moves this activity to the background.
						Intent intent = new Intent(Intent.ACTION_MAIN);
						intent.addCategory(Intent.CATEGORY_HOME);
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						startActivity(intent);
					}
				}
			});
			alertDialog.show();
        } 
        else 
        {
            this.doubleBackToExitPressedOnce = true;
            // The short toast asks the user to press back again to reach the dialog.
            Toast toast = Toast.makeText(this, R.string.double_click, Toast.LENGTH_SHORT);
            toast.show();
            // A new Handler created here on the main thread runs the reset after 2000 ms. A press
            // before then opens the dialog; a press after it starts the window again.
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    doubleBackToExitPressedOnce=false;                       
                }
            }, 2000);
        }
    }
    
    /**
     * Asks the package manager for a fixed package name. getPackageInfo throws
     * NameNotFoundException when that package is not installed, which maps to false. The primitive
     * result is boxed into Boolean on return.
     */
    public Boolean checkAnimalInstalled() {
		PackageManager pm = this.getPackageManager();
		boolean app_installed = false;
	
		try
		{
			pm.getPackageInfo("com.norvidex.animalsounds", PackageManager.GET_ACTIVITIES);
			app_installed = true;
		}
		catch (PackageManager.NameNotFoundException e) 
		{
			app_installed = false;
		}
		return app_installed;
    }
    
    
    
    @Override
    public void onStart() {
    	super.onStart();
    	// Reports the screen's start to the analytics tracker. onStop sends the matching stop, so
    	// the two calls bracket each visible period.
    	EasyTracker.getInstance().activityStart(this);
	
    }
    @Override
    public void onStop() {
    	super.onStop();
    	EasyTracker.getInstance().activityStop(this);
	
    }
    
    @Override
    public void onDestroy() {
    	super.onDestroy();
    	// Releases notes when the activity is destroyed, the last lifecycle callback this class
    	// handles.
    	notes.release();
    }
    
    @Override
    public void onResume() {
        super.onResume();
        
        // Queues the same C, E, G sequence as onCreate each time the screen comes to the
        // foreground. On first launch onResume follows onCreate, so two such sequences are queued
        // almost together.
        h.sendEmptyMessage(STATUS_C_TOUCHED);
		h.sendEmptyMessage(STATUS_C_NOT_TOUCHED);
		
		new CountDownTimer(200, 1000) {
		    public void onTick(long millisUntilFinished) {
		    }

		    public void onFinish() {
		    	h.sendEmptyMessage(STATUS_E_TOUCHED);
				h.sendEmptyMessage(STATUS_E_NOT_TOUCHED);
				new CountDownTimer(200, 1000) {
				    public void onTick(long millisUntilFinished) {
				    }

				    public void onFinish() {
				    	h.sendEmptyMessage(STATUS_G_TOUCHED);
						h.sendEmptyMessage(STATUS_G_NOT_TOUCHED);
				    }
				 
				 }.start();
		    }
		 
		 }.start();
       
        
   }
		
	// A bar counts as hit only inside its inner area (1/8 of the width, 1/7 of the height trimmed on each side)
	public class XyloTouch implements View.OnTouchListener{
		@Override
		public boolean onTouch(final View v, final MotionEvent event){
			// Each touch event is handled here on the main thread, before the framework recycles
			// it, and in the order the events arrive. The view changes and sounds are sent through h.
			final int action = event.getActionMasked();
			// Number of pointers in this event. The down loop and the move test read positions
			// only at indexes below it.
			final int pointersCount = event.getPointerCount();
			// Index of the pointer that caused a down or up. For ACTION_MOVE the platform reports
			// 0, so the move branch tests only the first pointer's position.
			final int actionIndex = event.getActionIndex();
			switch (action) {
		    // Every new pointer re-tests up to the first four pointers against all eight bars. A
		    // bar is pressed by whichever of those pointers lies inside it. Bars already held are
		    // skipped by their held check, so a finger that stays down does not replay its bar
		    // when another finger lands.
		    case MotionEvent.ACTION_DOWN:
		    case MotionEvent.ACTION_POINTER_DOWN:
		    	if (event.getAction() != MotionEvent.ACTION_MOVE|event.getAction() != MotionEvent.ACTION_UP|event.getAction() != MotionEvent.ACTION_POINTER_UP)
				{
					// Pointer indexes 0 to 3 are tried. An index at or past pointersCount is
					// skipped, so a fifth or later finger never presses a bar.
					int i = 0;
	    			while(i<4)
					{
	    				if (i < pointersCount){
				    		// Inner area test. Take a C layout at x 100 with width 84: width/8 is
				    		// 10 by integer division, so x must lie strictly between 110 and 174.
				    		// Take an image at y 0 with height 700: height/7 is 100, so y must lie
				    		// strictly between 100 and 600. Touches on the trimmed margins press
				    		// nothing.
				    		if (event.getX(i) > c_lL.getX()+c_lL.getWidth()/8 && event.getX(i) < (c_lL.getX()+c_lL.getWidth()-c_lL.getWidth()/8) && event.getY(i) > c_iV.getY()+c_iV.getHeight()/7 && event.getY(i) < (c_iV.getY() + c_iV.getHeight()-c_iV.getHeight()/7) && c_touched == false)
		    				{
		    					if(event.getAction() != android.view.MotionEvent.ACTION_MOVE)
		    					{
		    						// Marks the bar held before the message is queued, so a later
		    						// pointer in this loop or a later down does not press it
		    						// again. The down flag then keeps the next move outside from
		    						// releasing it.
		    						c_touched = true;
		    						Log.i(TAG, "c touched AD");
		    						h.sendEmptyMessage(STATUS_C_TOUCHED);
		    						Log.i(TAG, "c message h");
		    						c_touchedByDown = true;
		    						Log.i(TAG, "c touched2 AD");
		    					}				    					
		    				}
				    		if (event.getX(i) > d_lL.getX()+d_lL.getWidth()/8 && event.getX(i) < (d_lL.getX()+d_lL.getWidth()-d_lL.getWidth()/8) && event.getY(i) > d_iV.getY()+d_iV.getHeight()/7 && event.getY(i) < (d_iV.getY() + d_iV.getHeight()-d_iV.getHeight()/7) && d_touched == false)
		    				{
		    					if(event.getAction() != android.view.MotionEvent.ACTION_MOVE)
		    					{
		    						d_touched = true;
		    						Log.i(TAG, "d touched AD");
		    						h.sendEmptyMessage(STATUS_D_TOUCHED);
		    						Log.i(TAG, "d message h");
		    						d_touchedByDown = true;
		    						Log.i(TAG, "d touched2 AD");
		    					}			    					
		    				}
				    		if (event.getX(i) > e_lL.getX()+e_lL.getWidth()/8 && event.getX(i) < (e_lL.getX()+e_lL.getWidth()-e_lL.getWidth()/8) && event.getY(i) > e_iV.getY()+e_iV.getHeight()/7 && event.getY(i) < (e_iV.getY() + e_iV.getHeight()-e_iV.getHeight()/7) && e_touched == false)
		    				{
		    					if(event.getAction() != android.view.MotionEvent.ACTION_MOVE)
		    					{
		    						e_touched = true;
		    						Log.i(TAG, "e touched AD");
		    						h.sendEmptyMessage(STATUS_E_TOUCHED);
		    						Log.i(TAG, "e message h");
		    						e_touchedByDown = true;
		    						Log.i(TAG, "e touched2 AD");
		    					}			    					
		    				}
				    		if (event.getX(i) > f_lL.getX()+f_lL.getWidth()/8 && event.getX(i) < (f_lL.getX()+f_lL.getWidth()-f_lL.getWidth()/8) && event.getY(i) > f_iV.getY()+f_iV.getHeight()/7 && event.getY(i) < (f_iV.getY() + f_iV.getHeight()-f_iV.getHeight()/7) && f_touched == false)
		    				{
		    					if(event.getAction() != android.view.MotionEvent.ACTION_MOVE)
		    					{
		    						f_touched = true;
		    						Log.i(TAG, "f touched AD");
		    						h.sendEmptyMessage(STATUS_F_TOUCHED);
		    						Log.i(TAG, "f message h");
		    						f_touchedByDown = true;
		    						Log.i(TAG, "f touched2 AD");
		    					}			    					
		    				}
				    		if (event.getX(i) > g_lL.getX()+g_lL.getWidth()/8 && event.getX(i) < (g_lL.getX()+g_lL.getWidth()-g_lL.getWidth()/8) && event.getY(i) > g_iV.getY()+g_iV.getHeight()/7 && event.getY(i) < (g_iV.getY() + g_iV.getHeight()-g_iV.getHeight()/7) && g_touched == false)
		    				{
		    					if(event.getAction() != android.view.MotionEvent.ACTION_MOVE)
		    					{
		    						g_touched = true;
		    						Log.i(TAG, "g touched AD");
		    						h.sendEmptyMessage(STATUS_G_TOUCHED);
		    						Log.i(TAG, "g message h");
		    						g_touchedByDown = true;
		    						Log.i(TAG, "g touched2 AD");
		    					}			    					
		    				}
				    		if (event.getX(i) > a_lL.getX()+a_lL.getWidth()/8 && event.getX(i) < (a_lL.getX()+a_lL.getWidth()-a_lL.getWidth()/8) && event.getY(i) > a_iV.getY()+a_iV.getHeight()/7 && event.getY(i) < (a_iV.getY() + a_iV.getHeight()-a_iV.getHeight()/7) && a_touched == false)
		    				{
		    					if(event.getAction() != android.view.MotionEvent.ACTION_MOVE)
		    					{
		    						a_touched = true;
		    						Log.i(TAG, "a touched AD");
		    						h.sendEmptyMessage(STATUS_A_TOUCHED);
		    						Log.i(TAG, "a message h");
		    						a_touchedByDown = true;
		    						Log.i(TAG, "a touched2 AD");
		    					}			    					
		    				}
				    		if (event.getX(i) > b_lL.getX()+b_lL.getWidth()/8 && event.getX(i) < (b_lL.getX()+b_lL.getWidth()-b_lL.getWidth()/8) && event.getY(i) > b_iV.getY()+b_iV.getHeight()/7 && event.getY(i) < (b_iV.getY() + b_iV.getHeight()-b_iV.getHeight()/7) && b_touched == false)
		    				{
		    					if(event.getAction() != android.view.MotionEvent.ACTION_MOVE)
		    					{
		    						b_touched = true;
		    						Log.i(TAG, "b touched AD");
		    						h.sendEmptyMessage(STATUS_B_TOUCHED);
		    						Log.i(TAG, "b message h");
		    						b_touchedByDown = true;
		    						Log.i(TAG, "b touched2 AD");
		    					}			    					
		    				}
				    		if (event.getX(i) > c1_lL.getX()+c1_lL.getWidth()/8 && event.getX(i) < (c1_lL.getX()+c1_lL.getWidth()-c1_lL.getWidth()/8) && event.getY(i) > c1_iV.getY()+c1_iV.getHeight()/7 && event.getY(i) < (c1_iV.getY() + c1_iV.getHeight()-c1_iV.getHeight()/7) && c1_touched == false)
		    				{
		    					if(event.getAction() != android.view.MotionEvent.ACTION_MOVE)
		    					{
		    						c1_touched = true;
		    						Log.i(TAG, "c1 touched AD");
		    						h.sendEmptyMessage(STATUS_C1_TOUCHED);
		    						Log.i(TAG, "c1 message h");
		    						c1_touchedByDown = true;
		    						Log.i(TAG, "c1 touched2 AD");
		    					}			    					
		    				}				    				
	    				}
	    				i++;
					}
				}
	    		break;
    		// Any pointer going up releases every bar that is held, not only the bar under
    		// the lifted pointer. Each release clears the held flag, the down flag and the
    		// slide flag.
    		case MotionEvent.ACTION_UP:
    		case MotionEvent.ACTION_POINTER_UP:
    			if (event.getAction()!= MotionEvent.ACTION_MOVE){
		    		// Only bars that are held get a not-touched message, so an up event with no
		    		// held bar sends nothing to h.
		    		if (c_touched == true)
		    		{
		    			c_touched = false;
		    			Log.i(TAG, "c touched false AUp");
		    			c_touchedByDown = false;
		    			Log.i(TAG, "c touched2 false AUp");
		    			c_touchedBySlide = false;
		    			h.sendEmptyMessage(STATUS_C_NOT_TOUCHED);
		    			Log.i(TAG, "c message false h");
			    	}
		    		if (d_touched == true)
		    		{
		    			d_touched = false;
		    			Log.i(TAG, "d touched false AUp");
		    			h.sendEmptyMessage(STATUS_D_NOT_TOUCHED);
		    			Log.i(TAG, "d message false h");
		    			d_touchedByDown = false;
		    			Log.i(TAG, "d touched2 false AUp");
		    			d_touchedBySlide = false;
			    	}
		    		if (e_touched == true)
		    		{
		    			e_touched = false;
		    			Log.i(TAG, "e touched false AUp");
		    			h.sendEmptyMessage(STATUS_E_NOT_TOUCHED);
		    			Log.i(TAG, "e message false h");
		    			e_touchedByDown = false;
		    			Log.i(TAG, "e touched2 false AUp");
		    			e_touchedBySlide = false;
			    	}
		    		if (f_touched == true)
		    		{
		    			f_touched = false;
		    			Log.i(TAG, "f touched false AUp");
		    			h.sendEmptyMessage(STATUS_F_NOT_TOUCHED);
		    			Log.i(TAG, "f message false h");
		    			f_touchedByDown = false;
		    			Log.i(TAG, "f touched2 false AUp");
		    			f_touchedBySlide = false;
			    	}
		    		if (g_touched == true)
		    		{
		    			g_touched = false;
		    			Log.i(TAG, "g touched false AUp");
		    			h.sendEmptyMessage(STATUS_G_NOT_TOUCHED);
		    			Log.i(TAG, "g message false h");
		    			g_touchedByDown = false;
		    			Log.i(TAG, "g touched2 false AUp");
		    			g_touchedBySlide = false;
			    	}
		    		if (a_touched == true)
		    		{
		    			a_touched = false;
		    			Log.i(TAG, "a touched false AUp");
		    			h.sendEmptyMessage(STATUS_A_NOT_TOUCHED);
		    			Log.i(TAG, "a message false h");
		    			a_touchedByDown = false;
		    			Log.i(TAG, "a touched2 false AUp");
		    			a_touchedBySlide = false;
			    	}
		    		if (b_touched == true)
		    		{
		    			b_touched = false;
		    			Log.i(TAG, "b touched false AUp");
		    			h.sendEmptyMessage(STATUS_B_NOT_TOUCHED);
		    			Log.i(TAG, "b message false h");
		    			b_touchedByDown = false;
		    			Log.i(TAG, "b touched2 false AUp");
		    			b_touchedBySlide = false;
			    	}
		    		if (c1_touched == true)
		    		{
		    			c1_touched = false;
		    			Log.i(TAG, "c1 touched false AUp");
		    			h.sendEmptyMessage(STATUS_C1_NOT_TOUCHED);
		    			Log.i(TAG, "c1 message false h");
		    			c1_touchedByDown = false;
		    			Log.i(TAG, "c1 touched2 false AUp");
		    			c1_touchedBySlide = false;
			    	}
    			}
	    		break;
    		case MotionEvent.ACTION_MOVE:
    			if (event.getAction() != MotionEvent.ACTION_DOWN | event.getAction() != MotionEvent.ACTION_POINTER_DOWN | event.getAction() != MotionEvent.ACTION_UP | event.getAction() != MotionEvent.ACTION_POINTER_UP){
    				// Each of the eight bars is tested on its own. The tracked pointer can leave
    				// one bar and enter another in the same move event, which queues a not-touched
    				// message for the first and a touched message for the second.
    				if (actionIndex < pointersCount){
			    		if (event.getX(actionIndex) > c_lL.getX()+c_lL.getWidth()/8 && event.getX(actionIndex) < (c_lL.getX()+c_lL.getWidth()-c_lL.getWidth()/8) && event.getY(actionIndex) > c_iV.getY()+c_iV.getHeight()/7 && event.getY(actionIndex) < (c_iV.getY() + c_iV.getHeight()-c_iV.getHeight()/7))
	    				{
	    					if(event.getAction() != android.view.MotionEvent.ACTION_DOWN|event.getAction() != android.view.MotionEvent.ACTION_POINTER_DOWN|event.getAction() != android.view.MotionEvent.ACTION_UP|event.getAction() != android.view.MotionEvent.ACTION_POINTER_UP)
	    					{
	    						// Sliding onto a bar plays it once. c_touched stops
	    						// repeats while the pointer stays inside, and c_touchedBySlide
	    						// records that the bar was entered by sliding.
	    						if (c_touched == false)
								{
									c_touched = true;
									Log.i(TAG, "c touched AM");
									h.sendEmptyMessage(STATUS_C_TOUCHED);
									Log.i(TAG, "c message h");
									c_touchedBySlide = true;
								}
	    					}
	    				}
	    				else {if (c_touchedBySlide == true && c_touchedByDown == false)
	    					{
	    						c_touched = false;
	    						Log.i(TAG, "c touched false AM");
	    						h.sendEmptyMessage(STATUS_C_NOT_TOUCHED);
	    						Log.i(TAG, "c message false h");
	    						c_touchedBySlide = false;
	    					}
	    					c_touchedByDown = false;
	    					Log.i(TAG, "c touched2 false AM");
	    					}
			    		if (event.getX(actionIndex) > d_lL.getX()+d_lL.getWidth()/8 && event.getX(actionIndex) < (d_lL.getX()+d_lL.getWidth()-d_lL.getWidth()/8) && event.getY(actionIndex) > d_iV.getY()+d_iV.getHeight()/7 && event.getY(actionIndex) < (d_iV.getY() + d_iV.getHeight()-d_iV.getHeight()/7))
	    				{
	    					if(event.getAction() != android.view.MotionEvent.ACTION_DOWN|event.getAction() != android.view.MotionEvent.ACTION_POINTER_DOWN|event.getAction() != android.view.MotionEvent.ACTION_UP|event.getAction() != android.view.MotionEvent.ACTION_POINTER_UP)
	    					{
	    						if (d_touched == false)
								{
									d_touched = true;
									Log.i(TAG, "d touched AM");
									h.sendEmptyMessage(STATUS_D_TOUCHED);
									Log.i(TAG, "d message h");
									d_touchedBySlide = true;
								}
	    					}
	    				}
	    				else {if (d_touchedBySlide == true && d_touchedByDown == false)
	    					{
	    						d_touched = false;
	    						Log.i(TAG, "d touched false AM");
	    						h.sendEmptyMessage(STATUS_D_NOT_TOUCHED);
	    						Log.i(TAG, "d message false h");
	    						d_touchedBySlide = false;
	    					}
	    					d_touchedByDown = false;
	    					Log.i(TAG, "d touched2 false AM");
	    					}
			    		if (event.getX(actionIndex) > e_lL.getX()+e_lL.getWidth()/8 && event.getX(actionIndex) < (e_lL.getX()+e_lL.getWidth()-e_lL.getWidth()/8) && event.getY(actionIndex) > e_iV.getY()+e_iV.getHeight()/7 && event.getY(actionIndex) < (e_iV.getY() + e_iV.getHeight()-e_iV.getHeight()/7))
	    				{
	    					if(event.getAction() != android.view.MotionEvent.ACTION_UP|event.getAction() != android.view.MotionEvent.ACTION_POINTER_UP)
	    					{
	    						if (e_touched == false)
								{
									e_touched = true;
									Log.i(TAG, "e touched AM");
									h.sendEmptyMessage(STATUS_E_TOUCHED);
									Log.i(TAG, "e message h");
									e_touchedBySlide = true;
								}
	    					}
	    				}
	    				else {if (e_touchedBySlide == true && e_touchedByDown == false)
	    					{
	    						e_touched = false;
	    						Log.i(TAG, "e touched false AM");
	    						h.sendEmptyMessage(STATUS_E_NOT_TOUCHED);
	    						Log.i(TAG, "e message false h");
	    						e_touchedBySlide = false;
	    					}
	    					e_touchedByDown = false;
	    					Log.i(TAG, "e touched2 false AM");
	    					}
			    		if (event.getX(actionIndex) > f_lL.getX()+f_lL.getWidth()/8 && event.getX(actionIndex) < (f_lL.getX()+f_lL.getWidth()-f_lL.getWidth()/8) && event.getY(actionIndex) > f_iV.getY()+f_iV.getHeight()/7 && event.getY(actionIndex) < (f_iV.getY() + f_iV.getHeight()-f_iV.getHeight()/7))
	    				{
	    					if(event.getAction() != android.view.MotionEvent.ACTION_UP|event.getAction() != android.view.MotionEvent.ACTION_POINTER_UP)
	    					{
	    						if (f_touched == false)
								{
									f_touched = true;
									Log.i(TAG, "f touched AM");
									h.sendEmptyMessage(STATUS_F_TOUCHED);
									Log.i(TAG, "f message h");
									f_touchedBySlide = true;
								}
	    					}
	    				}
	    				else {if (f_touchedBySlide == true && f_touchedByDown == false)
	    					{
	    						f_touched = false;
	    						Log.i(TAG, "f touched false AM");
	    						h.sendEmptyMessage(STATUS_F_NOT_TOUCHED);
	    						Log.i(TAG, "f message false h");
	    						f_touchedBySlide = false;
	    					}
	    					f_touchedByDown = false;
	    					Log.i(TAG, "f touched2 false AM");
	    					}
			    		if (event.getX(actionIndex) > g_lL.getX()+g_lL.getWidth()/8 && event.getX(actionIndex) < (g_lL.getX()+g_lL.getWidth()-g_lL.getWidth()/8) && event.getY(actionIndex) > g_iV.getY()+g_iV.getHeight()/7 && event.getY(actionIndex) < (g_iV.getY() + g_iV.getHeight()-g_iV.getHeight()/7))
	    				{
	    					if(event.getAction() != android.view.MotionEvent.ACTION_UP|event.getAction() != android.view.MotionEvent.ACTION_POINTER_UP)
	    					{
	    						if (g_touched == false)
								{
									g_touched = true;
									Log.i(TAG, "g touched AM");
									h.sendEmptyMessage(STATUS_G_TOUCHED);
									Log.i(TAG, "g message h");
									g_touchedBySlide = true;
								}
	    					}
	    				}
	    				else {if (g_touchedBySlide == true && g_touchedByDown == false)
	    					{
	    						g_touched = false;
	    						Log.i(TAG, "g touched false AM");
	    						h.sendEmptyMessage(STATUS_G_NOT_TOUCHED);
	    						Log.i(TAG, "g message false h");
	    						g_touchedBySlide = false;
	    					}
	    					g_touchedByDown = false;
	    					Log.i(TAG, "g touched2 false AM");
	    					}
			    		if (event.getX(actionIndex) > a_lL.getX()+a_lL.getWidth()/8 && event.getX(actionIndex) < (a_lL.getX()+a_lL.getWidth()-a_lL.getWidth()/8) && event.getY(actionIndex) > a_iV.getY()+a_iV.getHeight()/7 && event.getY(actionIndex) < (a_iV.getY() + a_iV.getHeight()-a_iV.getHeight()/7))
	    				{
	    					if(event.getAction() != android.view.MotionEvent.ACTION_UP|event.getAction() != android.view.MotionEvent.ACTION_POINTER_UP)
	    					{
	    						if (a_touched == false)
								{
									a_touched = true;
									Log.i(TAG, "a touched AM");
									h.sendEmptyMessage(STATUS_A_TOUCHED);
									Log.i(TAG, "a message h");
									a_touchedBySlide = true;
								}
	    					}
	    				}
	    				else {if (a_touchedBySlide == true && a_touchedByDown == false)
	    					{
	    						a_touched = false;
	    						Log.i(TAG, "a touched false AM");
	    						h.sendEmptyMessage(STATUS_A_NOT_TOUCHED);
	    						Log.i(TAG, "a message false h");
	    						a_touchedBySlide = false;
	    					}
	    					a_touchedByDown = false;
	    					Log.i(TAG, "a touched2 false AM");
	    					}
			    		if (event.getX(actionIndex) > b_lL.getX()+b_lL.getWidth()/8 && event.getX(actionIndex) < (b_lL.getX()+b_lL.getWidth()-b_lL.getWidth()/8) && event.getY(actionIndex) > b_iV.getY()+b_iV.getHeight()/7 && event.getY(actionIndex) < (b_iV.getY() + b_iV.getHeight()-b_iV.getHeight()/7))
	    				{
	    					if(event.getAction() != android.view.MotionEvent.ACTION_UP|event.getAction() != android.view.MotionEvent.ACTION_POINTER_UP)
	    					{
	    						if (b_touched == false)
								{
									b_touched = true;
									Log.i(TAG, "b touched AM");
									h.sendEmptyMessage(STATUS_B_TOUCHED);
									Log.i(TAG, "b message h");
									b_touchedBySlide = true;
								}
	    					}
	    				}
	    				else {if (b_touchedBySlide == true && b_touchedByDown == false)
	    					{
	    						b_touched = false;
	    						Log.i(TAG, "b touched false AM");
	    						h.sendEmptyMessage(STATUS_B_NOT_TOUCHED);
	    						Log.i(TAG, "b message false h");
	    						b_touchedBySlide = false;
	    					}
	    					b_touchedByDown = false;
	    					Log.i(TAG, "b touched2 false AM");
	    					}
			    		if (event.getX(actionIndex) > c1_lL.getX()+c1_lL.getWidth()/8 && event.getX(actionIndex) < (c1_lL.getX()+c1_lL.getWidth()-c1_lL.getWidth()/8) && event.getY(actionIndex) > c1_iV.getY()+c1_iV.getHeight()/7 && event.getY(actionIndex) < (c1_iV.getY() + c1_iV.getHeight()-c1_iV.getHeight()/7))
	    				{
	    					if(event.getAction() != android.view.MotionEvent.ACTION_UP|event.getAction() != android.view.MotionEvent.ACTION_POINTER_UP)
	    					{
	    						if (c1_touched == false)
								{
									c1_touched = true;
									Log.i(TAG, "c1 touched AM");
									h.sendEmptyMessage(STATUS_C1_TOUCHED);
									Log.i(TAG, "c1 message h");
									c1_touchedBySlide = true;
								}
	    					}
	    				}
	    				else {if (c1_touchedBySlide == true && c1_touchedByDown == false)
	    					{
	    						c1_touched = false;
	    						Log.i(TAG, "c1 touched false AM");
	    						h.sendEmptyMessage(STATUS_C1_NOT_TOUCHED);
	    						Log.i(TAG, "c1 message false h");
	    						c1_touchedBySlide = false;
	    					}
	    					c1_touchedByDown = false;
	    					Log.i(TAG, "c1 touched2 false AM");
	    					}
		    		}
    			}
	    		break;
		    }
			// Returning true consumes the down event, so the later move and up events of the
			// gesture keep arriving here.
			return true;
		}
	}
}
