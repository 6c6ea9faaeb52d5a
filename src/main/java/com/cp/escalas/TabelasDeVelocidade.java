/*
 * Builds fixed tables of speed values by kilometre stretch for four sections of line, each
 * returned as an Android MatrixCursor with the columns pk1, pk2, ve1 and ve2 holding boxed Float
 * values. Each factory method creates a new cursor on every call, so the caller owns it and no
 * state is shared between calls or instances. The int argument picks one of two hard-coded row
 * lists: 1 gives rows in increasing km order, any other value gives rows running from the high km
 * end down. The two directions are written out separately rather than built by reversing one list,
 * so their breakpoints and speeds differ in places. A new MatrixCursor sits before its first row,
 * so callers must move it (for example with moveToFirst or moveToNext) before reading a value.
 */
package com.cp.escalas;

import android.database.MatrixCursor;

/**
 * Holds no fields and only package-private instance methods that read nothing but their argument,
 * so any instance returns identical tables and the class could be created anywhere it is needed.
 */
public class TabelasDeVelocidade {

    /*==============================================================================================================================================================
    ***   MATRIZES COM OS PONTOS DA CURVA (abaixo)                                                                                                              *****
     *                                                                                                                                                        ****
     **************************************************************************************************************************************************************
    */

    //Cada linha: km inicial, km final, velocidade inicial, velocidade final da curva
    //idCape == 1 devolve o sentido crescente; qualquer outro valor devolve o sentido contrário
    MatrixCursor criaTabelaKm25a55(int idCape) {
        // Breakpoints used more than once are kept in boxed Float locals so both direction lists
        // reuse the same value; a (float) cast of a decimal such as 48.3 is only the nearest
        // float, so km comparisons on these values are approximate, not exact decimal matches.
        Float Km48300 = (float) 48.3;
        Float Km46745 = (float) 46.745;
        Float Km39720 = (float) 39.72;
        Float Km38155 = (float) 38.155;
        Float Km37570 = (float) 37.57;
        Float Km35570 = (float) 35.57;
        Float Km34410 = (float) 34.41;
        Float Km31390 = (float) 31.39;
        Float Vv90 = (float) 90.0;
        Float Km29860 = (float) 29.86;
        Float Vv30 = (float) 30.0;
        Float Vv100 = (float) 100.0;
        Float Vv70 = (float) 70.0;
        Float Vv60 = (float) 60.0;
        Float Vv80 = (float) 80.0;
        // The four column names fix the row width: every addRow below passes exactly four Floats,
        // and MatrixCursor.addRow throws IllegalArgumentException if the array length differs from
        // the number of columns.
        MatrixCursor matrizDePontos = new MatrixCursor(new String[]{"pk1", "pk2", "ve1", "ve2"});
        // Only the exact value 1 selects the increasing list; 0, 2, negative values or any other
        // int all fall through to the decreasing list, so an unknown direction code silently gets
        // the reverse table rather than an error.
        if (idCape == 1) {
            // In this table ve1 and ve2 are equal in every row, so each stretch carries a single
            // speed. Each row's pk2 equals the next row's pk1, so the list covers 25.068 to 55.693
            // with no gaps, and a km exactly on a shared boundary such as 25.6 falls on the end of
            // one row and the start of the next.
            matrizDePontos.addRow(new Float[]{Float.valueOf(25.068F), Float.valueOf(25.6F), Vv30, Vv30});
            matrizDePontos.addRow(new Float[]{Float.valueOf(25.6F), Km29860, Vv90, Vv90});
            matrizDePontos.addRow(new Float[]{Km29860, Km31390, Vv60, Vv60});
            matrizDePontos.addRow(new Float[]{Km31390, Km34410, Vv80, Vv80});
            matrizDePontos.addRow(new Float[]{Km34410, Km35570, Vv70, Vv70});
            matrizDePontos.addRow(new Float[]{Km35570, Km37570, Vv80, Vv80});
            matrizDePontos.addRow(new Float[]{Km37570, Km38155, Vv70, Vv70});
            matrizDePontos.addRow(new Float[]{Km38155, Km39720, Vv100, Vv100});
            matrizDePontos.addRow(new Float[]{Km39720, Km46745, Vv80, Vv80});
            matrizDePontos.addRow(new Float[]{Km46745, Km48300, Vv60, Vv60});
            // 48.3 to 50.775 is the longest 100 stretch in the increasing list; the decreasing
            // list holds the same stretch at 100 from 50.775 down to 48.3.
            matrizDePontos.addRow(new Float[]{Km48300, Float.valueOf(50.775F), Vv100, Vv100});
            matrizDePontos.addRow(new Float[]{Float.valueOf(50.775F), Float.valueOf(51.24F), Vv80, Vv80});
            matrizDePontos.addRow(new Float[]{Float.valueOf(51.24F), Float.valueOf(52.53F), Vv100, Vv100});
            matrizDePontos.addRow(new Float[]{Float.valueOf(52.53F), Float.valueOf(53.085F), Vv70, Vv70});
            matrizDePontos.addRow(new Float[]{Float.valueOf(53.085F), Float.valueOf(54.915F), Vv60, Vv60});
            // The last increasing row ends at 55.693, which is also the value the decreasing list
            // starts from, so both lists span the same overall range 25.068 to 55.693.
            matrizDePontos.addRow(new Float[]{Float.valueOf(54.915F), Float.valueOf(55.693F), Vv30, Vv30});
            // Returning here is what keeps the two lists apart; without it the decreasing rows
            // would be appended after the increasing ones and a single cursor would hold both
            // directions.
            return matrizDePontos;
        }
        // Rows here run from high km to low km, so pk1 is larger than pk2 in every row; code that
        // reads these rows must not assume pk1 < pk2.
        matrizDePontos.addRow(new Float[]{Float.valueOf(55.693F), Float.valueOf(54.915F), Vv30, Vv30});
        matrizDePontos.addRow(new Float[]{Float.valueOf(54.915F), Float.valueOf(53.085F), Vv60, Vv60});
        matrizDePontos.addRow(new Float[]{Float.valueOf(53.085F), Float.valueOf(52.53F), Vv70, Vv70});
        matrizDePontos.addRow(new Float[]{Float.valueOf(52.53F), Float.valueOf(51.24F), Vv100, Vv100});
        matrizDePontos.addRow(new Float[]{Float.valueOf(51.24F), Float.valueOf(50.775F), Vv80, Vv80});
        matrizDePontos.addRow(new Float[]{Float.valueOf(50.775F), Km48300, Vv100, Vv100});
        matrizDePontos.addRow(new Float[]{Km48300, Km46745, Vv60, Vv60});
        matrizDePontos.addRow(new Float[]{Km46745, Km39720, Vv80, Vv80});
        matrizDePontos.addRow(new Float[]{Km39720, Km38155, Vv100, Vv100});
        matrizDePontos.addRow(new Float[]{Km38155, Km37570, Vv70, Vv70});
        matrizDePontos.addRow(new Float[]{Km37570, Km35570, Vv80, Vv80});
        matrizDePontos.addRow(new Float[]{Km35570, Km34410, Vv70, Vv70});
        matrizDePontos.addRow(new Float[]{Km34410, Km31390, Vv80, Vv80});
        matrizDePontos.addRow(new Float[]{Km31390, Km29860, Vv60, Vv60});
        // The low end is split differently from the increasing list: going up, 25.068 to 25.6 is
        // 30 and 25.6 to 29.86 is 90, while going down 29.86 to 25.83 is 90, 25.83 to 25.35 is 60
        // and 25.35 to 25.068 is 30.
        matrizDePontos.addRow(new Float[]{Km29860, Float.valueOf(25.83F), Vv90, Vv90});
        // This 60 stretch has no match in the increasing list, which is why this list has 17 rows
        // against 16 for the increasing one.
        matrizDePontos.addRow(new Float[]{Float.valueOf(25.83F), Float.valueOf(25.35F), Vv60, Vv60});
        matrizDePontos.addRow(new Float[]{Float.valueOf(25.35F), Float.valueOf(25.068F), Vv30, Vv30});
        // A fresh cursor is returned each time, so the caller is the one who must close it when
        // done.
        return matrizDePontos;
    }

