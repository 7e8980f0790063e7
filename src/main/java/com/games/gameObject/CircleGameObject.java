/*
 * A game object hit-tested as a circle of radius hit_r around (getx, gety), by default half the
 * smaller of width and height. It tests against points, other circles, closed polygons and
 * two-point lines by comparing squared distances with the squared radius.
 */
package com.games.gameObject;

import android.graphics.Point;

public class CircleGameObject extends InFrameObject {
	private float hit_r;

	public CircleGameObject(float x, float y, float w, float h, float hr) {
		super(x, y, w, h);
		hit_r = hr;
	}

	public CircleGameObject(float x, float y, float w, float h) {
		super(x, y, w, h);
		hit_r = (float) (Math.min(w, h) / 2.0);
	}

	public CircleGameObject(float x, float y, float w, float h, float hr,int image) {
		super(x, y, w, h,image);
		hit_r = hr;
	}

	public CircleGameObject(float x, float y, float w, float h,int image) {
		super(x, y, w, h,image);
		hit_r = (float) (Math.min(w, h) / 2.0);
	}

	public float getHitr() {
		return hit_r;
	}

	public void setHitr(float hr) {
		hit_r = hr;
	}

	public boolean isHit(float x, float y) {
		return false;
	}

	public boolean isHit(Point p) {
		return (Math.pow(p.x - getx(), 2) + Math.pow(p.y - gety(), 2) <= Math.pow(getHitr(),2));
	}

	/**
	 * Circles overlap when the centre distance is at most the sum of the radii; radii 3 and 4 with
	 * centres 7 apart give 49 <= 49, a hit.
	 */
	public boolean isHit(CircleGameObject cgo) {
		return (Math.pow(cgo.getx() - getx(), 2)
				+ Math.pow(cgo.gety() - gety(), 2) <= Math.pow(cgo.getHitr()
				+ getHitr(), 2));
	}

	public boolean isHit(PolygonGameObject go) {
		Point[] points = go.getPoints();
		// Each point joins the next, and the last joins the first to close the polygon.
		for (int i = 0; i < points.length; i++) {
			Point next = points[(i + 1) % points.length];
			double oa_x = getx() - points[i].x;
			double oa_y = gety() - points[i].y;
			double ob_x = next.x - points[i].x;
			double ob_y = next.y - points[i].y;
			double abs_ob2 = ob_x * ob_x + ob_y * ob_y;
			double ba_x = getx() - next.x;
			double ba_y = gety() - next.y;
			double hit_r2 = getHitr() * getHitr();
			// The squared cross product divided by the squared edge length is the squared distance
			// from the centre to the edge's infinite line.
			if (Math.pow((oa_x*ob_y-oa_y*ob_x),2)/abs_ob2 <= hit_r2){
				// Opposite-signed dot products mean the centre projects between the endpoints;
				// otherwise a hit needs an endpoint inside the circle.
				if((oa_x*ob_x+oa_y*ob_y) * (ba_x*ob_x+ba_y*ob_y) <= 0){
					return true;
				}
				else if(ba_x*ba_x+ba_y*ba_y <= hit_r2 || oa_x*oa_x+oa_y*oa_y <= hit_r2){
					return true;
				}
			}
		}

		return false;
	}

	public boolean isHit(LineGameObject go) {
		// Only the first two points form the tested segment.
		Point[] points = go.getPoints();
				double oa_x = getx() - points[0].x;
				double oa_y = gety() - points[0].y;
				double ob_x = points[1].x - points[0].x;
				double ob_y = points[1].y - points[0].y;
				double abs_ob2 = ob_x * ob_x + ob_y * ob_y;
				double ba_x = getx() - points[1].x;
				double ba_y = gety() - points[1].y;
				double hit_r2 = getHitr() * getHitr();
				if (Math.pow((oa_x*ob_y-oa_y*ob_x),2)/abs_ob2 <= hit_r2){
					if((oa_x*ob_x+oa_y*ob_y) * (ba_x*ob_x+ba_y*ob_y) <= 0){
						return true;
					}
					else if(ba_x*ba_x+ba_y*ba_y <= hit_r2 || oa_x*oa_x+oa_y*oa_y <= hit_r2){
						return true;
					}
				}

		return false;
	}

}
