/*
 * Runs a single-player meld card game inside one Android activity, with the deck held as 52 int
 * values and the screen driven through shared fields. After a shuffle, list slots 0 to 7 become
 * the row of face-up cards and slots from closedCardIndex on are the draw pile. A turn is a draw,
 * where the stack shows its next card and Keep plus Go swaps it into a chosen row position while
 * Go alone discards it, or a meld turn opened by Submit. In a meld turn the player selects one or
 * three row cards for the list chosen in the spinner, and checkStateValid, isAddable or addOne
 * accept them and add to score. Selections are shared through posSel, checkCard and isCardClicked,
 * melded positions are tracked in belowCounter, and when all eight are melded the game ends and a
 * new high score goes to SharedPreferences.
 */
package com.veldaTro.singleplayercardgames;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

/**
 * Acts as its own spinner listener, so choosing a list number in the dropdown calls onItemSelected
 * here. That callback both redraws the upper row and sets the item string that submitStack parses
 * into a list number.
 */
public class FishCardGame extends AppCompatActivity implements AdapterView.OnItemSelectedListener {

    /**
     * card1 to card8 are row positions 0 to 7, cardStack shows the drawn card, openStack the
     * latest discard and trumpImage the revealed trump. A row view whose drawable is null has been
     * melded, and goButtonClicked relies on that to refuse it as a swap target.
     */
    ImageView card1, card2, card3, card4, card5, card6,
    card7, card8, cardStack, openStack, trumpImage;

    Spinner dropDown;
    /**
     * All 52 card values in their current order. Every swap in goButtonClicked exchanges a row
     * slot with the drawn slot, so slots 0 to 7 keep matching the row while the rest serve as the
     * draw pile.
     */
    ArrayList<Integer> cards;
    /**
     * Discarded cards in the order they were discarded. It is cleared whenever the draw pile
     * recycles, at the same moment openCardIndex goes back to 0, so the two stay in step.
     */
    ArrayList<Integer> openCards;
    /**
     * Row positions (0 to 7) selected in meld mode, in the order they were tapped. checkCard maps
     * the same positions to their card values, so every place that clears one clears the other
     * too.
     */
    ArrayList<Integer> posSel;
    /**
     * One flag per row position: -1 means normal size, 0 means selected and drawn at double
     * scaleY. Any code that drops a selection has to halve the view's scale and set -1, or the
     * view stays enlarged and the flag stays set.
     */
    ArrayList<Integer> isCardClicked;
    /**
     * Keys 0 to 7 map to the upper meld-list slots and to the row views. Positions taken from
     * posSel and indexes into a meld list can therefore address their views directly.
     */
    HashMap<Integer, ImageView> upCardImage, downCardImage;
    Button doneButton, goButton, keepButton, submitButton;
    LinearLayout layout, topLayout;

    /**
     * These views only display score and attempt. They are refreshed after each completed draw,
     * after Done and at the end of the game, not right after each meld.
     */
    TextView fishScore, attemptTextView;
    /**
     * Opened under the name "game" in onCreate and read and written only by saveIfHighScore.
     */
    SharedPreferences prefs;
    /**
     * Running total for the current game. A three-card meld adds calculateScore() plus 50 and a
     * single added card adds 20.
     */
    int score;

    /** Index of card which is being used*/
    int cardTag;

    /** Below card of each column*/
    int[] belowCard;

    /** Status if card in that columnIndex is taken or not */
    int[] belowCounter;

    /**
     * trumpReveal is 0 until the first successful three-card meld and 1 afterwards. trump is the
     * random index into cards that chose trumpValue.
     */
    int trumpReveal = 0, trump;
    /**
     * attempt counts each completed Go and each Done press, and lowers the three-card bonus
     * through calculateScore. Only the rank of trumpValue (value % 1000) is used, as a wild rank.
     */
    int attempt = 0, trumpValue;

    /** Set to 1 once the closed stack was clicked*/
    int cardStackChosen = 0;

    /**
     * Set by keepButtonClicked. It tells goButtonClicked to swap the drawn card into the selected
     * row position instead of discarding it, and it is reset after every completed Go.
     */
    boolean keepClicked = false;

    /** openCI --> This is the index of the open stack*/
    int openCardIndex = 0;

    /** ClosedCI --> This is the index of the closed stack*/
    int closedCardIndex = 8;

    /** collection of lists of cards on the uplet*/
    ArrayList<ArrayList<Integer>> upDeckCard;
    /**
     * Position to card value for the current meld selection. Its size, 1 or 3, decides which path
     * submitStack takes.
     */
    Map<Integer, Integer> checkCard;
    /**
     * Holds the result of the last checkStateValid call for a three-card selection.
     */
    boolean validStack = false;
    /** Item selected from dropDown*/
    String item;
    /**
     * True while meld mode is on: the first Submit press sets it and Done clears it. It switches
     * cardClicked between multi-select for melds and single-select for Keep.
     */
    boolean submitCard = false;


