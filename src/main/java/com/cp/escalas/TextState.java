package com.cp.escalas;

import androidx.lifecycle.ViewModel;

/**
 * Holder kept across configuration changes; label starts null, numbers zero.
 */
public class TextState extends ViewModel {
    String label; int position; int length;
}
