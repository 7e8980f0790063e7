package com.games;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;

import com.beldavan.stage.Graphics;
import com.games.flyingPlatter.Background;
import com.games.flyingPlatter.Obstacle02;
import com.games.flyingPlatter.Obstacle02s;
import com.games.flyingPlatter.Player01;
import com.games.flyingPlatter.PlayerBullet02;
import com.games.gameObject.CircleGameObject;
import com.games.gameObject.LineGameObject;
import com.games.gameObject.MeterObject;
import com.games.gameObject.PolygonGameObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** The rules of the game objects that the run rests on. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GameObjectRulesTest {

    private final Background field = new Background(160, 176, 320, 352, 10);

    @Test
    public void circleHitTests() {
        CircleGameObject circle = new CircleGameObject(100, 100, 20, 20);
        assertTrue(circle.isHit(new Point(105, 105)));
        assertFalse(circle.isHit(new Point(108, 108)));
        assertTrue(circle.isHit(new CircleGameObject(118, 100, 20, 20)));
        assertFalse(circle.isHit(new CircleGameObject(121, 100, 20, 20)));

        // a rectangle from (50, 130) to (150, 170): its left, bottom, right and top edges
        PolygonGameObject box = new PolygonGameObject(100, 150, 100, 40);
        assertTrue(new CircleGameObject(45, 150, 20, 20).isHit(box));
        assertTrue(new CircleGameObject(100, 175, 20, 20).isHit(box));
        assertTrue(new CircleGameObject(155, 150, 20, 20).isHit(box));
        assertTrue(new CircleGameObject(100, 125, 20, 20).isHit(box));
        assertFalse(new CircleGameObject(30, 150, 20, 20).isHit(box));

        LineGameObject line = new LineGameObject(0, 0, 100, 0);
        assertTrue(new CircleGameObject(50, 5, 20, 20).isHit(line));
        assertTrue(new CircleGameObject(105, 0, 20, 20).isHit(line));
        assertFalse(new CircleGameObject(120, 0, 20, 20).isHit(line));
        assertFalse(new CircleGameObject(50, 15, 20, 20).isHit(line));
    }

    @Test
    public void pointInPolygon() {
        PolygonGameObject box = new PolygonGameObject(100, 150, 100, 40);
        assertTrue(box.isHit(new Point(60, 140)));
        assertTrue(box.isHit(149, 169));
        assertFalse(box.isHit(new Point(40, 140)));
        assertFalse(box.isHit(100, 175));
    }

    @Test
    public void frameTests() {
        PolygonGameObject frame = new PolygonGameObject(100, 100, 200, 200);
        // touching an edge is still in the frame
        assertTrue(new CircleGameObject(210, 100, 20, 20).isInFrame(frame));
        assertTrue(new CircleGameObject(211, 100, 20, 20).isOutRightLine(frame));
        assertTrue(new CircleGameObject(-11, 100, 20, 20).isOutLeftLine(frame));
        assertTrue(new CircleGameObject(100, -11, 20, 20).isOutTopLine(frame));
        assertTrue(new CircleGameObject(100, 211, 20, 20).isOutBottomLine(frame));
        assertTrue(new CircleGameObject(100, 211, 20, 20).isOutFrame(frame));
        assertFalse(new CircleGameObject(100, 211, 20, 20).isOutLeftLine(frame));
    }

    @Test
    public void meterDrawingStates() {
        Graphics g = new Graphics(RuntimeEnvironment.getApplication().getResources());
        Bitmap bitmap = Bitmap.createBitmap(100, 20, Bitmap.Config.ARGB_8888);
        g.canvas = new Canvas(bitmap);
        // from (20, 5) to (80, 15), its bar inset by 2
        MeterObject meter = new MeterObject(50, 10, 60, 10, 100, 0);

        meter.draw(g);
        assertEquals(Color.rgb(245, 10, 10), bitmap.getPixel(50, 10));
        meter.draw(g, 100, 100);
        assertEquals(Color.rgb(10, 245, 10), bitmap.getPixel(50, 10));
        // more than half: green up to 20 + 48 - 2, black after it
        meter.draw(g, 100, 80);
        assertTrue(Color.green(bitmap.getPixel(40, 10)) > 100);
        assertEquals(Color.BLACK, bitmap.getPixel(75, 10));
        // half or less: red
        meter.draw(g, 100, 20);
        assertTrue(Color.red(bitmap.getPixel(25, 10)) > 100);
        assertEquals(0, Color.green(bitmap.getPixel(25, 10)) / 20);
        assertEquals(Color.BLACK, bitmap.getPixel(50, 10));
    }

    @Test
    public void thePlayerFallsToTheFieldsBottomAndIsKnockedLeft() {
        Player01 player = new Player01(field);
        float x = player.getx();
        for (int i = 0; i < 100; i++) {
            player.update(false, false, false, false, field);
        }
        assertEquals(x, player.getx(), 0);
        assertTrue(player.gety() >= field.getImageh());
        assertTrue(player.gety() <= field.getImageh() + player.getDownSpeed());

        player.hitAction2(field);
        player.update(false, false, false, false, field);
        assertEquals(41, player.getImageId());
        assertEquals(x - field.getScrollSpeed(), player.getx(), 0.001);
    }

    @Test
    public void aSlashLivesItsLifetimeAndBlocksTheNext() {
        Player01 player = new Player01(field);
        player.update(false, false, false, false, field);
        player.update(true, false, false, false, field);
        assertTrue("cooling down", player.getBullet02s().isEmpty());

        player.update(true, false, false, false, field);
        assertEquals(1, player.getBullet02s().size());
        PlayerBullet02 slash = player.getBullet02s().get(0);
        assertEquals(40, slash.getImageId());
        assertTrue(slash.gety() < player.gety());
        float x = slash.getx();

        player.update(false, true, false, false, field);
        assertEquals(1, player.getBullet02s().size());
        assertEquals(slash, player.getBullet02s().get(0));
        assertEquals(x + 2, slash.getx(), 0.001);
        for (int i = 0; i < 6; i++) {
            player.update(false, false, false, false, field);
        }
        assertEquals(1, player.getBullet02s().size());
        player.update(false, false, false, false, field);
        assertTrue(player.getBullet02s().isEmpty());

        // the attack pose lasts ten frames
        player.update(false, true, false, false, field);
        assertTrue(player.getBullet02s().isEmpty());
        player.update(false, true, false, false, field);
        assertEquals(42, player.getBullet02s().get(0).getImageId());
        assertTrue(player.getBullet02s().get(0).gety() > player.gety());
    }

    @Test
    public void obstaclesComeFromTheRightAndGoOnceTheyLeaveTheField() {
        Player01 player = new Player01(field);
        Obstacle02s obstacles = new Obstacle02s();
        Obstacle02 inside = new Obstacle02(160, 100, 40, 40);
        obstacles.getEnemys().add(inside);
        obstacles.getEnemys().add(new Obstacle02(-30, 100, 40, 40));
        obstacles.getEnemys().add(new Obstacle02(160, 400, 40, 40));
        obstacles.getEnemys().add(new Obstacle02(520, 100, 40, 40));
        obstacles.update(field, field, player);
        assertEquals(1, obstacles.getEnemyNumber());
        assertEquals(160 - 40 / 8.0f, inside.getx(), 0.001);

        obstacles.getEnemys().clear();
        for (int i = 0; i < 1000 && obstacles.getEnemyNumber() == 0; i++) {
            obstacles.update(field, field, player);
        }
        assertTrue(obstacles.getEnemys().get(0).getImagex() > field.getImagew());
    }
}
