package com.cp.escalas;

import android.database.MatrixCursor;

/**
 * Fixed speed-limit tables returned as cursors with columns pk1, pk2, ve1 and ve2. Each row is one
 * stretch: pk1 is where it starts in the direction of travel, pk2 where it ends, and ve1 and ve2
 * hold the limit. Every table sets ve1 equal to ve2.
 */
public class ScaleProfileTable {

    /** Speed limits per stretch between two kilometre points; dir 1 ascending, otherwise descending. */
    MatrixCursor buildSpeedProfile2(int dir) {
        // A new cursor is built on every call, so each caller owns its copy and should close it.
        // Each row needs exactly four values to match these four columns, or MatrixCursor.addRow
        // throws IllegalArgumentException.
        MatrixCursor t = new MatrixCursor(new String[]{ "pk1", "pk2", "ve1", "ve2" });
        // Only 1 selects the ascending table. Any other value, including 0 or a negative number,
        // falls through to the descending table.
        if (dir == 1) {
            // Values are stored as boxed Float, so getFloat reads them back directly. This first
            // stretch runs from 8.430 to 9.008 at 60, which is 0.578 km long.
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
            // Some restrictions are short. This one runs from 63.090 to 63.210 at 30, which is 120
            // m.
            t.addRow(new Float[]{ 63.090f, 63.210f, 30.0f, 30.0f });
            t.addRow(new Float[]{ 63.210f, 64.650f, 100.0f, 100.0f });
            t.addRow(new Float[]{ 64.650f, 65.550f, 80.0f, 80.0f });
            t.addRow(new Float[]{ 65.550f, 69.000f, 90.0f, 90.0f });
            t.addRow(new Float[]{ 69.000f, 70.500f, 80.0f, 80.0f });
            t.addRow(new Float[]{ 70.500f, 70.970f, 30.0f, 30.0f });
            t.addRow(new Float[]{ 70.970f, 71.540f, 80.0f, 80.0f });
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
            t.addRow(new Float[]{ 94.614f, 102.581f, 80.0f, 80.0f });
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
            t.addRow(new Float[]{ 121.800f, 121.850f, 10.0f, 10.0f });
            t.addRow(new Float[]{ 121.850f, 122.200f, 80.0f, 80.0f });
            t.addRow(new Float[]{ 122.200f, 122.800f, 60.0f, 60.0f });
            t.addRow(new Float[]{ 122.800f, 126.300f, 80.0f, 80.0f });
            t.addRow(new Float[]{ 126.300f, 126.400f, 30.0f, 30.0f });
            t.addRow(new Float[]{ 126.400f, 127.720f, 60.0f, 60.0f });
            t.addRow(new Float[]{ 127.720f, 138.180f, 80.0f, 80.0f });
            t.addRow(new Float[]{ 131.180f, 139.580f, 60.0f, 60.0f });
            t.addRow(new Float[]{ 139.580f, 140.370f, 30.0f, 30.0f });
            t.addRow(new Float[]{ 140.370f, 143.400f, 50.0f, 50.0f });
            t.addRow(new Float[]{ 143.400f, 143.500f, 30.0f, 30.0f });
            t.addRow(new Float[]{ 143.500f, 148.370f, 50.0f, 50.0f });
            t.addRow(new Float[]{ 148.370f, 148.600f, 30.0f, 30.0f });
            t.addRow(new Float[]{ 148.600f, 149.450f, 50.0f, 50.0f });
            t.addRow(new Float[]{ 149.450f, 149.480f, 20.0f, 20.0f });
            t.addRow(new Float[]{ 149.480f, 152.200f, 50.0f, 50.0f });
            t.addRow(new Float[]{ 152.200f, 157.840f, 80.0f, 80.0f });
            t.addRow(new Float[]{ 157.840f, 157.910f, 30.0f, 30.0f });
            t.addRow(new Float[]{ 157.910f, 162.050f, 80.0f, 80.0f });
            t.addRow(new Float[]{ 162.050f, 163.020f, 70.0f, 70.0f });
            t.addRow(new Float[]{ 163.020f, 163.070f, 10.0f, 10.0f });
            t.addRow(new Float[]{ 163.070f, 164.910f, 80.0f, 80.0f });
            t.addRow(new Float[]{ 164.910f, 164.930f, 30.0f, 30.0f });
            t.addRow(new Float[]{ 164.930f, 165.200f, 60.0f, 60.0f });
            t.addRow(new Float[]{ 165.200f, 167.340f, 80.0f, 80.0f });
            t.addRow(new Float[]{ 167.340f, 167.440f, 60.0f, 60.0f });
            t.addRow(new Float[]{ 167.440f, 170.610f, 80.0f, 80.0f });
            t.addRow(new Float[]{ 170.610f, 170.710f, 60.0f, 60.0f });
            t.addRow(new Float[]{ 170.710f, 171.522f, 40.0f, 40.0f });
        } else {
            // The descending table starts at the highest point, 171.522, and counts down, so pk1
            // is greater than pk2 in every row. Its boundaries are not a mirror of the ascending
            // table. For example, ascending changes at 9.008 and 9.453, while descending changes
            // only at 9.170. A caller therefore cannot derive one direction by reversing the
            // other.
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
            t.addRow(new Float[]{ 161.080f, 159.540f, 80.0f, 80.0f });
            t.addRow(new Float[]{ 152.200f, 149.480f, 50.0f, 50.0f });
            t.addRow(new Float[]{ 149.480f, 149.450f, 20.0f, 20.0f });
            t.addRow(new Float[]{ 149.450f, 148.600f, 50.0f, 50.0f });
            t.addRow(new Float[]{ 148.600f, 148.370f, 30.0f, 30.0f });
            t.addRow(new Float[]{ 148.370f, 143.500f, 50.0f, 50.0f });
            t.addRow(new Float[]{ 143.500f, 143.400f, 30.0f, 30.0f });
            t.addRow(new Float[]{ 143.400f, 140.370f, 50.0f, 50.0f });
            t.addRow(new Float[]{ 140.370f, 139.580f, 30.0f, 30.0f });
            t.addRow(new Float[]{ 139.580f, 138.530f, 60.0f, 60.0f });
            // This 35 limit, from 138.530 to 138.390, appears only in the descending direction.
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
            // The stretch from 10.520 down to 9.170 is 1.350 km at 80. In the ascending table the
            // same ground is split across three limits: 60, 80 and 90.
            t.addRow(new Float[]{ 10.520f, 9.170f, 80.0f, 80.0f });
            t.addRow(new Float[]{ 9.170f, 8.430f, 60.0f, 60.0f });
        }
        // The cursor is returned positioned before the first row, so the caller must move it
        // before reading.
        return t;
    }

