/*
 * Runs a puzzle where nine cards from a shuffled 52-card deck lie face down in a 3x3 grid, and the
 * player tries to guess each row and column total of card ranks within 25 attempts. Each card is
 * an int of the form suit group times 1000 plus rank, so value%1000 gives the rank used in sums
 * and value/1000 gives the group. onCreate builds the deck, deals the grid and precomputes
 * trueRowSum and trueColSum; the spinner choice sets truth, which guessCheck compares against.
 * UpCardClick followed by cardClick lets the player spend an attempt to reveal one grid card of a
 * chosen group. Both paths share attempt and counter and ask isGameOn afterwards; at game end a
 * dialog whose OK runs restart deals a new grid, and the best score is kept in SharedPreferences.
 */
package com.veldaTro.singleplayercardgames;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Acts as its own spinner listener, so onItemSelected and onNothingSelected receive the R1 to C3
 * selections registered in onCreate.
 */
public class cardoku extends AppCompatActivity implements AdapterView.OnItemSelectedListener {

    //variable declaration
    ImageView card01,card02,card00,card10,card11,card12,card20,card21,card22,upCard1,upCard2,upCard3,upCard4;
    Button guessButton;
    EditText guess;
    /**
     * Label of the line currently chosen in the spinner, one of R1, R2, R3, C1, C2, C3; guessCheck
     * switches on it to decide which flag and text view to update.
     */
    String item;
    TextView rowSum1,rowSum2,rowSum3,colSum1,colSum2,colSum3,attemptTextView,scoreText;
    /**
     * The full 52-value deck; restart reshuffles this same list and deals its first nine entries
     * again.
     */
    ArrayList<Integer> cards;
    /**
     * The dealt grid indexed [row][column]; cardClick reads it using the two digits of a grid
     * view's tag.
     */
    int[][] matCard;
    /**
     * trueRowSum[i] and trueColSum[i] hold the rank totals of row i and column i; counter holds
     * six flags, indexes 0 to 2 for rows and 3 to 5 for columns, where 1 means not yet guessed
     * correctly, so sum(counter) counts unsolved lines.
     */
    int[] trueRowSum,trueColSum,upCards,counter;
    /**
     * attempt counts guesses and card reveals together against the limit of 25; cardSelect holds
     * the value of the chosen face-up card; truth is the expected sum for the line picked in the
     * spinner; score accumulates points for the current game.
     */
    int attempt,cardSelect=0,truth,score;
    /**
     * Tag of the last face-up card clicked, read again by cardClick to undo the dimming that
     * UpCardClick applied.
     */
    String upTag;
    Spinner dropDown;
    ArrayAdapter<String> adapter;

    /**
     * Opened in onCreate on the private file "game"; the best score is stored under the key
     * CDKScore.
     */
    SharedPreferences prefs;

    // inflates the menu in the activity
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.main_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    //handles what happens when menu item is clicked
    @Override
    public boolean onOptionsItemSelected(@NonNull final MenuItem item) {
        // Each of the three entries asks for confirmation first; choosing no dismisses the dialog
        // and keeps the game, choosing yes starts the target activity without finishing this one.
        super.onOptionsItemSelected(item);
        switch (item.getItemId()) {
            case R.id.Rule:
                new AlertDialog.Builder(this)
                        .setTitle("Go To Rules")
                        .setMessage("Are You Sure to Leave The Game?")


                        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {


                            public void onClick(DialogInterface dialog, int which) {
                                Intent gotoRules = new Intent(getApplicationContext(),RuleActivity.class);
                                startActivity(gotoRules);
                            }
                        })
                        .setNegativeButton(android.R.string.no, null)
                        .setIcon(android.R.drawable.ic_dialog_alert)
                        .show();
                break;

            case R.id.Score:
                new AlertDialog.Builder(this)
                        .setTitle("Go To Scores")
                        .setMessage("Are You Sure to Leave The Game?")


                        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {


                            public void onClick(DialogInterface dialog, int which) {
                                Intent gotoScores = new Intent(getApplicationContext(),ScoreActivity.class);
                                startActivity(gotoScores);
                            }
                        })
                        .setNegativeButton(android.R.string.no, null)
                        .setIcon(android.R.drawable.ic_dialog_alert)
                        .show();

