/*
 * Moves a scroll offset by a fortieth of the width on each call to scroll, and draws the field
 * image twice side by side, shifted left by that offset. The second copy fills the gap the first
 * copy leaves at the right.
 */
package com.games.flyingPlatter;

import com.beldavan.stage.Graphics;
import com.games.gameObject.PolygonGameObject;

/**
 * The field: its image scrolls left a fortieth of its width a frame.
 */
public class Background extends PolygonGameObject {
	private float scroll_speed;
	private float scroll = 0;

	public Background(float x, float y, float w, float h,int image) {
		super(x, y, w, h, image);
		scroll_speed = getWidthMul(1, 40);
	}

	public float getScrollSpeed() {
		return scroll_speed;
	}

	public void scroll() {
		// Modulo the width keeps the offset in [0, w). For example, with a width of 480 and a
		// speed of 12, the offset returns to 0 after 40 calls.
		scroll = (scroll + scroll_speed) % getw();
	}

	@Override
	public void draw(Graphics g) {
		g.drawImage(getImageId(), getImagex() - scroll, getImagey(), getImagew() - scroll, getImageh());
		// The second copy starts at the first copy's right edge. This draw ignores draw_flg.
		g.drawImage(getImageId(), getImagew() - scroll, getImagey(), getImagew() - scroll + getw(), getImageh());
	}
}
