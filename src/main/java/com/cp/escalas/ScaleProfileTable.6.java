package com.cp.escalas;

import android.database.MatrixCursor;

/**
 * Each builder returns a new MatrixCursor with four Float columns. Rows run in the order of
 * travel, and each row's pk2 equals the next row's pk1, so the table covers its range with no gaps
 * or overlaps. The cursor starts before the first row. Values are float literals, so 301.889f
 * holds the nearest float, and comparing it with == against the double 301.889 is false.
 */
public class ScaleProfileTable {
    // === Tabla Series A ===
    // col == 1: pk crecientes; otro valor: pk decrecientes
    MatrixCursor buildSeriesTableA(int col){
        // Boundaries held in these locals are shared by both branches, so changing one here moves
        // it in both directions at once. Boundaries written inline with Float.valueOf must be
        // edited in every row that uses them.
        Float pk341_62 = 341.62f;
        Float pk340_008 = 340.008f;
        Float pk339_37 = 339.37f;
        Float pk323_69 = 323.69f;
        Float pk316_3 = 316.3f;
        Float pk308_65 = 308.65f;
        Float pk305_2 = 305.2f;
        Float pk304_6 = 304.6f;
        Float v140 = 140f;
        Float v110 = 110f;
        Float v70 = 70f;
        Float v80 = 80f;
        Float v90 = 90f;
        Float v100 = 100f;
        Float v120 = 120f;
        // addRow needs exactly four values in this column order, or MatrixCursor throws
        // IllegalArgumentException.
        MatrixCursor series = new MatrixCursor(new String[]{"pk1", "pk2", "ve1", "ve2"});
        // Any col other than 1, including 0 or a negative number, builds the descending table.
        // Ascending has 28 rows, from 301.889 to 396.085.
        if(col == 1){
            // ve1 and ve2 can differ within a row, as 100 and 120 do here. Most rows repeat the
            // same value.
            series.addRow(new Float[]{Float.valueOf(301.889f), pk304_6, v100, v120});
            series.addRow(new Float[]{pk304_6, pk305_2, v90, v100});
            series.addRow(new Float[]{pk305_2, pk308_65, v100, v120});
            series.addRow(new Float[]{pk308_65, pk316_3, v90, v100});
            series.addRow(new Float[]{pk316_3, pk323_69, v140, v140});
            series.addRow(new Float[]{pk323_69, pk339_37, v120, v140});
            series.addRow(new Float[]{pk339_37, pk340_008, v80, v80});
            series.addRow(new Float[]{pk340_008, pk341_62, v80, v80});
            series.addRow(new Float[]{pk341_62, Float.valueOf(344.13f), v90, v90});
            series.addRow(new Float[]{Float.valueOf(344.13f), Float.valueOf(347.9f), v120, v120});
            series.addRow(new Float[]{Float.valueOf(347.9f), Float.valueOf(349.56f), v90, v90});
            series.addRow(new Float[]{Float.valueOf(349.56f), Float.valueOf(349.71f), v70, v70});
            series.addRow(new Float[]{Float.valueOf(349.71f), Float.valueOf(354.37f), v90, v90});
            series.addRow(new Float[]{Float.valueOf(354.37f), Float.valueOf(358.34f), v110, v110});
            series.addRow(new Float[]{Float.valueOf(358.34f), Float.valueOf(359.8f), v70, v70});
            series.addRow(new Float[]{Float.valueOf(359.8f), Float.valueOf(361.42f), v80, v80});
            series.addRow(new Float[]{Float.valueOf(361.42f), Float.valueOf(365.83f), v110, v110});
            series.addRow(new Float[]{Float.valueOf(365.83f), Float.valueOf(367.1f), v100, v100});
            series.addRow(new Float[]{Float.valueOf(367.1f), Float.valueOf(370.5f), v120, v120});
            series.addRow(new Float[]{Float.valueOf(370.5f), Float.valueOf(372.22f), v70, v70});
            series.addRow(new Float[]{Float.valueOf(372.22f), Float.valueOf(373.39f), v100, v100});
            series.addRow(new Float[]{Float.valueOf(373.39f), Float.valueOf(376.21f), v120, v120});
            series.addRow(new Float[]{Float.valueOf(376.21f), Float.valueOf(377.29f), v90, v90});
            series.addRow(new Float[]{Float.valueOf(377.29f), Float.valueOf(385.25f), v110, v110});
            series.addRow(new Float[]{Float.valueOf(385.25f), Float.valueOf(389.42f), v120, v120});
            series.addRow(new Float[]{Float.valueOf(389.42f), Float.valueOf(389.83f), v100, v100});
            series.addRow(new Float[]{Float.valueOf(389.83f), Float.valueOf(395.59f), v120, v120});
            // The last ascending row spans only 0.495 (396.085 - 395.59), and 45 is written inline
            // rather than taken from a local.
            series.addRow(new Float[]{Float.valueOf(395.59f), Float.valueOf(396.085f), Float.valueOf(45f),
                    Float.valueOf(45f)});
        }else{
            // The descending rows are not a mirror of the ascending ones. 395.43, 370.69, 370.17,
            // 355.31 and 355.02 are breakpoints only here, while 370.5 and 354.37 appear only in
            // the ascending branch. A change to one direction has to be made in the other branch
            // as well.
            series.addRow(new Float[]{Float.valueOf(396.085f), Float.valueOf(395.59f), Float.valueOf(45f),
                    Float.valueOf(45f)});
            series.addRow(new Float[]{Float.valueOf(395.59f), Float.valueOf(395.43f), v80, v80});
            series.addRow(new Float[]{Float.valueOf(395.43f), Float.valueOf(389.83f), v120, v120});
            series.addRow(new Float[]{Float.valueOf(389.83f), Float.valueOf(389.42f), v100, v100});
            series.addRow(new Float[]{Float.valueOf(389.42f), Float.valueOf(385.25f), v120, v120});
            series.addRow(new Float[]{Float.valueOf(385.25f), Float.valueOf(377.29f), v110, v110});
            series.addRow(new Float[]{Float.valueOf(377.29f), Float.valueOf(376.21f), v90, v90});
            series.addRow(new Float[]{Float.valueOf(376.21f), Float.valueOf(373.39f), v120, v120});
            series.addRow(new Float[]{Float.valueOf(373.39f), Float.valueOf(372.22f), v100, v100});
            series.addRow(new Float[]{Float.valueOf(372.22f), Float.valueOf(370.69f), v70, v70});
            series.addRow(new Float[]{Float.valueOf(370.69f), Float.valueOf(370.17f), v100, v100});
            series.addRow(new Float[]{Float.valueOf(370.17f), Float.valueOf(367.1f), v120, v120});
            series.addRow(new Float[]{Float.valueOf(367.1f), Float.valueOf(365.83f), v100, v100});
            series.addRow(new Float[]{Float.valueOf(365.83f), Float.valueOf(361.42f), v110, v110});
            series.addRow(new Float[]{Float.valueOf(361.42f), Float.valueOf(359.8f), v80, v80});
            series.addRow(new Float[]{Float.valueOf(359.8f), Float.valueOf(358.34f), v70, v70});
            series.addRow(new Float[]{Float.valueOf(358.34f), Float.valueOf(355.31f), v110, v110});
            series.addRow(new Float[]{Float.valueOf(355.31f), Float.valueOf(355.02f), v80, v80});
            series.addRow(new Float[]{Float.valueOf(355.02f), Float.valueOf(349.71f), v90, v90});
            series.addRow(new Float[]{Float.valueOf(349.71f), Float.valueOf(349.56f), v70, v70});
            series.addRow(new Float[]{Float.valueOf(349.56f), Float.valueOf(347.9f), v90, v90});
            series.addRow(new Float[]{Float.valueOf(347.9f), Float.valueOf(344.13f), v120, v120});
            series.addRow(new Float[]{Float.valueOf(344.13f), pk341_62, v90, v90});
            series.addRow(new Float[]{pk341_62, pk340_008, v80, v80});
            series.addRow(new Float[]{pk340_008, pk339_37, v80, v80});
            series.addRow(new Float[]{pk339_37, pk323_69, v120, v140});
            series.addRow(new Float[]{pk323_69, pk316_3, v140, v140});
            series.addRow(new Float[]{pk316_3, pk308_65, v90, v100});
            series.addRow(new Float[]{pk308_65, pk305_2, v100, v120});
            series.addRow(new Float[]{pk305_2, pk304_6, v90, v100});
            series.addRow(new Float[]{pk304_6, Float.valueOf(301.889f), v100, v120});
        }
        return series;
    }
    // === Tabla Series B ===
    MatrixCursor buildSeriesTableB(int col){
        // Ascending runs from 0 to 36.806 and descending runs back to 0, with 14 rows each.
        // Between 17.1 and 18.2 the two directions use different breakpoints. Ascending uses
        // 17.45, 17.5 and 18.05, while descending uses 18.2, 17.6 and 17.3, and 140 appears only
        // in descending.
        Float v100 = 100f;
        Float pk11_54 = 11.54f;
        Float v130 = 130f;
        Float pk10_44 = 10.44f;
        Float v80 = 80f;
        Float pk8_66 = 8.66f;
        Float pk5_55 = 5.55f;
        Float v70 = 70f;
        Float pk3_225 = 3.225f;
        Float v90 = 90f;
        Float pk1_76 = 1.76f;
        Float v200 = 200f;
        Float v120 = 120f;
        Float v60 = 60f;
        Float v160 = 160f;
        MatrixCursor series = new MatrixCursor(new String[]{"pk1", "pk2", "ve1", "ve2"});
        if(col==1) {
            series.addRow(new Float[]{Float.valueOf(0f), pk1_76, v90, v90});
            series.addRow(new Float[]{pk1_76, pk3_225, v70, v70});
            series.addRow(new Float[]{pk3_225, pk5_55, v60, v60});
            series.addRow(new Float[]{pk5_55, pk8_66, v80, v80});
            series.addRow(new Float[]{pk8_66, pk10_44, v130, v130});
            series.addRow(new Float[]{pk10_44, pk11_54, v100, v100});
            series.addRow(new Float[]{pk11_54, Float.valueOf(17.1f), v160, v160});
            series.addRow(new Float[]{Float.valueOf(17.1f), Float.valueOf(17.45f), v120, v120});
            series.addRow(new Float[]{Float.valueOf(17.45f), Float.valueOf(17.5f), Float.valueOf(110f),
                    Float.valueOf(110f)});
            series.addRow(new Float[]{Float.valueOf(17.5f), Float.valueOf(18.05f), v120, v120});
            // From 18.05 to 36.645 the ascending table splits into three rows that all carry ve1
            // 160 and ve2 200. Descending splits the same stretch at 28.15 instead of 21.21.
            series.addRow(new Float[]{Float.valueOf(18.05f), Float.valueOf(21.21f), v160, v200});
            series.addRow(new Float[]{Float.valueOf(21.21f), Float.valueOf(22.935f), v160, v200});
            series.addRow(new Float[]{Float.valueOf(22.935f), Float.valueOf(36.645f), v160, v200});
            series.addRow(new Float[]{Float.valueOf(36.645f), Float.valueOf(36.806f), v60, v60});
        }else{
            series.addRow(new Float[]{Float.valueOf(36.806f), Float.valueOf(36.645f), v60, v60});
            series.addRow(new Float[]{Float.valueOf(36.645f), Float.valueOf(28.15f), v160, v200});
            series.addRow(new Float[]{Float.valueOf(28.15f), Float.valueOf(22.935f), v160, v200});
            series.addRow(new Float[]{Float.valueOf(22.935f), Float.valueOf(18.2f), v160, v200});
            series.addRow(new Float[]{Float.valueOf(18.2f), Float.valueOf(17.6f), Float.valueOf(140f),
                    Float.valueOf(140f)});
            series.addRow(new Float[]{Float.valueOf(17.6f), Float.valueOf(17.3f), Float.valueOf(110f),
                    Float.valueOf(110f)});
            series.addRow(new Float[]{Float.valueOf(17.3f), Float.valueOf(17.1f), v120, v120});
            series.addRow(new Float[]{Float.valueOf(17.1f), pk11_54, v160, v160});
            series.addRow(new Float[]{pk11_54, pk10_44, v100, v100});
            series.addRow(new Float[]{pk10_44, pk8_66, v130, v130});
            series.addRow(new Float[]{pk8_66, pk5_55, v80, v80});
            series.addRow(new Float[]{pk5_55, pk3_225, v60, v60});
            series.addRow(new Float[]{pk3_225, pk1_76, v70, v70});
            series.addRow(new Float[]{pk1_76, Float.valueOf(0f), v90, v90});
        }
        return series;
    }
    // === Tabla Series C ===
    MatrixCursor buildSeriesTableC(int col){
        // Ascending runs from 301.889 to 347.21 in 12 rows. Descending has 13 rows with its own
        // breakpoints, such as 339.51, 325.58 and 310.885, and 45 appears only in descending.
        Float pk324_88 = 324.88f;
        Float pk319_72 = 319.72f;
        Float pk319_37 = 319.37f;
        Float v70 = 70f;
        Float pk312_86 = 312.86f;
        Float pk312_58 = 312.58f;
        Float pk301_889 = 301.889f;
        Float v45 = 45f;
        Float pk346_56 = 346.56f;
        Float pk325_09 = 325.09f;
        Float pk316_3 = 316.3f;
        Float pk302_26 = 302.26f;
        Float v80 = 80f;
        Float v90 = 90f;
        Float v30 = 30f;
        MatrixCursor series = new MatrixCursor(new String[]{"pk1", "pk2", "ve1", "ve2"});
        if(col==1) {
            series.addRow(new Float[]{pk301_889, pk302_26, v30, v30});
            series.addRow(new Float[]{pk302_26, pk312_58, v80, v80});
            series.addRow(new Float[]{pk312_58, pk312_86, v70, v70});
            series.addRow(new Float[]{pk312_86, pk316_3, v80, v80});
            series.addRow(new Float[]{pk316_3, pk319_37, v90, v90});
            series.addRow(new Float[]{pk319_37, pk319_72, v80, v80});
            series.addRow(new Float[]{pk319_72, pk324_88, v90, v90});
            series.addRow(new Float[]{pk324_88, pk325_09, v80, v80});
            series.addRow(new Float[]{pk325_09, Float.valueOf(329.84f), v90, v90});
            series.addRow(new Float[]{Float.valueOf(329.84f), Float.valueOf(330.515f), v30, v30});
            series.addRow(new Float[]{Float.valueOf(330.515f), pk346_56, v90, v90});
            series.addRow(new Float[]{pk346_56, Float.valueOf(347.21f), v30, v30});
        }else{
            // Descending starts with the same 30 stretch that ends the ascending table, from
            // 347.21 to 346.56.
            series.addRow(new Float[]{Float.valueOf(347.21f), pk346_56, v30, v30});
            series.addRow(new Float[]{pk346_56, Float.valueOf(339.51f), v90, v90});
            series.addRow(new Float[]{Float.valueOf(339.51f), Float.valueOf(338.93f), v45, v45});
            series.addRow(new Float[]{Float.valueOf(338.93f), Float.valueOf(325.58f), v90, v90});
            series.addRow(new Float[]{Float.valueOf(325.58f), pk325_09, v30, v30});
            series.addRow(new Float[]{pk325_09, Float.valueOf(319.57f), v90, v90});
            series.addRow(new Float[]{Float.valueOf(319.57f), Float.valueOf(319.095f), v30, v30});
            series.addRow(new Float[]{Float.valueOf(319.095f), Float.valueOf(318.975f), v45, v45});
            series.addRow(new Float[]{Float.valueOf(318.975f), pk316_3, v90, v90});
            series.addRow(new Float[]{pk316_3, Float.valueOf(310.885f), v80, v80});
            series.addRow(new Float[]{Float.valueOf(310.885f), Float.valueOf(310.32f), v30, v30});
            series.addRow(new Float[]{Float.valueOf(310.32f), pk302_26, v80, v80});
            series.addRow(new Float[]{pk302_26, pk301_889, v30, v30});
        }
        return series;
    }
}
