/*
 * A bar meter drawn as rectangles: a grey outer box, an inner black or coloured box inset by diffw
 * and diffh, and a fill whose length is proportional to the value. It keeps max, min, default and
 * current points as floats, which the setters and add methods change without clamping. One draw
 * path reads the stored point and max; the other takes max and value from the caller.
 */
package com.games.gameObject;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.beldavan.stage.Graphics;

public class MeterObject extends PolygonGameObject {
	private float max_point;
	private float min_point;
	private float default_point;
	private float point;
	private float diffw;
	private float diffh;

	public MeterObject(float x, float y, float w, float h,int max,int min) {
		super(x, y, w, h);
		max_point=max;
		min_point=min;
		default_point=getMaxPoint();
		point=getDefaultPoint();
		// The insets are a thirtieth of the width and a fifth of the height, computed once from
		// the size given here.
		diffw=getw()/30.0f;
		diffh=geth()/5.0f;
	}
	public MeterObject(float x, float y, float w, float h,int max,int min,int def) {
		super(x, y, w, h);
		max_point=max;
		min_point=min;
		default_point=def;
		point=getDefaultPoint();
		diffw=getw()/30.0f;
		diffh=geth()/5.0f;
	}
	public float getMaxPoint(){
		return max_point;
	}
	public float getMinPoint(){
		return min_point;
	}
	public float getDefaultPoint(){
		return default_point;
	}
	public float getPoint(){
		return point;
	}
	public void setMaxPoint(float p){
		max_point=p;
	}
	public void setMinPoint(float p){
		min_point=p;
	}
	public void setDefaultPoint(float p){
		default_point=p;
	}
	public void setPoint(float p){
		point=p;
	}
	public void addMaxPoint(float p){
		setMaxPoint(getMaxPoint()+p);
	}
	public void addMinPoint(float p){
		setMinPoint(getMinPoint()+p);
	}
	public void addDefaultPoint(float p){
		setDefaultPoint(getDefaultPoint()+p);
	}
	public void addPoint(float p){
		setPoint(getPoint()+p);
	}

	@Override
	public void draw(Graphics g) {
		draw(g.canvas);
	}

	@Override
	public void draw(Canvas canvas) {
	// draw_flg comes from the parent class and turns all drawing off when false.
	if(draw_flg){
		Paint paint=new Paint();
		paint.setColor(Color.GRAY);
		canvas.drawRect(getImagex(),getImagey(),getImagew(),getImageh(),paint);
		// A full meter shows a solid red inner box, an empty one shows black only, and any other
		// value shows black with a translucent red fill over it.
		if (max_point==point){
		paint.setColor(Color.argb(255, 245, 10, 10));
		canvas.drawRect(getImagex()+diffw, getImagey()+diffh,
				getImagew()-diffw,getImageh()-diffh, paint);
		}
		else if (min_point==point){
		paint.setColor(Color.BLACK);
		canvas.drawRect(getImagex()+diffw,getImagey()+diffh,
				getImagew()-diffw,getImageh()-diffh, paint);
		}
		else{
		paint.setColor(Color.BLACK);
		canvas.drawRect(getImagex()+diffw,getImagey()+diffh,
				getImagew()-diffw,getImageh()-diffh, paint);
		paint.setColor(Color.argb(170, 235, 20, 20));
		// Fill length: with width 100, max 50 and point 20, lw is 40, so the fill runs from
		// imagex+diffw to imagex+40-diffw.
		float lw=getw()/getMaxPoint()*getPoint();
		canvas.drawRect(getImagex()+diffw, getImagey()+diffh,
				getImagex()+lw-diffw,getImageh()-diffh, paint);
		}
	}
	}
	/**
	 * Draws from a caller's max and value instead of the stored points; a full meter shows solid
	 * green.
	 */
	public void draw(Graphics g, int max,int value) {
		if(draw_flg){
			Paint paint=new Paint();
			paint.setColor(Color.GRAY);
			g.canvas.drawRect(getImagex(),getImagey(),getImagew(),getImageh(),paint);
			if (max==value){
			paint.setColor(Color.argb(255, 10, 245, 10));
			g.canvas.drawRect(getImagex()+diffw, getImagey()+diffh,
					getImagew()-diffw,getImageh()-diffh, paint);
			}
			else if (min_point==point){
			paint.setColor(Color.BLACK);
			g.canvas.drawRect(getImagex()+diffw,getImagey()+diffh,
					getImagew()-diffw,getImageh()-diffh, paint);
			}
			else{
			paint.setColor(Color.BLACK);
			g.canvas.drawRect(getImagex()+diffw,getImagey()+diffh,
					getImagew()-diffw,getImageh()-diffh, paint);
			// The fill is green above half of max and red otherwise; with max 100, value 51 gives
			// 100 < 102, green, while 50 gives red.
			if(max<value*2)paint.setColor(Color.argb(170, 20, 235, 20));
			else paint.setColor(Color.argb(170, 235, 20, 20));
			float lw=getw()/max*value;
			g.canvas.drawRect(getImagex()+diffw, getImagey()+diffh,
					getImagex()+lw-diffw,getImageh()-diffh, paint);
			}
		}
	}
	public void drawText() {}

}
