/*
 * One playing card on the game screen. It picks one of 52 card images at random, scales the image
 * to a third of each side, and keeps the card's position, speed and value. The game view moves it
 * left by speed each frame, respawns it at the right edge once it has left the screen, adds the
 * value to the score on a bullet hit and subtracts it when the card touches the player.
 */
package com.veldaTro.singleplayercardgames;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;

import java.util.Random;

public class Card_CD {

    /**
     * The first pass uses 20 px per frame. After each respawn the game view sets a new speed
     * between 10 and 29.
     */
    public int speed = 20;

    /**
     * x starts at 0 and y is set to -height in the constructor, so every new card begins just
     * above the top-left corner. width and height hold the scaled size and drive both drawing and
     * collision.
     */
    int x = 0, y, width, height;
    int pos;
    Bitmap card;
    int[] cards = new int[52];

    Card_CD(Resources res){
        for(int i = 0; i<52; i++){
            cards[i] = i;
        }
        // Random card from 1 to 52
        pos = new Random().nextInt(52)+1;
        // pos runs from 1 to 52, and each block of 13 values uses one image prefix (c, d, h, sp)
        // in the order a, 2 to 10, j, q, k. For example, pos 14 loads da and pos 40 loads spa.
        switch(pos){
            case 1:card = BitmapFactory.decodeResource(res,R.drawable.ca); break;
            case 2:card = BitmapFactory.decodeResource(res,R.drawable.c2); break;
            case 3:card = BitmapFactory.decodeResource(res,R.drawable.c3); break;
            case 4:card = BitmapFactory.decodeResource(res,R.drawable.c4); break;
            case 5:card = BitmapFactory.decodeResource(res,R.drawable.c5); break;
            case 6:card = BitmapFactory.decodeResource(res,R.drawable.c6); break;
            case 7:card = BitmapFactory.decodeResource(res,R.drawable.c7); break;
            case 8:card = BitmapFactory.decodeResource(res,R.drawable.c8); break;
            case 9:card = BitmapFactory.decodeResource(res,R.drawable.c9); break;
            case 10:card = BitmapFactory.decodeResource(res,R.drawable.c10); break;
            case 11:card = BitmapFactory.decodeResource(res,R.drawable.cj); break;
            case 12:card = BitmapFactory.decodeResource(res,R.drawable.cq); break;
            case 13:card = BitmapFactory.decodeResource(res,R.drawable.ck); break;
            case 14:card = BitmapFactory.decodeResource(res,R.drawable.da); break;
            case 15:card = BitmapFactory.decodeResource(res,R.drawable.d2); break;
            case 16:card = BitmapFactory.decodeResource(res,R.drawable.d3); break;
            case 17:card = BitmapFactory.decodeResource(res,R.drawable.d4); break;
            case 18:card = BitmapFactory.decodeResource(res,R.drawable.d5); break;
            case 19:card = BitmapFactory.decodeResource(res,R.drawable.d6); break;
            case 20:card = BitmapFactory.decodeResource(res,R.drawable.d7); break;
            case 21:card = BitmapFactory.decodeResource(res,R.drawable.d8); break;
            case 22:card = BitmapFactory.decodeResource(res,R.drawable.d9); break;
            case 23:card = BitmapFactory.decodeResource(res,R.drawable.d10); break;
            case 24:card = BitmapFactory.decodeResource(res,R.drawable.dj); break;
            case 25:card = BitmapFactory.decodeResource(res,R.drawable.dq); break;
            case 26:card = BitmapFactory.decodeResource(res,R.drawable.dk); break;
            case 27:card = BitmapFactory.decodeResource(res,R.drawable.ha); break;
            case 28:card = BitmapFactory.decodeResource(res,R.drawable.h2); break;
            case 29:card = BitmapFactory.decodeResource(res,R.drawable.h3); break;
            case 30:card = BitmapFactory.decodeResource(res,R.drawable.h4); break;
            case 31:card = BitmapFactory.decodeResource(res,R.drawable.h5); break;
            case 32:card = BitmapFactory.decodeResource(res,R.drawable.h6); break;
            case 33:card = BitmapFactory.decodeResource(res,R.drawable.h7); break;
            case 34:card = BitmapFactory.decodeResource(res,R.drawable.h8); break;
            case 35:card = BitmapFactory.decodeResource(res,R.drawable.h9); break;
            case 36:card = BitmapFactory.decodeResource(res,R.drawable.h10); break;
            case 37:card = BitmapFactory.decodeResource(res,R.drawable.hj); break;
            case 38:card = BitmapFactory.decodeResource(res,R.drawable.hq); break;
            case 39:card = BitmapFactory.decodeResource(res,R.drawable.hk); break;
            case 40:card = BitmapFactory.decodeResource(res,R.drawable.spa); break;
            case 41:card = BitmapFactory.decodeResource(res,R.drawable.sp2); break;
            case 42:card = BitmapFactory.decodeResource(res,R.drawable.sp3); break;
            case 43:card = BitmapFactory.decodeResource(res,R.drawable.sp4); break;
            case 44:card = BitmapFactory.decodeResource(res,R.drawable.sp5); break;
            case 45:card = BitmapFactory.decodeResource(res,R.drawable.sp6); break;
            case 46:card = BitmapFactory.decodeResource(res,R.drawable.sp7); break;
            case 47:card = BitmapFactory.decodeResource(res,R.drawable.sp8); break;
            case 48:card = BitmapFactory.decodeResource(res,R.drawable.sp9); break;
            case 49:card = BitmapFactory.decodeResource(res,R.drawable.sp10); break;
            case 50:card = BitmapFactory.decodeResource(res,R.drawable.spj); break;
            case 51:card = BitmapFactory.decodeResource(res,R.drawable.spq); break;
            case 52:card = BitmapFactory.decodeResource(res,R.drawable.spk); break;
        }

        // The size is read from the decoded image before scaling. Integer division then drops any
        // remainder, so a 301 px wide image becomes 100 px.
        width = card.getWidth();
        height = card.getHeight();

        width /= 3;
        height /= 3;

        // Passing false as the filter flag scales without bilinear filtering. The result replaces
        // the full-size bitmap.
        card = Bitmap.createScaledBitmap(card,width,height,false);

        // Start just above the screen
        y = -height;
    }

    Bitmap getCard(){
        return card;
    }

    /**
     * A new Rect is built on each call from the current x and y, so it always matches where the
     * card bitmap is drawn.
     */
    Rect getCollisionShape(){
        return new Rect(x,y,x+width, y+height);
    }

    /**
     * Returns pos (1 to 52). The game view adds it to the score on a bullet hit, subtracts it on
     * contact with the player, and divides it by 13 to find the card's group.
     */
    int cardValue(){
        return pos;
    }
}
