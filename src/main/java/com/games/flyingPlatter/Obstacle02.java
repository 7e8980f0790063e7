package com.games.flyingPlatter;

import com.games.gameObject.MoveCircleObject;

public class Obstacle02 extends MoveCircleObject {

	/**
	 * Comes in from the right, an eighth of its width a frame.
	 */
	public Obstacle02(float x, float y, float w, float h) {
		super(x, y, w, h);
		// Only the left speed is set. For example, a width of 64 moves 8 px a frame.
		setSpeed(0, 0, 0, w / 8.0f);
		setImageId(50);
	}

}
