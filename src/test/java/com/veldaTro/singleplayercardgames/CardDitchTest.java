/*
 * Robolectric tests of the Cardditch start screen and round. The round is always opened through
 * the intent that the Play click records, and the tests reach private fields of GameViewCardDitch
 * by reflection. Some tests let the loop thread run and poll fields with await. Others pause the
 * loop and call update() themselves, so that one knife hit per call is exact. Preferences in the
 * "game" file are written with commit() before a screen is built, so onCreate reads them.
 */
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

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

@RunWith(RobolectricTestRunner.class)
public class CardDitchTest {

    /**
     * Same file and mode that the activities open, so values written here are the ones they read.
     */
    SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("game", Context.MODE_PRIVATE);

    /** Gives every MediaPlayer a short sound and collects their shadows as they are made. */
    static List<ShadowMediaPlayer> recordPlayers() {
        final List<ShadowMediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setMediaInfoProvider(new ShadowMediaPlayer.MediaInfoProvider() {
            public ShadowMediaPlayer.MediaInfo get(DataSource dataSource) {
                // MediaInfo(duration, preparationDelay): every source lasts 250 ms with no delay,
                // so playback can finish while the main looper is idled.
                return new ShadowMediaPlayer.MediaInfo(250, 0);
            }
        });
        // The listener is static, so it records players made anywhere after this call. Tests count
        // them to see whether the round's timer ran out.
        ShadowMediaPlayer.setCreateListener(new ShadowMediaPlayer.CreateListener() {
            public void onCreate(MediaPlayer player, ShadowMediaPlayer shadow) {
                players.add(shadow);
            }
        });
        return players;
    }

    /**
     * The round is built but not started, so each test chooses its own lifecycle steps (create()
     * alone, or setup()).
     */
    ActivityController<CardDitchGameActivity> play() {
        CardDitch screen = Robolectric.buildActivity(CardDitch.class).setup().get();
        MainActivityTest.clickText(screen, "Play");
        Intent intent = shadowOf(screen).getNextStartedActivity();
        return Robolectric.buildActivity(CardDitchGameActivity.class, intent);
    }

    static GameViewCardDitch viewOf(CardDitchGameActivity activity) {
        // This assumes the round set the game view itself as its content, which makes it the first
        // child of the content frame.
        return (GameViewCardDitch) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    static void touch(GameViewCardDitch view, int action, float x) {
        // obtain(downTime, eventTime, action, x, y, metaState) with y fixed at 100, so only x
        // picks a side; the tests use x=10 for the left and screenX-10 for the right.
        MotionEvent event = MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, 100, 0);
        // The view must consume the event, or the touch did nothing.
        assertTrue(view.dispatchTouchEvent(event));
        event.recycle();
    }

    /** Waits, while the loop thread plays, until this int field holds the value. */
    static void await(Object owner, String field, int value) throws InterruptedException {
        // Polls every 5 ms for at most 10 s, so a stuck loop fails the assertEquals with the field
        // name instead of hanging.
        long deadline = System.currentTimeMillis() + 10000;
        while (ReflectionHelpers.<Integer>getField(owner, field) != value && System.currentTimeMillis() < deadline) {
            Thread.sleep(5);
        }
        assertEquals(field, value, (int) ReflectionHelpers.<Integer>getField(owner, field));
    }

    /** Stops the loop thread, so that the test runs update() itself, and parks every card far off. */
    static Card_CD[] stopLoop(GameViewCardDitch view) {
        // After pause(), only the test's own update() calls move anything, and cards at x=100000
        // stay out of every knife's path.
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
        // pos is the value that the hit adds to the score.
        card.pos = value;
        card.x = 1000;
        card.y = 300;
        bullet knife = new bullet(view.getResources());
        // The knife sits 50 px left of the card at the same y; the assertion below confirms that
        // one update() counts the hit.
        knife.x = card.x - 50;
        knife.y = card.y;
        List<bullet> bullets = ReflectionHelpers.getField(view, "bullets");
        bullets.clear();
        bullets.add(knife);
        view.update();
        // A hit replaces cards[0] with a new object, so the identity check proves the hit took
        // place.
        assertFalse(cards[0] == card);
        // The new card is parked far off so that the next call hits only the card it places.
        cards[0].x = 100000;
    }

