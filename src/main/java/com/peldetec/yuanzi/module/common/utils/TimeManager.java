/*
 * Process-wide singleton that estimates server time. After initServerTime, getServiceTime adds the
 * stored offset to the monotonic elapsedRealtime clock, so later device clock changes do not move
 * it; before that it returns the device wall clock. setServerTime(false) switches back to the
 * device clock without clearing the offset.
 */
package com.peldetec.yuanzi.module.common.utils;

import android.os.SystemClock;

public class TimeManager {
    private boolean isServerTime ;
    private long differenceTime;

    public boolean isServerTime() {
        return isServerTime;
    }

    public void setServerTime(boolean serverTime) {
        isServerTime = serverTime;
    }

    private TimeManager() {

    }

    public static TimeManager getInstance() {
        return TimeManager.SingletonHolder.instance;
    }

    /**
     * The holder class is initialized on the first getInstance call, which creates the instance
     * lazily under the JVM's class-initialization locking.
     */
    private static class SingletonHolder {
        private static TimeManager instance = new TimeManager();
    }

    public synchronized long getServiceTime() {
        if(!isServerTime) {
            return System.currentTimeMillis();
        } else {
            return differenceTime + SystemClock.elapsedRealtime();
        }
    }

    public synchronized long initServerTime(long serviceTime) {
        // Example: a server time of 1,000,000 at elapsedRealtime 5,000 stores 995,000. Three
        // seconds later, at elapsed 8,000, getServiceTime returns 1,003,000.
        differenceTime = serviceTime - SystemClock.elapsedRealtime();
        isServerTime = true;
        return serviceTime;
    }
}