    /**
     * Same layout and direction rule as the table above: four Float columns, 1 for increasing km
     * and any other value for the reverse list, which is again written out by hand.
     */
    MatrixCursor criaTabelaKm2a21(int idCape) {
        Float Km2885 = (float) 2.885;
        Float Km13053 = (float) 13.053;
        Float Km20450 = (float) 20.45;
        Float Km20984 = (float) 20.984;
        Float Km19570 = (float) 19.57;
        Float Km6326 = (float) 6.326;
        Float Km2700 = (float) 2.7;
        Float Km2298 = (float) 2.298;
        Float Vv30 = (float) 30.0;
        Float Km10034 = (float) 10.034;
        Float Vv45 = (float) 45.0;
        Float Vv70 = (float) 70.0;
        // ve1 and ve2 are equal in every row of this table too, so only one speed applies per
        // stretch.
        MatrixCursor matrizDePontos = new MatrixCursor(new String[]{"pk1", "pk2", "ve1", "ve2"});
        // Going up, the rows chain through 2.298, 2.7, 6.326, 10.034, 19.57 and 20.984 with no
        // gaps; three consecutive stretches carry 70, so the breaks at 6.326 and 10.034 do not
        // change the speed.
        if (idCape == 1) {
            matrizDePontos.addRow(new Float[]{Km2298, Km2700, Vv45, Vv45});
            matrizDePontos.addRow(new Float[]{Km2700, Km6326, Vv70, Vv70});
            matrizDePontos.addRow(new Float[]{Km6326, Km10034, Vv70, Vv70});
            matrizDePontos.addRow(new Float[]{Km10034, Km19570, Vv70, Vv70});
            matrizDePontos.addRow(new Float[]{Km19570, Km20984, Vv30, Vv30});
            return matrizDePontos;
        }
        // The decreasing list uses different breakpoints: the 30 stretch starts at 20.45 going
        // down but at 19.57 going up, and the 45 stretch starts at 2.885 going down but ends at
        // 2.7 going up. For example km 20.0 lies in the 30 stretch going up (19.57 to 20.984) but
        // in the 70 stretch going down (20.45 to 13.053).
        matrizDePontos.addRow(new Float[]{Km20984, Km20450, Vv30, Vv30});
        matrizDePontos.addRow(new Float[]{Km20450, Km13053, Vv70, Vv70});
        matrizDePontos.addRow(new Float[]{Km13053, Km10034, Vv70, Vv70});
        // 10.034 is the only breakpoint apart from the end points 2.298 and 20.984 that both
        // directions share in this table.
        matrizDePontos.addRow(new Float[]{Km10034, Km2885, Vv70, Vv70});
        matrizDePontos.addRow(new Float[]{Km2885, Km2298, Vv45, Vv45});
        return matrizDePontos;
    }

