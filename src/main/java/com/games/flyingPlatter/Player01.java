/*
 * A player figure that, each frame, counts down its attack pose, moves, fires at most one bullet
 * up or down on request and advances its bullets. draw chooses an image from aTime, pUp and pDown,
 * which update and setBullet02 set, then draws the life meter and the bullets. The bullet list is
 * a static field shared by every instance and replaced by each constructor. hitAction1 drains the
 * life meter, and hitAction2 switches to image 41, after which draw uses the plain inherited
 * drawing.
 */
package com.games.flyingPlatter;

import com.beldavan.stage.Graphics;
import com.games.gameObject.MeterObject;
import com.games.gameObject.MoveCircleObject;
import com.games.gameObject.PolygonGameObject;

import java.util.ArrayList;
import java.util.Iterator;

public class Player01 extends MoveCircleObject {
	private static ArrayList<PlayerBullet02> bullet02s; // 弾
	private static final int MAX_UP_SPEED = 10;
	private static final int MIN_UP_SPEED = 1;
	private static final int MAX_DOWN_SPEED = 10;
	private static final int MIN_DOWN_SPEED = 1;
	private static final int MAX_RIGHT_SPEED = 10;
	private static final int MIN_RIGHT_SPEED = 1;
	private static final int MAX_LEFT_SPEED = 10;
	private static final int MIN_LEFT_SPEED = 1;
	private static final int MAX_IN_FRAME_BULLET02S = 1;
	private float up_speed = 0;
	private float down_speed = 0;
	private float right_speed = 0;
	private float left_speed = 0;
	private int in_frame_bullet02s = MAX_IN_FRAME_BULLET02S;
	private Iterator<PlayerBullet02> it;

	public boolean pUp = false;
	public boolean pDown = false;
	/**
	 * Frames left in the attack pose after a shot; draw picks pose images from its value.
	 */
	public int aTime = 0;
	/**
	 * A shot is allowed only while this is zero or less.
	 */
	public int shotWait=2;

	private float meter_h;
	private int max_life;
	private MeterObject life;
	public Player01(PolygonGameObject field) {
		super(field.getx(), field.gety(), field.getWidthMul(2, 6),
				field.getWidthMul(2, 7));
		setImageId(43);
		setSpeed(7, 7, 0, 0);
		// The hit radius is halved, so collisions need closer contact than the drawn size.
		setHitr(getHitr() * 3.0f / 6.0f);
		bullet02s = new ArrayList<PlayerBullet02>();
		meter_h = geth() * 2.0f / 11.0f;
		max_life = (int) field.getWidthMul(1, 2);
		life = new MeterObject(getx(), getImageh() + meter_h, getw(), meter_h, max_life, 0);
	}

	public ArrayList<PlayerBullet02> getBullet02s() {
		return bullet02s;
	}

	public void update(boolean up, boolean down, boolean right, boolean left,
			Background field) {
		// While aTime counts down, shotWait drops by two per frame instead of one.
		if(aTime>0){
			aTime--;
			shotWait--;
		}
		// The move flags are fixed here (down, right and left on, up off); the up and down
		// arguments only choose the shot direction.
		move(false, true, true, true, field);
		// Shots are tried only after the attack timer runs out, and the pose flags are cleared
		// first so draw falls back to the idle frames.
		if(aTime<=0){
			pDown=false;
			pUp=false;
			setBullet02(field, up, down);
		}
		moveBullet02(field);
		shotWait--;
	}

	public void move(boolean up, boolean down, boolean right, boolean left,
			PolygonGameObject frame) {
		// A flag that is on adds its speed; with right and left both on, x changes by right speed
		// minus left speed.
		float x = getx();
		float y = gety();
		if (up)
			y -= getUpSpeed();
		if (down)
			y += getDownSpeed();
		if (right)
			x += getRightSpeed();
		if (left)
			x -= getLeftSpeed();
		// The bounds checks use the position from before this frame's step.
		if (gety() < frame.getImagey()) {
			y = frame.getImagey();
		}
		if (gety() > frame.getImageh()) {
			y = frame.getImageh();
		}
		sety(y);
		setx(x);
	}

