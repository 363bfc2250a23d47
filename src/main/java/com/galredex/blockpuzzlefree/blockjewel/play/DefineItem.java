package com.galredex.blockpuzzlefree.blockjewel.play;

/**
 * The piece shapes. Each piece is a TOTAL_ROW x TOTAL_COLUM mask, 1 for a cell, with the shape
 * centred in it (an even size sits half a cell up and left). The cells are built in row-major
 * order, so the first 1 in that order, the top row's leftmost cell, is child 0, the cell a drag and
 * a drop go by. Ids run from the small shapes to the big ones.
 */
public class DefineItem {
	/**
	 * Every mask in DEFINE must be exactly 5 by 5, as getDefineItem copies that many cells.
	 */
	public static final int TOTAL_ROW = 5;
	public static final int TOTAL_COLUM = 5;

	// Every level draws from the first ten shapes (ids 0 to 9)
	static final int MIN_MAX_INDEX = 9;

	/**
	 * An id is its index here, and getMaxIndex opens ids from the front, so the order sets which
	 * shapes early levels get.
	 */
	static final int[][][] DEFINE = {
			// 0: one cell
			{ { 0, 0, 0, 0, 0 },
			  { 0, 0, 0, 0, 0 },
			  { 0, 0, 1, 0, 0 },
			  { 0, 0, 0, 0, 0 },
			  { 0, 0, 0, 0, 0 } },
			// 1: line of 2, across
			{ { 0, 0, 0, 0, 0 },
			  { 0, 0, 0, 0, 0 },
			  { 0, 1, 1, 0, 0 },
			  { 0, 0, 0, 0, 0 },
			  { 0, 0, 0, 0, 0 } },
			// 2: line of 2, down
			{ { 0, 0, 0, 0, 0 },
			  { 0, 0, 1, 0, 0 },
			  { 0, 0, 1, 0, 0 },
			  { 0, 0, 0, 0, 0 },
			  { 0, 0, 0, 0, 0 } },
			// 3: square 2x2
			{ { 0, 0, 0, 0, 0 },
			  { 0, 1, 1, 0, 0 },
			  { 0, 1, 1, 0, 0 },
			  { 0, 0, 0, 0, 0 },
			  { 0, 0, 0, 0, 0 } },
			// 4: line of 3, across
			{ { 0, 0, 0, 0, 0 },
			  { 0, 0, 0, 0, 0 },
			  { 0, 1, 1, 1, 0 },
			  { 0, 0, 0, 0, 0 },
			  { 0, 0, 0, 0, 0 } },
			// 5: line of 3, down
			{ { 0, 0, 0, 0, 0 },
			  { 0, 0, 1, 0, 0 },
			  { 0, 0, 1, 0, 0 },
			  { 0, 0, 1, 0, 0 },
			  { 0, 0, 0, 0, 0 } },
			// 6: small L, corner bottom left
			{ { 0, 0, 0, 0, 0 },
			  { 0, 1, 0, 0, 0 },
			  { 0, 1, 1, 0, 0 },
			  { 0, 0, 0, 0, 0 },
			  { 0, 0, 0, 0, 0 } },
			// 7: small L, corner top left
			{ { 0, 0, 0, 0, 0 },
			  { 0, 1, 1, 0, 0 },
			  { 0, 1, 0, 0, 0 },
			  { 0, 0, 0, 0, 0 },
			  { 0, 0, 0, 0, 0 } },
			// 8: small L, corner top right
			{ { 0, 0, 0, 0, 0 },
			  { 0, 1, 1, 0, 0 },
			  { 0, 0, 1, 0, 0 },
			  { 0, 0, 0, 0, 0 },
			  { 0, 0, 0, 0, 0 } },
			// 9: small L, corner bottom right
			{ { 0, 0, 0, 0, 0 },
			  { 0, 0, 1, 0, 0 },
			  { 0, 1, 1, 0, 0 },
			  { 0, 0, 0, 0, 0 },
			  { 0, 0, 0, 0, 0 } },
			// 10: line of 4, across
			{ { 0, 0, 0, 0, 0 },
			  { 0, 0, 0, 0, 0 },
			  { 1, 1, 1, 1, 0 },
			  { 0, 0, 0, 0, 0 },
			  { 0, 0, 0, 0, 0 } },
			// 11: line of 4, down
			{ { 0, 0, 1, 0, 0 },
			  { 0, 0, 1, 0, 0 },
			  { 0, 0, 1, 0, 0 },
			  { 0, 0, 1, 0, 0 },
			  { 0, 0, 0, 0, 0 } },
			// 12: square 3x3
			{ { 0, 0, 0, 0, 0 },
			  { 0, 1, 1, 1, 0 },
			  { 0, 1, 1, 1, 0 },
			  { 0, 1, 1, 1, 0 },
			  { 0, 0, 0, 0, 0 } },
			// 13: large L, corner bottom left
			{ { 0, 0, 0, 0, 0 },
			  { 0, 1, 0, 0, 0 },
			  { 0, 1, 0, 0, 0 },
			  { 0, 1, 1, 1, 0 },
			  { 0, 0, 0, 0, 0 } },
			// 14: large L, corner top left
			{ { 0, 0, 0, 0, 0 },
			  { 0, 1, 1, 1, 0 },
			  { 0, 1, 0, 0, 0 },
			  { 0, 1, 0, 0, 0 },
			  { 0, 0, 0, 0, 0 } },
			// 15: large L, corner top right
			{ { 0, 0, 0, 0, 0 },
			  { 0, 1, 1, 1, 0 },
			  { 0, 0, 0, 1, 0 },
			  { 0, 0, 0, 1, 0 },
			  { 0, 0, 0, 0, 0 } },
			// 16: large L, corner bottom right
			{ { 0, 0, 0, 0, 0 },
			  { 0, 0, 0, 1, 0 },
			  { 0, 0, 0, 1, 0 },
			  { 0, 1, 1, 1, 0 },
			  { 0, 0, 0, 0, 0 } },
			// 17: line of 5, across
			{ { 0, 0, 0, 0, 0 },
			  { 0, 0, 0, 0, 0 },
			  { 1, 1, 1, 1, 1 },
			  { 0, 0, 0, 0, 0 },
			  { 0, 0, 0, 0, 0 } },
			// 18: line of 5, down
			{ { 0, 0, 1, 0, 0 },
			  { 0, 0, 1, 0, 0 },
			  { 0, 0, 1, 0, 0 },
			  { 0, 0, 1, 0, 0 },
			  { 0, 0, 1, 0, 0 } } };

