/*
 * Builds fixed lookup tables as Android MatrixCursor objects whose rows hold four Float columns,
 * pk1, pk2, ve1 and ve2: a row covers the stretch from pk1 to pk2 and carries the two ve values
 * for it. Each builder written here takes one int that picks the order of travel. Exactly 1 yields
 * rows with rising pk, and any other value, including 0 or a negative number, yields a separately
 * written list with falling pk that need not mirror the rising one row for row. The class has no
 * fields, so builders share no state, can be called in any order and each returns a new cursor.
 * The lineN methods at the end map a numbered line to one builder, and four builders hand the work
 * to TabelasDeVelocidade instead of holding rows here.
 */
package com.cp.escalas;

import android.database.MatrixCursor;

// Builds the speed profile cursors, one method per table. Each row holds the start and end
// points of a segment and its two speed values; variant 1 lists the segments in one direction,
// any other variant in the reverse direction.
public class ScaleProfileTable {

    /**
     * Three rows per direction over 0 to 1.669. The rising list runs 0, 0.015, 1.27, 1.669 with
     * values 45, 60, 45. The falling list walks the same break points back but gives the middle
     * stretch 70 instead of 60, so the two directions are not interchangeable, and an edit meant
     * for both has to be made in both branches.
     */
    MatrixCursor buildSpeedTableA(int trainNumber) {
        // MatrixCursor.addRow(Object[]) throws IllegalArgumentException when an array's length
        // differs from the number of column names, so every row below must keep exactly four
        // entries, in pk1, pk2, ve1, ve2 order, to match these names.
        final MatrixCursor profileTableA = new MatrixCursor(new String[]{"pk1", "pk2", "ve1", "ve2"});
        // Each boxed Float is created once and placed in several rows, for example as one row's
        // pk2 and the next row's pk1. Float is immutable, so sharing one instance between rows
        // cannot let one row's value change another's. Float.valueOf(0) widens the int 0 to 0.0f.
        final Float zeroCompensination = Float.valueOf(0), innerLoop1Compensination = Float.valueOf(0.015f), innerLoop2Compensination = Float.valueOf(1.27f),
                innerLoopExitCompensination = Float.valueOf(1.669f);
        // Only the values 45, 60 and 70 occur in this table, and 70 appears only in the falling
        // list.
        final Float curve45Velocity = Float.valueOf(45), curve60Velocity = Float.valueOf(60),
                curve70Velocity = Float.valueOf(70);

        // Only the exact value 1 selects the rising order. 0, 2 or a negative number all fall
        // through to the else branch and get the falling list, so a caller that passes an
        // out-of-range code still gets a non-empty cursor.
        if (trainNumber == 1){
            // The first stretch is 0.015 long (0.015 − 0), the shortest in the table. Stretch
            // lengths in these comments are worked on the decimal literals; as float values the
            // differences can be off in the last digits.
            profileTableA.addRow(new Float[] {
                    zeroCompensination,
                    innerLoop1Compensination,
                    curve45Velocity,
                    curve45Velocity
            });
            // Starts at innerLoop1Compensination, the same object the previous row ends on, so
            // consecutive rows join without a gap. This stretch is 1.27 − 0.015 = 1.255 long, most
            // of the table's 1.669.
            profileTableA.addRow(new Float[] {
                    innerLoop1Compensination,
                    innerLoop2Compensination,
                    curve60Velocity,
                    curve60Velocity
            });
            // The last rising stretch is 1.669 − 1.27 = 0.399 long and ends on the table's highest
            // pk value, which is where the falling list starts.
            profileTableA.addRow(new Float[] {
                    innerLoop2Compensination,
                    innerLoopExitCompensination,
                    curve45Velocity,
                    curve45Velocity
            });
        } else {
            // The falling list starts from the highest value, so pk1 is greater than pk2 in every
            // row of this branch. Code that reads a row must not assume pk1 is the lower bound of
            // the stretch.
            profileTableA.addRow(new Float[] {
                    innerLoopExitCompensination,
                    innerLoop2Compensination,
                    curve45Velocity,
                    curve45Velocity
            });
            // Same stretch as the rising middle row, 1.27 to 0.015, but with 70 in both columns
            // where the rising list has 60.
            profileTableA.addRow(new Float[] {
                    innerLoop2Compensination,
                    innerLoop1Compensination,
                    curve70Velocity,
                    curve70Velocity
            });
            // Ends on zeroCompensination, the same 0 the rising list starts from, so both
            // directions cover exactly 0 to 1.669.
            profileTableA.addRow(new Float[] {
                    innerLoop1Compensination,
                    zeroCompensination,
                    curve45Velocity,
                    curve45Velocity
            });
        }

        // The cursor is returned without being read, so its position is still before the first
        // row, and a reader must call moveToFirst or moveToNext before getting values.
        return profileTableA;
    }

