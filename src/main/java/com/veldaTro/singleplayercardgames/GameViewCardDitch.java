/*
 * The Card Ditch play screen. A background thread loops update, draw and a 17 ms sleep while
 * isPlaying is true. update scrolls two background tiles, moves the player, moves the knives and
 * tests them against five cards, then moves the cards and tests them against the player. A 60 s
 * CountDownTimer, created on the constructing thread, writes timeLeft that draw shows. When it
 * finishes, it stops the loop, plays a ping, saves a high score and opens the CardDitch screen.
 * Touches on the main thread set the player's direction and queue shots, and draw fires them
 * through the player's getFlight.
 */
package com.veldaTro.singleplayercardgames;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Build;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class GameViewCardDitch extends SurfaceView implements Runnable {

    /**
     * Static so that the activity can read it right after constructing the view. Each new view
     * overwrites it with its own timer.
     */
    public static CountDownTimer cdTimeD;
    /**
     * Becomes true on the first tick and false in onFinish.
     */
    public static boolean isRunningD = false;
    boolean isPlaying;
    int countStep =0;
    /**
     * lastGroup and sameGroupHits track a run of bullet hits on cards in the same value group, and
     * update uses them to award the streak bonus.
     */
    int lastGroup;
    int sameGroupHits;
    private Card_CD [] cardSet;
    private Random random;
    private cardDitchBackground background1, background2;

    private Thread thread;

    private Paint paint;

    private Flight flight;
    private CardDitchGameActivity activity;

    private float screenRatioX, screenRatioY;

    int screenX, screenY;
    int score = 0;
    int swapCounter = 0;
    /**
     * Written by the timer callback and read by draw on the loop thread.
     */
    int timeLeft;

    SharedPreferences prefs;
    SoundPool soundPool;
    int sound;
   private List<bullet> bullets;

    /**
     * Sets up sound, preferences, the two background tiles, the player and five cards. It then
     * starts the 60 s timer straight away, so the countdown runs from construction, not from
     * resume.
     */
    public GameViewCardDitch(CardDitchGameActivity activity , int screenX, int screenY) {

        super(activity);

        // -1 never equals a group value, since val/13 for 1..52 is 0..4. So the first hit always
        // resets sameGroupHits.
        lastGroup = -1;

        this.activity = activity;

        // From Android M onward the pool is built with game audio attributes. Older versions use
        // the legacy constructor, limited to one stream on the music stream.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M){

            AudioAttributes audioAttributes = new AudioAttributes.Builder()
                    .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                    .setUsage(AudioAttributes.USAGE_GAME)
                    .build();

            soundPool = new SoundPool.Builder()
                    .setAudioAttributes(audioAttributes)
                    .build();

        }else {
            soundPool = new SoundPool(1 , AudioManager.STREAM_MUSIC,0);
        }

        // load returns a sample ID that newBullet passes to play each time a knife is fired.
        sound = soundPool.load(activity, R.raw.shoot,1);

        // The "game" preferences file holds isMute and highScore for this screen. MainActivity
        // keeps its TERMS_AND_CONDITIONS flag in the same file.
        prefs = activity.getSharedPreferences("game",Context.MODE_PRIVATE);

        this.screenX = screenX;
        this.screenY =screenY;

        background1 = new cardDitchBackground(screenX, screenY, getResources());
        background2 = new cardDitchBackground(screenX , screenY , getResources());

        flight = new Flight(this, screenY, getResources());

        bullets = new ArrayList<>();

        // The second tile starts one screen width to the right, so together the two tiles cover 0
        // to 2×screenX.
        background2.x = screenX;

        paint = new Paint();

        paint.setTextSize(88);
        paint.setColor(Color.RED);

        // All five cards start at x 0, just above the screen. They leave the left edge within a
        // few frames and respawn at the right edge with random speed and height.
        cardSet = new Card_CD[5];
        for(int i = 0; i<5; i++) {
            cardSet[i] = new Card_CD(getResources());
        }
        random=new Random();



        // 60 s countdown that ticks every second. timeLeft holds the whole seconds remaining,
        // which draw shows as "N/60".
        cdTimeD = new CountDownTimer(60000,1000) {
            // Integer division drops the remainder, so 59 400 ms left shows as 59.
            @Override
            public void onTick(long millisUntilFinished) {

                timeLeft=(int)(millisUntilFinished/1000);
                isRunningD =true;
                Log.i("timeLeft",Integer.toString(timeLeft));
            }

            @Override
            public void onFinish() {
                // Clearing isPlaying makes the run loop exit after the frame it is working on.
                isPlaying = false;
                isRunningD =false;

                // Play the ping sound
                final MediaPlayer ping = MediaPlayer.create(activity,R.raw.ping);
                ping.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        mp.release();
                    }
                });
                ping.start();
                // The high score is saved before the 3 s wait. The wait lets the ping play before
                // the CardDitch screen replaces this activity.
                try {
                    saveIfHighScore();
                    Thread.sleep(3000);
                    activity.startActivity(new Intent(activity,CardDitch.class));
                    activity.finish();
                }
                catch (InterruptedException e) {
                    e.printStackTrace();

                }
            }
        };
        cdTimeD.start();



    }

    @Override
    public void run() {

        // Runs until isPlaying is cleared by pause or by the timer's onFinish.
        while (isPlaying){
            // Function of update
            update();

            //Function of draw
            draw();

            // Function for sleep
            sleep();

        }

    }

    /**
     * Order matters. Knives are checked against cards before the cards move, and the cards are
     * checked against the player only after they have moved this frame.
     */
    public void update(){


       // Scrolls 10 px per frame. A tile that has fully left the screen jumps to just behind the
       // other tile, so no gap opens between them.
       background1.x -=10;

       background2.x -=10;

       //Infinite scrolling background
       if(background1.x + background1.background.getWidth()< 0 ){
           // Example with tiles 1080 px wide: after 109 frames tile 1 is at -1090 and tile 2 is at
           // -10. Tile 1 then jumps to -10 + 1080 = 1070, directly behind tile 2.
           background1.x = background2.x + background2.background.getWidth();
       }

        if(background2.x + background2.background.getWidth()< 0 ){
            background2.x = background1.x + background1.background.getWidth();
        }
        if(flight.isGoingUp){
            flight.y-=30;
        }else {
            flight.y+=30;
        }
        if(flight.y < 0 ){
            flight.y = 0;
        }
        // The lower limit keeps the sprite 1.3 heights above the bottom. For example, with screenY
        // 1920 and a height of 200, y stops at 1660.
        if(flight.y>(int) (screenY-flight.height*1.3)){

            flight.y = (int) (screenY-flight.height*1.3);
        }
        // Knives are gathered here and removed after the loop, because removing from bullets while
        // iterating it with for-each would throw ConcurrentModificationException.
        List<bullet> trash = new ArrayList<>();

        for(bullet bullet : bullets){
            // A knife that is already past the right edge is marked for removal but still moves
            // and is still tested this frame.
            if(bullet.x >screenX){
                trash.add(bullet);
           }
           bullet.x += 50;

           //Bullet hits a card
            for(int i = 0; i<cardSet.length; i++) {
                Card_CD card = cardSet[i];
                if (Rect.intersects(card.getCollisionShape(), bullet.getCollisionShape())) {

                    // The hit card goes off screen and a new random card takes its slot, starting
                    // above the top-left. Moving the knife to screenX+500 stops it from hitting
                    // another card and gets it trashed on the next frame.
                    card.x = -500;
                    cardSet[i] = new Card_CD(getResources());
                    bullet.x = screenX + 500;
                    // The value is read from the old card, which card still refers to after the
                    // slot is replaced.
                    int val = card.cardValue();
                    score+=val;
                    // Example: 14/13 = 1 and 27/13 = 2. The bonus lands on the fourth hit in a row
                    // in one group: the first hit sets lastGroup, and the next three raise
                    // sameGroupHits to 3.
                    int group = val/13;
                    // Three hits in a row of the same group give a bonus
                    if(lastGroup == group){
                        Log.i("sameGroupHits",Integer.toString(++sameGroupHits));
                        if(sameGroupHits==3){
                            score+=100;
                            sameGroupHits=0;
                        }
                    }else{
                        sameGroupHits=0;
                    }
                    lastGroup=group;
                    Log.i("lastGroup",Integer.toString(lastGroup));
                    Log.i("group",Integer.toString(group));

                }

            }



        }

        // Removal runs only after the iteration has finished.
        for(bullet bullet : trash) {
            bullets.remove(bullet);
        }
        //Cards moving at their speed
        for (Card_CD card_cd : cardSet) {
                card_cd.x -= card_cd.speed;

                //If the card is out of screen
                if (card_cd.x + card_cd.width < 0) {
                    //  Random new speed, at least 10
                    card_cd.speed = random.nextInt(30);
                    // nextInt(30) gives 0 to 29, and anything up to 10 is raised to 10. For
                    // example, 4 becomes 10 and 25 stays 25, so respawned speeds run from 10 to
                    // 29.
                    if (card_cd.speed <= 10)
                        card_cd.speed = 10;

                    // The card reenters at the right edge with a random top y from 0 up to screenY
                    // minus its height.
                    card_cd.x = screenX;
                    //random in Vertical Direction
                    card_cd.y = random.nextInt(screenY - card_cd.height);
                }
                //Card hits flight
                if (Rect.intersects(card_cd.getCollisionShape(), flight.getCollisionShape())) {
                    // Moving the card to x -500 means it counts against the player only once. On
                    // the next frame it is past the left edge and respawns on the right.
                    card_cd.x = -500;
                    score -= card_cd.cardValue();

                }


        }
    }
    /**
     * Drawing happens only while the surface is valid. The order is the background tiles, the
     * player, the cards, the score and time text, then the knives. A knife fired by getFlight
     * during this call is already drawn in the same frame.
     */
    public void draw(){

       if (getHolder().getSurface().isValid()){

           Canvas canvas = getHolder().lockCanvas();
           canvas.drawBitmap(background1.background, background1.x, background1.y, paint);

           canvas.drawBitmap(background2.background, background2.x, background2.y, paint);

           // Drawing Flight
           canvas.drawBitmap(flight.getFlight(countStep), flight.x, flight.y, paint);

           // Resetting after 4 gives the player's getFlight a 4 once per cycle, which is the value
           // that advances the wing frame.
           if(countStep ==4)
               countStep =0;


         for(Card_CD card : cardSet) {
             canvas.drawBitmap(card.getCard(), card.x, card.y, paint);
         }

           // The score is drawn from mid-screen and the time from the left edge, both on a
           // baseline 164 px down, in red 88 px text.
           canvas.drawText("Score: "+score,screenX/2f,164,paint);
           canvas.drawText(timeLeft+"/60",0.5f,164,paint);

           for(bullet bullet : bullets){
               canvas.drawBitmap(bullet.Bullet, bullet.x, bullet.y, paint);
           }


           // Posts the finished frame and releases the canvas locked at the start of draw.
           getHolder().unlockCanvasAndPost(canvas);
       }
    }
    /**
     * A 17 ms pause per frame, on top of the time update and draw take.
     */
    public void sleep(){
        try {
            // About 60 frames per second
            Thread.sleep(17);
            // The counter only advances when the sleep completes without interruption.
            countStep++;
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
    /**
     * Starts a fresh loop thread on every resume. pause has to have stopped the previous one
     * first.
     */
    public void resume(){

        isPlaying = true;
        thread = new Thread(this);
        thread.start();

    }
    /**
     * Clears the flag, then join blocks until the loop thread finishes its current frame and
     * exits.
     */
    public void pause(){
        try {
            isPlaying = false;
            thread.join();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

    }

    /**
     * Pressing on the left half makes the player rise. Releasing anywhere stops the rise, and
     * releasing on the right half queues one shot. With screenX 1080, a press or release at
     * exactly x 540 does neither.
     */
    public boolean onTouchEvent(MotionEvent event) {

        switch (event.getAction()){

            case MotionEvent.ACTION_DOWN:
                if(event.getX()<screenX/2){
                    flight.isGoingUp=true;
                }
                break;
            case MotionEvent.ACTION_UP:

                flight.isGoingUp=false;

                if(event.getX()>screenX/2){
                    // The loop thread takes shots off the same count.
                    synchronized (flight) {
                        flight.toShoot++;
                    }

                }
                break;

        }

        // Returning true consumes ACTION_DOWN, which is what lets the view receive the ACTION_UP
        // of the same gesture.
        return true;
    }

    /**
     * Called on the loop thread from the player's getFlight. It spawns a knife at the player's
     * right edge, with its top at the player's vertical middle.
     */
    public void newBullet() {
        // Sound plays unless isMute has been stored as true. A missing key counts as not muted.
        if(!prefs.getBoolean("isMute",false)){
            soundPool.play(sound,1,1f,0,0,1f);
        }
        bullet bullet = new bullet(getResources());
        bullet.x = flight.x+flight.width;
        bullet.y = flight.y + (flight.height/2);

        bullets.add(bullet);
    }

    /**
     * Stores the score only if it is strictly greater than the saved value, which defaults to 0,
     * so a score of 0 or below is never stored. apply writes in the background.
     */
    private void saveIfHighScore(){
        if(prefs.getInt("highScore",0)<score){
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt("highScore",score);
            editor.apply();

        }
    }

}
