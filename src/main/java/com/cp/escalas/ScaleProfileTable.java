package com.cp.escalas;

import android.database.MatrixCursor;

// Builds the speed profile cursors, one method per table. Each row holds the start and end
// points of a segment and its two speed values; variant 1 lists the segments in one direction,
// any other variant in the reverse direction.
public class ScaleProfileTable {

    /**
     * Builds table A as a new cursor on every call. Only trainNumber 1 selects the ascending list
     * from 0 to 1.669. Every other value, including 0 and negatives, gets the descending list from
     * 1.669 back to 0. Rows are chained: each row's pk2 equals the next row's pk1, so the segments
     * cover the range with no gap or overlap.
     */
    MatrixCursor buildSpeedTableA(int trainNumber) {
        // Every table here uses these four column names. Each row added must carry exactly four
        // values in this order, or MatrixCursor.addRow throws IllegalArgumentException.
        final MatrixCursor profileTableA = new MatrixCursor(new String[]{"pk1", "pk2", "ve1", "ve2"});
        // Each point lives in one variable that is reused as the end of one row and the start of
        // the next, so both rows carry the same Float at a shared boundary.
        final Float zeroCompensination = Float.valueOf(0), innerLoop1Compensination = Float.valueOf(0.015f), innerLoop2Compensination = Float.valueOf(1.27f),
                innerLoopExitCompensination = Float.valueOf(1.669f);
        final Float curve45Velocity = Float.valueOf(45), curve60Velocity = Float.valueOf(60),
                curve70Velocity = Float.valueOf(70);

        if (trainNumber == 1){
            profileTableA.addRow(new Float[] {
                    zeroCompensination,
                    innerLoop1Compensination,
                    curve45Velocity,
                    curve45Velocity
            });
            profileTableA.addRow(new Float[] {
                    innerLoop1Compensination,
                    innerLoop2Compensination,
                    curve60Velocity,
                    curve60Velocity
            });
            profileTableA.addRow(new Float[] {
                    innerLoop2Compensination,
                    innerLoopExitCompensination,
                    curve45Velocity,
                    curve45Velocity
            });
        } else {
            profileTableA.addRow(new Float[] {
                    innerLoopExitCompensination,
                    innerLoop2Compensination,
                    curve45Velocity,
                    curve45Velocity
            });
            // This middle segment does not mirror the ascending list: 1.27 to 0.015 takes 70 here,
            // while 0.015 to 1.27 takes 60 in the other direction.
            profileTableA.addRow(new Float[] {
                    innerLoop2Compensination,
                    innerLoop1Compensination,
                    curve70Velocity,
                    curve70Velocity
            });
            profileTableA.addRow(new Float[] {
                    innerLoop1Compensination,
                    zeroCompensination,
                    curve45Velocity,
                    curve45Velocity
            });
        }

        // A new cursor starts before its first row, so the caller has to move to a row before
        // reading it.
        return profileTableA;
    }

    /**
     * Table B spans 0 to 8.162. The ascending list has two segments and the descending list five,
     * so the two directions share only the points 0, 2.1 and 8.162.
     */
    MatrixCursor buildSpeedTableB(int trainNumber) {
        final MatrixCursor profileTableB = new MatrixCursor(new String[]{"pk1", "pk2", "ve1", "ve2"});
        // The names do not follow position. innerLoop4CompensinationOut (5.358) lies below
        // innerLoop2Compensination (5.624), so the descending order is 8.162, 7.85, 5.624, 5.358,
        // 2.1, 0.
        final Float zeroCompensination = Float.valueOf(0), innerLoop1Compensination = Float.valueOf(2.1f), innerLoop2Compensination = Float.valueOf(5.624f),
                innerLoop3Compensination = Float.valueOf(7.85f), innerLoop4CompensinationIn = Float.valueOf(8.162f),
                innerLoop4CompensinationOut = Float.valueOf(5.358f);
        final Float curve100Velocity = Float.valueOf(100), curve160Velocity = Float.valueOf(160),
                curve180Velocity = Float.valueOf(180), curve200Velocity = Float.valueOf(200), curve220Velocity = Float.valueOf(220);

        if (trainNumber == 1){
            // ve1 and ve2 differ here, at 160 and 180. The descending list ends with the same pair
            // on its 2.1 to 0 row.
            profileTableB.addRow(new Float[] {
                    zeroCompensination,
                    innerLoop1Compensination,
                    curve160Velocity,
                    curve180Velocity
            });
            profileTableB.addRow(new Float[] {
                    innerLoop1Compensination,
                    innerLoop4CompensinationIn,
                    curve200Velocity,
                    curve220Velocity
            });
        } else {
            profileTableB.addRow(new Float[] {
                    innerLoop4CompensinationIn,
                    innerLoop3Compensination,
                    curve200Velocity,
                    curve220Velocity
            });
            profileTableB.addRow(new Float[] {
                    innerLoop3Compensination,
                    innerLoop2Compensination,
                    curve160Velocity,
                    curve160Velocity
            });
            profileTableB.addRow(new Float[] {
                    innerLoop2Compensination,
                    innerLoop4CompensinationOut,
                    curve100Velocity,
                    curve100Velocity
            });
            profileTableB.addRow(new Float[] {
                    innerLoop4CompensinationOut,
                    innerLoop1Compensination,
                    curve180Velocity,
                    curve180Velocity
            });
            profileTableB.addRow(new Float[] {
                    innerLoop1Compensination,
                    zeroCompensination,
                    curve160Velocity,
                    curve180Velocity
            });
        }

        return profileTableB;
    }

