/*
 * One background tile, stretched to the screen size. The game view keeps two tiles side by side
 * and moves their x to scroll.
 */
package com.veldaTro.singleplayercardgames;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class cardDitchBackground {

    int x = 0 , y = 0;

    Bitmap background;

    cardDitchBackground(int screenX, int screenY, Resources res){

        background = BitmapFactory.decodeResource(res, R.drawable.landback);

        // Stretch the background over the whole screen
        background = Bitmap.createScaledBitmap(background, screenX, screenY, false);

    }
}