    /**
     * The two directions have different row counts here: two rising rows from 0 to 8.162 against
     * five falling rows. The falling list splits the ground at 7.85, 5.624, 5.358 and 2.1, where
     * the rising list has a break only at 2.1.
     */
    MatrixCursor buildSpeedTableB(int trainNumber) {
        final MatrixCursor profileTableB = new MatrixCursor(new String[]{"pk1", "pk2", "ve1", "ve2"});
        // innerLoop4CompensinationIn (8.162) is the top of both lists. innerLoop4CompensinationOut
        // (5.358) is used only in the falling list, although the two names share a stem.
        // innerLoop2Compensination and innerLoop3Compensination are also falling-only.
        final Float zeroCompensination = Float.valueOf(0), innerLoop1Compensination = Float.valueOf(2.1f), innerLoop2Compensination = Float.valueOf(5.624f),
                innerLoop3Compensination = Float.valueOf(7.85f), innerLoop4CompensinationIn = Float.valueOf(8.162f),
                innerLoop4CompensinationOut = Float.valueOf(5.358f);
        // Some rows carry different values in ve1 and ve2, for example 160 and 180, so a reader
        // has to take the two columns separately rather than treat them as one number.
        final Float curve100Velocity = Float.valueOf(100), curve160Velocity = Float.valueOf(160),
                curve180Velocity = Float.valueOf(180), curve200Velocity = Float.valueOf(200), curve220Velocity = Float.valueOf(220);

        // 1 selects the two rising rows and every other value selects the five falling rows.
        if (trainNumber == 1){
            // 0 to 2.1 carries 160 in ve1 and 180 in ve2. The falling list's last row repeats this
            // pair over the same stretch, so this end of the table matches in both directions.
            profileTableB.addRow(new Float[] {
                    zeroCompensination,
                    innerLoop1Compensination,
                    curve160Velocity,
                    curve180Velocity
            });
            // One long rising stretch, 8.162 − 2.1 = 6.062, at 200 and 220. In the falling list
            // the same ground is cut into four rows with values 200/220, 160, 100 and 180.
            profileTableB.addRow(new Float[] {
                    innerLoop1Compensination,
                    innerLoop4CompensinationIn,
                    curve200Velocity,
                    curve220Velocity
            });
        } else {
            // From 8.162 down to 7.85, 0.312 long, the falling list keeps the rising pair of 200
            // and 220.
            profileTableB.addRow(new Float[] {
                    innerLoop4CompensinationIn,
                    innerLoop3Compensination,
                    curve200Velocity,
                    curve220Velocity
            });
            // 7.85 to 5.624, 2.226 long, at 160 in both columns.
            profileTableB.addRow(new Float[] {
                    innerLoop3Compensination,
                    innerLoop2Compensination,
                    curve160Velocity,
                    curve160Velocity
            });
            // The lowest value in the table, 100, over 5.624 − 5.358 = 0.266. This stretch exists
            // only in the falling direction.
            profileTableB.addRow(new Float[] {
                    innerLoop2Compensination,
                    innerLoop4CompensinationOut,
                    curve100Velocity,
                    curve100Velocity
            });
            // 5.358 to 2.1 is 3.258 long at 180 in both columns, while the rising list gives this
            // ground 200 and 220.
            profileTableB.addRow(new Float[] {
                    innerLoop4CompensinationOut,
                    innerLoop1Compensination,
                    curve180Velocity,
                    curve180Velocity
            });
            // Mirrors the first rising row exactly, 2.1 down to 0 at 160/180, and ends on the
            // shared zero.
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
     * Covers only 58.741 to 87.517, so unlike the A and B tables it does not start at 0. The
     * rising and falling lists use the same two break points and the same values, so each falling
     * row is a rising row with pk1 and pk2 swapped.
     */
    MatrixCursor buildSpeedTableC(int trainNumber) {
        final MatrixCursor profileTableC = new MatrixCursor(new String[]{"pk1", "pk2", "ve1", "ve2"});
        // innerLoopPacificoInCompensination (58.741) is below innerLoop2Compensination (58.76), so
        // the rising list starts with it, and the first stretch is only 58.76 − 58.741 = 0.019
        // long.
        final Float innerLoop2Compensination = Float.valueOf(58.76f),
                innerLoopPALtInCompensination = Float.valueOf(87.517f), innerLoopPacificoInCompensination = Float.valueOf(58.741f);
        // Only 200 and 220 occur. 220 is in ve2 of every row, and ve1 drops to 200 only on the
        // short stretch next to 58.741.
        final Float curve200Velocity = Float.valueOf(200), curve220Velocity = Float.valueOf(220);

        if (trainNumber == 1){
            // The 0.019-long stretch, with ve1 at 200 and ve2 at 220.
            profileTableC.addRow(new Float[] {
                    innerLoopPacificoInCompensination,
                    innerLoop2Compensination,
                    curve200Velocity,
                    curve220Velocity
            });
            // 87.517 − 58.76 = 28.757, the long stretch, at 220 in both columns.
            profileTableC.addRow(new Float[] {
                    innerLoop2Compensination,
                    innerLoopPALtInCompensination,
                    curve220Velocity,
                    curve220Velocity
            });
        } else {
            // The falling list begins at innerLoopPALtInCompensination (87.517), the highest pk of
            // the table, and repeats the long 220 stretch.
            profileTableC.addRow(new Float[] {
                    innerLoopPALtInCompensination,
                    innerLoop2Compensination,
                    curve220Velocity,
                    curve220Velocity
            });
            // Ends at 58.741, the lowest pk here, with the same 200/220 pair as the first rising
            // row.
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
     * Runs from 39.003 to 53.893 and does not start at 0. The rising list has four rows split at
     * 40.3, 52.75 and 53.35. The falling list has three and covers 53.893 to 52.75 in one row at
     * 80, so the 45 stretch from 53.35 to 53.893 exists only in the rising direction.
     */
    MatrixCursor buildSpeedTableD(int trainNumber) {
        final MatrixCursor profileTableD = new MatrixCursor(new String[]{"pk1", "pk2", "ve1", "ve2"});
        // Here the numbers of the constants follow their values, 39.003 < 40.3 < 52.75 < 53.35 <
        // 53.893, so the rising rows name them in order 1 to 5. innerLoop4Compensination is used
        // only by the rising list.
        final Float innerLoop1Compensination = Float.valueOf(39.003f), innerLoop2Compensination = Float.valueOf(40.3f),
                innerLoop3Compensination = Float.valueOf(52.75f), innerLoop4Compensination = Float.valueOf(53.35f), innerLoop5Compensination = Float.valueOf(53.893f);
        // The only row pair with different columns is 110 and 130. Every other row repeats one
        // value in both columns.
        final Float curve45Velocity = Float.valueOf(45),
                curve80Velocity = Float.valueOf(80), curve110Velocity = Float.valueOf(110), curve120Velocity = Float.valueOf(120),
                curve130Velocity = Float.valueOf(130);

        // 1 gives four rows, and any other value gives three.
        if (trainNumber == 1){
            // 40.3 − 39.003 = 1.297 long at 120, matched by the last falling row.
            profileTableD.addRow(new Float[] {
                    innerLoop1Compensination,
                    innerLoop2Compensination,
                    curve120Velocity,
                    curve120Velocity
            });
            // The longest rising stretch, 52.75 − 40.3 = 12.45, and the only one whose two columns
            // differ.
            profileTableD.addRow(new Float[] {
                    innerLoop2Compensination,
                    innerLoop3Compensination,
                    curve110Velocity,
                    curve130Velocity
            });
            // 0.6 long (53.35 − 52.75) at 80, the first half of ground that the falling list
            // treats as one stretch.
            profileTableD.addRow(new Float[] {
                    innerLoop3Compensination,
                    innerLoop4Compensination,
                    curve80Velocity,
                    curve80Velocity
            });
            // Rising-only stretch at 45, 0.543 long. No falling row ends at 53.35.
            profileTableD.addRow(new Float[] {
                    innerLoop4Compensination,
                    innerLoop5Compensination,
                    curve45Velocity,
                    curve45Velocity
            });
        } else {
            // A single falling row over 53.893 − 52.75 = 1.143 at 80, covering the ground that the
            // rising list splits into 80 and 45.
            profileTableD.addRow(new Float[] {
                    innerLoop5Compensination,
                    innerLoop3Compensination,
                    curve80Velocity,
                    curve80Velocity
            });
            // Mirrors the rising 40.3 to 52.75 row with the same 110/130 pair.
            profileTableD.addRow(new Float[] {
                    innerLoop3Compensination,
                    innerLoop2Compensination,
                    curve110Velocity,
                    curve130Velocity
            });
            // Ends at 39.003, the table's lowest pk, at 120.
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
     * Five rows per direction over 0 to 14.766, and the falling list mirrors the rising one
     * exactly: each falling row is a rising row read backwards with the same values. A change to
     * one row therefore needs the matching change in the other list to keep them equal.
     */
    MatrixCursor buildSpeedTableE(int trainNumber) {
        final MatrixCursor profileTableE = new MatrixCursor(new String[]{"pk1", "pk2", "ve1", "ve2"});
        // The break points are listed in rising order. innerLoop1 and innerLoop2 sit only 0.14
        // apart (9.19 − 9.05), and innerLoop3 is 0.06 above innerLoop2.
        final Float zeroCompensination = Float.valueOf(0), innerLoop1Compensination = Float.valueOf(9.05f), innerLoop2Compensination = Float.valueOf(9.19f),
                innerLoop3Compensination = Float.valueOf(9.25f), innerLoop4Compensination = Float.valueOf(14.372f), innerLoop5Compensination = Float.valueOf(14.766f);
        // Only 30 and 80 occur, and each row repeats its value in both columns.
        final Float curve30Velocity = Float.valueOf(30), curve80Velocity = Float.valueOf(80);

        // 1 gives the rising five rows, and any other value gives the mirrored five.
        if (trainNumber == 1){
            // 0 to 9.05 and the next row, 9.05 to 9.19, carry the same 80, so the split at 9.05
            // changes no value. It is still a row boundary that a reader will cross.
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
            // A 0.06-long stretch at 30 (9.25 − 9.19), between two 80 stretches.
            profileTableE.addRow(new Float[] {
                    innerLoop2Compensination,
                    innerLoop3Compensination,
                    curve30Velocity,
                    curve30Velocity
            });
            // 9.25 to 14.372 is 5.122 long at 80.
            profileTableE.addRow(new Float[] {
                    innerLoop3Compensination,
                    innerLoop4Compensination,
                    curve80Velocity,
                    curve80Velocity
            });
            // The last rising stretch, 0.394 long at 30, ends at 14.766.
            profileTableE.addRow(new Float[] {
                    innerLoop4Compensination,
                    innerLoop5Compensination,
                    curve30Velocity,
                    curve30Velocity
            });
        } else {
            // The falling list opens with the same 0.394-long 30 stretch, read from 14.766 down.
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
            // Ends at zeroCompensination, so both directions cover exactly 0 to 14.766.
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
     * Three rows per direction over 0 to 2.618. The falling list mirrors the rising one: the
     * values are 50, 60, 30 rising and 30, 60, 50 falling, over the same break points 0.64 and
     * 2.1.
     */
    MatrixCursor buildSpeedTableF(int trainNumber) {
        final MatrixCursor profileTableF = new MatrixCursor(new String[]{"pk1", "pk2", "ve1", "ve2"});
        final Float zeroCompensination = Float.valueOf(0), innerLoop1Compensination = Float.valueOf(0.64f), innerLoop2Compensination = Float.valueOf(2.1f),
                innerLoop3Compensination = Float.valueOf(2.618f);
        final Float curve30Velocity = Float.valueOf(30), curve50Velocity = Float.valueOf(50), curve60Velocity = Float.valueOf(60);

        if (trainNumber == 1){
            // 0.64 long at 50.
            profileTableF.addRow(new Float[] {
                    zeroCompensination,
                    innerLoop1Compensination,
                    curve50Velocity,
                    curve50Velocity
            });
            // 2.1 − 0.64 = 1.46 long at 60, the highest value of this table.
            profileTableF.addRow(new Float[] {
                    innerLoop1Compensination,
                    innerLoop2Compensination,
                    curve60Velocity,
                    curve60Velocity
            });
            // 0.518 long at 30 (2.618 − 2.1), ending at the top of the range.
            profileTableF.addRow(new Float[] {
                    innerLoop2Compensination,
                    innerLoop3Compensination,
                    curve30Velocity,
                    curve30Velocity
            });
        } else {
            // Falling starts at innerLoop3Compensination (2.618) with the same 30 stretch.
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
     * The largest of the tables built from named constants: ten rising rows from 0 to 30.8 and
     * nine falling rows back to 0. Apart from 0, 19.215, 19.76 and 30.8, the two directions use
     * different break points. The rising list uses 1S and the unsuffixed 1 to 8, while the falling
     * list uses 2S to 4S and 6T to 8T, so each direction has to be edited on its own.
     */
    MatrixCursor buildSpeedTableG(int trainNumber) {
        final MatrixCursor profileTableG = new MatrixCursor(new String[]{"pk1", "pk2", "ve1", "ve2"});
        // The suffixed constants are not in value order with their numbers.
        // innerLoop3SCompensination (28.2) lies below innerLoop2SCompensination (30.71),
        // innerLoop5SCompensination (30.8) is the highest value of all, and 6T to 8T fall from
        // 4.64 to 0.37. The order of the rows, not the names, decides the sequence.
        final Float zeroCompensination = Float.valueOf(0), innerLoop1SCompensination = Float.valueOf(0.07f), innerLoop1Compensination = Float.valueOf(0.3f),
                innerLoop2Compensination = Float.valueOf(8.75f), innerLoop3Compensination = Float.valueOf(8.77f), innerLoop4Compensination = Float.valueOf(14.7f),
                innerLoop5Compensination = Float.valueOf(14.72f), innerLoop6Compensination = Float.valueOf(19.215f), innerLoop7Compensination = Float.valueOf(19.76f),
                innerLoop8Compensination = Float.valueOf(30.586f), innerLoop2SCompensination = Float.valueOf(30.71f), innerLoop3SCompensination = Float.valueOf(28.2f),
                innerLoop4SCompensination = Float.valueOf(27.95f), innerLoop5SCompensination = Float.valueOf(30.8f),
                innerLoop6TCompensination = Float.valueOf(4.64f), innerLoop7TCompensination = Float.valueOf(4.48f), innerLoop8TCompensination = Float.valueOf(0.37f);
        // 70 appears only in the falling list, on the 28.2 to 27.95 row. Every row repeats its
        // value in both columns.
        final Float curve30Velocity = Float.valueOf(30), curve40Velocity = Float.valueOf(40), curve50Velocity = Float.valueOf(50),
                curve60Velocity = Float.valueOf(60), curve70Velocity = Float.valueOf(70), curve80Velocity = Float.valueOf(80);

        // 1 gives ten rows, and any other value gives nine.
        if (trainNumber == 1){
            // 0.07 long at 30, the first of two short stretches before the long 80 run that starts
            // at 0.3.
            profileTableG.addRow(new Float[] {
                    zeroCompensination,
                    innerLoop1SCompensination,
                    curve30Velocity,
                    curve30Velocity
            });
            // 0.23 long (0.3 − 0.07) at 60.
            profileTableG.addRow(new Float[] {
                    innerLoop1SCompensination,
                    innerLoop1Compensination,
                    curve60Velocity,
                    curve60Velocity
            });
            // 8.75 − 0.3 = 8.45 long at 80.
            profileTableG.addRow(new Float[] {
                    innerLoop1Compensination,
                    innerLoop2Compensination,
                    curve80Velocity,
                    curve80Velocity
            });
            // Only 0.02 long (8.77 − 8.75) at 40. The falling list has no break at 8.75 or 8.77,
            // and its 40 stretch sits instead between 4.64 and 4.48.
            profileTableG.addRow(new Float[] {
                    innerLoop2Compensination,
                    innerLoop3Compensination,
                    curve40Velocity,
                    curve40Velocity
            });
            // 5.93 long (14.7 − 8.77) at 80.
            profileTableG.addRow(new Float[] {
                    innerLoop3Compensination,
                    innerLoop4Compensination,
                    curve80Velocity,
                    curve80Velocity
            });
            // 0.02 long at 50. No falling row carries 50.
            profileTableG.addRow(new Float[] {
                    innerLoop4Compensination,
                    innerLoop5Compensination,
                    curve50Velocity,
                    curve50Velocity
            });
            // 4.495 long (19.215 − 14.72) at 80.
            profileTableG.addRow(new Float[] {
                    innerLoop5Compensination,
                    innerLoop6Compensination,
                    curve80Velocity,
                    curve80Velocity
            });
            // 19.215 to 19.76, 0.545 long at 30. The falling list has the same stretch at 30 on
            // its fifth row, one of the few places where both directions agree.
            profileTableG.addRow(new Float[] {
                    innerLoop6Compensination,
                    innerLoop7Compensination,
                    curve30Velocity,
                    curve30Velocity
            });
            // 30.586 − 19.76 = 10.826 long at 80.
            profileTableG.addRow(new Float[] {
                    innerLoop7Compensination,
                    innerLoop8Compensination,
                    curve80Velocity,
                    curve80Velocity
            });
            // The last rising row ends on innerLoop5SCompensination, 30.8, which is also where the
            // falling list starts. innerLoop8Compensination (30.586) appears nowhere in the
            // falling list.
            profileTableG.addRow(new Float[] {
                    innerLoop8Compensination,
                    innerLoop5SCompensination,
                    curve30Velocity,
                    curve30Velocity
            });
        } else {
            // 30.8 − 30.71 = 0.09 long at 30.
            profileTableG.addRow(new Float[] {
                    innerLoop5SCompensination,
                    innerLoop2SCompensination,
                    curve30Velocity,
                    curve30Velocity
            });
            // 30.71 to 28.2, 2.51 long at 80.
            profileTableG.addRow(new Float[] {
                    innerLoop2SCompensination,
                    innerLoop3SCompensination,
                    curve80Velocity,
                    curve80Velocity
            });
            // 0.25 long at 70, the falling-only value.
            profileTableG.addRow(new Float[] {
                    innerLoop3SCompensination,
                    innerLoop4SCompensination,
                    curve70Velocity,
                    curve70Velocity
            });
            // 27.95 − 19.76 = 8.19 long at 80, rejoining a rising break point at
            // innerLoop7Compensination.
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
            // 19.215 − 4.64 = 14.575, the longest falling stretch, at 80.
            profileTableG.addRow(new Float[] {
                    innerLoop6Compensination,
                    innerLoop6TCompensination,
                    curve80Velocity,
                    curve80Velocity
            });
            // 0.16 long at 40, the falling counterpart of the rising 40 pocket, at a different pk.
            profileTableG.addRow(new Float[] {
                    innerLoop6TCompensination,
                    innerLoop7TCompensination,
                    curve40Velocity,
                    curve40Velocity
            });
            // 4.11 long (4.48 − 0.37) at 80.
            profileTableG.addRow(new Float[] {
                    innerLoop7TCompensination,
                    innerLoop8TCompensination,
                    curve80Velocity,
                    curve80Velocity
            });
            // The last 0.37 down to 0 at 30. The rising list splits this ground at 0.07 and 0.3
            // instead.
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
     * Runs between 129.631 and 180.17, with ten rising rows and twelve falling rows. The constants
     * are numbered out of value order, so only the order of the rows keeps pk monotonic.
     * innerLoop2, innerLoop10 and innerLoop12 appear only in the falling list, and innerLoop7 only
     * in the rising one.
     */
    MatrixCursor buildSpeedTableH(int trainNumber) {
        final MatrixCursor profileTableH = new MatrixCursor(new String[]{"pk1", "pk2", "ve1", "ve2"});
        // In rising value the constants run 1, 5, 14, 13, 12, 2, 3, 4, 11, 6, 7, 10, 9, 8. Each
        // row must name them in this order, or in the reverse when falling, for consecutive rows
        // to meet.
        final Float innerLoop1Compensination = Float.valueOf(129.631f), innerLoop2Compensination = Float.valueOf(149.9f),
                innerLoop3Compensination = Float.valueOf(162.6f), innerLoop4Compensination = Float.valueOf(168.1f), innerLoop5Compensination = Float.valueOf(130.25f),
                innerLoop6Compensination = Float.valueOf(174.7f), innerLoop7Compensination = Float.valueOf(174.713f), innerLoop8Compensination = Float.valueOf(180.17f),
                innerLoop9Compensination = Float.valueOf(179.2f), innerLoop10Compensination = Float.valueOf(177.905f), innerLoop11Compensination = Float.valueOf(168.4f),
                innerLoop12Compensination = Float.valueOf(149.6f), innerLoop13Compensination = Float.valueOf(146.8f), innerLoop14Compensination = Float.valueOf(137.6f);
        // Seven distinct values, and ve1 equals ve2 in every row of this table.
        final Float curve30Velocity = Float.valueOf(30), curve45Velocity = Float.valueOf(45), curve70Velocity = Float.valueOf(70), curve80Velocity = Float.valueOf(80),
                curve90Velocity = Float.valueOf(90), curve100Velocity = Float.valueOf(100), curve120Velocity = Float.valueOf(120);

        // 1 gives ten rows, and any other value gives twelve.
        if (trainNumber == 1){
            // 0.619 long (130.25 − 129.631) at 45, mirrored by the last falling row.
            profileTableH.addRow(new Float[] {
                    innerLoop1Compensination,
                    innerLoop5Compensination,
                    curve45Velocity,
                    curve45Velocity
            });
            // 7.35 long at 120, also mirrored in the falling list.
            profileTableH.addRow(new Float[] {
                    innerLoop5Compensination,
                    innerLoop14Compensination,
                    curve120Velocity,
                    curve120Velocity
            });
            // 137.6 to 146.8, 9.2 long at 90.
            profileTableH.addRow(new Float[] {
                    innerLoop14Compensination,
                    innerLoop13Compensination,
                    curve90Velocity,
                    curve90Velocity
            });
            // The rising list runs from 146.8 straight to 162.6 at 80, 15.8 long. The falling list
            // splits this ground at 149.9 and 149.6 into stretches at 80, 70 and 80.
            profileTableH.addRow(new Float[] {
                    innerLoop13Compensination,
                    innerLoop3Compensination,
                    curve80Velocity,
                    curve80Velocity
            });
            // 5.5 long at 90.
            profileTableH.addRow(new Float[] {
                    innerLoop3Compensination,
                    innerLoop4Compensination,
                    curve90Velocity,
                    curve90Velocity
            });
            // Only 0.3 long (168.4 − 168.1) at 80.
            profileTableH.addRow(new Float[] {
                    innerLoop4Compensination,
                    innerLoop11Compensination,
                    curve80Velocity,
                    curve80Velocity
            });
            // 6.3 long (174.7 − 168.4) at 90.
            profileTableH.addRow(new Float[] {
                    innerLoop11Compensination,
                    innerLoop6Compensination,
                    curve90Velocity,
                    curve90Velocity
            });
            // 0.013 long at 100, stopping at innerLoop7Compensination, which the falling list
            // never uses.
            profileTableH.addRow(new Float[] {
                    innerLoop6Compensination,
                    innerLoop7Compensination,
                    curve100Velocity,
                    curve100Velocity
            });
            // 174.713 to 179.2 is 4.487 long. The falling list covers 179.2 to 174.7 in two rows
            // split at 177.905, both also at 100.
            profileTableH.addRow(new Float[] {
                    innerLoop7Compensination,
                    innerLoop9Compensination,
                    curve100Velocity,
                    curve100Velocity
            });
            // The last rising stretch, at 30, is 0.97 long and ends at 180.17.
            profileTableH.addRow(new Float[] {
                    innerLoop9Compensination,
                    innerLoop8Compensination,
                    curve30Velocity,
                    curve30Velocity
            });
        } else {
            // Mirrors the last rising row: 180.17 down to 179.2 at 30.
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
            // Falling-only stretch, 0.3 long, at 70 between 149.9 and 149.6. The rising list
            // carries 80 across this ground.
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
            // Ends at 129.631, the lowest value in the table.
            profileTableH.addRow(new Float[] {
                    innerLoop5Compensination,
                    innerLoop1Compensination,
                    curve45Velocity,
                    curve45Velocity
            });
        }

        return profileTableH;
    }

    /*
     * Builds a table of segments (pk1 to pk2) with their ve1/ve2 values in a MatrixCursor.
     * Type 1 lists the segments in ascending order, any other type in descending order.
     */
    MatrixCursor buildTable(int type) {
        // The rising list has 54 rows and the falling list 55. Both are written as literal numbers
        // with no shared constants, so a break point moved in one list is not moved in the other.
        MatrixCursor cursor = new MatrixCursor(new String[]{"pk1", "pk2", "ve1", "ve2"});
        // 1 selects the rising 54 rows, and any other value selects the falling 55.
        if (type == 1) {
            // The first rising stretch is 0.633 long, while the last falling stretch, 0.674 to 0,
            // is 0.674 long, so the two directions change value at slightly different points near
            // 0.
            cursor.addRow(new Float[]{0.0f, 0.633f, 45f, 45f});
            cursor.addRow(new Float[]{0.633f, 1.3f, 60f, 60f});
            cursor.addRow(new Float[]{1.3f, 2.94f, 80f, 80f});
            // 2.94 to 14.865 is 11.925 long at 140.
            cursor.addRow(new Float[]{2.94f, 14.865f, 140f, 140f});
            cursor.addRow(new Float[]{14.865f, 15.835f, 60f, 60f});
            cursor.addRow(new Float[]{15.835f, 16.115f, 45f, 45f});
            cursor.addRow(new Float[]{16.115f, 16.31f, 120f, 120f});
            // 16.31 to 27.65 is the first row with different columns, 200 and 220. The falling
            // list has the same pair over 27.63 to 16.73.
            cursor.addRow(new Float[]{16.31f, 27.65f, 200f, 220f});
            cursor.addRow(new Float[]{27.65f, 28.14f, 160f, 180f});
            cursor.addRow(new Float[]{28.14f, 28.4f, 90f, 90f});
            // 28.4 to 30.407, 30.407 to 42.22 and 42.22 to 52.2 all carry 120, so three
            // consecutive rows read as one value even though each boundary is a separate row.
            cursor.addRow(new Float[]{28.4f, 30.407f, 120f, 120f});
            cursor.addRow(new Float[]{30.407f, 42.22f, 120f, 120f});
            cursor.addRow(new Float[]{42.22f, 52.2f, 120f, 120f});
            cursor.addRow(new Float[]{52.2f, 58.9f, 160f, 160f});
            // 58.9 to 66.13 at 190, 7.23 long, with the same bounds and value in the falling list.
            cursor.addRow(new Float[]{58.9f, 66.13f, 190f, 190f});
            cursor.addRow(new Float[]{66.13f, 68.27f, 160f, 160f});
            cursor.addRow(new Float[]{68.27f, 89.27f, 190f, 190f});
            cursor.addRow(new Float[]{89.27f, 90.51f, 160f, 160f});
            // A 0.29-long stretch at 45 (90.8 − 90.51), present at the same pk in the falling
            // list.
            cursor.addRow(new Float[]{90.51f, 90.8f, 45f, 45f});
            cursor.addRow(new Float[]{90.8f, 91.2f, 70f, 70f});
            cursor.addRow(new Float[]{91.2f, 92.33f, 120f, 120f});
            // From here to 153.338 the rows mostly alternate between 140 and 120, with each 120
            // stretch about 0.43 long, for example 93.775 − 93.345 = 0.43. The falling list places
            // its own 120 pockets at slightly different pk.
            cursor.addRow(new Float[]{92.33f, 93.345f, 140f, 140f});
            cursor.addRow(new Float[]{93.345f, 93.775f, 120f, 120f});
            cursor.addRow(new Float[]{93.775f, 95.56f, 140f, 140f});
            cursor.addRow(new Float[]{95.56f, 95.99f, 120f, 120f});
            cursor.addRow(new Float[]{95.99f, 99.565f, 140f, 140f});
            cursor.addRow(new Float[]{99.565f, 99.995f, 120f, 120f});
            cursor.addRow(new Float[]{99.995f, 104.06f, 140f, 140f});
            cursor.addRow(new Float[]{104.06f, 104.495f, 120f, 120f});
            cursor.addRow(new Float[]{104.495f, 116.219f, 140f, 140f});
            // 116.219 to 116.914 is a 0.695-long stretch at 80, with the same bounds in the
            // falling list.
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
            // 153.338 to 154.5 at 30 leads into the zero stretch.
            cursor.addRow(new Float[]{153.338f, 154.5f, 30f, 30f});
            // The only row with 0 in both value columns, spanning 51.305. The falling list holds
            // the same zero row with its ends swapped, so code that reads ve values from this
            // table receives 0 as well as positive numbers.
            cursor.addRow(new Float[]{154.5f, 205.805f, 0f, 0f});
            cursor.addRow(new Float[]{205.805f, 206.0f, 70f, 70f});
            cursor.addRow(new Float[]{206.0f, 206.44f, 60f, 60f});
            cursor.addRow(new Float[]{206.44f, 208.58f, 80f, 80f});
            cursor.addRow(new Float[]{208.58f, 208.8f, 60f, 60f});
            cursor.addRow(new Float[]{208.8f, 212.0f, 120f, 120f});
            cursor.addRow(new Float[]{212.0f, 215.7f, 100f, 100f});
            cursor.addRow(new Float[]{215.7f, 217.02f, 90f, 90f});
            // Ends at 217.6, the highest pk, which is where the falling list starts.
            cursor.addRow(new Float[]{217.02f, 217.6f, 45f, 45f});
        } else {
            // The falling list first drops from 217.6 to 217.02 at 45, as the rising list does,
            // then splits the rest differently. Next comes 217.02 to 214.8 at 70, where the rising
            // list has 90 between 215.7 and 217.02.
            cursor.addRow(new Float[]{217.6f, 217.02f, 45f, 45f});
            cursor.addRow(new Float[]{217.02f, 214.8f, 70f, 70f});
            cursor.addRow(new Float[]{214.8f, 212.0f, 100f, 100f});
            cursor.addRow(new Float[]{212.0f, 208.07f, 120f, 120f});
            // Only 0.04 long (208.07 − 208.03) at 80.
            cursor.addRow(new Float[]{208.07f, 208.03f, 80f, 80f});
            cursor.addRow(new Float[]{208.03f, 206.54f, 120f, 120f});
            // 0.14 long at 30, a stretch the rising list does not have.
            cursor.addRow(new Float[]{206.54f, 206.4f, 30f, 30f});
            cursor.addRow(new Float[]{206.4f, 206.0f, 80f, 80f});
            cursor.addRow(new Float[]{206.0f, 205.805f, 70f, 70f});
            cursor.addRow(new Float[]{205.805f, 154.5f, 0f, 0f});
            cursor.addRow(new Float[]{154.5f, 153.338f, 30f, 30f});
            // A falling-only split at 150.5 and 150.1 with 110. The rising list has 120 between
            // 149.685 and 150.11 instead.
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
            // 42.22 to 31.74 at 120, followed by a 0.07-long stretch at 45 (31.74 − 31.67) that
            // the rising list lacks.
            cursor.addRow(new Float[]{42.22f, 31.74f, 120f, 120f});
            cursor.addRow(new Float[]{31.74f, 31.67f, 45f, 45f});
            cursor.addRow(new Float[]{31.67f, 28.0f, 120f, 120f});
            cursor.addRow(new Float[]{28.0f, 27.63f, 90f, 90f});
            // The same 200/220 pair as the rising row, over 27.63 to 16.73. That is 10.9 long,
            // against the rising 11.34.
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

    /**
     * Tabela de perfil por troços.
     *
     * Cada linha tem o ponto inicial e final do troço (pk1, pk2) e dois
     * valores associados ao troço (ve1, ve2). O perfil 1 percorre os pontos
     * por ordem crescente; qualquer outro percorre-os por ordem decrescente.
     */
	MatrixCursor buildProfileCursor(int profileID) {
		// Case 1 holds 106 rows from 0 to 336.079, and the default case holds 111 rows back to 0.
		MatrixCursor profile = new MatrixCursor(
				new String[] {"pk1","pk2","ve1","ve2"}
		);
		// The switch has only case 1 and default. Case 1 ends in break so its rows stop there, and
		// every other profileID, including 0 and negative values, lands in default. The inner
		// braces only scope the statements.
		switch (profileID) {
			case 1 : {
				// 0.98 long at 30. The falling list's last stretch, 0.62 to 0, is shorter, so the
				// directions change value at different points.
				profile.addRow(new Float[] {0.0f,0.98f,30f,30f});
				profile.addRow(new Float[] {.98f,2.48f,80f,80f});
				profile.addRow(new Float[] {2.48f,3.65f,100f,100f});
				profile.addRow(new Float[] {3.65f,7.06f,160f,160f});
				// From here many rows carry a lower ve1 than ve2, for example 160 and 200 over
				// 7.06 to 9.71, so the two columns are independent values in each row.
				profile.addRow(new Float[] {7.06f,9.71f,160f,200f});
				profile.addRow(new Float[] {9.71f,22.6f,180f,200f});
				profile.addRow(new Float[] {22.6f,23.435f,110f,110f});
				profile.addRow(new Float[] {23.435f,29.85f,140f,140f});
				profile.addRow(new Float[] {29.85f,31.2f,120f,140f});
				profile.addRow(new Float[] {31.2f,33.3f,140f,140f});
				// 33.3 to 39.44 is 6.14 long at 220 in both columns.
				profile.addRow(new Float[] {33.3f,39.44f,220f,220f});
				profile.addRow(new Float[] {39.44f,40.41f,200f,220f});
				profile.addRow(new Float[] {40.41f,45.7f,220f,220f});
				profile.addRow(new Float[] {45.7f,54.44f,190f,220f});
				profile.addRow(new Float[] {54.44f,56.675f,180f,220f});
				profile.addRow(new Float[] {56.675f,60.05f,190f,220f});
				// A 0.1-long stretch at 140 between two 190/220 stretches, matched at the same pk
				// in the falling list.
				profile.addRow(new Float[] {60.05f,60.15f,140f,140f});
				profile.addRow(new Float[] {60.15f,63.96f,190f,220f});
				profile.addRow(new Float[] {63.96f,65.34f,140f,160f});
				profile.addRow(new Float[] {65.34f,66.07f,120f,120f});
				profile.addRow(new Float[] {66.07f,67.984f,120f,140f});
				profile.addRow(new Float[] {67.984f,70.47f,140f,140f});
				profile.addRow(new Float[] {70.47f,74.1f,100f,110f});
				// 74.1 to 74.2 at 60, 0.1 long. The falling list instead carries 100/105 and
				// 100/110 between 75.03 and 71.06 and has no 60 stretch there.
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
				// 104.8 to 107, 2.2 long at 100.
				profile.addRow(new Float[] {104.8f,107f,100f,100f});
				profile.addRow(new Float[] {107f,107.7f,110f,130f});
				profile.addRow(new Float[] {107.7f,121f,140f,170f});
				profile.addRow(new Float[] {121f,130.3f,120f,140f});
				profile.addRow(new Float[] {130.3f,131.01f,80f,80f});
				profile.addRow(new Float[] {131.01f,133.09f,110f,135f});
				profile.addRow(new Float[] {133.09f,135.9f,120f,140f});
				profile.addRow(new Float[] {135.9f,147.3f,140f,170f});
				profile.addRow(new Float[] {147.3f,148.12f,90f,90f});
				profile.addRow(new Float[] {148.12f,149.75f,110f,130f});
				profile.addRow(new Float[] {149.75f,153.57f,120f,140f});
				profile.addRow(new Float[] {153.57f,154.54f,150f,180f});
				profile.addRow(new Float[] {154.54f,161f,160f,180f});
				// 161 to 161.5 at 160 in both columns, breaking the surrounding 160/180 and
				// 160/200 pairs. The falling list has the same row.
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
				// 202.33 to 202.8, 0.47 long at 80. The falling list puts its 80 stretch at 202.74
				// to 202.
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
				// 230.5 to 231.75 at 60, 1.25 long, the same in both directions.
				profile.addRow(new Float[]{230.5f,231.75f,60f,60f});
				profile.addRow(new Float[]{231.75f,232.53f,140f,140f});
				// 232.53 to 270.7 is 38.17 long, the longest rising row in this case, at 190 and
				// 220.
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
				// Ends at 336.079, the value the default case starts from.
				profile.addRow(new Float[]{335.31f,336.079f,45f,45f});
			} break;
			// Reached for every profileID except 1.
			default: {
				// 0.599 long (336.079 − 335.48) at 45.
				profile.addRow(new Float[] {336.079f,335.48f,45f,45f});
				profile.addRow(new Float[] {335.48f,334.03f,120f,120f});
				// A 0.03-long stretch at 30 (334.03 − 334) with no rising counterpart.
				profile.addRow(new Float[] {334.03f,334f,30f,30f});
				profile.addRow(new Float[] {334f,332.55f,120f,120f});
				profile.addRow(new Float[] {332.55f,331.74f,80f,80f});
				profile.addRow(new Float[] {331.74f,324.7f,120f,140f});
				profile.addRow(new Float[] {324.7f,320.9f,125f,140f});
				// Another falling-only 30 stretch, 0.1 long.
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
				// 271.85 to 232.53 is 39.32 long, against the rising 232.53 to 270.7. The 130/150
				// stretch before it sits at 274.06 to 271.85, rather than at the rising 270.7 to
				// 273.806 with 135/160.
				profile.addRow(new Float[] {271.85f,232.53f,190f,220f});
				profile.addRow(new Float[] {232.53f,231.75f,140f,140f});
				profile.addRow(new Float[] {231.75f,230.5f,60f,60f});
				profile.addRow(new Float[] {230.5f,229.33f,120f,130f});
				profile.addRow(new Float[] {229.33f,228.79f,110f,130f});
				// 227.96 and 227.48 split 228.79 to 227.2 into three falling rows, where the
				// rising list has one row, 227.2 to 228.79 at 110/120.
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
				profile.addRow(new Float[] {215.76f,206.89f,140f,140f});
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
				// 75.03 to 73.428 carries 100 and 105, the only 105 in the table.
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
				// Ends at 0, the same point case 1 starts from.
				profile.addRow(new Float[] {0.62f,0.0f,30f,30f});
		}
		}
		return profile;
	}

    /**
     * Builds a cursor of speed sections (pk1, pk2, ve1, ve2).
     *
     * @param profileNum 1 lists the sections by ascending kilometre point, any other value by descending
     * @return the filled cursor
     */
    MatrixCursor buildSpeedTableA2(int profileNum) {
        // The PK_ constants are break points that both lists share, so editing one moves both
        // directions at once. Other break points, including the shared 32.6, are written inline
        // and must be changed in each list.
        final float PK_25 = 25.0f;
        final float PK_24_7 = 24.7f;
        final float PK_19_65 = 19.65f;
        final float PK_19_4 = 19.4f;
        final float PK_9_25 = 9.25f;
        final float PK_9 = 9.0f;
        final float PK_5_1 = 5.1f;
        final float PK_4_4 = 4.4f;
        final float PK_0_8 = 0.8f;
        // The VE_ constants are values. VE_15 occurs only in the falling list, and 40 and 5 are
        // written inline.
        final float VE_15 = 15.0f;
        final float VE_20 = 20.0f;
        final float VE_30 = 30.0f;
        final float VE_50 = 50.0f;
        final float VE_10 = 10.0f;
        final float VE_45 = 45.0f;

        // Declared and then assigned; no path returns before the assignment, so the returned
        // cursor is never null.
        MatrixCursor matrixCursor;

        matrixCursor = new MatrixCursor(new String[]{"pk1", "pk2", "ve1", "ve2"});
        // 1 gives 36 rising rows, and any other value gives 38 falling rows.
        if (profileNum == 1) {
            // The rising list starts at 0.49 rather than 0, and the falling list ends at the same
            // 0.49.
            matrixCursor.addRow(new Float[]{0.49f, PK_0_8, VE_30, VE_30});
            matrixCursor.addRow(new Float[]{PK_0_8, 2.72f, VE_50, VE_50});
            matrixCursor.addRow(new Float[]{2.72f, 2.8f, VE_20, VE_20});
            matrixCursor.addRow(new Float[]{2.8f, PK_4_4, VE_50, VE_50});
            matrixCursor.addRow(new Float[]{PK_4_4, PK_5_1, VE_45, VE_45});
            matrixCursor.addRow(new Float[]{PK_5_1, 5.45f, VE_50, VE_50});
            // Short 10 stretches such as 5.45 to 5.49 (0.04 long) occur in both lists, but at
            // slightly different pk: the falling one is 5.525 to 5.48.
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
            // From 32.6 to 61.65 every rising row is at 10, split at 32.747, 43.75 and 55.1. The
            // falling list splits the same ground at 61.4, 45.25, 45.22, 34.43 and 34.4 and adds
            // two stretches at 5.
            matrixCursor.addRow(new Float[]{32.6f, 32.747f, VE_10, VE_10});
            matrixCursor.addRow(new Float[]{32.747f, 43.75f, VE_10, VE_10});
            matrixCursor.addRow(new Float[]{43.75f, 55.1f, VE_10, VE_10});
            matrixCursor.addRow(new Float[]{55.1f, 61.65f, VE_10, VE_10});
        } else {
            // Starts at 61.65, where the rising list ends.
            matrixCursor.addRow(new Float[]{61.65f, 61.4f, VE_10, VE_10});
            matrixCursor.addRow(new Float[]{61.4f, 45.25f, VE_10, VE_10});
            matrixCursor.addRow(new Float[]{45.25f, 45.22f, 5.0f, 5.0f});
            matrixCursor.addRow(new Float[]{45.22f, 34.43f, VE_10, VE_10});
            matrixCursor.addRow(new Float[]{34.43f, 34.4f, 5.0f, 5.0f});
            matrixCursor.addRow(new Float[]{34.4f, 32.6f, VE_10, VE_10});
            matrixCursor.addRow(new Float[]{32.6f, 31.016f, VE_50, VE_50});
            // 31.016 to 30.958 at 15, 0.058 long, near the rising 30.92 to 30.975 stretch at 10.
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
            // Ends at 0.49, so both directions cover 0.49 to 61.65.
            matrixCursor.addRow(new Float[]{PK_0_8, 0.49f, VE_30, VE_30});
        }
        return matrixCursor;
    }

    /**
     * Builds a cursor of speed sections (pk1, pk2, ve1, ve2).
     *
     * @param profileNum 1 lists the sections by ascending kilometre point, any other value by descending
     * @return the filled cursor
     */
    MatrixCursor buildSpeedTableB2(int profileNum) {
        // Only PK_0, PK_34_25 and PK_2_25 appear in both lists. The other PK_ constants are used
        // by the rising list alone, so changing them does not touch the falling rows.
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

        // 1 gives 18 rising rows, and any other value gives 22 falling rows.
        if (profileNum == 1) {
            matrixCursor.addRow(new Float[]{PK_0, PK_0_35, VE_10, VE_10});
            matrixCursor.addRow(new Float[]{PK_0_35, PK_2_25, VE_50, VE_50});
            // 2.25 to 2.774 is split into three rising stretches at 35, 30 and 20. The falling
            // list covers 2.928 to 2.25 with 30, 25 and 35 instead.
            matrixCursor.addRow(new Float[]{PK_2_25, PK_2_405, VE_35, VE_35});
            matrixCursor.addRow(new Float[]{PK_2_405, PK_2_5, VE_30, VE_30});
            matrixCursor.addRow(new Float[]{PK_2_5, PK_2_774, VE_20, VE_20});
            // 2.774 to 8.81 is 6.036 long at 50.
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
            // 34.25 to 34.363 at 40, 0.113 long. The falling 40 stretch is 34.522 to 34.25, 0.272
            // long.
            matrixCursor.addRow(new Float[]{PK_34_25, 34.363f, VE_40, VE_40});
            matrixCursor.addRow(new Float[]{34.363f, 34.826f, VE_30, VE_30});
        } else {
            matrixCursor.addRow(new Float[]{34.826f, 34.522f, VE_30, VE_30});
            matrixCursor.addRow(new Float[]{34.522f, PK_34_25, VE_40, VE_40});
            matrixCursor.addRow(new Float[]{PK_34_25, 28.126f, VE_50, VE_50});
            matrixCursor.addRow(new Float[]{28.126f, 27.801f, VE_30, VE_30});
            matrixCursor.addRow(new Float[]{27.801f, 24.005f, VE_50, VE_50});
            matrixCursor.addRow(new Float[]{24.005f, 23.668f, VE_30, VE_30});
            matrixCursor.addRow(new Float[]{23.668f, 20.73f, VE_50, VE_50});
            // A falling-only 0.07-long stretch at 20 (20.73 − 20.66).
            matrixCursor.addRow(new Float[]{20.73f, 20.66f, VE_20, VE_20});
            matrixCursor.addRow(new Float[]{20.66f, 14.677f, VE_50, VE_50});
            matrixCursor.addRow(new Float[]{14.677f, 14.32f, VE_30, VE_30});
            matrixCursor.addRow(new Float[]{14.32f, 12.67f, VE_50, VE_50});
            matrixCursor.addRow(new Float[]{12.67f, 12.55f, VE_30, VE_30});
            matrixCursor.addRow(new Float[]{12.55f, 8.94f, VE_50, VE_50});
            matrixCursor.addRow(new Float[]{8.94f, 8.9f, VE_10, VE_10});
            matrixCursor.addRow(new Float[]{8.9f, 3.57f, VE_50, VE_50});
            // 3.57 to 3.4 at an inline 45, a falling-only stretch 0.17 long.
            matrixCursor.addRow(new Float[]{3.57f, 3.4f, 45.0f, 45.0f});
            matrixCursor.addRow(new Float[]{3.4f, 2.928f, VE_50, VE_50});
            matrixCursor.addRow(new Float[]{2.928f, 2.66f, VE_30, VE_30});
            matrixCursor.addRow(new Float[]{2.66f, 2.55f, 25.0f, 25.0f});
            matrixCursor.addRow(new Float[]{2.55f, PK_2_25, VE_35, VE_35});
            matrixCursor.addRow(new Float[]{PK_2_25, 0.37f, VE_50, VE_50});
            // 0.37 to 0 at 10. The rising list starts with 0 to 0.35 at 10.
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
        // Every PK_ constant here is used in both lists, so the break points at 31.75, 27.86,
        // 27.19, 24.6, 24.4, 13.6, 6.84, 1.97 and 0.73 stay aligned between the directions.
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

        // 1 gives 24 rising rows, and any other value gives 25 falling rows.
        if (profileNum == 1) {
            // 0.f is the float literal 0, the same as 0.0f.
            matrixCursor.addRow(new Float[]{0.f, PK_0_73, VE_30, VE_30});
            matrixCursor.addRow(new Float[]{PK_0_73, PK_1_97, VE_90, VE_90});
            matrixCursor.addRow(new Float[]{PK_1_97, 5.86f, VE_110, VE_110});
            matrixCursor.addRow(new Float[]{5.86f, PK_6_84, VE_90, VE_90});
            matrixCursor.addRow(new Float[]{PK_6_84, PK_13_6, VE_110, VE_110});
            // 13.6 to 24.2 and 24.2 to 24.4 both carry 90, so 24.2 is a boundary that changes no
            // value. The falling list puts this boundary at 24.14 instead.
            matrixCursor.addRow(new Float[]{PK_13_6, 24.2f, VE_90, VE_90});
            matrixCursor.addRow(new Float[]{24.2f, PK_24_4, VE_90, VE_90});
            matrixCursor.addRow(new Float[]{PK_24_4, PK_24_6, VE_80, VE_80});
            matrixCursor.addRow(new Float[]{PK_24_6, PK_27_19, VE_90, VE_90});
            matrixCursor.addRow(new Float[]{PK_27_19, PK_27_86, VE_80, VE_80});
            matrixCursor.addRow(new Float[]{PK_27_86, PK_31_75, VE_90, VE_90});
            // 31.75 to 32.16 at 70. The falling 70 stretch is 33.1 to 31.75, and the falling list
            // adds 33.29 to 33.1 at 50.
            matrixCursor.addRow(new Float[]{PK_31_75, 32.16f, VE_70, VE_70});
            matrixCursor.addRow(new Float[]{32.16f, 34.1f, VE_90, VE_90});
            matrixCursor.addRow(new Float[]{34.1f, 39.84f, VE_90, VE_90});
            matrixCursor.addRow(new Float[]{39.84f, 46.14f, VE_90, VE_90});
            matrixCursor.addRow(new Float[]{46.14f, 46.79f, VE_50, VE_50});
            matrixCursor.addRow(new Float[]{46.79f, 56.99f, VE_90, VE_90});
            // 56.99 to 58.01 is 80 rising but 70 falling, over the same two pk.
            matrixCursor.addRow(new Float[]{56.99f, 58.01f, VE_80, VE_80});
            matrixCursor.addRow(new Float[]{58.01f, 60.62f, VE_90, VE_90});
            matrixCursor.addRow(new Float[]{60.62f, 61.24f, VE_80, VE_80});
            matrixCursor.addRow(new Float[]{61.24f, 64.38f, VE_90, VE_90});
            matrixCursor.addRow(new Float[]{64.38f, 65.499f, VE_70, VE_70});
            // 65.499 to 66.52 at 60, 1.021 long. Falling, 60 runs from 66.52 to 64.893, 1.627
            // long.
            matrixCursor.addRow(new Float[]{65.499f, 66.52f, 60.0f, 60.0f});
            matrixCursor.addRow(new Float[]{66.52f, 69.375f, VE_80, VE_80});
        } else {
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
            // The falling list puts 90 at 6.84 to 5.02 and 110 below that, while the rising list
            // has 110 up to 5.86 and then 90 up to 6.84.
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
        // PK_2_845, PK_2_14, PK_0_444 and VE_40 are used only by the rising list. The falling list
        // goes from 3.95 to 2.338 in one row and ends with 0.96 to 0 at 30.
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

        // 1 gives 12 rising rows, and any other value gives 10 falling rows.
        if (profileNum == 1) {
            // 0 to 0.444 at 40, then 0.444 to 0.96 at 30, while falling 30 runs all the way from
            // 0.96 to 0.
            matrixCursor.addRow(new Float[]{PK_0, PK_0_444, VE_40, VE_40});
            matrixCursor.addRow(new Float[]{PK_0_444, PK_0_96, VE_30, VE_30});
            matrixCursor.addRow(new Float[]{PK_0_96, PK_2_14, VE_60, VE_60});
            // 2.14 to 2.338 and 2.338 to 2.845 are both at 45, so the split at 2.338 changes no
            // value.
            matrixCursor.addRow(new Float[]{PK_2_14, PK_2_338, VE_45, VE_45});
            matrixCursor.addRow(new Float[]{PK_2_338, PK_2_845, VE_45, VE_45});
            matrixCursor.addRow(new Float[]{PK_2_845, PK_3_95, VE_60, VE_60});
            matrixCursor.addRow(new Float[]{PK_3_95, 4.05f, VE_70, VE_70});
            matrixCursor.addRow(new Float[]{4.05f, PK_5_9, VE_70, VE_70});
            // 5.9 to 5.934, 5.934 to 7.014, 7.014 to 8.632 and 8.632 to 10.536 are four
            // consecutive rows at 90.
            matrixCursor.addRow(new Float[]{PK_5_9, 5.934f, VE_90, VE_90});
            matrixCursor.addRow(new Float[]{5.934f, 7.014f, VE_90, VE_90});
            matrixCursor.addRow(new Float[]{7.014f, PK_8_632, VE_90, VE_90});
            matrixCursor.addRow(new Float[]{PK_8_632, 10.536f, VE_90, VE_90});
        } else {
            matrixCursor.addRow(new Float[]{10.536f, PK_8_632, VE_90, VE_90});
            matrixCursor.addRow(new Float[]{PK_8_632, 8.05f, VE_90, VE_90});
            // A falling-only 80 stretch from 8.05 to 6.81, 1.24 long, inside ground that the
            // rising list keeps at 90.
            matrixCursor.addRow(new Float[]{8.05f, 6.81f, 80.0f, 80.0f});
            matrixCursor.addRow(new Float[]{6.81f, PK_5_9, VE_90, VE_90});
            matrixCursor.addRow(new Float[]{PK_5_9, 5.37f, VE_70, VE_70});
            matrixCursor.addRow(new Float[]{5.37f, PK_3_95, VE_70, VE_70});
            matrixCursor.addRow(new Float[]{PK_3_95, PK_2_338, VE_60, VE_60});
            // The falling 45 stretch reaches down to 1.421, whereas rising 45 begins only at 2.14,
            // so between 1.421 and 2.14 the value depends on the direction.
            matrixCursor.addRow(new Float[]{PK_2_338, 1.421f, VE_45, VE_45});
            matrixCursor.addRow(new Float[]{1.421f, PK_0_96, VE_60, VE_60});
            matrixCursor.addRow(new Float[]{PK_0_96, PK_0, VE_30, VE_30});
        }
        return matrixCursor;
    }

    /**
     * Fixed speed tables built in code. Each call returns a new MatrixCursor that the caller owns, so
     * no rows are shared between calls or between directions.
     */
    // Each builder returns segment rows (pk1, pk2, ve1, ve2) for one stretch.
    // Direction 1 lists the segments with increasing pk, any other value with decreasing pk.
    MatrixCursor buildSegmentsKm0To27(int escala) {
        // 1 gives 12 rising rows, and any other value gives 13 falling rows.
        MatrixCursor cursor = new MatrixCursor(new String[]{"pk1", "pk2", "ve1", "ve2"});
        if (escala == 1) {
            // 0.17 long at 30. The falling list's last row, 0.426 to 0, is 0.426 long.
            cursor.addRow(new Float[]{0.0f, 0.17f, 30.0f, 30.0f});
            cursor.addRow(new Float[]{0.17f, 2.8f, 90.0f, 90.0f});
            // 2.8 to 3.99 at 60 rising. The falling list covers 3.672 to 2.8 at 45 and 4.08 to
            // 3.672 at 80 instead, so the values near 3 differ by direction.
            cursor.addRow(new Float[]{2.8f, 3.99f, 60.0f, 60.0f});
            cursor.addRow(new Float[]{3.99f, 6.275f, 90.0f, 90.0f});
            // 3.99 to 6.275, 6.275 to 10.01 and 10.01 to 16.855 are three consecutive rows at 90.
            cursor.addRow(new Float[]{6.275f, 10.01f, 90.0f, 90.0f});
            cursor.addRow(new Float[]{10.01f, 16.855f, 90.0f, 90.0f});
            cursor.addRow(new Float[]{16.855f, 17.515f, 80.0f, 80.0f});
            cursor.addRow(new Float[]{17.515f, 21.8f, 90.0f, 90.0f});
            // 21.8 to 21.86 at 100 is only 0.06 long and runs into 21.86 to 26.464, also at 100.
            cursor.addRow(new Float[]{21.8f, 21.86f, 100.0f, 100.0f});
            cursor.addRow(new Float[]{21.86f, 26.464f, 100.0f, 100.0f});
            cursor.addRow(new Float[]{26.464f, 26.765f, 80.0f, 80.0f});
            // 26.765 to 27.265 at 40, 0.5 long. Falling, 40 covers only 27.265 to 27.03, 0.235
            // long.
            cursor.addRow(new Float[]{26.765f, 27.265f, 40.0f, 40.0f});
        } else {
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
        // Four rows each way over 90.406 to 117.557, and the falling list is the rising one
        // reversed, with the same values.
        MatrixCursor cursor = new MatrixCursor(new String[]{"pk1", "pk2", "ve1", "ve2"});
        if (escala == 1) {
            cursor.addRow(new Float[]{90.406f, 91.1f, 160.0f, 160.0f});
            // 91.1 to 115.72 at 200, 24.62 long.
            cursor.addRow(new Float[]{91.1f, 115.72f, 200.0f, 200.0f});
            cursor.addRow(new Float[]{115.72f, 116.64f, 160.0f, 160.0f});
            // 0.917 long (117.557 − 116.64) at 70.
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
        // Five rows each way, and the falling list mirrors the rising one.
        MatrixCursor cursor = new MatrixCursor(new String[]{"pk1", "pk2", "ve1", "ve2"});
        if (escala == 1) {
            // 207.345 to 207.35 is only 0.005 long. The two float literals stay distinct, since
            // neighbouring floats near 207 are about 0.0000153 apart.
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
        // 1 gives 12 rising rows, and any other value gives 12 falling rows with some break points
        // moved.
        MatrixCursor cursor = new MatrixCursor(new String[]{"pk1", "pk2", "ve1", "ve2"});
        if (escala == 1) {
            // 0.56 long at 30. The falling list's final 30 stretch is 0.59 to 0.
            cursor.addRow(new Float[]{0.0f, 0.56f, 30.0f, 30.0f});
            // 0.56 to 0.947, 0.947 to 2.668, 2.668 to 7.805 and 7.805 to 16.0 are four consecutive
            // rows at 90.
            cursor.addRow(new Float[]{0.56f, 0.947f, 90.0f, 90.0f});
            cursor.addRow(new Float[]{0.947f, 2.668f, 90.0f, 90.0f});
            cursor.addRow(new Float[]{2.668f, 7.805f, 90.0f, 90.0f});
            cursor.addRow(new Float[]{7.805f, 16.0f, 90.0f, 90.0f});
            cursor.addRow(new Float[]{16.0f, 16.33f, 60.0f, 60.0f});
            cursor.addRow(new Float[]{16.33f, 17.805f, 90.0f, 90.0f});
            cursor.addRow(new Float[]{17.805f, 22.55f, 90.0f, 90.0f});
            // 22.55 to 22.57 is 0.02 long at 60, matched at the same pk when falling.
            cursor.addRow(new Float[]{22.55f, 22.57f, 60.0f, 60.0f});
            cursor.addRow(new Float[]{22.57f, 24.08f, 90.0f, 90.0f});
            // 24.08 to 25.01 at 75. The falling 75 row ends at 25.0, and its 30 row runs from
            // there to 25.45.
            cursor.addRow(new Float[]{24.08f, 25.01f, 75.0f, 75.0f});
            cursor.addRow(new Float[]{25.01f, 25.45f, 30.0f, 30.0f});
        } else {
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
        // 1 gives 50 rising rows from 134.919 to 275.611, and any other value gives 53 falling
        // rows.
        MatrixCursor cursor = new MatrixCursor(new String[]{"pk1", "pk2", "ve1", "ve2"});
        if (escala == 1) {
            // Starts at 134.919, the pk where buildShortSpeedProfile's rising list ends.
            cursor.addRow(new Float[]{134.919f, 152.27f, 120.0f, 120.0f});
            cursor.addRow(new Float[]{152.27f, 152.5f, 60.0f, 60.0f});
            cursor.addRow(new Float[]{152.5f, 155.59f, 120.0f, 120.0f});
            cursor.addRow(new Float[]{155.59f, 159.58f, 110.0f, 110.0f});
            cursor.addRow(new Float[]{159.58f, 162.91f, 120.0f, 120.0f});
            cursor.addRow(new Float[]{162.91f, 162.97f, 80.0f, 80.0f});
            cursor.addRow(new Float[]{162.97f, 173.64f, 120.0f, 120.0f});
            // 173.64 to 174.03 at 30 rising. Falling, the 30 stretch shrinks to 174.03 to 173.94,
            // 0.09 long.
            cursor.addRow(new Float[]{173.64f, 174.03f, 30.0f, 30.0f});
            cursor.addRow(new Float[]{174.03f, 176.125f, 80.0f, 80.0f});
            cursor.addRow(new Float[]{176.125f, 176.145f, 60.0f, 60.0f});
            // 176.145 to 194.45, 18.305 long at 80.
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
            cursor.addRow(new Float[]{225.06f, 225.43f, 110.0f, 110.0f});
            cursor.addRow(new Float[]{225.43f, 226.95f, 120.0f, 120.0f});
            cursor.addRow(new Float[]{226.95f, 227.43f, 100.0f, 100.0f});
            cursor.addRow(new Float[]{227.43f, 231.39f, 110.0f, 110.0f});
            cursor.addRow(new Float[]{231.39f, 231.66f, 70.0f, 70.0f});
            cursor.addRow(new Float[]{231.66f, 233.28f, 80.0f, 80.0f});
            cursor.addRow(new Float[]{233.28f, 234.22f, 110.0f, 110.0f});
            cursor.addRow(new Float[]{234.22f, 236.49f, 120.0f, 120.0f});
            cursor.addRow(new Float[]{236.49f, 237.56f, 110.0f, 110.0f});
            cursor.addRow(new Float[]{237.56f, 240.62f, 120.0f, 120.0f});
            cursor.addRow(new Float[]{240.62f, 242.1f, 110.0f, 110.0f});
            cursor.addRow(new Float[]{242.1f, 242.39f, 120.0f, 120.0f});
            cursor.addRow(new Float[]{242.39f, 244.46f, 140.0f, 140.0f});
            cursor.addRow(new Float[]{244.46f, 245.36f, 120.0f, 120.0f});
            cursor.addRow(new Float[]{245.36f, 246.8f, 80.0f, 80.0f});
            cursor.addRow(new Float[]{246.8f, 251.23f, 120.0f, 120.0f});
            cursor.addRow(new Float[]{251.23f, 253.38f, 110.0f, 110.0f});
            cursor.addRow(new Float[]{253.38f, 253.61f, 60.0f, 60.0f});
            cursor.addRow(new Float[]{253.61f, 254.09f, 120.0f, 120.0f});
            cursor.addRow(new Float[]{254.09f, 256.59f, 140.0f, 140.0f});
            cursor.addRow(new Float[]{256.59f, 260.929f, 120.0f, 120.0f});
            // 260.929 to 260.949, 0.02 long at 50, the same in both directions.
            cursor.addRow(new Float[]{260.929f, 260.949f, 50.0f, 50.0f});
            cursor.addRow(new Float[]{260.949f, 261.9f, 120.0f, 120.0f});
            cursor.addRow(new Float[]{261.9f, 263.22f, 110.0f, 110.0f});
            cursor.addRow(new Float[]{263.22f, 263.41f, 50.0f, 50.0f});
            cursor.addRow(new Float[]{263.41f, 264.75f, 100.0f, 100.0f});
            // 264.75 to 264.9 and 264.9 to 275.611 are both at 130. The falling list splits the
            // same 130 ground at 268.1 instead.
            cursor.addRow(new Float[]{264.75f, 264.9f, 130.0f, 130.0f});
            cursor.addRow(new Float[]{264.9f, 275.611f, 130.0f, 130.0f});
        } else {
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
            // A falling-only 100 stretch from 239.88 to 239.51.
            cursor.addRow(new Float[]{239.88f, 239.51f, 100.0f, 100.0f});
            cursor.addRow(new Float[]{239.51f, 237.56f, 120.0f, 120.0f});
            cursor.addRow(new Float[]{237.56f, 236.49f, 110.0f, 110.0f});
            cursor.addRow(new Float[]{236.49f, 234.22f, 120.0f, 120.0f});
            cursor.addRow(new Float[]{234.22f, 233.25f, 80.0f, 80.0f});
            cursor.addRow(new Float[]{233.25f, 231.83f, 110.0f, 110.0f});
            // 231.83 to 231.63 at 50 falling, where the rising list has 231.39 to 231.66 at 70.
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
            // 173.94 to 167.84 at 120, followed by a falling-only 90 stretch from 167.84 to
            // 167.51.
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
            // A falling-only 60 stretch, 0.23 long.
            cursor.addRow(new Float[]{144.48f, 144.25f, 60.0f, 60.0f});
            cursor.addRow(new Float[]{144.25f, 134.919f, 120.0f, 120.0f});
        }
        return cursor;
    }

    /**
     * Each builder returns a new MatrixCursor with four Float columns. Rows run in the order of
     * travel, and each row's pk2 equals the next row's pk1, so the table covers its range with no gaps
     * or overlaps. The cursor starts before the first row. Values are float literals, so 301.889f
     * holds the nearest float, and comparing it with == against the double 301.889 is false.
     */
    // === Tabla Series A ===
    // col == 1: pk crecientes; otro valor: pk decrecientes
    MatrixCursor buildSeriesTableA(int col){
        // The pk constants are the eight break points both lists share, from 304.6 to 341.62.
        // Autoboxing turns each float literal into a Float, and the other break points are boxed
        // inline with Float.valueOf.
        Float pk341_62 = 341.62f;
        Float pk340_008 = 340.008f;
        Float pk339_37 = 339.37f;
        Float pk323_69 = 323.69f;
        Float pk316_3 = 316.3f;
        Float pk308_65 = 308.65f;
        Float pk305_2 = 305.2f;
        Float pk304_6 = 304.6f;
        // The v constants hold the values. 45 is always written inline, on the first and last
        // rows.
        Float v140 = 140f;
        Float v110 = 110f;
        Float v70 = 70f;
        Float v80 = 80f;
        Float v90 = 90f;
        Float v100 = 100f;
        Float v120 = 120f;
        MatrixCursor series = new MatrixCursor(new String[]{"pk1", "pk2", "ve1", "ve2"});
        // 1 gives 28 rising rows, and any other value gives 31 falling rows.
        if(col == 1){
            // 301.889 to 304.6, 2.711 long, carries 100 in ve1 and 120 in ve2. Between 301.889 and
            // 341.62 the rising and falling lists use the same break points and values.
            series.addRow(new Float[]{Float.valueOf(301.889f), pk304_6, v100, v120});
            series.addRow(new Float[]{pk304_6, pk305_2, v90, v100});
            series.addRow(new Float[]{pk305_2, pk308_65, v100, v120});
            series.addRow(new Float[]{pk308_65, pk316_3, v90, v100});
            series.addRow(new Float[]{pk316_3, pk323_69, v140, v140});
            series.addRow(new Float[]{pk323_69, pk339_37, v120, v140});
            // 339.37 to 340.008 and 340.008 to 341.62 are both at 80, so the split at 340.008
            // changes no value.
            series.addRow(new Float[]{pk339_37, pk340_008, v80, v80});
            series.addRow(new Float[]{pk340_008, pk341_62, v80, v80});
            series.addRow(new Float[]{pk341_62, Float.valueOf(344.13f), v90, v90});
            series.addRow(new Float[]{Float.valueOf(344.13f), Float.valueOf(347.9f), v120, v120});
            series.addRow(new Float[]{Float.valueOf(347.9f), Float.valueOf(349.56f), v90, v90});
            // A 0.15-long stretch at 70 (349.71 − 349.56), in both directions.
            series.addRow(new Float[]{Float.valueOf(349.56f), Float.valueOf(349.71f), v70, v70});
            series.addRow(new Float[]{Float.valueOf(349.71f), Float.valueOf(354.37f), v90, v90});
            // 354.37 to 358.34 at 110. Falling, 110 stops at 355.31, and 355.31 to 355.02 is 80
            // before 90 resumes.
            series.addRow(new Float[]{Float.valueOf(354.37f), Float.valueOf(358.34f), v110, v110});
            series.addRow(new Float[]{Float.valueOf(358.34f), Float.valueOf(359.8f), v70, v70});
            series.addRow(new Float[]{Float.valueOf(359.8f), Float.valueOf(361.42f), v80, v80});
            series.addRow(new Float[]{Float.valueOf(361.42f), Float.valueOf(365.83f), v110, v110});
            series.addRow(new Float[]{Float.valueOf(365.83f), Float.valueOf(367.1f), v100, v100});
            series.addRow(new Float[]{Float.valueOf(367.1f), Float.valueOf(370.5f), v120, v120});
            // 370.5 to 372.22 at 70 rising. Falling, 70 runs only down to 370.69, and 370.69 to
            // 370.17 is 100.
            series.addRow(new Float[]{Float.valueOf(370.5f), Float.valueOf(372.22f), v70, v70});
            series.addRow(new Float[]{Float.valueOf(372.22f), Float.valueOf(373.39f), v100, v100});
            series.addRow(new Float[]{Float.valueOf(373.39f), Float.valueOf(376.21f), v120, v120});
            series.addRow(new Float[]{Float.valueOf(376.21f), Float.valueOf(377.29f), v90, v90});
            series.addRow(new Float[]{Float.valueOf(377.29f), Float.valueOf(385.25f), v110, v110});
            series.addRow(new Float[]{Float.valueOf(385.25f), Float.valueOf(389.42f), v120, v120});
            series.addRow(new Float[]{Float.valueOf(389.42f), Float.valueOf(389.83f), v100, v100});
            series.addRow(new Float[]{Float.valueOf(389.83f), Float.valueOf(395.59f), v120, v120});
            // The last rising stretch, 0.495 long at 45, ends at 396.085, where the falling list
            // starts.
            series.addRow(new Float[]{Float.valueOf(395.59f), Float.valueOf(396.085f), Float.valueOf(45f),
                    Float.valueOf(45f)});
        }else{
            series.addRow(new Float[]{Float.valueOf(396.085f), Float.valueOf(395.59f), Float.valueOf(45f),
                    Float.valueOf(45f)});
            // A falling-only 0.16-long stretch at 80 (395.59 − 395.43).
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
        // The pk constants are the break points from 1.76 to 11.54 that both lists share. Values
        // from 17.1 upward are boxed inline.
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
        // 1 gives 14 rising rows, and any other value gives 14 falling rows with different breaks
        // above 17.1.
        if(col==1) {
            // From 0 to 17.1 the rising and falling lists have the same break points and values.
            // Float.valueOf(0f) boxes the start explicitly, while the other literals are autoboxed
            // to Float for the Float[] array.
            series.addRow(new Float[]{Float.valueOf(0f), pk1_76, v90, v90});
            series.addRow(new Float[]{pk1_76, pk3_225, v70, v70});
            series.addRow(new Float[]{pk3_225, pk5_55, v60, v60});
            series.addRow(new Float[]{pk5_55, pk8_66, v80, v80});
            series.addRow(new Float[]{pk8_66, pk10_44, v130, v130});
            series.addRow(new Float[]{pk10_44, pk11_54, v100, v100});
            series.addRow(new Float[]{pk11_54, Float.valueOf(17.1f), v160, v160});
            // Rising, 17.1 to 18.05 is split at 17.45 and 17.5 into 120, 110 and 120. Falling, it
            // is split at 17.3, 17.6 and 18.2 into 120, 110 and 140, so the 110 pocket is 0.3 long
            // falling but 0.05 long rising.
            series.addRow(new Float[]{Float.valueOf(17.1f), Float.valueOf(17.45f), v120, v120});
            series.addRow(new Float[]{Float.valueOf(17.45f), Float.valueOf(17.5f), Float.valueOf(110f),
                    Float.valueOf(110f)});
            series.addRow(new Float[]{Float.valueOf(17.5f), Float.valueOf(18.05f), v120, v120});
            // The three rising rows 18.05 to 21.21, 21.21 to 22.935 and 22.935 to 36.645 all carry
            // 160/200.
            series.addRow(new Float[]{Float.valueOf(18.05f), Float.valueOf(21.21f), v160, v200});
            series.addRow(new Float[]{Float.valueOf(21.21f), Float.valueOf(22.935f), v160, v200});
            series.addRow(new Float[]{Float.valueOf(22.935f), Float.valueOf(36.645f), v160, v200});
            // 36.645 to 36.806 at 60, 0.161 long, matched by the first falling row.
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
        // Only 301.889, 302.26, 316.3, 325.09 and 346.56 are used by both lists. pk312_58,
        // pk312_86, pk319_37, pk319_72, pk324_88 and v70 are rising-only, and v45 is falling-only.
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
        // 1 gives 12 rising rows, and any other value gives 13 falling rows.
        if(col==1) {
            // 302.26 − 301.889 = 0.371 at 30, mirrored by the last falling row.
            series.addRow(new Float[]{pk301_889, pk302_26, v30, v30});
            series.addRow(new Float[]{pk302_26, pk312_58, v80, v80});
            series.addRow(new Float[]{pk312_58, pk312_86, v70, v70});
            series.addRow(new Float[]{pk312_86, pk316_3, v80, v80});
            series.addRow(new Float[]{pk316_3, pk319_37, v90, v90});
            series.addRow(new Float[]{pk319_37, pk319_72, v80, v80});
            series.addRow(new Float[]{pk319_72, pk324_88, v90, v90});
            series.addRow(new Float[]{pk324_88, pk325_09, v80, v80});
            series.addRow(new Float[]{pk325_09, Float.valueOf(329.84f), v90, v90});
            // 329.84 to 330.515 at 30 rising. Falling puts its 30 stretch at 325.58 to 325.09 and
            // adds 339.51 to 338.93 at 45.
            series.addRow(new Float[]{Float.valueOf(329.84f), Float.valueOf(330.515f), v30, v30});
            series.addRow(new Float[]{Float.valueOf(330.515f), pk346_56, v90, v90});
            series.addRow(new Float[]{pk346_56, Float.valueOf(347.21f), v30, v30});
        }else{
            series.addRow(new Float[]{Float.valueOf(347.21f), pk346_56, v30, v30});
            series.addRow(new Float[]{pk346_56, Float.valueOf(339.51f), v90, v90});
            series.addRow(new Float[]{Float.valueOf(339.51f), Float.valueOf(338.93f), v45, v45});
            series.addRow(new Float[]{Float.valueOf(338.93f), Float.valueOf(325.58f), v90, v90});
            series.addRow(new Float[]{Float.valueOf(325.58f), pk325_09, v30, v30});
            series.addRow(new Float[]{pk325_09, Float.valueOf(319.57f), v90, v90});
            // The falling list has 30 and then 45 between 319.57 and 318.975, where the rising
            // list has 80 from 319.37 to 319.72.
            series.addRow(new Float[]{Float.valueOf(319.57f), Float.valueOf(319.095f), v30, v30});
            series.addRow(new Float[]{Float.valueOf(319.095f), Float.valueOf(318.975f), v45, v45});
            series.addRow(new Float[]{Float.valueOf(318.975f), pk316_3, v90, v90});
            series.addRow(new Float[]{pk316_3, Float.valueOf(310.885f), v80, v80});
            // A falling-only 30 stretch, 0.565 long.
            series.addRow(new Float[]{Float.valueOf(310.885f), Float.valueOf(310.32f), v30, v30});
            series.addRow(new Float[]{Float.valueOf(310.32f), pk302_26, v80, v80});
            series.addRow(new Float[]{pk302_26, pk301_889, v30, v30});
        }
        return series;
    }

    /**
     * Fixed speed tables built in memory on every call; nothing is read from storage.
     */
	// Cada fila: pk inicial, pk final y dos velocidades del tramo; trainPosition 1 recorre el sentido creciente
	MatrixCursor buildSpeedProfile(int trainPosition){
		// 1 gives 45 rising rows from 0 to 131.449, and any other value gives 48 falling rows.
		MatrixCursor speedProfileCursor = new MatrixCursor(new String[]{"pk1", "pk2", "ve1", "ve2"});
		if (trainPosition == 1) {
			// 0.3 long at 50. Falling, the 50 stretch is 0.225 to 0.
			speedProfileCursor.addRow(new Float[]{ 0f, 0.3f, 50f, 50f });
			speedProfileCursor.addRow(new Float[]{ 0.3f, 0.85f, 45f, 45f });
			speedProfileCursor.addRow(new Float[]{ 0.85f, 1.93f, 70f, 70f });
			speedProfileCursor.addRow(new Float[]{ 1.93f, 7.72f, 120f, 120f });
			speedProfileCursor.addRow(new Float[]{ 7.72f, 8.025f, 80f, 80f });
			// 8.025 to 8.09 at 30 in both directions, 0.065 long.
			speedProfileCursor.addRow(new Float[]{ 8.025f, 8.09f, 30f, 30f });
			speedProfileCursor.addRow(new Float[]{ 8.09f, 9.04f, 80f, 80f });
			// 9.04 to 16.884 starts the 120/140 pairs. Falling, this pair starts at 9.203, and
			// 9.203 to 8.09 is 80.
			speedProfileCursor.addRow(new Float[]{ 9.04f, 16.884f, 120f, 140f });
			speedProfileCursor.addRow(new Float[]{ 16.884f, 19.895f, 140f, 160f });
			speedProfileCursor.addRow(new Float[]{ 19.895f, 27.36f, 120f, 140f });
			speedProfileCursor.addRow(new Float[]{ 27.36f, 31.545f, 110f, 130f });
			speedProfileCursor.addRow(new Float[]{ 31.545f, 32.96f, 110f, 110f });
			speedProfileCursor.addRow(new Float[]{ 32.96f, 36.14f, 110f, 130f });
			speedProfileCursor.addRow(new Float[]{ 36.14f, 38.18f, 120f, 140f });
			// 38.18 to 38.32 at 90 rising. Falling, there is 39.24 to 38.8 at 30 and then 38.8 to
			// 38.2 at 90.
			speedProfileCursor.addRow(new Float[]{ 38.18f, 38.32f, 90f, 90f });
			speedProfileCursor.addRow(new Float[]{ 38.32f, 41.66f, 100f, 100f });
			speedProfileCursor.addRow(new Float[]{ 41.66f, 42.39f, 90f, 90f });
			speedProfileCursor.addRow(new Float[]{ 42.39f, 46.05f, 100f, 100f });
			speedProfileCursor.addRow(new Float[]{ 46.05f, 59.78f, 100f, 100f });
			speedProfileCursor.addRow(new Float[]{ 59.78f, 60.5f, 80f, 80f });
			speedProfileCursor.addRow(new Float[]{ 60.5f, 67.87f, 100f, 100f });
			// 67.87 to 68.14 and 68.14 to 80.03 are both at 110. Falling, 110 is split at 71.53
			// and 71.34 by a 70 stretch.
			speedProfileCursor.addRow(new Float[]{ 67.87f, 68.14f, 110f, 110f });
			speedProfileCursor.addRow(new Float[]{ 68.14f, 80.03f, 110f, 110f });
			// 80.03 to 80.68 and 80.68 to 81.34 are both at 60, the same in both directions.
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
			// 108.1 to 108.2, 0.1 long at 30, in both directions.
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
			// Ends at 131.449, where the falling list starts.
			speedProfileCursor.addRow(new Float[]{ 130.12f, 131.449f, 80f, 80f });
		}else{
			speedProfileCursor.addRow(new Float[]{ 131.449f, 130.12f, 80f, 80f });
			speedProfileCursor.addRow(new Float[]{ 130.12f, 129.5f, 30f, 30f });
			speedProfileCursor.addRow(new Float[]{ 129.5f, 129.28f, 80f, 80f });
			speedProfileCursor.addRow(new Float[]{ 129.28f, 128.3f, 120f, 120f });
			speedProfileCursor.addRow(new Float[]{ 128.3f, 125.76f, 130f, 130f });
			speedProfileCursor.addRow(new Float[]{ 125.76f, 125.36f, 120f, 120f });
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
			speedProfileCursor.addRow(new Float[]{ 16.884f, 9.203f, 120f, 140f });
			speedProfileCursor.addRow(new Float[]{ 9.203f, 8.09f, 80f, 80f });
			speedProfileCursor.addRow(new Float[]{ 8.09f, 8.025f, 30f, 30f });
			speedProfileCursor.addRow(new Float[]{ 8.025f, 7.65f, 80f, 80f });
			speedProfileCursor.addRow(new Float[]{ 7.65f, 1.93f, 120f, 120f });
			speedProfileCursor.addRow(new Float[]{ 1.93f, 0.85f, 70f, 70f });
			speedProfileCursor.addRow(new Float[]{ 0.85f, 0.225f, 45f, 45f });
			speedProfileCursor.addRow(new Float[]{ 0.225f, 0f, 50f, 50f });
		}
		return speedProfileCursor;
	}

	MatrixCursor buildShortSpeedProfile(int trainPosition){
		// Twelve rows each way over 106.302 to 134.919, and the falling list is an exact reverse
		// of the rising one, with the same break points and values.
		MatrixCursor speedProfileCursor = new MatrixCursor(new String[]{"pk1", "pk2", "ve1", "ve2"});
		if (trainPosition == 1) {
			speedProfileCursor.addRow(new Float[]{ 106.302f, 107.0f, 30f, 30f });
			speedProfileCursor.addRow(new Float[]{ 107.0f, 107.89f, 100f, 100f });
			speedProfileCursor.addRow(new Float[]{ 107.89f, 111.07f, 120f, 120f });
			speedProfileCursor.addRow(new Float[]{ 111.07f, 117.3f, 110f, 110f });
			speedProfileCursor.addRow(new Float[]{ 117.3f, 118.37f, 100f, 100f });
			speedProfileCursor.addRow(new Float[]{ 118.37f, 119.86f, 80f, 80f });
			speedProfileCursor.addRow(new Float[]{ 119.86f, 125.0f, 120f, 120f });
			speedProfileCursor.addRow(new Float[]{ 125.0f, 125.45f, 110f, 110f });
			// 0.07 long at 80 (125.52 − 125.45).
			speedProfileCursor.addRow(new Float[]{ 125.45f, 125.52f, 80f, 80f });
			speedProfileCursor.addRow(new Float[]{ 125.52f, 125.98f, 110f, 110f });
			speedProfileCursor.addRow(new Float[]{ 125.98f, 132.98f, 120f, 120f });
			// Ends at 134.919, the start of buildSegmentsKm134To275's rising list.
			speedProfileCursor.addRow(new Float[]{ 132.98f, 134.919f, 100f, 100f });
		}else{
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

    /**
     * Builds the segment table: each row holds a start point, an end point and two speed values.
     * Direction 1 runs upwards from 0; any other value runs the same line back down to 0.
     */
    MatrixCursor buildCurveCursor(int trainDirection) {
        // td1 to td8 are break points shared by both lists, numbered from the highest (30.6) down
        // to the lowest (5.577). The rising case therefore uses them in reverse numeric order.
        Float td1 = 30.6f;
        Float td2 = 30.5f;
        Float td3 = 20.9f;
        Float td4 = 19.05f;
        Float td5 = 15.5f;
        Float td6 = 13.195f;
        Float td7 = 6.25f;
        Float td8 = 5.577f;

        // The numbers of MV1 to MV7 do not follow their size: MV7 is 70 and MV3 is 120. The values
        // 30, 45, 50 and 130 are written inline.
        Float MV1 = 100f;
        Float MV2 = 60f;
        Float MV3 = 120f;
        Float MV4 = 90f;
        Float MV5 = 80f;
        Float MV6 = 110f;
        Float MV7 = 70f;

        MatrixCursor buildCurve = new MatrixCursor(new String[] {"pk1", "pk2", "ve1", "ve2"});
        // Case 1 takes the 71 rising rows and default takes every other value, giving 72 falling
        // rows. Each branch ends in break, so no rows from one direction are added to the other.
        switch (trainDirection) {
            case 1:
                // 0 to 5.577 and 5.577 to 6.25 are both at 80, and the falling list has the same
                // two rows in reverse.
                buildCurve.addRow(new Float[] {0f, td8, MV5, MV5});
                buildCurve.addRow(new Float[] {td8, td7, MV5, MV5});
                buildCurve.addRow(new Float[] {td7, td6, MV1, MV1});
                // 13.195 to 13.56 and 13.56 to 15.5 are both at 90. The falling list splits the
                // same 90 at 15.325 instead.
                buildCurve.addRow(new Float[] {td6, 13.56f, MV4, MV4});
                buildCurve.addRow(new Float[] {13.56f, td5, MV4, MV4});
                buildCurve.addRow(new Float[] {td5, td4, MV1, MV1});
                buildCurve.addRow(new Float[] {td4, td3, MV4, MV4});
                buildCurve.addRow(new Float[] {td3, td2, MV5, MV5});
                // 30.5 to 30.6 at 30, 0.1 long, also in the falling list.
                buildCurve.addRow(new Float[] {td2, td1, 30f, 30f});
                buildCurve.addRow(new Float[] {td1, 31.5f, MV5, MV5});
                // The 0.1-long 60 stretches at 31.5, 35.8, 38.5 and 50.9 repeat in both
                // directions. The rising list also has 40.994 to 43.9 at 60, 2.906 long, where the
                // falling list has only 43.9 to 43.7.
                buildCurve.addRow(new Float[] {31.5f, 31.6f, MV2, MV2});
                buildCurve.addRow(new Float[] {31.6f, 35.8f, MV5, MV5});
                buildCurve.addRow(new Float[] {35.8f, 35.9f, MV2, MV2});
                buildCurve.addRow(new Float[] {35.9f, 38.5f, MV5, MV5});
                buildCurve.addRow(new Float[] {38.5f, 38.6f, MV2, MV2});
                buildCurve.addRow(new Float[] {38.6f, 40.994f, MV5, MV5});
                buildCurve.addRow(new Float[] {40.994f, 43.9f, MV2, MV2});
                buildCurve.addRow(new Float[] {43.9f, 50.9f, MV5, MV5});
                buildCurve.addRow(new Float[] {50.9f, 51.1f, MV2, MV2});
                // 51.1 to 56.796 and 56.796 to 73.02 are at 80. The falling list adds a split at
                // 63.548, with 80 on both sides.
                buildCurve.addRow(new Float[] {51.1f, 56.796f, MV5, MV5});
                buildCurve.addRow(new Float[] {56.796f, 73.02f, MV5, MV5});
                buildCurve.addRow(new Float[] {73.02f, 79.731f, MV4, MV4});
                buildCurve.addRow(new Float[] {79.731f, 97.65f, MV4, MV4});
                // 97.65 to 100.18 at 110 (MV6), the same in both directions.
                buildCurve.addRow(new Float[] {97.65f, 100.18f, MV6, MV6});
                buildCurve.addRow(new Float[] {100.18f, 109.72f, MV3, MV3});
                // 109.72 to 110.01 at 80. Falling, 110.19 to 109.99 is 50 and 109.05 to 108.76 is
                // 80.
                buildCurve.addRow(new Float[] {109.72f, 110.01f, MV5, MV5});
                buildCurve.addRow(new Float[] {110.01f, 115.69f, MV3, MV3});
                // 115.69 to 119.94 at 110. Falling, 110 starts at 115.74, and 115.74 to 115.39 is
                // 100.
                buildCurve.addRow(new Float[] {115.69f, 119.94f, MV6, MV6});
                buildCurve.addRow(new Float[] {119.94f, 120.34f, MV1, MV1});
                buildCurve.addRow(new Float[] {120.34f, 123.67f, MV4, MV4});
                buildCurve.addRow(new Float[] {123.67f, 125.98f, MV1, MV1});
                buildCurve.addRow(new Float[] {125.98f, 130.78f, MV4, MV4});
                // 130.78 to 130.97 at 50 is rising-only. The falling list has 132.44 to 125.98 at
                // 90 in one row.
                buildCurve.addRow(new Float[] {130.78f, 130.97f, 50f, 50f});
                buildCurve.addRow(new Float[] {130.97f, 132.44f, MV4, MV4});
                buildCurve.addRow(new Float[] {132.44f, 134.47f, MV3, MV3});
                buildCurve.addRow(new Float[] {134.47f, 136.58f, MV5, MV5});
                buildCurve.addRow(new Float[] {136.58f, 138.78f, MV4, MV4});
                buildCurve.addRow(new Float[] {138.78f, 139.4f, MV5, MV5});
                buildCurve.addRow(new Float[] {139.4f, 142.27f, MV3, MV3});
                buildCurve.addRow(new Float[] {142.27f, 142.77f, MV1, MV1});
                buildCurve.addRow(new Float[] {142.77f, 143.98f, MV3, MV3});
                // 143.98 to 146.28 at an inline 130, in both lists.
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
                // 210.68 to 212 at 45, where the falling list starts.
                buildCurve.addRow(new Float[] {210.68f, 212f, 45f, 45f});
                break;
            default:
                buildCurve.addRow(new Float[] {212f, 210.68f, 45f, 45f});
                // 210.68 to 209.49 at 80, then 90 down to 206.85. The rising list has 208.62 to
                // 209.5 at 70 and 209.5 to 210.68 at 90.
                buildCurve.addRow(new Float[] {210.68f, 209.49f, MV5, MV5});
                buildCurve.addRow(new Float[] {209.49f, 206.85f, MV4, MV4});
                buildCurve.addRow(new Float[] {206.85f, 205.95f, MV5, MV5});
                // 205.95 to 205.89 at 70 is only 0.06 long. The rising list has 205.56 to 205.95
                // at 70.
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
                // Ends at 0, the point case 1 starts from.
                buildCurve.addRow(new Float[] {td8, 0f, MV5, MV5});
                break;
        }
        return buildCurve;
    }

    /**
     * Runs between 17.343 and 215.185. Above each row is a pair of comments giving its two ends
     * with a decimal comma, for example 25,100 for 25.100f. Those comments are plain text, so
     * after a row's numbers are changed its comment has to be changed by hand as well.
     */
    MatrixCursor buildPairTable(int var) {
        // ve1 equals ve2 in every row of both branches.
        MatrixCursor tablePair = new MatrixCursor(new String[] { "pk1", "pk2",
                "ve1", "ve2"});
        // The falling branch does not mirror this one. It starts at 214.26 where this list ends
        // with 214.22 to 215.185, and it splits 207.939 to 206.904 into 80, 30 and 45. It also
        // adds 28.82 and 28.41 around a 110 stretch, gives 44.257 to 39.179 90 where this list has
        // 100, and replaces the 45 stretch at 20.373 with a break at 20.32.
        if (var == 1) { //VAR1
            // 17,343
            // 17,515
            tablePair.addRow(new Float[] { 17.343f, 17.515f, 80f, 80f});

            // 17,515
            // 20,373
            tablePair.addRow(new Float[] { 17.515f, 20.373f, 90f, 90f});

            // 20,373
            // 20,721
            tablePair.addRow(new Float[] { 20.373f, 20.721f, 45f, 45f});

            // 20,721
            // 23,417
            tablePair.addRow(new Float[] { 20.721f, 23.417f, 100f, 100f});

            // 23,417
            // 25,100
            tablePair.addRow(new Float[] { 23.417f, 25.100f, 120f, 120f});

            // 25,100
            // 25,822
            tablePair.addRow(new Float[] { 25.100f, 25.822f, 60f, 60f});

            // 25,822
            // 30,391
            tablePair.addRow(new Float[] { 25.822f, 30.391f, 120f, 120f});

            // 30,391
            // 30,463
            tablePair.addRow(new Float[] { 30.391f, 30.463f, 60f, 60f});

            // 30,463
            // 32,61
            tablePair.addRow(new Float[] { 30.463f, 32.61f, 90f, 90f});

            // 32,61
            // 33,378
            tablePair.addRow(new Float[] { 32.61f, 33.378f, 80f, 80f});

            // 33,378
            // 38,075
            tablePair.addRow(new Float[] { 33.378f, 38.075f, 90f, 90f});

            // 38,075
            // 39,179
            tablePair.addRow(new Float[] { 38.075f, 39.179f, 60f, 60f});

            // 39,179
            // 44,257
            tablePair.addRow(new Float[] { 39.179f, 44.257f, 100f, 100f});

            // 44,257
            // 44,327
            tablePair.addRow(new Float[] { 44.257f, 44.327f, 60f, 60f});

            // 44,327
            // 47,967
            tablePair.addRow(new Float[] { 44.327f, 47.967f, 90f, 90f});

            // 47,967
            // 48,429
            tablePair.addRow(new Float[] { 47.967f, 48.429f, 80f, 80f});

            // 48,429
            // 51,885
            tablePair.addRow(new Float[] { 48.429f, 51.885f, 90f, 90f});

            // 51,885
            // 54,821
            tablePair.addRow(new Float[] { 51.885f, 54.821f, 100f, 100f});

            // 54,821
            // 55,346
            tablePair.addRow(new Float[] { 54.821f, 55.346f, 80f, 80f});

            // 55,346
            // 58,92
            tablePair.addRow(new Float[] { 55.346f, 58.92f, 100f, 100f});

            // 58,92
            // 61,84
            tablePair.addRow(new Float[] { 58.92f, 61.84f, 110f, 110f});

            // 61,84
            // 63,677
            tablePair.addRow(new Float[] { 61.84f, 63.677f, 100f, 100f});

            // 63,677
            // 64,350
            tablePair.addRow(new Float[] { 63.677f, 64.350f, 80f, 80f});

            // 64,350
            // 64,720
            tablePair.addRow(new Float[] { 64.350f, 64.720f, 90f, 90f});

            // 64,720
            // 68,00
            tablePair.addRow(new Float[] { 64.720f, 68.00f, 100f, 100f});

            // 68,00
            // 70,890
            tablePair.addRow(new Float[] { 68.0f, 70.890f, 110f, 110f});

            // 70,890
            // 71,542
            tablePair.addRow(new Float[] { 70.890f, 71.542f, 80f, 80f});

            // 71,542
            // 75,410
            tablePair.addRow(new Float[] { 71.542f, 75.410f, 110f, 110f});

            // 75,410
            // 77,925
            tablePair.addRow(new Float[] { 75.410f, 77.925f, 100f, 100f});

            // 77,925
            // 78,390
            tablePair.addRow(new Float[] { 77.925f, 78.390f, 80f, 80f});

            // 78,390
            // 78,838
            tablePair.addRow(new Float[] { 78.390f, 78.838f, 110f, 110f});

            // 78,838
            // 80,500
            tablePair.addRow(new Float[] { 78.838f, 80.500f, 120f, 120f});

            // 80,500
            // 80,860
            tablePair.addRow(new Float[] { 80.500f, 80.860f, 100f, 100f});

            // 80,860
            // 81,600
            tablePair.addRow(new Float[] { 80.860f, 81.600f, 110f, 110f});

            // 81,600
            // 86,160
            tablePair.addRow(new Float[] { 81.600f, 86.160f, 120f, 120f});

            // 86,160
            // 86,540
            tablePair.addRow(new Float[] { 86.160f, 86.540f, 100f, 100f});

            // 86,540
            // 86,780
            tablePair.addRow(new Float[] { 86.540f, 86.780f, 90f, 90f});

            // 86,780
            // 87,430
            tablePair.addRow(new Float[] { 86.780f, 87.430f, 80f, 80f});

            // 87,430
            // 89,050
            tablePair.addRow(new Float[] { 87.430f, 89.050f, 100f, 100f});

            // 89,050
            // 91,405
            tablePair.addRow(new Float[] { 89.050f, 91.405f, 120f, 120f});

            // 91,405
            // 94,181
            tablePair.addRow(new Float[] { 91.405f, 94.181f, 100f, 100f});

            // 94,181
            // 94,993
            tablePair.addRow(new Float[] { 94.181f, 94.993f, 60f, 60f});

            // 94,993
            // 103,510
            tablePair.addRow(new Float[] { 94.993f, 103.510f, 120f, 120f});

            // 103,510
            // 104,630
            tablePair.addRow(new Float[] { 103.510f, 104.630f, 110f, 110f});

            // 104,630
            // 106,220
            tablePair.addRow(new Float[] { 104.630f, 106.220f, 80f, 80f});

            // 106,220
            // 115,317
            tablePair.addRow(new Float[] { 106.220f, 115.317f, 120f, 120f});

            // 115,317
            // 116,080
            tablePair.addRow(new Float[] { 115.317f, 116.080f, 110f, 110f});

            // 116,080
            // 116,755
            tablePair.addRow(new Float[] { 116.080f, 116.755f, 90f, 90f});

            // 116,755
            // 117,236
            tablePair.addRow(new Float[] { 116.755f, 117.236f, 80f, 80f});

            // 117,236
            // 117,975
            tablePair.addRow(new Float[] { 117.236f, 117.975f, 90f, 90f});

            // 117,975
            // 121,076
            tablePair.addRow(new Float[] { 117.975f, 121.076f, 120f, 120f});

            // 121,076
            // 130,408
            tablePair.addRow(new Float[] { 121.076f, 130.408f, 100f, 100f});

            // 130,408
            // 131,027
            tablePair.addRow(new Float[] { 130.408f, 131.027f, 80f, 80f});

            // 131,027
            // 138,924
            tablePair.addRow(new Float[] { 131.027f, 138.924f, 110f, 110f});

            // 138,924
            // 139,508
            tablePair.addRow(new Float[] { 138.924f, 139.508f, 80f, 80f});

            // 139,508
            // 141,500
            tablePair.addRow(new Float[] { 139.508f, 141.500f, 110f, 110f});

            // 141,500
            // 144,552
            tablePair.addRow(new Float[] { 141.500f, 144.552f, 100f, 100f});

            // 144,552
            // 145,160
            tablePair.addRow(new Float[] { 144.552f, 145.160f, 80f, 80f});

            // 145,160
            // 149,248
            tablePair.addRow(new Float[] { 145.160f, 149.248f, 120f, 120f});

            // 149,248
            // 150,150
            tablePair.addRow(new Float[] { 149.248f, 150.150f, 90f, 90f});

            // 150,150
            // 150,806
            tablePair.addRow(new Float[] { 150.150f, 150.806f, 80f, 80f});

            // 150,806
            // 151,500
            tablePair.addRow(new Float[] { 150.806f, 151.500f, 90f, 90f});

            // 151,500
            // 152,951
            tablePair.addRow(new Float[] { 151.500f, 152.951f, 120f, 120f});

            // 152,951
            // 153,338
            tablePair.addRow(new Float[] { 152.951f, 153.338f, 110f, 110f});

            // 153,338
            // 158,01
            tablePair.addRow(new Float[] { 153.338f, 158.01f, 120f, 120f});

            // 158,01
            // 160,489
            tablePair.addRow(new Float[] { 158.01f, 160.489f, 110f, 110f});

            // 160,489
            // 161,154
            tablePair.addRow(new Float[] { 160.489f, 161.154f, 80f, 80f});

            // 161,154
            // 172,248
            tablePair.addRow(new Float[] { 161.154f, 172.248f, 110f, 110f});

            // 172,248
            // 172,925
            tablePair.addRow(new Float[] { 172.248f, 172.925f, 80f, 80f});

            // 172,925
            // 191,441
            tablePair.addRow(new Float[] { 172.925f, 191.441f, 120f, 120f});

            // 191,441
            // 192,053
            tablePair.addRow(new Float[] { 191.441f, 192.053f, 80f, 80f});

            // 192,053
            // 195,048
            tablePair.addRow(new Float[] { 192.053f, 195.048f, 100f, 100f});

            // 195,048
            // 199,00
            tablePair.addRow(new Float[] { 195.048f, 199.00f, 110f, 110f});

            // 199,00
            // 204,262
            tablePair.addRow(new Float[] { 199.00f, 204.262f, 120f, 120f});

            // 204,262
            // 204,500
            tablePair.addRow(new Float[] { 204.262f, 204.500f, 60f, 60f});

            // 204,500
            // 205,300
            tablePair.addRow(new Float[] { 204.500f, 205.300f, 30f, 30f});

            // 205,300
            // 206,904
            tablePair.addRow(new Float[] { 205.300f, 206.904f, 110f, 110f});

            // 206,904
            // 207,267
            tablePair.addRow(new Float[] { 206.904f, 207.267f, 90f, 90f});

            // 207,267
            // 207,369
            tablePair.addRow(new Float[] { 207.267f, 207.369f, 30f, 30f});

            // 207,369
            // 207,939
            tablePair.addRow(new Float[] { 207.369f, 207.939f, 80f, 80f});

            // 207,939
            // 211,825
            tablePair.addRow(new Float[] { 207.939f, 211.825f, 100f, 100f});

            // 211,825
            // 212,260
            tablePair.addRow(new Float[] { 211.825f, 212.260f, 80f, 80f});

            // 212,260
            // 214,22
            tablePair.addRow(new Float[] { 212.260f, 214.220f, 100f, 100f});

            // 214,22
            // 215,185
            tablePair.addRow(new Float[] { 214.220f, 215.185f, 30f, 30f});

        } else { //VAR2
            // 215,185
            // 214,260
            tablePair.addRow(new Float[] { 215.185f, 214.260f, 30f, 30f});

            // 214,260
            // 212,260
            tablePair.addRow(new Float[] { 214.260f, 212.260f, 100f, 100f});

            // 212,260
            // 211,825
            tablePair.addRow(new Float[] { 212.260f, 211.825f, 80f, 80f});

            // 211,825
            // 207,939
            tablePair.addRow(new Float[] { 211.825f, 207.939f, 100f, 100f});

            // 207,939
            // 207,365
            tablePair.addRow(new Float[] { 207.939f, 207.365f, 80f, 80f});

            // 207,365
            // 207,300
            tablePair.addRow(new Float[] { 207.365f, 207.300f, 30f, 30f});

            // 207,300
            // 206,904
            tablePair.addRow(new Float[] { 207.300f, 206.904f, 45f, 45f});

            // 206,904
            // 205,300
            tablePair.addRow(new Float[] { 206.904f, 205.300f, 110f, 110f});

            // 205,300
            // 204,500
            tablePair.addRow(new Float[] { 205.300f, 204.500f, 30f, 30f});

            // 204,500
            // 199,000
            tablePair.addRow(new Float[] { 204.500f, 199.000f, 120f, 120f});

            // 199,000
            // 195,048
            tablePair.addRow(new Float[] { 199.000f, 195.048f, 110f, 110f});

            // 195,048
            // 192,053
            tablePair.addRow(new Float[] { 195.048f, 192.053f, 100f, 100f});

            // 192,053
            // 191,441
            tablePair.addRow(new Float[] { 192.053f, 191.441f, 80f, 80f});

            // 191,441
            // 172,925
            tablePair.addRow(new Float[] { 191.441f, 172.925f, 120f, 120f});

            // 172,925
            // 172,248
            tablePair.addRow(new Float[] { 172.925f, 172.248f, 80f, 80f});

            // 172,248
            // 161,154
            tablePair.addRow(new Float[] { 172.248f, 161.154f, 110f, 110f});

            // 161,154
            // 160,489
            tablePair.addRow(new Float[] { 161.154f, 160.489f, 80f, 80f});

            // 160,489
            // 158,01
            tablePair.addRow(new Float[] { 160.489f, 158.010f, 110f, 110f});

            // 158,010
            // 151,5
            tablePair.addRow(new Float[] { 158.010f, 151.5f, 120f, 120f});

            // 151,5
            // 150,806
            tablePair.addRow(new Float[] { 151.5f, 150.806f, 90f, 90f});

            // 150,806
            // 150,150
            tablePair.addRow(new Float[] { 150.806f, 150.150f, 80f, 80f});

            // 150,150
            // 149,248
            tablePair.addRow(new Float[] { 150.150f, 149.248f, 90f, 90f});

            // 149,248
            // 145,160
            tablePair.addRow(new Float[] { 149.248f, 145.160f, 120f, 120f});

            // 145,160
            // 144,552
            tablePair.addRow(new Float[] { 145.160f, 144.552f, 80f, 80f});

            // 144,552
            // 141,5
            tablePair.addRow(new Float[] { 144.552f, 141.5f, 100f, 100f});

            // 141,5
            // 139,508
            tablePair.addRow(new Float[] { 141.5f, 139.508f, 110f, 110f});

            // 139,508
            // 138,924
            tablePair.addRow(new Float[] { 139.508f, 138.924f, 80f, 80f});

            // 138,924
            // 131,027
            tablePair.addRow(new Float[] { 138.924f, 131.027f, 110f, 110f});

            // 131,027
            // 130,408
            tablePair.addRow(new Float[] { 131.027f, 130.408f, 80f, 80f});

            // 130,408
            // 121,076
            tablePair.addRow(new Float[] { 130.408f, 121.076f, 100f, 100f});

            // 121,076
            // 117,975
            tablePair.addRow(new Float[] { 121.076f, 117.975f, 120f, 120f});

            // 117,975
            // 117,236
            tablePair.addRow(new Float[] { 117.975f, 117.236f, 90f, 90f});

            // 117,236
            //  116,755
            tablePair.addRow(new Float[] { 117.236f, 116.755f, 80f, 80f});

            // 116,755
            //  116,080
            tablePair.addRow(new Float[] { 116.755f, 116.080f, 90f, 90f});

            // 116,080
            //  115,317
            tablePair.addRow(new Float[] { 116.080f, 115.317f, 110f, 110f});

            // 115,317
            //  105,440
            tablePair.addRow(new Float[] { 115.317f, 105.440f, 120f, 120f});

            // 105,440
            //  104,630
            tablePair.addRow(new Float[] { 105.440f, 104.630f, 80f, 80f});

            // 104,630
            //  103,510
            tablePair.addRow(new Float[] { 104.630f, 103.510f, 110f, 110f});

            // 103,510
            //  94,993
            tablePair.addRow(new Float[] { 103.510f, 94.993f, 120f, 120f});

            // 94,993
            //  94,181
            tablePair.addRow(new Float[] { 94.993f, 94.181f, 60f, 60f});

            // 94,181
            //  91,405
            tablePair.addRow(new Float[] { 94.181f, 91.405f, 100f, 100f});

            // 91,405
            //  89,050
            tablePair.addRow(new Float[] { 91.405f, 89.050f, 120f, 120f});

            // 89,050
            // 87,430
            tablePair.addRow(new Float[] { 89.050f, 87.430f, 100f, 100f});

            // 87,430
            // 86,780
            tablePair.addRow(new Float[] { 87.430f, 86.780f, 80f, 80f});

            // 86,780
            // 86,540
            tablePair.addRow(new Float[] { 86.780f, 86.540f, 90f, 90f});

            // 86,540
            // 86,160
            tablePair.addRow(new Float[] { 86.540f, 86.160f, 100f, 100f});

            // 86,160
            // 81,600
            tablePair.addRow(new Float[] { 86.160f, 81.600f, 120f, 120f});

            // 81,600
            // 80,860
            tablePair.addRow(new Float[] { 81.600f, 80.860f, 110f, 110f});

            // 80,860
            // 80,500
            tablePair.addRow(new Float[] { 80.860f, 80.500f, 100f, 100f});

            // 80,500
            // 78,838
            tablePair.addRow(new Float[] { 80.500f, 78.838f, 120f, 120f});

            // 78,838
            // 78,390
            tablePair.addRow(new Float[] { 78.838f, 78.390f, 110f, 110f});

            // 78,390
            // 77,925
            tablePair.addRow(new Float[] { 78.390f, 77.925f, 80f, 80f});

            // 77,925
            // 75,410
            tablePair.addRow(new Float[] { 77.925f, 75.410f, 100f, 100f});

            // 75,410
            // 71,535
            tablePair.addRow(new Float[] { 75.410f, 71.535f, 110f, 110f});

            // 71,535
            // 70,890
            tablePair.addRow(new Float[] { 71.535f, 70.890f, 80f, 80f});

            // 70,890
            // 68,00
            tablePair.addRow(new Float[] { 70.890f, 68.0f, 110f, 110f});

            // 68,0
            // 64,70
            tablePair.addRow(new Float[] { 68.0f, 64.70f, 100f, 100f});

            // 64,70
            // 64,350
            tablePair.addRow(new Float[] { 64.70f, 64.350f, 90f, 90f});

            // 64,350
            // 63,677
            tablePair.addRow(new Float[] { 64.350f, 63.677f, 80f, 80f});

            // 63,677
            // 61,84
            tablePair.addRow(new Float[] { 63.677f, 61.84f, 100f, 100f});

            // 61,84
            // 58,92
            tablePair.addRow(new Float[] { 61.84f, 58.92f, 110f, 110f});

            // 58,92
            // 55,346
            tablePair.addRow(new Float[] { 58.92f, 55.346f, 100f, 100f});

            // 55,346
            // 54,821
            tablePair.addRow(new Float[] { 55.346f, 54.821f, 80f, 80f});

            // 54,821
            // 51,885
            tablePair.addRow(new Float[] { 54.821f, 51.885f, 100f, 100f});

            // 51,885
            // 48,429
            tablePair.addRow(new Float[] { 51.885f, 48.429f, 90f, 90f});

            // 48,429
            // 47,967
            tablePair.addRow(new Float[] { 48.429f, 47.967f, 80f, 80f});

            // 47,967
            // 44,327
            tablePair.addRow(new Float[] { 47.967f, 44.327f, 90f, 90f});

            // 44,327
            // 44,257
            tablePair.addRow(new Float[] { 44.327f, 44.257f, 60f, 60f});

            // 44,257
            // 39,179
            tablePair.addRow(new Float[] { 44.257f, 39.179f, 90f, 90f});

            // 39,179
            // 38,075
            tablePair.addRow(new Float[] { 39.179f, 38.075f, 60f, 60f});

            // 38,075
            // 33,378
            tablePair.addRow(new Float[] { 38.075f, 33.378f, 90f, 90f});

            // 33,378
            // 32,610
            tablePair.addRow(new Float[] { 33.378f, 32.610f, 80f, 80f});

            // 32,610
            // 30,463
            tablePair.addRow(new Float[] { 32.610f, 30.463f, 90f, 90f});

            // 30,463
            // 30,391
            tablePair.addRow(new Float[] { 30.463f, 30.391f, 60f, 60f});

            // 30,391
            // 28,820
            tablePair.addRow(new Float[] { 30.391f, 28.820f, 120f, 120f});

            // 28,820
            // 28,410
            tablePair.addRow(new Float[] { 28.820f, 28.410f, 110f, 110f});

            // 28,410
            // 25,822
            tablePair.addRow(new Float[] { 28.410f, 25.822f, 120f, 120f});

            // 25,822
            // 25,100
            tablePair.addRow(new Float[] { 25.822f, 25.100f, 60f, 60f});

            // 25,100
            // 23,417
            tablePair.addRow(new Float[] { 25.100f, 23.417f, 120f, 120f});

            // 23,417
            // 20,320
            tablePair.addRow(new Float[] { 23.417f, 20.320f, 100f, 100f});

            // 20,320
            // 17,515
            tablePair.addRow(new Float[] { 20.320f, 17.515f, 90f, 90f});

            // 17,515
            // 17,343
            tablePair.addRow(new Float[] { 17.515f, 17.343f, 80f, 80f});
        }
        // The two branches differ in row count and break points, so code stepping through the rows
        // must not pair row i of one direction with row i of the other.
        return tablePair;

    }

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

        // ve9 to ve15 hold break points between 51.01 and 65.35 and are placed only in the pk1 and
        // pk2 positions. ve1 to ve8 hold values and are placed only in the ve1 and ve2 positions,
        // despite the shared ve prefix.
        ve15=65.35f;
        ve14=65.04f;
        ve13=63.52f;
        ve12=63.20f;
        ve11=61.07f;
        ve10=51.29f;
        ve9=51.01f;
        // In order, ve1 to ve8 are 90, 100, 120, 110, 160, 30, 80 and 130, so their numbering does
        // not follow their size. 85, 140 and 150 appear inline.
        ve8=130.0f;
        ve7=80.0f;
        ve6=30.0f;
        ve5=160.0f;
        ve4=110.0f;
        ve3=120.0f;
        ve2=100.0f;
        ve1=90.0f;


        // 1 gives 55 rising rows from 50.426 to 252.251, and any other value gives 56 falling
        // rows.
        MatrixCursor matrixCursor=new MatrixCursor(new String[]{"pk1","pk2","ve1","ve2"});
        if(v==1){
            // Increasing pk
            /*              pk1, pk2, ve1, ve2   */
            matrixCursor.addRow(new Float[]{50.426f, ve9, ve6, ve6});
            // 51.01 to 51.29 at 30, following 50.426 to 51.01, also at 30.
            matrixCursor.addRow(new Float[]{ve9, ve10, ve6, ve6});
            matrixCursor.addRow(new Float[]{ve10, 58.120f, ve3, ve3});
            // 58.12 to 61.07 at 100 rising. Falling goes from 61.07 to 58.39 at 100, then 58.39 to
            // 57 and 57 to 51.29, both at 120.
            matrixCursor.addRow(new Float[]{58.120f, ve11, ve2, ve2});
            matrixCursor.addRow(new Float[]{ve11, ve12, ve4, ve4});
            matrixCursor.addRow(new Float[]{ve12, ve13, ve1, ve1});
            matrixCursor.addRow(new Float[]{ve13, ve14, ve2, ve2});
            matrixCursor.addRow(new Float[]{ve14, ve15, ve1, ve1});
            matrixCursor.addRow(new Float[]{ve15, 66.66f, ve2, ve2});
            // 66.66 to 68.94 at 80 rising. Falling, 80 covers 69.51 to 67.37, and 67.37 to 66.66
            // is 90.
            matrixCursor.addRow(new Float[]{66.66f, 68.94f, ve7, ve7});
            matrixCursor.addRow(new Float[]{68.94f, 69.51f, ve1, ve1});
            matrixCursor.addRow(new Float[]{69.51f, 71.06f, ve2, ve2});
            matrixCursor.addRow(new Float[]{71.06f, 73.74f, ve3, ve3});
            matrixCursor.addRow(new Float[]{73.74f, 74.31f, ve2, ve2});
            matrixCursor.addRow(new Float[]{74.31f, 81.38f, ve4, ve4});
            matrixCursor.addRow(new Float[]{81.38f, 84.85f, ve1, ve1});
            // 84.85 to 85.39 at an inline 85, the same in both directions.
            matrixCursor.addRow(new Float[]{84.85f, 85.39f, 85.0f, 85.0f});
            matrixCursor.addRow(new Float[]{85.39f, 94.83f, ve1, ve1});
            matrixCursor.addRow(new Float[]{94.83f, 96.20f, ve3, ve3});
            // 96.2 to 97.96 and 97.96 to 101.84 are both at 160. The falling list has one 160 row
            // there and instead splits 111.8 to 103.09 at 109.097, also with 160 on both sides.
            matrixCursor.addRow(new Float[]{96.20f, 97.96f, ve5, ve5});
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
            // The three rows from 151.761 to 173.8 all carry 90.
            matrixCursor.addRow(new Float[]{151.761f, 152.243f, ve1, ve1});
            matrixCursor.addRow(new Float[]{152.243f, 157.617f, ve1, ve1});
            matrixCursor.addRow(new Float[]{157.617f, 173.800f, ve1, ve1});
            matrixCursor.addRow(new Float[]{173.800f, 183.610f, ve4, ve4});
            matrixCursor.addRow(new Float[]{183.610f, 184.655f, ve2, ve2});
            matrixCursor.addRow(new Float[]{184.655f, 186.830f, ve3, ve3});
            matrixCursor.addRow(new Float[]{186.830f, 188.420f, ve4, ve4});
            matrixCursor.addRow(new Float[]{188.420f, 199.040f, ve8, ve8});
            // 199.04 to 204.224 at 150, the highest value here, in both directions.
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
            // 251.984 to 252.251 at 100 continues the 100 of the row before.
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
            matrixCursor.addRow(new Float[]{71.060f, 69.510f, ve2, ve2});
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
        return matrixCursor;
    }

    /** Speed limits per stretch between two kilometre points; dir 1 ascending, otherwise descending. */
    MatrixCursor buildSpeedProfile2(int dir) {
        // The rising list has 79 rows from 8.43 to 171.522 and the falling list has 78. ve1 equals
        // ve2 in every row, and the two directions break at many slightly different pk values.
        MatrixCursor t = new MatrixCursor(new String[]{ "pk1", "pk2", "ve1", "ve2" });
        if (dir == 1) {
            // 8.43 to 9.008 at 60. Falling, 60 covers 9.17 to 8.43 and 10.52 to 9.17 is 80, so no
            // falling row matches 9.008 or 9.453.
            t.addRow(new Float[]{ 8.430f, 9.008f, 60.0f, 60.0f });
            t.addRow(new Float[]{ 9.008f, 9.453f, 80.0f, 80.0f });
            t.addRow(new Float[]{ 9.453f, 10.520f, 90.0f, 90.0f });
            t.addRow(new Float[]{ 10.520f, 27.640f, 110.0f, 110.0f });
            t.addRow(new Float[]{ 27.640f, 40.880f, 100.0f, 100.0f });
            t.addRow(new Float[]{ 40.880f, 42.150f, 90.0f, 90.0f });
            t.addRow(new Float[]{ 42.150f, 44.210f, 100.0f, 100.0f });
            t.addRow(new Float[]{ 44.210f, 45.270f, 90.0f, 90.0f });
            t.addRow(new Float[]{ 45.270f, 46.190f, 80.0f, 80.0f });
            t.addRow(new Float[]{ 46.190f, 46.640f, 70.0f, 70.0f });
            t.addRow(new Float[]{ 46.640f, 47.600f, 80.0f, 80.0f });
            t.addRow(new Float[]{ 47.600f, 49.510f, 90.0f, 90.0f });
            t.addRow(new Float[]{ 49.510f, 51.150f, 80.0f, 80.0f });
            t.addRow(new Float[]{ 51.150f, 55.120f, 90.0f, 90.0f });
            t.addRow(new Float[]{ 55.120f, 55.600f, 60.0f, 60.0f });
            t.addRow(new Float[]{ 55.600f, 57.850f, 90.0f, 90.0f });
            t.addRow(new Float[]{ 57.850f, 58.750f, 60.0f, 60.0f });
            t.addRow(new Float[]{ 58.750f, 59.100f, 70.0f, 70.0f });
            t.addRow(new Float[]{ 59.100f, 60.300f, 80.0f, 80.0f });
            t.addRow(new Float[]{ 60.300f, 61.090f, 90.0f, 90.0f });
            t.addRow(new Float[]{ 61.090f, 63.090f, 100.0f, 100.0f });
            // 63.09 to 63.21 at 30, 0.12 long. The falling list has 63.45 to 63.19 at 70 instead.
            t.addRow(new Float[]{ 63.090f, 63.210f, 30.0f, 30.0f });
            t.addRow(new Float[]{ 63.210f, 64.650f, 100.0f, 100.0f });
            t.addRow(new Float[]{ 64.650f, 65.550f, 80.0f, 80.0f });
            t.addRow(new Float[]{ 65.550f, 69.000f, 90.0f, 90.0f });
            t.addRow(new Float[]{ 69.000f, 70.500f, 80.0f, 80.0f });
            // 70.5 to 70.97 at 30. Falling splits 71.54 to 70.5 into 80, 10 and 30, at 71.0 and
            // 70.95.
            t.addRow(new Float[]{ 70.500f, 70.970f, 30.0f, 30.0f });
            t.addRow(new Float[]{ 70.970f, 71.540f, 80.0f, 80.0f });
            t.addRow(new Float[]{ 71.540f, 71.560f, 30.0f, 30.0f });
            t.addRow(new Float[]{ 71.560f, 72.020f, 80.0f, 80.0f });
            t.addRow(new Float[]{ 72.020f, 72.750f, 70.0f, 70.0f });
            t.addRow(new Float[]{ 72.750f, 80.300f, 80.0f, 80.0f });
            t.addRow(new Float[]{ 80.300f, 80.350f, 30.0f, 30.0f });
            t.addRow(new Float[]{ 80.350f, 81.250f, 80.0f, 80.0f });
            t.addRow(new Float[]{ 81.250f, 81.470f, 50.0f, 50.0f });
            t.addRow(new Float[]{ 81.470f, 82.920f, 70.0f, 70.0f });
            t.addRow(new Float[]{ 82.920f, 83.700f, 80.0f, 80.0f });
            t.addRow(new Float[]{ 83.700f, 84.500f, 70.0f, 70.0f });
            t.addRow(new Float[]{ 84.500f, 94.614f, 80.0f, 80.0f });
            // 84.5 to 94.614 and 94.614 to 102.581 are both at 80, with the same split at 94.614
            // in both directions.
            t.addRow(new Float[]{ 94.614f, 102.581f, 80.0f, 80.0f });
            // 102.581 to 104.45 at 30, 1.869 long. Falling, 30 runs from 104.57 to 102.97.
            t.addRow(new Float[]{ 102.581f, 104.450f, 30.0f, 30.0f });
            t.addRow(new Float[]{ 104.450f, 109.300f, 80.0f, 80.0f });
            t.addRow(new Float[]{ 109.300f, 109.600f, 30.0f, 30.0f });
            t.addRow(new Float[]{ 109.600f, 112.260f, 80.0f, 80.0f });
            t.addRow(new Float[]{ 112.260f, 112.510f, 70.0f, 70.0f });
            t.addRow(new Float[]{ 112.510f, 114.600f, 80.0f, 80.0f });
            t.addRow(new Float[]{ 114.600f, 114.700f, 30.0f, 30.0f });
            t.addRow(new Float[]{ 114.700f, 119.600f, 80.0f, 80.0f });
            t.addRow(new Float[]{ 119.600f, 119.700f, 30.0f, 30.0f });
            t.addRow(new Float[]{ 119.700f, 121.800f, 80.0f, 80.0f });
            // 121.8 to 121.85, 0.05 long at 10, the same in both directions.
            t.addRow(new Float[]{ 121.800f, 121.850f, 10.0f, 10.0f });
            t.addRow(new Float[]{ 121.850f, 122.200f, 80.0f, 80.0f });
            t.addRow(new Float[]{ 122.200f, 122.800f, 60.0f, 60.0f });
            t.addRow(new Float[]{ 122.800f, 126.300f, 80.0f, 80.0f });
            t.addRow(new Float[]{ 126.300f, 126.400f, 30.0f, 30.0f });
            t.addRow(new Float[]{ 126.400f, 127.720f, 60.0f, 60.0f });
            t.addRow(new Float[]{ 127.720f, 138.180f, 80.0f, 80.0f });
            t.addRow(new Float[]{ 138.180f, 139.580f, 60.0f, 60.0f });
            t.addRow(new Float[]{ 139.580f, 140.370f, 30.0f, 30.0f });
            t.addRow(new Float[]{ 140.370f, 143.400f, 50.0f, 50.0f });
            t.addRow(new Float[]{ 143.400f, 143.500f, 30.0f, 30.0f });
            t.addRow(new Float[]{ 143.500f, 148.370f, 50.0f, 50.0f });
            t.addRow(new Float[]{ 148.370f, 148.600f, 30.0f, 30.0f });
            t.addRow(new Float[]{ 148.600f, 149.450f, 50.0f, 50.0f });
            // 149.45 to 149.48 at 20, 0.03 long, in both directions.
            t.addRow(new Float[]{ 149.450f, 149.480f, 20.0f, 20.0f });
            t.addRow(new Float[]{ 149.480f, 152.200f, 50.0f, 50.0f });
            t.addRow(new Float[]{ 152.200f, 157.840f, 80.0f, 80.0f });
            t.addRow(new Float[]{ 157.840f, 157.910f, 30.0f, 30.0f });
            t.addRow(new Float[]{ 157.910f, 162.050f, 80.0f, 80.0f });
            t.addRow(new Float[]{ 162.050f, 163.020f, 70.0f, 70.0f });
            // 163.02 to 163.07 at 10 rising. Falling puts it at 163.1 to 163.05.
            t.addRow(new Float[]{ 163.020f, 163.070f, 10.0f, 10.0f });
            t.addRow(new Float[]{ 163.070f, 164.910f, 80.0f, 80.0f });
            t.addRow(new Float[]{ 164.910f, 164.930f, 30.0f, 30.0f });
            t.addRow(new Float[]{ 164.930f, 165.200f, 60.0f, 60.0f });
            t.addRow(new Float[]{ 165.200f, 167.340f, 80.0f, 80.0f });
            t.addRow(new Float[]{ 167.340f, 167.440f, 60.0f, 60.0f });
            t.addRow(new Float[]{ 167.440f, 170.610f, 80.0f, 80.0f });
            t.addRow(new Float[]{ 170.610f, 170.710f, 60.0f, 60.0f });
            // The last rising stretch, 170.71 to 171.522 at 40.
            t.addRow(new Float[]{ 170.710f, 171.522f, 40.0f, 40.0f });
        } else {
            t.addRow(new Float[]{ 171.522f, 170.710f, 40.0f, 40.0f });
            t.addRow(new Float[]{ 170.710f, 170.610f, 60.0f, 60.0f });
            t.addRow(new Float[]{ 170.610f, 167.440f, 80.0f, 80.0f });
            t.addRow(new Float[]{ 167.440f, 167.340f, 60.0f, 60.0f });
            t.addRow(new Float[]{ 167.340f, 165.200f, 80.0f, 80.0f });
            t.addRow(new Float[]{ 165.200f, 164.930f, 60.0f, 60.0f });
            t.addRow(new Float[]{ 164.930f, 164.910f, 30.0f, 30.0f });
            t.addRow(new Float[]{ 164.910f, 163.100f, 80.0f, 80.0f });
            t.addRow(new Float[]{ 163.100f, 163.050f, 10.0f, 10.0f });
            t.addRow(new Float[]{ 163.050f, 162.050f, 70.0f, 70.0f });
            t.addRow(new Float[]{ 162.050f, 157.910f, 80.0f, 80.0f });
            t.addRow(new Float[]{ 157.910f, 157.840f, 30.0f, 30.0f });
            t.addRow(new Float[]{ 157.840f, 152.200f, 80.0f, 80.0f });
            t.addRow(new Float[]{ 152.200f, 149.480f, 50.0f, 50.0f });
            t.addRow(new Float[]{ 149.480f, 149.450f, 20.0f, 20.0f });
            t.addRow(new Float[]{ 149.450f, 148.600f, 50.0f, 50.0f });
            t.addRow(new Float[]{ 148.600f, 148.370f, 30.0f, 30.0f });
            t.addRow(new Float[]{ 148.370f, 143.500f, 50.0f, 50.0f });
            t.addRow(new Float[]{ 143.500f, 143.400f, 30.0f, 30.0f });
            t.addRow(new Float[]{ 143.400f, 140.370f, 50.0f, 50.0f });
            t.addRow(new Float[]{ 140.370f, 139.580f, 30.0f, 30.0f });
            t.addRow(new Float[]{ 139.580f, 138.530f, 60.0f, 60.0f });
            // A falling-only 35 stretch, 138.53 to 138.39.
            t.addRow(new Float[]{ 138.530f, 138.390f, 35.0f, 35.0f });
            t.addRow(new Float[]{ 138.390f, 128.190f, 80.0f, 80.0f });
            t.addRow(new Float[]{ 128.190f, 126.400f, 60.0f, 60.0f });
            t.addRow(new Float[]{ 126.400f, 126.300f, 30.0f, 30.0f });
            t.addRow(new Float[]{ 126.300f, 122.800f, 80.0f, 80.0f });
            t.addRow(new Float[]{ 122.800f, 122.200f, 60.0f, 60.0f });
            t.addRow(new Float[]{ 122.200f, 121.850f, 80.0f, 80.0f });
            t.addRow(new Float[]{ 121.850f, 121.800f, 10.0f, 10.0f });
            t.addRow(new Float[]{ 121.800f, 119.700f, 80.0f, 80.0f });
            t.addRow(new Float[]{ 119.700f, 119.600f, 30.0f, 30.0f });
            t.addRow(new Float[]{ 119.600f, 114.700f, 80.0f, 80.0f });
            t.addRow(new Float[]{ 114.700f, 114.600f, 30.0f, 30.0f });
            t.addRow(new Float[]{ 114.600f, 109.600f, 80.0f, 80.0f });
            t.addRow(new Float[]{ 109.600f, 109.300f, 30.0f, 30.0f });
            t.addRow(new Float[]{ 109.300f, 104.570f, 80.0f, 80.0f });
            t.addRow(new Float[]{ 104.570f, 102.970f, 30.0f, 30.0f });
            t.addRow(new Float[]{ 102.970f, 94.614f, 80.0f, 80.0f });
            t.addRow(new Float[]{ 94.614f, 84.500f, 80.0f, 80.0f });
            t.addRow(new Float[]{ 84.500f, 83.700f, 70.0f, 70.0f });
            t.addRow(new Float[]{ 83.700f, 82.920f, 80.0f, 80.0f });
            t.addRow(new Float[]{ 82.920f, 81.570f, 70.0f, 70.0f });
            t.addRow(new Float[]{ 81.570f, 81.450f, 30.0f, 30.0f });
            t.addRow(new Float[]{ 81.450f, 81.250f, 70.0f, 70.0f });
            t.addRow(new Float[]{ 81.250f, 80.350f, 80.0f, 80.0f });
            t.addRow(new Float[]{ 80.350f, 80.300f, 30.0f, 30.0f });
            t.addRow(new Float[]{ 80.300f, 72.750f, 80.0f, 80.0f });
            t.addRow(new Float[]{ 72.750f, 72.020f, 70.0f, 70.0f });
            t.addRow(new Float[]{ 72.020f, 71.560f, 80.0f, 80.0f });
            t.addRow(new Float[]{ 71.560f, 71.540f, 30.0f, 30.0f });
            t.addRow(new Float[]{ 71.540f, 71.000f, 80.0f, 80.0f });
            // A falling-only 10 stretch, 0.05 long.
            t.addRow(new Float[]{ 71.000f, 70.950f, 10.0f, 10.0f });
            t.addRow(new Float[]{ 70.950f, 70.500f, 30.0f, 30.0f });
            t.addRow(new Float[]{ 70.500f, 69.000f, 80.0f, 80.0f });
            t.addRow(new Float[]{ 69.000f, 65.540f, 90.0f, 90.0f });
            t.addRow(new Float[]{ 65.540f, 64.650f, 80.0f, 80.0f });
            t.addRow(new Float[]{ 64.650f, 63.450f, 100.0f, 100.0f });
            t.addRow(new Float[]{ 63.450f, 63.190f, 70.0f, 70.0f });
            t.addRow(new Float[]{ 63.190f, 61.090f, 100.0f, 100.0f });
            t.addRow(new Float[]{ 61.090f, 60.300f, 90.0f, 90.0f });
            t.addRow(new Float[]{ 60.300f, 58.750f, 80.0f, 80.0f });
            t.addRow(new Float[]{ 58.750f, 57.850f, 60.0f, 60.0f });
            t.addRow(new Float[]{ 57.850f, 55.600f, 90.0f, 90.0f });
            t.addRow(new Float[]{ 55.600f, 55.200f, 60.0f, 60.0f });
            t.addRow(new Float[]{ 55.200f, 51.150f, 90.0f, 90.0f });
            t.addRow(new Float[]{ 51.150f, 50.600f, 80.0f, 80.0f });
            t.addRow(new Float[]{ 50.600f, 47.600f, 90.0f, 90.0f });
            t.addRow(new Float[]{ 47.600f, 46.620f, 80.0f, 80.0f });
            t.addRow(new Float[]{ 46.620f, 46.190f, 70.0f, 70.0f });
            t.addRow(new Float[]{ 46.190f, 45.270f, 80.0f, 80.0f });
            t.addRow(new Float[]{ 45.270f, 44.200f, 90.0f, 90.0f });
            t.addRow(new Float[]{ 44.200f, 42.140f, 100.0f, 100.0f });
            t.addRow(new Float[]{ 42.140f, 40.870f, 90.0f, 90.0f });
            t.addRow(new Float[]{ 40.870f, 27.640f, 100.0f, 100.0f });
            t.addRow(new Float[]{ 27.640f, 10.520f, 110.0f, 110.0f });
            t.addRow(new Float[]{ 10.520f, 9.170f, 80.0f, 80.0f });
            t.addRow(new Float[]{ 9.170f, 8.430f, 60.0f, 60.0f });
        }
        return t;
    }

    /** Single stretch from 0 to 0.975 at 10; dir 1 ascending, otherwise descending. */
    MatrixCursor buildZeroOffsetTable(int dir) {
        // Both directions hold one row with the same value. Only the order of pk1 and pk2 changes,
        // so pk1 is greater than pk2 for any dir other than 1.
        MatrixCursor t = new MatrixCursor(new String[]{ "pk1", "pk2", "ve1", "ve2" });
        if (dir == 1) {
            t.addRow(new Float[]{ 0.0f, 0.975f, 10.0f, 10.0f });
        } else {
            t.addRow(new Float[]{ 0.975f, 0.0f, 10.0f, 10.0f });
        }
        return t;
    }

    /** Single stretch from 4.05 to 6.275 at 90; dir 1 ascending, otherwise descending. */
    MatrixCursor buildAltOffsetTable(int dir) {
        // One row, 2.225 long, at 90. As with the zero-offset table, only the order of the two pk
        // values changes with dir.
        MatrixCursor t = new MatrixCursor(new String[]{ "pk1", "pk2", "ve1", "ve2" });
        if (dir == 1) {
            t.addRow(new Float[]{ 4.05f, 6.275f, 90.0f, 90.0f });
        } else {
            t.addRow(new Float[]{ 6.275f, 4.05f, 90.0f, 90.0f });
        }
        return t;
    }

    /** Two stretches between 0 and 4.0; dir 1 ascending, otherwise descending. */
    MatrixCursor buildSwitchTable(int dir) {
        // Two rows each way over 0 to 4.0, split at 0.98, and the falling list mirrors the rising
        // one. The same 30-then-80 pattern from 0 to 0.98 opens buildProfileCursor's rising list,
        // though there 80 stops at 2.48.
        MatrixCursor t = new MatrixCursor(new String[]{ "pk1", "pk2", "ve1", "ve2" });
        if (dir == 1) {
            t.addRow(new Float[]{ 0.0f, 0.98f, 30.0f, 30.0f });
            t.addRow(new Float[]{ 0.98f, 4.0f, 80.0f, 80.0f });
        } else {
            t.addRow(new Float[]{ 4.0f, 0.98f, 80.0f, 80.0f });
            t.addRow(new Float[]{ 0.98f, 0.0f, 30.0f, 30.0f });
        }
        return t;
    }

    // The tables of lines 3, 30, 31 and 32 are TabelasDeVelocidade's (same columns and directions).
    MatrixCursor buildRouteCursor(int direction) { return new TabelasDeVelocidade().criaTabelaKm25a55(direction); }
    /**
     * Creates a new TabelasDeVelocidade on each call and returns whatever its criaTabelaKm2a21
     * gives for direction, unchanged.
     */
    MatrixCursor buildCurveTableB(int direction) { return new TabelasDeVelocidade().criaTabelaKm2a21(direction); }
    /**
     * Same delegation, through a fresh TabelasDeVelocidade, to criaTabelaKm0a4.
     */
    MatrixCursor buildCurveTableC(int direction) { return new TabelasDeVelocidade().criaTabelaKm0a4(direction); }
    /**
     * Same delegation, through a fresh TabelasDeVelocidade, to criaTabelaKm15a301.
     */
    MatrixCursor buildCurveTableD(int direction) { return new TabelasDeVelocidade().criaTabelaKm15a301(direction); }

    // The table of each line, in the numbering of lineNames() (Tvm)
    MatrixCursor line1(int direction) { return buildProfileCursor(direction); }
    /**
     * Each lineN passes direction through unchanged, so for the builders written here 1 still
     * selects the rising list and any other value the falling one. line2 uses buildSeriesTableB,
     * while line19 and line20 use the A and C series tables, so the letters in builder names do
     * not follow the line numbers.
     */
    MatrixCursor line2(int direction) { return buildSeriesTableB(direction); }
    /**
     * line3 reaches TabelasDeVelocidade through buildRouteCursor, so its rows come from that
     * class.
     */
    MatrixCursor line3(int direction) { return buildRouteCursor(direction); }
    /**
     * line4 to line8 use buildSpeedTableD to H in order. buildSpeedTableA to C sit at line33 to
     * line35.
     */
    MatrixCursor line4(int direction) { return buildSpeedTableD(direction); }
    MatrixCursor line5(int direction) { return buildSpeedTableE(direction); }
    MatrixCursor line6(int direction) { return buildSpeedTableF(direction); }
    MatrixCursor line7(int direction) { return buildSpeedTableG(direction); }
    MatrixCursor line8(int direction) { return buildSpeedTableH(direction); }
    /**
     * line9 is buildTable, the table with 0 in both value columns from 154.5 to 205.805.
     */
    MatrixCursor line9(int direction) { return buildTable(direction); }
    /**
     * line10 to line13 use the A2 to D2 builders in order.
     */
    MatrixCursor line10(int direction) { return buildSpeedTableA2(direction); }
    MatrixCursor line11(int direction) { return buildSpeedTableB2(direction); }
    MatrixCursor line12(int direction) { return buildSpeedTableC2(direction); }
    MatrixCursor line13(int direction) { return buildSpeedTableD2(direction); }
    /**
     * line14 to line18 use the buildSegmentsKm builders in the order they are declared.
     */
    MatrixCursor line14(int direction) { return buildSegmentsKm0To27(direction); }
    MatrixCursor line15(int direction) { return buildSegmentsKm90To117(direction); }
    MatrixCursor line16(int direction) { return buildSegmentsKm207To221(direction); }
    MatrixCursor line17(int direction) { return buildSegmentsKm0To25(direction); }
    MatrixCursor line18(int direction) { return buildSegmentsKm134To275(direction); }
    MatrixCursor line19(int direction) { return buildSeriesTableA(direction); }
    MatrixCursor line20(int direction) { return buildSeriesTableC(direction); }
    /**
     * line21 and line22 return buildSpeedProfile and buildShortSpeedProfile. line22's range,
     * 106.302 to 134.919, meets line18's start at 134.919.
     */
    MatrixCursor line21(int direction) { return buildSpeedProfile(direction); }
    MatrixCursor line22(int direction) { return buildShortSpeedProfile(direction); }
    MatrixCursor line23(int direction) { return buildCurveCursor(direction); }
    MatrixCursor line24(int direction) { return buildPairTable(direction); }
    MatrixCursor line25(int direction) { return buildCursor(direction); }
    /**
     * line26 is buildSpeedProfile2, a different table from line21's buildSpeedProfile.
     */
    MatrixCursor line26(int direction) { return buildSpeedProfile2(direction); }
    /**
     * line27 to line29 each return a table of one or two rows.
     */
    MatrixCursor line27(int direction) { return buildZeroOffsetTable(direction); }
    MatrixCursor line28(int direction) { return buildAltOffsetTable(direction); }
    MatrixCursor line29(int direction) { return buildSwitchTable(direction); }
    /**
     * line30 to line32 go through buildCurveTableB to D, which do not call buildCurveCursor
     * despite their names. buildCurveCursor is reached through line23.
     */
    MatrixCursor line30(int direction) { return buildCurveTableB(direction); }
    MatrixCursor line31(int direction) { return buildCurveTableC(direction); }
    MatrixCursor line32(int direction) { return buildCurveTableD(direction); }
    /**
     * line33 to line35 close the list with buildSpeedTableA to C, whose ranges start at 0, 0 and
     * 58.741.
     */
    MatrixCursor line33(int direction) { return buildSpeedTableA(direction); }
    MatrixCursor line34(int direction) { return buildSpeedTableB(direction); }
    MatrixCursor line35(int direction) { return buildSpeedTableC(direction); }
}