    /**
     * Table C does not start at 0; its range runs from 58.741 to 87.517. The first ascending
     * segment, 58.741 to 58.76, is only 0.019 long.
     */
    MatrixCursor buildSpeedTableC(int trainNumber) {
        final MatrixCursor profileTableC = new MatrixCursor(new String[]{"pk1", "pk2", "ve1", "ve2"});
        // innerLoopPacificoInCompensination (58.741) is the lower end of the range, just below
        // innerLoop2Compensination (58.76).
        final Float innerLoop2Compensination = Float.valueOf(58.76f),
                innerLoopPALtInCompensination = Float.valueOf(87.517f), innerLoopPacificoInCompensination = Float.valueOf(58.741f);
        final Float curve200Velocity = Float.valueOf(200), curve220Velocity = Float.valueOf(220);

        if (trainNumber == 1){
            profileTableC.addRow(new Float[] {
                    innerLoopPacificoInCompensination,
                    innerLoop2Compensination,
                    curve200Velocity,
                    curve220Velocity
            });
            profileTableC.addRow(new Float[] {
                    innerLoop2Compensination,
                    innerLoopPALtInCompensination,
                    curve220Velocity,
                    curve220Velocity
            });
        } else {
            profileTableC.addRow(new Float[] {
                    innerLoopPALtInCompensination,
                    innerLoop2Compensination,
                    curve220Velocity,
                    curve220Velocity
            });
            profileTableC.addRow(new Float[] {
                    innerLoop2Compensination,
                    innerLoopPacificoInCompensination,
                    curve200Velocity,
                    curve220Velocity
            });
        }

        return profileTableC;
    }

    /**
     * Table D spans 39.003 to 53.893. The ascending list splits the top end at 53.35 into an 80
     * segment and a 45 segment. The descending list covers 53.893 to 52.75 with a single 80
     * segment, so innerLoop4Compensination appears only in the ascending list.
     */
    MatrixCursor buildSpeedTableD(int trainNumber) {
        final MatrixCursor profileTableD = new MatrixCursor(new String[]{"pk1", "pk2", "ve1", "ve2"});
        final Float innerLoop1Compensination = Float.valueOf(39.003f), innerLoop2Compensination = Float.valueOf(40.3f),
                innerLoop3Compensination = Float.valueOf(52.75f), innerLoop4Compensination = Float.valueOf(53.35f), innerLoop5Compensination = Float.valueOf(53.893f);
        final Float curve45Velocity = Float.valueOf(45),
                curve80Velocity = Float.valueOf(80), curve110Velocity = Float.valueOf(110), curve120Velocity = Float.valueOf(120),
                curve130Velocity = Float.valueOf(130);

        if (trainNumber == 1){
            profileTableD.addRow(new Float[] {
                    innerLoop1Compensination,
                    innerLoop2Compensination,
                    curve120Velocity,
                    curve120Velocity
            });
            profileTableD.addRow(new Float[] {
                    innerLoop2Compensination,
                    innerLoop3Compensination,
                    curve110Velocity,
                    curve130Velocity
            });
            profileTableD.addRow(new Float[] {
                    innerLoop3Compensination,
                    innerLoop4Compensination,
                    curve80Velocity,
                    curve80Velocity
            });
            profileTableD.addRow(new Float[] {
                    innerLoop4Compensination,
                    innerLoop5Compensination,
                    curve45Velocity,
                    curve45Velocity
            });
        } else {
            // This row runs from innerLoop5 straight to innerLoop3, skipping 53.35, and keeps 80
            // over the whole span.
            profileTableD.addRow(new Float[] {
                    innerLoop5Compensination,
                    innerLoop3Compensination,
                    curve80Velocity,
                    curve80Velocity
            });
            profileTableD.addRow(new Float[] {
                    innerLoop3Compensination,
                    innerLoop2Compensination,
                    curve110Velocity,
                    curve130Velocity
            });
            profileTableD.addRow(new Float[] {
                    innerLoop2Compensination,
                    innerLoop1Compensination,
                    curve120Velocity,
                    curve120Velocity
            });
        }

        return profileTableD;
    }

