/*
 * A player bullet with a fixed speed and image 40; a hit gives it image 41 and the field's scroll
 * speed.
 */
package com.games.flyingPlatter;

import com.games.gameObject.MoveCircleObject;

public class PlayerBullet01 extends MoveCircleObject {

	public PlayerBullet01(float x, float y, float w, float h) {
		super(x, y, w, h);
		setSpeed(0, 0, 8, 0);
		setImageId(40);
	}
	
	public void hitAction2(Background field) {
		setSpeed(0, 0, 0, field.getScrollSpeed());
		setImageId(41);
	}

}
