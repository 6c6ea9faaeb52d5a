/*
 * Supplies the widget's list through a new ScheduleRemoteViewsFactory, built from the application
 * context and the intent that refreshWidget attaches.
 */
package com.cp.escalas;

import android.content.Intent;
import android.widget.RemoteViewsService;

public class Widget1Service extends RemoteViewsService {
    public Widget1Service() {
    }

    @Override
    public RemoteViewsFactory onGetViewFactory(Intent intent) {
        return new ScheduleRemoteViewsFactory(this.getApplicationContext(), intent);
    }


}
