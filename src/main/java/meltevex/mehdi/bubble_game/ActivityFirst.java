/*
 * Main menu screen with four image buttons: one opens the game, one the about screen, one the help
 * screen, and one an exit confirmation dialog. The back key leaves only when pressed twice within
 * PERIOD milliseconds. back_pressed_time is static, so the last press time outlives a single
 * instance of this activity within the process.
 */
package meltevex.mehdi.bubble_game;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

public class ActivityFirst extends Activity{
	/**
	 * Starts at 0, so the first back press always shows the toast: 0 + 3000 is far below the
	 * current time.
	 */
	private static long back_pressed_time;
	private static long PERIOD = 3000;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.first_page);
		
		ImageView imgStartGame = (ImageView)findViewById(R.id.imgStartGame);
		ImageView imgExit = (ImageView)findViewById(R.id.imgExit);
		ImageView imgAbout = (ImageView)findViewById(R.id.imgAbout);
		ImageView imgHelp = (ImageView)findViewById(R.id.imgHelp);
		
		imgStartGame.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				
				Intent intent = new Intent(ActivityFirst.this,ActivityGame.class);
				startActivity(intent);
			}
		});
		imgExit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				exit();
			}
		});
		imgAbout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				Intent intent = new Intent(ActivityFirst.this,ActivityAbout.class);
				startActivity(intent);
			}
		});
		imgHelp.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				Intent intent = new Intent(ActivityFirst.this,ActivityHelp.class);
				startActivity(intent);
			}
		});		
	}

	@Override
	public void onBackPressed() {		
		
		// Example: a press at t=10000 and another at t=12000 gives 13000 > 12000, so the activity
		// leaves. A second press at t=14000 would only show the toast again.
		if(back_pressed_time + PERIOD > System.currentTimeMillis())
			super.onBackPressed();
		else
			Toast.makeText(getBaseContext(), "برای خروج یکبار دیگر دکمه بازگشت را فشار دهید", Toast.LENGTH_SHORT).show();
		
		// Stamped on every press, including the one that leaves, so each press opens a new window
		// of PERIOD.
		back_pressed_time = System.currentTimeMillis();
	}
	
	/**
	 * Builds and shows the exit dialog. The positive button finishes this activity. The negative
	 * button's empty handler just lets the dialog close with no other effect.
	 */
	public void exit() {
		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		dialog.setTitle("خروج");
		dialog.setMessage("آیا از برنامه خارج میشوید ؟");
		dialog.setIcon(R.drawable.exit_free);
		
		dialog.setPositiveButton("بله", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {			
				finish();
			}
		});
		
		dialog.setNegativeButton("خیر", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		});
		dialog.create().show();
	}
}
