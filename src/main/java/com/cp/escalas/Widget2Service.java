/*
 * Returns a ScheduleWidgetFactory, built from the application context and incoming intent, for the
 * widget's list.
 */
package com.cp.escalas;

import android.content.Intent;
import android.widget.RemoteViewsService;

public class Widget2Service extends RemoteViewsService {
    @Override
    public RemoteViewsService.RemoteViewsFactory onGetViewFactory(Intent intent) {
        return new ScheduleWidgetFactory(getApplicationContext(), intent);
    }
}
