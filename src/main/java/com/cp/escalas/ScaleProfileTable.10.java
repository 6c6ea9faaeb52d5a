package com.cp.escalas;

import android.database.MatrixCursor;

/**
 * Holds no state; every call builds and fills a new cursor from the fixed values below.
 */
public class ScaleProfileTable {

    /**
     * Builds a cursor of consecutive segments with the columns {@code pk1}, {@code pk2},
     * {@code ve1} and {@code ve2}.
     * <p>
     * Each row runs from {@code pk1} to {@code pk2}; {@code ve1} and {@code ve2} hold the
     * same value within a row.
     * <p>Variant 1 lists the segments in increasing {@code pk} order; any other value of
     * {@code v} lists them in decreasing order.</p>
     *
     * @param v selects the direction ({@code 1} for increasing, other for decreasing)
     * @return a populated {@link MatrixCursor} of {@link Float} values
     */
    MatrixCursor buildCursor(int v) {
        // Values shared by several rows
        float ve1,ve2,ve3,ve4,ve5,ve6,ve7,ve8,ve9,ve10,ve11,ve12,ve13,ve14,ve15;

        // Changing one of ve9 to ve15 moves two boundaries at once, the end of one row and the
        // start of the next. For example, ve9 = 51.01 ends the row from 50.426 and starts the row
        // ending at 51.29.
        ve15=65.35f;
        ve14=65.04f;
        ve13=63.52f;
        ve12=63.20f;
        ve11=61.07f;
        ve10=51.29f;
        ve9=51.01f;
        ve8=130.0f;
        ve7=80.0f;
        ve6=30.0f;
        ve5=160.0f;
        ve4=110.0f;
        ve3=120.0f;
        ve2=100.0f;
        ve1=90.0f;


        // Every row array must hold four values in this column order. MatrixCursor.addRow throws
        // IllegalArgumentException when the length differs. The columns ve1 and ve2 take whatever
        // value a row supplies; they are not the local variables of the same names.
        MatrixCursor matrixCursor=new MatrixCursor(new String[]{"pk1","pk2","ve1","ve2"});
        // Only exactly 1 selects increasing order; 0, negative values and any other number fall to
        // the decreasing branch.
        if(v==1){
            // Increasing pk
            /*              pk1, pk2, ve1, ve2   */
            matrixCursor.addRow(new Float[]{50.426f, ve9, ve6, ve6});
            matrixCursor.addRow(new Float[]{ve9, ve10, ve6, ve6});
            matrixCursor.addRow(new Float[]{ve10, 58.120f, ve3, ve3});
            matrixCursor.addRow(new Float[]{58.120f, ve11, ve2, ve2});
            matrixCursor.addRow(new Float[]{ve11, ve12, ve4, ve4});
            matrixCursor.addRow(new Float[]{ve12, ve13, ve1, ve1});
            matrixCursor.addRow(new Float[]{ve13, ve14, ve2, ve2});
            matrixCursor.addRow(new Float[]{ve14, ve15, ve1, ve1});
            matrixCursor.addRow(new Float[]{ve15, 66.66f, ve2, ve2});
            matrixCursor.addRow(new Float[]{66.66f, 68.94f, ve7, ve7});
            matrixCursor.addRow(new Float[]{68.94f, 69.51f, ve1, ve1});
            matrixCursor.addRow(new Float[]{69.51f, 71.06f, ve2, ve2});
            matrixCursor.addRow(new Float[]{71.06f, 73.74f, ve3, ve3});
            matrixCursor.addRow(new Float[]{73.74f, 74.31f, ve2, ve2});
            matrixCursor.addRow(new Float[]{74.31f, 81.38f, ve4, ve4});
            matrixCursor.addRow(new Float[]{81.38f, 84.85f, ve1, ve1});
            // This value and 150.0 and 140.0 below are written inline because no shared variable
            // holds them.
            matrixCursor.addRow(new Float[]{84.85f, 85.39f, 85.0f, 85.0f});
            matrixCursor.addRow(new Float[]{85.39f, 94.83f, ve1, ve1});
            matrixCursor.addRow(new Float[]{94.83f, 96.20f, ve3, ve3});
            matrixCursor.addRow(new Float[]{96.20f, 97.96f, ve5, ve5});
            // Neighbouring rows with the same value are kept as separate rows and are not merged.
            // A consumer counting or indexing rows sees both; the same applies further down, for
            // example 151.761 to 173.800.
            matrixCursor.addRow(new Float[]{97.96f, 101.84f, ve5, ve5});
            matrixCursor.addRow(new Float[]{101.84f, 103.09f, ve3, ve3});
            matrixCursor.addRow(new Float[]{103.09f, 111.80f, ve5, ve5});
            matrixCursor.addRow(new Float[]{111.80f, 114.65f, ve4, ve4});
            matrixCursor.addRow(new Float[]{114.65f, 118.57f, ve1, ve1});
            matrixCursor.addRow(new Float[]{118.57f, 119.89f, ve3, ve3});
            matrixCursor.addRow(new Float[]{119.89f, 124.53f, ve8, ve8});
            matrixCursor.addRow(new Float[]{124.53f, 127.155f, ve4, ve4});
            matrixCursor.addRow(new Float[]{127.155f, 128.52f, ve4, ve4});
            matrixCursor.addRow(new Float[]{128.52f, 129.14f, ve7, ve7});
            matrixCursor.addRow(new Float[]{129.14f, 143.32f, ve1, ve1});
            matrixCursor.addRow(new Float[]{143.32f, 146.155f, ve2, ve2});
            matrixCursor.addRow(new Float[]{146.155f, 151.761f, ve4, ve4});
            matrixCursor.addRow(new Float[]{151.761f, 152.243f, ve1, ve1});
            matrixCursor.addRow(new Float[]{152.243f, 157.617f, ve1, ve1});
            matrixCursor.addRow(new Float[]{157.617f, 173.800f, ve1, ve1});
            matrixCursor.addRow(new Float[]{173.800f, 183.610f, ve4, ve4});
            matrixCursor.addRow(new Float[]{183.610f, 184.655f, ve2, ve2});
            matrixCursor.addRow(new Float[]{184.655f, 186.830f, ve3, ve3});
            matrixCursor.addRow(new Float[]{186.830f, 188.420f, ve4, ve4});
            matrixCursor.addRow(new Float[]{188.420f, 199.040f, ve8, ve8});
            matrixCursor.addRow(new Float[]{199.040f, 204.224f, 150.0f, 150.0f});
            matrixCursor.addRow(new Float[]{204.224f, 205.630f, ve3, ve3});
            matrixCursor.addRow(new Float[]{205.630f, 206.218f, ve2, ve2});
            matrixCursor.addRow(new Float[]{206.218f, 207.340f, ve3, ve3});
            matrixCursor.addRow(new Float[]{207.340f, 224.160f, 140.0f, 140.0f});
            matrixCursor.addRow(new Float[]{224.160f, 228.000f, ve3, ve3});
            matrixCursor.addRow(new Float[]{228.000f, 230.170f, ve1, ve1});
            matrixCursor.addRow(new Float[]{230.170f, 234.000f, ve3, ve3});
            matrixCursor.addRow(new Float[]{234.000f, 235.000f, ve1, ve1});
            matrixCursor.addRow(new Float[]{235.000f, 237.600f, ve4, ve4});
            matrixCursor.addRow(new Float[]{237.600f, 239.410f, ve2, ve2});
            matrixCursor.addRow(new Float[]{239.410f, 244.590f, ve1, ve1});
            matrixCursor.addRow(new Float[]{244.590f, 251.984f, ve2, ve2});
            matrixCursor.addRow(new Float[]{251.984f, 252.251f, ve2, ve2});

        }else{
            // Decreasing pk
            /*              pk1, pk2, ve1, ve2   */
            matrixCursor.addRow(new Float[]{252.251f, 251.984f, ve2, ve2});
            matrixCursor.addRow(new Float[]{251.984f, 244.590f, ve2, ve2});
            matrixCursor.addRow(new Float[]{244.590f, 239.410f, ve1, ve1});
            matrixCursor.addRow(new Float[]{239.410f, 237.600f, ve2, ve2});
            matrixCursor.addRow(new Float[]{237.600f, 235.000f, ve4, ve4});
            matrixCursor.addRow(new Float[]{235.000f, 234.000f, ve1, ve1});
            matrixCursor.addRow(new Float[]{234.000f, 230.170f, ve3, ve3});
            matrixCursor.addRow(new Float[]{230.170f, 228.000f, ve1, ve1});
            matrixCursor.addRow(new Float[]{228.000f, 224.160f, ve3, ve3});
            matrixCursor.addRow(new Float[]{224.160f, 207.340f, 140.0f, 140.0f});
            matrixCursor.addRow(new Float[]{207.340f, 206.218f, ve3, ve3});
            matrixCursor.addRow(new Float[]{206.218f, 205.630f, ve2, ve2});
            matrixCursor.addRow(new Float[]{205.630f, 204.224f, ve3, ve3});
            matrixCursor.addRow(new Float[]{204.224f, 199.040f, 150.0f, 150.0f});
            matrixCursor.addRow(new Float[]{199.040f, 188.420f, ve8, ve8});
            matrixCursor.addRow(new Float[]{188.420f, 186.830f, ve4, ve4});
            matrixCursor.addRow(new Float[]{186.830f, 184.655f, ve3, ve3});
            matrixCursor.addRow(new Float[]{184.655f, 183.610f, ve2, ve2});
            matrixCursor.addRow(new Float[]{183.610f, 173.800f, ve4, ve4});
            matrixCursor.addRow(new Float[]{173.800f, 157.617f, ve1, ve1});
            matrixCursor.addRow(new Float[]{157.617f, 152.243f, ve1, ve1});
            matrixCursor.addRow(new Float[]{152.243f, 151.761f, ve1, ve1});
            matrixCursor.addRow(new Float[]{151.761f, 146.155f, ve4, ve4});
            matrixCursor.addRow(new Float[]{146.155f, 143.320f, ve2, ve2});
            matrixCursor.addRow(new Float[]{143.320f, 129.140f, ve1, ve1});
            matrixCursor.addRow(new Float[]{129.140f, 128.520f, ve7, ve7});
            matrixCursor.addRow(new Float[]{128.520f, 127.155f, ve4, ve4});
            matrixCursor.addRow(new Float[]{127.155f, 124.530f, ve4, ve4});
            matrixCursor.addRow(new Float[]{124.530f, 119.890f, ve8, ve8});
            matrixCursor.addRow(new Float[]{119.890f, 118.570f, ve3, ve3});
            matrixCursor.addRow(new Float[]{118.570f, 114.650f, ve1, ve1});
            matrixCursor.addRow(new Float[]{114.650f, 111.800f, ve4, ve4});
            matrixCursor.addRow(new Float[]{111.800f, 109.097f, ve5, ve5});
            matrixCursor.addRow(new Float[]{109.097f, 103.090f, ve5, ve5});
            matrixCursor.addRow(new Float[]{103.090f, 101.840f, ve3, ve3});
            matrixCursor.addRow(new Float[]{101.840f, 96.200f, ve5, ve5});
            matrixCursor.addRow(new Float[]{96.200f, 94.830f, ve3, ve3});
            matrixCursor.addRow(new Float[]{94.830f, 85.390f, ve1, ve1});
            matrixCursor.addRow(new Float[]{85.390f, 84.850f, 85.0f, 85.0f});
            matrixCursor.addRow(new Float[]{84.850f, 81.380f, ve1, ve1});
            matrixCursor.addRow(new Float[]{81.380f, 74.310f, ve4, ve4});
            matrixCursor.addRow(new Float[]{74.310f, 73.740f, ve2, ve2});
            matrixCursor.addRow(new Float[]{73.740f, 71.060f, ve3, ve3});
            matrixCursor.addRow(new Float[]{71.380f, 69.510f, ve2, ve2});
            matrixCursor.addRow(new Float[]{69.510f, 67.370f, ve7, ve7});
            matrixCursor.addRow(new Float[]{67.370f, 66.660f, ve1, ve1});
            matrixCursor.addRow(new Float[]{66.660f, ve15, ve2, ve2});
            matrixCursor.addRow(new Float[]{ve15, ve14, ve1, ve1});
            matrixCursor.addRow(new Float[]{ve14, ve13, ve2, ve2});
            matrixCursor.addRow(new Float[]{ve13, ve12, ve1, ve1});
            matrixCursor.addRow(new Float[]{ve12, ve11, ve4, ve4});
            matrixCursor.addRow(new Float[]{ve11, 58.390f, ve2, ve2});
            matrixCursor.addRow(new Float[]{58.390f, 57.00f, ve3, ve3});
            matrixCursor.addRow(new Float[]{57.00f, ve10, ve3, ve3});
            matrixCursor.addRow(new Float[]{ve10, ve9, ve6, ve6});
            matrixCursor.addRow(new Float[]{ve9, 50.426f, ve6, ve6});

        }
        // The caller owns the returned cursor and should close it; it starts positioned before the
        // first row, so moveToFirst or moveToNext is needed before reading.
        return matrixCursor;
    }
}
