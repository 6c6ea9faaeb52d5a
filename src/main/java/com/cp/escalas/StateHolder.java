/*
 * A ViewModel holding a counter that starts at zero and a flag that starts enabled.
 */
package com.cp.escalas;

public class StateHolder extends androidx.lifecycle.ViewModel {
    int count = 0;
    boolean enabled = true;
}