    /**
     * Table E spans 0 to 14.766, and its descending list mirrors the ascending one row for row.
     */
    MatrixCursor buildSpeedTableE(int trainNumber) {
        final MatrixCursor profileTableE = new MatrixCursor(new String[]{"pk1", "pk2", "ve1", "ve2"});
        final Float zeroCompensination = Float.valueOf(0), innerLoop1Compensination = Float.valueOf(9.05f), innerLoop2Compensination = Float.valueOf(9.19f),
                innerLoop3Compensination = Float.valueOf(9.25f), innerLoop4Compensination = Float.valueOf(14.372f), innerLoop5Compensination = Float.valueOf(14.766f);
        final Float curve30Velocity = Float.valueOf(30), curve80Velocity = Float.valueOf(80);

        if (trainNumber == 1){
            // 0 to 9.05 and 9.05 to 9.19 both take 80 but stay as separate rows, which keeps the
            // row count at five in each direction.
            profileTableE.addRow(new Float[] {
                    zeroCompensination,
                    innerLoop1Compensination,
                    curve80Velocity,
                    curve80Velocity
            });
            profileTableE.addRow(new Float[] {
                    innerLoop1Compensination,
                    innerLoop2Compensination,
                    curve80Velocity,
                    curve80Velocity
            });
            profileTableE.addRow(new Float[] {
                    innerLoop2Compensination,
                    innerLoop3Compensination,
                    curve30Velocity,
                    curve30Velocity
            });
            profileTableE.addRow(new Float[] {
                    innerLoop3Compensination,
                    innerLoop4Compensination,
                    curve80Velocity,
                    curve80Velocity
            });
            profileTableE.addRow(new Float[] {
                    innerLoop4Compensination,
                    innerLoop5Compensination,
                    curve30Velocity,
                    curve30Velocity
            });
        } else {
            profileTableE.addRow(new Float[] {
                    innerLoop5Compensination,
                    innerLoop4Compensination,
                    curve30Velocity,
                    curve30Velocity
            });
            profileTableE.addRow(new Float[] {
                    innerLoop4Compensination,
                    innerLoop3Compensination,
                    curve80Velocity,
                    curve80Velocity
            });
            profileTableE.addRow(new Float[] {
                    innerLoop3Compensination,
                    innerLoop2Compensination,
                    curve30Velocity,
                    curve30Velocity
            });
            profileTableE.addRow(new Float[] {
                    innerLoop2Compensination,
                    innerLoop1Compensination,
                    curve80Velocity,
                    curve80Velocity
            });
            profileTableE.addRow(new Float[] {
                    innerLoop1Compensination,
                    zeroCompensination,
                    curve80Velocity,
                    curve80Velocity
            });
        }

        return profileTableE;
    }

