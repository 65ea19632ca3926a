/*
 * Game-over screen that plays a sound once when it opens. One image button starts a new game
 * screen and the other only closes this screen. Both finish this activity, and back is ignored.
 */
package meltevex.mehdi.bubble_game;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

public class ActivityGameOver extends Activity{
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.game_over);
		
		ImageView imgPlayAgain = (ImageView)findViewById(R.id.imgPlayAgain);
		ImageView imgBackToMenu = (ImageView)findViewById(R.id.imgBackToMenu);
		
		// Plays the game-over sound once when the screen opens, and releases the player when it ends.
		MediaPlayer mp = MediaPlayer.create(this, R.raw.game_over);
		mp.start();
		// Releasing in the completion callback frees the player only after the sound has fully
		// played.
		mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			
			@Override
			public void onCompletion(MediaPlayer player) {
				player.release();
			}
		});
		
		imgPlayAgain.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ActivityGameOver.this, ActivityGame.class);
				startActivity(intent);
				finish();
			}
		});
		// The game screen finished itself before opening this one, so closing here reveals
		// whatever was beneath it, which is the menu in the flow shown.
		imgBackToMenu.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				finish();
			}
		});
	}	
	
	@Override
		public void onBackPressed() {
			
		}	
}
