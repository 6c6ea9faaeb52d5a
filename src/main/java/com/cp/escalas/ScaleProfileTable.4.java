package com.cp.escalas;

import android.database.MatrixCursor;

/**
 * Fixed speed tables, one per method. Each row is a section from pk1 to pk2 with speeds ve1 and
 * ve2. Within one direction the rows are contiguous: every row's pk1 equals the previous row's
 * pk2. Every row shown has ve1 equal to ve2.
 */
public class ScaleProfileTable {

    /**
     * Builds a cursor of speed sections (pk1, pk2, ve1, ve2).
     *
     * @param profileNum 1 lists the sections by ascending kilometre point, any other value by descending
     * @return the filled cursor
     */
    MatrixCursor buildSpeedTableA2(int profileNum) {
        // Each named boundary is used as pk2 of one row and pk1 of the next, so both ends get the
        // identical float. A retyped literal that differs even slightly would leave a gap or
        // overlap between adjacent rows.
        final float PK_25 = 25.0f;
        final float PK_24_7 = 24.7f;
        final float PK_19_65 = 19.65f;
        final float PK_19_4 = 19.4f;
        final float PK_9_25 = 9.25f;
        final float PK_9 = 9.0f;
        final float PK_5_1 = 5.1f;
        final float PK_4_4 = 4.4f;
        final float PK_0_8 = 0.8f;
        final float VE_15 = 15.0f;
        final float VE_20 = 20.0f;
        final float VE_30 = 30.0f;
        final float VE_50 = 50.0f;
        final float VE_10 = 10.0f;
        final float VE_45 = 45.0f;

        MatrixCursor matrixCursor;

        // addRow assigns values by position in this column order. Each array must hold exactly
        // four values, or MatrixCursor throws IllegalArgumentException.
        matrixCursor = new MatrixCursor(new String[]{"pk1", "pk2", "ve1", "ve2"});
        // Only 1 selects the ascending list. 0, 2 and negative values all fall through to the
        // descending one.
        if (profileNum == 1) {
            // This table starts at 0.49, not at 0, and ends at 61.65. The descending list covers
            // the same span in reverse.
            matrixCursor.addRow(new Float[]{0.49f, PK_0_8, VE_30, VE_30});
            matrixCursor.addRow(new Float[]{PK_0_8, 2.72f, VE_50, VE_50});
            matrixCursor.addRow(new Float[]{2.72f, 2.8f, VE_20, VE_20});
            matrixCursor.addRow(new Float[]{2.8f, PK_4_4, VE_50, VE_50});
            matrixCursor.addRow(new Float[]{PK_4_4, PK_5_1, VE_45, VE_45});
            matrixCursor.addRow(new Float[]{PK_5_1, 5.45f, VE_50, VE_50});
            // Very short restrictions are kept as their own rows, e.g. 5.45 to 5.49 is 0.04 km at
            // 10.
            matrixCursor.addRow(new Float[]{5.45f, 5.49f, VE_10, VE_10});
            matrixCursor.addRow(new Float[]{5.49f, 5.81f, VE_50, VE_50});
            matrixCursor.addRow(new Float[]{5.81f, 5.86f, VE_10, VE_10});
            matrixCursor.addRow(new Float[]{5.86f, 6.3f, VE_50, VE_50});
            matrixCursor.addRow(new Float[]{6.3f, 7.53f, VE_45, VE_45});
            matrixCursor.addRow(new Float[]{7.53f, 7.65f, VE_30, VE_30});
            matrixCursor.addRow(new Float[]{7.65f, 8.46f, VE_45, VE_45});
            matrixCursor.addRow(new Float[]{8.46f, 8.55f, VE_20, VE_20});
            matrixCursor.addRow(new Float[]{8.55f, PK_9, VE_45, VE_45});
            matrixCursor.addRow(new Float[]{PK_9, PK_9_25, VE_30, VE_30});
            matrixCursor.addRow(new Float[]{PK_9_25, 10.21f, VE_45, VE_45});
            matrixCursor.addRow(new Float[]{10.21f, 10.33f, VE_30, VE_30});
            matrixCursor.addRow(new Float[]{10.33f, 12.98f, VE_45, VE_45});
            matrixCursor.addRow(new Float[]{12.98f, 13.03f, VE_10, VE_10});
            matrixCursor.addRow(new Float[]{13.03f, 13.21f, 40.0f, 40.0f});
            matrixCursor.addRow(new Float[]{13.21f, 16.74f, VE_45, VE_45});
            matrixCursor.addRow(new Float[]{16.74f, 16.79f, VE_10, VE_10});
            matrixCursor.addRow(new Float[]{16.79f, PK_19_4, VE_45, VE_45});
            matrixCursor.addRow(new Float[]{PK_19_4, PK_19_65, VE_30, VE_30});
            matrixCursor.addRow(new Float[]{PK_19_65, PK_24_7, VE_45, VE_45});
            matrixCursor.addRow(new Float[]{PK_24_7, PK_25, VE_30, VE_30});
            matrixCursor.addRow(new Float[]{PK_25, 29.73f, VE_50, VE_50});
            matrixCursor.addRow(new Float[]{29.73f, 29.89f, VE_45, VE_45});
            matrixCursor.addRow(new Float[]{29.89f, 30.92f, VE_50, VE_50});
            matrixCursor.addRow(new Float[]{30.92f, 30.975f, VE_10, VE_10});
            matrixCursor.addRow(new Float[]{30.975f, 32.6f, VE_50, VE_50});
            // These four adjacent rows share the same speed but are kept as separate rows. Merging
            // them changes the row count and the boundaries a reader of the cursor sees.
            matrixCursor.addRow(new Float[]{32.6f, 32.747f, VE_10, VE_10});
            matrixCursor.addRow(new Float[]{32.747f, 43.75f, VE_10, VE_10});
            matrixCursor.addRow(new Float[]{43.75f, 55.1f, VE_10, VE_10});
            matrixCursor.addRow(new Float[]{55.1f, 61.65f, VE_10, VE_10});
        } else {
            // In descending rows pk1 is greater than pk2, so pk2 - pk1 is negative: 61.4 - 61.65 =
            // -0.25 for a 0.25 km section. This list is not a mirror of the ascending one.
            // Boundaries differ (2.72/2.8 there, 2.9/2.79 here), and the 5 km/h sections appear
            // only in this direction. Edit each direction on its own.
            matrixCursor.addRow(new Float[]{61.65f, 61.4f, VE_10, VE_10});
            matrixCursor.addRow(new Float[]{61.4f, 45.25f, VE_10, VE_10});
            matrixCursor.addRow(new Float[]{45.25f, 45.22f, 5.0f, 5.0f});
            matrixCursor.addRow(new Float[]{45.22f, 34.43f, VE_10, VE_10});
            matrixCursor.addRow(new Float[]{34.43f, 34.4f, 5.0f, 5.0f});
            matrixCursor.addRow(new Float[]{34.4f, 32.6f, VE_10, VE_10});
            matrixCursor.addRow(new Float[]{32.6f, 31.016f, VE_50, VE_50});
            matrixCursor.addRow(new Float[]{31.016f, 30.958f, VE_15, VE_15});
            matrixCursor.addRow(new Float[]{30.958f, PK_25, VE_50, VE_50});
            matrixCursor.addRow(new Float[]{PK_25, PK_24_7, VE_30, VE_30});
            matrixCursor.addRow(new Float[]{PK_24_7, 21.94f, VE_45, VE_45});
            matrixCursor.addRow(new Float[]{21.94f, 21.89f, VE_10, VE_10});
            matrixCursor.addRow(new Float[]{21.89f, PK_19_65, VE_45, VE_45});
            matrixCursor.addRow(new Float[]{PK_19_65, PK_19_4, VE_30, VE_30});
            matrixCursor.addRow(new Float[]{PK_19_4, 16.84f, VE_45, VE_45});
            matrixCursor.addRow(new Float[]{16.84f, 16.77f, VE_15, VE_15});
            matrixCursor.addRow(new Float[]{16.77f, 13.26f, VE_45, VE_45});
            matrixCursor.addRow(new Float[]{13.26f, 13.06f, VE_15, VE_15});
            matrixCursor.addRow(new Float[]{13.06f, 13.01f, VE_10, VE_10});
            matrixCursor.addRow(new Float[]{13.01f, 10.43f, VE_45, VE_45});
            matrixCursor.addRow(new Float[]{10.43f, 10.31f, VE_30, VE_30});
            matrixCursor.addRow(new Float[]{10.31f, PK_9_25, VE_45, VE_45});
            matrixCursor.addRow(new Float[]{PK_9_25, PK_9, VE_30, VE_30});
            matrixCursor.addRow(new Float[]{PK_9, 8.65f, VE_45, VE_45});
            matrixCursor.addRow(new Float[]{8.65f, 8.53f, VE_30, VE_30});
            matrixCursor.addRow(new Float[]{8.53f, 7.71f, VE_45, VE_45});
            matrixCursor.addRow(new Float[]{7.71f, 7.63f, VE_20, VE_20});
            matrixCursor.addRow(new Float[]{7.63f, 6.33f, VE_45, VE_45});
            matrixCursor.addRow(new Float[]{6.33f, 5.96f, VE_50, VE_50});
            matrixCursor.addRow(new Float[]{5.96f, 5.84f, VE_30, VE_30});
            matrixCursor.addRow(new Float[]{5.84f, 5.525f, VE_50, VE_50});
            matrixCursor.addRow(new Float[]{5.525f, 5.48f, VE_10, VE_10});
            matrixCursor.addRow(new Float[]{5.48f, PK_5_1, VE_50, VE_50});
            matrixCursor.addRow(new Float[]{PK_5_1, PK_4_4, VE_45, VE_45});
            matrixCursor.addRow(new Float[]{PK_4_4, 2.9f, VE_50, VE_50});
            matrixCursor.addRow(new Float[]{2.9f, 2.79f, VE_30, VE_30});
            matrixCursor.addRow(new Float[]{2.79f, PK_0_8, VE_50, VE_50});
            matrixCursor.addRow(new Float[]{PK_0_8, 0.49f, VE_30, VE_30});
        }
        // A new cursor is built on every call and is returned positioned before the first row.
        return matrixCursor;
    }