    /**
     * Table F spans 0 to 2.618, and its descending list mirrors the ascending one row for row.
     */
    MatrixCursor buildSpeedTableF(int trainNumber) {
        final MatrixCursor profileTableF = new MatrixCursor(new String[]{"pk1", "pk2", "ve1", "ve2"});
        final Float zeroCompensination = Float.valueOf(0), innerLoop1Compensination = Float.valueOf(0.64f), innerLoop2Compensination = Float.valueOf(2.1f),
                innerLoop3Compensination = Float.valueOf(2.618f);
        final Float curve30Velocity = Float.valueOf(30), curve50Velocity = Float.valueOf(50), curve60Velocity = Float.valueOf(60);

        if (trainNumber == 1){
            profileTableF.addRow(new Float[] {
                    zeroCompensination,
                    innerLoop1Compensination,
                    curve50Velocity,
                    curve50Velocity
            });
            profileTableF.addRow(new Float[] {
                    innerLoop1Compensination,
                    innerLoop2Compensination,
                    curve60Velocity,
                    curve60Velocity
            });
            profileTableF.addRow(new Float[] {
                    innerLoop2Compensination,
                    innerLoop3Compensination,
                    curve30Velocity,
                    curve30Velocity
            });
        } else {
            profileTableF.addRow(new Float[] {
                    innerLoop3Compensination,
                    innerLoop2Compensination,
                    curve30Velocity,
                    curve30Velocity
            });
            profileTableF.addRow(new Float[] {
                    innerLoop2Compensination,
                    innerLoop1Compensination,
                    curve60Velocity,
                    curve60Velocity
            });
            profileTableF.addRow(new Float[] {
                    innerLoop1Compensination,
                    zeroCompensination,
                    curve50Velocity,
                    curve50Velocity
            });
        }

        return profileTableF;
    }

    /**
     * Table G spans 0 to 30.8, and the two directions use different intermediate points. The
     * ascending list uses the unsuffixed points plus innerLoop1S (0.07) and innerLoop5S (30.8).
     * The descending list uses innerLoop5S, innerLoop2S to innerLoop4S and innerLoop6T to
     * innerLoop8T, and takes only innerLoop6 and innerLoop7 from the unsuffixed set.
     */
    MatrixCursor buildSpeedTableG(int trainNumber) {
        final MatrixCursor profileTableG = new MatrixCursor(new String[]{"pk1", "pk2", "ve1", "ve2"});
        // The number in each name does not give its position. innerLoop2S (30.71), innerLoop3S
        // (28.2) and innerLoop4S (27.95) descend in that order, and innerLoop5S (30.8) is the top
        // end of the table.
        final Float zeroCompensination = Float.valueOf(0), innerLoop1SCompensination = Float.valueOf(0.07f), innerLoop1Compensination = Float.valueOf(0.3f),
                innerLoop2Compensination = Float.valueOf(8.75f), innerLoop3Compensination = Float.valueOf(8.77f), innerLoop4Compensination = Float.valueOf(14.7f),
                innerLoop5Compensination = Float.valueOf(14.72f), innerLoop6Compensination = Float.valueOf(19.215f), innerLoop7Compensination = Float.valueOf(19.76f),
                innerLoop8Compensination = Float.valueOf(30.586f), innerLoop2SCompensination = Float.valueOf(30.71f), innerLoop3SCompensination = Float.valueOf(28.2f),
                innerLoop4SCompensination = Float.valueOf(27.95f), innerLoop5SCompensination = Float.valueOf(30.8f),
                innerLoop6TCompensination = Float.valueOf(4.64f), innerLoop7TCompensination = Float.valueOf(4.48f), innerLoop8TCompensination = Float.valueOf(0.37f);
        final Float curve30Velocity = Float.valueOf(30), curve40Velocity = Float.valueOf(40), curve50Velocity = Float.valueOf(50),
                curve60Velocity = Float.valueOf(60), curve70Velocity = Float.valueOf(70), curve80Velocity = Float.valueOf(80);

        if (trainNumber == 1){
            profileTableG.addRow(new Float[] {
                    zeroCompensination,
                    innerLoop1SCompensination,
                    curve30Velocity,
                    curve30Velocity
            });
            profileTableG.addRow(new Float[] {
                    innerLoop1SCompensination,
                    innerLoop1Compensination,
                    curve60Velocity,
                    curve60Velocity
            });
            profileTableG.addRow(new Float[] {
                    innerLoop1Compensination,
                    innerLoop2Compensination,
                    curve80Velocity,
                    curve80Velocity
            });
            profileTableG.addRow(new Float[] {
                    innerLoop2Compensination,
                    innerLoop3Compensination,
                    curve40Velocity,
                    curve40Velocity
            });
            profileTableG.addRow(new Float[] {
                    innerLoop3Compensination,
                    innerLoop4Compensination,
                    curve80Velocity,
                    curve80Velocity
            });
            profileTableG.addRow(new Float[] {
                    innerLoop4Compensination,
                    innerLoop5Compensination,
                    curve50Velocity,
                    curve50Velocity
            });
            profileTableG.addRow(new Float[] {
                    innerLoop5Compensination,
                    innerLoop6Compensination,
                    curve80Velocity,
                    curve80Velocity
            });
            profileTableG.addRow(new Float[] {
                    innerLoop6Compensination,
                    innerLoop7Compensination,
                    curve30Velocity,
                    curve30Velocity
            });
            profileTableG.addRow(new Float[] {
                    innerLoop7Compensination,
                    innerLoop8Compensination,
                    curve80Velocity,
                    curve80Velocity
            });
            // The last ascending row ends at 30.8, the point where the descending list begins.
            profileTableG.addRow(new Float[] {
                    innerLoop8Compensination,
                    innerLoop5SCompensination,
                    curve30Velocity,
                    curve30Velocity
            });
        } else {
            // The descending breakpoints run 30.8, 30.71, 28.2, 27.95, 19.76, 19.215, 4.64, 4.48,
            // 0.37, 0. Only 19.76, 19.215 and the two ends match the ascending list.
            profileTableG.addRow(new Float[] {
                    innerLoop5SCompensination,
                    innerLoop2SCompensination,
                    curve30Velocity,
                    curve30Velocity
            });
            profileTableG.addRow(new Float[] {
                    innerLoop2SCompensination,
                    innerLoop3SCompensination,
                    curve80Velocity,
                    curve80Velocity
            });
            profileTableG.addRow(new Float[] {
                    innerLoop3SCompensination,
                    innerLoop4SCompensination,
                    curve70Velocity,
                    curve70Velocity
            });
            profileTableG.addRow(new Float[] {
                    innerLoop4SCompensination,
                    innerLoop7Compensination,
                    curve80Velocity,
                    curve80Velocity
            });
            profileTableG.addRow(new Float[] {
                    innerLoop7Compensination,
                    innerLoop6Compensination,
                    curve30Velocity,
                    curve30Velocity
            });
            profileTableG.addRow(new Float[] {
                    innerLoop6Compensination,
                    innerLoop6TCompensination,
                    curve80Velocity,
                    curve80Velocity
            });
            profileTableG.addRow(new Float[] {
                    innerLoop6TCompensination,
                    innerLoop7TCompensination,
                    curve40Velocity,
                    curve40Velocity
            });
            profileTableG.addRow(new Float[] {
                    innerLoop7TCompensination,
                    innerLoop8TCompensination,
                    curve80Velocity,
                    curve80Velocity
            });
            profileTableG.addRow(new Float[] {
                    innerLoop8TCompensination,
                    zeroCompensination,
                    curve30Velocity,
                    curve30Velocity
            });
        }

        return profileTableG;
    }

