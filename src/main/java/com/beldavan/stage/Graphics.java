/*
 * Decodes each drawable listed in IMAGES once, at construction, into a map keyed by the game's
 * image ids. drawImage draws one of those bitmaps, stretched into a rectangle, on the current
 * canvas. The canvas field must be set before drawImage is called; StageView sets it at the start
 * of each onDraw.
 */
package com.beldavan.stage;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.util.SparseArray;

import com.beldavan.ninjafighter.R;

/**
 * What the game objects draw on: the canvas of the frame and their images by id.
 */
public class Graphics {

    /** image id -> drawable */
    private static final int[][] IMAGES = {
            {10, R.drawable.background}, {11, R.drawable.floor},
            {32, R.drawable.player_run1}, {33, R.drawable.player_run2},
            {40, R.drawable.slash_up}, {41, R.drawable.player_hit}, {42, R.drawable.slash_down},
            {43, R.drawable.player}, {44, R.drawable.player_up1}, {45, R.drawable.player_up2},
            {46, R.drawable.player_down1}, {47, R.drawable.player_down2},
            {50, R.drawable.obstacle}};

    public Canvas canvas;
    /**
     * Keyed by the first number of each IMAGES pair.
     */
    private SparseArray<Bitmap> images = new SparseArray<Bitmap>();

    public Graphics(Resources resources) {
        // All decoding happens here, so drawing never goes back to the resources.
        for (int[] image : IMAGES) {
            images.put(image[0], BitmapFactory.decodeResource(resources, image[1]));
        }
    }

    public void drawImage(int id, float left, float top, float right, float bottom) {
        // The null source rectangle draws the whole bitmap, stretched to fill the rectangle from
        // left, top to right, bottom.
        canvas.drawBitmap(images.get(id), null, new RectF(left, top, right, bottom), null);
    }
}
