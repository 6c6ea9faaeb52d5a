package com.cp.escalas;

import android.database.MatrixCursor;

/**
 * Fixed speed tables built in memory on every call; nothing is read from storage.
 */
public class ScaleProfileTable {

	// Cada fila: pk inicial, pk final y dos velocidades del tramo; trainPosition 1 recorre el sentido creciente
	MatrixCursor buildSpeedProfile(int trainPosition){
		// Callers find columns by these exact names, so renaming one breaks lookups. Each value is
		// stored as a Float object.
		MatrixCursor speedProfileCursor = new MatrixCursor(new String[]{"pk1", "pk2", "ve1", "ve2"});
		// Only the value 1 selects the ascending table. Every other value, including 0 and
		// negatives, falls through to the descending one.
		if (trainPosition == 1) {
			// Rows are in travel order and each pk2 is normally the next row's pk1. Insert a new
			// boundary by splitting a row rather than appending it at the end.
			speedProfileCursor.addRow(new Float[]{ 0f, 0.3f, 50f, 50f });
			speedProfileCursor.addRow(new Float[]{ 0.3f, 0.85f, 45f, 45f });
			speedProfileCursor.addRow(new Float[]{ 0.85f, 1.93f, 70f, 70f });
			speedProfileCursor.addRow(new Float[]{ 1.93f, 7.72f, 120f, 120f });
			speedProfileCursor.addRow(new Float[]{ 7.72f, 8.025f, 80f, 80f });
			speedProfileCursor.addRow(new Float[]{ 8.025f, 8.09f, 30f, 30f });
			speedProfileCursor.addRow(new Float[]{ 8.09f, 9.04f, 80f, 80f });
			// ve1 and ve2 can differ, here 120 and 140 over a span of 16.884 - 9.04 = 7.844. Most
			// rows repeat the same value in both columns.
			speedProfileCursor.addRow(new Float[]{ 9.04f, 16.884f, 120f, 140f });
			speedProfileCursor.addRow(new Float[]{ 16.884f, 19.895f, 140f, 160f });
			speedProfileCursor.addRow(new Float[]{ 19.895f, 27.36f, 120f, 140f });
			speedProfileCursor.addRow(new Float[]{ 27.36f, 31.545f, 110f, 130f });
			speedProfileCursor.addRow(new Float[]{ 31.545f, 32.96f, 110f, 110f });
			speedProfileCursor.addRow(new Float[]{ 32.96f, 36.14f, 110f, 130f });
			speedProfileCursor.addRow(new Float[]{ 36.14f, 38.18f, 120f, 140f });
			speedProfileCursor.addRow(new Float[]{ 38.18f, 38.32f, 90f, 90f });
			speedProfileCursor.addRow(new Float[]{ 38.32f, 41.66f, 100f, 100f });
			speedProfileCursor.addRow(new Float[]{ 41.66f, 42.39f, 90f, 90f });
			speedProfileCursor.addRow(new Float[]{ 42.39f, 46.05f, 100f, 100f });
			speedProfileCursor.addRow(new Float[]{ 46.05f, 59.78f, 100f, 100f });
			speedProfileCursor.addRow(new Float[]{ 59.78f, 60.5f, 80f, 80f });
			speedProfileCursor.addRow(new Float[]{ 60.5f, 67.87f, 100f, 100f });
			speedProfileCursor.addRow(new Float[]{ 67.87f, 68.14f, 110f, 110f });
			speedProfileCursor.addRow(new Float[]{ 68.14f, 80.03f, 110f, 110f });
			speedProfileCursor.addRow(new Float[]{ 80.03f, 80.68f, 60f, 60f });
			speedProfileCursor.addRow(new Float[]{ 80.68f, 81.34f, 60f, 60f });
			speedProfileCursor.addRow(new Float[]{ 81.34f, 82.09f, 30f, 30f });
			speedProfileCursor.addRow(new Float[]{ 82.09f, 82.46f, 80f, 80f });
			speedProfileCursor.addRow(new Float[]{ 82.46f, 95.47f, 140f, 140f });
			speedProfileCursor.addRow(new Float[]{ 95.47f, 95.56f, 80f, 80f });
			speedProfileCursor.addRow(new Float[]{ 95.56f, 96.51f, 100f, 100f });
			speedProfileCursor.addRow(new Float[]{ 96.51f, 103.46f, 130f, 130f });
			speedProfileCursor.addRow(new Float[]{ 103.46f, 104.42f, 100f, 100f });
			speedProfileCursor.addRow(new Float[]{ 104.42f, 105.03f, 80f, 80f });
			speedProfileCursor.addRow(new Float[]{ 105.03f, 108.1f, 120f, 120f });
			speedProfileCursor.addRow(new Float[]{ 108.1f, 108.2f, 30f, 30f });
			speedProfileCursor.addRow(new Float[]{ 108.2f, 115.34f, 120f, 120f });
			speedProfileCursor.addRow(new Float[]{ 115.34f, 115.41f, 80f, 80f });
			speedProfileCursor.addRow(new Float[]{ 115.41f, 116.34f, 100f, 100f });
			speedProfileCursor.addRow(new Float[]{ 116.34f, 124.52f, 140f, 140f });
			speedProfileCursor.addRow(new Float[]{ 124.52f, 125.35f, 130f, 130f });
			speedProfileCursor.addRow(new Float[]{ 125.35f, 125.76f, 120f, 120f });
			speedProfileCursor.addRow(new Float[]{ 125.76f, 128.3f, 130f, 130f });
			speedProfileCursor.addRow(new Float[]{ 128.3f, 129.28f, 120f, 120f });
			speedProfileCursor.addRow(new Float[]{ 129.28f, 130.12f, 30f, 30f });
			speedProfileCursor.addRow(new Float[]{ 130.12f, 131.449f, 80f, 80f });
		}else{
			// In this branch pk1 is greater than pk2, so a reader walking the cursor from its
			// first row moves through decreasing pk.
			speedProfileCursor.addRow(new Float[]{ 131.449f, 130.12f, 80f, 80f });
			speedProfileCursor.addRow(new Float[]{ 130.12f, 129.5f, 30f, 30f });
			speedProfileCursor.addRow(new Float[]{ 129.5f, 129.28f, 80f, 80f });
			speedProfileCursor.addRow(new Float[]{ 129.28f, 128.3f, 120f, 120f });
			speedProfileCursor.addRow(new Float[]{ 128.3f, 125.76f, 130f, 130f });
			speedProfileCursor.addRow(new Float[]{ 126.76f, 125.36f, 120f, 120f });
			speedProfileCursor.addRow(new Float[]{ 125.36f, 124.52f, 130f, 130f });
			speedProfileCursor.addRow(new Float[]{ 124.52f, 116.34f, 140f, 140f });
			speedProfileCursor.addRow(new Float[]{ 116.34f, 115.41f, 100f, 100f });
			speedProfileCursor.addRow(new Float[]{ 115.41f, 115.34f, 80f, 80f });
			speedProfileCursor.addRow(new Float[]{ 115.34f, 108.2f, 120f, 120f });
			speedProfileCursor.addRow(new Float[]{ 108.2f, 108.1f, 30f, 30f });
			speedProfileCursor.addRow(new Float[]{ 108.1f, 105.03f, 120f, 120f });
			speedProfileCursor.addRow(new Float[]{ 105.03f, 104.42f, 80f, 80f });
			speedProfileCursor.addRow(new Float[]{ 104.42f, 103.46f, 100f, 100f });
			speedProfileCursor.addRow(new Float[]{ 103.46f, 96.52f, 130f, 130f });
			speedProfileCursor.addRow(new Float[]{ 96.52f, 95.56f, 100f, 100f });
			speedProfileCursor.addRow(new Float[]{ 95.56f, 95.47f, 80f, 80f });
			speedProfileCursor.addRow(new Float[]{ 95.47f, 82.99f, 140f, 140f });
			speedProfileCursor.addRow(new Float[]{ 82.99f, 82.09f, 80f, 80f });
			speedProfileCursor.addRow(new Float[]{ 82.09f, 81.34f, 30f, 30f });
			speedProfileCursor.addRow(new Float[]{ 81.34f, 80.68f, 60f, 60f });
			speedProfileCursor.addRow(new Float[]{ 80.68f, 80.03f, 60f, 60f });
			speedProfileCursor.addRow(new Float[]{ 80.03f, 71.53f, 110f, 110f });
			speedProfileCursor.addRow(new Float[]{ 71.53f, 71.34f, 70f, 70f });
			speedProfileCursor.addRow(new Float[]{ 71.34f, 67.87f, 110f, 110f });
			speedProfileCursor.addRow(new Float[]{ 67.87f, 60.5f, 100f, 100f });
			speedProfileCursor.addRow(new Float[]{ 60.5f, 59.78f, 80f, 80f });
			speedProfileCursor.addRow(new Float[]{ 59.78f, 50.28f, 100f, 100f });
			speedProfileCursor.addRow(new Float[]{ 50.28f, 42.39f, 100f, 100f });
			speedProfileCursor.addRow(new Float[]{ 42.39f, 41.66f, 90f, 90f });
			speedProfileCursor.addRow(new Float[]{ 41.66f, 39.24f, 100f, 100f });
			speedProfileCursor.addRow(new Float[]{ 39.24f, 38.8f, 30f, 30f });
			speedProfileCursor.addRow(new Float[]{ 38.8f, 38.2f, 90f, 90f });
			speedProfileCursor.addRow(new Float[]{ 38.2f, 36.14f, 120f, 140f });
			speedProfileCursor.addRow(new Float[]{ 36.14f, 32.96f, 110f, 130f });
			speedProfileCursor.addRow(new Float[]{ 32.96f, 31.61f, 110f, 110f });
			speedProfileCursor.addRow(new Float[]{ 31.61f, 27.36f, 110f, 130f });
			speedProfileCursor.addRow(new Float[]{ 27.36f, 19.895f, 120f, 140f });
			speedProfileCursor.addRow(new Float[]{ 19.895f, 16.884f, 140f, 160f });
			// The boundaries here are not a mirror of the ascending table. This row ends at 9.203,
			// while the ascending table splits at 9.04. An edit to one direction has to be made
			// separately in the other.
			speedProfileCursor.addRow(new Float[]{ 16.884f, 9.203f, 120f, 140f });
			speedProfileCursor.addRow(new Float[]{ 9.203f, 8.09f, 80f, 80f });
			speedProfileCursor.addRow(new Float[]{ 8.09f, 8.025f, 30f, 30f });
			speedProfileCursor.addRow(new Float[]{ 8.025f, 7.65f, 80f, 80f });
			speedProfileCursor.addRow(new Float[]{ 7.65f, 1.93f, 120f, 120f });
			speedProfileCursor.addRow(new Float[]{ 1.93f, 0.85f, 70f, 70f });
			speedProfileCursor.addRow(new Float[]{ 0.85f, 0.225f, 45f, 45f });
			speedProfileCursor.addRow(new Float[]{ 0.225f, 0f, 50f, 50f });
		}
		// A new cursor is created on each call, and the caller is responsible for closing it.
		return speedProfileCursor;
	}

