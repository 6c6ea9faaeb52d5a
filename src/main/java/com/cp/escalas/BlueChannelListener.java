/*
 * Stores a seek bar's progress as the blue channel on the shared Calendario object and repaints
 * the swatch from all three channel fields.
 */
package com.cp.escalas;

import android.graphics.Color;
import android.widget.SeekBar;
import android.widget.TextView;

/** Listener do SeekBar do canal azul da cor de fundo */
class BlueChannelListener implements SeekBar.OnSeekBarChangeListener {

    private final Calendario owner;
    private final TextView swatch;

    BlueChannelListener(Calendario owner, TextView swatch) {
        this.owner  = owner;
        this.swatch = swatch;
    }

    @Override
    public void onProgressChanged(SeekBar s, int value, boolean fromUser) {
        // Red and green come from the fields that the other two channel listeners write.
        owner.channelBlue = value;
        swatch.setBackgroundColor(Color.rgb(owner.channelRed, owner.channelGreen, value));
    }

    @Override public void onStopTrackingTouch(SeekBar s)  {}
    @Override public void onStartTrackingTouch(SeekBar s) {}
}