	/**
	 * A new copy of the mask of piece id, as the piece keeps it as its user data.
	 */
	public static int[][] getDefineItem(int id) {
		// A copy, so a piece may change its mask without changing DEFINE for the other pieces.
		int[][] matrix = new int[TOTAL_ROW][TOTAL_COLUM];
		for (int i = 0; i < TOTAL_ROW; i++) {
			for (int j = 0; j < TOTAL_COLUM; j++) {
				// id must be 0 to 18; any other throws ArrayIndexOutOfBoundsException.
				matrix[i][j] = DEFINE[id][i][j];
			}
		}
		return matrix;
	}

	/**
	 * The highest id a level may draw: ids 0 to 9 at levels 1 and 2, one more shape every two
	 * levels, all 19 from level 19 on.
	 */
	public static int getMaxIndex(int level) {
		// Levels 1 and 2 give 9, level 3 gives 10, level 19 gives 18. Integer division truncates
		// toward zero, so level 0 also gives 9 and level -1 gives 8.
		int maxIndex = MIN_MAX_INDEX + (level - 1) / 2;
		// DEFINE.length - 1 is 18; from level 21 the sum would pass it.
		if (maxIndex > DEFINE.length - 1) {
			maxIndex = DEFINE.length - 1;
		}
		return maxIndex;
	}
}
