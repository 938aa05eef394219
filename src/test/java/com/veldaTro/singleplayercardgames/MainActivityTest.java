/*
 * Robolectric tests for the launcher screen. They cover the terms dialog on first run, the game
 * list, and the Scores and Rules screens, each driven by clicks and checked through the intent the
 * activity starts. The static helpers are shared with the game tests. Some press controls and read
 * images, text and dialog messages. openGame stores agreement to the terms before launching, so no
 * dialog covers the list. leavingAsksFirst checks the leave prompt that a game screen shows.
 */
package com.veldaTro.singleplayercardgames;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * setup() runs create, start, resume and visible, so the window is laid out and any dialog
     * shown during those steps exists when this returns.
     */
    static MainActivity launch() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Clicks the visible control that carries this word, as a user would. */
    static void clickText(Activity activity, String text) {
        ArrayList<View> views = new ArrayList<>();
        // findViewsWithText matches any view whose text contains the word, ignoring case, so the
        // word must be specific enough to hit one control.
        activity.getWindow().getDecorView().findViewsWithText(views, text, View.FIND_VIEWS_WITH_TEXT);
        // Exactly one match is demanded; a missing or ambiguous word fails with that word as the
        // message.
        assertEquals(text, 1, views.size());
        // performClick returns true only when a click listener ran, so a control with no listener
        // fails here.
        assertTrue(views.get(0).performClick());
    }

    /** Clicks an enabled control and lets the main looper run what it posts. */
    static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        // performClick would run the listener of a disabled view too, so enabled is checked first
        // to match what a user could press.
        assertTrue(view.isEnabled());
        assertTrue(view.performClick());
        // Idling runs the tasks the click posted that are already due, such as showing a dialog,
        // before the caller checks the screen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The drawable resource that this image shows, or 0 for none. */
    static int shown(Activity activity, int id) {
        Drawable drawable = ((ImageView) activity.findViewById(id)).getDrawable();
        // Robolectric's drawable shadow remembers the resource the drawable was loaded from; an
        // image with no drawable gives 0, which no resource ID equals.
        return drawable == null ? 0 : shadowOf(drawable).getCreatedFromResId();
    }

    /** The text that this view of the activity shows. */
    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The message of this dialog. */
    static String message(Dialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    /** The face of a card coded as suit * 1000 + rank, suits clubs, diamonds, hearts, spades. */
    static int face(int value) {
        String[] suits = {"c", "d", "h", "sp"};
        String[] ranks = {"a", "2", "3", "4", "5", "6", "7", "8", "9", "10", "j", "q", "k"};
        Context context = RuntimeEnvironment.getApplication();
        // For example, 3012 gives suit index 2 and rank index 11, so the name is "hq". A suit
        // outside 1..4 or a rank outside 1..13 throws on the array index, and getIdentifier gives
        // 0 for a name with no drawable.
        return context.getResources().getIdentifier(suits[value / 1000 - 1] + ranks[value % 1000 - 1], "drawable",
                context.getPackageName());
    }

    /** Opens the game of this list entry from the main screen, as a user who agreed to the terms does. */
    static <T extends Activity> T openGame(int entry, Class<T> game) {
        // commit writes synchronously, so the flag is stored before the launch reads it and the
        // terms dialog does not show.
        RuntimeEnvironment.getApplication().getSharedPreferences("game", Context.MODE_PRIVATE).edit()
                .putBoolean("TERMS_AND_CONDITIONS", true).commit();
        MainActivity main = launch();
        ListView list = main.findViewById(R.id.gameList);
        // performItemClick fires the list's item listener with the row, position and ID, as a tap
        // would.
        list.performItemClick(list.getChildAt(entry), entry, list.getItemIdAtPosition(entry));
        // getNextStartedActivity pops the oldest intent the activity started, so each call sees
        // the next one, and null means none.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(game.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(game, intent).setup().get();
    }

    /** The Rules, Scores and Main Menu items and the Back key each ask first, and yes opens that screen. */
    static void leavingAsksFirst(Activity game) {
        // 0 stands for the Back key rather than a menu item, and targets pairs each entry with the
        // screen that yes must open.
        int[] items = {R.id.Rule, R.id.Score, R.id.gotoMenu, 0};
        Class<?>[] targets = {RuleActivity.class, ScoreActivity.class, MainActivity.class, MainActivity.class};
        for (int i = 0; i < items.length; i++) {
            // No is pressed before yes for each entry; no must start nothing and leave the game
            // open for the next prompt.
            for (int button : new int[] {DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_POSITIVE}) {
                if (items[i] == 0) {
                    game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                    game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
                } else {
                    assertTrue(shadowOf(game).clickMenuItem(items[i]));
                }
                // getLatestDialog is the last dialog shown, so a prompt that failed to appear
                // would leave an earlier, dismissed dialog here and fail isShowing.
                Dialog dialog = ShadowDialog.getLatestDialog();
                assertTrue(dialog.isShowing());
                assertEquals("Are You Sure to Leave The Game?", message(dialog));
                ((androidx.appcompat.app.AlertDialog) dialog).getButton(button).performClick();
                shadowOf(Looper.getMainLooper()).idle();
                Intent started = shadowOf(game).getNextStartedActivity();
                if (button == DialogInterface.BUTTON_NEGATIVE) {
                    assertEquals(null, started);
                } else {
                    assertEquals(targets[i].getName(), started.getComponent().getClassName());
                }
            }
        }
        // Starting each target leaves the game running across all eight answers.
        assertFalse(game.isFinishing());
    }

    @Test
    public void termsShowOnFirstLaunchWithLinksAndNotAfterIAgree() {
        launch();
        AlertDialog terms = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(terms.isShowing());
        TextView message = terms.findViewById(android.R.id.message);
        // LinkMovementMethod makes the URL spans in the message clickable, and the message must
        // carry exactly two of them.
        assertTrue(message.getMovementMethod() instanceof LinkMovementMethod);
        URLSpan[] links = ((Spanned) message.getText()).getSpans(0, message.getText().length(), URLSpan.class);
        assertEquals(2, links.length);

        terms.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("game", Context.MODE_PRIVATE)
                .getBoolean("TERMS_AND_CONDITIONS", false));

        // reset forgets the dialog Robolectric last saw, so the null below proves the second
        // launch showed none.
        ShadowAlertDialog.reset();
        launch();
        assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void eachListEntryOpensItsGameAndBackLeavesTheTask() {
        MainActivity main = launch();
        ListView list = main.findViewById(R.id.gameList);
        String[] names = {"Cardditch", "CARDokU", "Number Plumber", "Indian SinglePlayer Fish"};
        Class<?>[] games = {CardDitch.class, cardoku.class, NumberPlumber.class, FishCardGame.class};
        for (int i = 0; i < names.length; i++) {
            TextView row = (TextView) list.getChildAt(i);
            assertEquals(names[i], row.getText().toString());
            // 0xFFFFFF00 is opaque yellow in ARGB.
            assertEquals(0xFFFFFF00, row.getCurrentTextColor());
            list.performItemClick(row, i, list.getItemIdAtPosition(i));
            Intent started = shadowOf(main).getNextStartedActivity();
            assertEquals(games[i].getName(), started.getComponent().getClassName());
        }

        // Back on the main screen moves the task to the background instead of finishing the
        // activity.
        main.onBackPressed();
        assertTrue(shadowOf(main).isTaskMovedToBack());
        assertFalse(main.isFinishing());
    }

    @Test
    public void scoresShowTheFourStoredHighScores() {
        // The four values differ, so a swapped key or a wrong order shows up in the text.
        RuntimeEnvironment.getApplication().getSharedPreferences("game", Context.MODE_PRIVATE).edit()
                .putInt("highScore", 321).putInt("CDKScore", 188).putInt("NPScore", 80).putInt("FishScore", 143)
                .commit();
        MainActivity main = launch();
        clickText(main, "Scores");
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(ScoreActivity.class.getName(), started.getComponent().getClassName());

        Activity scores = Robolectric.buildActivity(ScoreActivity.class, started).setup().get();
        // Games appear in list order, one per line, with no newline after the last.
        assertEquals("Cardditch: 321\nCARDokU: 188\nNumber Plumber: 80\nIndian SinglePlayer Fish: 143",
                text(scores, R.id.scoreList));
    }

    @Test
    public void rulesShowEachGame() {
        MainActivity main = launch();
        clickText(main, "Rules");
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(RuleActivity.class.getName(), started.getComponent().getClassName());

        Activity rules = Robolectric.buildActivity(RuleActivity.class, started).setup().get();
        ArrayList<View> found = new ArrayList<>();
        for (String part : new String[] {"CARDDITCH", "CARDOKU", "NUMBER PLUMBER", "INDIAN SINGLEPLAYER FISH",
                "exactly 45 scores 100"}) {
            // The parts are matched as contained text, ignoring case, and found is cleared each
            // time because findViewsWithText appends to it.
            rules.getWindow().getDecorView().findViewsWithText(found, part, View.FIND_VIEWS_WITH_TEXT);
            assertEquals(part, 1, found.size());
            found.clear();
        }
    }
}
