package com.cp.escalas;

import android.app.AlertDialog;
import android.content.Context;

/**
 * A message box with a title, an optional icon and a "Fechar" button; RouteFetchTask2 shows its
 * errors in it.
 */
class MessageDialog extends AlertDialog.Builder {

    MessageDialog(Context context) {
        super(context);
    }

    /** Shows the message; icon is a drawable and title a string resource, 0 keeping what is set. */
    void showMessage(int icon, int title, String message) {
        if (icon != 0) setIcon(icon);
        if (title != 0) setTitle(title);
        setMessage(message);
        setPositiveButton("Fechar", null);
        show();
    }
}
