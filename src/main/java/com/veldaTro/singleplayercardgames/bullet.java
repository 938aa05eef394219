/*
 * A knife projectile. It decodes its image, scales it to a quarter of each side, and reports its
 * bounds at x and y for hit tests. The game view sets and moves its position.
 */
package com.veldaTro.singleplayercardgames;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;

public class bullet {
    int x,y;
        int width, height;
    Bitmap Bullet;

    bullet(Resources res){
        Bullet = BitmapFactory.decodeResource(res,R.drawable.knife);

        width = Bullet.getWidth();
        height = Bullet.getHeight();

        width /= 4;
        height /= 4;

        Bullet = Bitmap.createScaledBitmap(Bullet,width,height,false);
   }

   Rect getCollisionShape(){
        return new Rect(x,y,x+width,y+height);
   }
}
