/*
 * Holds alert and note toggles, on by default, and a mode.
 */
package com.cp.escalas;

import androidx.lifecycle.ViewModel;

public class FlagState extends ViewModel {
    boolean showAlerts = true; boolean showNotes = true; int mode;
}
