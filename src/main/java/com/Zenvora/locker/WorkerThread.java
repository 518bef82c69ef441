/*
 * A Thread that runs the Runnable passed in and keeps a MainActivity reference.
 */
package com.Zenvora.locker;

class WorkerThread extends Thread {
    final MainActivity activity;

    WorkerThread(MainActivity activity, Runnable r) {
        super(r);
        this.activity = activity;
    }
}
