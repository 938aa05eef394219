package com.veldaTro.singleplayercardgames;

import android.graphics.Point;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Display;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

public class CardDitchGameActivity extends AppCompatActivity {

    private GameViewCardDitch gameViewCardDitch;
    /** This round's timer. GameViewCardDitch.cdTimeD moves on to the next round's. */
    private CountDownTimer cdTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // For Hiding the notification bar
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);


        // The screen size in pixels is read before the view is built, because sprite bounds and
        // the background scale all depend on it.
        Display display = getWindowManager().getDefaultDisplay();
        Point point = new Point();
        display.getSize(point);


        // setting view
        gameViewCardDitch = new GameViewCardDitch(this, point.x,point.y);
        cdTime = GameViewCardDitch.cdTimeD;
        setContentView(gameViewCardDitch);
    }

    protected void onPause() {
        super.onPause();
        // Stops the game loop and joins its thread, so nothing draws after the activity pauses.
        gameViewCardDitch.pause();

    }
    protected void onDestroy() {
        super.onDestroy();
        // The round's timer ends with the screen, so it opens no CardDitch after the player left.
        cdTime.cancel();
    }
    protected void onResume() {
        super.onResume();
        gameViewCardDitch.resume();
    }
}
