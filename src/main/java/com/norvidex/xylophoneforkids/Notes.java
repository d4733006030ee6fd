package com.norvidex.xylophoneforkids;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

public class Notes {
    /**
     * SoundPool keeps at most this many notes sounding at once; starting one more stops a note
     * that is already playing.
     */
    final int MAX_STREAMS = 4; // the maximum number of simultaneous streams for this SoundPool player

    private int c_soundId; //variable to store the Sound ID of the Sound in the SoundPool
    private int d_soundId;
    private int e_soundId;
    private int f_soundId;
    private int g_soundId;
    private int a_soundId;
    private int b_soundId;
    private int c1_soundId;



    /**
     * Every flag starts true, and only its own play method changes it, always to false; nothing in
     * this class sets it back.
     */
    public boolean c_touched = true;
    public boolean d_touched = true;
    public boolean e_touched = true;
    public boolean f_touched = true;
    public boolean g_touched = true;
    public boolean a_touched = true;
    public boolean b_touched = true;
    public boolean c1_touched = true;



    private SoundPool soundPool;
    private Context context;

    // constructor
    public Notes(Context theContext) {
        context = theContext;
        // Play the notes on the music stream
        soundPool = new SoundPool(MAX_STREAMS, AudioManager.STREAM_MUSIC, 0);

        // Load the sounds
        c_soundId = soundPool.load(context, R.raw.c, 1);
        // load() returns at once and decodes in the background, so a note played before its load
        // finishes stays silent.
        d_soundId = soundPool.load(context, R.raw.d, 1);
        e_soundId = soundPool.load(context, R.raw.e, 1);
        f_soundId = soundPool.load(context, R.raw.f, 1);
        g_soundId = soundPool.load(context, R.raw.g, 1);
        a_soundId = soundPool.load(context, R.raw.a, 1);
        b_soundId = soundPool.load(context, R.raw.b, 1);
        c1_soundId = soundPool.load(context, R.raw.c1, 1);
    }

    // Plays the C note
    public void cPlay() {
        // The parameters for SoundPool.play() are:
        // - int soundID - The value returned from the load() function
        // - float leftVolume - Left volume value (range = 0.0 to 1.0)
        // - float rightVolume - Right volume value (range = 0.0 to 1.0)
        // - int priority - Stream priority (0 = lowest priority)
        // - int loop - Loop mode (0 = no loop, -1 = loop forever)
        // - float rate - Playback rate (1.0 = normal playback, range 0.5 to 2.0)
        soundPool.play(c_soundId, 0.5f, .5f, 0, 0, 1.0f);
        // Cleared even if play() produced no sound.
        c_touched = false;
    }

    public void dPlay() {
        // Half volume on both channels keeps the note centred; priority 0, no loop, normal speed.
        soundPool.play(d_soundId, 0.5f, .5f, 0, 0, 1.0f);
        d_touched = false;
    }
    public void ePlay() {
        soundPool.play(e_soundId, 0.5f, .5f, 0, 0, 1.0f);
        e_touched = false;
    }
    public void fPlay() {
        soundPool.play(f_soundId, 0.5f, .5f, 0, 0, 1.0f);
        f_touched = false;
    }
    public void gPlay() {
        soundPool.play(g_soundId, 0.5f, .5f, 0, 0, 1.0f);
        g_touched = false;
    }

    public void aPlay() {
        soundPool.play(a_soundId, 0.5f, .5f, 0, 0, 1.0f);
        a_touched = false;
    }
    public void bPlay() {
        soundPool.play(b_soundId, 0.5f, .5f, 0, 0, 1.0f);
        b_touched = false;
    }
    public void c1Play() {
        soundPool.play(c1_soundId, 0.5f, .5f, 0, 0, 1.0f);
        c1_touched = false;
    }

    // Frees the sound pool and its loaded samples once the screen is destroyed
    public void release() {
        soundPool.release();
    }

}
