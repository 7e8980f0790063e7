/*
 * Runs the game loop on the main thread. While running is set, start posts a tick every
 * FRAME_MILLIS, and each tick calls frame. frame scrolls the field, moves the player with the
 * latest touch, updates the obstacles, resolves slashes and hits, adds to the distance and
 * requests a redraw. A touch only sets the up or down flag, which the next frame uses. When the
 * player leaves the field on the left, the loop stops and the activity receives the score in
 * metres.
 */
package com.beldavan.stage;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.games.flyingPlatter.Background;
import com.games.flyingPlatter.Obstacle02;
import com.games.flyingPlatter.Obstacle02s;
import com.games.flyingPlatter.Player01;
import com.games.flyingPlatter.PlayerBullet02;
import com.games.gameObject.PolygonGameObject;

import java.util.Iterator;

/**
 * The run: the field scrolls, the player falls to its bottom edge and the obstacles come in from
 * the right, one frame a tick of the main looper.
 */
public class StageView extends View {

    /**
     * 33 ms gives about 30 frames a second.
     */
    public static final int FRAME_MILLIS = 33;
    /**
     * Image id 41. A slash or player showing it is treated as already hit.
     */
    public static final int HIT_IMAGE = 41;

    private final StageActivity activity;
    private final Graphics graphics;
    final Background field;
    private final PolygonGameObject floor;
    final Player01 player;
    final Obstacle02s obstacles = new Obstacle02s();
    private final Paint paint = new Paint();
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * up and down hold one touch until the next frame; running guards start and the tick's repost.
     */
    private boolean up, down, running;
    /**
     * Total scroll in pixels, counted only over frames where the player is not showing HIT_IMAGE.
     */
    private float distance = 0;
    /**
     * Frame counter passed to player.draw.
     */
    private int count = 0;

    private final Runnable tick = new Runnable() {
        public void run() {
            frame();
            // Reposting only while running lets stop end the loop even when called from inside
            // frame, where removeCallbacks has nothing pending to remove.
            if (running) {
                handler.postDelayed(this, FRAME_MILLIS);
            }
        }
    };

    public StageView(StageActivity activity, int width, int height) {
        super(activity);
        this.activity = activity;
        graphics = new Graphics(getResources());
        // the field is the upper three quarters, the floor below it holds the life meter
        float fieldHeight = height * 3 / 4.0f;
        field = new Background(width / 2.0f, fieldHeight / 2.0f, width, fieldHeight, 10);
        floor = new PolygonGameObject(width / 2.0f, (fieldHeight + height) / 2.0f,
                width, height - fieldHeight, 11);
        player = new Player01(field);
        paint.setColor(Color.BLACK);
        paint.setTextSize(height / 20.0f);
    }

    public void start() {
        // A second start while running posts no extra tick, which would otherwise double the frame
        // rate.
        if (!running) {
            running = true;
            handler.postDelayed(tick, FRAME_MILLIS);
        }
    }

    public void stop() {
        running = false;
        handler.removeCallbacks(tick);
    }

    /** the distance run, in metres: the field's width is ten metres */
    public long getScore() {
        // Example: with a width of 480 a metre is 48 pixels. The scroll speed is 12 per frame, so
        // four unhit frames make 1 m.
        return (long) (distance / field.getWidthMul(1, 10));
    }

    void frame() {
        field.scroll();
        player.update(up, down, false, false, field);
        // Cleared so that one touch acts on a single frame only.
        up = false;
        down = false;
        obstacles.update(field, floor, player);

        // An explicit iterator, so slashed obstacles can be removed from the list getEnemys
        // returns while walking it.
        Iterator<Obstacle02> it = obstacles.getEnemys().iterator();
        while (it.hasNext()) {
            Obstacle02 e = it.next();
            boolean slashed = false;
            for (PlayerBullet02 b : player.getBullet02s()) {
                // Only the first slash that touches the obstacle acts on it, and a slash showing
                // HIT_IMAGE is skipped.
                if (!slashed && b.getImageId() != HIT_IMAGE && b.isHit(e)) {
                    b.hitAction2(field);
                    slashed = true;
                }
            }
            if (slashed) {
                it.remove();
            } else if (player.getImageId() != HIT_IMAGE && e.isHit(player)) {
                player.hitAction2(field);
            }
        }
        // While the player shows HIT_IMAGE the distance, and so the score, does not grow.
        if (player.getImageId() != HIT_IMAGE) {
            distance += field.getScrollSpeed();
        }
        count++;
        // invalidate only schedules onDraw; the drawing happens after frame returns.
        invalidate();

        if (player.isOutLeftLine(field)) {
            // Stopped before endRun, so no further tick is posted once the activity finishes.
            stop();
            activity.endRun(getScore());
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // above the player slashes up, below it slashes down
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Screen y grows downward, so a touch with a smaller y than the player's centre is
            // above the player.
            up = event.getY() < player.gety();
            down = !up;
        }
        // Returning true keeps the later events of the gesture coming to this view.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Graphics draws on whatever canvas is set, so it is set before any draw call.
        graphics.canvas = canvas;
        field.draw(graphics);
        floor.draw(graphics);
        obstacles.draw(graphics);
        player.draw(graphics, count);
        // The text starts half a text size from the left, with its baseline 1.5 sizes down, so it
        // sits clear of the top edge.
        canvas.drawText(getScore() + " m", paint.getTextSize() / 2, paint.getTextSize() * 1.5f, paint);
    }
}
