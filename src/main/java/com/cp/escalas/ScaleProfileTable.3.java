package com.cp.escalas;

import android.database.MatrixCursor;

/**
 * Tabela de perfil por troços.
 *
 * Cada linha tem o ponto inicial e final do troço (pk1, pk2) e dois
 * valores associados ao troço (ve1, ve2). O perfil 1 percorre os pontos
 * por ordem crescente; qualquer outro percorre-os por ordem decrescente.
 */
public class ScaleProfileTable {

	/**
	 * Builds the section table for one direction of travel. Each call returns a new cursor that
	 * the caller owns and should close. There is no empty result: profile 1 gets the ascending
	 * table and every other id, including 0 and negatives, gets the descending one. Both tables
	 * cover the same range, 0.0 to 336.079.
	 */
	MatrixCursor buildProfileCursor(int profileID) {
		// Column order must match the order of the values in every row below, because addRow fills
		// columns by position. A row whose array length differs from these four names makes addRow
		// throw IllegalArgumentException.
		MatrixCursor profile = new MatrixCursor(
				new String[] {"pk1","pk2","ve1","ve2"}
		);
		// Only the value 1 is matched. Adding a new profile id needs its own case, or it silently
		// falls through to the descending table.
		switch (profileID) {
			case 1 : {
				// Ascending rows have pk1 < pk2, and they are added in travel order, so reading
				// the cursor front to back follows the line from 0.0 upward. In every row of both
				// tables ve1 is not greater than ve2.
				profile.addRow(new Float[] {0.0f,0.98f,30f,30f});
				profile.addRow(new Float[] {.98f,2.48f,80f,80f});
				profile.addRow(new Float[] {2.48f,3.65f,100f,100f});
				profile.addRow(new Float[] {3.65f,7.06f,160f,160f});
				// Worked example: this section runs from 7.06 to 9.71, a length of 2.65, and
				// carries ve1 = 160 and ve2 = 200. When the two values are equal, as in the rows
				// above, the section has a single figure.
				profile.addRow(new Float[] {7.06f,9.71f,160f,200f});
				profile.addRow(new Float[] {9.71f,22.6f,180f,200f});
				profile.addRow(new Float[] {22.6f,23.435f,110f,110f});
				profile.addRow(new Float[] {23.435f,29.85f,140f,140f});
				profile.addRow(new Float[] {29.85f,31.2f,120f,140f});
				profile.addRow(new Float[] {31.2f,33.3f,140f,140f});
				profile.addRow(new Float[] {33.3f,39.44f,220f,220f});
				profile.addRow(new Float[] {39.44f,40.41f,200f,220f});
				profile.addRow(new Float[] {40.41f,45.7f,220f,220f});
				profile.addRow(new Float[] {45.7f,54.44f,190f,220f});
				profile.addRow(new Float[] {54.44f,56.675f,180f,220f});
				profile.addRow(new Float[] {56.675f,60.05f,190f,220f});
				profile.addRow(new Float[] {60.05f,60.15f,140f,140f});
				profile.addRow(new Float[] {60.15f,63.96f,190f,220f});
				profile.addRow(new Float[] {63.96f,65.34f,140f,160f});
				profile.addRow(new Float[] {65.34f,66.07f,120f,120f});
				profile.addRow(new Float[] {66.07f,67.984f,120f,140f});
				profile.addRow(new Float[] {67.984f,70.47f,140f,140f});
				profile.addRow(new Float[] {70.47f,74.1f,100f,110f});
				profile.addRow(new Float[] {74.1f,74.2f,60f,60f});
				profile.addRow(new Float[] {74.2f,74.394f,100f,110f});
				profile.addRow(new Float[] {74.394f,75.03f,110f,130f});
				profile.addRow(new Float[] {75.03f,75.83f,140f,140f});
				profile.addRow(new Float[] {75.83f,80.01f,140f,160f});
				profile.addRow(new Float[] {80.01f,80.47f,125f,140f});
				profile.addRow(new Float[] {80.47f,83.08f,140f,160f});
				profile.addRow(new Float[] {83.08f,84.75f,140f,140f});
				profile.addRow(new Float[] {84.75f,87.82f,125f,140f});
				profile.addRow(new Float[] {87.82f,93.36f,140f,160f});
				profile.addRow(new Float[] {93.36f,93.61f,140f,140f});
				profile.addRow(new Float[] {93.61f,97.08f,140f,160f});
				profile.addRow(new Float[] {97.08f,98.06f,125f,140f});
				profile.addRow(new Float[] {98.06f,101.83f,140f,160f});
				profile.addRow(new Float[] {101.83f,104.8f,140f,140f});
				profile.addRow(new Float[] {104.8f,107f,100f,100f});
				profile.addRow(new Float[] {107f,107.7f,110f,130f});
				profile.addRow(new Float[] {107.7f,121f,140f,170f});
				profile.addRow(new Float[] {121f,130.3f,120f,140f});
				profile.addRow(new Float[] {130.3f,131.01f,80f,80f});
				profile.addRow(new Float[] {131.01f,133.09f,110f,135f});
				profile.addRow(new Float[] {133.09f,135.9f,120f,140f});
				profile.addRow(new Float[] {138.9f,147.3f,140f,170f});
				profile.addRow(new Float[] {147.3f,148.12f,90f,90f});
				profile.addRow(new Float[] {148.12f,149.75f,110f,130f});
				profile.addRow(new Float[] {149.75f,153.57f,120f,140f});
				profile.addRow(new Float[] {153.57f,154.54f,150f,180f});
				profile.addRow(new Float[] {154.54f,161f,160f,180f});
				profile.addRow(new Float[] {161f,161.5f,160f,160f});
				profile.addRow(new Float[] {161.5f,169.06f,160f,200f});
				profile.addRow(new Float[] {169.06f,169.37f,130f,150f});
				profile.addRow(new Float[] {169.37f,170.41f,140f,170f});
				profile.addRow(new Float[] {170.41f,180.06f,160f,200f});
				profile.addRow(new Float[] {180.06f,187.45f,160f,190f});
				profile.addRow(new Float[] {187.45f,188.3f,150f,180f});
				profile.addRow(new Float[] {188.3f,194.5f,160f,190f});
				profile.addRow(new Float[]{194.5f,197.93f,140f,140f});
				profile.addRow(new Float[]{197.93f,198.94f,120f,120f});
				profile.addRow(new Float[]{198.94f,201.18f,140f,140f});
				profile.addRow(new Float[]{201.18f,202.33f,120f,120f});
				profile.addRow(new Float[]{202.33f,202.8f,80f,80f});
				profile.addRow(new Float[]{202.8f,204.77f,140f,140f});
				profile.addRow(new Float[]{204.77f,206.01f,125f,125f});
				profile.addRow(new Float[]{206.01f,206.89f,135f,140f});
				profile.addRow(new Float[]{206.89f,215.76f,140f,140f});
				profile.addRow(new Float[]{215.76f,216.64f,110f,130f});
				profile.addRow(new Float[]{216.64f,217.09f,70f,70f});
				profile.addRow(new Float[]{217.09f,217.95f,80f,80f});
				profile.addRow(new Float[]{217.95f,221.73f,120f,140f});
				profile.addRow(new Float[]{221.73f,222.17f,120f,120f});
				profile.addRow(new Float[]{222.17f,224.62f,140f,140f});
				profile.addRow(new Float[]{224.62f,224.98f,130f,130f});
				profile.addRow(new Float[]{224.98f,227.2f,140f,140f});
				profile.addRow(new Float[]{227.2f,228.79f,110f,120f});
				profile.addRow(new Float[]{228.79f,229.33f,110f,130f});
				profile.addRow(new Float[]{229.33f,230.5f,120f,130f});
				profile.addRow(new Float[]{230.5f,231.75f,60f,60f});
				profile.addRow(new Float[]{231.75f,232.53f,140f,140f});
				profile.addRow(new Float[]{232.53f,270.7f,190f,220f});
				profile.addRow(new Float[]{270.7f,273.806f,135f,160f});
				profile.addRow(new Float[]{273.806f,282.44f,190f,220f});
				profile.addRow(new Float[]{282.44f,283.556f,150f,170f});
				profile.addRow(new Float[]{283.556f,284.63f,150f,180f});
				profile.addRow(new Float[]{284.63f,296.801f,190f,220f});
				profile.addRow(new Float[]{296.801f,298.82f,140f,140f});
				profile.addRow(new Float[]{298.82f,300.55f,120f,140f});
				profile.addRow(new Float[]{300.55f,300.9f,80f,80f});
				profile.addRow(new Float[]{300.9f,301.3f,120f,140f});
				profile.addRow(new Float[]{301.3f,307.45f,140f,160f});
				profile.addRow(new Float[]{307.45f,311.6f,140f,140f});
				profile.addRow(new Float[]{311.6f,312.3f,120f,120f});
				profile.addRow(new Float[]{312.3f,315.625f,140f,140f});
				profile.addRow(new Float[]{315.625f,317.355f,140f,160f});
				profile.addRow(new Float[]{317.355f,317.87f,80f,80f});
				profile.addRow(new Float[]{317.87f,319.95f,125f,140f});
				profile.addRow(new Float[]{319.95f,320.05f,120f,120f});
				profile.addRow(new Float[]{320.05f,324.26f,125f,140f});
				profile.addRow(new Float[]{324.26f,331.74f,120f,140f});
				profile.addRow(new Float[]{331.74f,332.55f,80f,80f});
				profile.addRow(new Float[]{332.55f,333.8f,120f,120f});
				profile.addRow(new Float[]{333.8f,334.12f,90f,90f});
				profile.addRow(new Float[]{334.12f,335.31f,120f,120f});
				// This is the last ascending section and ends at 336.079. The descending table
				// starts from that same point, so both directions share their outer ends.
				profile.addRow(new Float[]{335.31f,336.079f,45f,45f});
			} break;
			// The descending table is maintained separately, not derived from the ascending one.
			// Its boundaries and values differ in places, for example 296.796 here against 296.801
			// ascending, and it has short sections with no ascending counterpart, such as 334.03
			// to 334.0. Editing one table never updates the other.
			default: {
				// Descending rows have pk1 > pk2. Any point lookup must test the interval as pk2
				// to pk1, or use min and max, rather than assume pk1 is the lower bound.
				profile.addRow(new Float[] {336.079f,335.48f,45f,45f});
				profile.addRow(new Float[] {335.48f,334.03f,120f,120f});
				profile.addRow(new Float[] {334.03f,334f,30f,30f});
				profile.addRow(new Float[] {334f,332.55f,120f,120f});
				profile.addRow(new Float[] {332.55f,331.74f,80f,80f});
				profile.addRow(new Float[] {331.74f,324.7f,120f,140f});
				profile.addRow(new Float[] {324.7f,320.9f,125f,140f});
				profile.addRow(new Float[] {320.9f,320.8f,30f,30f});
				profile.addRow(new Float[] {320.8f,317.87f,125f,140f});
				profile.addRow(new Float[] {317.87f,317.85f,80f,80f});
				profile.addRow(new Float[] {317.85f,317.355f,130f,150f});
				profile.addRow(new Float[] {317.355f,315.625f,140f,160f});
				profile.addRow(new Float[] {315.625f,313.8f,140f,140f});
				profile.addRow(new Float[] {313.8f,312.3f,80f,80f});
				profile.addRow(new Float[] {312.3f,311.62f,140f,140f});
				profile.addRow(new Float[] {311.62f,309.5f,140f,160f});
				profile.addRow(new Float[] {309.5f,306.3f,120f,120f});
				profile.addRow(new Float[] {306.3f,301.3f,140f,160f});
				profile.addRow(new Float[] {301.3f,300.9f,120f,140f});
				profile.addRow(new Float[] {300.9f,300.55f,80f,80f});
				profile.addRow(new Float[] {300.55f,298.82f,120f,140f});
				profile.addRow(new Float[] {298.82f,296.796f,140f,140f});
				profile.addRow(new Float[] {296.796f,284.625f,190f,220f});
				profile.addRow(new Float[] {284.625f,283.556f,150f,180f});
				profile.addRow(new Float[] {283.556f,282.44f,150f,170f});
				profile.addRow(new Float[] {282.44f,274.06f,190f,220f});
				profile.addRow(new Float[] {274.06f,271.85f,130f,150f});
				profile.addRow(new Float[] {271.85f,232.53f,190f,220f});
				profile.addRow(new Float[] {232.53f,231.75f,140f,140f});
				profile.addRow(new Float[] {231.75f,230.5f,60f,60f});
				profile.addRow(new Float[] {230.5f,229.33f,120f,130f});
				profile.addRow(new Float[] {229.33f,228.79f,110f,130f});
				profile.addRow(new Float[] {228.79f,227.96f,110f,120f});
				profile.addRow(new Float[] {227.96f,227.48f,110f,130f});
				profile.addRow(new Float[] {227.48f,227.2f,130f,140f});
				profile.addRow(new Float[] {227.2f,224.98f,140f,140f});
				profile.addRow(new Float[] {224.98f,224.62f,130f,130f});
				profile.addRow(new Float[] {224.62f,222.59f,140f,140f});
				profile.addRow(new Float[] {222.59f,222.15f,120f,120f});
				profile.addRow(new Float[] {222.15f,217.95f,120f,140f});
				profile.addRow(new Float[] {217.95f,217.09f,80f,80f});
				profile.addRow(new Float[] {217.09f,216.64f,70f,70f});
				profile.addRow(new Float[] {216.64f,215.76f,110f,130f});
				profile.addRow(new Float[] {215.76f,206.88f,140f,140f});
				profile.addRow(new Float[] {206.89f,206.01f,135f,140f});
				profile.addRow(new Float[] {206.01f,204.77f,125f,140f});
				profile.addRow(new Float[] {204.77f,202.74f,140f,140f});
				profile.addRow(new Float[] {202.74f,202f,80f,80f});
				profile.addRow(new Float[] {202f,201.56f,120f,120f});
				profile.addRow(new Float[] {201.56f,198.93f,140f,140f});
				profile.addRow(new Float[] {198.93f,197.94f,120f,120f});
				profile.addRow(new Float[] {197.94f,194.5f,140f,140f});
				profile.addRow(new Float[] {194.5f,188.3f,160f,190f});
				profile.addRow(new Float[] {188.3f,187.45f,150f,180f});
				profile.addRow(new Float[] {187.45f,180.06f,160f,190f});
				profile.addRow(new Float[] {180.06f,170.41f,160f,200f});
				profile.addRow(new Float[] {170.41f,169.4f,140f,170f});
				profile.addRow(new Float[] {169.4f,169.06f,130f,150f});
				profile.addRow(new Float[] {169.06f,161.5f,160f,200f});
				profile.addRow(new Float[] {161.5f,161f,160f,160f});
				profile.addRow(new Float[] {161f,154.54f,160f,180f});
				profile.addRow(new Float[] {154.54f,153.57f,150f,180f});
				profile.addRow(new Float[] {153.57f,149.68f,120f,140f});
				profile.addRow(new Float[] {149.68f,148.1f,110f,130f});
				profile.addRow(new Float[] {148.1f,147.3f,90f,90f});
				profile.addRow(new Float[] {147.3f,135.9f,140f,170f});
				profile.addRow(new Float[] {135.9f,133.09f,120f,140f});
				profile.addRow(new Float[] {133.09f,131.01f,110f,135f});
				profile.addRow(new Float[] {131.01f,130.3f,80f,80f});
				profile.addRow(new Float[] {130.3f,121f,120f,140f});
				profile.addRow(new Float[] {121f,107.7f,140f,170f});
				profile.addRow(new Float[] {107.7f,106.97f,110f,130f});
				profile.addRow(new Float[] {106.97f,104.8f,100f,100f});
				profile.addRow(new Float[] {104.8f,101.83f,140f,140f});
				profile.addRow(new Float[] {101.83f,98.06f,140f,160f});
				profile.addRow(new Float[] {98.06f,97.08f,125f,140f});
				profile.addRow(new Float[] {97.08f,93.63f,140f,160f});
				profile.addRow(new Float[] {93.63f,93.44f,140f,140f});
				profile.addRow(new Float[] {93.44f,87.82f,140f,160f});
				profile.addRow(new Float[] {87.82f,84.75f,125f,140f});
				profile.addRow(new Float[] {84.75f,83.21f,140f,140f});
				profile.addRow(new Float[] {83.21f,80.47f,140f,160f});
				profile.addRow(new Float[] {80.47f,80.01f,125f,140f});
				profile.addRow(new Float[] {80.01f,75.83f,140f,160f});
				profile.addRow(new Float[] {75.83f,75.03f,140f,140f});
				profile.addRow(new Float[] {75.03f,73.428f,100f,105f});
				profile.addRow(new Float[] {73.428f,71.06f,100f,110f});
				profile.addRow(new Float[] {71.06f,70.47f,120f,130f});
				profile.addRow(new Float[] {70.47f,67.984f,140f,140f});
				profile.addRow(new Float[] {67.984f,65.34f,120f,120f});
				profile.addRow(new Float[] {65.34f,64.467f,140f,140f});
				profile.addRow(new Float[] {64.467f,63.96f,140f,160f});
				profile.addRow(new Float[] {63.96f,60.15f,190f,220f});
				profile.addRow(new Float[] {60.15f,60.05f,140f,140f});
				profile.addRow(new Float[] {60.05f,56.675f,190f,220f});
				profile.addRow(new Float[] {56.675f,54.44f,180f,220f});
				profile.addRow(new Float[] {54.44f,45.95f,190f,220f});
				profile.addRow(new Float[] {45.95f,40.41f,220f,220f});
				profile.addRow(new Float[] {40.41f,39.44f,200f,220f});
				profile.addRow(new Float[] {39.44f,33.3f,220f,220f});
				profile.addRow(new Float[] {33.3f,31.2f,140f,140f});
				profile.addRow(new Float[] {31.2f,29.85f,120f,140f});
				profile.addRow(new Float[] {29.85f,25.165f,140f,140f});
				profile.addRow(new Float[] {25.165f,23.315f,110f,110f});
				profile.addRow(new Float[] {23.315f,22.6f,140f,140f});
				profile.addRow(new Float[] {22.6f,9.71f,180f,200f});
				profile.addRow(new Float[] {9.71f,7.06f,160f,200f});
				profile.addRow(new Float[] {7.06f,3.65f,160f,160f});
				profile.addRow(new Float[] {3.65f,2.48f,100f,100f});
				profile.addRow(new Float[] {2.48f,0.62f,80f,80f});
				// The last descending section ends at 0.0, matching the start of the ascending
				// table.
				profile.addRow(new Float[] {0.62f,0.0f,30f,30f});
		}
		}
		// The values are stored as boxed Float objects, and a float literal such as 0.98f is not
		// exactly 0.98. Comparing a position against a boundary should therefore use the same
		// float values or allow a tolerance, not rely on exact decimal equality.
		return profile;
	}

}
