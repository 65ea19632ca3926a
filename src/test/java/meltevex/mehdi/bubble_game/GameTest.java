/*
 * Drives the game under Robolectric, starting it from the intent the menu's start button sends.
 * The game's spawning thread posts to the main looper, which Robolectric runs only when idled, so
 * each tick waits for one pending post and runs it, giving one bubble per tick. Tests clear the
 * running field to stop the thread before asserting, and the after-hook drains anything posted
 * late.
 */
package meltevex.mehdi.bubble_game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** Jobs 2 to 5: a game started from the menu, its ticks, game over and the game-over screen. */
@RunWith(RobolectricTestRunner.class)
public class GameTest {

	/**
	 * Set only by startGame, so the after-hook skips tests that never started a game.
	 */
	private ActivityGame game;

	/** Stops the spawning thread and lets its last post run here rather than in the next test. */
	@After
	public void stopSpawning() throws Exception {
		if (game != null) {
			game.running = false;
			// The pause gives a thread already past its running check time to post before the
			// looper is drained.
			Thread.sleep(1000);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	private void startGame() throws Exception {
		ActivityFirst menu = MenuTest.launch();
		menu.findViewById(R.id.imgStartGame).performClick();
		game = (ActivityGame) MenuTest.next(menu, ActivityGame.class);
	}

	/** Waits for the spawning thread's next post to the main looper, then runs it. */
	private static void tick() throws Exception {
		// Polls every 20 ms for at most 100 rounds, about two seconds, until a task is queued;
		// after that it idles anyway.
		for (int i = 0; i < 100 && shadowOf(Looper.getMainLooper()).isIdle(); i++)
			Thread.sleep(20);
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static List<ImageView> shownBubbles(ActivityGame game) {
		List<ImageView> shown = new ArrayList<>();
		for (ImageView bubble : game.img)
			if (bubble.getVisibility() == View.VISIBLE)
				shown.add(bubble);
		return shown;
	}

	@Test
	public void startButtonOpensGame() throws Exception {
		ActivityFirst menu = MenuTest.launch();
		menu.findViewById(R.id.imgStartGame).performClick();
		assertEquals(ActivityGame.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void tickShowsBubbleAndTapScoresIt() throws Exception {
		startGame();
		assertTrue(shownBubbles(game).isEmpty());
		tick();
		// Stops spawning right after the first tick so no second bubble appears while the counts
		// are checked.
		game.running = false;
		List<ImageView> shown = shownBubbles(game);
		assertEquals(1, shown.size());
		assertTrue(MenuTest.drawableOf(shown.get(0)) != 0);
		assertEquals("1", game.countOfBubbles.getText().toString());

		shown.get(0).performClick();
		assertEquals(View.INVISIBLE, shown.get(0).getVisibility());
		assertEquals("1", game.txtCount.getText().toString());
		assertEquals("0", game.countOfBubbles.getText().toString());

		// Back inside a game is ignored, so the activity stays open.
		game.onBackPressed();
		assertFalse(game.isFinishing());
	}

	@Test
	public void fourthUntappedBubbleEndsGame() throws Exception {
		startGame();
		for (int i = 0; i < 3; i++)
			tick();
		assertEquals("3", game.countOfBubbles.getText().toString());
		assertNull(shadowOf(game).getNextStartedActivity());
		assertFalse(game.isFinishing());

		// The fourth untapped bubble stops the thread, opens the game-over screen, finishes the
		// game, resets both counters and hides rows l1 to l5.
		tick();
		assertFalse(game.running);
		assertEquals(ActivityGameOver.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());
		assertTrue(game.isFinishing());
		assertEquals("0", game.countOfBubbles.getText().toString());
		assertEquals("0", game.txtCount.getText().toString());
		for (View row : new View[] {game.l1, game.l2, game.l3, game.l4, game.l5})
			assertEquals(View.INVISIBLE, row.getVisibility());
	}

	@Test
	public void gameOverScreenPlaysSoundAndItsButtonsWork() throws Exception {
		// Registers the game_over sound's resource URI with a 400 ms duration and no preparation
		// delay, so the shadow player can prepare and start it.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://meltevex.mehdi.bubble_game/" + R.raw.game_over),
				new ShadowMediaPlayer.MediaInfo(400, 0));
		List<MediaPlayer> started = new ArrayList<>();
		// Records every MediaPlayer created from here on, so the checks below prove exactly one
		// player was made and that it is playing.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> started.add(player));

		ActivityGameOver over = Robolectric.buildActivity(ActivityGameOver.class).setup().get();
		assertEquals(1, started.size());
		assertTrue(started.get(0).isPlaying());
		over.onBackPressed();
		assertFalse(over.isFinishing());
		over.findViewById(R.id.imgPlayAgain).performClick();
		assertEquals(ActivityGame.class.getName(), shadowOf(over).getNextStartedActivity().getComponent().getClassName());
		assertTrue(over.isFinishing());

		over = Robolectric.buildActivity(ActivityGameOver.class).setup().get();
		over.findViewById(R.id.imgBackToMenu).performClick();
		// Back to menu finishes without starting anything, leaving the menu beneath it on top.
		assertNull(shadowOf(over).getNextStartedActivity());
		assertTrue(over.isFinishing());
	}
}
