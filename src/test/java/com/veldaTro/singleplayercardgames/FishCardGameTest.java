/*
 * Robolectric tests of Indian SinglePlayer Fish. The shuffled list game.cards holds an 8-card hand
 * at its front and the closed stack behind it, read at closedCardIndex. A turn draws, then either
 * discards with Go or swaps with Keep, a hand card and Go. Submit opens meld mode, where hand
 * cards go into up-deck lists chosen in a spinner, as runs of one suit or sets of one rank; once
 * the trump is shown, cards of its rank fill gaps. The tests stack the deck, drive the buttons,
 * and call checkStateValid, isAddable and addOne directly with maps built by select.
 */
package com.veldaTro.singleplayercardgames;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class FishCardGameTest {

    /**
     * Hand slots in deal order: HAND[i] shows game.cards.get(i).
     */
    static final int[] HAND = {R.id.card1, R.id.card2, R.id.card3, R.id.card4, R.id.card5, R.id.card6,
            R.id.card7, R.id.card8};
    static final int[] UP = {R.id.upCard1, R.id.upCard2, R.id.upCard3, R.id.upCard4, R.id.upCard5,
            R.id.upCard6, R.id.upCard7, R.id.upCard8};

    /** Stacks the shuffled deck: these values lead it, so they are the hand and then the closed stack. */
    static void stack(FishCardGame game, int... values) {
        for (int i = 0; i < values.length; i++) {
            // Integer.valueOf makes this remove(Object), which drops the value wherever the
            // shuffle put it; add(i, ...) then puts it at i, so the deck keeps the same values.
            game.cards.remove(Integer.valueOf(values[i]));
            game.cards.add(i, values[i]);
        }
        // The hand was dealt before stacking, so belowCard and the hand images are rewritten from
        // the new first eight cards.
        for (int i = 0; i < 8; i++) {
            game.belowCard[i] = game.cards.get(i);
            game.assignImage(game.cards.get(i), (ImageView) game.findViewById(HAND[i]));
        }
    }

    static void list(FishCardGame game, int number) {
        // The spinner index is the list number minus one, and idling runs the listener that sets
        // game.item.
        game.dropDown.setSelection(number - 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Integer.toString(number), game.item);
    }

    /** Submits the hand cards at these positions (1..8) into the list chosen in the spinner. */
    static void submit(FishCardGame game, int... positions) {
        for (int position : positions) {
            MainActivityTest.click(game, HAND[position - 1]);
        }
        MainActivityTest.click(game, R.id.submitButton);
    }

    @Test
    public void wholeGameFromTheDealToTheFinalDialogAndRestart() {
        FishCardGame game = MainActivityTest.openGame(3, FishCardGame.class);
        // The hand is 1002, 1003, 1004, 2007, 3007, 4007, 1005, 2011, and 3012 and then 1001 lead
        // the closed stack.
        stack(game, 1002, 1003, 1004, 2007, 3007, 4007, 1005, 2011, 3012, 1001);

        // Draw, then Go: the card goes to the open stack.
        MainActivityTest.click(game, R.id.closedSTack);
        assertEquals(MainActivityTest.face(3012), MainActivityTest.shown(game, R.id.closedSTack));
        // Submit stays disabled while a drawn card waits for Go or Keep.
        assertFalse(game.findViewById(R.id.submitButton).isEnabled());
        MainActivityTest.click(game, R.id.goButton);
        assertEquals(MainActivityTest.face(3012), MainActivityTest.shown(game, R.id.openStack));
        assertEquals(R.drawable.back1, MainActivityTest.shown(game, R.id.closedSTack));
        assertEquals("Attempt: 1", MainActivityTest.text(game, R.id.AttemptTextView));

        // Draw, Keep, choose the eighth card and Go: they swap.
        MainActivityTest.click(game, R.id.closedSTack);
        MainActivityTest.click(game, R.id.keepButton);
        MainActivityTest.click(game, R.id.card8);
        MainActivityTest.click(game, R.id.goButton);
        assertEquals(MainActivityTest.face(1001), MainActivityTest.shown(game, R.id.card8));
        assertEquals(MainActivityTest.face(2011), MainActivityTest.shown(game, R.id.openStack));
        assertEquals("Attempt: 2", MainActivityTest.text(game, R.id.AttemptTextView));

        // A run into list 1 shows the trump; a set into list 2.
        MainActivityTest.click(game, R.id.submitButton);
        assertEquals(View.VISIBLE, game.findViewById(R.id.doneButton).getVisibility());
        submit(game, 1, 2, 3);
        assertEquals(Arrays.asList(1002, 1003, 1004), game.upDeckCard.get(0));
        assertEquals(MainActivityTest.face(1003), MainActivityTest.shown(game, R.id.upCard2));
        // A melded hand slot shows no drawable, read as 0.
        assertEquals(0, MainActivityTest.shown(game, R.id.card1));
        // The first meld reveals the trump.
        assertEquals(MainActivityTest.face(game.trumpValue), MainActivityTest.shown(game, R.id.trumpImage));
        // A melded card can't be selected again.
        MainActivityTest.click(game, R.id.card1);
        // The melded card is not enlarged again by the click.
        assertEquals(1f, game.findViewById(R.id.card1).getScaleY(), 0f);
        // The trump is drawn at random; the rest of this game is played with the king of spades.
        game.trumpValue = 4013;
        list(game, 2);
        submit(game, 4, 5, 6);
        assertEquals(Arrays.asList(2007, 3007, 4007), game.upDeckCard.get(1));
        assertEquals(2 * (50 - 2 + 50), game.score);

        MainActivityTest.click(game, R.id.doneButton);
        assertEquals("Attempt: 3", MainActivityTest.text(game, R.id.AttemptTextView));
        assertEquals("Score: 196", MainActivityTest.text(game, R.id.FishScoreTextView));
        // Done leaves meld mode, counts an attempt and enables the closed stack again.
        assertTrue(game.findViewById(R.id.closedSTack).isEnabled());

        // Single cards join list 1 at its top and at its bottom, for 20 points each.
        MainActivityTest.click(game, R.id.submitButton);
        list(game, 1);
        // 1005 extends the run below 1004 and 1001 extends it above 1002, for 20 points each: 196,
        // then 216, then 236.
        submit(game, 7);
        assertEquals(216, game.score);
        submit(game, 8);
        assertEquals(Arrays.asList(1001, 1002, 1003, 1004, 1005), game.upDeckCard.get(0));
        assertEquals(MainActivityTest.face(1001), MainActivityTest.shown(game, R.id.upCard1));
        assertEquals(MainActivityTest.face(1005), MainActivityTest.shown(game, R.id.upCard5));

        // All eight hand cards are now melded, which ends the game with a dialog and stores
        // FishScore.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("You Finished With: 236 Points",
                MainActivityTest.message(dialog));
        assertEquals(236, game.getSharedPreferences("game", Context.MODE_PRIVATE).getInt("FishScore", 0));
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Submit stays disabled after the dialog closes, until Restart.
        assertFalse(game.findViewById(R.id.submitButton).isEnabled());

        MainActivityTest.clickText(game, "Restart");
        // Restart asks first in a new dialog, and its positive button deals again.
        Dialog ask = ShadowDialog.getLatestDialog();
        assertNotEquals(dialog, ask);
        ((AlertDialog) ask).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Attempt: 0", MainActivityTest.text(game, R.id.AttemptTextView));
        assertEquals("Score: 0", MainActivityTest.text(game, R.id.FishScoreTextView));
        assertEquals(0, MainActivityTest.shown(game, R.id.upCard1));
        // After Restart the lists are empty, the trump image shows its back again, and the hand is
        // redealt from the front of the deck.
        assertEquals(R.drawable.back_d, MainActivityTest.shown(game, R.id.trumpImage));
        for (int i = 0; i < 8; i++) {
            assertEquals(MainActivityTest.face(game.cards.get(i)), MainActivityTest.shown(game, HAND[i]));
        }
        assertTrue(game.findViewById(R.id.submitButton).isEnabled());

        // A card selected for a meld gets its height back on Restart.
        MainActivityTest.click(game, R.id.submitButton);
        // Selecting a card for a meld enlarges it, and the Restart below must undo that.
        MainActivityTest.click(game, R.id.card1);
        MainActivityTest.clickText(game, "Restart");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1f, game.findViewById(R.id.card1).getScaleY(), 0f);

        MainActivityTest.leavingAsksFirst(game);
    }

    /** Selects these card values as hand positions 0, 1, 2, ... and returns the map that submitStack hands on. */
    static Map<Integer, Integer> select(FishCardGame game, int... values) {
        // posSel is cleared first so that no earlier selection leaks in. The keys 0..n-1 match the
        // positions added to posSel.
        Map<Integer, Integer> map = new HashMap<>();
        game.posSel.clear();
        for (int i = 0; i < values.length; i++) {
            game.posSel.add(i);
            map.put(i, values[i]);
        }
        return map;
    }

    static boolean valid(FishCardGame game, int... values) {
        return game.checkStateValid(select(game, values));
    }

    @Test
    public void checkStateValidTakesRunsAndSetsAndTheTrumpOnceShown() {
        FishCardGame game = MainActivityTest.openGame(3, FishCardGame.class);
        // Card order doesn't matter: ranks 9, 11 and 10 of suit 4 form a run.
        assertTrue(valid(game, 4009, 4011, 4010));
        assertTrue(valid(game, 2005, 3005, 4005));
        // Rejected: ranks 12, 13, 1 across suits, a set with one off rank, a repeated card, and a
        // run with a gap and mixed suits.
        assertFalse(valid(game, 1012, 1013, 2001));
        assertFalse(valid(game, 2005, 3005, 3006));
        assertFalse(valid(game, 2004, 2004, 2006));
        assertFalse(valid(game, 2005, 2007, 3009));

        // With trumpReveal 1 and trump 1009, any card of rank 9 fills one spot: a run's end (5, 6
        // and 9), a run's gap (5, 9, 7), or a set.
        game.trumpReveal = 1;
        game.trumpValue = 1009;
        assertTrue(valid(game, 2005, 2006, 3009));
        assertTrue(valid(game, 2005, 2007, 3009));
        assertTrue(valid(game, 2005, 4005, 3009));
        // The wild card can't bridge a two-rank gap, and can't join a pair of mixed suit and rank.
        assertFalse(valid(game, 2005, 2008, 3009));
        assertFalse(valid(game, 2005, 3006, 3009));
        assertTrue(valid(game, 1002, 1003, 1004));
    }

    @Test
    public void isAddableFillsAnEmptyListAndExtendsARunAtEitherEnd() {
        FishCardGame game = MainActivityTest.openGame(3, FishCardGame.class);
        // An empty list 1 takes a valid run and stores it sorted.
        assertTrue(game.isAddable(1, select(game, 2007, 2005, 2006)));
        assertEquals(Arrays.asList(2005, 2006, 2007), game.upDeckCard.get(0));
        assertTrue(game.isAddable(1, select(game, 2010, 2009, 2008)));
        // Runs of the same suit join at either end.
        assertTrue(game.isAddable(1, select(game, 2002, 2003, 2004)));
        assertEquals(Arrays.asList(2002, 2003, 2004, 2005, 2006, 2007, 2008, 2009, 2010), game.upDeckCard.get(0));
        // A run of another suit is refused, and the list keeps its 9 cards.
        assertFalse(game.isAddable(1, select(game, 3011, 3012, 3013)));
        assertEquals(9, game.upDeckCard.get(0).size());

        assertTrue(game.isAddable(2, select(game, 1004, 3004, 4004)));
        // List 2 now holds a set, so a run into it is refused with a toast.
        assertFalse(game.isAddable(2, select(game, 1005, 1006, 1007)));
        assertEquals("Please Select A Valid set from DropDown", ShadowToast.getTextOfLatestToast());
        assertEquals(3, game.upDeckCard.get(1).size());
    }

    @Test
    public void addOneJoinsASetOrARunForTwentyPointsAndRefusesAMisfit() {
        FishCardGame game = MainActivityTest.openGame(3, FishCardGame.class);
        game.trumpValue = 4013;
        game.upDeckCard.get(0).addAll(Arrays.asList(1004, 2004, 3004));
        game.upDeckCard.get(1).addAll(Arrays.asList(2005, 2006, 2007));

        // A fourth 4 joins the set for 20 points.
        game.addOne(1, select(game, 4004));
        assertEquals(20, game.score);
        assertEquals(0, game.belowCounter[0]);
        // 1005 fits neither the set nor its rank, so it is refused.
        game.addOne(1, select(game, 1005));
        assertEquals("Please select a Valid Card or a Valid List", ShadowToast.getTextOfLatestToast());
        // 2008 joins the end of the run, 2004 its start, and 1013 (the trump's rank with trump
        // 4013) is appended; each adds 20, which gives 80.
        game.addOne(2, select(game, 2008));
        game.addOne(2, select(game, 2004));
        game.addOne(2, select(game, 1013));
        assertEquals(Arrays.asList(2004, 2005, 2006, 2007, 2008, 1013), game.upDeckCard.get(1));
        // 2011 can't follow 1013, so it is refused.
        game.addOne(2, select(game, 2011));
        assertEquals("Please select a valid set", ShadowToast.getTextOfLatestToast());
        assertEquals(80, game.score);
        // After the refusal the selection is cleared and the first card's click flag is reset to
        // -1.
        assertTrue(game.posSel.isEmpty());
        assertEquals(-1, (int) game.isCardClicked.get(0));

        // Beside two trumps, one card is no set: the run grows below it.
        game.upDeckCard.get(2).addAll(Arrays.asList(2012, 1013, 3013));
        game.addOne(3, select(game, 2011));
        assertEquals(Arrays.asList(2011, 2012, 1013, 3013), game.upDeckCard.get(2));
        // 80 + 20 for the card that grows the run.
        assertEquals(100, game.score);
    }

    @Test
    public void closedStackIsReshuffledAfterFourteenDrawsAndTheHandKept() {
        FishCardGame game = MainActivityTest.openGame(3, FishCardGame.class);
        ArrayList<Integer> hand = new ArrayList<>(game.cards.subList(0, 8));
        ArrayList<Integer> deck = new ArrayList<>(game.cards);
        // Each draw followed by Go moves the top closed card to the open stack and counts one
        // attempt.
        for (int draw = 1; draw <= 14; draw++) {
            int top = game.cards.get(game.closedCardIndex);
            MainActivityTest.click(game, R.id.closedSTack);
            MainActivityTest.click(game, R.id.goButton);
            assertEquals(MainActivityTest.face(top), MainActivityTest.shown(game, R.id.openStack));
            if (draw == 13) {
                // After 13 draws the closed index has moved from 8 to 21 and the open stack holds
                // 13 cards.
                assertEquals(21, game.closedCardIndex);
                assertEquals(13, game.openCards.size());
            }
        }
        // The 14th draw reshuffles: the closed index returns to 8 and the open stack is emptied.
        assertEquals(8, game.closedCardIndex);
        assertEquals(0, game.openCardIndex);
        assertTrue(game.openCards.isEmpty());
        // The hand at indexes 0..7 is untouched, and sorting both lists shows that the deck still
        // holds the same values.
        assertEquals(hand, game.cards.subList(0, 8));
        ArrayList<Integer> now = new ArrayList<>(game.cards);
        now.sort(null);
        deck.sort(null);
        assertEquals(deck, now);
        assertEquals("Attempt: 14", MainActivityTest.text(game, R.id.AttemptTextView));
    }
}