    @Test
    public void startScreenShowsHighScorePlaysAndStoresMute() {
        // commit() writes synchronously, so onCreate below already sees 250.
        prefs.edit().putInt("highScore", 250).commit();
        CardDitch screen = Robolectric.buildActivity(CardDitch.class).setup().get();
        assertEquals("High Score: 250", MainActivityTest.text(screen, R.id.highScoreText));

        // isMute starts false, so the label reads "Sound: On"; the click stores true and relabels
        // the button, which the next click finds by its new text.
        MainActivityTest.clickText(screen, "Sound: On");
        assertTrue(prefs.getBoolean("isMute", false));
        MainActivityTest.clickText(screen, "Sound: Off");
        assertFalse(prefs.getBoolean("isMute", true));

        MainActivityTest.clickText(screen, "Play");
        assertEquals(CardDitchGameActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // Play also finishes the start screen.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void roundClimbsThrowsScoresAndEndsWithTheHighScore() throws Exception {
        // Recording starts before the round exists, so its player is captured.
        List<ShadowMediaPlayer> players = recordPlayers();
        prefs.edit().putInt("highScore", 10).commit();
        ActivityController<CardDitchGameActivity> round = play().create();
        GameViewCardDitch view = viewOf(round.get());
        Flight witch = ReflectionHelpers.getField(view, "flight");
        // The witch's resting y that the test expects: screenY minus 1.3 times the flight height.
        int bottom = (int) (view.screenY - witch.height * 1.3);
        // A 9 and a 20 stand in the knives' lane, a 5 where the witch comes to rest, two cards far
        // off; every card that comes back flies above the screen.
        Card_CD[] cards = ReflectionHelpers.getField(view, "cardSet");
        int[][] places = {{view.screenX - 160, bottom - 10}, {view.screenX - 60, bottom - 10}, {witch.x, bottom},
                {100000, 0}, {100000, 0}};
        int[] values = {9, 20, 5, 1, 1};
        for (int i = 0; i < cards.length; i++) {
            cards[i].pos = values[i];
            cards[i].x = places[i][0];
            cards[i].y = places[i][1];
            // With speed 0 the cards hold still until a knife hits them.
            cards[i].speed = 0;
        }
        // Overriding nextInt(int) makes every bounded draw -1000, whatever the bound.
        ReflectionHelpers.setField(view, "random", new Random() {
            public int nextInt(int bound) {
                return -1000;
            }
        });
        // The originals are kept because a hit swaps new objects into the array.
        Card_CD nine = cards[0];
        Card_CD twenty = cards[1];
        round.start().postCreate(null).resume().visible();
        // The thread field is read only after resume, once the loop has been started.
        Thread loop = ReflectionHelpers.getField(view, "thread");

        // The witch falls onto the 5, which takes its value away.
        await(view, "score", -5);
        // A touch on the left side makes the witch climb, and held down she reaches y=0.
        touch(view, MotionEvent.ACTION_DOWN, 10);
        assertTrue(witch.isGoingUp);
        await(witch, "y", 0);
        // Releasing lets her fall back; toShoot 0 shows that the left-side touch queued no knife.
        touch(view, MotionEvent.ACTION_UP, 10);
        assertFalse(witch.isGoingUp);
        assertEquals(0, witch.toShoot);
        await(witch, "y", bottom);

        // On the right side, knives hit the 9 first (-5 + 9 = 4) and then the 20 (4 + 20 = 24).
        touch(view, MotionEvent.ACTION_DOWN, view.screenX - 10);
        touch(view, MotionEvent.ACTION_UP, view.screenX - 10);
        await(view, "score", 4);
        touch(view, MotionEvent.ACTION_UP, view.screenX - 10);
        await(view, "score", 24);
        assertTrue(cards[0] != nine && cards[1] != twenty);
        // The hit cards were moved to x=-500, off the left edge.
        assertEquals(-500, nine.x);
        assertEquals(-500, twenty.x);
        assertTrue(shadowOf(view.soundPool).wasResourcePlayed(R.raw.shoot));

        // The hit cards and knives are drawn off the screen, and the loop plays on.
        Thread.sleep(1000);
        assertTrue(loop.isAlive());
        touch(view, MotionEvent.ACTION_UP, view.screenX - 10);
        // Each further right-side release raises shootCounter by one, while the score stays 24
        // because the lane is empty.
        await(witch, "shootCounter", 4);
        touch(view, MotionEvent.ACTION_UP, view.screenX - 10);
        await(witch, "shootCounter", 5);
        assertTrue(loop.isAlive());
        assertEquals(24, view.score);

        // Idling 60 s lets the round's timer expire. One player is made, 24 replaces the stored
        // 10, CardDitch is reopened and the round finishes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals(1, players.size());
        assertTrue(players.get(0).getState() == ShadowMediaPlayer.State.STARTED
                || players.get(0).getState() == ShadowMediaPlayer.State.PLAYBACK_COMPLETED);
        assertEquals(24, prefs.getInt("highScore", 0));
        assertEquals(CardDitch.class.getName(),
                shadowOf(round.get()).getNextStartedActivity().getComponent().getClassName());
        assertTrue(round.get().isFinishing());
        // After the round ends, the loop thread must stop on its own within 5 s.
        loop.join(5000);
        assertFalse(loop.isAlive());
    }

    @Test
    public void fourthHitInARowFromOneGroupAddsTheBonusAndAnotherGroupResetsTheRun() {
        GameViewCardDitch view = viewOf(play().setup().get());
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
        // After 40, the hits 17, 18 and 19 make three in a row from one group, so 20 is the fourth
        // and adds 100 on top of its value.
        hit(view, cards, 20);
        assertEquals(sum + 20 + 100, view.score);
    }

    @Test
    public void knifeThatMissesScoresNothingAndMuteSilencesIt() {
        // Mute is stored before the round is built, so the view starts muted.
        prefs.edit().putBoolean("isMute", true).commit();
        GameViewCardDitch view = viewOf(play().setup().get());
        Card_CD[] cards = stopLoop(view);
        view.score = 0;
        // newBullet() throws a knife without a touch, and with isMute true the shoot sound is not
        // played.
        view.newBullet();
        assertFalse(shadowOf(view.soundPool).wasResourcePlayed(R.raw.shoot));

        List<bullet> bullets = ReflectionHelpers.getField(view, "bullets");
        bullet knife = bullets.get(0);
        cards[0].x = 1000;
        cards[0].y = 300;
        knife.x = 1000 - 50;
        // The knife is one knife height above the card, so they don't touch; the card only moves
        // left by its speed and no points are scored.
        knife.y = 300 - knife.height;
        view.update();
        assertEquals(0, view.score);
        assertEquals(1000 - cards[0].speed, cards[0].x);
    }

    @Test
    public void leavingTheRoundStopsItsTimer() {
        List<ShadowMediaPlayer> players = recordPlayers();
        ActivityController<CardDitchGameActivity> round = play().setup();
        // The round is torn down before its timer runs out. The idle afterwards must create no
        // player and start no activity.
        round.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertTrue(players.isEmpty());
        assertEquals(null, shadowOf(round.get()).getNextStartedActivity());
    }

    @Test
    public void roundEndKeepsNoLowerScore() {
        recordPlayers();
        prefs.edit().putInt("highScore", 400).commit();
        GameViewCardDitch view = viewOf(play().setup().get());
        stopLoop(view);
        // One below the stored 400; after the timer the stored value must still be 400.
        view.score = 399;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals(400, prefs.getInt("highScore", 0));
    }
}
