package com.cp.escalas;

import android.database.MatrixCursor;

/*
 * Builds a table of segments (pk1 to pk2) with their ve1/ve2 values in a MatrixCursor.
 * Type 1 lists the segments in ascending order, any other type in descending order.
 */
public class ScaleProfileTable {

    /**
     * Builds a new cursor on every call, so the caller owns it and changes to it never reach other
     * callers. Each table covers 0.0 to 217.6 with no gaps or overlaps.
     */
    MatrixCursor buildTable(int type) {
        // The column order here must match the order of values in every Float[] row.
        // MatrixCursor.addRow throws IllegalArgumentException if a row's length differs from the
        // column count.
        MatrixCursor cursor = new MatrixCursor(new String[]{"pk1", "pk2", "ve1", "ve2"});
        // Only exactly 1 selects the ascending table. Any other value, including 0 and negative
        // numbers, falls through to the descending one.
        if (type == 1) {
            // Each row's pk2 must equal the next row's pk1. Changing one boundary means changing
            // the neighbouring row too, or a gap or overlap appears.
            cursor.addRow(new Float[]{0.0f, 0.633f, 45f, 45f});
            cursor.addRow(new Float[]{0.633f, 1.3f, 60f, 60f});
            cursor.addRow(new Float[]{1.3f, 2.94f, 80f, 80f});
            cursor.addRow(new Float[]{2.94f, 14.865f, 140f, 140f});
            cursor.addRow(new Float[]{14.865f, 15.835f, 60f, 60f});
            cursor.addRow(new Float[]{15.835f, 16.115f, 45f, 45f});
            cursor.addRow(new Float[]{16.115f, 16.31f, 120f, 120f});
            // This row and the next are the only ascending rows where ve2 differs from ve1.
            // Readers cannot assume the two columns are interchangeable.
            cursor.addRow(new Float[]{16.31f, 27.65f, 200f, 220f});
            cursor.addRow(new Float[]{27.65f, 28.14f, 160f, 180f});
            cursor.addRow(new Float[]{28.14f, 28.4f, 90f, 90f});
            cursor.addRow(new Float[]{28.4f, 30.407f, 120f, 120f});
            // Neighbouring rows with identical values are kept as separate rows. Merging them
            // would change the row count and the boundaries callers see.
            cursor.addRow(new Float[]{30.407f, 42.22f, 120f, 120f});
            cursor.addRow(new Float[]{42.22f, 52.2f, 120f, 120f});
            cursor.addRow(new Float[]{52.2f, 58.9f, 160f, 160f});
            cursor.addRow(new Float[]{58.9f, 66.13f, 190f, 190f});
            cursor.addRow(new Float[]{66.13f, 68.27f, 160f, 160f});
            cursor.addRow(new Float[]{68.27f, 89.27f, 190f, 190f});
            cursor.addRow(new Float[]{89.27f, 90.51f, 160f, 160f});
            cursor.addRow(new Float[]{90.51f, 90.8f, 45f, 45f});
            cursor.addRow(new Float[]{90.8f, 91.2f, 70f, 70f});
            cursor.addRow(new Float[]{91.2f, 92.33f, 120f, 120f});
            cursor.addRow(new Float[]{92.33f, 93.345f, 140f, 140f});
            cursor.addRow(new Float[]{93.345f, 93.775f, 120f, 120f});
            cursor.addRow(new Float[]{93.775f, 95.56f, 140f, 140f});
            cursor.addRow(new Float[]{95.56f, 95.99f, 120f, 120f});
            cursor.addRow(new Float[]{95.99f, 99.565f, 140f, 140f});
            cursor.addRow(new Float[]{99.565f, 99.995f, 120f, 120f});
            cursor.addRow(new Float[]{99.995f, 104.06f, 140f, 140f});
            cursor.addRow(new Float[]{104.06f, 104.495f, 120f, 120f});
            cursor.addRow(new Float[]{104.495f, 116.219f, 140f, 140f});
            cursor.addRow(new Float[]{116.219f, 116.914f, 80f, 80f});
            cursor.addRow(new Float[]{116.914f, 127.78f, 140f, 140f});
            cursor.addRow(new Float[]{127.78f, 128.215f, 120f, 120f});
            cursor.addRow(new Float[]{128.215f, 130.93f, 140f, 140f});
            cursor.addRow(new Float[]{130.93f, 131.365f, 120f, 120f});
            cursor.addRow(new Float[]{131.365f, 136.646f, 140f, 140f});
            cursor.addRow(new Float[]{136.646f, 137.494f, 80f, 80f});
            cursor.addRow(new Float[]{137.494f, 143.33f, 140f, 140f});
            cursor.addRow(new Float[]{143.33f, 143.765f, 120f, 120f});
            cursor.addRow(new Float[]{143.765f, 145.825f, 140f, 140f});
            cursor.addRow(new Float[]{145.825f, 146.255f, 120f, 120f});
            cursor.addRow(new Float[]{146.255f, 149.685f, 140f, 140f});
            cursor.addRow(new Float[]{149.685f, 150.11f, 120f, 120f});
            cursor.addRow(new Float[]{150.11f, 153.338f, 140f, 140f});
            cursor.addRow(new Float[]{153.338f, 154.5f, 30f, 30f});
            // Zero in both value columns. The row is kept so the span from 154.5 to 205.805 stays
            // covered and the table remains contiguous.
            cursor.addRow(new Float[]{154.5f, 205.805f, 0f, 0f});
            cursor.addRow(new Float[]{205.805f, 206.0f, 70f, 70f});
            cursor.addRow(new Float[]{206.0f, 206.44f, 60f, 60f});
            cursor.addRow(new Float[]{206.44f, 208.58f, 80f, 80f});
            cursor.addRow(new Float[]{208.58f, 208.8f, 60f, 60f});
            cursor.addRow(new Float[]{208.8f, 212.0f, 120f, 120f});
            cursor.addRow(new Float[]{212.0f, 215.7f, 100f, 100f});
            cursor.addRow(new Float[]{215.7f, 217.02f, 90f, 90f});
            cursor.addRow(new Float[]{217.02f, 217.6f, 45f, 45f});
        } else {
            // Here pk1 is greater than pk2, so pk2 - pk1 is negative. For example, 217.02 - 217.6
            // = -0.58. The boundaries are not a mirror of the ascending table (0.674 here against
            // 0.633 there), so an edit to one table never carries over to the other.
            cursor.addRow(new Float[]{217.6f, 217.02f, 45f, 45f});
            cursor.addRow(new Float[]{217.02f, 214.8f, 70f, 70f});
            cursor.addRow(new Float[]{214.8f, 212.0f, 100f, 100f});
            cursor.addRow(new Float[]{212.0f, 208.07f, 120f, 120f});
            cursor.addRow(new Float[]{208.07f, 208.03f, 80f, 80f});
            cursor.addRow(new Float[]{208.03f, 206.54f, 120f, 120f});
            cursor.addRow(new Float[]{206.54f, 206.4f, 30f, 30f});
            cursor.addRow(new Float[]{206.4f, 206.0f, 80f, 80f});
            cursor.addRow(new Float[]{206.0f, 205.805f, 70f, 70f});
            cursor.addRow(new Float[]{205.805f, 154.5f, 0f, 0f});
            cursor.addRow(new Float[]{154.5f, 153.338f, 30f, 30f});
            cursor.addRow(new Float[]{153.338f, 150.5f, 140f, 140f});
            cursor.addRow(new Float[]{150.5f, 150.1f, 110f, 110f});
            cursor.addRow(new Float[]{150.1f, 146.665f, 140f, 140f});
            cursor.addRow(new Float[]{146.665f, 146.245f, 120f, 120f});
            cursor.addRow(new Float[]{146.245f, 144.185f, 140f, 140f});
            cursor.addRow(new Float[]{144.185f, 143.75f, 120f, 120f});
            cursor.addRow(new Float[]{143.75f, 137.494f, 140f, 140f});
            cursor.addRow(new Float[]{137.494f, 136.646f, 80f, 80f});
            cursor.addRow(new Float[]{136.646f, 131.785f, 140f, 140f});
            cursor.addRow(new Float[]{131.785f, 131.35f, 120f, 120f});
            cursor.addRow(new Float[]{131.35f, 128.635f, 140f, 140f});
            cursor.addRow(new Float[]{128.635f, 128.2f, 120f, 120f});
            cursor.addRow(new Float[]{128.2f, 116.914f, 140f, 140f});
            cursor.addRow(new Float[]{116.914f, 116.219f, 80f, 80f});
            cursor.addRow(new Float[]{116.219f, 104.915f, 140f, 140f});
            cursor.addRow(new Float[]{104.915f, 104.48f, 120f, 120f});
            cursor.addRow(new Float[]{104.48f, 100.415f, 140f, 140f});
            cursor.addRow(new Float[]{100.415f, 99.98f, 120f, 120f});
            cursor.addRow(new Float[]{99.98f, 96.41f, 140f, 140f});
            cursor.addRow(new Float[]{96.41f, 95.98f, 120f, 120f});
            cursor.addRow(new Float[]{95.98f, 94.195f, 140f, 140f});
            cursor.addRow(new Float[]{94.195f, 93.76f, 120f, 120f});
            cursor.addRow(new Float[]{93.76f, 92.748f, 140f, 140f});
            cursor.addRow(new Float[]{92.748f, 91.2f, 120f, 120f});
            cursor.addRow(new Float[]{91.2f, 90.8f, 70f, 70f});
            cursor.addRow(new Float[]{90.8f, 90.51f, 45f, 45f});
            cursor.addRow(new Float[]{90.51f, 89.27f, 160f, 160f});
            cursor.addRow(new Float[]{89.27f, 68.27f, 190f, 190f});
            cursor.addRow(new Float[]{68.27f, 66.13f, 160f, 160f});
            cursor.addRow(new Float[]{66.13f, 58.9f, 190f, 190f});
            cursor.addRow(new Float[]{58.9f, 52.2f, 160f, 160f});
            cursor.addRow(new Float[]{52.2f, 42.22f, 120f, 120f});
            cursor.addRow(new Float[]{42.22f, 31.74f, 120f, 120f});
            cursor.addRow(new Float[]{31.74f, 31.67f, 45f, 45f});
            cursor.addRow(new Float[]{31.67f, 28.0f, 120f, 120f});
            cursor.addRow(new Float[]{28.0f, 27.63f, 90f, 90f});
            // This is the only descending row with different ve1 and ve2 values.
            cursor.addRow(new Float[]{27.63f, 16.73f, 200f, 220f});
            cursor.addRow(new Float[]{16.73f, 16.15f, 120f, 120f});
            cursor.addRow(new Float[]{16.15f, 15.527f, 45f, 45f});
            cursor.addRow(new Float[]{15.527f, 14.93f, 60f, 60f});
            cursor.addRow(new Float[]{14.93f, 2.935f, 140f, 140f});
            cursor.addRow(new Float[]{2.935f, 1.3f, 80f, 80f});
            cursor.addRow(new Float[]{1.3f, 0.674f, 60f, 60f});
            cursor.addRow(new Float[]{0.674f, 0.0f, 45f, 45f});
        }
        return cursor;
    }
}