	public void setBullet02(PolygonGameObject field, boolean upFlg,
			boolean downFlg) {
		if (in_frame_bullet02s > MAX_IN_FRAME_BULLET02S) {
			in_frame_bullet02s = MAX_IN_FRAME_BULLET02S;
		}
		// MAX_IN_FRAME_BULLET02S is 1, so only one bullet exists at a time and an up shot blocks a
		// down shot in the same frame.
		if (bullet02s.size() < in_frame_bullet02s) {
			if (upFlg&&shotWait<=0) {
				bullet02s.add(new PlayerBullet02(getx() + getw() / 2.0f, gety()
						- geth() * 2.0f / 3.0f, getWidthMul(4, 3),
						getWidthMul(2, 3), getRightSpeed(),40));
				pUp=true;
				// Starts the attack pose; shotWait=4 adds a further cooldown before the next shot.
				aTime = 10;
				// Worked trace: a shot at frame F sets aTime to 10, so the next shot comes no
				// sooner than F+10; by then shotWait is far below zero and the bullet, with
				// lifetime 8, is gone.
				shotWait=4;
			}
		}
		if (bullet02s.size() < in_frame_bullet02s) {
			if (downFlg&&shotWait<=0) {
				bullet02s.add(new PlayerBullet02(getx() + getw() / 2.0f, gety()
						+ geth() * 2.0f / 3.0f, getWidthMul(5, 3),
						getWidthMul(2, 3), getRightSpeed(),42));
				pDown=true;
				aTime = 10;
				shotWait=4;
			}
		}
	}

	/**
	 * Each bullet moves right and loses one lifetime per call; with lifetime 8 it survives nine
	 * calls before the negative check removes it.
	 */
	public void moveBullet02(PolygonGameObject field) {
		it = bullet02s.iterator();
		while (it.hasNext()) {
			PlayerBullet02 b = it.next();
			b.move(false, false, true, false);
			b.setLifeTime(b.getLifeTime() - 1);
			if (b.getImagex() > field.getImagew() || b.getLifeTime() < 0) {
				it.remove();
			}
		}
	}

	public void draw(Graphics g, int count) {
		if (getImageId() != 41) {
			// aTime of 9 or 10 shows the first pose frame and 5 to 8 the second; below 5 the idle
			// frames show.
			if (pUp&&aTime>=5) {
				if(aTime>8)
					super.draw(g, 44);
				else
					super.draw(g, 45);
			} else if (pDown&&aTime>=5) {
				if(aTime>8)
					super.draw(g, 46);
				else
					super.draw(g, 47);
			} else {
				// The idle images alternate every two frames of count: 0 and 1 show 32, 2 and 3
				// show 33.
				if (count % 4 < 2)
					super.draw(g, 32);
				else
					super.draw(g, 33);
			}
		}
		else{
			draw(g);
		}
		drawLife(g);
		drawBullet02(g);
	}

	public void drawLife(Graphics g) {
		life.setxywh(getx(), getImageh() + meter_h, getw(), meter_h);
		// The meter is refilled from x only while not at max_life; once it reaches max_life
		// it stays there.
		if (life.getPoint() != max_life) {
			life.setPoint(max_life - (int) getx());
		}
		life.draw(g, max_life, (int) getx());
	}

	public void drawBullet02(Graphics g) {
		// Bullets stay hidden while aTime is 8 or more, that is, for the first frames after a
		// shot.
		if(aTime<8){
		it = bullet02s.iterator();
		while (it.hasNext()) {
			PlayerBullet02 b = it.next();
			b.draw(g);
		}
		}
	}

	public void hitAction1(int damage) {
		life.addPoint(damage * -1);
	}

	public void hitAction2(Background field) {
		setSpeed(0, 0, 0, field.getScrollSpeed());
		seth(getw());
		setImageId(41);
	}
}
