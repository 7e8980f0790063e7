/*
 * A game object whose shape is an array of points, by default the four corners of its image
 * rectangle, ordered top-left, bottom-left, bottom-right, top-right. The point hit test checks
 * which side of each edge the point lies on.
 */
package com.games.gameObject;

import android.graphics.Point;

public class PolygonGameObject extends InFrameObject {
	private Point[] points;

	public PolygonGameObject(float x, float y, float w, float h, Point[] points) {
		super(x, y, w, h);
		// An array of fewer than two points is replaced by the rectangle corners; the image
		// constructor stores its array as given.
		if (points.length >= 2) {
			setPoints(points);
		} else {
			setPoints();
		}
	}

	public PolygonGameObject(float x, float y, float w, float h) {
		super(x, y, w, h);
		setPoints();
	}

	public PolygonGameObject(float x, float y, float w, float h, Point[] points,int image) {
		super(x, y, w, h,image);
		this.points=points;
	}

	public PolygonGameObject(float x, float y, float w, float h,int image) {
		super(x, y, w, h,image);
		setPoints();
	}

	public Point[] getPoints() {
		return points;
	}

	public void setPoints(Point[] points) {
		this.points = points;
	}

	public void setPoints() {
		// The corners are taken from the image rectangle at the time of the call and cut to int.
		points = new Point[4];
		points[0] = new Point((int) getImagex(), (int) getImagey());
		points[1] = new Point((int) getImagex(), (int) getImageh());
		points[2] = new Point((int) getImagew(), (int) getImageh());
		points[3] = new Point((int) getImagew(), (int) getImagey());
	}

	public boolean isHit(float x, float y) {
		Point p = new Point();
		p.x = (int) x;
		p.y = (int) y;
		return isHit(p);
	}

	/**
	 * Inside means every edge, including the closing edge from last to first, gives a cross
	 * product of at most zero. For corners (0,0), (0,10), (10,10), (10,0), the point (5,5) gives
	 * -50 on each edge, a hit, and a point on an edge gives 0, also a hit.
	 */
	public boolean isHit(Point p) {
		for (int i = 0; i < points.length - 1; i++) {
			if ((points[i + 1].x - points[i].x)* (p.y - points[i].y)
					- (p.x - points[i].x)* (points[i + 1].y - points[i].y) > 0) {
				return false;
			}
		}
		return (points[0].x - points[points.length - 1].x)
				* (p.y - points[points.length - 1].y)
				- (p.x - points[points.length - 1].x)
				* (points[0].y - points[points.length - 1].y) <= 0;
	}

	public boolean isHit(CircleGameObject go) {
		for (int i = 0; i < points.length - 2; i++) {			
				
			
		}
		return false;
	}

	public boolean isHit(LineGameObject lo) {
		return false;
	}

	public boolean isHit(PolygonGameObject po) {
		return false;
	}
}