                break;

            case R.id.gotoMenu:
                new AlertDialog.Builder(this)
                        .setTitle("Go To Main Menu")
                        .setMessage("Are You Sure to Leave The Game?")


                        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {


                            public void onClick(DialogInterface dialog, int which) {
                                Intent gotoMenu = new Intent(getApplicationContext(),MainActivity.class);
                                startActivity(gotoMenu);
                            }
                        })
                        .setNegativeButton(android.R.string.no, null)
                        .setIcon(android.R.drawable.ic_dialog_alert)
                        .show();

                break;
        }
        // Returns true for any item id, including ids that match none of the cases.
        return true;
    }

    //restarts the game
    public void restart()
    {
//re-initializing variables

        Collections.shuffle(cards);
        // Deals the first nine entries of the reshuffled deck in row-major order, so
        // cards.get(3*r+c) goes to matCard[r][c].
        matCard = new int[3][3];
        matCard[0][0]=cards.get(0);
        matCard[0][1]=cards.get(1);
        matCard[0][2]=cards.get(2);
        matCard[1][0]=cards.get(3);
        matCard[1][1]=cards.get(4);
        matCard[1][2]=cards.get(5);
        matCard[2][0]=cards.get(6);
        matCard[2][1]=cards.get(7);
        matCard[2][2]=cards.get(8);
        trueRowSum= new int[3];
        trueColSum= new int[3];
        for(int i=0;i<3;i++){
            // Same rank-only sums as in onCreate, recomputed because the grid has changed.
            trueRowSum[i] = (matCard[i][0]%1000)+(matCard[i][1]%1000)+(matCard[i][2]%1000);
            trueColSum[i] = (matCard[0][i]%1000)+(matCard[1][i]%1000)+(matCard[2][i]%1000);
        }
        dropDown.setAdapter(adapter);
        attemptTextView = findViewById(R.id.Attempt);
        // item and truth are set to row 1 directly, so the guess target is the new first-row sum
        // rather than a value left over from the previous grid.
        item="R1";
        truth = trueRowSum[0];
        // Grid cards stay disabled until a face-up card is picked, and all nine are turned face
        // down again.
        card00.setEnabled(false);card01.setEnabled(false);card02.setEnabled(false);card10.setEnabled(false);card11.setEnabled(false);card12.setEnabled(false);card20.setEnabled(false);card21.setEnabled(false);card22.setEnabled(false);
        card00.setImageResource(R.drawable.back1);card10.setImageResource(R.drawable.back1);card20.setImageResource(R.drawable.back1);
        card01.setImageResource(R.drawable.back1);card11.setImageResource(R.drawable.back1);card21.setImageResource(R.drawable.back1);
        card02.setImageResource(R.drawable.back1);card12.setImageResource(R.drawable.back1);card22.setImageResource(R.drawable.back1);
        // Clears the sums revealed at the end of the last game; the hint shows until a line is
        // solved.
        rowSum1.setText("");rowSum2.setText("");rowSum3.setText("");rowSum1.setHint("50");rowSum2.setHint("50");rowSum3.setHint("50");
        colSum1.setText("");colSum2.setText("");colSum3.setText("");colSum1.setHint("50");colSum2.setHint("50");colSum3.setHint("50");
        upCards= new int[4];
        // Marks all six lines unsolved again; after a game where every line was solved,
        // sum(counter) would stay 0 and isGameOn would return false at once.
        counter = new int[] {1,1,1,1,1,1};
        attempt=0;
        cardSelect=0;
        attemptTextView.setText("0/25");
        score=0;
    }

    //performs action when new dropdown item is selected
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Maps the chosen label to its precomputed sum; for any label not listed, truth keeps its
        // previous value, though the adapter only offers these six.
        item = parent.getItemAtPosition(position).toString();
        Log.i("OnClick",item);
        switch (item){
            case "R1":
                truth = trueRowSum[0];
                break;
            case "R2":
                truth = trueRowSum[1];
                break;
            case "R3":
                truth = trueRowSum[2];
                break;
            case "C1":
                truth = trueColSum[0];
                break;
            case "C2":
                truth = trueColSum[1];
                break;
            case "C3":
                truth = trueColSum[2];
                break;
        }
        Log.i("truth",Integer.toString(truth));
    }

    //sum of array
    public int sum(int[] a){
        // Plain total of the elements; for counter it yields the number of unsolved lines, from 0
        // to 6.
        int s=0;
        for(int i=0;i<a.length;i++){
            s=s+a[i];
        }
        return s;
    }

    //returns true while attempts are left and some sum is still unsolved
    public boolean isGameOn(){
        boolean a,b;
        // a turns false once the 25th attempt is counted, since both callers increment attempt
        // before asking.
        a=attempt<25;
        b=(sum(counter)!=0);
        Log.i("a",Boolean.toString(a));
        Log.i("b",Boolean.toString(b));
        // The non-short-circuit & sees two values already computed; the game goes on only while
        // attempts remain and at least one line is unsolved.
        return a&b;
    }

    //performs operations on guess
    public void guessCheck(View view){
        // An empty field only shows a prompt and skips all scoring, yet the score text and
        // high-score save at the end of the method still run.
        if(guess.getText().toString().equals("")) Toast.makeText(this, "Please Enter Your Guess", Toast.LENGTH_SHORT).show();
        else {
            int userGuess = Integer.parseInt(guess.getText().toString());
            // Rows and columns still open before this guess, so that a bonus is paid only once.
            int rowsOpen = counter[0]+counter[1]+counter[2], colsOpen = counter[3]+counter[4]+counter[5];
            Log.i("Guess",Integer.toString(userGuess));
            // A correct guess fills in the chosen line's sum; a wrong one only shows a message,
            // and both cost one attempt.
            if(userGuess==truth){
                Toast.makeText(this, "Well Done!", Toast.LENGTH_SHORT).show();
                // Points depend on the attempts used before this guess: with attempt 0 they are
                // 100, with attempt 10 they are 80.
                int points = calculateScore(attempt);
                Log.i("score",Integer.toString(score));
                Log.i("text",Integer.toString(trueRowSum[0]));
                switch (item){
                    case "R1":
                        rowSum1.setText(Integer.toString(trueRowSum[0]));
                        // Points go only to a line still open, so a repeat correct guess on a
                        // solved line earns nothing but still uses an attempt.
                        if(counter[0] == 1) score = score + points;
                        counter[0] = 0;
                        break;
                    case "R2":
                        rowSum2.setText(Integer.toString(trueRowSum[1]));
                        if(counter[1] == 1) score = score + points;
                        counter[1] = 0;
                        break;
                    case "R3":
                        rowSum3.setText(Integer.toString(trueRowSum[2]));
                        if(counter[2] == 1) score = score + points;
                        counter[2] = 0;
                        break;
                    case "C1":
                        colSum1.setText(Integer.toString(trueColSum[0]));
                        if(counter[3] == 1) score = score + points;
                        counter[3] = 0;
                        break;
                    case "C2":
                        colSum2.setText(Integer.toString(trueColSum[1]));
                        if(counter[4] == 1) score = score + points;
                        counter[4] = 0;
                        break;
                    case "C3":
                        colSum3.setText(Integer.toString(trueColSum[2]));
                        if(counter[5] == 1) score = score + points;
                        counter[5] = 0;
                        break;
                }
            }
            else
                Toast.makeText(this, "Wrong! Try Again", Toast.LENGTH_SHORT).show();
            // Incremented after scoring so that calculateScore saw the earlier count.
            attempt++;
            attemptTextView.setText(attempt+"/25");
            // view is the clicked view; its window token lets hideKeyboardFrom close the soft
            // keyboard.
            hideKeyboardFrom(this,view);
            // Asked after the increment, so the guess that makes attempt 25 ends the game.
            boolean go = isGameOn();
            Log.i("go",Boolean.toString(go));
            int countCorrect = sum(counter);
            // bonus for solving everything, or all rows or all columns, on the guess that does it
            if(countCorrect==0 && rowsOpen+colsOpen != 0) score+=200;
            else if((colsOpen != 0 && counter[3]+counter[4]+counter[5] == 0) || (rowsOpen != 0 && counter[0]+counter[1]+counter[2] == 0)){
                // Reached when this guess closed the last open row or the last open column while
                // other lines remain; e.g. row flags 1,0,0 before and R1 correct give rowsOpen 1,
                // then 0, adding 100.
                score+=100;
            }

            // Built after the bonuses, so the end message includes them.
            String text = "You Finished With " + score + " Points";
            // At game end every true sum is shown, and the non-cancelable dialog offers only OK,
            // which deals a new game through restart.
            if(!go){
                rowSum1.setText(Integer.toString(trueRowSum[0]));
                rowSum2.setText(Integer.toString(trueRowSum[1]));
                rowSum3.setText(Integer.toString(trueRowSum[2]));
                colSum1.setText(Integer.toString(trueColSum[0]));
                colSum2.setText(Integer.toString(trueColSum[1]));
                colSum3.setText(Integer.toString(trueColSum[2]));
                AlertDialog.Builder builder = new AlertDialog.Builder(cardoku.this);
                builder.setMessage(text).setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        restart();
                    }
                });
                AlertDialog alert = builder.create();
                alert.show();
            }
        }
        // Runs for every click, including the empty-input case, so the shown score and the stored
        // best follow the current score.
        String text = "Score: "+score;
        scoreText.setText(text);
        saveIfHighScore();
    }

    //hides keyboard
    public static void hideKeyboardFrom(Context context, View view) {
        // Static, so the caller passes the context; hiding uses the token of whatever window holds
        // view, with flags 0.
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    //handles click event in upcards
    public void UpCardClick(View view){
        // Switches the screen into reveal mode: grid cards become clickable while the spinner,
        // guess button and guess field are blocked, so the next action has to be a grid card.
        card00.setEnabled(true);card01.setEnabled(true);card02.setEnabled(true);card10.setEnabled(true);card11.setEnabled(true);card12.setEnabled(true);card20.setEnabled(true);card21.setEnabled(true);card22.setEnabled(true);
        dropDown.setEnabled(false);
        guessButton.setEnabled(false);
        guess.setVisibility(View.INVISIBLE);
        // Tags 101 to 104 identify the four face-up cards; any other tag leaves sel at -1, matches
        // no case below and leaves cardSelect unchanged.
        upTag = (String) view.getTag();
        int sel=-1;
        switch (upTag) {
            case "101":
                sel = 0;
                break;
            case "102":
                sel = 1;
                break;
            case "103":
                sel = 2;
                break;
            case "104":
                sel = 3;
                break;
        }
        switch (sel) {
            case 0:
                // Each case dims the other three face-up cards to 30% opacity and disables them,
                // so only one group is chosen per reveal.
                upCard2.setAlpha(.3f);
                upCard3.setAlpha(.3f);
                upCard4.setAlpha(.3f);
                upCard2.setEnabled(false);
                upCard3.setEnabled(false);
                upCard4.setEnabled(false);
                // cardSelect takes the same value onCreate drew on this face-up card; only its
                // thousands digit is compared in cardClick.
                cardSelect = 1001;
                break;
            case 1:
                upCard1.setAlpha(.3f);
                upCard3.setAlpha(.3f);
                upCard4.setAlpha(.3f);
                upCard1.setEnabled(false);
                upCard3.setEnabled(false);
                upCard4.setEnabled(false);
                cardSelect = 2001;
                break;
            case 2:
                upCard1.setAlpha(.3f);
                upCard2.setAlpha(.3f);
                upCard4.setAlpha(.3f);
                upCard2.setEnabled(false);
                upCard1.setEnabled(false);
                upCard4.setEnabled(false);
                cardSelect = 3001;
                break;
            case 3:
                upCard2.setAlpha(.3f);
                upCard3.setAlpha(.3f);
                upCard1.setAlpha(.3f);
                upCard2.setEnabled(false);
                upCard3.setEnabled(false);
                upCard1.setEnabled(false);
                cardSelect = 4001;
                break;
        }
    }

    //handles click event in cards
    public void cardClick(View view){
        // Tags are two digits, row then column, so tag "21" reads matCard[2][1]; upTag is already
        // set, because grid cards are enabled only in UpCardClick.
        String tag = (String) view.getTag();
        Log.i("card",tag);
        char pos1,pos2;
        pos1 = tag.charAt(0);
        pos2 = tag.charAt(1);
        int p1,p2;
        p1 = Integer.parseInt(String.valueOf(pos1));
        p2 = Integer.parseInt(String.valueOf(pos2));
        Log.i("pos1",Integer.toString(p1));
        Log.i("pos2",Integer.toString(p2));
        int matval=matCard[p1][p2];
        Log.i("matval",Integer.toString(matval));
        Log.i("cardSel",Integer.toString(cardSelect));
        // the thousands digit encodes the suit
        if(matval/1000 == cardSelect/1000){
            switch (tag){
                case "00":
                    // Only the image changes; the revealed card adds nothing to score or counter.
                    assignImage(matval, card00);
                    break;
                case "01":
                    assignImage(matval, card01);
                    break;
                case "02":
                    assignImage(matval, card02);
                    break;
                case "10":
                    assignImage(matval, card10);
                    break;
                case "11":
                    assignImage(matval, card11);
                    break;
                case "12":
                    assignImage(matval, card12);
                    break;
                case "20":
                    assignImage(matval, card20);
                    break;
                case "21":
                    assignImage(matval, card21);
                    break;
                case "22":
                    assignImage(matval, card22);
                    break;
            }
        }
        else Toast.makeText(this, "Wrong! Try Again", Toast.LENGTH_SHORT).show();
        attempt++;
        attemptTextView.setText(attempt+"/25");
        // Undoes UpCardClick's dimming with the same tag mapping, restoring the other three
        // face-up cards; cardSelect is set to the value it already held.
        int sel=-1;
        switch (upTag){
            case "101":
                sel = 0;
                break;
            case "102":
                sel = 1;
                break;
            case "103":
                sel = 2;
                break;
            case "104":
                sel = 3;
                break;
        }
        switch (sel){
            case 0:
                upCard2.setAlpha(1f);
                upCard3.setAlpha(1f);
                upCard4.setAlpha(1f);
                upCard2.setEnabled(true);
                upCard3.setEnabled(true);
                upCard4.setEnabled(true);
                cardSelect = 1001;
                break;
            case 1:
                upCard1.setAlpha(1f);
                upCard3.setAlpha(1f);
                upCard4.setAlpha(1f);
                upCard1.setEnabled(true);
                upCard3.setEnabled(true);
                upCard4.setEnabled(true);
                cardSelect = 2001;
                break;
            case 2:
                upCard1.setAlpha(1f);
                upCard2.setAlpha(1f);
                upCard4.setAlpha(1f);
                upCard2.setEnabled(true);
                upCard1.setEnabled(true);
                upCard4.setEnabled(true);
                cardSelect = 3001;
                break;
            case 3:
                upCard2.setAlpha(1f);
                upCard3.setAlpha(1f);
                upCard1.setAlpha(1f);
                upCard2.setEnabled(true);
                upCard3.setEnabled(true);
                upCard1.setEnabled(true);
                cardSelect = 4001;
                break;
        }
        // Leaves reveal mode: the grid is locked again and the guess controls come back.
        card00.setEnabled(false);card01.setEnabled(false);card02.setEnabled(false);card10.setEnabled(false);card11.setEnabled(false);card12.setEnabled(false);card20.setEnabled(false);card21.setEnabled(false);card22.setEnabled(false);
        guess.setVisibility(View.VISIBLE);
        guessButton.setEnabled(true);
        dropDown.setEnabled(true);

        // Reveals never score, so the end message here shows only points from guesses; a reveal
        // can still end the game by using the 25th attempt.
        boolean go = isGameOn();
        Log.i("go",Boolean.toString(go));
        String text = "You Finished With " + score + " Points";
        if(!go){
            rowSum1.setText(Integer.toString(trueRowSum[0]));
            rowSum2.setText(Integer.toString(trueRowSum[1]));
            rowSum3.setText(Integer.toString(trueRowSum[2]));
            colSum1.setText(Integer.toString(trueColSum[0]));
            colSum2.setText(Integer.toString(trueColSum[1]));
            colSum3.setText(Integer.toString(trueColSum[2]));
            AlertDialog.Builder builder = new AlertDialog.Builder(cardoku.this);
            builder.setMessage(text).setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    restart();
                }
            });
            AlertDialog alert = builder.create();
            alert.show();
        }
    }

    //saves score in sharedPreferences
    private void saveIfHighScore() {
        // A missing key reads as 0, so the first positive score is stored; equal scores are not
        // rewritten, and apply writes in the background.
        int oldHighScore = prefs.getInt("CDKScore", 0);
        if (oldHighScore < score) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt("CDKScore", score);
            editor.apply();
        }
    }

    //performs action on back pressed
    @Override
    public void onBackPressed() {
    // Replaces the default back handling with the same confirmation used by the main menu entry;
    // super is not called, so the screen is left only by choosing yes, which starts MainActivity.
    new AlertDialog.Builder(this)
        .setTitle("Go To Main Menu")
        .setMessage("Are You Sure to Leave The Game?")


        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {


            public void onClick(DialogInterface dialog, int which) {
                Intent gotoMenu = new Intent(getApplicationContext(),MainActivity.class);
                startActivity(gotoMenu);
            }
        })
        .setNegativeButton(android.R.string.no, null)
        .setIcon(android.R.drawable.ic_dialog_alert)
        .show();
    }

    //overrides the onCreate method
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cardoku);
        setTitle("CARDokU");
        // Opened before any guess can reach saveIfHighScore.
        prefs = getSharedPreferences("game", Context.MODE_PRIVATE);

        // The same starting state that restart sets, here for the first game.
        upCards= new int[4];
        counter= new int[] {1,1,1,1,1,1};
        attempt=0;

        card00 = findViewById(R.id.img00);card01 = findViewById(R.id.img01);card02 = findViewById(R.id.img02);card10 = findViewById(R.id.img10);card11 = findViewById(R.id.img11);card12 = findViewById(R.id.img12);card20 = findViewById(R.id.img20);card21 = findViewById(R.id.img21);card22 = findViewById(R.id.img22);
        upCard1 = findViewById(R.id.upCardDoku1);upCard2 = findViewById(R.id.upCardDoku2);upCard3 = findViewById(R.id.upCardDoku3);upCard4 = findViewById(R.id.upCardDoku4);

        guessButton = findViewById(R.id.guessButton);
        guess = findViewById(R.id.UserGuess);
        rowSum1 = findViewById(R.id.rowSum1);rowSum2 = findViewById(R.id.rowSum2);rowSum3 = findViewById(R.id.rowSum3);
        colSum1 = findViewById(R.id.colSum1);colSum2 = findViewById(R.id.colSum2);colSum3 = findViewById(R.id.colSum3);
        scoreText = findViewById(R.id.scoreText);

        dropDown = findViewById(R.id.guessSpinner);
        // The activity itself receives spinner selections, which update item and truth.
        dropDown.setOnItemSelectedListener(this);

        String[] items = {"R1","R2","R3","C1","C2","C3"};

        adapter = new ArrayAdapter<String>(getApplicationContext(),android.R.layout.simple_spinner_dropdown_item,items);
        dropDown.setAdapter(adapter);
        attemptTextView = findViewById(R.id.Attempt);
        // Face-up cards show the first value of each thousands group, matching the values
        // UpCardClick stores in cardSelect.
        assignImage(1001, upCard1);
        assignImage(2001, upCard2);
        assignImage(3001, upCard3);
        assignImage(4001, upCard4);
        card00.setEnabled(false);card01.setEnabled(false);card02.setEnabled(false);card10.setEnabled(false);card11.setEnabled(false);card12.setEnabled(false);card20.setEnabled(false);card21.setEnabled(false);card22.setEnabled(false);
        cards = new ArrayList<Integer>();
        // Thirteen values per thousands group with ranks 1 to 13 give 52 distinct ints, so no
        // value repeats in the grid.
        cards.add(1001);cards.add(1002);cards.add(1003);cards.add(1004);cards.add(1005);cards.add(1006);cards.add(1007);cards.add(1008);cards.add(1009);cards.add(1010);cards.add(1011);cards.add(1012);cards.add(1013);
        cards.add(2001);cards.add(2002);cards.add(2003);cards.add(2004);cards.add(2005);cards.add(2006);cards.add(2007);cards.add(2008);cards.add(2009);cards.add(2010);cards.add(2011);cards.add(2012);cards.add(2013);
        cards.add(3001);cards.add(3002);cards.add(3003);cards.add(3004);cards.add(3005);cards.add(3006);cards.add(3007);cards.add(3008);cards.add(3009);cards.add(3010);cards.add(3011);cards.add(3012);cards.add(3013);
        cards.add(4001);cards.add(4002);cards.add(4003);cards.add(4004);cards.add(4005);cards.add(4006);cards.add(4007);cards.add(4008);cards.add(4009);cards.add(4010);cards.add(4011);cards.add(4012);cards.add(4013);
        Collections.shuffle(cards);
        matCard = new int[3][3];
        matCard[0][0]=cards.get(0);
        matCard[0][1]=cards.get(1);
        matCard[0][2]=cards.get(2);
        matCard[1][0]=cards.get(3);
        matCard[1][1]=cards.get(4);
        matCard[1][2]=cards.get(5);
        matCard[2][0]=cards.get(6);
        matCard[2][1]=cards.get(7);
        matCard[2][2]=cards.get(8);
        trueRowSum= new int[3];
        trueColSum= new int[3];
        for(int i=0;i<3;i++){
            // Only value%1000, the rank, counts: a row of 2005, 4011 and 1001 sums to 5+11+1 = 17,
            // so any line sums to between 3 and 39.
            trueRowSum[i] = (matCard[i][0]%1000)+(matCard[i][1]%1000)+(matCard[i][2]%1000);
            trueColSum[i] = (matCard[0][i]%1000)+(matCard[1][i]%1000)+(matCard[2][i]%1000);
        }
        // Matches the spinner's first entry, so a guess made before any selection is checked
        // against row 1.
        item = "R1";
        truth = trueRowSum[0];
    }

    //utility to assign image in imageview according to card value
    public void assignImage(int num, ImageView img){
        // Maps each of the 52 values to its face image; a value outside them leaves img unchanged.
        switch (num) {
            case 1001:
                img.setImageResource(R.drawable.ca);
                break;
            case 1002:
                img.setImageResource(R.drawable.c2);
                break;
            case 1003:
                img.setImageResource(R.drawable.c3);
                break;
            case 1004:
                img.setImageResource(R.drawable.c4);
                break;
            case 1005:
                img.setImageResource(R.drawable.c5);
                break;
            case 1006:
                img.setImageResource(R.drawable.c6);
                break;
            case 1007:
                img.setImageResource(R.drawable.c7);
                break;
            case 1008:
                img.setImageResource(R.drawable.c8);
                break;
            case 1009:
                img.setImageResource(R.drawable.c9);
                break;
            case 1010:
                img.setImageResource(R.drawable.c10);
                break;
            case 1011:
                img.setImageResource(R.drawable.cj);
                break;
            case 1012:
                img.setImageResource(R.drawable.cq);
                break;
            case 1013:
                img.setImageResource(R.drawable.ck);
                break;
            case 2001:
                img.setImageResource(R.drawable.da);
                break;
            case 2002:
                img.setImageResource(R.drawable.d2);
                break;
            case 2003:
                img.setImageResource(R.drawable.d3);
                break;
            case 2004:
                img.setImageResource(R.drawable.d4);
                break;
            case 2005:
                img.setImageResource(R.drawable.d5);
                break;
            case 2006:
                img.setImageResource(R.drawable.d6);
                break;
            case 2007:
                img.setImageResource(R.drawable.d7);
                break;
            case 2008:
                img.setImageResource(R.drawable.d8);
                break;
            case 2009:
                img.setImageResource(R.drawable.d9);
                break;
            case 2010:
                img.setImageResource(R.drawable.d10);
                break;
            case 2011:
                img.setImageResource(R.drawable.dj);
                break;
            case 2012:
                img.setImageResource(R.drawable.dq);
                break;
            case 2013:
                img.setImageResource(R.drawable.dk);
                break;
            case 3001:
                img.setImageResource(R.drawable.ha);
                break;
            case 3002:
                img.setImageResource(R.drawable.h2);
                break;
            case 3003:
                img.setImageResource(R.drawable.h3);
                break;
            case 3004:
                img.setImageResource(R.drawable.h4);
                break;
            case 3005:
                img.setImageResource(R.drawable.h5);
                break;
            case 3006:
                img.setImageResource(R.drawable.h6);
                break;
            case 3007:
                img.setImageResource(R.drawable.h7);
                break;
            case 3008:
                img.setImageResource(R.drawable.h8);
                break;
            case 3009:
                img.setImageResource(R.drawable.h9);
                break;
            case 3010:
                img.setImageResource(R.drawable.h10);
                break;
            case 3011:
                img.setImageResource(R.drawable.hj);
                break;
            case 3012:
                img.setImageResource(R.drawable.hq);
                break;
            case 3013:
                img.setImageResource(R.drawable.hk);
                break;
            case 4001:
                img.setImageResource(R.drawable.spa);
                break;
            case 4002:
                img.setImageResource(R.drawable.sp2);
                break;
            case 4003:
                img.setImageResource(R.drawable.sp3);
                break;
            case 4004:
                img.setImageResource(R.drawable.sp4);
                break;
            case 4005:
                img.setImageResource(R.drawable.sp5);
                break;
            case 4006:
                img.setImageResource(R.drawable.sp6);
                break;
            case 4007:
                img.setImageResource(R.drawable.sp7);
                break;
            case 4008:
                img.setImageResource(R.drawable.sp8);
                break;
            case 4009:
                img.setImageResource(R.drawable.sp9);
                break;
            case 4010:
                img.setImageResource(R.drawable.sp10);
                break;
            case 4011:
                img.setImageResource(R.drawable.spj);
                break;
            case 4012:
                img.setImageResource(R.drawable.spq);
                break;
            case 4013:
                img.setImageResource(R.drawable.spk);
                break;
        }
    }

    //calculates score based on attempts
    public int calculateScore(int attempt){
        // Loses 2 points per attempt already used: attempt 0 gives 100 and attempt 24 gives 52, so
        // the floor at 0 matters only from attempt 51 up.
        int score = 100 - 2*attempt;
        if(score < 0) score = 0;
        return score;
    }

    //handles no item selected in Spinner
    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
