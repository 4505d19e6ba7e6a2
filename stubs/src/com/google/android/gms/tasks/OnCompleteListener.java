/*
 * Stand-in for Google Play services tasks: the listener of a completed Task.
 */
package com.google.android.gms.tasks;

public interface OnCompleteListener<T> {
    void onComplete(Task<T> task);
}
