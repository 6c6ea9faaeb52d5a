package com.cp.escalas;

import android.database.MatrixCursor;

/**
 * Fixed speed tables built in code. Each call returns a new MatrixCursor that the caller owns, so
 * no rows are shared between calls or between directions.
 */
public class ScaleProfileTable {

    // Each builder returns segment rows (pk1, pk2, ve1, ve2) for one stretch.
    // Direction 1 lists the segments with increasing pk, any other value with decreasing pk.
    MatrixCursor buildSegmentsKm0To27(int escala) {
        // Every row must hold exactly four values in this column order. MatrixCursor.addRow throws
        // IllegalArgumentException for an array of any other length.
        MatrixCursor cursor = new MatrixCursor(new String[]{"pk1", "pk2", "ve1", "ve2"});
        // The two lists are not mirror images. Going up, the first boundary is 0.17; going down,
        // the last is 0.426. This list has 12 rows against 13 in the other, so neither can be made
        // by reversing the other.
        if (escala == 1) {
            cursor.addRow(new Float[]{0.0f, 0.17f, 30.0f, 30.0f});
            cursor.addRow(new Float[]{0.17f, 2.8f, 90.0f, 90.0f});
            cursor.addRow(new Float[]{2.8f, 3.99f, 60.0f, 60.0f});
            // Neighbouring rows may share a speed, as 3.99 to 6.275 and 6.275 to 10.01 both at
            // 90.0. The boundary between them is still kept as a row edge.
            cursor.addRow(new Float[]{3.99f, 6.275f, 90.0f, 90.0f});
            cursor.addRow(new Float[]{6.275f, 10.01f, 90.0f, 90.0f});
            cursor.addRow(new Float[]{10.01f, 16.855f, 90.0f, 90.0f});
            cursor.addRow(new Float[]{16.855f, 17.515f, 80.0f, 80.0f});
            cursor.addRow(new Float[]{17.515f, 21.8f, 90.0f, 90.0f});
            cursor.addRow(new Float[]{21.8f, 21.86f, 100.0f, 100.0f});
            cursor.addRow(new Float[]{21.86f, 26.464f, 100.0f, 100.0f});
            cursor.addRow(new Float[]{26.464f, 26.765f, 80.0f, 80.0f});
            cursor.addRow(new Float[]{26.765f, 27.265f, 40.0f, 40.0f});
        } else {
            // Going down, pk1 is the larger end of each row. This first row runs from 27.265 back
            // to 27.03, a length of 0.235.
            cursor.addRow(new Float[]{27.265f, 27.03f, 40.0f, 40.0f});
            cursor.addRow(new Float[]{27.03f, 26.46f, 80.0f, 80.0f});
            cursor.addRow(new Float[]{26.46f, 24.565f, 100.0f, 100.0f});
            cursor.addRow(new Float[]{24.565f, 21.715f, 100.0f, 100.0f});
            cursor.addRow(new Float[]{21.715f, 17.515f, 90.0f, 90.0f});
            cursor.addRow(new Float[]{17.515f, 16.855f, 80.0f, 80.0f});
            cursor.addRow(new Float[]{16.855f, 12.975f, 90.0f, 90.0f});
            cursor.addRow(new Float[]{12.975f, 10.01f, 90.0f, 90.0f});
            cursor.addRow(new Float[]{10.01f, 4.08f, 90.0f, 90.0f});
            cursor.addRow(new Float[]{4.08f, 3.672f, 80.0f, 80.0f});
            cursor.addRow(new Float[]{3.672f, 2.8f, 45.0f, 45.0f});
            cursor.addRow(new Float[]{2.8f, 0.426f, 90.0f, 90.0f});
            cursor.addRow(new Float[]{0.426f, 0.0f, 30.0f, 30.0f});
        }
        return cursor;
    }