    /**
     * Builds a cursor of speed sections (pk1, pk2, ve1, ve2).
     *
     * @param profileNum 1 lists the sections by ascending kilometre point, any other value by descending
     * @return the filled cursor
     */
    MatrixCursor buildSpeedTableB2(int profileNum) {
        // Shared boundary values; the same rule applies as in buildSpeedTableA2. VE_40 and
        // PK_34_25 are used in both directions.
        final float PK_8_92 = 8.92f;
        final float PK_8_81 = 8.81f;
        final float PK_2_774 = 2.774f;
        final float PK_2_5 = 2.5f;
        final float PK_2_405 = 2.405f;
        final float PK_0_35 = 0.35f;
        final float PK_0 = 0.0f;
        final float VE_40 = 40.0f;
        final float PK_34_25 = 34.25f;
        final float VE_20 = 20.0f;
        final float VE_35 = 35.0f;
        final float PK_2_25 = 2.25f;
        final float VE_10 = 10.0f;
        final float VE_30 = 30.0f;
        final float VE_50 = 50.0f;

        MatrixCursor matrixCursor;

        matrixCursor = new MatrixCursor(new String[]{"pk1", "pk2", "ve1", "ve2"});

        if (profileNum == 1) {
            // Both directions of this table meet 0 exactly through PK_0, at the first ascending
            // row and the last descending row.
            matrixCursor.addRow(new Float[]{PK_0, PK_0_35, VE_10, VE_10});
            matrixCursor.addRow(new Float[]{PK_0_35, PK_2_25, VE_50, VE_50});
            matrixCursor.addRow(new Float[]{PK_2_25, PK_2_405, VE_35, VE_35});
            matrixCursor.addRow(new Float[]{PK_2_405, PK_2_5, VE_30, VE_30});
            matrixCursor.addRow(new Float[]{PK_2_5, PK_2_774, VE_20, VE_20});
            matrixCursor.addRow(new Float[]{PK_2_774, PK_8_81, VE_50, VE_50});
            matrixCursor.addRow(new Float[]{PK_8_81, PK_8_92, VE_10, VE_10});
            matrixCursor.addRow(new Float[]{PK_8_92, 12.45f, VE_50, VE_50});
            matrixCursor.addRow(new Float[]{12.45f, 12.57f, VE_30, VE_30});
            matrixCursor.addRow(new Float[]{12.57f, 14.078f, VE_50, VE_50});
            matrixCursor.addRow(new Float[]{14.078f, 14.495f, VE_30, VE_30});
            matrixCursor.addRow(new Float[]{14.495f, 23.515f, VE_50, VE_50});
            matrixCursor.addRow(new Float[]{23.515f, 23.87f, VE_30, VE_30});
            matrixCursor.addRow(new Float[]{23.87f, 27.646f, VE_50, VE_50});
            matrixCursor.addRow(new Float[]{27.646f, 27.978f, VE_30, VE_30});
            matrixCursor.addRow(new Float[]{27.978f, PK_34_25, VE_50, VE_50});
            matrixCursor.addRow(new Float[]{PK_34_25, 34.363f, VE_40, VE_40});
            matrixCursor.addRow(new Float[]{34.363f, 34.826f, VE_30, VE_30});
        } else {
            // The descending list has 22 rows against 18 ascending. The 20 km/h section at 20.73
            // to 20.66 and the 45 km/h section at 3.57 to 3.4 exist only here.
            matrixCursor.addRow(new Float[]{34.826f, 34.522f, VE_30, VE_30});
            matrixCursor.addRow(new Float[]{34.522f, PK_34_25, VE_40, VE_40});
            matrixCursor.addRow(new Float[]{PK_34_25, 28.126f, VE_50, VE_50});
            matrixCursor.addRow(new Float[]{28.126f, 27.801f, VE_30, VE_30});
            matrixCursor.addRow(new Float[]{27.801f, 24.005f, VE_50, VE_50});
            matrixCursor.addRow(new Float[]{24.005f, 23.668f, VE_30, VE_30});
            matrixCursor.addRow(new Float[]{23.668f, 20.73f, VE_50, VE_50});
            matrixCursor.addRow(new Float[]{20.73f, 20.66f, VE_20, VE_20});
            matrixCursor.addRow(new Float[]{20.66f, 14.677f, VE_50, VE_50});
            matrixCursor.addRow(new Float[]{14.677f, 14.32f, VE_30, VE_30});
            matrixCursor.addRow(new Float[]{14.32f, 12.67f, VE_50, VE_50});
            matrixCursor.addRow(new Float[]{12.67f, 12.55f, VE_30, VE_30});
            matrixCursor.addRow(new Float[]{12.55f, 8.94f, VE_50, VE_50});
            matrixCursor.addRow(new Float[]{8.94f, 8.9f, VE_10, VE_10});
            matrixCursor.addRow(new Float[]{8.9f, 3.57f, VE_50, VE_50});
            matrixCursor.addRow(new Float[]{3.57f, 3.4f, 45.0f, 45.0f});
            matrixCursor.addRow(new Float[]{3.4f, 2.928f, VE_50, VE_50});
            matrixCursor.addRow(new Float[]{2.928f, 2.66f, VE_30, VE_30});
            matrixCursor.addRow(new Float[]{2.66f, 2.55f, 25.0f, 25.0f});
            matrixCursor.addRow(new Float[]{2.55f, PK_2_25, VE_35, VE_35});
            matrixCursor.addRow(new Float[]{PK_2_25, 0.37f, VE_50, VE_50});
            matrixCursor.addRow(new Float[]{0.37f, PK_0, VE_10, VE_10});
        }
        return matrixCursor;
    }

