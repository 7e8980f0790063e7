/*
 * Stores an object's centre, size and image id, and derives its drawing rectangle from them. Each
 * draw method does nothing while draw_flg is false.
 */
package com.games.gameObject;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.beldavan.stage.Graphics;

/**
 * x and y are the centre of the object, w and h its size.
 */
public class GameObject {
	private float x;
	private float y;
	private float w;
	private float h;
	private int image_id;
	protected boolean draw_flg = true;

	public GameObject(float x, float y, float w, float h) {
		setxywh(x, y, w, h);
	}

	public GameObject(float x, float y, float w, float h,int image) {
		setxywh(x, y, w, h);
		setImageId(image);
	}

	public float getx() {
		return x;
	}

	public float gety() {
		return y;
	}

	public float getw() {
		return w;
	}

	public float geth() {
		return h;
	}

	public void setx(float x) {
		this.x = x;
	}

	public void sety(float y) {
		this.y = y;
	}

	public void seth(float h) {
		this.h = h;
	}

	public void setxywh(float x, float y, float w, float h) {
		this.x = x;
		this.y = y;
		this.w = w;
		this.h = h;
	}

	public float getImagex() {
		// Left edge: with x 100 and w 40 this gives 80.
		return x - w / 2.0f;
	}

	public float getImagey() {
		return y - h / 2.0f;
	}

	public float getImagew() {
		// The right edge x + w/2, not a width: with x 100 and w 40 this gives 120.
		return x + w / 2.0f;
	}

	public float getImageh() {
		// The bottom edge y + h/2, not a height.
		return y + h / 2.0f;
	}

	public float getWidthMul(int a, int b) {
		// Computed in float, so nothing is truncated: w 480, a 1 and b 40 give 12.
		return w * a / b;
	}

	public int getImageId() {
		return image_id;
	}

	public void setImageId(int image) {
		image_id = image;
	}

	public void draw(Graphics g) {
		if (draw_flg) {
			g.drawImage(getImageId(), getImagex(), getImagey(), getImagew(), getImageh());
		}
	}

	public void draw(Graphics g, int imageId) {
		if (draw_flg) {
			g.drawImage(imageId, getImagex(), getImagey(), getImagew(), getImageh());
		}
	}

	public void draw(Canvas canvas) {
		if (draw_flg) {
			// A new default Paint on each call, which fills in black.
			canvas.drawRect(getImagex(), getImagey(), getImagew(), getImageh(), new Paint());
		}
	}
}
