/*
 * Keeps one boolean flag, off by default, across configuration changes.
 */
package com.cp.escalas;

import androidx.lifecycle.ViewModel;

public class FlagViewModel extends ViewModel {
    boolean enabled = false;
}
