/*
 * Robolectric tests of CARDokU. A 3x3 grid of card values (value/1000 is the suit 1..4, value%1000
 * the rank) hides six row and column sums. The player guesses a sum through a spinner and a text
 * field, or turns cards over by clicking a suit's upcard and then a grid card. The helpers compute
 * each true sum from the dealt grid, so the tests never depend on the shuffle. Each guess or pick
 * uses one of 25 attempts, and the tests check the score label, the stored CDKScore and the final
 * dialog.
 */
package com.veldaTro.singleplayercardgames;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CardokuTest {

    /**
     * Spinner order: indexes 0..2 are the rows and 3..5 the columns, and the labels are what
     * game.item must hold.
     */
    static final String[] SUMS = {"R1", "R2", "R3", "C1", "C2", "C3"};

    /** The rank sum of row (0..2) or column (3..5) sum, from the dealt grid. */
    static int sumOf(cardoku game, int sum) {
        int total = 0;
        for (int k = 0; k < 3; k++) {
            // Row r reads matCard[r][0..2], while column c reads matCard[0..2][c]; for example,
            // sum 4 is column 1.
            total += (sum < 3 ? game.matCard[sum][k] : game.matCard[k][sum - 3]) % 1000;
        }
        return total;
    }

    static void guess(cardoku game, int sum, String text) {
        game.dropDown.setSelection(sum);
        // Idling runs the spinner's selection callback, which sets game.item.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(SUMS[sum], game.item);
        game.guess.setText(text);
        assertTrue(game.findViewById(R.id.guessButton).performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Picks the upcard of this suit (1..4), then the grid card at row r, column c. */
    static void pick(cardoku game, int suit, int r, int c) {
        // The suit number chooses one of the four upcard ids.
        assertTrue(game.findViewById(new int[] {R.id.upCardDoku1, R.id.upCardDoku2, R.id.upCardDoku3,
                R.id.upCardDoku4}[suit - 1]).performClick());
        ImageView card = game.findViewById(new int[][] {{R.id.img00, R.id.img01, R.id.img02},
                {R.id.img10, R.id.img11, R.id.img12}, {R.id.img20, R.id.img21, R.id.img22}}[r][c]);
        assertTrue(card.isEnabled());
        assertTrue(card.performClick());
    }

    @Test
    public void fullGameGuessesPicksAndEndsWithTheFinalDialog() {
        cardoku game = MainActivityTest.openGame(1, cardoku.class);

        // An empty guess only shows a toast and uses no attempt.
        guess(game, 0, "");
        assertEquals("Please Enter Your Guess", ShadowToast.getTextOfLatestToast());
        assertEquals("0/25", MainActivityTest.text(game, R.id.Attempt));

        // The true sum plus one is always wrong; it costs an attempt and leaves the row label
        // empty.
        guess(game, 0, Integer.toString(sumOf(game, 0) + 1));
        assertEquals("Wrong! Try Again", ShadowToast.getTextOfLatestToast());
        assertEquals("1/25", MainActivityTest.text(game, R.id.Attempt));
        assertEquals("", MainActivityTest.text(game, R.id.rowSum1));

        guess(game, 0, Integer.toString(sumOf(game, 0)));
        assertEquals("Well Done!", ShadowToast.getTextOfLatestToast());
        assertEquals(Integer.toString(sumOf(game, 0)), MainActivityTest.text(game, R.id.rowSum1));
        // The asserted points fit 102 minus twice the attempt counter shown after the guess: 2/25
        // gives 98.
        assertEquals("Score: 98", MainActivityTest.text(game, R.id.scoreText));
        assertEquals("2/25", MainActivityTest.text(game, R.id.Attempt));

        // A grid card of the picked suit turns over; one of another suit stays hidden.
        pick(game, game.matCard[1][1] / 1000, 1, 1);
        assertEquals(MainActivityTest.face(game.matCard[1][1]), MainActivityTest.shown(game, R.id.img11));
        // For suit s in 1..4, s % 4 + 1 is always another suit (4 gives 1).
        pick(game, game.matCard[2][2] / 1000 % 4 + 1, 2, 2);
        assertEquals(R.drawable.back1, MainActivityTest.shown(game, R.id.img22));
        assertEquals("Wrong! Try Again", ShadowToast.getTextOfLatestToast());
        assertEquals("4/25", MainActivityTest.text(game, R.id.Attempt));
        assertFalse(game.findViewById(R.id.img00).isEnabled());

        guess(game, 1, Integer.toString(sumOf(game, 1)));
        guess(game, 2, Integer.toString(sumOf(game, 2)));
        // 98 + 92 + 90, and 100 for the three rows
        assertEquals("Score: 380", MainActivityTest.text(game, R.id.scoreText));
        // CDKScore already holds 380 mid-game, so the stored value follows the score as it grows.
        assertEquals(380, RuntimeEnvironment.getApplication().getSharedPreferences("game", Context.MODE_PRIVATE)
                .getInt("CDKScore", 0));

        for (int sum = 3; sum < 6; sum++) {
            guess(game, sum, Integer.toString(sumOf(game, sum)));
        }
        // Solving the sixth sum ends the game with a dialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // 380, 88 + 86 + 84, and 200 for all; the rows' bonus is not paid again
        assertEquals("You Finished With 838 Points",
                MainActivityTest.message(dialog));
        assertEquals(game.score, RuntimeEnvironment.getApplication().getSharedPreferences("game",
                Context.MODE_PRIVATE).getInt("CDKScore", 0));
        assertEquals(Integer.toString(sumOf(game, 5)), MainActivityTest.text(game, R.id.colSum3));

        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("0/25", MainActivityTest.text(game, R.id.Attempt));
        assertEquals("", MainActivityTest.text(game, R.id.rowSum1));
        assertEquals(R.drawable.back1, MainActivityTest.shown(game, R.id.img11));
        assertEquals(0, game.score);

        MainActivityTest.leavingAsksFirst(game);
    }

    @Test
    public void solvedSumScoresOnceAndColumnsEarnTheBonus() {
        cardoku game = MainActivityTest.openGame(1, cardoku.class);
        guess(game, 0, Integer.toString(sumOf(game, 0)));
        guess(game, 0, Integer.toString(sumOf(game, 0)));
        // A repeated correct guess of a solved sum uses an attempt but adds nothing.
        assertEquals("Score: 100", MainActivityTest.text(game, R.id.scoreText));
        assertEquals("2/25", MainActivityTest.text(game, R.id.Attempt));

        for (int sum = 3; sum < 6; sum++) {
            guess(game, sum, Integer.toString(sumOf(game, sum)));
        }
        // 100, then 96 + 94 + 92 at attempts 2 to 4, and 100 for the three columns
        assertEquals("Score: 482", MainActivityTest.text(game, R.id.scoreText));
    }

    @Test
    public void gameEndsAtTheTwentyFifthAttemptEvenOnACardPick() {
        cardoku game = MainActivityTest.openGame(1, cardoku.class);
        // 24 wrong guesses, cycling through all six sums, leave one attempt and show no dialog.
        for (int i = 0; i < 24; i++) {
            guess(game, i % 6, Integer.toString(sumOf(game, i % 6) + 1));
        }
        assertEquals(null, ShadowDialog.getLatestDialog());
        // The 25th attempt is a card pick, and it still ends the game.
        pick(game, 1, 0, 0);
        assertEquals("25/25", MainActivityTest.text(game, R.id.Attempt));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("You Finished With 0 Points",
                MainActivityTest.message(dialog));
        // At the end, unsolved sums are shown too: column 1 was never guessed.
        assertEquals(Integer.toString(sumOf(game, 3)), MainActivityTest.text(game, R.id.colSum1));
    }
}
