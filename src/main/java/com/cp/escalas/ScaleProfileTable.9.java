package com.cp.escalas;

import android.database.MatrixCursor;

/**
 * Builds fixed in-memory tables of consecutive pk ranges, each with a pair of ve values. The class
 * keeps no state, so every call builds its table anew and callers never share rows.
 */
public class ScaleProfileTable {

    /**
     * Only var == 1 selects the ascending list. Every other value, including 0, 2 and negatives,
     * falls through to the descending list, so a new list needs its own branch before the final
     * else. Both lists cover the span 17.343 to 215.185. The descending list is written out on its
     * own, not produced by reversing the first. Several of its boundaries differ from the first
     * list, for example 207.365 against 207.369 and 20.320 against 20.373. It also has split
     * points at 28.820 and 28.410 that the first list lacks, so a change to one list is not
     * carried over to the other.
     */
    MatrixCursor buildPairTable(int var) {
        // Every row passed to addRow must hold exactly these four values in this order.
        // MatrixCursor throws IllegalArgumentException when a row's length differs from the column
        // count. Values are stored as boxed Float objects, so getFloat and getDouble read them
        // back as numbers and getString returns their text form.
        MatrixCursor tablePair = new MatrixCursor(new String[] { "pk1", "pk2",
                "ve1", "ve2"});
        // Rows run in ascending pk order, and each row's pk1 equals the previous row's pk2, so the
        // ranges follow one another with no gap or overlap. In the descending list the order is
        // reversed, so there pk1 is the larger end. Because each boundary is both the end of one
        // row and the start of the next, a search that treats both ends as inclusive matches two
        // rows at that point. For example, 17.515 lies in 17.343–17.515 with ve 80 and in
        // 17.515–20.373 with ve 90, and the first match found wins. The boundaries are float
        // literals and are not exact decimals, so an equality test against a pk parsed as double
        // can miss. The comment above each row gives its two boundaries with a decimal comma.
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
            tablePair.addRow(new Float[] { 71.542f, 75.410f, 110f, 10f});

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
        // The cursor comes back positioned before the first row, so the caller must call
        // moveToFirst or moveToNext before reading. The cursor is not closed here, so the caller
        // owns it from this point.
        return tablePair;

    }
}
