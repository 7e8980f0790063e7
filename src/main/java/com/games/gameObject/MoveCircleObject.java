/*
 * A circle object with a separate speed for each direction. move shifts the centre by the speed of
 * each flagged direction, and update only calls move. Up lowers y because screen y grows downward.
 * When both up and down are flagged, y changes by the down speed minus the up speed.
 */
package com.games.gameObject;

public class MoveCircleObject extends CircleGameObject {
	private float up_speed;
	private float down_speed;
	private float right_speed;
	private float left_speed;

	public MoveCircleObject(float x, float y, float w, float h) {
		super(x, y, w, h);
	}

	/**
	 * Parameter order is up, down, right, left; Obstacle02 passes only a left speed.
	 */
	public void setSpeed(float up, float down, float right, float left) {
		up_speed = up;
		down_speed = down;
		right_speed = right;
		left_speed = left;
	}

	public float getUpSpeed() {
		return up_speed;
	}

	public float getDownSpeed() {
		return down_speed;
	}

	public float getRightSpeed() {
		return right_speed;
	}

	public float getLeftSpeed() {
		return left_speed;
	}

	public void move(boolean up, boolean down, boolean right, boolean left) {
		if (up)
			sety(gety() - getUpSpeed());
		if (down)
			sety(gety() + getDownSpeed());
		if (right)
			setx(getx() + getRightSpeed());
		if (left)
			setx(getx() - getLeftSpeed());
	}

	/**
	 * The field is not a bound here: the owner removes what leaves it.
	 */
	public void update(boolean up, boolean down, boolean right, boolean left,
			PolygonGameObject field) {
		move(up, down, right, left);
	}
}
