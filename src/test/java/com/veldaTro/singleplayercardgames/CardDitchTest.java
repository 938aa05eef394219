package com.veldaTro.singleplayercardgames;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CardDitchTest {

    SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("game", Context.MODE_PRIVATE);

    /** Gives every MediaPlayer a short sound and collects their shadows as they are made. */
    static List<ShadowMediaPlayer> recordPlayers() {
        final List<ShadowMediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setMediaInfoProvider(new ShadowMediaPlayer.MediaInfoProvider() {
            public ShadowMediaPlayer.MediaInfo get(DataSource dataSource) {
                return new ShadowMediaPlayer.MediaInfo(250, 0);
            }
        });
        ShadowMediaPlayer.setCreateListener(new ShadowMediaPlayer.CreateListener() {
            public void onCreate(MediaPlayer player, ShadowMediaPlayer shadow) {
                players.add(shadow);
            }
        });
        return players;
    }

    CardDitchGameActivity play() {
        CardDitch screen = Robolectric.buildActivity(CardDitch.class).setup().get();
        MainActivityTest.clickText(screen, "Play");
        Intent intent = shadowOf(screen).getNextStartedActivity();
        return Robolectric.buildActivity(CardDitchGameActivity.class, intent).setup().get();
    }

    static GameViewCardDitch viewOf(CardDitchGameActivity activity) {
        return (GameViewCardDitch) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    static void touch(GameViewCardDitch view, int action, float x) {
        MotionEvent event = MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, 100, 0);
        assertTrue(view.dispatchTouchEvent(event));
        event.recycle();
    }

    /** Stops the loop thread, so that the test runs update() itself, and parks every card far off. */
    static Card_CD[] stopLoop(GameViewCardDitch view) {
        view.pause();
        Card_CD[] cards = ReflectionHelpers.getField(view, "cardSet");
        for (Card_CD card : cards) {
            card.x = 100000;
            card.y = 0;
        }
        return cards;
    }

    /** Puts a knife just before cards[0], holding the given card value, so the next update hits it. */
    static void hit(GameViewCardDitch view, Card_CD[] cards, int value) {
        Card_CD card = cards[0];
        card.pos = value;
        card.x = 1000;
        card.y = 300;
        bullet knife = new bullet(view.getResources());
        knife.x = card.x - 50;
        knife.y = card.y;
        List<bullet> bullets = ReflectionHelpers.getField(view, "bullets");
        bullets.clear();
        bullets.add(knife);
        view.update();
        assertFalse(cards[0] == card);
        cards[0].x = 100000;
    }

    @Test
    public void startScreenShowsHighScorePlaysAndStoresMute() {
        prefs.edit().putInt("highScore", 250).commit();
        CardDitch screen = Robolectric.buildActivity(CardDitch.class).setup().get();
        assertEquals("High Score: 250", ((TextView) screen.findViewById(R.id.highScoreText)).getText().toString());

        MainActivityTest.clickText(screen, "Sound: On");
        assertTrue(prefs.getBoolean("isMute", false));
        MainActivityTest.clickText(screen, "Sound: Off");
        assertFalse(prefs.getBoolean("isMute", true));

        MainActivityTest.clickText(screen, "Play");
        assertEquals(CardDitchGameActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void roundClimbsThrowsScoresAndEndsWithTheHighScore() throws Exception {
        List<ShadowMediaPlayer> players = recordPlayers();
        prefs.edit().putInt("highScore", 100).commit();
        CardDitchGameActivity activity = play();
        GameViewCardDitch view = viewOf(activity);
        Flight witch = ReflectionHelpers.getField(view, "flight");

        touch(view, MotionEvent.ACTION_DOWN, 10);
        assertTrue(witch.isGoingUp);
        touch(view, MotionEvent.ACTION_UP, 10);
        assertFalse(witch.isGoingUp);
        assertEquals(0, witch.toShoot);

        touch(view, MotionEvent.ACTION_DOWN, view.screenX - 10);
        touch(view, MotionEvent.ACTION_UP, view.screenX - 10);
        long deadline = System.currentTimeMillis() + 5000;
        while (witch.shootCounter == 1 && System.currentTimeMillis() < deadline) {
            Thread.sleep(10);
        }
        // The loop thread drew a frame, and that frame threw the knife with its sound.
        Card_CD[] cards = stopLoop(view);
        assertEquals(2, witch.shootCounter);
        assertEquals(0, witch.toShoot);
        assertTrue(shadowOf(view.soundPool).wasResourcePlayed(R.raw.shoot));

        view.score = 0;
        hit(view, cards, 20);
        assertEquals(20, view.score);

        // A card that reaches the witch costs its value and is sent off screen.
        witch.isGoingUp = true;
        cards[1].pos = 7;
        cards[1].x = witch.x + cards[1].speed;
        cards[1].y = Math.max(0, witch.y - 30);
        view.update();
        assertEquals(13, view.score);
        assertEquals(-500, cards[1].x);

        view.score = 150;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals(1, players.size());
        assertTrue(players.get(0).getState() == ShadowMediaPlayer.State.STARTED
                || players.get(0).getState() == ShadowMediaPlayer.State.PLAYBACK_COMPLETED);
        assertEquals(150, prefs.getInt("highScore", 0));
        assertEquals(CardDitch.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void fourthHitInARowFromOneGroupAddsTheBonusAndAnotherGroupResetsTheRun() {
        GameViewCardDitch view = viewOf(play());
        Card_CD[] cards = stopLoop(view);
        view.score = 0;
        int[] values = {14, 15, 16, 40, 17, 18, 19};
        int sum = 0;
        for (int value : values) {
            hit(view, cards, value);
            sum += value;
        }
        // 40 is of group 3, so 14, 15, 16 and 17 are no run of four.
        assertEquals(sum, view.score);
        hit(view, cards, 20);
        assertEquals(sum + 20 + 100, view.score);
    }

    @Test
    public void knifeThatMissesScoresNothingAndMuteSilencesIt() {
        prefs.edit().putBoolean("isMute", true).commit();
        GameViewCardDitch view = viewOf(play());
        Card_CD[] cards = stopLoop(view);
        view.score = 0;
        view.newBullet();
        assertFalse(shadowOf(view.soundPool).wasResourcePlayed(R.raw.shoot));

        List<bullet> bullets = ReflectionHelpers.getField(view, "bullets");
        bullet knife = bullets.get(0);
        cards[0].x = 1000;
        cards[0].y = 300;
        knife.x = 1000 - 50;
        knife.y = 300 - knife.height;
        view.update();
        assertEquals(0, view.score);
        assertEquals(1000 - cards[0].speed, cards[0].x);
    }

    @Test
    public void roundEndKeepsNoLowerScore() {
        recordPlayers();
        prefs.edit().putInt("highScore", 400).commit();
        GameViewCardDitch view = viewOf(play());
        stopLoop(view);
        view.score = 399;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals(400, prefs.getInt("highScore", 0));
    }
}
