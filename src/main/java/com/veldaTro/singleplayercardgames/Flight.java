/*
 * The player sprite. It keeps four scaled animation images, a vertical position that the game view
 * moves, and a count of queued shots. getFlight is called once per drawn frame from the game loop
 * thread. Each call fires at most one queued shot by calling back into the game view, and it steps
 * the wing animation. Touch handling on the main thread adds shots to the same counter, and both
 * sides lock this object.
 */
package com.veldaTro.singleplayercardgames;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;

public class Flight {

    /**
     * Set by touch events. The game view's update moves y up or down by 30 px each frame depending
     * on it.
     */
    public boolean isGoingUp = false;

    // toShoot indicates how many bullets are queued to fire
    public  int toShoot = 0;

    /**
     * Starts at 1 and grows by one for each shot getFlight fires.
     */
    public  int shootCounter = 1;

    Bitmap flight1, flight2, flight3, flight4;
    /**
     * Holds 0 to 3 and chooses which of the four images getFlight returns.
     */
    int wingCounter = 0;
    int width,height,y,  x;
    private GameViewCardDitch gameView;

    /**
     * The sprite starts vertically centred at screenY/2, 64 px from the left edge.
     */
    Flight(GameViewCardDitch gameView, int screenY , Resources res){
        flight1 = BitmapFactory.decodeResource(res,R.drawable.witch);
        flight2 = BitmapFactory.decodeResource(res,R.drawable.witch3);
        flight3 = BitmapFactory.decodeResource(res,R.drawable.witch2);
        flight4 = BitmapFactory.decodeResource(res,R.drawable.witch4);
        this.gameView = gameView;

        // Need to take the flight1's height/width before scaling it
        width = flight1.getWidth();
        height = flight1.getHeight();


        // Each side becomes a quarter of flight1's size. All four images are scaled to that same
        // size, so collision bounds stay the same whatever frame is shown.
        width /= 4;
        height /= 4;

        flight1 = Bitmap.createScaledBitmap(flight1,width,height,false);

        flight2 = Bitmap.createScaledBitmap(flight2,width,height,false);
        flight3 = Bitmap.createScaledBitmap(flight3,width,height,false);
        flight4 = Bitmap.createScaledBitmap(flight4,width,height,false);

        y = screenY/2;
        x = 64;
    }
    Bitmap getFlight(int rotationPos){

        // The count is read outside the lock and only the decrement is locked. Each call fires one
        // shot, so three queued taps come out over three frames.
        if(toShoot!=0){
            shootCounter++;
            // A touch on the main thread may add a shot at the same time.
            synchronized (this) {
                toShoot--;
            }
            gameView.newBullet();
        }
        // The image changes only on a call where rotationPos is 4. Draw resets its counter after 4
        // and sleep then raises it to 1, so each image stays up for four drawn frames once the
        // first cycle has passed.
        if(wingCounter ==0){
            if(rotationPos==4){
                wingCounter++;
            }
            return flight1;
        }
        if(wingCounter ==1){
            if(rotationPos==4){
                wingCounter++;
            }
            return flight2;
        }
        if(wingCounter ==2){
            if(rotationPos==4){
                wingCounter++;
            }
            return flight3;
        }
        // After flight4 the counter wraps back to 0, so the cycle starts again at flight1.
        if(rotationPos==4){
            wingCounter =0;
        }
        return flight4;
    }

    /**
     * Uses the scaled size of flight1, which all four images share.
     */
    Rect getCollisionShape(){
        return new Rect(x,y,width+x, height+y);
    }
}
