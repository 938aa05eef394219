/*
 * Robolectric tests of Number Plumber, opened from the third entry of the main list, with time
 * driven by idling the main looper. The clock counts down from 80 s and four cards are dealt every
 * 8 s. A picked card that is viewed before keeping goes to the open row; otherwise it goes to the
 * hidden row. After eight keeps or when time runs out, the round ends with one sound and a dialog
 * giving the sum of kept ranks and its score. That score is stored under NPScore only when higher.
 * The tests read the game's card4, cards and totalSum fields directly.
 */
package com.veldaTro.singleplayercardgames;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.os.SystemClock;
import android.os.Vibrator;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NumberPlumberTest {

    /**
     * Dealt-card views in slot order, so DEAL[k - 1] shows card4[k - 1].
     */
    static final int[] DEAL = {R.id.dealCard1, R.id.dealCard2, R.id.dealCard3, R.id.dealcard4};

    /**
     * Runs every main-looper task due within the given seconds while advancing the clock, which
     * drives the countdown and the deals.
     */
    static void idleFor(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    static NumberPlumber start() {
        // Entry 2 is the third game in the list, Number Plumber.
        NumberPlumber game = MainActivityTest.openGame(2, NumberPlumber.class);
        MainActivityTest.click(game, R.id.startButton);
        // This idle runs what the start posted, so the first hand is dealt and the clock reads
        // 80/80 on return.
        shadowOf(Looper.getMainLooper()).idle();
        return game;
    }

    /** Keeps dealt card 1..4, viewed first when asked; returns its rank. */
    static int keep(NumberPlumber game, int which, boolean view) {
        // The value is read before any click, so it is the card that slot held when chosen.
        int value = game.card4[which - 1];
        MainActivityTest.click(game, DEAL[which - 1]);
        if (view) {
            MainActivityTest.click(game, R.id.viewButton);
            // The viewed card shows its face, which is what sends it to the open row on keep.
            assertEquals(MainActivityTest.face(value), MainActivityTest.shown(game, DEAL[which - 1]));
        }
        MainActivityTest.click(game, R.id.keepButton);
        // Only the rank counts toward the sum; for example, 2011 adds 11.
        return value % 1000;
    }

    @Test
    public void roundDealsKeepsIntoBothRowsAndShowsTheResult() {
        // This list must hold exactly one player once the round has ended.
        List<ShadowMediaPlayer> players = CardDitchTest.recordPlayers();
        NumberPlumber game = start();
        // Uptime at the first deal is the reference for when the second deal falls due.
        long firstDeal = SystemClock.uptimeMillis();
        Vibrator vibrator = (Vibrator) game.getSystemService(Context.VIBRATOR_SERVICE);
        assertEquals(View.INVISIBLE, game.findViewById(R.id.startButton).getVisibility());
        assertEquals("80/80", MainActivityTest.text(game, R.id.Time));
        // Each deal vibrates, here and again at the second deal.
        assertTrue(shadowOf(vibrator).isVibrating());
        assertFalse(game.findViewById(R.id.keepButton).isEnabled());

        // A picked card dims the other three until Next.
        MainActivityTest.click(game, R.id.dealCard2);
        assertFalse(game.findViewById(R.id.dealCard1).isEnabled());
        MainActivityTest.click(game, R.id.nextButton);
        assertTrue(game.findViewById(R.id.dealCard1).isEnabled());

        int first = game.card4[0];
        // Viewing slots 1 and 3 but not 2 and 4 fills openCard1, hideCard1, openCard2 and
        // hideCard2 in that order.
        int sum = keep(game, 1, true) + keep(game, 2, false) + keep(game, 3, true) + keep(game, 4, false);
        // A kept card can't be kept again.
        assertFalse(game.findViewById(R.id.dealCard1).isEnabled());
        assertEquals(MainActivityTest.face(first), MainActivityTest.shown(game, R.id.openCard1));
        assertEquals(R.drawable.back_d, MainActivityTest.shown(game, R.id.hideCard1));
        assertEquals(R.drawable.back_d, MainActivityTest.shown(game, R.id.hideCard2));
        // An empty open-row slot shows back1, the same image a fresh dealt card shows below, while
        // a card kept unviewed shows back_d.
        assertEquals(R.drawable.back1, MainActivityTest.shown(game, R.id.openCard3));

        // The clicks move the clock on, so the second deal is counted from the first one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(firstDeal + 8000 - SystemClock.uptimeMillis()));
        assertEquals("72/80", MainActivityTest.text(game, R.id.Time));
        assertTrue(shadowOf(vibrator).isVibrating());
        assertEquals(R.drawable.back1, MainActivityTest.shown(game, R.id.dealCard1));
        // Slot 4 is kept unviewed last, so it lands in hideCard4.
        int last = game.card4[3];
        sum += keep(game, 1, true) + keep(game, 2, false) + keep(game, 3, true) + keep(game, 4, false);
        // The round is over: the closed row turns face up.
        assertEquals(MainActivityTest.face(last), MainActivityTest.shown(game, R.id.hideCard4));

        // Idling runs the round's end, which plays the sound and shows the result dialog.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, players.size());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Bands: exactly 45 scores 100, 43..47 scores 80, 36..54 scores 60, 21..79 scores 20, and
        // anything else scores 0; for example, a sum of 50 gives 60.
        int score = sum == 45 ? 100 : sum > 42 && sum < 48 ? 80 : sum > 35 && sum < 55 ? 60
                : sum > 20 && sum < 80 ? 20 : 0;
        assertEquals("Total Sum: " + sum + "\r\nYour Score: " + score, MainActivityTest.message(dialog));
        // With fresh preferences, this round's score is the stored one.
        assertEquals(score, game.getSharedPreferences("game", Context.MODE_PRIVATE).getInt("NPScore", 0));

        // The timer stopped with the round.
        idleFor(10);
        assertEquals("72/80", MainActivityTest.text(game, R.id.Time));
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Dismissing the result brings back the start button for a new round.
        assertEquals(View.VISIBLE, game.findViewById(R.id.startButton).getVisibility());

        MainActivityTest.click(game, R.id.startButton);
        idleFor(1);
        MainActivityTest.leavingAsksFirst(game);
        idleFor(10);
        // Another ten seconds leave the clock at 79/80, so the countdown is not running once the
        // leave prompts have been answered.
        assertEquals("79/80", MainActivityTest.text(game, R.id.Time));
    }

    @Test
    public void leavingTheScreenStopsTheTimer() {
        List<ShadowMediaPlayer> players = CardDitchTest.recordPlayers();
        // Built directly rather than through the main list, since only the timer and the lifecycle
        // matter here.
        ActivityController<NumberPlumber> screen = Robolectric.buildActivity(NumberPlumber.class).setup();
        MainActivityTest.click(screen.get(), R.id.startButton);
        idleFor(1);
        screen.pause().stop().destroy();
        // A full 80 s passes after destroy; the unchanged clock and the absence of any sound show
        // that no tick or round end ran.
        idleFor(80);
        assertEquals("79/80", MainActivityTest.text(screen.get(), R.id.Time));
        assertTrue(players.isEmpty());
    }

    @Test
    public void roundThatRunsOutOfTimeEndsTheSameWay() {
        List<ShadowMediaPlayer> players = CardDitchTest.recordPlayers();
        NumberPlumber game = start();
        // Only this rank ends up in the sum.
        int rank = keep(game, 1, false);
        // A card viewed after the last deal is left unkept.
        idleFor(73);
        MainActivityTest.click(game, R.id.dealCard2);
        MainActivityTest.click(game, R.id.viewButton);
        // This reaches 80 s and ends the round on time with one sound.
        idleFor(7);
        assertEquals(1, players.size());
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A single rank is at most 13, below the 21 the lowest scoring band needs, so the score is
        // 0.
        assertEquals("Total Sum: " + rank + "\r\nYour Score: 0", MainActivityTest.message(dialog));

        // On a device the first tick falls just under 80 s and deals nothing, so the next game
        // plays the hand that restart dealt: its card in that slot is unseen and kept face down.
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        game.findViewById(R.id.startButton).performClick();
        // One millisecond is enough for the first tick to fall due, and the clock already reads
        // 79/80.
        ShadowSystemClock.advanceBy(Duration.ofMillis(1));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("79/80", MainActivityTest.text(game, R.id.Time));
        keep(game, 2, false);
        // The unviewed card goes to the hidden row while the open row stays empty.
        assertEquals(R.drawable.back_d, MainActivityTest.shown(game, R.id.hideCard1));
        assertEquals(R.drawable.back1, MainActivityTest.shown(game, R.id.openCard1));
    }

    @Test
    public void dealComesEveryEightSecondsAndWrapsAfterTheFortiethCard() {
        NumberPlumber game = start();
        int[] hand = game.card4.clone();
        // The first hand is cards 4 to 7; cards 0 to 3 come back only when the deal wraps.
        assertArrayEquals(new int[] {game.cards.get(4), game.cards.get(5), game.cards.get(6), game.cards.get(7)}, hand);
        idleFor(7);
        // At 7 s no second deal has come yet.
        assertArrayEquals(hand, game.card4);
        idleFor(1);
        // At 8 s the hand is the next four cards, 8 to 11.
        assertArrayEquals(new int[] {game.cards.get(8), game.cards.get(9), game.cards.get(10), game.cards.get(11)},
                game.card4);
        // Deal n uses cards 4n to 4n + 3, so at 72 s the tenth deal would start at 40 and instead
        // begins from 0.
        idleFor(64);
        // The tenth deal, at 72 s, starts the deck again.
        assertArrayEquals(new int[] {game.cards.get(0), game.cards.get(1), game.cards.get(2), game.cards.get(3)},
                game.card4);
    }

    @Test
    public void scoreBandsAndOnlyAHigherScoreIsStored() {
        NumberPlumber game = MainActivityTest.openGame(2, NumberPlumber.class);
        // Each band edge is tried from both sides; for example, 42 and 43 land in different bands.
        int[] sums = {45, 43, 47, 42, 48, 36, 54, 35, 55, 21, 79, 20, 80};
        int[] scores = {100, 80, 80, 60, 60, 60, 60, 20, 20, 20, 20, 0, 0};
        for (int i = 0; i < sums.length; i++) {
            game.totalSum = sums[i];
            // restart ends a round with the totalSum set above and shows its result dialog.
            game.restart();
            assertEquals("Total Sum: " + sums[i] + "\r\nYour Score: " + scores[i],
                    MainActivityTest.message(ShadowDialog.getLatestDialog()));
            // The first sum scores 100 and every later score is lower, so NPScore stays 100
            // throughout.
            assertEquals(100, RuntimeEnvironment.getApplication().getSharedPreferences("game", Context.MODE_PRIVATE)
                    .getInt("NPScore", 0));
        }
    }
}