    /**
     * The smallest table: two rows per direction over 0.0 to 3.812, and here the decreasing list
     * is an exact mirror of the increasing one, swapping pk1 and pk2 and reversing row order.
     */
    MatrixCursor criaTabelaKm0a4(int idCape) {
        Float Km3812 = (float) 3.812;
        Float Km0 = (float) 0.0;
        Float Vv50 = (float) 50.0;
        Float Vv30 = (float) 30.0;
        Float Km0713 = (float) 0.713;
        // With idCape == 1 a reader at row 0 sees pk1 = 0.0, pk2 = 0.713, speed 30; with any other
        // value row 0 is pk1 = 3.812, pk2 = 0.713, speed 50.
        MatrixCursor matrizDePontos = new MatrixCursor(new String[]{"pk1", "pk2", "ve1", "ve2"});
        // Both lists share the breakpoint 0.713 and the same speeds, 30 below it and 50 above it,
        // so a km reading gives the same speed in either direction except exactly at 0.713, where
        // two rows meet.
        if (idCape == 1) {
            matrizDePontos.addRow(new Float[]{Km0, Km0713, Vv30, Vv30});
            matrizDePontos.addRow(new Float[]{Km0713, Km3812, Vv50, Vv50});
            return matrizDePontos;
        }
        // Row order is reversed relative to the increasing list, so iterating from the first row
        // walks from 3.812 toward 0.0.
        matrizDePontos.addRow(new Float[]{Km3812, Km0713, Vv50, Vv50});
        matrizDePontos.addRow(new Float[]{Km0713, Km0, Vv30, Vv30});
        return matrizDePontos;
    }