    /** Single stretch from 0 to 0.975 at 10; dir 1 ascending, otherwise descending. */
    MatrixCursor buildZeroOffsetTable(int dir) {
        // Same four-column layout as the longer profile, so callers can read any of these tables
        // the same way.
        MatrixCursor t = new MatrixCursor(new String[]{ "pk1", "pk2", "ve1", "ve2" });
        if (dir == 1) {
            // A single stretch of 0.975 km at 10 in either direction.
            t.addRow(new Float[]{ 0.0f, 0.975f, 10.0f, 10.0f });
        } else {
            // Descending swaps pk1 and pk2 and keeps the same limit.
            t.addRow(new Float[]{ 0.975f, 0.0f, 10.0f, 10.0f });
        }
        return t;
    }

    /** Single stretch from 4.05 to 6.275 at 90; dir 1 ascending, otherwise descending. */
    MatrixCursor buildAltOffsetTable(int dir) {
        // Same layout and direction rule: only dir 1 is ascending.
        MatrixCursor t = new MatrixCursor(new String[]{ "pk1", "pk2", "ve1", "ve2" });
        if (dir == 1) {
            // A single stretch of 6.275 - 4.05 = 2.225 km at 90.
            t.addRow(new Float[]{ 4.05f, 6.275f, 90.0f, 90.0f });
        } else {
            t.addRow(new Float[]{ 6.275f, 4.05f, 90.0f, 90.0f });
        }
        return t;
    }

    /** Two stretches between 0 and 4.0; dir 1 ascending, otherwise descending. */
    MatrixCursor buildSwitchTable(int dir) {
        // Same layout. The two rows meet at 0.98, so together they cover 0 to 4.0 with no gap.
        MatrixCursor t = new MatrixCursor(new String[]{ "pk1", "pk2", "ve1", "ve2" });
        if (dir == 1) {
            // From 0 to 0.98 the limit is 30, and from 0.98 to 4.0 (3.02 km) it is 80.
            t.addRow(new Float[]{ 0.0f, 0.98f, 30.0f, 30.0f });
            t.addRow(new Float[]{ 0.98f, 4.0f, 80.0f, 80.0f });
        } else {
            // The descending table lists the stretches in reverse order, so the 80 stretch comes
            // first when starting from 4.0.
            t.addRow(new Float[]{ 4.0f, 0.98f, 80.0f, 80.0f });
            t.addRow(new Float[]{ 0.98f, 0.0f, 30.0f, 30.0f });
        }
        return t;
    }
}
