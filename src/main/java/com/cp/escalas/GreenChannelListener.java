package com.cp.escalas;

import android.graphics.Color;
import android.widget.SeekBar;
import android.widget.TextView;

/** Listener do SeekBar do canal verde da cor de fundo */
class GreenChannelListener implements SeekBar.OnSeekBarChangeListener {

    private final Calendario owner;
    private final TextView swatch;

    GreenChannelListener(Calendario owner, TextView swatch) {
        this.owner  = owner;
        this.swatch = swatch;
    }

    @Override
    public void onProgressChanged(SeekBar s, int value, boolean fromUser) {
        // Green is stored in owner.channelGreen, and red is read from owner.channelRed as the
        // red listener writes it. Progress must stay within 0..255.
        owner.channelGreen = value;
        swatch.setBackgroundColor(Color.rgb(owner.channelRed, value, owner.channelBlue));
    }

    @Override public void onStopTrackingTouch(SeekBar s)  {}
    @Override public void onStartTrackingTouch(SeekBar s) {}
}