    /**
     * The largest table, covering 15.439 to 301.889 with the same four columns and direction rule.
     * Unlike the tables above, ve1 and ve2 often differ here, and in every row of both lists ve2
     * is greater than or equal to ve1, for example 170 and 200, or 75 and 100.
     */
    MatrixCursor criaTabelaKm15a301(int idCape) {
        Float Km27590 = (float) 27.59;
        Float Km24120 = (float) 24.12;
        Float Km16710 = (float) 16.71;
        Float Vv60 = (float) 60.0;
        // Speeds above 150 appear only in this table; most speeds repeated across rows get a named
        // local, while one-off values such as 45, 70, 150, 160, 180 and 190 are written inline
        // with Float.valueOf.
        Float Vv170 = (float) 170.0;
        Float Vv220 = (float) 220.0;
        Float Vv200 = (float) 200.0;
        Float Vv75 = (float) 75.0;
        Float Vv130 = (float) 130.0;
        Float Vv140 = (float) 140.0;
        Float Vv120 = (float) 120.0;
        Float Vv110 = (float) 110.0;
        Float Vv80 = (float) 80.0;
        Float Vv90 = (float) 90.0;
        Float Vv100 = (float) 100.0;
        // The list is not continuous: increasing rows jump from 47.506 to 57.777 and from 164.681
        // to 217.6, and the decreasing rows skip the same two ranges, so a km value inside either
        // gap matches no row at all.
        MatrixCursor matrizDePontos = new MatrixCursor(new String[]{"pk1", "pk2", "ve1", "ve2"});
        // Rows stay in increasing km order and each row's pk2 equals the next row's pk1, except
        // across the two gaps where the next row starts further on.
        if (idCape == 1) {
            matrizDePontos.addRow(new Float[]{Float.valueOf(15.439F), Float.valueOf(15.825F), Vv60, Vv60});
            matrizDePontos.addRow(new Float[]{Float.valueOf(15.825F), Km16710, Vv100, Vv100});
            matrizDePontos.addRow(new Float[]{Km16710, Km24120, Vv200, Vv200});
            // This row and the decreasing row for the same stretch both store 170 then 200; the
            // decreasing list keeps ve1 and ve2 in the same order as this list rather than
            // swapping them, and the same holds for every other stretch listed in both directions
            // with two different speeds.
            matrizDePontos.addRow(new Float[]{Km24120, Km27590, Vv170, Vv200});
            // Going up, 27.59 to 28.42 carries 45, but the decreasing list holds 100 for the same
            // span, so the two directions give different speeds here.
            matrizDePontos.addRow(new Float[]{Km27590, Float.valueOf(28.42F), Float.valueOf(45.0F), Float.valueOf(45.0F)});
            matrizDePontos.addRow(new Float[]{Float.valueOf(28.42F), Float.valueOf(29.435F), Float.valueOf(70.0F),
                    Float.valueOf(70.0F)});
            matrizDePontos.addRow(new Float[]{Float.valueOf(29.435F), Float.valueOf(32.5F), Vv120, Vv120});
            matrizDePontos.addRow(new Float[]{Float.valueOf(32.5F), Float.valueOf(34.0F), Vv100, Vv100});
            matrizDePontos.addRow(new Float[]{Float.valueOf(34.0F), Float.valueOf(43.2F), Vv120, Vv120});
            matrizDePontos.addRow(new Float[]{Float.valueOf(43.2F), Float.valueOf(45.45F), Vv80, Vv80});
            matrizDePontos.addRow(new Float[]{Float.valueOf(45.45F), Float.valueOf(47.506F), Vv90, Vv90});
            // First row after the gap that begins at 47.506; 57.777 to 58.19 and 58.19 to 58.43
            // are separate rows with the same 100 in both columns, so the split does not change
            // the speed.
            matrizDePontos.addRow(new Float[]{Float.valueOf(57.777F), Float.valueOf(58.19F), Vv100, Vv100});
            matrizDePontos.addRow(new Float[]{Float.valueOf(58.19F), Float.valueOf(58.43F), Vv100, Vv100});
            matrizDePontos.addRow(new Float[]{Float.valueOf(58.43F), Float.valueOf(62.2F), Vv140, Vv140});
            matrizDePontos.addRow(new Float[]{Float.valueOf(62.2F), Float.valueOf(67.16F), Vv90, Vv90});
            matrizDePontos.addRow(new Float[]{Float.valueOf(67.16F), Float.valueOf(70.15F), Vv130, Vv130});
            matrizDePontos.addRow(new Float[]{Float.valueOf(70.15F), Float.valueOf(77.65F), Vv100, Vv100});
            matrizDePontos.addRow(new Float[]{Float.valueOf(77.65F), Float.valueOf(79.06F), Vv80, Vv80});
            matrizDePontos.addRow(new Float[]{Float.valueOf(79.06F), Float.valueOf(82.5F), Vv100, Vv100});
            matrizDePontos.addRow(new Float[]{Float.valueOf(82.5F), Float.valueOf(86.45F), Vv140, Vv140});
            matrizDePontos.addRow(new Float[]{Float.valueOf(86.45F), Float.valueOf(88.35F), Vv110, Vv110});
            matrizDePontos.addRow(new Float[]{Float.valueOf(88.35F), Float.valueOf(92.09F), Vv140, Vv140});
            matrizDePontos.addRow(new Float[]{Float.valueOf(92.09F), Float.valueOf(94.7F), Vv100, Vv100});
            // Going up, 94.7 to 94.8 is a short 100 stretch before 220 from 94.8; going down, 220
            // runs from 95.71 to 94.7, then 100 from 94.7 to 94.0 and from 94.0 to 92.09, so km
            // 94.75 gives 100 going up but 220 going down.
            matrizDePontos.addRow(new Float[]{Float.valueOf(94.7F), Float.valueOf(94.8F), Vv100, Vv100});
            matrizDePontos.addRow(new Float[]{Float.valueOf(94.8F), Float.valueOf(95.71F), Vv220, Vv220});
            // The decreasing list holds 180 and 220 for this same span (100.9 to 95.71), in the
            // same order.
            matrizDePontos.addRow(new Float[]{Float.valueOf(95.71F), Float.valueOf(100.9F), Float.valueOf(180.0F), Vv220});
            matrizDePontos.addRow(new Float[]{Float.valueOf(100.9F), Float.valueOf(101.984F), Vv170, Vv200});
            matrizDePontos.addRow(new Float[]{Float.valueOf(101.984F), Float.valueOf(111.6F), Vv170, Vv200});
            matrizDePontos.addRow(new Float[]{Float.valueOf(111.6F), Float.valueOf(125.02F), Float.valueOf(160.0F),
                    Float.valueOf(190.0F)});
            matrizDePontos.addRow(new Float[]{Float.valueOf(125.02F), Float.valueOf(134.22F), Float.valueOf(160.0F),
                    Float.valueOf(190.0F)});
            matrizDePontos.addRow(new Float[]{Float.valueOf(134.22F), Float.valueOf(148.64F), Vv170, Vv220});
            matrizDePontos.addRow(new Float[]{Float.valueOf(148.64F), Float.valueOf(150.43F), Vv130, Float.valueOf(150.0F)});
            matrizDePontos.addRow(new Float[]{Float.valueOf(150.43F), Float.valueOf(152.3F), Vv110, Vv130});
            matrizDePontos.addRow(new Float[]{Float.valueOf(152.3F), Float.valueOf(164.681F), Vv80, Vv100});
            // First row after the gap from 164.681; the rows from here on follow each other
            // without gaps up to the final end point 301.889.
            matrizDePontos.addRow(new Float[]{Float.valueOf(217.6F), Float.valueOf(217.865F), Vv80, Vv100});
            matrizDePontos.addRow(new Float[]{Float.valueOf(217.865F), Float.valueOf(219.0F), Vv90, Vv110});
            matrizDePontos.addRow(new Float[]{Float.valueOf(219.0F), Float.valueOf(222.84F), Vv110, Vv120});
            matrizDePontos.addRow(new Float[]{Float.valueOf(222.84F), Float.valueOf(225.945F), Vv100, Vv120});
            matrizDePontos.addRow(new Float[]{Float.valueOf(225.945F), Float.valueOf(228.86F), Vv110, Vv130});
            matrizDePontos.addRow(new Float[]{Float.valueOf(228.86F), Float.valueOf(230.33F), Vv90, Vv100});
            matrizDePontos.addRow(new Float[]{Float.valueOf(230.33F), Float.valueOf(231.69F), Vv75, Vv100});
            matrizDePontos.addRow(new Float[]{Float.valueOf(231.69F), Float.valueOf(232.9F), Vv80, Vv100});
            matrizDePontos.addRow(new Float[]{Float.valueOf(232.9F), Float.valueOf(234.3F), Vv80, Vv90});
            matrizDePontos.addRow(new Float[]{Float.valueOf(234.3F), Float.valueOf(240.91F), Vv90, Vv100});
            matrizDePontos.addRow(new Float[]{Float.valueOf(240.91F), Float.valueOf(242.45F), Vv75, Vv100});
            matrizDePontos.addRow(new Float[]{Float.valueOf(242.45F), Float.valueOf(244.01F), Vv90, Vv100});
            matrizDePontos.addRow(new Float[]{Float.valueOf(244.01F), Float.valueOf(245.48F), Vv80, Vv100});
            matrizDePontos.addRow(new Float[]{Float.valueOf(245.48F), Float.valueOf(248.12F), Vv90, Vv100});
            matrizDePontos.addRow(new Float[]{Float.valueOf(248.12F), Float.valueOf(248.84F), Vv80, Vv100});
            matrizDePontos.addRow(new Float[]{Float.valueOf(248.84F), Float.valueOf(250.51F), Vv90, Vv100});
            matrizDePontos.addRow(new Float[]{Float.valueOf(250.51F), Float.valueOf(252.05F), Vv80, Vv100});
            matrizDePontos.addRow(new Float[]{Float.valueOf(252.05F), Float.valueOf(254.48F), Vv75, Vv100});
            matrizDePontos.addRow(new Float[]{Float.valueOf(254.48F), Float.valueOf(256.47F), Vv90, Vv110});
            matrizDePontos.addRow(new Float[]{Float.valueOf(256.47F), Float.valueOf(256.9F), Vv80, Vv110});
            matrizDePontos.addRow(new Float[]{Float.valueOf(256.9F), Float.valueOf(259.09F), Vv90, Vv110});
            matrizDePontos.addRow(new Float[]{Float.valueOf(259.09F), Float.valueOf(261.78F), Vv75, Vv90});
            matrizDePontos.addRow(new Float[]{Float.valueOf(261.78F), Float.valueOf(263.78F), Vv80, Vv100});
            matrizDePontos.addRow(new Float[]{Float.valueOf(263.78F), Float.valueOf(264.31F), Vv75, Vv100});
            matrizDePontos.addRow(new Float[]{Float.valueOf(264.31F), Float.valueOf(266.2F), Vv80, Vv100});
            matrizDePontos.addRow(new Float[]{Float.valueOf(266.2F), Float.valueOf(273.5F), Vv90, Vv110});
            matrizDePontos.addRow(new Float[]{Float.valueOf(273.5F), Float.valueOf(274.98F), Vv75, Vv100});
            matrizDePontos.addRow(new Float[]{Float.valueOf(274.98F), Float.valueOf(280.12F), Vv90, Vv100});
            matrizDePontos.addRow(new Float[]{Float.valueOf(280.12F), Float.valueOf(285.2F), Vv130, Vv140});
            matrizDePontos.addRow(new Float[]{Float.valueOf(285.2F), Float.valueOf(287.28F), Vv120, Vv130});
            matrizDePontos.addRow(new Float[]{Float.valueOf(287.28F), Float.valueOf(288.7F), Vv110, Vv120});
            matrizDePontos.addRow(new Float[]{Float.valueOf(288.7F), Float.valueOf(290.4F), Vv80, Vv80});
            matrizDePontos.addRow(new Float[]{Float.valueOf(290.4F), Float.valueOf(293.67F), Vv90, Vv110});
            matrizDePontos.addRow(new Float[]{Float.valueOf(293.67F), Float.valueOf(301.26F), Vv130, Vv140});
            matrizDePontos.addRow(new Float[]{Float.valueOf(301.26F), Float.valueOf(301.889F), Vv100, Vv120});
            // The final increasing row ends at 301.889, which is where the decreasing list starts,
            // so both lists share the same outer end points 15.439 and 301.889.
            return matrizDePontos;
        }
        // Rows run from high km to low, pk1 greater than pk2; from 301.889 down to 217.6 the
        // stretches match the increasing list one to one, in reverse order, with the same speed
        // pair.
        matrizDePontos.addRow(new Float[]{Float.valueOf(301.889F), Float.valueOf(301.26F), Vv100, Vv120});
        matrizDePontos.addRow(new Float[]{Float.valueOf(301.26F), Float.valueOf(293.67F), Vv130, Vv140});
        matrizDePontos.addRow(new Float[]{Float.valueOf(293.67F), Float.valueOf(290.4F), Vv90, Vv110});
        matrizDePontos.addRow(new Float[]{Float.valueOf(290.4F), Float.valueOf(288.7F), Vv80, Vv80});
        matrizDePontos.addRow(new Float[]{Float.valueOf(288.7F), Float.valueOf(287.28F), Vv110, Vv120});
        matrizDePontos.addRow(new Float[]{Float.valueOf(287.28F), Float.valueOf(285.2F), Vv120, Vv130});
        matrizDePontos.addRow(new Float[]{Float.valueOf(285.2F), Float.valueOf(280.12F), Vv130, Vv140});
        matrizDePontos.addRow(new Float[]{Float.valueOf(280.12F), Float.valueOf(274.98F), Vv90, Vv100});
        matrizDePontos.addRow(new Float[]{Float.valueOf(274.98F), Float.valueOf(273.5F), Vv75, Vv100});
        matrizDePontos.addRow(new Float[]{Float.valueOf(273.5F), Float.valueOf(266.2F), Vv90, Vv110});
        matrizDePontos.addRow(new Float[]{Float.valueOf(266.2F), Float.valueOf(264.31F), Vv80, Vv100});
        matrizDePontos.addRow(new Float[]{Float.valueOf(264.31F), Float.valueOf(263.78F), Vv75, Vv100});
        matrizDePontos.addRow(new Float[]{Float.valueOf(263.78F), Float.valueOf(261.78F), Vv80, Vv100});
        matrizDePontos.addRow(new Float[]{Float.valueOf(261.78F), Float.valueOf(259.09F), Vv75, Vv90});
        matrizDePontos.addRow(new Float[]{Float.valueOf(259.09F), Float.valueOf(256.9F), Vv90, Vv110});
        matrizDePontos.addRow(new Float[]{Float.valueOf(256.9F), Float.valueOf(256.47F), Vv80, Vv110});
        matrizDePontos.addRow(new Float[]{Float.valueOf(256.47F), Float.valueOf(254.48F), Vv90, Vv110});
        matrizDePontos.addRow(new Float[]{Float.valueOf(254.48F), Float.valueOf(252.05F), Vv75, Vv100});
        matrizDePontos.addRow(new Float[]{Float.valueOf(252.05F), Float.valueOf(250.51F), Vv80, Vv100});
        matrizDePontos.addRow(new Float[]{Float.valueOf(250.51F), Float.valueOf(248.84F), Vv90, Vv100});
        matrizDePontos.addRow(new Float[]{Float.valueOf(248.84F), Float.valueOf(248.12F), Vv80, Vv100});
        matrizDePontos.addRow(new Float[]{Float.valueOf(248.12F), Float.valueOf(245.48F), Vv90, Vv100});
        matrizDePontos.addRow(new Float[]{Float.valueOf(245.48F), Float.valueOf(244.01F), Vv80, Vv100});
        matrizDePontos.addRow(new Float[]{Float.valueOf(244.01F), Float.valueOf(242.45F), Vv90, Vv100});
        matrizDePontos.addRow(new Float[]{Float.valueOf(242.45F), Float.valueOf(240.91F), Vv75, Vv100});
        matrizDePontos.addRow(new Float[]{Float.valueOf(240.91F), Float.valueOf(234.3F), Vv90, Vv100});
        matrizDePontos.addRow(new Float[]{Float.valueOf(234.3F), Float.valueOf(232.9F), Vv80, Vv90});
        matrizDePontos.addRow(new Float[]{Float.valueOf(232.9F), Float.valueOf(231.69F), Vv80, Vv100});
        matrizDePontos.addRow(new Float[]{Float.valueOf(231.69F), Float.valueOf(230.33F), Vv75, Vv100});
        matrizDePontos.addRow(new Float[]{Float.valueOf(230.33F), Float.valueOf(228.86F), Vv90, Vv100});
        matrizDePontos.addRow(new Float[]{Float.valueOf(228.86F), Float.valueOf(225.945F), Vv110, Vv130});
        matrizDePontos.addRow(new Float[]{Float.valueOf(225.945F), Float.valueOf(222.84F), Vv100, Vv120});
        matrizDePontos.addRow(new Float[]{Float.valueOf(222.84F), Float.valueOf(219.0F), Vv110, Vv120});
        matrizDePontos.addRow(new Float[]{Float.valueOf(219.0F), Float.valueOf(217.865F), Vv90, Vv110});
        matrizDePontos.addRow(new Float[]{Float.valueOf(217.865F), Float.valueOf(217.6F), Vv80, Vv100});
        // Row after the gap between 217.6 and 164.681; from here down to 134.22 the breaks differ
        // from the increasing list, which splits at 150.43 instead of 149.78 and 149.55.
        matrizDePontos.addRow(new Float[]{Float.valueOf(164.681F), Float.valueOf(152.3F), Vv80, Vv100});
        matrizDePontos.addRow(new Float[]{Float.valueOf(152.3F), Float.valueOf(149.78F), Vv110, Vv130});
        // Between 149.78 and 148.64 the decreasing list uses 100 then 120/140, while the
        // increasing list has 130/150 for the whole of 148.64 to 150.43; for example km 149.0
        // gives 120/140 going down and 130/150 going up.
        matrizDePontos.addRow(new Float[]{Float.valueOf(149.78F), Float.valueOf(149.55F), Vv100, Vv100});
        matrizDePontos.addRow(new Float[]{Float.valueOf(149.55F), Float.valueOf(148.64F), Vv120, Vv140});
        matrizDePontos.addRow(new Float[]{Float.valueOf(148.64F), Float.valueOf(134.22F), Vv170, Vv220});
        matrizDePontos.addRow(new Float[]{Float.valueOf(134.22F), Float.valueOf(129.5F), Float.valueOf(160.0F),
                Float.valueOf(190.0F)});
        // A short 100 stretch from 129.5 to 128.78 interrupts the 160/190 run going down; the
        // increasing list has no such row, giving 160/190 for all of 125.02 to 134.22.
        matrizDePontos.addRow(new Float[]{Float.valueOf(129.5F), Float.valueOf(128.78F), Vv100, Vv100});
        matrizDePontos.addRow(new Float[]{Float.valueOf(128.78F), Float.valueOf(111.6F), Float.valueOf(160.0F),
                Float.valueOf(190.0F)});
        matrizDePontos.addRow(new Float[]{Float.valueOf(111.6F), Float.valueOf(109.908F), Vv170, Vv200});
        matrizDePontos.addRow(new Float[]{Float.valueOf(109.908F), Float.valueOf(100.9F), Vv170, Vv200});
        matrizDePontos.addRow(new Float[]{Float.valueOf(100.9F), Float.valueOf(95.71F), Float.valueOf(180.0F), Vv220});
        matrizDePontos.addRow(new Float[]{Float.valueOf(95.71F), Float.valueOf(94.7F), Vv220, Vv220});
        // Going down, 94.7 to 92.09 is split at 94.0 into two 100 rows, while going up the
        // equivalent range uses the single row 92.09 to 94.7 at 100.
        matrizDePontos.addRow(new Float[]{Float.valueOf(94.7F), Float.valueOf(94.0F), Vv100, Vv100});
        matrizDePontos.addRow(new Float[]{Float.valueOf(94.0F), Float.valueOf(92.09F), Vv100, Vv100});
        matrizDePontos.addRow(new Float[]{Float.valueOf(92.09F), Float.valueOf(88.35F), Vv140, Vv140});
        matrizDePontos.addRow(new Float[]{Float.valueOf(88.35F), Float.valueOf(86.45F), Vv110, Vv110});
        matrizDePontos.addRow(new Float[]{Float.valueOf(86.45F), Float.valueOf(82.5F), Vv140, Vv140});
        matrizDePontos.addRow(new Float[]{Float.valueOf(82.5F), Float.valueOf(79.06F), Vv100, Vv100});
        matrizDePontos.addRow(new Float[]{Float.valueOf(79.06F), Float.valueOf(77.65F), Vv80, Vv80});
        matrizDePontos.addRow(new Float[]{Float.valueOf(77.65F), Float.valueOf(70.15F), Vv100, Vv100});
        matrizDePontos.addRow(new Float[]{Float.valueOf(70.15F), Float.valueOf(67.16F), Vv130, Vv130});
        matrizDePontos.addRow(new Float[]{Float.valueOf(67.16F), Float.valueOf(62.2F), Vv90, Vv90});
        matrizDePontos.addRow(new Float[]{Float.valueOf(62.2F), Float.valueOf(58.43F), Vv140, Vv140});
        matrizDePontos.addRow(new Float[]{Float.valueOf(58.43F), Float.valueOf(58.19F), Vv100, Vv100});
        matrizDePontos.addRow(new Float[]{Float.valueOf(58.19F), Float.valueOf(57.777F), Vv100, Vv100});
        // Row after the gap between 57.777 and 47.506; from here to 28.42 the stretches match the
        // increasing list in reverse with the same speeds.
        matrizDePontos.addRow(new Float[]{Float.valueOf(47.506F), Float.valueOf(45.45F), Vv90, Vv90});
        matrizDePontos.addRow(new Float[]{Float.valueOf(45.45F), Float.valueOf(43.2F), Vv80, Vv80});
        matrizDePontos.addRow(new Float[]{Float.valueOf(43.2F), Float.valueOf(34.0F), Vv120, Vv120});
        matrizDePontos.addRow(new Float[]{Float.valueOf(34.0F), Float.valueOf(32.5F), Vv100, Vv100});
        matrizDePontos.addRow(new Float[]{Float.valueOf(32.5F), Float.valueOf(29.435F), Vv120, Vv120});
        matrizDePontos.addRow(new Float[]{Float.valueOf(29.435F), Float.valueOf(28.42F), Float.valueOf(70.0F),
                Float.valueOf(70.0F)});
        // Going down, 28.42 to 27.59 is 100, while the increasing list has 45 for the same span.
        matrizDePontos.addRow(new Float[]{Float.valueOf(28.42F), Km27590, Vv100, Vv100});
        matrizDePontos.addRow(new Float[]{Km27590, Km24120, Vv170, Vv200});
        matrizDePontos.addRow(new Float[]{Km24120, Km16710, Vv200, Vv200});
        // Going down, the 100 stretch runs to 15.48 and the 60 stretch covers only 15.48 to
        // 15.439; going up, 60 covers 15.439 to 15.825, so km 15.6 gives 60 going up and 100 going
        // down.
        matrizDePontos.addRow(new Float[]{Km16710, Float.valueOf(15.48F), Vv100, Vv100});
        matrizDePontos.addRow(new Float[]{Float.valueOf(15.48F), Float.valueOf(15.439F), Vv60, Vv60});
        return matrizDePontos;
    }
}