    /**
     * Asks for confirmation before opening MainActivity. Choosing no only closes the dialog and
     * the game state is untouched.
     */
    @Override
    public void onBackPressed() {
        new AlertDialog.Builder(this)
                .setTitle("Go To Main Menu")
                .setMessage("Are You Sure to Leave The Game?")
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface arg0, int arg1) {
                        startActivity(new Intent(getApplicationContext(), MainActivity.class));
                    }
                }).setNegativeButton(android.R.string.no, null).setIcon(android.R.drawable.ic_dialog_alert).show();
    }

    /**
     * Inflates main_menu, whose gotoMenu, Rule and Score items are handled in
     * onOptionsItemSelected.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.main_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Each of the three known menu items opens a confirm dialog and starts its target activity
     * only on yes. The method returns true for every item, including ids it doesn't list.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        super.onOptionsItemSelected(item);

        // Handle item selection
        switch (item.getItemId()) {
            case R.id.gotoMenu:

                new AlertDialog.Builder(this)
                        .setTitle("Go To Main Menu")
                        .setMessage("Are You Sure to Leave The Game?")
                        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface arg0, int arg1) {
                                Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                                startActivity(intent);
                            }
                        }).setNegativeButton(android.R.string.no, null).setIcon(android.R.drawable.ic_dialog_alert).show();

                break;

            case R.id.Rule:
                new AlertDialog.Builder(this)
                        .setTitle("Go To Rules")
                        .setMessage("Are You Sure to Leave The Game?")
                        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface arg0, int arg1) {
                                Intent intent = new Intent(getApplicationContext(), RuleActivity.class);
                                startActivity(intent);
                            }
                        }).setNegativeButton(android.R.string.no, null).setIcon(android.R.drawable.ic_dialog_alert).show();
                break;

            case R.id.Score:
                new AlertDialog.Builder(this)
                        .setTitle("Go To Scores")
                        .setMessage("Are You Sure to Leave The Game?")
                        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface arg0, int arg1) {
                                Intent intent = new Intent(getApplicationContext(), ScoreActivity.class);
                                startActivity(intent);
                            }
                        }).setNegativeButton(android.R.string.no, null).setIcon(android.R.drawable.ic_dialog_alert).show();
                break;

        }
        return true;
    }

    /**
     * Asks for confirmation, then resets the whole game in place: counters, flags, meld lists,
     * selection, buttons, a fresh shuffle and a new row. All of this runs inside the yes handler,
     * so choosing no changes nothing.
     */
    public void restart(View view) {

        new AlertDialog.Builder(this)
                .setTitle("Restart Game")
                .setMessage("Are you sure you want to Restart? Any progress in this game will be lost.")
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface arg0, int arg1) {
                        closedCardIndex = 8;
                        openCardIndex = 0;
                        trumpReveal = 0;
                        cardStackChosen = 0;
                        keepClicked = false;
                        validStack = false;
                        submitCard = false;
                        score = 0;
                        attempt = 0;
                        // Every row position counts as unmelded again, so sum(belowCounter) is 8
                        // and the game-over check in submitStack can't fire until all eight are
                        // melded anew.
                        Arrays.fill(belowCounter, 1);

                        attemptTextView.setText("Attempt: 0");
                        fishScore.setText("Score: 0");
                        cardStack.setImageResource(R.drawable.back1);
                        openStack.setImageResource(R.drawable.back_2);

                        // New empty meld lists replace the old ones. As in onCreate, eight are
                        // created, though the dropdown reaches only the first three.
                        upDeckCard = new ArrayList<>(8);

                        upDeckCard.add(new ArrayList<>());

                        trumpImage = findViewById(R.id.trumpImage);

                        upDeckCard.add(new ArrayList<>());
                        upDeckCard.add(new ArrayList<>());
                        upDeckCard.add(new ArrayList<>());
                        upDeckCard.add(new ArrayList<>());
                        upDeckCard.add(new ArrayList<>());
                        upDeckCard.add(new ArrayList<>());
                        upDeckCard.add(new ArrayList<>());

                        // The trump goes back face down. With trumpReveal at 0, the next
                        // successful three-card meld picks a new one.
                        trumpImage.setImageResource(R.drawable.back_d);

                        // Collects every selected position so each view's scale is halved exactly
                        // once: positions in posSel are halved in the next block and the others
                        // through tempCard.
                        ArrayList<Integer> tempCard = new ArrayList<>();
                        for(int i = 0; i<isCardClicked.size(); i++) {
                            if(isCardClicked.get(i) == 0) {
                                // A position in posSel is halved back with posSel below.
                                if(!posSel.contains(i))
                                    tempCard.add(i);
                                isCardClicked.set(i,-1);
                            }
                        }

                        // Halving these views and clearing both collections together keeps no
                        // stale position and value pair from the old game.
                        if(posSel.size()>0) {
                            for(int j = 0;j<posSel.size();j++) {
                                downCardImage.get(posSel.get(j)).setScaleY(downCardImage.get(posSel.get(j)).getScaleY()/2);
                            }
                            posSel.clear();
                            checkCard.clear();
                        }

                        if(tempCard.size()>0) {
                            for(int j = 0;j<tempCard.size();j++) {
                                downCardImage.get(tempCard.get(j)).setScaleY(downCardImage.get(tempCard.get(j)).getScaleY()/2);
                            }
                        }

                            // Back to the start-of-turn state: only the draw pile and Submit
                            // respond, and the row stays disabled until Keep or Submit enables it.
                            keepButton.setVisibility(View.INVISIBLE);
                            goButton.setVisibility(View.INVISIBLE);
                            doneButton.setVisibility(View.INVISIBLE);

                            cardStack.setEnabled(true);
                            if(!submitButton.isEnabled())
                                submitButton.setEnabled(true);
                            card1.setEnabled(false);
                            card2.setEnabled(false);
                            card3.setEnabled(false);
                            card4.setEnabled(false);
                            card5.setEnabled(false);
                            card6.setEnabled(false);
                            card7.setEnabled(false);
                            card8.setEnabled(false);
                            // The upper and row views are looked up and mapped again, under the
                            // same keys 0 to 7 that onCreate uses.
                            ImageView upCard1 = findViewById(R.id.upCard1);
                            ImageView upCard2 = findViewById(R.id.upCard2);
                            ImageView upCard3 = findViewById(R.id.upCard3);
                            ImageView upCard4 = findViewById(R.id.upCard4);
                            ImageView upCard5 = findViewById(R.id.upCard5);
                            ImageView upCard6 = findViewById(R.id.upCard6);
                            ImageView upCard7 = findViewById(R.id.upCard7);
                            ImageView upCard8 = findViewById(R.id.upCard8);

                            upCardImage.put(0, upCard1);
                            upCardImage.put(1, upCard2);
                            upCardImage.put(2, upCard3);
                            upCardImage.put(3, upCard4);
                            upCardImage.put(4, upCard5);
                            upCardImage.put(5, upCard6);
                            upCardImage.put(6, upCard7);
                            upCardImage.put(7, upCard8);

                            downCardImage.put(0, card1);
                            downCardImage.put(1, card2);
                            downCardImage.put(2, card3);
                            downCardImage.put(3, card4);
                            downCardImage.put(4, card5);
                            downCardImage.put(5, card6);
                            downCardImage.put(6, card7);
                            downCardImage.put(7, card8);

                            // The whole deck is shuffled, not only the draw pile, and
                            // closedCardIndex was reset to 8. Slots 0 to 7 become the new row and
                            // drawing starts at slot 8.
                            openCards = new ArrayList<>();
                            Collections.shuffle(cards);
                            belowCard = new int[]{cards.get(0), cards.get(1), cards.get(2), cards.get(3),
                                    cards.get(4), cards.get(5), cards.get(6), cards.get(7)};

                            assignImage(cards.get(0), card1);
                            assignImage(cards.get(1), card2);
                            assignImage(cards.get(2), card3);
                            assignImage(cards.get(3), card4);
                            assignImage(cards.get(4), card5);
                            assignImage(cards.get(5), card6);
                            assignImage(cards.get(6), card7);
                            assignImage(cards.get(7), card8);

                            // Blanks the upper row, since every meld list is now empty.
                            for(int k = 0;k<8;k++) {
                                upCardImage.get(k).setImageDrawable(null);
                            }
                    }
                }).setNegativeButton(android.R.string.no, null).setIcon(android.R.drawable.ic_dialog_alert).show();
    }

    /**
     * Returns every index whose element equals val, in ascending order, or an empty list if none
     * does. Each Integer element is unboxed for the comparison, so values are compared, not
     * references. An element whose read fails, such as a null, is logged and skipped. Example:
     * [-1, 0, -1, 0] with val 0 gives [1, 3].
     */
    public static ArrayList<Integer> getAllIndexes(ArrayList<Integer> arr, int val) {
        ArrayList<Integer> indexes = new ArrayList<>();

        for (int i=0; i<arr.size(); i++) {
            try {
                if (arr.get(i) == val) {
                    indexes.add(i);
                }
            }
            catch(Exception e) {
                e.printStackTrace();
            }

        }
        return indexes;
    }

    /**
     * Bonus for a three-card meld: 50 minus the attempts so far, floored at 0. Example: after 12
     * attempts it returns 38, so submitStack adds 38 + 50 = 88. After 60 attempts it returns 0 and
     * only the flat 50 is added.
     */
    public int calculateScore() {
        int score = 50-attempt;
        if(score<0)
            score = 0;
        return score;
    }

    /**
     * Tries to place the three selected cards, already accepted by checkStateValid, into meld list
     * it-1, where it is the dropdown number 1 to 3. It returns true only after adding them, so any
     * true result has already changed the list. On false the list is unchanged and a toast
     * explains why. The cards are sorted first so a run can be joined at either end.
     */
    public boolean isAddable(int it, Map<Integer, Integer> map) {
        ArrayList<Integer> h = new ArrayList<>();
        h.add(map.get(posSel.get(0)));
        h.add(map.get(posSel.get(1)));
        h.add(map.get(posSel.get(2)));

        // Sorting puts the lowest value at h.get(0) and the highest at h.get(2), which both run
        // checks below depend on.
        Collections.sort(h);

        // An empty list takes any valid meld as it is.
        if(upDeckCard.get(it-1).size()==0) {
            upDeckCard.get(it-1).add(h.get(0));
            upDeckCard.get(it-1).add(h.get(1));
            upDeckCard.get(it-1).add(h.get(2));
            return true;
        }

        else {
            // g is a copy used only for the comparisons; additions always go into the list itself.
            ArrayList<Integer> g = new ArrayList<>();

            for(int i = 0; i<upDeckCard.get(it-1).size(); i++) {
                g.add(upDeckCard.get(it-1).get(i));
            }
            if(g.size() == 0) {
                upDeckCard.get(it-1).add(h.get(0));
                upDeckCard.get(it-1).add(h.get(1));
                upDeckCard.get(it-1).add(h.get(2));
                return true;
            }

            else if(g.get(0)%1000 == g.get(1)%1000) {
                // The list counts as a set because its first two cards share a rank. The new cards
                // join only if their two lowest values have that same rank; the third is not
                // checked.
                if(g.get(1)%1000 == h.get(0)%1000 && g.get(1)%1000 == h.get(1)%1000) {
                    upDeckCard.get(it-1).add(h.get(0));
                    upDeckCard.get(it-1).add(h.get(1));
                    upDeckCard.get(it-1).add(h.get(2));
                    return true;
                }
                else {
                    Toast.makeText(getApplicationContext(), "Please Select A Valid set from DropDown", Toast.LENGTH_SHORT).show();
                    return false;
                }
            }
            else if(g.get(g.size()-1) == h.get(0)-1) {
                // Extends a run upward: the list's last value is one below the new lowest.
                // Example: list 2004, 2005, 2006 with 2007, 2008, 2009 appends all three at the
                // end.
                upDeckCard.get(it-1).add(h.get(0));
                upDeckCard.get(it-1).add(h.get(1));
                upDeckCard.get(it-1).add(h.get(2));
                return true;
            }
            else if(g.get(0) == h.get(2)+1) {
                // Extends a run downward. Inserting h(2), then h(1), then h(0) at index 0 leaves
                // them in ascending order at the front. Example: list 2004, 2005, 2006 with 2001,
                // 2002, 2003 becomes 2001 to 2006.
                upDeckCard.get(it-1).add(0,h.get(2));
                upDeckCard.get(it-1).add(0,h.get(1));
                upDeckCard.get(it-1).add(0,h.get(0));
                return true;
            }
            else {
                Toast.makeText(this, "Please Select A Valid set from DropDown", Toast.LENGTH_SHORT).show();
                return false;
            }
        }
    }

    /**
     * Totals an int array. It is used on belowCounter, where a total of 0 means every row position
     * has been melded.
     */
    public int sum(int[] arr) {
        int sum = 0;
        for(int i = 0;i<arr.length;i++)
            sum+=arr[i];
        return sum;
    }

    /**
     * Adds the single selected row card to meld list it-1. The list's cards not of the trump rank
     * are sorted into g, and the card is accepted if it matches a set, has the trump rank or
     * extends the run at either end. Each accepted card scores 20, is drawn into the upper row and
     * is taken off the row. The selection is cleared at the end in every case, so a rejected card
     * has to be tapped again.
     */
    public void addOne(int it, Map<Integer, Integer> map) {
        ArrayList<Integer> h = new ArrayList<>();
        h.add(map.get(posSel.get(0)));

        ArrayList<Integer> g = new ArrayList<>();
        // Trump-rank cards are kept out of g so the set and run checks see only natural cards.
        // Before any trump is revealed trumpValue is 0, so the rank test compares against 0 and no
        // card, with ranks 1 to 13, is kept out.
        int trumpCount = 0;

        for(int i = 0;i<upDeckCard.get(it-1).size();i++) {
            if(upDeckCard.get(it-1).get(i)%1000 != trumpValue%1000) {
                g.add(upDeckCard.get(it-1).get(i));
            }

            // This count rises for every element, trump rank or not, so after the loop it equals
            // the list's size.
            trumpCount++;
        }

        Log.i("g", g.toString());
        Log.i("check", h.toString());
        Log.i("check.get(0)", h.get(0).toString());
        Log.i("trumpValue", Integer.toString(trumpValue));
        Log.i("g.size()", Integer.toString(g.size()));
        Log.i("isCardClicked", isCardClicked.toString());

        if(g.size()>0) {
            Collections.sort(g);
            Log.i("g.get(0)", g.get(0).toString());
            Log.i("First", "Step");
            // Two non-trump cards of equal rank mark the list as a set. It accepts only that rank
            // or the trump's rank. A single non-trump card marks nothing.
            if(g.size()>1 && g.get(0)%1000 == g.get(1)%1000) {
                if(g.get(0)%1000 == h.get(0)%1000 || h.get(0)%1000 == trumpValue%1000) {
                    // The new card is drawn into the first empty slot. With three cards already in
                    // the list, that is slot 3, the fourth upper view.
                    assignImage(h.get(0), upCardImage.get(upDeckCard.get(it-1).size()));
                    upDeckCard.get(it-1).add(h.get(0));
                    downCardImage.get(posSel.get(0)).setImageDrawable(null);
                    // belowCounter drops from 1 to 0 here, and that is what the game-over check in
                    // submitStack sums.
                    if(belowCounter[posSel.get(0)] == 1) {
                        belowCounter[posSel.get(0)] = 0;
                    }
                    score += 20;
                }
                else {
                    Toast.makeText(this, "Please select a Valid Card or a Valid List", Toast.LENGTH_SHORT).show();
                }
            }
            else if(h.get(0)%1000 == trumpValue%1000) {
                // A trump-rank card joins any list that holds natural cards, and goes at the end.
                assignImage(h.get(0), upCardImage.get(upDeckCard.get(it-1).size()));
                upDeckCard.get(it-1).add(h.get(0));
                try {
                    // Clearing the row view marks the position as melded, so goButtonClicked won't
                    // accept it as a swap target.
                    downCardImage.get(posSel.get(0)).setImageDrawable(null);
                }
                catch(Exception e) {
                    e.printStackTrace();
                }
                if(belowCounter[posSel.get(0)] == 1) {
                    belowCounter[posSel.get(0)] = 0;
                }
                score += 20;
            }
            else if(h.get(0) == g.get(g.size()-1)+1) {
                // Example: g ends in 3008 and the selected card is 3009, so it is appended and
                // drawn into the next slot.
                assignImage(h.get(0), upCardImage.get(upDeckCard.get(it-1).size()));
                upDeckCard.get(it-1).add(h.get(0));
                try {
                    downCardImage.get(posSel.get(0)).setImageDrawable(null);
                }
                catch(Exception e) {
                    e.printStackTrace();
                }
                if(belowCounter[posSel.get(0)] == 1) {
                    belowCounter[posSel.get(0)] = 0;
                }
                score += 20;
            }
            else if(h.get(0) == g.get(0)-1) {
                // A card below the run goes first, so the list stays in order, and every slot
                // moves up one.
                upDeckCard.get(it-1).add(0, h.get(0));
                // Every slot is redrawn because each card moved one place up.
                for (int i = 0; i < upDeckCard.get(it-1).size(); i++) {
                    assignImage(upDeckCard.get(it-1).get(i), upCardImage.get(i));
                }
                try {
                    downCardImage.get(posSel.get(0)).setImageDrawable(null);
                }
                catch(Exception e) {
                    e.printStackTrace();
                }
                if(belowCounter[posSel.get(0)] == 1) {
                    belowCounter[posSel.get(0)] = 0;
                }
                score += 20;
            }
            else {
                Toast.makeText(this, "Please select a valid set", Toast.LENGTH_SHORT).show();
            }
        }
        else if(trumpCount>0) {
            // Reached when g is empty but the list is not, which means every card in it has the
            // trump rank. The new card is then appended with no further check, while an empty list
            // falls through to the final else.
            assignImage(h.get(0), upCardImage.get(upDeckCard.get(it-1).size()));
            upDeckCard.get(it-1).add(h.get(0));
            downCardImage.get(posSel.get(0)).setImageDrawable(null);
            if(belowCounter[posSel.get(0)] == 1) {
                belowCounter[posSel.get(0)] = 0;
            }
            score += 20;
        }
        else {
            Toast.makeText(this, "Select A Valid Dropdown", Toast.LENGTH_SHORT).show();
        }

        // Runs on success and failure alike: the selected view is halved back and the selection
        // emptied. posSel.get(0) must still name the same position used above, so these steps stay
        // last.
        downCardImage.get(posSel.get(0)).setScaleY(downCardImage.get(posSel.get(0)).getScaleY()/2);
        isCardClicked.set(posSel.get(0), -1);
        posSel.clear();
        checkCard.clear();
    }

    @Override
    public void onNothingSelected(AdapterView<?> arg0)
    {
    }

    /**
     * Called when the dropdown selection changes. It stores the chosen number in item and draws
     * list it-1 into the eight upper slots, blanking every slot past the end of the list. An empty
     * list blanks all slots and shows a toast.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view,int position, long id)
    {
        item = parent.getItemAtPosition(position).toString();
        int it = Integer.parseInt(item);

        if(upDeckCard.get(it-1).size()>0) {
            for (int i = 0; i < upDeckCard.get(it - 1).size(); i++) {
                assignImage(upDeckCard.get(it - 1).get(i), upCardImage.get(i));
            }

            for (int j = upDeckCard.get(it - 1).size(); j < 8; j++) {
                upCardImage.get(j).setImageDrawable(null);
            }
        }
        else {
            for (int j = 0; j < 8; j++) {
                upCardImage.get(j).setImageDrawable(null);
            }
            Toast.makeText(this, "This List is Empty", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Ends meld mode: the draw pile is enabled, the row disabled, any selected card shrunk back
     * and the selection cleared. It also counts as an attempt, so each Done lowers later
     * three-card bonuses by one.
     */
    public void doneButtonClicked(View view) {
        doneButton.setVisibility(View.INVISIBLE);
        submitCard = false;
        cardStack.setEnabled(true);
        attempt+=1;
        fishScore.setText("Score: "+score);
        attemptTextView.setText("Attempt: "+attempt);
        card1.setEnabled(false);
        card2.setEnabled(false);
        card3.setEnabled(false);
        card4.setEnabled(false);
        card5.setEnabled(false);
        card6.setEnabled(false);
        card7.setEnabled(false);
        card8.setEnabled(false);
        ArrayList<Integer> tempCard = new ArrayList<>();
        for(int i = 0; i<isCardClicked.size(); i++) {
            if(isCardClicked.get(i) == 0) {
                tempCard.add(i);
                isCardClicked.set(i,-1);
            }
        }
        if(tempCard.size()>0) {
            for(int j = 0;j<tempCard.size();j++) {
                downCardImage.get(tempCard.get(j)).setScaleY(downCardImage.get(tempCard.get(j)).getScaleY()/2);
            }
        }
        posSel.clear();
        checkCard.clear();
    }

    /**
     * Handles Submit. The first press only enters meld mode: it clears the selection, so the size
     * check shows its prompt, and then enables the row for selecting. Later presses act on the
     * selection: one card goes through addOne and three through checkStateValid and isAddable. The
     * draw pile stays disabled until Done.
     */
    public void submitStack(View view) {
        doneButton.setVisibility(View.VISIBLE);
        cardStack.setEnabled(false);
        if(!submitCard) {
            posSel.clear();
            checkCard.clear();
            submitCard = true;
        }
        // item is set only by onItemSelected, so this parse depends on the spinner having reported
        // a selection before Submit is pressed.
        int it = Integer.parseInt(item);
        Log.i("checkCard", checkCard.toString());
        if(checkCard.size() != 3&&checkCard.size() != 1) {
            Toast.makeText(this, "Select 3 cards to Submit or One Card to add to an existing list", Toast.LENGTH_SHORT).show();
        }

        // addOne empties checkCard before returning, so a one-card submit can't also reach the
        // three-card path below in the same press.
        if(checkCard.size()==1) {
            //If the user decides to add to an already existing list. Give him 20 points
            addOne(it, checkCard);
        }

        // The row is enabled after every press so cards can be picked for the next meld.
        // cardClicked still refuses positions already melded.
        card1.setEnabled(true);
        card2.setEnabled(true);
        card3.setEnabled(true);
        card4.setEnabled(true);
        card5.setEnabled(true);
        card6.setEnabled(true);
        card7.setEnabled(true);
        card8.setEnabled(true);

        if(checkCard.size()==3) {
            validStack = checkStateValid(checkCard);

            if (!validStack) {
                Toast.makeText(this, "Select A Valid Set", Toast.LENGTH_SHORT).show();
            }

            else if (isAddable(it, checkCard)) {
                // The first successful three-card meld reveals the trump. nextInt(51) picks an
                // index from 0 to 50 into the current card order, and that card's value becomes
                // trumpValue. From then on checkStateValid and addOne treat its rank as wild.
                if (trumpReveal == 0) {
                    Random r = new Random();
                    trump = r.nextInt(51);
                    trumpReveal = 1;
                    trumpValue = cards.get(trump);
                    assignImage(cards.get(trump), trumpImage);
                }

                // The upper row is redrawn from the list after the add, including any cards placed
                // in front.
                for (int i = 0; i < upDeckCard.get(it - 1).size(); i++) {
                    assignImage(upDeckCard.get(it - 1).get(i), upCardImage.get(i));
                }

                // The three row positions are now empty, and with null drawables they can't be
                // chosen as a Keep target again.
                downCardImage.get(posSel.get(0)).setImageDrawable(null);
                downCardImage.get(posSel.get(1)).setImageDrawable(null);
                downCardImage.get(posSel.get(2)).setImageDrawable(null);

                if (belowCounter[posSel.get(0)] == 1) {
                    belowCounter[posSel.get(0)] = 0;
                }
                if (belowCounter[posSel.get(1)] == 1) {
                    belowCounter[posSel.get(1)] = 0;
                }
                if (belowCounter[posSel.get(2)] == 1) {
                    belowCounter[posSel.get(2)] = 0;
                }

                // Finds every position still flagged as selected so it can be reset to -1 once the
                // loop below has halved the three melded views.
                ArrayList<Integer> cardBig = getAllIndexes(isCardClicked, 0);
                Log.i("CardBig", cardBig.toString());
                for (int i = 0; i < posSel.size(); i++) {
                    downCardImage.get(posSel.get(i)).setScaleY(downCardImage.get(posSel.get(i)).getScaleY() / 2);
                }
                if (cardBig.size() > 0) {
                    for (int i = 0; i < cardBig.size(); i++) {
                        isCardClicked.set(cardBig.get(i), -1);
                    }
                }

                // Example: with attempt at 5, this adds 45 + 50 = 95.
                int scoreToAdd = calculateScore();
                score += scoreToAdd + 50;
                posSel.clear();
                checkCard.clear();
            } else {
                Toast.makeText(this, "Please choose a valid option from Dropdown Menu", Toast.LENGTH_SHORT).show();
            }
        }

        // All eight row positions are melded, so the game ends and the high score is saved. The
        // dialog can't be cancelled, and its OK button disables Submit, which leaves Restart or
        // leaving the screen as the next move.
        if(sum(belowCounter) == 0) {
            doneButton.setVisibility(View.INVISIBLE);
            saveIfHighScore();
            fishScore.setText("Score: "+score);
            attemptTextView.setText("Attempt: "+attempt);

            AlertDialog.Builder builder = new AlertDialog.Builder(FishCardGame.this);
            builder.setMessage("You Finished With: " + score + " Points")
                    .setCancelable(false)
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            submitButton.setEnabled(false);
                        }
                    });

            AlertDialog alert = builder.create();

            alert.show();
        }

        Log.i("ClosedCardIndex ", Integer.toString(closedCardIndex));
        Log.i("PosSel", posSel.toString());
        Log.i("checkCard", checkCard.toString());
        Log.i("upDeckCard", upDeckCard.toString());
        Log.i("belowCard", belowCard.toString());
        Log.i("it", Integer.toString(it));
        Log.i("isCardClicked", isCardClicked.toString());
    }

    /**
     * Decides whether the three selected cards form a run or a set; they are read from posSel and
     * then sorted. Without the trump, a run is three distinct values whose highest is two above
     * the lowest, and a set is three equal ranks (value % 1000). Once the trump is revealed, one
     * card of its rank is removed and the other two must be within 1 or 2 of each other, or share
     * a rank.
     */
    public boolean checkStateValid(Map<Integer, Integer> map) {
        ArrayList<Integer> h = new ArrayList<>();
        h.add(map.get(posSel.get(0)));
        h.add(map.get(posSel.get(1)));
        h.add(map.get(posSel.get(2)));

        boolean isRun = false;
        boolean isSet = false;

        Collections.sort(h);

        if(trumpReveal == 1) {
            int trumpRank = trumpValue%1000;
            int[] ranks = new int[]{h.get(0)%1000, h.get(1)%1000, h.get(2)%1000};
            boolean trumpFound = false;
            int pos = 0;

            // If more than one card has the trump rank, pos ends on the last of them, and only
            // that card is removed.
            for(int i=0;i<3;i++) {
                if(trumpRank == ranks[i]) {
                    trumpFound = true;
                    pos = i;
                }
            }

            if(trumpFound) {
                h.remove(pos);
                Log.i("check_cons", Integer.toString(Math.abs(h.get(0) - h.get(1))));
                // Differences are taken on full values, so two cards can form a run only within
                // the same thousand. 2005 and 2007 differ by 2 and pass, with the trump filling
                // the gap, while 1013 and 2001 differ by 988 and fail.
                isRun = Math.abs(h.get(0) - h.get(1)) == 1 | Math.abs(h.get(0) - h.get(1)) == 2;
                isSet = h.get(0) % 1000 == h.get(1) % 1000;
            }
            else {
                isRun = consecutive(h.get(0), h.get(1), h.get(2));
                isSet = h.get(0) % 1000 == h.get(1) % 1000 && h.get(1) % 1000 == h.get(2) % 1000;
            }
        }
        else {
            isRun = consecutive(h.get(0), h.get(1), h.get(2));
            isSet = h.get(0) % 1000 == h.get(1) % 1000 && h.get(1) % 1000 == h.get(2) % 1000;
        }
        // The non-short-circuit | evaluates both flags; the meld is valid if either holds.
        return isRun | isSet;
    }

    /**
     * Starts a draw: drops any meld selection, shows the card at closedCardIndex face up on the
     * pile, shows Keep and Go, and disables Submit and the row. The card is only shown here;
     * goButtonClicked decides where it goes and moves the index past it.
     */
    public void cardStackClicked(View view) {
        if(posSel.size()>0) {
            for(int j = 0;j<posSel.size();j++) {
                downCardImage.get(posSel.get(j)).setScaleY(downCardImage.get(posSel.get(j)).getScaleY()/2);
            }
            posSel.clear();
            checkCard.clear();
        }
        cardStackChosen = 1;
        keepButton.setVisibility(View.VISIBLE);
        goButton.setVisibility(View.VISIBLE);
        assignImage(cards.get(closedCardIndex), cardStack);
        submitButton.setEnabled(false);
        card1.setEnabled(false);
        card2.setEnabled(false);
        card3.setEnabled(false);
        card4.setEnabled(false);
        card5.setEnabled(false);
        card6.setEnabled(false);
        card7.setEnabled(false);
        card8.setEnabled(false);
    }

    /**
     * True when a, b and c are distinct and span exactly two, in any order. Example: 3006, 3004,
     * 3005 gives 3006 - 3004 = 2, so true, while 3004, 3006, 3008 spans 4 and gives false.
     */
    public boolean consecutive(int a, int b, int c) {
        int min = Math.min(a, Math.min(b, c));
        int max = Math.max(a, Math.max(b, c));
        return max - min == 2 && a != b && a != c && b != c;
    }

    /**
     * Handles row taps. In meld mode a tap toggles the position: selecting doubles scaleY and
     * records it in posSel and checkCard, and deselecting halves it and removes it. Outside meld
     * mode only one position can be selected, for Keep. cardTag keeps the last tapped position,
     * 1-based from the view tag, for goButtonClicked.
     */
    public void cardClicked(View view) {
        if(submitCard) {
            cardTag = Integer.parseInt(view.getTag().toString());
            // -1 means not selected and 0 means selected. A selected card is shown by doubling its
            // scaleY, and deselecting halves it again. A melded position can't be selected.
            if(isCardClicked.get(cardTag-1) == -1 && belowCounter[cardTag-1] == 1) {
                    view.setScaleY(2*view.getScaleY());
                    posSel.add(cardTag-1);
                    isCardClicked.set(cardTag-1, isCardClicked.get(cardTag-1)+1);
                    checkCard.put(cardTag-1, belowCard[cardTag-1]);
            }
            else if(isCardClicked.get(cardTag-1) == 0){
                view.setScaleY(view.getScaleY()/2);
                isCardClicked.set(cardTag-1, -1);
                int p = posSel.indexOf(cardTag-1);
                posSel.remove(p);
                checkCard.remove(cardTag-1);
            }
        }

        else {
            cardTag = Integer.parseInt(view.getTag().toString());
            // k is the position selected before this tap, or -1 if none, read before the new one
            // is marked so the two can be told apart. Example: card3 selected and card5 tapped
            // gives k = 2, so card3 is halved and card5 stays enlarged. Tapping the selected card
            // again changes nothing.
            int k = isCardClicked.indexOf(0);
            if(isCardClicked.get(cardTag-1) == -1) {
                view.setScaleY(2*view.getScaleY());
                isCardClicked.set(cardTag-1, isCardClicked.get(cardTag-1)+1);
            }
            if(k!=-1) {
                if(k!=(cardTag-1)) {
                    switch (k) {
                        case 0:
                            card1.setScaleY(card1.getScaleY()/2);
                            break;
                        case 1:
                            card2.setScaleY(card2.getScaleY()/2);
                            break;
                        case 2:
                            card3.setScaleY(card3.getScaleY()/2);
                            break;
                        case 3:
                            card4.setScaleY(card4.getScaleY()/2);
                            break;
                        case 4:
                            card5.setScaleY(card5.getScaleY()/2);
                            break;
                        case 5:
                            card6.setScaleY(card6.getScaleY()/2);
                            break;
                        case 6:
                            card7.setScaleY(card7.getScaleY()/2);
                            break;
                        case 7:
                            card8.setScaleY(card8.getScaleY()/2);
                            break;
                    }
                    isCardClicked.set(k, -1);
                }
            }
        }
    }

    /**
     * Enables the row so one position can be picked as the discard. The swap itself happens only
     * when Go is pressed.
     */
    public void keepButtonClicked(View view) {
        keepClicked = true;
        card1.setEnabled(true);
        card2.setEnabled(true);
        card3.setEnabled(true);
        card4.setEnabled(true);
        card5.setEnabled(true);
        card6.setEnabled(true);
        card7.setEnabled(true);
        card8.setEnabled(true);
        Toast.makeText(this, "Please Choose A Card To Discard", Toast.LENGTH_SHORT).show();
    }

    /**
     * Completes a draw. With Keep pressed, the drawn card replaces the selected row position and
     * the old row card becomes the top discard; without Keep, the drawn card is discarded. Each
     * completed path advances both indexes, adds an attempt and returns to the start-of-turn
     * state. With Keep but no usable position, only a toast shows and Keep and Go stay up.
     */
    public void goButtonClicked(View view) {
        if(keepClicked) {
            Log.i("cardTag", Integer.toString(cardTag));
            Log.i("closedCI", Integer.toString(closedCardIndex));
            // The position must be the last tapped one, still selected and not yet melded, which a
            // non-null drawable shows.
            if (cardTag == 1&&isCardClicked.get(0) == 0&&card1.getDrawable()!=null) {
                // The old row card in slot 0 is shown and recorded as discarded before the swap.
                // After the swap, slot 0 holds the drawn card and the old card sits at
                // closedCardIndex, which the increment then passes.
                belowCard[cardTag-1] = cards.get(closedCardIndex);
                assignImage(cards.get(0), openStack);
                card1.setScaleY(card1.getScaleY()/2);
                assignImage(cards.get(closedCardIndex), card1);
                isCardClicked.set(cardTag-1,-1);
                openCards.add(cards.get(0));
                // Swapping keeps all 52 values in the list, so the discarded card is back in the
                // draw range and comes round again after the next recycle.
                Collections.swap(cards, 0, closedCardIndex);
                cardStack.setImageResource(R.drawable.back1);
                closedCardIndex++;
                openCardIndex++;

                // Both indexes rise by one per draw, from 8 and 0, so after n draws their sum is 8
                // + 2n and reaches 36 at n = 14. Then slots 8 to 51 are reshuffled, drawing
                // restarts at slot 8 and the discard list is emptied.
                if(openCardIndex+closedCardIndex == 36) {
                    closedCardIndex = 8;
                    openCardIndex = 0;
                    openCards.clear();
                    Collections.shuffle(cards.subList(8,52));
                }

                goButton.setVisibility(View.INVISIBLE);
                keepButton.setVisibility(View.INVISIBLE);
                submitButton.setEnabled(true);
                card1.setEnabled(false);
                card2.setEnabled(false);
                card3.setEnabled(false);
                card4.setEnabled(false);
                card5.setEnabled(false);
                card6.setEnabled(false);
                card7.setEnabled(false);
                card8.setEnabled(false);
                posSel.clear();
                checkCard.clear();
                keepClicked = false;
                attempt++;
                Log.i("ClosedCardIndex ", Integer.toString(closedCardIndex));
                Log.i("PosSel", posSel.toString());
                Log.i("checkCard", checkCard.toString());
                Log.i("upDeckCard", upDeckCard.toString());
                Log.i("isCardClicked", isCardClicked.toString());
                Log.i("CardLength", Integer.toString(cards.size()));
                Log.i("openCI", Integer.toString(openCardIndex));

                fishScore.setText("Score: "+ score);
                attemptTextView.setText("Attempt: "+attempt);
            }
            else if(cardTag == 2&&isCardClicked.get(1) == 0&&card2.getDrawable()!=null) {
                // Same steps as for position 1, using slot 1 and card2.
                belowCard[cardTag-1] = cards.get(closedCardIndex);
                assignImage(cards.get(1), openStack);
                card2.setScaleY(card2.getScaleY()/2);
                assignImage(cards.get(closedCardIndex), card2);
                isCardClicked.set(cardTag-1,-1);
                openCards.add(cards.get(1));
                Collections.swap(cards, 1, closedCardIndex);
                cardStack.setImageResource(R.drawable.back1);
                closedCardIndex++;
                openCardIndex++;

                if(openCardIndex+closedCardIndex == 36) {
                    closedCardIndex = 8;
                    openCardIndex = 0;
                    openCards.clear();
                    Collections.shuffle(cards.subList(8,52));
                }

                goButton.setVisibility(View.INVISIBLE);
                keepButton.setVisibility(View.INVISIBLE);
                submitButton.setEnabled(true);
                card1.setEnabled(false);
                card2.setEnabled(false);
                card3.setEnabled(false);
                card4.setEnabled(false);
                card5.setEnabled(false);
                card6.setEnabled(false);
                card7.setEnabled(false);
                card8.setEnabled(false);
                posSel.clear();
                checkCard.clear();
                keepClicked = false;
                attempt++;
                Log.i("ClosedCardIndex ", Integer.toString(closedCardIndex));
                Log.i("PosSel", posSel.toString());
                Log.i("checkCard", checkCard.toString());
                Log.i("upDeckCard", upDeckCard.toString());
                Log.i("isCardClicked", isCardClicked.toString());
                Log.i("CardLength", Integer.toString(cards.size()));
                Log.i("openCI", Integer.toString(openCardIndex));

                fishScore.setText("Score: "+ score);
                attemptTextView.setText("Attempt: "+attempt);
            }
            else if(cardTag == 3&&isCardClicked.get(2) == 0&&card3.getDrawable()!=null) {
                // Same steps as for position 1, using slot 2 and card3.
                belowCard[cardTag-1] = cards.get(closedCardIndex);
                assignImage(cards.get(2), openStack);
                card3.setScaleY(card3.getScaleY()/2);
                assignImage(cards.get(closedCardIndex), card3);
                isCardClicked.set(cardTag-1, -1);
                openCards.add(cards.get(2));
                Collections.swap(cards, 2, closedCardIndex);
                cardStack.setImageResource(R.drawable.back1);
                closedCardIndex++;
                openCardIndex++;

                if(openCardIndex+closedCardIndex == 36) {
                    closedCardIndex = 8;
                    openCardIndex = 0;
                    openCards.clear();
                    Collections.shuffle(cards.subList(8,52));
                }

                goButton.setVisibility(View.INVISIBLE);
                keepButton.setVisibility(View.INVISIBLE);
                submitButton.setEnabled(true);
                card1.setEnabled(false);
                card2.setEnabled(false);
                card3.setEnabled(false);
                card4.setEnabled(false);
                card5.setEnabled(false);
                card6.setEnabled(false);
                card7.setEnabled(false);
                card8.setEnabled(false);
                posSel.clear();
                checkCard.clear();
                keepClicked = false;
                attempt++;
                Log.i("ClosedCardIndex ", Integer.toString(closedCardIndex));
                Log.i("PosSel", posSel.toString());
                Log.i("checkCard", checkCard.toString());
                Log.i("upDeckCard", upDeckCard.toString());
                Log.i("isCardClicked", isCardClicked.toString());
                Log.i("CardLength", Integer.toString(cards.size()));
                Log.i("openCI", Integer.toString(openCardIndex));

                fishScore.setText("Score: "+ score);
                attemptTextView.setText("Attempt: "+attempt);
            }
            else if(cardTag == 4&&isCardClicked.get(3) == 0&&card4.getDrawable()!=null) {
                // Same steps as for position 1, using slot 3 and card4.
                belowCard[cardTag-1] = cards.get(closedCardIndex);
                assignImage(cards.get(3), openStack);
                card4.setScaleY(card4.getScaleY()/2);
                assignImage(cards.get(closedCardIndex), card4);
                isCardClicked.set(cardTag-1, -1);
                openCards.add(cards.get(3));
                Collections.swap(cards, 3, closedCardIndex);
                cardStack.setImageResource(R.drawable.back1);
                closedCardIndex++;
                openCardIndex++;

                if(openCardIndex+closedCardIndex == 36) {
                    closedCardIndex = 8;
                    openCardIndex = 0;
                    openCards.clear();
                    Collections.shuffle(cards.subList(8,52));
                }

                goButton.setVisibility(View.INVISIBLE);
                keepButton.setVisibility(View.INVISIBLE);
                submitButton.setEnabled(true);
                card1.setEnabled(false);
                card2.setEnabled(false);
                card3.setEnabled(false);
                card4.setEnabled(false);
                card5.setEnabled(false);
                card6.setEnabled(false);
                card7.setEnabled(false);
                card8.setEnabled(false);
                posSel.clear();
                checkCard.clear();
                keepClicked = false;
                attempt++;
                Log.i("ClosedCardIndex ", Integer.toString(closedCardIndex));
                Log.i("PosSel", posSel.toString());
                Log.i("checkCard", checkCard.toString());
                Log.i("upDeckCard", upDeckCard.toString());
                Log.i("isCardClicked", isCardClicked.toString());
                Log.i("CardLength", Integer.toString(cards.size()));
                Log.i("openCI", Integer.toString(openCardIndex));

                fishScore.setText("Score: "+ score);
                attemptTextView.setText("Attempt: "+attempt);
            }
            else if(cardTag == 5&&isCardClicked.get(4) == 0&&card5.getDrawable()!=null) {
                // Same steps as for position 1, using slot 4 and card5.
                belowCard[cardTag-1] = cards.get(closedCardIndex);
                assignImage(cards.get(4), openStack);
                card5.setScaleY(card5.getScaleY()/2);
                assignImage(cards.get(closedCardIndex), card5);
                isCardClicked.set(cardTag-1, -1);
                openCards.add(cards.get(4));
                Collections.swap(cards, 4, closedCardIndex);
                cardStack.setImageResource(R.drawable.back1);
                closedCardIndex++;
                openCardIndex++;

                if(openCardIndex+closedCardIndex == 36) {
                    closedCardIndex = 8;
                    openCardIndex = 0;
                    openCards.clear();
                    Collections.shuffle(cards.subList(8,52));
                }

                goButton.setVisibility(View.INVISIBLE);
                keepButton.setVisibility(View.INVISIBLE);
                submitButton.setEnabled(true);
                card1.setEnabled(false);
                card2.setEnabled(false);
                card3.setEnabled(false);
                card4.setEnabled(false);
                card5.setEnabled(false);
                card6.setEnabled(false);
                card7.setEnabled(false);
                card8.setEnabled(false);
                posSel.clear();
                checkCard.clear();
                keepClicked = false;
                attempt++;
                Log.i("ClosedCardIndex ", Integer.toString(closedCardIndex));
                Log.i("PosSel", posSel.toString());
                Log.i("checkCard", checkCard.toString());
                Log.i("upDeckCard", upDeckCard.toString());
                Log.i("isCardClicked", isCardClicked.toString());
                Log.i("CardLength", Integer.toString(cards.size()));
                Log.i("openCI", Integer.toString(openCardIndex));

                fishScore.setText("Score: "+ score);
                attemptTextView.setText("Attempt: "+attempt);
            }
            else if(cardTag == 6&&isCardClicked.get(5) == 0&&card6.getDrawable()!=null) {
                // Same steps as for position 1, using slot 5 and card6.
                belowCard[cardTag-1] = cards.get(closedCardIndex);
                assignImage(cards.get(5), openStack);
                card6.setScaleY(card6.getScaleY()/2);
                assignImage(cards.get(closedCardIndex), card6);
                isCardClicked.set(cardTag-1, -1);
                openCards.add(cards.get(5));
                Collections.swap(cards, 5, closedCardIndex);
                cardStack.setImageResource(R.drawable.back1);
                closedCardIndex++;
                openCardIndex++;

                if(openCardIndex+closedCardIndex == 36) {
                    closedCardIndex = 8;
                    openCardIndex = 0;
                    openCards.clear();
                    Collections.shuffle(cards.subList(8,52));
                }

                goButton.setVisibility(View.INVISIBLE);
                keepButton.setVisibility(View.INVISIBLE);
                submitButton.setEnabled(true);
                card1.setEnabled(false);
                card2.setEnabled(false);
                card3.setEnabled(false);
                card4.setEnabled(false);
                card5.setEnabled(false);
                card6.setEnabled(false);
                card7.setEnabled(false);
                card8.setEnabled(false);
                posSel.clear();
                checkCard.clear();
                keepClicked = false;
                attempt++;
                Log.i("ClosedCardIndex ", Integer.toString(closedCardIndex));
                Log.i("PosSel", posSel.toString());
                Log.i("checkCard", checkCard.toString());
                Log.i("upDeckCard", upDeckCard.toString());
                Log.i("isCardClicked", isCardClicked.toString());
                Log.i("CardLength", Integer.toString(cards.size()));
                Log.i("openCI", Integer.toString(openCardIndex));

                fishScore.setText("Score: "+ score);
                attemptTextView.setText("Attempt: "+attempt);
            }
            else if(cardTag == 7&&isCardClicked.get(6) == 0&&card7.getDrawable()!=null) {
                // Same steps as for position 1, using slot 6 and card7.
                belowCard[cardTag-1] = cards.get(closedCardIndex);
                assignImage(cards.get(6), openStack);
                card7.setScaleY(card7.getScaleY()/2);
                assignImage(cards.get(closedCardIndex), card7);
                isCardClicked.set(cardTag-1, -1);
                openCards.add(cards.get(6));
                Collections.swap(cards, 6, closedCardIndex);
                cardStack.setImageResource(R.drawable.back1);
                closedCardIndex++;
                openCardIndex++;

                if(openCardIndex+closedCardIndex == 36) {
                    closedCardIndex = 8;
                    openCardIndex = 0;
                    openCards.clear();
                    Collections.shuffle(cards.subList(8,52));
                }

                goButton.setVisibility(View.INVISIBLE);
                keepButton.setVisibility(View.INVISIBLE);
                submitButton.setEnabled(true);
                card1.setEnabled(false);
                card2.setEnabled(false);
                card3.setEnabled(false);
                card4.setEnabled(false);
                card5.setEnabled(false);
                card6.setEnabled(false);
                card7.setEnabled(false);
                card8.setEnabled(false);
                posSel.clear();
                checkCard.clear();
                keepClicked = false;
                attempt++;
                Log.i("ClosedCardIndex ", Integer.toString(closedCardIndex));
                Log.i("PosSel", posSel.toString());
                Log.i("checkCard", checkCard.toString());
                Log.i("upDeckCard", upDeckCard.toString());
                Log.i("isCardClicked", isCardClicked.toString());
                Log.i("CardLength", Integer.toString(cards.size()));
                Log.i("openCI", Integer.toString(openCardIndex));

                fishScore.setText("Score: "+ score);
                attemptTextView.setText("Attempt: "+attempt);
            }
            else if(cardTag == 8&&isCardClicked.get(7) == 0&&card8.getDrawable()!=null) {
                // Same steps as for position 1, using slot 7 and card8.
                belowCard[cardTag-1] = cards.get(closedCardIndex);
                assignImage(cards.get(7), openStack);
                card8.setScaleY(card8.getScaleY()/2);
                assignImage(cards.get(closedCardIndex), card8);
                isCardClicked.set(cardTag-1, -1);
                openCards.add(cards.get(7));
                Collections.swap(cards, 7, closedCardIndex);
                cardStack.setImageResource(R.drawable.back1);
                closedCardIndex++;
                openCardIndex++;

                if(openCardIndex+closedCardIndex == 36) {
                    closedCardIndex = 8;
                    openCardIndex = 0;
                    openCards.clear();
                    Collections.shuffle(cards.subList(8,52));
                }

                goButton.setVisibility(View.INVISIBLE);
                keepButton.setVisibility(View.INVISIBLE);
                submitButton.setEnabled(true);
                card1.setEnabled(false);
                card2.setEnabled(false);
                card3.setEnabled(false);
                card4.setEnabled(false);
                card5.setEnabled(false);
                card6.setEnabled(false);
                card7.setEnabled(false);
                card8.setEnabled(false);
                posSel.clear();
                checkCard.clear();
                keepClicked = false;
                attempt++;
                Log.i("ClosedCardIndex ", Integer.toString(closedCardIndex));
                Log.i("PosSel", posSel.toString());
                Log.i("checkCard", checkCard.toString());
                Log.i("upDeckCard", upDeckCard.toString());
                Log.i("isCardClicked", isCardClicked.toString());
                Log.i("CardLength", Integer.toString(cards.size()));
                Log.i("openCI", Integer.toString(openCardIndex));

                fishScore.setText("Score: "+ score);
                attemptTextView.setText("Attempt: "+attempt);
            }
            else {
                // Shown when Keep was pressed but the last tapped position is not selected or is
                // already melded. Nothing else changes, so the player can pick a card and press Go
                // again.
                Toast.makeText(this, "Please Select a Valid card",Toast.LENGTH_SHORT).show();
            }
        }
       else {
            // Without Keep the drawn card stays in its slot of cards and is added to the discard
            // list. Before the increments, openCardIndex is the index of the card just added,
            // since openCards and openCardIndex grow and reset together.
            openCards.add(cards.get(closedCardIndex));
            assignImage(openCards.get(openCardIndex), openStack);
            cardStack.setImageResource(R.drawable.back1);
            closedCardIndex++;
            openCardIndex++;

            if(openCardIndex+closedCardIndex == 36) {
                closedCardIndex = 8;
                openCardIndex = 0;
                openCards.clear();
                Collections.shuffle(cards.subList(8,52));
            }

            //in ArrayList The Indexes from 0 to 7 hold the dealt cards and from 8 to 51 the playing deck.
            //Once the indexes reach their limit, the deck is reshuffled and recycled

            goButton.setVisibility(View.INVISIBLE);
            keepButton.setVisibility(View.INVISIBLE);
           submitButton.setEnabled(true);
            card1.setEnabled(false);
            card2.setEnabled(false);
            card3.setEnabled(false);
            card4.setEnabled(false);
            card5.setEnabled(false);
            card6.setEnabled(false);
            card7.setEnabled(false);
            card8.setEnabled(false);
            posSel.clear();
            checkCard.clear();
            keepClicked = false;
            attempt++;
            Log.i("ClosedCardIndex ", Integer.toString(closedCardIndex));
            Log.i("PosSel", posSel.toString());
            Log.i("checkCard", checkCard.toString());
            Log.i("upDeckCard", upDeckCard.toString());
            Log.i("isCardClicked", isCardClicked.toString());
            Log.i("CardLength", Integer.toString(cards.size()));
            Log.i("openCI", Integer.toString(openCardIndex));
            fishScore.setText("Score: "+ score);
            attemptTextView.setText("Attempt: "+attempt);
        }
    }

    /**
     * Sets the drawable for one card value. Each of the 52 values from 1001 to 1013, 2001 to 2013,
     * 3001 to 3013 and 4001 to 4013 has its own image, and any other value leaves the view as it
     * was.
     */
    public void assignImage(int value, ImageView card) {
        switch (value) {
            case 1001:
                card.setImageResource(R.drawable.ca);
                break;
            case 1002:
                card.setImageResource(R.drawable.c2);
                break;
            case 1003:
                card.setImageResource(R.drawable.c3);
                break;
            case 1004:
                card.setImageResource(R.drawable.c4);
                break;
            case 1005:
                card.setImageResource(R.drawable.c5);
                break;
            case 1006:
                card.setImageResource(R.drawable.c6);
                break;
            case 1007:
                card.setImageResource(R.drawable.c7);
                break;
            case 1008:
                card.setImageResource(R.drawable.c8);
                break;
            case 1009:
                card.setImageResource(R.drawable.c9);
                break;
            case 1010:
                card.setImageResource(R.drawable.c10);
                break;
            case 1011:
                card.setImageResource(R.drawable.cj);
                break;
            case 1012:
                card.setImageResource(R.drawable.cq);
                break;
            case 1013:
                card.setImageResource(R.drawable.ck);
                break;
            case 2001:
                card.setImageResource(R.drawable.da);
                break;
            case 2002:
                card.setImageResource(R.drawable.d2);
                break;
            case 2003:
                card.setImageResource(R.drawable.d3);
                break;
            case 2004:
                card.setImageResource(R.drawable.d4);
                break;
            case 2005:
                card.setImageResource(R.drawable.d5);
                break;
            case 2006:
                card.setImageResource(R.drawable.d6);
                break;
            case 2007:
                card.setImageResource(R.drawable.d7);
                break;
            case 2008:
                card.setImageResource(R.drawable.d8);
                break;
            case 2009:
                card.setImageResource(R.drawable.d9);
                break;
            case 2010:
                card.setImageResource(R.drawable.d10);
                break;
            case 2011:
                card.setImageResource(R.drawable.dj);
                break;
            case 2012:
                card.setImageResource(R.drawable.dq);
                break;
            case 2013:
                card.setImageResource(R.drawable.dk);
                break;
            case 3001:
                card.setImageResource(R.drawable.ha);
                break;
            case 3002:
                card.setImageResource(R.drawable.h2);
                break;
            case 3003:
                card.setImageResource(R.drawable.h3);
                break;
            case 3004:
                card.setImageResource(R.drawable.h4);
                break;
            case 3005:
                card.setImageResource(R.drawable.h5);
                break;
            case 3006:
                card.setImageResource(R.drawable.h6);
                break;
            case 3007:
                card.setImageResource(R.drawable.h7);
                break;
            case 3008:
                card.setImageResource(R.drawable.h8);
                break;
            case 3009:
                card.setImageResource(R.drawable.h9);
                break;
            case 3010:
                card.setImageResource(R.drawable.h10);
                break;
            case 3011:
                card.setImageResource(R.drawable.hj);
                break;
            case 3012:
                card.setImageResource(R.drawable.hq);
                break;
            case 3013:
                card.setImageResource(R.drawable.hk);
                break;
            case 4001:
                card.setImageResource(R.drawable.spa);
                break;
            case 4002:
                card.setImageResource(R.drawable.sp2);
                break;
            case 4003:
                card.setImageResource(R.drawable.sp3);
                break;
            case 4004:
                card.setImageResource(R.drawable.sp4);
                break;
            case 4005:
                card.setImageResource(R.drawable.sp5);
                break;
            case 4006:
                card.setImageResource(R.drawable.sp6);
                break;
            case 4007:
                card.setImageResource(R.drawable.sp7);
                break;
            case 4008:
                card.setImageResource(R.drawable.sp8);
                break;
            case 4009:
                card.setImageResource(R.drawable.sp9);
                break;
            case 4010:
                card.setImageResource(R.drawable.sp10);
                break;
            case 4011:
                card.setImageResource(R.drawable.spj);
                break;
            case 4012:
                card.setImageResource(R.drawable.spq);
                break;
            case 4013:
                card.setImageResource(R.drawable.spk);
                break;
        }
    }

    /**
     * Builds the game: looks up the views, opens the preferences, fills the dropdown, creates the
     * meld lists, position maps and selection flags, then builds, shuffles and deals the deck. The
     * row starts disabled, so the first move is either a draw or a Submit.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fish_card_game);
        setTitle("Indian SinglePlayer Fish");
        fishScore = findViewById(R.id.FishScoreTextView);
        attemptTextView = findViewById(R.id.AttemptTextView);
        prefs = getSharedPreferences("game", MODE_PRIVATE);

        layout = findViewById(R.id.downLayout);
        doneButton = findViewById(R.id.doneButton);
        goButton = findViewById(R.id.goButton);
        keepButton = findViewById(R.id.keepButton);
        cardStack = findViewById(R.id.closedSTack);
        openStack = findViewById(R.id.openStack);
        checkCard = new HashMap<>();
        submitButton = findViewById(R.id.submitButton);
        dropDown = findViewById(R.id.spinner);
        // The listener is registered before the adapter is set, so it is in place for the
        // spinner's first reported selection, which gives item its first value.
        dropDown.setOnItemSelectedListener(this);

        // Only 1 to 3 can be chosen, so only upDeckCard entries 0 to 2 are reachable through item.
        String[] items = new String[]{"1", "2", "3"};
        // Every position starts in the row; submitStack ends the game when all eight have dropped
        // to 0.
        belowCounter = new int[]{1,1,1,1,1,1,1,1};
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getApplicationContext(), android.R.layout.simple_spinner_dropdown_item, items);
        dropDown.setAdapter(adapter);

        // The 8 only sets the starting capacity; the eight empty lists are then added one by one.
        upDeckCard = new ArrayList<>(8);

        upDeckCard.add(new ArrayList<>());

        trumpImage = findViewById(R.id.trumpImage);

        upDeckCard.add(new ArrayList<>());
        upDeckCard.add(new ArrayList<>());
        upDeckCard.add(new ArrayList<>());
        upDeckCard.add(new ArrayList<>());
        upDeckCard.add(new ArrayList<>());
        upDeckCard.add(new ArrayList<>());
        upDeckCard.add(new ArrayList<>());

        upCardImage = new HashMap<>();
        downCardImage = new HashMap<>();

        posSel = new ArrayList<>();

        // All eight positions start unselected and at normal scale.
        isCardClicked = new ArrayList<>();
            isCardClicked.add(-1);
            isCardClicked.add(-1);
            isCardClicked.add(-1);
            isCardClicked.add(-1);
            isCardClicked.add(-1);
            isCardClicked.add(-1);
            isCardClicked.add(-1);
            isCardClicked.add(-1);

        // Keep and Go appear only after cardStackClicked shows a drawn card.
        keepButton.setVisibility(View.INVISIBLE);
        goButton.setVisibility(View.INVISIBLE);

        card1 = findViewById(R.id.card1);
        card2 = findViewById(R.id.card2);
        card3 = findViewById(R.id.card3);
        card4 = findViewById(R.id.card4);
        card5 = findViewById(R.id.card5);
        card6 = findViewById(R.id.card6);
        card7 = findViewById(R.id.card7);
        card8 = findViewById(R.id.card8);

        card1.setEnabled(false);
        card2.setEnabled(false);
        card3.setEnabled(false);
        card4.setEnabled(false);
        card5.setEnabled(false);
        card6.setEnabled(false);
        card7.setEnabled(false);
        card8.setEnabled(false);

        ImageView upCard1 = findViewById(R.id.upCard1);
        ImageView upCard2 = findViewById(R.id.upCard2);
        ImageView upCard3 = findViewById(R.id.upCard3);
        ImageView upCard4 = findViewById(R.id.upCard4);
        ImageView upCard5 = findViewById(R.id.upCard5);
        ImageView upCard6 = findViewById(R.id.upCard6);
        ImageView upCard7 = findViewById(R.id.upCard7);
        ImageView upCard8 = findViewById(R.id.upCard8);

        upCardImage.put(0, upCard1);
        upCardImage.put(1, upCard2);
        upCardImage.put(2, upCard3);
        upCardImage.put(3, upCard4);
        upCardImage.put(4, upCard5);
        upCardImage.put(5, upCard6);
        upCardImage.put(6, upCard7);
        upCardImage.put(7, upCard8);

        downCardImage.put(0, card1);
        downCardImage.put(1, card2);
        downCardImage.put(2, card3);
        downCardImage.put(3, card4);
        downCardImage.put(4, card5);
        downCardImage.put(5, card6);
        downCardImage.put(6, card7);
        downCardImage.put(7, card8);

        openCards = new ArrayList<>();

        // Each group of thirteen shares a thousands digit. value % 1000, from 1 to 13, is the rank
        // the set checks compare, and consecutive values inside a group are what the run checks
        // look for.
        cards = new ArrayList<>();
        cards.add(1001);
        cards.add(1002);
        cards.add(1003);
        cards.add(1004);
        cards.add(1005);
        cards.add(1006);
        cards.add(1007);
        cards.add(1008);
        cards.add(1009);
        cards.add(1010);
        cards.add(1011);
        cards.add(1012);
        cards.add(1013);

        cards.add(2001);
        cards.add(2002);
        cards.add(2003);
        cards.add(2004);
        cards.add(2005);
        cards.add(2006);
        cards.add(2007);
        cards.add(2008);
        cards.add(2009);
        cards.add(2010);
        cards.add(2011);
        cards.add(2012);
        cards.add(2013);

        cards.add(3001);
        cards.add(3002);
        cards.add(3003);
        cards.add(3004);
        cards.add(3005);
        cards.add(3006);
        cards.add(3007);
        cards.add(3008);
        cards.add(3009);
        cards.add(3010);
        cards.add(3011);
        cards.add(3012);
        cards.add(3013);

        cards.add(4001);
        cards.add(4002);
        cards.add(4003);
        cards.add(4004);
        cards.add(4005);
        cards.add(4006);
        cards.add(4007);
        cards.add(4008);
        cards.add(4009);
        cards.add(4010);
        cards.add(4011);
        cards.add(4012);
        cards.add(4013);

        // Shuffled once; slots 0 to 7 become the row, belowCard copies their values and the views
        // show them.
        Collections.shuffle(cards);
        belowCard = new int[]{cards.get(0), cards.get(1), cards.get(2), cards.get(3), cards.get(4), cards.get(5), cards.get(6), cards.get(7)};

        assignImage(cards.get(0), card1);
        assignImage(cards.get(1), card2);
        assignImage(cards.get(2), card3);
        assignImage(cards.get(3), card4);
        assignImage(cards.get(4), card5);
        assignImage(cards.get(5), card6);
        assignImage(cards.get(6), card7);
        assignImage(cards.get(7), card8);
    }

    private void saveIfHighScore() {

        // Store the score only if it beats the saved high score
        if ( prefs.getInt("FishScore", 0) < score) {
            // apply writes the edit in the background without waiting for the write to finish.
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt("FishScore", score);
            editor.apply();
        }
    }
}
