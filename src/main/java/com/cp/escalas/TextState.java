package com.cp.escalas;

import androidx.lifecycle.ViewModel;

/**
 * Holder kept across configuration changes; heightFilter starts null, numbers zero.
 */
public class TextState extends ViewModel {
    String heightFilter; int scaleId; int year;
}
