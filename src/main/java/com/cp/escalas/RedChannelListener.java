package com.cp.escalas;

import android.graphics.Color;
import android.widget.SeekBar;
import android.widget.TextView;

/** Listener do SeekBar do canal vermelho da cor de fundo */
class RedChannelListener implements SeekBar.OnSeekBarChangeListener {

    private final Calendario owner;
    private final TextView swatch;

    RedChannelListener(Calendario owner, TextView swatch) {
        this.owner  = owner;
        this.swatch = swatch;
    }

    @Override
    public void onProgressChanged(SeekBar s, int value, boolean fromUser) {
        // Red is stored in owner.channelRed, which the green and blue listeners read back as the
        // red channel. Values feed Color.rgb, so progress must stay within 0..255.
        owner.channelRed = value;
        swatch.setBackgroundColor(Color.rgb(value, owner.channelGreen, owner.channelBlue));
    }

    @Override public void onStopTrackingTouch(SeekBar s)  {}
    @Override public void onStartTrackingTouch(SeekBar s) {}
}
