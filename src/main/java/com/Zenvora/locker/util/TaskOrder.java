/*
 * Chooses whether ImageLoader.takeTask removes the oldest or the newest queued task.
 */
package com.Zenvora.locker.util;

public enum TaskOrder{
    FIFO,
    LIFO;
    private TaskOrder(){
    }
}
