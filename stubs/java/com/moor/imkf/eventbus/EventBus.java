// Stand-in for the event bus bundled in the 7moor customer-service SDK (com.moor.imkf.eventbus.EventBus), a bus
// apart from greenrobot's. Nothing in the app registers on it, so a post reaches no subscriber, as it logs.
package com.moor.imkf.eventbus;

import android.util.Log;

public class EventBus {

    private static final EventBus DEFAULT = new EventBus();

    public static EventBus getDefault() {
        return DEFAULT;
    }

    public void post(Object event) {
        Log.d("EventBus", "No subscribers registered for event " + event);
    }
}
