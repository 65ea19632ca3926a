/*
 * Shows the about page from its layout when opened, with no other behaviour.
 */
package meltevex.mehdi.bubble_game;

import android.app.Activity;
import android.os.Bundle;

public class ActivityAbout extends Activity{
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about);
	}
}
