package com.cp.escalas;

import androidx.lifecycle.ViewModel;

/**
 * Plain holder kept across configuration changes; all fields start at zero.
 */
public class ViewState extends ViewModel {
    int columns; int rows; int x; int y; int width; int height;
}