    /**
     * Builds a cursor of speed sections (pk1, pk2, ve1, ve2).
     *
     * @param profileNum 1 lists the sections by ascending kilometre point, any other value by descending
     * @return the filled cursor
     */
    MatrixCursor buildSpeedTableC2(int profileNum) {
        // Shared boundary values for this table. PK_0_73 through PK_31_75 appear in both
        // directions.
        final float PK_31_75 = 31.75f;
        final float PK_27_86 = 27.86f;
        final float PK_27_19 = 27.19f;
        final float PK_24_6 = 24.6f;
        final float PK_24_4 = 24.4f;
        final float PK_13_6 = 13.6f;
        final float PK_6_84 = 6.84f;
        final float PK_1_97 = 1.97f;
        final float VE_30 = 30.0f;
        final float PK_0_73 = 0.73f;
        final float VE_50 = 50.0f;
        final float VE_110 = 110.0f;
        final float VE_70 = 70.0f;
        final float VE_80 = 80.0f;
        final float VE_90 = 90.0f;

        MatrixCursor matrixCursor;

        matrixCursor = new MatrixCursor(new String[]{"pk1", "pk2", "ve1", "ve2"});

        if (profileNum == 1) {
            // 0.f is the same float as 0.0f. Ascending starts at 0 and ends at 69.375, where the
            // descending list begins.
            matrixCursor.addRow(new Float[]{0.f, PK_0_73, VE_30, VE_30});
            matrixCursor.addRow(new Float[]{PK_0_73, PK_1_97, VE_90, VE_90});
            matrixCursor.addRow(new Float[]{PK_1_97, 5.86f, VE_110, VE_110});
            matrixCursor.addRow(new Float[]{5.86f, PK_6_84, VE_90, VE_90});
            matrixCursor.addRow(new Float[]{PK_6_84, PK_13_6, VE_110, VE_110});
            // These two rows are both 90 but are split at 24.2. The descending list splits the
            // same stretch at 24.14 instead.
            matrixCursor.addRow(new Float[]{PK_13_6, 24.2f, VE_90, VE_90});
            matrixCursor.addRow(new Float[]{24.2f, PK_24_4, VE_90, VE_90});
            matrixCursor.addRow(new Float[]{PK_24_4, PK_24_6, VE_80, VE_80});
            matrixCursor.addRow(new Float[]{PK_24_6, PK_27_19, VE_90, VE_90});
            matrixCursor.addRow(new Float[]{PK_27_19, PK_27_86, VE_80, VE_80});
            matrixCursor.addRow(new Float[]{PK_27_86, PK_31_75, VE_90, VE_90});
            matrixCursor.addRow(new Float[]{PK_31_75, 32.16f, VE_70, VE_70});
            matrixCursor.addRow(new Float[]{32.16f, 34.1f, VE_90, VE_90});
            matrixCursor.addRow(new Float[]{34.1f, 39.84f, VE_90, VE_90});
            matrixCursor.addRow(new Float[]{39.84f, 46.14f, VE_90, VE_90});
            matrixCursor.addRow(new Float[]{46.14f, 46.79f, VE_50, VE_50});
            matrixCursor.addRow(new Float[]{46.79f, 56.99f, VE_90, VE_90});
            matrixCursor.addRow(new Float[]{56.99f, 58.01f, VE_80, VE_80});
            matrixCursor.addRow(new Float[]{58.01f, 60.62f, VE_90, VE_90});
            matrixCursor.addRow(new Float[]{60.62f, 61.24f, VE_80, VE_80});
            matrixCursor.addRow(new Float[]{61.24f, 64.38f, VE_90, VE_90});
            matrixCursor.addRow(new Float[]{64.38f, 65.499f, VE_70, VE_70});
            // 60 is written as a literal and appears in both directions, but the section starts at
            // 65.499 ascending and at 64.893 descending.
            matrixCursor.addRow(new Float[]{65.499f, 66.52f, 60.0f, 60.0f});
            matrixCursor.addRow(new Float[]{66.52f, 69.375f, VE_80, VE_80});
        } else {
            // 25 rows against 24 ascending. The 50 km/h section at 33.29 to 33.1 has no ascending
            // counterpart.
            matrixCursor.addRow(new Float[]{69.375f, 66.52f, VE_80, VE_80});
            matrixCursor.addRow(new Float[]{66.52f, 64.893f, 60.0f, 60.0f});
            matrixCursor.addRow(new Float[]{64.893f, 64.38f, VE_70, VE_70});
            matrixCursor.addRow(new Float[]{64.38f, 61.24f, VE_90, VE_90});
            matrixCursor.addRow(new Float[]{61.24f, 60.62f, VE_80, VE_80});
            matrixCursor.addRow(new Float[]{60.62f, 58.01f, VE_90, VE_90});
            matrixCursor.addRow(new Float[]{58.01f, 56.99f, VE_70, VE_70});
            matrixCursor.addRow(new Float[]{56.99f, 46.79f, VE_90, VE_90});
            matrixCursor.addRow(new Float[]{46.79f, 46.14f, VE_50, VE_50});
            matrixCursor.addRow(new Float[]{46.14f, 45.8f, VE_90, VE_90});
            matrixCursor.addRow(new Float[]{45.8f, 39.84f, VE_90, VE_90});
            matrixCursor.addRow(new Float[]{39.84f, 33.29f, VE_90, VE_90});
            matrixCursor.addRow(new Float[]{33.29f, 33.1f, VE_50, VE_50});
            matrixCursor.addRow(new Float[]{33.1f, PK_31_75, VE_70, VE_70});
            matrixCursor.addRow(new Float[]{PK_31_75, PK_27_86, VE_90, VE_90});
            matrixCursor.addRow(new Float[]{PK_27_86, PK_27_19, VE_80, VE_80});
            matrixCursor.addRow(new Float[]{PK_27_19, PK_24_6, VE_90, VE_90});
            matrixCursor.addRow(new Float[]{PK_24_6, PK_24_4, VE_80, VE_80});
            matrixCursor.addRow(new Float[]{PK_24_4, 24.14f, VE_90, VE_90});
            matrixCursor.addRow(new Float[]{24.14f, PK_13_6, VE_90, VE_90});
            matrixCursor.addRow(new Float[]{PK_13_6, PK_6_84, VE_110, VE_110});
            matrixCursor.addRow(new Float[]{PK_6_84, 5.02f, VE_90, VE_90});
            matrixCursor.addRow(new Float[]{5.02f, PK_1_97, VE_110, VE_110});
            matrixCursor.addRow(new Float[]{PK_1_97, PK_0_73, VE_90, VE_90});
            matrixCursor.addRow(new Float[]{PK_0_73, 0.f, VE_30, VE_30});
        }
        return matrixCursor;
    }

