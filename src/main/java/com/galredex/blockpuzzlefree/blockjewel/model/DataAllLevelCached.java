/*
 * Holds a list of per-level configurations together with a total level count. The two values are
 * set independently, so the count is neither derived from nor checked against the list size.
 */
package com.galredex.blockpuzzlefree.blockjewel.model;

import com.galredex.blockpuzzlefree.blockjewel.play.DataItemLevel;

import java.util.List;

public class DataAllLevelCached {
	private List<DataItemLevel> levelConfigs;
	/**
	 * Stays 0 when the no-argument constructor is used, and it is the only value toString reports.
	 */
	private int totalLevels = 0;

	public DataAllLevelCached() {
	}

	public DataAllLevelCached(int totalLevels, List<DataItemLevel> levelConfigs) {
		this.totalLevels = totalLevels;
		this.levelConfigs = levelConfigs;
	}

	public List<DataItemLevel> getLevelConfigs() {
		return levelConfigs;
	}

	public void setLevelConfigs(List<DataItemLevel> levelConfigs) {
		this.levelConfigs = levelConfigs;
	}

	public int getTotalLevels() {
		return totalLevels;
	}

	public void setTotalLevels(int totalLevels) {
		this.totalLevels = totalLevels;
	}

	@Override
	public String toString() {
		return "TOTAL LEVELS: [" + totalLevels + "]";
	}
}
