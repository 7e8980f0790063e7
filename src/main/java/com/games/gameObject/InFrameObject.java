/*
 * An abstract base that tests an object's image rectangle against a frame's. getImagex and
 * getImagey act as the left and top edges, and getImagew and getImageh act as the right and bottom
 * edges. Touching counts as inside, and each Out method negates its In method.
 */
package com.games.gameObject;

import android.graphics.Point;

public abstract class InFrameObject extends GameObject {
	
	public InFrameObject(float x, float y, float w, float h) {
		super(x, y, w, h);
	}
	
	public InFrameObject(float x, float y, float w, float h,int image) {
		super(x, y, w, h,image);
	}

	/**
	 * Inside unless wholly above, below, left or right of the frame; an object spanning x 90 to
	 * 110 in a frame spanning 0 to 100 counts as inside.
	 */
	public boolean isInFrame(PolygonGameObject frame) {
		return !(getImageh()<frame.getImagey())
			&&!(getImagey()>frame.getImageh())
			&&!(getImagew()<frame.getImagex())
			&&!(getImagex()>frame.getImagew());
	}
	public boolean isInTopLine(PolygonGameObject frame) {
		return !(getImageh()<frame.getImagey());
	}
	public boolean isInBottomLine(PolygonGameObject frame) {
		return !(getImagey()>frame.getImageh());
	}
	public boolean isInLeftLine(PolygonGameObject frame) {
		return !(getImagew()<frame.getImagex());
	}
	public boolean isInRightLine(PolygonGameObject frame) {
		return !(getImagex()>frame.getImagew());
	}
	public boolean isOutFrame(PolygonGameObject frame) {
		return isInFrame(frame)==false;
	}
	public boolean isOutTopLine(PolygonGameObject frame) {
		return isInTopLine(frame)==false;
	}
	public boolean isOutBottomLine(PolygonGameObject frame) {
		return isInBottomLine(frame)==false;
	}
	public boolean isOutLeftLine(PolygonGameObject frame) {
		return isInLeftLine(frame)==false;
	}
	public boolean isOutRightLine(PolygonGameObject frame) {
		return isInRightLine(frame)==false;
	}

	/**
	 * Each subclass supplies a hit test for every shape kind.
	 */
	public abstract boolean isHit(Point p);
	public abstract boolean isHit(CircleGameObject cgo);
	public abstract boolean isHit(LineGameObject go);
	public abstract boolean isHit(PolygonGameObject go);

}