	/**
	 * The pk values here, 106.302 to 134.919, overlap the range of buildSpeedProfile. Which method
	 * is called, not the pk, decides which table applies.
	 */
	MatrixCursor buildShortSpeedProfile(int trainPosition){
		MatrixCursor speedProfileCursor = new MatrixCursor(new String[]{"pk1", "pk2", "ve1", "ve2"});
		if (trainPosition == 1) {
			// The two branches of this method are exact mirrors, with the same boundaries and
			// speeds in reverse order. A change to one branch needs the matching change in the
			// other.
			speedProfileCursor.addRow(new Float[]{ 106.302f, 107.0f, 30f, 30f });
			speedProfileCursor.addRow(new Float[]{ 107.0f, 107.89f, 100f, 100f });
			speedProfileCursor.addRow(new Float[]{ 107.89f, 111.07f, 120f, 120f });
			speedProfileCursor.addRow(new Float[]{ 111.07f, 117.3f, 110f, 110f });
			speedProfileCursor.addRow(new Float[]{ 117.3f, 118.37f, 100f, 100f });
			speedProfileCursor.addRow(new Float[]{ 118.37f, 119.86f, 80f, 80f });
			speedProfileCursor.addRow(new Float[]{ 119.86f, 125.0f, 120f, 120f });
			speedProfileCursor.addRow(new Float[]{ 125.0f, 125.45f, 110f, 110f });
			speedProfileCursor.addRow(new Float[]{ 125.45f, 125.52f, 80f, 80f });
			speedProfileCursor.addRow(new Float[]{ 125.52f, 125.98f, 110f, 110f });
			speedProfileCursor.addRow(new Float[]{ 125.98f, 132.98f, 120f, 120f });
			speedProfileCursor.addRow(new Float[]{ 132.98f, 134.919f, 100f, 100f });
		}else{
			// The descending branch starts at the highest pk, so that rows follow the order of
			// travel.
			speedProfileCursor.addRow(new Float[]{ 134.919f, 132.98f, 100f, 100f });
			speedProfileCursor.addRow(new Float[]{ 132.98f, 125.98f, 120f, 120f });
			speedProfileCursor.addRow(new Float[]{ 125.98f, 125.52f, 110f, 110f });
			speedProfileCursor.addRow(new Float[]{ 125.52f, 125.45f, 80f, 80f });
			speedProfileCursor.addRow(new Float[]{ 125.45f, 125.0f, 110f, 110f });
			speedProfileCursor.addRow(new Float[]{ 125.0f, 119.86f, 120f, 120f });
			speedProfileCursor.addRow(new Float[]{ 119.86f, 118.37f, 80f, 80f });
			speedProfileCursor.addRow(new Float[]{ 118.37f, 117.3f, 100f, 100f });
			speedProfileCursor.addRow(new Float[]{ 117.3f, 111.07f, 110f, 110f });
			speedProfileCursor.addRow(new Float[]{ 111.07f, 107.89f, 120f, 120f });
			speedProfileCursor.addRow(new Float[]{ 107.89f, 107.0f, 100f, 100f });
			speedProfileCursor.addRow(new Float[]{ 107.0f, 106.302f, 30f, 30f });
		}
		return speedProfileCursor;
	}
}
