package com.galredex.blockpuzzlefree.blockjewel.play;

/**
 * One level's config: its number, starting score, target score, time in seconds and lock flag.
 * Gson fills the fields by name from the server's level table.
 */
public class DataItemLevel {
	/**
	 * Gson matches these names to the table's keys; a renamed field is left 0.
	 */
	private int level;
	private int score;
	private int target;
	private int time;
	private int lock;

	public DataItemLevel(int level, int score, int target, int time, int lock) {
		this.level = level;
		this.score = score;
		this.target = target;
		this.time = time;
		this.lock = lock;
	}

	public int getLevel() {
		return level;
	}

	public int getTarget() {
		return target;
	}

	public int getTime() {
		return time;
	}
}
