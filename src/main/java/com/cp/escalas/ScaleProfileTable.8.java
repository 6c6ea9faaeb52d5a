package com.cp.escalas;

import android.database.MatrixCursor;

/**
 * Holds no state. Each call builds a new cursor from the fixed rows below.
 */
public class ScaleProfileTable {

    /**
     * Builds the segment table: each row holds a start point, an end point and two speed values.
     * Direction 1 runs upwards from 0; any other value runs the same line back down to 0.
     */
    MatrixCursor buildCurveCursor(int trainDirection) {
        // These end points are shared by both branches, so changing one moves the boundary in both
        // directions at once. Literal end points must be edited in each branch separately. The
        // values rise as the suffix falls, from td8 at 5.577 to td1 at 30.6.
        Float td1 = 30.6f;
        Float td2 = 30.5f;
        Float td3 = 20.9f;
        Float td4 = 19.05f;
        Float td5 = 15.5f;
        Float td6 = 13.195f;
        Float td7 = 6.25f;
        Float td8 = 5.577f;

        // Not every row uses these constants. The values 30, 45, 50 and 130 appear as literals in
        // the rows, and in both branches.
        Float MV1 = 100f;
        Float MV2 = 60f;
        Float MV3 = 120f;
        Float MV4 = 90f;
        Float MV5 = 80f;
        Float MV6 = 110f;
        Float MV7 = 70f;

        // MatrixCursor.addRow throws IllegalArgumentException unless each row has exactly these
        // four values. In every row here ve2 equals ve1.
        MatrixCursor buildCurve = new MatrixCursor(new String[] {"pk1", "pk2", "ve1", "ve2"});
        // Only an exact 1 selects the upward list.
        switch (trainDirection) {
            case 1:
                // Rows are chained in travel order. Each pk1 equals the previous row's pk2, so the
                // ranges run from 0 to 212 with no gap or overlap. A new boundary must split an
                // existing row, not be appended.
                buildCurve.addRow(new Float[] {0f, td8, MV5, MV5});
                buildCurve.addRow(new Float[] {td8, td7, MV5, MV5});
                buildCurve.addRow(new Float[] {td7, td6, MV1, MV1});
                // The 13.56 split exists only in this direction and has MV4 on both sides. The
                // downward list splits this stretch at 15.325 instead.
                buildCurve.addRow(new Float[] {td6, 13.56f, MV4, MV4});
                buildCurve.addRow(new Float[] {13.56f, td5, MV4, MV4});
                buildCurve.addRow(new Float[] {td5, td4, MV1, MV1});
                buildCurve.addRow(new Float[] {td4, td3, MV4, MV4});
                buildCurve.addRow(new Float[] {td3, td2, MV5, MV5});
                // This is the shortest stretch in the table. It runs from 30.5 to 30.6, a length
                // of 0.1, at 30.
                buildCurve.addRow(new Float[] {td2, td1, 30f, 30f});
                buildCurve.addRow(new Float[] {td1, 31.5f, MV5, MV5});
                buildCurve.addRow(new Float[] {31.5f, 31.6f, MV2, MV2});
                buildCurve.addRow(new Float[] {31.6f, 35.8f, MV5, MV5});
                buildCurve.addRow(new Float[] {35.8f, 35.9f, MV2, MV2});
                buildCurve.addRow(new Float[] {35.9f, 38.5f, MV5, MV5});
                buildCurve.addRow(new Float[] {38.5f, 38.6f, MV2, MV2});
                buildCurve.addRow(new Float[] {38.6f, 40.994f, MV5, MV5});
                buildCurve.addRow(new Float[] {40.994f, 43.9f, MV2, MV2});
                buildCurve.addRow(new Float[] {43.9f, 50.9f, MV5, MV5});
                buildCurve.addRow(new Float[] {50.9f, 51.1f, MV2, MV2});
                buildCurve.addRow(new Float[] {51.1f, 56.796f, MV5, MV5});
                buildCurve.addRow(new Float[] {56.796f, 73.02f, MV5, MV5});
                buildCurve.addRow(new Float[] {73.02f, 79.731f, MV4, MV4});
                buildCurve.addRow(new Float[] {79.731f, 97.65f, MV4, MV4});
                buildCurve.addRow(new Float[] {97.65f, 100.18f, MV6, MV6});
                buildCurve.addRow(new Float[] {100.18f, 109.72f, MV3, MV3});
                buildCurve.addRow(new Float[] {109.72f, 110.01f, MV5, MV5});
                buildCurve.addRow(new Float[] {110.01f, 115.69f, MV3, MV3});
                buildCurve.addRow(new Float[] {115.69f, 119.94f, MV6, MV6});
                buildCurve.addRow(new Float[] {119.94f, 120.34f, MV1, MV1});
                buildCurve.addRow(new Float[] {120.34f, 123.67f, MV4, MV4});
                buildCurve.addRow(new Float[] {123.67f, 125.98f, MV1, MV1});
                buildCurve.addRow(new Float[] {125.98f, 130.78f, MV4, MV4});
                buildCurve.addRow(new Float[] {130.78f, 130.97f, 50f, 50f});
                buildCurve.addRow(new Float[] {130.97f, 132.44f, MV4, MV4});
                buildCurve.addRow(new Float[] {132.44f, 134.47f, MV3, MV3});
                buildCurve.addRow(new Float[] {134.47f, 136.58f, MV5, MV5});
                buildCurve.addRow(new Float[] {136.58f, 138.78f, MV4, MV4});
                buildCurve.addRow(new Float[] {138.78f, 139.4f, MV5, MV5});
                buildCurve.addRow(new Float[] {139.4f, 142.27f, MV3, MV3});
                buildCurve.addRow(new Float[] {142.27f, 142.77f, MV1, MV1});
                buildCurve.addRow(new Float[] {142.77f, 143.98f, MV3, MV3});
                buildCurve.addRow(new Float[] {143.98f, 146.28f, 130f, 130f});
                buildCurve.addRow(new Float[] {146.28f, 147.45f, MV4, MV4});
                buildCurve.addRow(new Float[] {147.45f, 149.89f, MV5, MV5});
                buildCurve.addRow(new Float[] {149.89f, 150.24f, MV1, MV1});
                buildCurve.addRow(new Float[] {150.24f, 154.72f, MV3, MV3});
                buildCurve.addRow(new Float[] {154.72f, 155.28f, MV5, MV5});
                buildCurve.addRow(new Float[] {155.28f, 157.25f, MV4, MV4});
                buildCurve.addRow(new Float[] {157.25f, 157.71f, MV5, MV5});
                buildCurve.addRow(new Float[] {157.71f, 161.46f, MV4, MV4});
                buildCurve.addRow(new Float[] {161.46f, 163.81f, MV5, MV5});
                buildCurve.addRow(new Float[] {163.81f, 165.6f, MV7, MV7});
                buildCurve.addRow(new Float[] {165.6f, 172.63f, MV5, MV5});
                buildCurve.addRow(new Float[] {172.63f, 173.39f, MV4, MV4});
                buildCurve.addRow(new Float[] {173.39f, 175.93f, MV1, MV1});
                buildCurve.addRow(new Float[] {175.93f, 178.17f, MV4, MV4});
                buildCurve.addRow(new Float[] {178.17f, 180.66f, MV1, MV1});
                buildCurve.addRow(new Float[] {180.66f, 184.74f, MV4, MV4});
                buildCurve.addRow(new Float[] {184.74f, 185.67f, MV5, MV5});
                buildCurve.addRow(new Float[] {185.67f, 186.98f, MV4, MV4});
                buildCurve.addRow(new Float[] {186.98f, 187.56f, MV7, MV7});
                buildCurve.addRow(new Float[] {187.56f, 196.24f, MV5, MV5});
                buildCurve.addRow(new Float[] {196.24f, 196.73f, MV7, MV7});
                buildCurve.addRow(new Float[] {196.73f, 203.75f, MV5, MV5});
                buildCurve.addRow(new Float[] {203.75f, 205.56f, MV4, MV4});
                buildCurve.addRow(new Float[] {205.56f, 205.95f, MV7, MV7});
                buildCurve.addRow(new Float[] {205.95f, 206.85f, MV5, MV5});
                buildCurve.addRow(new Float[] {206.85f, 208.62f, MV4, MV4});
                buildCurve.addRow(new Float[] {208.62f, 209.5f, MV7, MV7});
                buildCurve.addRow(new Float[] {209.5f, 210.68f, MV4, MV4});
                buildCurve.addRow(new Float[] {210.68f, 212f, 45f, 45f});
                break;
            // This list is not the upward list reversed, so rows can't be paired by index or by
            // exact end points across directions. It has 72 rows against 71, some shared
            // boundaries sit 0.01 apart (209.49 against 209.5, 180.65 against 180.66), and it adds
            // split points such as 115.74, 93.76 and 63.548. Edit each branch on its own.
            default:
                // Here pk1 is greater than pk2 in every row, so a segment's length is pk1 minus
                // pk2. For example, 212 minus 210.68 gives 1.32 for this first row.
                buildCurve.addRow(new Float[] {212f, 210.68f, 45f, 45f});
                buildCurve.addRow(new Float[] {210.68f, 209.49f, MV5, MV5});
                buildCurve.addRow(new Float[] {209.49f, 206.85f, MV4, MV4});
                buildCurve.addRow(new Float[] {206.85f, 205.95f, MV5, MV5});
                buildCurve.addRow(new Float[] {205.95f, 205.89f, MV7, MV7});
                buildCurve.addRow(new Float[] {205.89f, 205.55f, MV5, MV5});
                buildCurve.addRow(new Float[] {205.55f, 203.74f, MV4, MV4});
                buildCurve.addRow(new Float[] {203.74f, 196.73f, MV5, MV5});
                buildCurve.addRow(new Float[] {196.73f, 196.24f, MV7, MV7});
                buildCurve.addRow(new Float[] {196.24f, 187.56f, MV5, MV5});
                buildCurve.addRow(new Float[] {187.56f, 186.98f, MV7, MV7});
                buildCurve.addRow(new Float[] {186.98f, 184.74f, MV5, MV5});
                buildCurve.addRow(new Float[] {184.74f, 180.65f, MV4, MV4});
                buildCurve.addRow(new Float[] {180.65f, 178.17f, MV1, MV1});
                buildCurve.addRow(new Float[] {178.17f, 175.93f, MV4, MV4});
                buildCurve.addRow(new Float[] {175.93f, 173.39f, MV1, MV1});
                buildCurve.addRow(new Float[] {173.39f, 172.63f, MV4, MV4});
                buildCurve.addRow(new Float[] {172.63f, 165.6f, MV5, MV5});
                buildCurve.addRow(new Float[] {165.6f, 163.81f, MV7, MV7});
                buildCurve.addRow(new Float[] {163.81f, 161.46f, MV5, MV5});
                buildCurve.addRow(new Float[] {161.46f, 157.71f, MV4, MV4});
                buildCurve.addRow(new Float[] {157.71f, 157.25f, MV5, MV5});
                buildCurve.addRow(new Float[] {157.25f, 155.28f, MV4, MV4});
                buildCurve.addRow(new Float[] {155.28f, 154.72f, MV5, MV5});
                buildCurve.addRow(new Float[] {154.72f, 150.24f, MV3, MV3});
                buildCurve.addRow(new Float[] {150.24f, 149.89f, MV1, MV1});
                buildCurve.addRow(new Float[] {149.89f, 147.45f, MV5, MV5});
                buildCurve.addRow(new Float[] {147.45f, 146.28f, MV4, MV4});
                buildCurve.addRow(new Float[] {146.28f, 143.98f, 130f, 130f});
                buildCurve.addRow(new Float[] {143.98f, 142.77f, MV3, MV3});
                buildCurve.addRow(new Float[] {142.77f, 142.27f, MV1, MV1});
                buildCurve.addRow(new Float[] {142.27f, 139.4f, MV3, MV3});
                buildCurve.addRow(new Float[] {139.4f, 138.78f, MV5, MV5});
                buildCurve.addRow(new Float[] {138.78f, 136.58f, MV4, MV4});
                buildCurve.addRow(new Float[] {136.58f, 134.47f, MV5, MV5});
                buildCurve.addRow(new Float[] {134.47f, 132.44f, MV3, MV3});
                buildCurve.addRow(new Float[] {132.44f, 125.98f, MV4, MV4});
                buildCurve.addRow(new Float[] {125.98f, 123.67f, MV1, MV1});
                buildCurve.addRow(new Float[] {123.67f, 120.34f, MV4, MV4});
                buildCurve.addRow(new Float[] {120.34f, 119.94f, MV1, MV1});
                buildCurve.addRow(new Float[] {119.94f, 115.74f, MV6, MV6});
                buildCurve.addRow(new Float[] {115.74f, 115.39f, MV1, MV1});
                buildCurve.addRow(new Float[] {115.39f, 110.19f, MV3, MV3});
                buildCurve.addRow(new Float[] {110.19f, 109.99f, 50f, 50f});
                buildCurve.addRow(new Float[] {109.99f, 109.05f, MV3, MV3});
                buildCurve.addRow(new Float[] {109.05f, 108.76f, MV5, MV5});
                buildCurve.addRow(new Float[] {108.76f, 100.18f, MV3, MV3});
                buildCurve.addRow(new Float[] {100.18f, 97.65f, MV6, MV6});
                buildCurve.addRow(new Float[] {97.65f, 93.76f, MV4, MV4});
                buildCurve.addRow(new Float[] {93.76f, 73.02f, MV4, MV4});
                buildCurve.addRow(new Float[] {73.02f, 63.548f, MV5, MV5});
                buildCurve.addRow(new Float[] {63.548f, 56.796f, MV5, MV5});
                buildCurve.addRow(new Float[] {56.796f, 51.1f, MV5, MV5});
                buildCurve.addRow(new Float[] {51.1f, 50.9f, MV2, MV2});
                buildCurve.addRow(new Float[] {50.9f, 43.9f, MV5, MV5});
                buildCurve.addRow(new Float[] {43.9f, 43.7f, MV2, MV2});
                buildCurve.addRow(new Float[] {43.7f, 38.6f, MV5, MV5});
                buildCurve.addRow(new Float[] {38.6f, 38.5f, MV2, MV2});
                buildCurve.addRow(new Float[] {38.5f, 35.9f, MV5, MV5});
                buildCurve.addRow(new Float[] {35.9f, 35.8f, MV2, MV2});
                buildCurve.addRow(new Float[] {35.8f, 31.6f, MV5, MV5});
                buildCurve.addRow(new Float[] {31.6f, 31.5f, MV2, MV2});
                buildCurve.addRow(new Float[] {31.5f, td1, MV5, MV5});
                buildCurve.addRow(new Float[] {td1, td2, 30f, 30f});
                buildCurve.addRow(new Float[] {td2, td3, MV5, MV5});
                buildCurve.addRow(new Float[] {td3, td4, MV4, MV4});
                buildCurve.addRow(new Float[] {td4, td5, MV1, MV1});
                buildCurve.addRow(new Float[] {td5, 15.325f, MV4, MV4});
                buildCurve.addRow(new Float[] {15.325f, td6, MV4, MV4});
                buildCurve.addRow(new Float[] {td6, td7, MV1, MV1});
                buildCurve.addRow(new Float[] {td7, td8, MV5, MV5});
                buildCurve.addRow(new Float[] {td8, 0f, MV5, MV5});
                break;
        }
        // The cursor is returned before its first row, so the caller must move it before reading
        // any column.
        return buildCurve;
    }
}