    MatrixCursor buildSegmentsKm90To117(int escala) {
        MatrixCursor cursor = new MatrixCursor(new String[]{"pk1", "pk2", "ve1", "ve2"});
        // Here the decreasing list mirrors this one: the same four boundaries in reverse order,
        // with pk1 and pk2 swapped. A boundary changed in one list has to be changed in the other
        // to keep that.
        if (escala == 1) {
            cursor.addRow(new Float[]{90.406f, 91.1f, 160.0f, 160.0f});
            // The longest row of this stretch, 91.1 to 115.72, spans 24.62 at 200.0.
            cursor.addRow(new Float[]{91.1f, 115.72f, 200.0f, 200.0f});
            cursor.addRow(new Float[]{115.72f, 116.64f, 160.0f, 160.0f});
            cursor.addRow(new Float[]{116.64f, 117.557f, 70.0f, 70.0f});
        } else {
            cursor.addRow(new Float[]{117.557f, 116.64f, 70.0f, 70.0f});
            cursor.addRow(new Float[]{116.64f, 115.72f, 160.0f, 160.0f});
            cursor.addRow(new Float[]{115.72f, 91.1f, 200.0f, 200.0f});
            cursor.addRow(new Float[]{91.1f, 90.406f, 160.0f, 160.0f});
        }
        return cursor;
    }

    MatrixCursor buildSegmentsKm207To221(int escala) {
        MatrixCursor cursor = new MatrixCursor(new String[]{"pk1", "pk2", "ve1", "ve2"});
        // As in the stretch above, the decreasing list holds the same five rows reversed, with pk1
        // and pk2 swapped.
        if (escala == 1) {
            // This row is only 0.005 long, 207.345 to 207.35, yet it carries its own speed of
            // 80.0.
            cursor.addRow(new Float[]{207.345f, 207.35f, 80.0f, 80.0f});
            cursor.addRow(new Float[]{207.35f, 213.426f, 100.0f, 100.0f});
            cursor.addRow(new Float[]{213.426f, 214.1f, 80.0f, 80.0f});
            cursor.addRow(new Float[]{214.1f, 218.35f, 100.0f, 100.0f});
            cursor.addRow(new Float[]{218.35f, 221.38f, 90.0f, 90.0f});
        } else {
            cursor.addRow(new Float[]{221.38f, 218.35f, 90.0f, 90.0f});
            cursor.addRow(new Float[]{218.35f, 214.1f, 100.0f, 100.0f});
            cursor.addRow(new Float[]{214.1f, 213.426f, 80.0f, 80.0f});
            cursor.addRow(new Float[]{213.426f, 207.35f, 100.0f, 100.0f});
            cursor.addRow(new Float[]{207.35f, 207.345f, 80.0f, 80.0f});
        }
        return cursor;
    }

    MatrixCursor buildSegmentsKm0To25(int escala) {
        MatrixCursor cursor = new MatrixCursor(new String[]{"pk1", "pk2", "ve1", "ve2"});
        // The rows run from 0.0 up to 25.45, past the 25 in the method name. The decreasing list
        // uses its own boundaries, 0.59 where this one has 0.56 and 25.0 where this one has 25.01,
        // so edits here do not carry over.
        if (escala == 1) {
            cursor.addRow(new Float[]{0.0f, 0.56f, 30.0f, 30.0f});
            cursor.addRow(new Float[]{0.56f, 0.947f, 90.0f, 90.0f});
            cursor.addRow(new Float[]{0.947f, 2.668f, 90.0f, 90.0f});
            cursor.addRow(new Float[]{2.668f, 7.805f, 90.0f, 90.0f});
            cursor.addRow(new Float[]{7.805f, 16.0f, 90.0f, 90.0f});
            cursor.addRow(new Float[]{16.0f, 16.33f, 60.0f, 60.0f});
            cursor.addRow(new Float[]{16.33f, 17.805f, 90.0f, 90.0f});
            cursor.addRow(new Float[]{17.805f, 22.55f, 90.0f, 90.0f});
            cursor.addRow(new Float[]{22.55f, 22.57f, 60.0f, 60.0f});
            cursor.addRow(new Float[]{22.57f, 24.08f, 90.0f, 90.0f});
            cursor.addRow(new Float[]{24.08f, 25.01f, 75.0f, 75.0f});
            cursor.addRow(new Float[]{25.01f, 25.45f, 30.0f, 30.0f});
        } else {
            // Going down, the list starts at 25.45, where the increasing list ends.
            cursor.addRow(new Float[]{25.45f, 25.0f, 30.0f, 30.0f});
            cursor.addRow(new Float[]{25.0f, 24.08f, 75.0f, 75.0f});
            cursor.addRow(new Float[]{24.08f, 22.57f, 90.0f, 90.0f});
            cursor.addRow(new Float[]{22.57f, 22.55f, 60.0f, 60.0f});
            cursor.addRow(new Float[]{22.55f, 21.062f, 90.0f, 90.0f});
            cursor.addRow(new Float[]{21.062f, 16.33f, 90.0f, 90.0f});
            cursor.addRow(new Float[]{16.33f, 16.0f, 60.0f, 60.0f});
            cursor.addRow(new Float[]{16.0f, 11.763f, 90.0f, 90.0f});
            cursor.addRow(new Float[]{11.763f, 7.805f, 90.0f, 90.0f});
            cursor.addRow(new Float[]{7.805f, 2.668f, 90.0f, 90.0f});
            cursor.addRow(new Float[]{2.668f, 0.59f, 90.0f, 90.0f});
            cursor.addRow(new Float[]{0.59f, 0.0f, 30.0f, 30.0f});
        }
        return cursor;
    }