    /**
     * Table H spans 129.631 to 180.17 and never reaches 0. The ascending list has 10 rows and the
     * descending list 12. innerLoop2, innerLoop10 and innerLoop12 appear only in the descending
     * list.
     */
    MatrixCursor buildSpeedTableH(int trainNumber) {
        final MatrixCursor profileTableH = new MatrixCursor(new String[]{"pk1", "pk2", "ve1", "ve2"});
        // The numbers in the names do not follow position. In ascending order the points are
        // 129.631 (1), 130.25 (5), 137.6 (14), 146.8 (13), 149.6 (12), 149.9 (2), 162.6 (3), 168.1
        // (4), 168.4 (11), 174.7 (6), 174.713 (7), 177.905 (10), 179.2 (9), 180.17 (8).
        final Float innerLoop1Compensination = Float.valueOf(129.631f), innerLoop2Compensination = Float.valueOf(149.9f),
                innerLoop3Compensination = Float.valueOf(162.6f), innerLoop4Compensination = Float.valueOf(168.1f), innerLoop5Compensination = Float.valueOf(130.25f),
                innerLoop6Compensination = Float.valueOf(174.7f), innerLoop7Compensination = Float.valueOf(174.713f), innerLoop8Compensination = Float.valueOf(180.17f),
                innerLoop9Compensination = Float.valueOf(179.2f), innerLoop10Compensination = Float.valueOf(177.905f), innerLoop11Compensination = Float.valueOf(168.4f),
                innerLoop12Compensination = Float.valueOf(149.6f), innerLoop13Compensination = Float.valueOf(146.8f), innerLoop14Compensination = Float.valueOf(137.6f);
        final Float curve30Velocity = Float.valueOf(30), curve45Velocity = Float.valueOf(45), curve70Velocity = Float.valueOf(70), curve80Velocity = Float.valueOf(80),
                curve90Velocity = Float.valueOf(90), curve100Velocity = Float.valueOf(100), curve120Velocity = Float.valueOf(120);

        if (trainNumber == 1){
            profileTableH.addRow(new Float[] {
                    innerLoop1Compensination,
                    innerLoop5Compensination,
                    curve45Velocity,
                    curve45Velocity
            });
            profileTableH.addRow(new Float[] {
                    innerLoop5Compensination,
                    innerLoop14Compensination,
                    curve120Velocity,
                    curve120Velocity
            });
            profileTableH.addRow(new Float[] {
                    innerLoop14Compensination,
                    innerLoop13Compensination,
                    curve90Velocity,
                    curve90Velocity
            });
            // This row covers 146.8 to 162.6 at 80 in one piece. The descending list splits the
            // same span at 149.9 and 149.6, with a 70 segment between them.
            profileTableH.addRow(new Float[] {
                    innerLoop13Compensination,
                    innerLoop3Compensination,
                    curve80Velocity,
                    curve80Velocity
            });
            profileTableH.addRow(new Float[] {
                    innerLoop3Compensination,
                    innerLoop4Compensination,
                    curve90Velocity,
                    curve90Velocity
            });
            profileTableH.addRow(new Float[] {
                    innerLoop4Compensination,
                    innerLoop11Compensination,
                    curve80Velocity,
                    curve80Velocity
            });
            profileTableH.addRow(new Float[] {
                    innerLoop11Compensination,
                    innerLoop6Compensination,
                    curve90Velocity,
                    curve90Velocity
            });
            // 174.7 to 174.713 and 174.713 to 179.2 both take 100. The descending list splits
            // 179.2 to 174.7 at 177.905 instead.
            profileTableH.addRow(new Float[] {
                    innerLoop6Compensination,
                    innerLoop7Compensination,
                    curve100Velocity,
                    curve100Velocity
            });
            profileTableH.addRow(new Float[] {
                    innerLoop7Compensination,
                    innerLoop9Compensination,
                    curve100Velocity,
                    curve100Velocity
            });
            profileTableH.addRow(new Float[] {
                    innerLoop9Compensination,
                    innerLoop8Compensination,
                    curve30Velocity,
                    curve30Velocity
            });
        } else {
            profileTableH.addRow(new Float[] {
                    innerLoop8Compensination,
                    innerLoop9Compensination,
                    curve30Velocity,
                    curve30Velocity
            });
            profileTableH.addRow(new Float[] {
                    innerLoop9Compensination,
                    innerLoop10Compensination,
                    curve100Velocity,
                    curve100Velocity
            });
            profileTableH.addRow(new Float[] {
                    innerLoop10Compensination,
                    innerLoop6Compensination,
                    curve100Velocity,
                    curve100Velocity
            });
            profileTableH.addRow(new Float[] {
                    innerLoop6Compensination,
                    innerLoop11Compensination,
                    curve90Velocity,
                    curve90Velocity
            });
            profileTableH.addRow(new Float[] {
                    innerLoop11Compensination,
                    innerLoop4Compensination,
                    curve80Velocity,
                    curve80Velocity
            });
            profileTableH.addRow(new Float[] {
                    innerLoop4Compensination,
                    innerLoop3Compensination,
                    curve90Velocity,
                    curve90Velocity
            });
            profileTableH.addRow(new Float[] {
                    innerLoop3Compensination,
                    innerLoop2Compensination,
                    curve80Velocity,
                    curve80Velocity
            });
            profileTableH.addRow(new Float[] {
                    innerLoop2Compensination,
                    innerLoop12Compensination,
                    curve70Velocity,
                    curve70Velocity
            });
            profileTableH.addRow(new Float[] {
                    innerLoop12Compensination,
                    innerLoop13Compensination,
                    curve80Velocity,
                    curve80Velocity
            });
            profileTableH.addRow(new Float[] {
                    innerLoop13Compensination,
                    innerLoop14Compensination,
                    curve90Velocity,
                    curve90Velocity
            });
            profileTableH.addRow(new Float[] {
                    innerLoop14Compensination,
                    innerLoop5Compensination,
                    curve120Velocity,
                    curve120Velocity
            });
            profileTableH.addRow(new Float[] {
                    innerLoop5Compensination,
                    innerLoop1Compensination,
                    curve45Velocity,
                    curve45Velocity
            });
        }

        return profileTableH;
    }
}
