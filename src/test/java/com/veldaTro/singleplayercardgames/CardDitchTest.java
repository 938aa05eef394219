package com.veldaTro.singleplayercardgames;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CardDitchTest {

    @Test
    public void startScreenShowsHighScorePlaysAndStoresMute() {
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("game", Context.MODE_PRIVATE);
        prefs.edit().putInt("highScore", 250).commit();
        CardDitch screen = Robolectric.buildActivity(CardDitch.class).setup().get();
        assertEquals("High Score: 250", ((TextView) screen.findViewById(R.id.highScoreText)).getText().toString());

        MainActivityTest.clickText(screen, "Sound: On");
        assertTrue(prefs.getBoolean("isMute", false));
        MainActivityTest.clickText(screen, "Sound: Off");
        assertEquals(false, prefs.getBoolean("isMute", true));

        MainActivityTest.clickText(screen, "Play");
        assertEquals(CardDitchGameActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }
}
