package com.cp.escalas;

import androidx.lifecycle.ViewModel;

import java.util.ArrayList;

/**
 * Keeps the chosen series, the chosen operation and the ticks across recreation. checkedStates
 * stays null until Operacoes builds it.
 */
public class OperacoesViewModel extends ViewModel {
    int selectedValueIndex = 0;
    int selectedOptionIndex = 0;
    ArrayList<Integer> checkedStates = null;
}
