/*
 * Game screen. A background thread wakes every 800 ms and posts spawnBubble through a Handler made
 * on the main thread, so every view change runs on the UI thread. Each spawn shows one of 17 image
 * slots chosen at random and adds it to counter. Tapping a shown slot hides it, raises count (the
 * score) and lowers counter. When the counter label reads "4" after a spawn, spawnBubble stops the
 * loop, resets both counters, hides the rows and replaces this screen with the game-over screen.
 * Back is ignored while playing.
 */
package meltevex.mehdi.bubble_game;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ActivityGame extends Activity{
	
	/**
	 * The 17 slots match img1..img17 and the 0..16 range picked in spawnBubble.
	 */
	public ImageView img[] = new ImageView[17];
	/**
	 * txtCount displays count and countOfBubbles displays counter. Both are rewritten whenever the
	 * numbers change.
	 */
	public TextView txtCount,countOfBubbles;
	public LinearLayout linear,l1,l2,l3,l4,l5;
	public ImageView imgWrongOne,imgWrongTwo,imgWrongThree;
	/**
	 * Keeps the background spawning loop running. Only spawnBubble clears it, at game over.
	 */
	public boolean running = true;
	/**
	 * count is the number of bubbles tapped. counter is bubbles spawned minus bubbles tapped. Both
	 * start at 0 with each new activity.
	 */
	public int count,counter; 
	public Handler mHandler;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		
		img[0] = (ImageView)findViewById(R.id.img1);
		img[1] = (ImageView)findViewById(R.id.img2);
		img[2] = (ImageView)findViewById(R.id.img3);
		img[3] = (ImageView)findViewById(R.id.img4);
		img[4] = (ImageView)findViewById(R.id.img5);
		img[5] = (ImageView)findViewById(R.id.img6);
		img[6] = (ImageView)findViewById(R.id.img7);
		img[7] = (ImageView)findViewById(R.id.img8);
		img[8] = (ImageView)findViewById(R.id.img9);
		img[9] = (ImageView)findViewById(R.id.img10);
		img[10] = (ImageView)findViewById(R.id.img11);
		img[11] = (ImageView)findViewById(R.id.img12);
		img[12] = (ImageView)findViewById(R.id.img13);
		img[13] = (ImageView)findViewById(R.id.img14);
		img[14] = (ImageView)findViewById(R.id.img15);
		img[15] = (ImageView)findViewById(R.id.img16);
		img[16] = (ImageView)findViewById(R.id.img17);
		
		txtCount = (TextView)findViewById(R.id.txtCount);
		countOfBubbles = (TextView)findViewById(R.id.countOfBubbles);
		
		linear = (LinearLayout)findViewById(R.id.linear);
		
		l1 = (LinearLayout)findViewById(R.id.l1);
		l2 = (LinearLayout)findViewById(R.id.l2);
		l3 = (LinearLayout)findViewById(R.id.l3);
		l4 = (LinearLayout)findViewById(R.id.l4);
		l5 = (LinearLayout)findViewById(R.id.l5);

			// Created on the main thread, so runnables posted to it run there rather than on the
			// sleeping worker thread.
			Handler handler = new Handler();
	        new Thread(new Runnable() {
				
				@Override
				public void run() {
					// running is read at the top of each pass, so the loop ends on the first check
					// after spawnBubble clears it.
					while(running){
						try{
							Thread.sleep(800);
							 handler.post(new Runnable() {
								
								@Override
								public void run() {
									spawnBubble();
								}
							});
						}catch (Exception e) {}
					}
					
				}
			}).start();
	}

	public void spawnBubble() {
		// Math.random() is in [0,1), so the product truncates to 0..16. For example, 0.999 * 17 =
		// 16.98 gives 16, which is always a valid index into img.
		int random = (int) (Math.random() * 17);
		// Every case makes the same visibility and counter step and differs only in drawable. Some
		// drawables repeat, such as sizeb for slots 0, 14 and 16.
		switch (random) {
		case 0 :
			// A slot that is already visible is shown again and still counted again.
			img[random].setVisibility(View.VISIBLE);
			img[random].setImageResource(R.drawable.sizeb);
	       counter++;
			break;
		case 1 :
			img[random].setVisibility(View.VISIBLE);
			img[random].setImageResource(R.drawable.sizec);
		     counter++;
			break;
		case 2 :
			img[random].setVisibility(View.VISIBLE);
			img[random].setImageResource(R.drawable.sized);
		     counter++;
			break;
		case 3 :
			img[random].setVisibility(View.VISIBLE);
			img[random].setImageResource(R.drawable.sizee);
		     counter++;
			break;
		case 4 :
			img[random].setVisibility(View.VISIBLE);
			img[random].setImageResource(R.drawable.sizef);
		     counter++;
			break;
		case 5 :
			img[random].setVisibility(View.VISIBLE);
			img[random].setImageResource(R.drawable.sizeg);
		     counter++;
			break;
		case 6 :
			img[random].setVisibility(View.VISIBLE);
			img[random].setImageResource(R.drawable.sizeh);
		     counter++;
			break;
		case 7 :
			img[random].setVisibility(View.VISIBLE);
			img[random].setImageResource(R.drawable.sizei);
		       counter++;
			break;
		case 8 :
			img[random].setVisibility(View.VISIBLE);
			img[random].setImageResource(R.drawable.sizej);
		    counter++;
			break;
		case 9 :
			img[random].setVisibility(View.VISIBLE);
			img[random].setImageResource(R.drawable.sizek);
		    counter++;
			break;
		case 10 :
			img[random].setVisibility(View.VISIBLE);
			img[random].setImageResource(R.drawable.sizel);
		     counter++;
			break;
		case 11 :
			img[random].setVisibility(View.VISIBLE);
			img[random].setImageResource(R.drawable.sizem);
		       counter++;
			break;
		case 12 :
			img[random].setVisibility(View.VISIBLE);
			img[random].setImageResource(R.drawable.sizea);
		    counter++;
			break;
		case 13 :
			img[random].setVisibility(View.VISIBLE);
			img[random].setImageResource(R.drawable.sizec);
		     counter++;
			break;
		case 14 :
			img[random].setVisibility(View.VISIBLE);
			img[random].setImageResource(R.drawable.sizeb);
		       counter++;
			break;
		case 15 :
			img[random].setVisibility(View.VISIBLE);
			img[random].setImageResource(R.drawable.sized);
		    counter++;
			break;
		case 16 :
			img[random].setVisibility(View.VISIBLE);
			img[random].setImageResource(R.drawable.sizeb);
		     counter++;
			break;
		}
		
		countOfBubbles.setText(""+counter);
		
		// Replaces any earlier listener on this slot. The captured index is the slot just spawned,
		// so a tap hides that same view.
		img[random].setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// Hides the tapped bubble, then updates both numbers and labels together so the
				// text matches the fields.
				img[random].setVisibility(View.INVISIBLE);
				count++;
				counter--;
				countOfBubbles.setText(""+counter);
				txtCount.setText(""+count);
			}
		});
		
			// The check reads the label text, not the int, and runs only after a spawn, because
			// the tap path never reaches it. Example: a spawn taking counter from 3 to 4 sets the
			// text to "4" and ends the game, while taps that keep counter below 4 let play go on.
			if(countOfBubbles.getText().toString().equals("4")){
			// Clearing this lets the background loop exit at its next check.
			running = false;
						
			count = 0;
			counter = 0;
			
			countOfBubbles.setText(""+counter);
			
			countOfBubbles.setText(""+counter);
			txtCount.setText(""+count);
			
			l1.setVisibility(View.INVISIBLE);
			l2.setVisibility(View.INVISIBLE);
			l3.setVisibility(View.INVISIBLE);
			l4.setVisibility(View.INVISIBLE);
			l5.setVisibility(View.INVISIBLE);
			
							
			// Starting the game-over screen and then finishing removes this screen, so nothing
			// returns to a stopped game.
			Intent intent = new Intent(ActivityGame.this, ActivityGameOver.class);
			startActivity(intent);
			finish();
		}	
		
	}
	
	
	
	/**
	 * Left empty so back does nothing during play.
	 */
	@Override
	public void onBackPressed() {
		
	}
}
