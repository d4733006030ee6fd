/*
 * Shows the promo layout and turns each of its two button clicks into one outgoing intent. Neither
 * click finishes this activity, so the exit button leaves it on its task beneath the home screen.
 */
package com.norvidex.xylophoneforkids;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

/**
 * Opened by Main's Exit when the animal sounds app is not installed. It promotes that app: one
 * button opens its store page, the other goes to the home screen.
 */
public class PromoActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set first, because findViewById below returns null before it and the
		// listener calls would then throw.
		setContentView(R.layout.activity_promo);

		Button store = (Button)findViewById(R.id.store);
		store.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.norvidex.animalsounds"));
				startActivity(browserIntent);
			}
		});

		Button exit = (Button)findViewById(R.id.exit);
		exit.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The same home intent as Main's Exit: the app goes to the background.
				Intent intent = new Intent(Intent.ACTION_MAIN);
				intent.addCategory(Intent.CATEGORY_HOME);
				// The home screen runs in its own task, so it is started with NEW_TASK rather than
				// onto this activity's stack.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
			}
		});
	}
}