    MatrixCursor buildSegmentsKm134To275(int escala) {
        MatrixCursor cursor = new MatrixCursor(new String[]{"pk1", "pk2", "ve1", "ve2"});
        // Going up there are 50 rows and going down 53, with boundaries that differ between the
        // two. Each list has to be edited on its own.
        if (escala == 1) {
            // The first row runs from 134.919 to 152.27, a length of 17.351 at 120.0.
            cursor.addRow(new Float[]{134.919f, 152.27f, 120.0f, 120.0f});
            cursor.addRow(new Float[]{152.27f, 152.5f, 60.0f, 60.0f});
            cursor.addRow(new Float[]{152.5f, 155.59f, 120.0f, 120.0f});
            cursor.addRow(new Float[]{155.59f, 159.58f, 110.0f, 110.0f});
            cursor.addRow(new Float[]{159.58f, 162.91f, 120.0f, 120.0f});
            cursor.addRow(new Float[]{162.91f, 162.97f, 80.0f, 80.0f});
            cursor.addRow(new Float[]{162.97f, 173.64f, 120.0f, 120.0f});
            cursor.addRow(new Float[]{173.64f, 174.03f, 30.0f, 30.0f});
            cursor.addRow(new Float[]{174.03f, 176.125f, 80.0f, 80.0f});
            cursor.addRow(new Float[]{176.125f, 176.145f, 60.0f, 60.0f});
            cursor.addRow(new Float[]{176.145f, 194.45f, 80.0f, 80.0f});
            cursor.addRow(new Float[]{194.45f, 196.28f, 120.0f, 120.0f});
            cursor.addRow(new Float[]{196.28f, 197.83f, 110.0f, 110.0f});
            cursor.addRow(new Float[]{197.83f, 198.1f, 70.0f, 70.0f});
            cursor.addRow(new Float[]{198.1f, 199.21f, 90.0f, 90.0f});
            cursor.addRow(new Float[]{199.21f, 214.7f, 120.0f, 120.0f});
            cursor.addRow(new Float[]{214.7f, 215.96f, 110.0f, 110.0f});
            cursor.addRow(new Float[]{215.96f, 216.95f, 80.0f, 80.0f});
            cursor.addRow(new Float[]{216.95f, 218.59f, 90.0f, 90.0f});
            cursor.addRow(new Float[]{218.59f, 220.01f, 120.0f, 120.0f});
            cursor.addRow(new Float[]{220.01f, 220.24f, 60.0f, 60.0f});
            cursor.addRow(new Float[]{220.24f, 225.06f, 120.0f, 120.0f});
            cursor.addRow(new Float[]{225.03f, 225.43f, 110.0f, 110.0f});
            cursor.addRow(new Float[]{225.43f, 226.95f, 120.0f, 120.0f});
            cursor.addRow(new Float[]{226.95f, 227.43f, 100.0f, 100.0f});
            cursor.addRow(new Float[]{227.43f, 231.39f, 110.0f, 1100.0f});
            cursor.addRow(new Float[]{231.39f, 231.66f, 70.0f, 70.0f});
            cursor.addRow(new Float[]{231.66f, 233.28f, 80.0f, 80.0f});
            cursor.addRow(new Float[]{233.28f, 234.22f, 110.0f, 110.0f});
            cursor.addRow(new Float[]{234.22f, 236.49f, 120.0f, 120.0f});
            cursor.addRow(new Float[]{236.49f, 237.56f, 110.0f, 110.0f});
            cursor.addRow(new Float[]{237.56f, 240.62f, 120.0f, 120.0f});
            cursor.addRow(new Float[]{240.62f, 242.1f, 110.0f, 110.0f});
            cursor.addRow(new Float[]{242.1f, 242.39f, 120.0f, 120.0f});
            cursor.addRow(new Float[]{242.39f, 242.46f, 140.0f, 140.0f});
            cursor.addRow(new Float[]{244.46f, 245.36f, 120.0f, 120.0f});
            cursor.addRow(new Float[]{245.36f, 246.8f, 80.0f, 80.0f});
            cursor.addRow(new Float[]{246.8f, 251.23f, 120.0f, 120.0f});
            cursor.addRow(new Float[]{251.23f, 253.38f, 110.0f, 110.0f});
            cursor.addRow(new Float[]{253.38f, 253.61f, 60.0f, 60.0f});
            cursor.addRow(new Float[]{253.61f, 254.09f, 120.0f, 120.0f});
            cursor.addRow(new Float[]{254.09f, 256.59f, 140.0f, 140.0f});
            cursor.addRow(new Float[]{256.59f, 260.929f, 120.0f, 120.0f});
            cursor.addRow(new Float[]{260.929f, 260.949f, 50.0f, 50.0f});
            cursor.addRow(new Float[]{260.949f, 261.9f, 120.0f, 120.0f});
            cursor.addRow(new Float[]{261.9f, 263.22f, 110.0f, 110.0f});
            cursor.addRow(new Float[]{263.22f, 263.41f, 50.0f, 50.0f});
            cursor.addRow(new Float[]{263.41f, 264.75f, 100.0f, 100.0f});
            cursor.addRow(new Float[]{264.75f, 264.9f, 130.0f, 130.0f});
            cursor.addRow(new Float[]{264.9f, 275.611f, 130.0f, 130.0f});
        } else {
            // Going down, the list starts at 275.611 and ends at 134.919, the same outer limits as
            // the increasing list.
            cursor.addRow(new Float[]{275.611f, 268.1f, 130.0f, 130.0f});
            cursor.addRow(new Float[]{268.1f, 264.75f, 130.0f, 130.0f});
            cursor.addRow(new Float[]{264.75f, 263.68f, 100.0f, 100.0f});
            cursor.addRow(new Float[]{263.68f, 261.9f, 110.0f, 110.0f});
            cursor.addRow(new Float[]{261.9f, 260.949f, 120.0f, 120.0f});
            cursor.addRow(new Float[]{260.949f, 260.929f, 50.0f, 50.0f});
            cursor.addRow(new Float[]{260.929f, 256.59f, 120.0f, 120.0f});
            cursor.addRow(new Float[]{256.59f, 254.09f, 140.0f, 140.0f});
            cursor.addRow(new Float[]{254.09f, 252.54f, 120.0f, 120.0f});
            cursor.addRow(new Float[]{252.54f, 251.6f, 110.0f, 110.0f});
            cursor.addRow(new Float[]{251.6f, 246.81f, 120.0f, 120.0f});
            cursor.addRow(new Float[]{246.81f, 245.36f, 80.0f, 80.0f});
            cursor.addRow(new Float[]{245.36f, 244.92f, 120.0f, 120.0f});
            cursor.addRow(new Float[]{244.92f, 242.39f, 140.0f, 140.0f});
            cursor.addRow(new Float[]{242.39f, 239.88f, 110.0f, 110.0f});
            cursor.addRow(new Float[]{239.88f, 239.51f, 100.0f, 100.0f});
            cursor.addRow(new Float[]{239.51f, 237.56f, 120.0f, 120.0f});
            cursor.addRow(new Float[]{237.56f, 236.49f, 110.0f, 110.0f});
            cursor.addRow(new Float[]{236.49f, 234.22f, 120.0f, 120.0f});
            cursor.addRow(new Float[]{234.22f, 233.25f, 80.0f, 80.0f});
            cursor.addRow(new Float[]{233.85f, 231.83f, 110.0f, 110.0f});
            cursor.addRow(new Float[]{231.83f, 231.63f, 50.0f, 50.0f});
            cursor.addRow(new Float[]{231.63f, 230.27f, 120.0f, 120.0f});
            cursor.addRow(new Float[]{230.27f, 227.43f, 110.0f, 110.0f});
            cursor.addRow(new Float[]{227.43f, 226.95f, 100.0f, 100.0f});
            cursor.addRow(new Float[]{226.95f, 225.63f, 120.0f, 120.0f});
            cursor.addRow(new Float[]{225.63f, 225.4f, 60.0f, 60.0f});
            cursor.addRow(new Float[]{225.4f, 218.59f, 120.0f, 120.0f});
            cursor.addRow(new Float[]{218.59f, 217.2f, 100.0f, 100.0f});
            cursor.addRow(new Float[]{217.2f, 216.12f, 80.0f, 80.0f});
            cursor.addRow(new Float[]{216.12f, 199.21f, 120.0f, 120.0f});
            cursor.addRow(new Float[]{199.21f, 198.6f, 90.0f, 90.0f});
            cursor.addRow(new Float[]{198.6f, 198.07f, 100.0f, 100.0f});
            cursor.addRow(new Float[]{198.07f, 196.28f, 110.0f, 110.0f});
            cursor.addRow(new Float[]{196.28f, 194.45f, 120.0f, 120.0f});
            cursor.addRow(new Float[]{194.45f, 176.145f, 80.0f, 80.0f});
            cursor.addRow(new Float[]{176.145f, 176.125f, 60.0f, 60.0f});
            cursor.addRow(new Float[]{176.125f, 174.03f, 80.0f, 80.0f});
            cursor.addRow(new Float[]{174.03f, 173.94f, 30.0f, 30.0f});
            cursor.addRow(new Float[]{173.94f, 167.84f, 120.0f, 120.0f});
            cursor.addRow(new Float[]{167.84f, 167.51f, 90.0f, 90.0f});
            cursor.addRow(new Float[]{167.51f, 165.01f, 120.0f, 120.0f});
            cursor.addRow(new Float[]{165.01f, 163.53f, 110.0f, 110.0f});
            cursor.addRow(new Float[]{163.53f, 163.4f, 80.0f, 80.0f});
            cursor.addRow(new Float[]{163.4f, 159.58f, 120.0f, 120.0f});
            cursor.addRow(new Float[]{159.58f, 158.81f, 110.0f, 110.0f});
            cursor.addRow(new Float[]{158.81f, 158.55f, 70.0f, 70.0f});
            cursor.addRow(new Float[]{158.55f, 155.59f, 110.0f, 110.0f});
            cursor.addRow(new Float[]{155.59f, 152.87f, 120.0f, 120.0f});
            cursor.addRow(new Float[]{152.87f, 152.47f, 110.0f, 110.0f});
            cursor.addRow(new Float[]{152.47f, 144.48f, 120.0f, 120.0f});
            cursor.addRow(new Float[]{144.48f, 144.25f, 60.0f, 60.0f});
            cursor.addRow(new Float[]{144.25f, 134.919f, 120.0f, 120.0f});
        }
        return cursor;
    }

}
