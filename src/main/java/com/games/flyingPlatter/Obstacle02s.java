package com.games.flyingPlatter;

import com.beldavan.stage.Graphics;
import com.games.gameObject.MoveCircleObject;
import com.games.gameObject.PolygonGameObject;

import java.util.ArrayList;
import java.util.Iterator;

public class Obstacle02s {
	private static final int MAX_IN_FRAME_ENEMYS = 30;
	/**
	 * Static, so every new Obstacle02s replaces the list seen by all instances.
	 */
	private static ArrayList<Obstacle02> enemys;
	private Iterator<Obstacle02> it;
	private int in_frame_enemys;
	private int spawn_wait;

	public Obstacle02s() {
		enemys = new ArrayList<Obstacle02>();
		in_frame_enemys = MAX_IN_FRAME_ENEMYS;
		spawn_wait = 10;
	}

	public void update(PolygonGameObject field, PolygonGameObject floor,MoveCircleObject player) {
		set(field, floor, player);
		it = enemys.iterator();
		while (it.hasNext()) {
			Obstacle02 e = it.next();
			e.update(false,true,false,true, field);
			// Removed once the obstacle leaves the top, bottom or left edge, or its left edge
			// passes one and a half times the field's right edge.
			if (e.isOutTopLine(field)||
					e.isOutBottomLine(field)||
					e.isOutLeftLine(field)||
					e.getImagex()>field.getImagew()*3.0f/2.0f) {
				it.remove();
			}
		}
		spawn_wait--;
	}

	public void set(PolygonGameObject field, PolygonGameObject floor,MoveCircleObject player) {
//		set enemy.
		if (in_frame_enemys > MAX_IN_FRAME_ENEMYS) {
			in_frame_enemys = MAX_IN_FRAME_ENEMYS;
		}
		if (enemys.size() < in_frame_enemys) {
			// A spawn needs spawn_wait below zero and then passes a random check of about
			// 4 in 100.
			if (Math.random() * 1000<40&&spawn_wait<0) {
				float enemySize = field.getWidthMul(2, 13);
				// The y is the player's y plus its height minus a random amount of up to twice
				// the player's image height span.
				float enemyY=(float) (player.gety()+player.geth()-Math.random()*(player.getImageh()-player.getImagey())*2.0);
				enemys.add(new Obstacle02(
						field.getw() + field.getWidthMul(2, 10),
						enemyY, 
						enemySize*2, enemySize*2));
				// spawn_wait resets to 10 and update lowers it by one each frame, so spawns are at
				// least 11 frames apart.
				spawn_wait=10;
			}
		}
	}

	public void draw(Graphics g) {
		it = enemys.iterator();
		while (it.hasNext()) {
			Obstacle02 e = it.next();
			e.draw(g);
		}
	}

	public ArrayList<Obstacle02> getEnemys() {
		return enemys;
	}

	public int getEnemyNumber() {
		return enemys.size();
	}
	/**
	 * Values above MAX_IN_FRAME_ENEMYS are clamped back on the next set call.
	 */
	public int setInFrameEnemys(int n){
		in_frame_enemys=n;
		return in_frame_enemys;
	}

}
