/*
 * Drives Main and PromoActivity under Robolectric. Each test launches Main through the package's
 * launcher intent, then feeds it synthetic touch and Back key events and checks what the shadows
 * recorded: sound pool playbacks by raw resource, drawable resource ids on images and bars,
 * toasts, dialogs, started intents and log lines. Touch coordinates are computed from the laid-out
 * bars, so the assertions follow the layout rather than fixed pixels. Work that Main posts, such
 * as the greeting's later notes, runs only when a test idles the main looper, and idleFor also
 * moves its clock.
 */
package com.norvidex.xylophoneforkids;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.SoundPool;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MainTest {
	/**
	 * Kept so that analytics can drive Main's later lifecycle steps after launch.
	 */
	private ActivityController<Main> controller;
	private Main main;
	/**
	 * Shadow of the sound pool inside main.notes; every note count in the tests is read from its
	 * playback record.
	 */
	private ShadowSoundPool sounds;

	/** Starts Main through the launcher intent that the manifest registers, as a phone's launcher does. */
	private void launch() {
		// getLaunchIntentForPackage resolves the launcher entry from the manifest, and the next
		// assertion fails if that entry names another activity.
		Intent intent = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.norvidex.xylophoneforkids");
		assertEquals(Main.class.getName(), intent.getComponent().getClassName());
		// setup runs create, start and resume; the start test's second C, played from onResume,
		// relies on that.
		controller = Robolectric.buildActivity(Main.class, intent).setup();
		main = controller.get();
		// Reads the private soundPool field of main.notes by reflection, so renaming that field
		// breaks every test.
		sounds = shadowOf((SoundPool) ReflectionHelpers.getField(main.notes, "soundPool"));
	}

	/** Launches Main and lets its greeting finish, so that only the notes played after it are counted. */
	private void launchQuietly() {
		launch();
		// The greeting's last note comes 400 ms after launch (see start), so 500 ms lets all of it
		// play before clearPlayed empties the record.
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500));
		sounds.clearPlayed();
	}

	private static int resourceOf(Drawable drawable) {
		// Robolectric records the resource id a drawable was created from, so tests compare images
		// by id rather than by pixels.
		return shadowOf(drawable).getCreatedFromResId();
	}

	private static float middle(LinearLayout bar) {
		// getX includes any translation; a bar at x 100 with width 80 gives 140, in the
		// coordinates of the bar's parent.
		return bar.getX() + bar.getWidth() / 2f;
	}

	/**
	 * Sends one event with a pointer at each (x, y) pair to the bars' layout, recycles it once it
	 * is handled, as the framework does, then runs the messages queued for h.
	 */
	private void touch(int action, float... xy) {
		// Pointer i takes xy[2i] and xy[2i+1] and the id i. An odd trailing value is dropped by
		// the integer division.
		int count = xy.length / 2;
		MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
		for (int i = 0; i < count; i++) {
			properties[i] = new MotionEvent.PointerProperties();
			properties[i].id = i;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = xy[2 * i];
			coords[i].y = xy[2 * i + 1];
		}
		// Times, meta and button state, device, edge flags, source and flags are all zero and both
		// precisions are 1, so only the action and the pointers vary between calls.
		MotionEvent event = MotionEvent.obtain(0, 0, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
		main.main_lL.dispatchTouchEvent(event);
		event.recycle();
		shadowOf(getMainLooper()).idle();
	}

	private void assertHeld(ImageView image, LinearLayout bar, int pressed, int back) {
		assertEquals(pressed, resourceOf(image.getDrawable()));
		assertEquals(back, resourceOf(bar.getBackground()));
	}

	private void assertReleased(ImageView image, LinearLayout bar, int normal) {
		assertEquals(normal, resourceOf(image.getDrawable()));
		// The cast throws ClassCastException if a released bar's background is anything other than
		// a color, so a leftover back drawable also fails here.
		assertEquals(Color.TRANSPARENT, ((ColorDrawable) bar.getBackground()).getColor());
	}

	@Test
	public void start() {
		launch();
		// C from onCreate and again from onResume; E and G follow 200 ms apart.
		assertEquals(2, sounds.getResourcePlaybacks(R.raw.c).size());
		assertFalse(sounds.wasResourcePlayed(R.raw.e));
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis(200));
		assertTrue(sounds.wasResourcePlayed(R.raw.e));
		assertFalse(sounds.wasResourcePlayed(R.raw.g));
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis(200));
		assertTrue(sounds.wasResourcePlayed(R.raw.g));
		// Images and their normal drawables are paired by index, from C up to high C, so the two
		// arrays must stay in the same order.
		ImageView[] images = { main.c_iV, main.d_iV, main.e_iV, main.f_iV, main.g_iV, main.a_iV, main.b_iV, main.c1_iV };
		int[] normal = { R.drawable.c_normal, R.drawable.d_normal, R.drawable.e_normal, R.drawable.f_normal, R.drawable.g_normal, R.drawable.a_normal, R.drawable.b_normal, R.drawable.c1_normal };
		for (int i = 0; i < images.length; i++) {
			assertEquals(normal[i], resourceOf(images[i].getDrawable()));
		}
	}

	@Test
	public void playByTouch() {
		launchQuietly();
		// The middle height of C's image is used for every bar, which presumes every image is as
		// tall as C's.
		float y = main.c_iV.getHeight() / 2f;
		touch(MotionEvent.ACTION_DOWN, middle(main.d_lL), y);
		assertEquals(1, sounds.getResourcePlaybacks(R.raw.d).size());
		assertHeld(main.d_iV, main.d_lL, R.drawable.d_pressed, R.drawable.d_back);

		// ACTION_POINTER_INDEX_SHIFT is 8, so this is 0x100; OR-ed into the action, it names
		// pointer index 1, the finger on F.
		int second = 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
		touch(MotionEvent.ACTION_POINTER_DOWN | second, middle(main.d_lL), y, middle(main.f_lL), y);
		// D is still held from the down event, so the second event does not replay it; only the
		// new pointer on F sounds.
		assertEquals(1, sounds.getResourcePlaybacks(R.raw.d).size());
		assertEquals(1, sounds.getResourcePlaybacks(R.raw.f).size());
		assertHeld(main.f_iV, main.f_lL, R.drawable.f_pressed, R.drawable.f_back);

		// Lifting the second finger releases both bars.
		touch(MotionEvent.ACTION_POINTER_UP | second, middle(main.d_lL), y, middle(main.f_lL), y);
		assertReleased(main.d_iV, main.d_lL, R.drawable.d_normal);
		assertReleased(main.f_iV, main.f_lL, R.drawable.f_normal);
	}

	@Test
	public void trimmedEdgesPlayNothing() {
		launchQuietly();
		float y = main.c_iV.getHeight() / 2f;
		// E's outer eighth, G's top seventh and the middle of A, in one event.
		touch(MotionEvent.ACTION_DOWN, main.e_lL.getX() + main.e_lL.getWidth() / 8 - 1, y, middle(main.g_lL), main.g_iV.getHeight() / 7 - 1, middle(main.a_lL), y);
		// A plays even though it shares the event with the trimmed points, so one pointer's miss
		// does not stop the others.
		assertTrue(sounds.wasResourcePlayed(R.raw.a));
		assertFalse(sounds.wasResourcePlayed(R.raw.e));
		assertFalse(sounds.wasResourcePlayed(R.raw.g));
		// D, the note below E, must stay silent too, so the trimmed strip of E is not handed to a
		// neighbouring bar.
		assertFalse(sounds.wasResourcePlayed(R.raw.d));
	}

	@Test
	public void slide() {
		launchQuietly();
		float y = main.c_iV.getHeight() / 2f;
		touch(MotionEvent.ACTION_DOWN, middle(main.c_lL), y);
		// This move carries only pointer 0, now over D, so sliding onto a bar plays it without a
		// new down event.
		touch(MotionEvent.ACTION_MOVE, middle(main.d_lL), y);
		assertTrue(sounds.wasResourcePlayed(R.raw.d));
		assertHeld(main.d_iV, main.d_lL, R.drawable.d_pressed, R.drawable.d_back);

		touch(MotionEvent.ACTION_MOVE, middle(main.e_lL), y);
		assertReleased(main.d_iV, main.d_lL, R.drawable.d_normal);
		// D still has one playback after the finger leaves it, so leaving a bar does not replay
		// it.
		assertEquals(1, sounds.getResourcePlaybacks(R.raw.d).size());
		assertHeld(main.e_iV, main.e_lL, R.drawable.e_pressed, R.drawable.e_back);
		// C was pressed by the down event: sliding off it does not release it.
		assertHeld(main.c_iV, main.c_lL, R.drawable.c_pressed, R.drawable.c_back);

		// The up event lands on E, yet C is released as well: lifting the finger releases every
		// bar it pressed or slid onto.
		touch(MotionEvent.ACTION_UP, middle(main.e_lL), y);
		assertReleased(main.c_iV, main.c_lL, R.drawable.c_normal);
		assertReleased(main.e_iV, main.e_lL, R.drawable.e_normal);
	}

	private void pressBack() {
		// Both halves are sent, so Main sees a full press whether it reacts on key down or on key
		// up.
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		shadowOf(getMainLooper()).idle();
	}

	/** Presses Back twice and clicks the quit dialog's button, then runs what the click queued. */
	private void quitWith(int button) {
		pressBack();
		pressBack();
		// getLatestAlertDialog returns the newest dialog, so a dialog left from an earlier
		// quitWith is not the one clicked.
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		// The idle that follows runs anything the click posted before isShowing is checked.
		dialog.getButton(button).performClick();
		shadowOf(getMainLooper()).idle();
		assertFalse(dialog.isShowing());
	}

	private static void assertHome(Intent intent) {
		assertEquals(Intent.ACTION_MAIN, intent.getAction());
		assertTrue(intent.hasCategory(Intent.CATEGORY_HOME));
	}

	@Test
	public void quit() {
		launch();
		pressBack();
		assertEquals(main.getString(R.string.double_click), ShadowToast.getTextOfLatestToast());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		quitWith(DialogInterface.BUTTON_POSITIVE);
		// getNextStartedActivity removes the intent it returns, so each check below sees only what
		// its own click started, or null when nothing was started.
		Intent rate = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, rate.getAction());
		assertEquals(Uri.parse("https://play.google.com/store/apps/details?id=com.norvidex.xylophoneforkids"), rate.getData());

		quitWith(DialogInterface.BUTTON_NEGATIVE);
		assertNull(shadowOf(main).getNextStartedActivity());

		quitWith(DialogInterface.BUTTON_NEUTRAL);
		Intent promo = shadowOf(main).getNextStartedActivity();
		assertEquals(PromoActivity.class.getName(), promo.getComponent().getClassName());
		// resolveActivity returns null unless the manifest declares PromoActivity, so this checks
		// that the intent can actually be started.
		assertNotNull(main.getPackageManager().resolveActivity(promo, 0));

		PackageInfo animals = new PackageInfo();
		animals.packageName = "com.norvidex.animalsounds";
		animals.applicationInfo = new ApplicationInfo();
		animals.applicationInfo.packageName = animals.packageName;
		// Registering the animal sounds package in the shadow package manager switches the neutral
		// button from the promo to the home screen.
		shadowOf(main.getPackageManager()).installPackage(animals);
		quitWith(DialogInterface.BUTTON_NEUTRAL);
		assertHome(shadowOf(main).getNextStartedActivity());

		// Two seconds after the last press, one press only shows the toast again.
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis(2000));
		// Both shadows are cleared so that the assertions below see only what this last press
		// produces.
		ShadowToast.reset();
		ShadowAlertDialog.reset();
		pressBack();
		assertEquals(main.getString(R.string.double_click), ShadowToast.getTextOfLatestToast());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void promo() {
		launch();
		quitWith(DialogInterface.BUTTON_NEUTRAL);
		// PromoActivity is built from the same intent Main started, as the system would launch it.
		PromoActivity promo = Robolectric.buildActivity(PromoActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
		promo.findViewById(R.id.store).performClick();
		Intent store = shadowOf(promo).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals(Uri.parse("https://play.google.com/store/apps/details?id=com.norvidex.animalsounds"), store.getData());
		promo.findViewById(R.id.exit).performClick();
		assertHome(shadowOf(promo).getNextStartedActivity());
	}

	@Test
	public void analytics() {
		launch();
		// setup already ran onStart, so pausing and stopping adds the matching stop; exactly two
		// log lines show that neither call is made twice.
		controller.pause().stop();
		// ShadowLog keeps the Log calls made during the test, which here are the tracker's
		// messages.
		List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("EasyTracker");
		assertEquals(2, logs.size());
		assertEquals("activityStart " + Main.class.getName(), logs.get(0).msg);
		assertEquals("activityStop " + Main.class.getName(), logs.get(1).msg);
	}
}
