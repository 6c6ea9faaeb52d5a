package com.cp.escalas;

import androidx.lifecycle.ViewModel;

import java.util.ArrayList;

/**
 * Keeps offset, limit and items across recreation. items stays null until something assigns it.
 */
public class OperacoesViewModel extends ViewModel {
    int offset = 0;
    int limit = 0;
    ArrayList items = null;
}
