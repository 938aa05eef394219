/*
 * Runs a timed single-player card game in which the player fills a row of four open and a row of
 * four hidden cards, scored by how close their rank total is to 45. onCreate builds, shuffles and
 * deals from a 40-card deck of integer codes. startNP starts an 80-second CountDownTimer that
 * deals a fresh hand of four every 8 seconds. cardClickNP, viewButtonNP, keepButtonNP and
 * nextButtonNP move one chosen card through select, optional view, then keep or skip. restart
 * scores the round, saves a best score and resets shared arrays and counters, either when both
 * rows hold four cards or when the timer ends.
 */
package com.veldaTro.singleplayercardgames;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.Collections;

public class NumberPlumber extends AppCompatActivity {
    ImageView deck1,deck2,deck3,deck4;
    ImageView open1,open2,open3,open4;
    ImageView closed1,closed2,closed3,closed4;
    /**
     * Card codes placed in the hidden row, in fill order; a slot never filled holds 0.
     */
    int[] closedCardValue;
    /**
     * Card codes placed in the open row, in fill order; a slot never filled holds 0.
     */
    int[] openCardValue;
    /**
     * Number of cards kept unviewed this round; it picks the next hidden-row slot, and the round
     * ends early once both counters reach 4.
     */
    int closedCounter = 0;
    int openCounter = 0;
    /**
     * Sum of kept card ranks (code % 1000) this round; it is cleared only by the result dialog's
     * OK, so restart can still score it.
     */
    int totalSum = 0;
    /**
     * One flag per deal slot, 1 once the card there has been shown face up; keepButtonNP reads it
     * to choose the open or hidden row.
     */
    int[] isViewed;
    /** One flag per deal slot: 1 once its card is kept, until the next hand. */
    int[] isKept;
    Button startButton,keepButton,viewButton,nextButton;
    SharedPreferences prefs;
    /**
     * 1 while a viewed card waits to be kept or skipped; set by viewButtonNP and cleared by an
     * open-row keep, by nextButtonNP and by restart.
     */
    int isView = 0;
    int scoreNP;
    /**
     * True from the first timer tick until onFinish; the exit paths cancel cdTime only when it is
     * set.
     */
    boolean isRunning = false;
    /**
     * The round's timer, created anew by each startNP and null before the first start.
     */
    CountDownTimer cdTime;
    /** Releases a ping's player once it has played. */
    MediaPlayer.OnCompletionListener releaseWhenDone = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mp) {
            mp.release();
        }
    };
    TextView timeText;
    /**
     * Deal slot picked by the last card click, 1 to 4, taken from the view's tag.
     */
    int whichCard;
    /**
     * Ends a round: reveals the hidden row, scores totalSum, saves a best score and shows a result
     * dialog whose OK brings back the start button. It also clears the per-round state, reshuffles
     * and deals a first hand from index 0, so the next startNP begins fresh.
     */
    public void restart()
    {
        keepButton.setEnabled(false);
        viewButton.setEnabled(false);
        nextButton.setEnabled(false);
        openCounter = 0;
        closedCounter = 0;
        isView = 0;
        counter = 0;
        card4  = new int[4];
        isViewed = new int[4];
        isKept = new int[4];
        // Reshuffled before counter 0 is dealt below, so each round starts from a new order.
        Collections.shuffle(cards);
        // The hidden cards are shown face up here, before closedCardValue is replaced below; the
        // other order would reveal nothing. An empty slot holds 0, which matches no case in
        // assignImage and keeps its current image.
        try{assignImage(closedCardValue[0],closed1);}
        catch (Exception e) {e.printStackTrace();}
        try{assignImage(closedCardValue[1],closed2);}
        catch (Exception e) {e.printStackTrace();}
        try{assignImage(closedCardValue[2],closed3);}
        catch (Exception e) {e.printStackTrace();}
        try{assignImage(closedCardValue[3],closed4);}
        catch (Exception e) {e.printStackTrace();}
        closedCardValue = new int[4];
        openCardValue = new int[4];
        // Deal slots stay disabled until startNP enables them.
        deck1.setEnabled(false);
        deck2.setEnabled(false);
        deck3.setEnabled(false);
        deck4.setEnabled(false);
        card4[0] = cards.get(counter);
        card4[1] = cards.get(counter + 1);
        card4[2] = cards.get(counter + 2);
        card4[3] = cards.get(counter + 3);
        counter += 4;
        scoreNP = 0;
        // Bands: exactly 45 gives 100, 43 to 47 gives 80, 36 to 54 gives 60, 21 to 79 gives 20,
        // anything else 0. For example a sum of 50 misses the first two bands and lands in 36 to
        // 54 for 60; a sum of 20 scores 0.
        if(totalSum == 45){scoreNP = 100;}
        else if(totalSum > 42 && totalSum < 48){scoreNP = 80;}
        else if(totalSum > 35 && totalSum < 55){scoreNP = 60;}
        else if(totalSum > 20 && totalSum < 80){scoreNP = 20;}
        String resultText = "Total Sum: " + totalSum + "\r\nYour Score: " + scoreNP;
        Log.i("Message","Achi");
        // Must run after scoreNP is set above, since it compares that value with the stored best.
        saveIfHighScore();
        AlertDialog.Builder builder = new AlertDialog.Builder(NumberPlumber.this);
        // Not cancelable, so OK is the only way out, and that is where totalSum is cleared and the
        // start button returns.
        builder.setMessage(resultText).setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                startButton.setVisibility(View.VISIBLE);
                totalSum = 0;

            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }
    /**
     * Handles a tap on a deal slot whose tag must be "1" to "4". The other three slots are dimmed
     * to 0.3 alpha and disabled, the card's code is copied into cardValue for the view, keep and
     * next handlers, and those buttons are enabled. The tapped slot itself stays enabled.
     */
    public void cardClickNP(View view)
    {
        String cardSt  = view.getTag().toString();
        whichCard = Integer.parseInt(cardSt);
        switch (whichCard)
        {
            case 1: deck2.setAlpha(0.3f); deck3.setAlpha(0.3f); deck4.setAlpha(0.3f); deck2.setEnabled(false); deck3.setEnabled(false); deck4.setEnabled(false);break;
            case 2: deck1.setAlpha(0.3f); deck3.setAlpha(0.3f); deck4.setAlpha(0.3f); deck1.setEnabled(false); deck3.setEnabled(false); deck4.setEnabled(false);break;
            case 3: deck2.setAlpha(0.3f); deck1.setAlpha(0.3f); deck4.setAlpha(0.3f); deck2.setEnabled(false); deck1.setEnabled(false); deck4.setEnabled(false);break;
            case 4: deck2.setAlpha(0.3f); deck3.setAlpha(0.3f); deck1.setAlpha(0.3f); deck2.setEnabled(false); deck3.setEnabled(false); deck1.setEnabled(false);break;
        }
        // whichCard is 1-based while card4 is 0-based.
        cardValue = card4[whichCard-1];
        keepButton.setEnabled(true);
        viewButton.setEnabled(true);
        nextButton.setEnabled(true);
    }

    /**
     * Shows the selected card face up in its slot and flags that slot as viewed, so keeping it
     * sends it to the open row. Every slot is disabled so only keep or next can follow, and the
     * view button is disabled against a second reveal.
     */
    public void viewButtonNP(View view)
    {
        isView = 1;
        deck1.setEnabled(false);
        deck2.setEnabled(false);
        deck3.setEnabled(false);
        deck4.setEnabled(false);
        viewButton.setEnabled(false);
        switch (whichCard)
        {
            case 1: assignImage(cardValue,deck1); isViewed[0] = 1;break;
            case 2: assignImage(cardValue,deck2); isViewed[1] = 1;break;
            case 3: assignImage(cardValue,deck3); isViewed[2] = 1;break;
            case 4: assignImage(cardValue,deck4); isViewed[3] = 1;break;
        }
    }

    /**
     * Keeps the selected card: it goes to the open row if its slot was viewed, otherwise to the
     * hidden row, and its rank is added to totalSum. The slot is marked kept so later next or keep
     * presses do not re-enable it until the timer deals a new hand.
     */
    public void keepButtonNP(View view)
    {
        int wasViewed = 0;
        switch (whichCard)
        {
            // The kept card returns to its back image and stays disabled for the rest of this
            // deal, while the others that are not kept yet are released.
            case 1: deck1.setImageResource(R.drawable.back1);deck1.setEnabled(false);
                deck2.setAlpha(1.0f); deck3.setAlpha(1.0f);deck4.setAlpha(1.0f);
                deck2.setEnabled(isKept[1] == 0); deck3.setEnabled(isKept[2] == 0);deck4.setEnabled(isKept[3] == 0);
                wasViewed = isViewed[0];break;
            case 2: deck2.setImageResource(R.drawable.back1);deck2.setEnabled(false);
                deck1.setAlpha(1.0f);deck3.setAlpha(1.0f);deck4.setAlpha(1.0f);
                deck1.setEnabled(isKept[0] == 0);deck3.setEnabled(isKept[2] == 0);deck4.setEnabled(isKept[3] == 0);
                wasViewed = isViewed[1];break;
            case 3: deck3.setImageResource(R.drawable.back1);deck3.setEnabled(false);
                deck2.setAlpha(1.0f);deck1.setAlpha(1.0f);deck4.setAlpha(1.0f);
                deck2.setEnabled(isKept[1] == 0);deck1.setEnabled(isKept[0] == 0);deck4.setEnabled(isKept[3] == 0);
                wasViewed = isViewed[2];break;
            case 4: deck4.setImageResource(R.drawable.back1);deck4.setEnabled(false);
                deck2.setAlpha(1.0f);deck3.setAlpha(1.0f);deck1.setAlpha(1.0f);
                deck2.setEnabled(isKept[1] == 0);deck3.setEnabled(isKept[2] == 0);deck1.setEnabled(isKept[0] == 0);
                wasViewed = isViewed[3];break;
        }
        isKept[whichCard-1] = 1;
        // wasViewed comes from the chosen slot's isViewed flag, which only viewButtonNP sets for
        // this hand.
        if(wasViewed == 1)
        {
            // openCounter picks the next open slot: the third viewed keep makes it 3 and fills
            // open3 and openCardValue[2]. code % 1000 strips the suit thousands, so 3007 adds 7.
            openCounter++;
            switch (openCounter)
            {
                case 1: assignImage(cardValue,open1);openCardValue[0]=cardValue; totalSum += openCardValue[0]%1000; isView = 0;break;
                case 2: assignImage(cardValue,open2);openCardValue[1]=cardValue; totalSum += openCardValue[1]%1000; isView = 0;break;
                case 3: assignImage(cardValue,open3);openCardValue[2]=cardValue; totalSum += openCardValue[2]%1000; isView = 0;break;
                case 4: assignImage(cardValue,open4);openCardValue[3]=cardValue; totalSum += openCardValue[3]%1000; isView = 0;break;
            }
            // A fifth viewed keep pushes openCounter to 5, which matches no case above, so the
            // card is neither placed nor added to totalSum; only this toast appears.
            if(openCounter > 4)
            {
                Toast.makeText(this,"You Have Already Selected 4 Open cards",Toast.LENGTH_SHORT).show();
            }
        }
        else
        {
            // Hidden-row cards show the back_d image instead of their face, but their codes and
            // ranks still count; the same overflow rule as the open row applies past four.
            closedCounter++;
            switch (closedCounter)
            {
                case 1: closed1.setImageResource(R.drawable.back_d);closedCardValue[0]=cardValue; totalSum += closedCardValue[0]%1000;break;
                case 2: closed2.setImageResource(R.drawable.back_d);closedCardValue[1]=cardValue; totalSum += closedCardValue[1]%1000;break;
                case 3: closed3.setImageResource(R.drawable.back_d);closedCardValue[2]=cardValue; totalSum += closedCardValue[2]%1000;break;
                case 4: closed4.setImageResource(R.drawable.back_d);closedCardValue[3]=cardValue; totalSum += closedCardValue[3]%1000;break;
            }
            if(closedCounter > 4)
            {
                Toast.makeText(this,"You Have Already Selected 4 Closed cards",Toast.LENGTH_SHORT).show();
            }
        }
        // All three action buttons stay off until the next card click.
        nextButton.setEnabled(false);
        keepButton.setEnabled(false);
        viewButton.setEnabled(false);
        // Both rows are full only when each counter reaches 4; the round then ends early with a
        // ping, and the timer is cancelled so onFinish does not call restart again.
        if(openCounter > 3 && closedCounter > 3)
        {
            MediaPlayer mp = MediaPlayer.create(getApplicationContext(),R.raw.ping);
            mp.setOnCompletionListener(releaseWhenDone);
            mp.start();
            restart();
            cdTime.cancel(); }
    }

    /**
     * Skips the selected card: the other slots return to full alpha, those not yet kept are
     * enabled again, and the three action buttons are disabled. A viewed card keeps its face and
     * its slot stays disabled, since viewButtonNP disabled every slot; an unviewed skip leaves the
     * slot enabled.
     */
    public void nextButtonNP(View view)
    {
        switch (whichCard)
        {
            // A card kept earlier in this deal stays disabled.
            case 1: deck2.setAlpha(1.0f); deck3.setAlpha(1.0f); deck4.setAlpha(1.0f); deck2.setEnabled(isKept[1] == 0); deck3.setEnabled(isKept[2] == 0); deck4.setEnabled(isKept[3] == 0);break;
            case 2: deck1.setAlpha(1.0f); deck3.setAlpha(1.0f); deck4.setAlpha(1.0f); deck1.setEnabled(isKept[0] == 0); deck3.setEnabled(isKept[2] == 0); deck4.setEnabled(isKept[3] == 0); break;
            case 3: deck2.setAlpha(1.0f); deck1.setAlpha(1.0f); deck4.setAlpha(1.0f); deck2.setEnabled(isKept[1] == 0); deck1.setEnabled(isKept[0] == 0); deck4.setEnabled(isKept[3] == 0); break;
            case 4: deck2.setAlpha(1.0f); deck3.setAlpha(1.0f); deck1.setAlpha(1.0f); deck2.setEnabled(isKept[1] == 0); deck3.setEnabled(isKept[2] == 0); deck1.setEnabled(isKept[0] == 0); break;
        }
        if(isView == 1)   isView  = 0;
        nextButton.setEnabled(false);
        keepButton.setEnabled(false);
        viewButton.setEnabled(false);
    }

    /**
     * Starts a round: hides the start button, enables the four deal slots, turns both rows and the
     * deal row back to the card back, and starts a new 80-second timer.
     */
    public void startNP(View view)
    {
        startButton.setVisibility(View.INVISIBLE);
        deck1.setEnabled(true);
        deck2.setEnabled(true);
        deck3.setEnabled(true);
        deck4.setEnabled(true);
        open1.setImageResource(R.drawable.back1);
        open2.setImageResource(R.drawable.back1);
        open3.setImageResource(R.drawable.back1);
        open4.setImageResource(R.drawable.back1);
        closed1.setImageResource(R.drawable.back1);
        closed2.setImageResource(R.drawable.back1);
        closed3.setImageResource(R.drawable.back1);
        closed4.setImageResource(R.drawable.back1);
        // The deal row may still show a face or dimming from the last round.
        deck1.setImageResource(R.drawable.back1); deck1.setAlpha(1.0f);
        deck2.setImageResource(R.drawable.back1); deck2.setAlpha(1.0f);
        deck3.setImageResource(R.drawable.back1); deck3.setAlpha(1.0f);
        deck4.setImageResource(R.drawable.back1); deck4.setAlpha(1.0f);

        // 80000 ms in all with a tick each 1000 ms; each tick shows the whole seconds left out of
        // 80.
        cdTime = new CountDownTimer(80000, 1000){
            @Override
            public void onTick(long millisUntilFinished) {
                String timeString = millisUntilFinished/1000 + "/80";
                timeText.setText(timeString);
                isRunning = true;
                // tik is whole seconds left, truncated, so 80 - tik is seconds elapsed: tik 72
                // gives 8, 8 % 8 is 0 and a hand is dealt; tik 75 gives 5 and nothing happens.
                int tik = (int) (millisUntilFinished/1000);
                // Every 8 seconds a fresh set of four cards is dealt
                if(((80-tik) % 8) == 0)
                {
                    // isViewed and isKept are per deck slot, so they must be cleared with each new
                    // hand, or a fresh unseen card in that slot would be kept as viewed.
                    isViewed[0] = 0;
                    isViewed[1] = 0;
                    isViewed[2] = 0;
                    isViewed[3] = 0;
                    isKept = new int[4];
                    deck1.setEnabled(true);
                    deck2.setEnabled(true);
                    deck3.setEnabled(true);
                    deck4.setEnabled(true);
                    // The new hand replaces any card not yet kept, taken from counter onward.
                    card4[0] = cards.get(counter);
                    card4[1] = cards.get(counter + 1);
                    card4[2] = cards.get(counter + 2);
                    card4[3] = cards.get(counter + 3);
                    counter += 4;
                    // counter grows by 4 and reaches 40 after ten hands, so it wraps to the start
                    // of the same order; 40 divides evenly into hands of 4, which keeps counter +
                    // 3 inside the list.
                    if(counter == 40){counter = 0;}
                    deck1.setImageResource(R.drawable.back1);
                    deck2.setImageResource(R.drawable.back1);
                    deck3.setImageResource(R.drawable.back1);
                    deck4.setImageResource(R.drawable.back1);
                    keepButton.setEnabled(false);
                    viewButton.setEnabled(false);
                    nextButton.setEnabled(false);
                    deck1.setAlpha(1.0f);
                    deck2.setAlpha(1.0f);
                    deck3.setAlpha(1.0f);
                    deck4.setAlpha(1.0f);
                    // A 500 ms vibration marks each new hand; API 26 and up take a
                    // VibrationEffect, older versions the plain duration overload.
                    Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                        vibrator.vibrate(VibrationEffect.createOneShot(500, VibrationEffect.DEFAULT_AMPLITUDE));
                    else
                        vibrator.vibrate(500);
                }
            }

            @Override
            public void onFinish() {
                // When time runs out the round ends with however many cards were kept; unfilled
                // row slots add nothing to totalSum.
                MediaPlayer mp = MediaPlayer.create(getApplicationContext(),R.raw.ping);
                mp.setOnCompletionListener(releaseWhenDone);
                mp.start();
                Log.i("Done","Were Done");
                // Cleared before restart so later exit paths skip cancelling a finished timer.
                isRunning = false;
                restart();
            }
        };
        cdTime.start();
    }


    /**
     * Deck of 40 card codes: the thousands digit is the suit group 1 to 4 and the rest the rank 1
     * to 10, so 2005 is rank 5 of group 2.
     */
    ArrayList<Integer> cards;
    /**
     * Index of the next card to deal from cards; it starts at 0, steps by 4 and resets to 0, so it
     * stays a multiple of 4.
     */
    int counter;
    /**
     * The four card codes currently in the deal slots, index = slot - 1.
     */
    int[] card4;
    /**
     * Code of the selected card, set by cardClickNP and read by the view and keep handlers.
     */
    int cardValue;
    /**
     * Writes scoreNP under key NPScore only when it beats the saved value; a missing key reads as
     * 0, so a round scoring 0 never writes. apply commits in the background without blocking the
     * UI thread.
     */
    private void saveIfHighScore() {
        int currentHighScore = prefs.getInt("NPScore", 0);
        if (currentHighScore < scoreNP){
            SharedPreferences.Editor edit = prefs.edit();
            edit.putInt("NPScore", scoreNP);
            edit.apply();
        }
    }

    /**
     * Replaces the default back action with a confirm dialog; on yes the timer is cancelled if
     * running and MainActivity is started, on no nothing changes.
     */
    @Override
    public void onBackPressed() {
        new AlertDialog.Builder(NumberPlumber.this).setTitle("Go To Main Menu").setMessage("Are You Sure to Leave The Game?").setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(getApplicationContext(),MainActivity.class);
                if(isRunning)   cdTime.cancel();
                startActivity(intent);
            }
        }).setNegativeButton(android.R.string.no, null).setIcon(android.R.drawable.ic_dialog_alert).show();
    }

    /** The round's timer ends with the screen, so it ticks, vibrates and deals no more. */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // isRunning also guards against cdTime still being null when no round was started.
        if(isRunning)   cdTime.cancel();
    }

    /**
     * Binds views, creates the per-slot flag arrays and the preferences handle, keeps the deal
     * slots disabled until startNP, then builds, shuffles and deals the first hand.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_number_plumber);
        setTitle("Number Plumber");
        counter = 0;
        card4 = new int[4];
        isViewed = new int[4];
        isViewed[0] = 0;
        isViewed[1] = 0;
        isViewed[2] = 0;
        isViewed[3] = 0;
        isKept = new int[4];
        // The same "game" preferences file holds the NPScore best used by saveIfHighScore.
        prefs = this.getSharedPreferences("game",MODE_PRIVATE);
        deck1 = findViewById(R.id.dealCard1);
        deck2 = findViewById(R.id.dealCard2);
        deck3 = findViewById(R.id.dealCard3);
        deck4 = findViewById(R.id.dealcard4);
        deck1.setEnabled(false);
        deck2.setEnabled(false);
        deck3.setEnabled(false);
        deck4.setEnabled(false);
        open1 = findViewById(R.id.openCard1);
        open2 = findViewById(R.id.openCard2);
        open3 = findViewById(R.id.openCard3);
        open4 = findViewById(R.id.openCard4);
        closed1 = findViewById(R.id.hideCard1);
        closed2 = findViewById(R.id.hideCard2);
        closed3 = findViewById(R.id.hideCard3);
        closed4 = findViewById(R.id.hideCard4);
        timeText = findViewById(R.id.Time);
        startButton = findViewById(R.id.startButton);
        keepButton = findViewById(R.id.keepButton);
        viewButton = findViewById(R.id.viewButton);
        nextButton = findViewById(R.id.nextButton);
        closedCardValue = new int[4];
        openCardValue = new int[4];
        cards = new ArrayList<Integer>();
        // Ranks run 1 to 10 only, so eight kept cards total at most 80.
        cards.add(1001);cards.add(1002);cards.add(1003);cards.add(1004);cards.add(1005);cards.add(1006);cards.add(1007);cards.add(1008);cards.add(1009);cards.add(1010);
        cards.add(2001);cards.add(2002);cards.add(2003);cards.add(2004);cards.add(2005);cards.add(2006);cards.add(2007);cards.add(2008);cards.add(2009);cards.add(2010);
        cards.add(3001);cards.add(3002);cards.add(3003);cards.add(3004);cards.add(3005);cards.add(3006);cards.add(3007);cards.add(3008);cards.add(3009);cards.add(3010);
        cards.add(4001);cards.add(4002);cards.add(4003);cards.add(4004);cards.add(4005);cards.add(4006);cards.add(4007);cards.add(4008);cards.add(4009);cards.add(4010);
        Collections.shuffle(cards);
        card4[0] = cards.get(counter);
        card4[1] = cards.get(counter + 1);
        card4[2] = cards.get(counter + 2);
        card4[3] = cards.get(counter + 3);
        counter += 4;
    }
    /**
     * Sets cardIV to the face image for a card code: the thousands digit picks the suit image set
     * and the low digits the rank. A code with no case, such as the 0 in an unfilled row slot,
     * leaves the image as it is.
     */
    public void assignImage(int cardValue,ImageView cardIV)
    {
        switch (cardValue)
        {
            case 1001: cardIV.setImageResource(R.drawable.ca);break;
            case 1002: cardIV.setImageResource(R.drawable.c2);break;
            case 1003: cardIV.setImageResource(R.drawable.c3);break;
            case 1004: cardIV.setImageResource(R.drawable.c4);break;
            case 1005: cardIV.setImageResource(R.drawable.c5);break;
            case 1006: cardIV.setImageResource(R.drawable.c6);break;
            case 1007: cardIV.setImageResource(R.drawable.c7);break;
            case 1008: cardIV.setImageResource(R.drawable.c8);break;
            case 1009: cardIV.setImageResource(R.drawable.c9);break;
            case 1010: cardIV.setImageResource(R.drawable.c10);break;
            case 1011: cardIV.setImageResource(R.drawable.cj);break;
            case 1012: cardIV.setImageResource(R.drawable.cq);break;
            case 1013: cardIV.setImageResource(R.drawable.ck);break;
            case 2001: cardIV.setImageResource(R.drawable.da);break;
            case 2002: cardIV.setImageResource(R.drawable.d2);break;
            case 2003: cardIV.setImageResource(R.drawable.d3);break;
            case 2004: cardIV.setImageResource(R.drawable.d4);break;
            case 2005: cardIV.setImageResource(R.drawable.d5);break;
            case 2006: cardIV.setImageResource(R.drawable.d6);break;
            case 2007: cardIV.setImageResource(R.drawable.d7);break;
            case 2008: cardIV.setImageResource(R.drawable.d8);break;
            case 2009: cardIV.setImageResource(R.drawable.d9);break;
            case 2010: cardIV.setImageResource(R.drawable.d10);break;
            case 2011: cardIV.setImageResource(R.drawable.dj);break;
            case 2012: cardIV.setImageResource(R.drawable.dq);break;
            case 2013: cardIV.setImageResource(R.drawable.dk);break;
            case 3001: cardIV.setImageResource(R.drawable.ha);break;
            case 3002: cardIV.setImageResource(R.drawable.h2);break;
            case 3003: cardIV.setImageResource(R.drawable.h3);break;
            case 3004: cardIV.setImageResource(R.drawable.h4);break;
            case 3005: cardIV.setImageResource(R.drawable.h5);break;
            case 3006: cardIV.setImageResource(R.drawable.h6);break;
            case 3007: cardIV.setImageResource(R.drawable.h7);break;
            case 3008: cardIV.setImageResource(R.drawable.h8);break;
            case 3009: cardIV.setImageResource(R.drawable.h9);break;
            case 3010: cardIV.setImageResource(R.drawable.h10);break;
            case 3011: cardIV.setImageResource(R.drawable.hj);break;
            case 3012: cardIV.setImageResource(R.drawable.hq);break;
            case 3013: cardIV.setImageResource(R.drawable.hk);break;
            case 4001: cardIV.setImageResource(R.drawable.spa);break;
            case 4002: cardIV.setImageResource(R.drawable.sp2);break;
            case 4003: cardIV.setImageResource(R.drawable.sp3);break;
            case 4004: cardIV.setImageResource(R.drawable.sp4);break;
            case 4005: cardIV.setImageResource(R.drawable.sp5);break;
            case 4006: cardIV.setImageResource(R.drawable.sp6);break;
            case 4007: cardIV.setImageResource(R.drawable.sp7);break;
            case 4008: cardIV.setImageResource(R.drawable.sp8);break;
            case 4009: cardIV.setImageResource(R.drawable.sp9);break;
            case 4010: cardIV.setImageResource(R.drawable.sp10);break;
            case 4011: cardIV.setImageResource(R.drawable.spj);break;
            case 4012: cardIV.setImageResource(R.drawable.spq);break;
            case 4013: cardIV.setImageResource(R.drawable.spk);break;
        }
    }
    /**
     * Inflates the main menu whose Rule, Score and gotoMenu items are handled in
     * onOptionsItemSelected.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.main_menu, menu);
        return super.onCreateOptionsMenu(menu);

    }

    /**
     * Each of the three items asks for confirmation before leaving; on yes the running timer is
     * cancelled so it stops dealing and vibrating, and the target activity is started. The method
     * returns true for every item, matched or not.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        super.onOptionsItemSelected( item);
        int itemId = item.getItemId();
        if(itemId == R.id.Rule)
        {
            new AlertDialog.Builder(NumberPlumber.this).setTitle("Go To Rules").setMessage("Are You Sure to Leave The Game?").setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    Intent intent = new Intent(getApplicationContext(), RuleActivity.class);
                    startActivity(intent);
                    if(isRunning)   cdTime.cancel();
                }
            }).setNegativeButton(android.R.string.no, null).setIcon(android.R.drawable.ic_dialog_alert).show();
        }
        else if(itemId == R.id.Score)
        {
            new AlertDialog.Builder(NumberPlumber.this).setTitle("Go To Scores").setMessage("Are You Sure to Leave The Game?").setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    Intent intent = new Intent(getApplicationContext(), ScoreActivity.class);
                    if(isRunning)   cdTime.cancel();
                    startActivity(intent);
                }
            }).setNegativeButton(android.R.string.no, null).setIcon(android.R.drawable.ic_dialog_alert).show();    }
        else if(itemId == R.id.gotoMenu)
        {
            new AlertDialog.Builder(NumberPlumber.this).setTitle("Go To Main Menu").setMessage("Are You Sure to Leave The Game?").setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                    if(isRunning)   cdTime.cancel();
                    startActivity(intent);
                }
            }).setNegativeButton(android.R.string.no, null).setIcon(android.R.drawable.ic_dialog_alert).show();
        }
        return true;
    }
}
