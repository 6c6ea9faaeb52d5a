/*
 * Keeps machine number, scale id and week bounds across configuration changes.
 */
package com.cp.escalas;

import androidx.lifecycle.ViewModel;

public class ScanState extends ViewModel {
    int machineNumber; int scaleId; long weekStart; long weekEnd;
}