    /**
     * Builds a cursor of speed sections (pk1, pk2, ve1, ve2).
     *
     * @param profileNum 1 lists the sections by ascending kilometre point, any other value by descending
     * @return the filled cursor
     */
    MatrixCursor buildSpeedTableD2(int profileNum) {
        // Shared boundary values for this table. The 80 km/h speed is used only in the descending
        // list, as a literal.
        final float PK_2_845 = 2.845f;
        final float PK_2_14 = 2.14f;
        final float VE_40 = 40.0f;
        final float PK_0_444 = 0.444f;
        final float PK_0 = 0.0f;
        final float PK_8_632 = 8.632f;
        final float PK_5_9 = 5.9f;
        final float PK_3_95 = 3.95f;
        final float PK_2_338 = 2.338f;
        final float VE_30 = 30.0f;
        final float PK_0_96 = 0.96f;
        final float VE_45 = 45.0f;
        final float VE_70 = 70.0f;
        final float VE_60 = 60.0f;
        final float VE_90 = 90.0f;

        MatrixCursor matrixCursor;

        matrixCursor = new MatrixCursor(new String[]{"pk1", "pk2", "ve1", "ve2"});

        if (profileNum == 1) {
            matrixCursor.addRow(new Float[]{PK_0, PK_0_444, VE_40, VE_40});
            matrixCursor.addRow(new Float[]{PK_0_444, PK_0_96, VE_30, VE_30});
            matrixCursor.addRow(new Float[]{PK_0_96, PK_2_14, VE_60, VE_60});
            matrixCursor.addRow(new Float[]{PK_2_14, PK_2_338, VE_45, VE_45});
            // Consecutive 45 rows split at PK_2_338. The descending list joins 3.95 to 2.338 into
            // a single row at 60.
            matrixCursor.addRow(new Float[]{PK_2_338, PK_2_845, VE_45, VE_45});
            matrixCursor.addRow(new Float[]{PK_2_845, PK_3_95, VE_60, VE_60});
            matrixCursor.addRow(new Float[]{PK_3_95, 4.05f, VE_70, VE_70});
            matrixCursor.addRow(new Float[]{4.05f, PK_5_9, VE_70, VE_70});
            matrixCursor.addRow(new Float[]{PK_5_9, 5.934f, VE_90, VE_90});
            matrixCursor.addRow(new Float[]{5.934f, 7.014f, VE_90, VE_90});
            matrixCursor.addRow(new Float[]{7.014f, PK_8_632, VE_90, VE_90});
            matrixCursor.addRow(new Float[]{PK_8_632, 10.536f, VE_90, VE_90});
        } else {
            // Descending has 10 rows against 12 ascending. The 80 km/h section at 8.05 to 6.81
            // exists only in this direction.
            matrixCursor.addRow(new Float[]{10.536f, PK_8_632, VE_90, VE_90});
            matrixCursor.addRow(new Float[]{PK_8_632, 8.05f, VE_90, VE_90});
            matrixCursor.addRow(new Float[]{8.05f, 6.81f, 80.0f, 80.0f});
            matrixCursor.addRow(new Float[]{6.81f, PK_5_9, VE_90, VE_90});
            matrixCursor.addRow(new Float[]{PK_5_9, 5.37f, VE_70, VE_70});
            matrixCursor.addRow(new Float[]{5.37f, PK_3_95, VE_70, VE_70});
            matrixCursor.addRow(new Float[]{PK_3_95, PK_2_338, VE_60, VE_60});
            matrixCursor.addRow(new Float[]{PK_2_338, 1.421f, VE_45, VE_45});
            matrixCursor.addRow(new Float[]{1.421f, PK_0_96, VE_60, VE_60});
            // Ends exactly at PK_0, matching the start of the ascending list.
            matrixCursor.addRow(new Float[]{PK_0_96, PK_0, VE_30, VE_30});
        }
        return matrixCursor;
    }
}
