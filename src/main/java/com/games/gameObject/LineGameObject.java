package com.games.gameObject;

import android.graphics.Point;

/**
 * A line from (x1, y1) to (x2, y2).
 */
public class LineGameObject extends GameObject {
	private Point[] points;

	public LineGameObject(int x1, int y1, int x2, int y2) {
		// The centre is the midpoint and the size is the absolute spans. For example,
		// (0,0)-(10,-4) gives a centre of (5,-2) and a size of 10 by 4.
		super((x1 + x2) / 2.0f, (y1 + y2) / 2.0f, Math.abs(x2 - x1), Math.abs(y2 - y1));
		points = new Point[] { new Point(x1, y1), new Point(x2, y2) };
	}

	public Point[] getPoints() {
		return points;
	}
}
