/*
 * A player bullet whose speed is 2 plus a given speed, with a chosen image and a lifetime of 8; a
 * hit gives it image 41 and the field's scroll speed.
 */
package com.games.flyingPlatter;

import com.games.gameObject.MoveCircleObject;

public class PlayerBullet02 extends MoveCircleObject {
	/**
	 * Counted down by the owner, which removes the bullet once this goes negative.
	 */
	private int lifeTime;

	public PlayerBullet02(float x, float y, float w, float h,float s,int id) {
		super(x, y, w, h);
		setSpeed(0, 0, 2+s, 0);
		setImageId(id);
		setLifeTime(8);
	}

	public void hitAction2(Background field) {
		setSpeed(0, 0, 0, field.getScrollSpeed());
		setImageId(41);
	}

	public int getLifeTime(){
		return lifeTime;
	}
	public void setLifeTime(int lt){
		lifeTime=lt;
	}

}
