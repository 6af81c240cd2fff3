// Stand-in for the Google Play services task listener (see Task): called with the result of a task
// that succeeded.
package com.google.android.gms.tasks;

public interface OnSuccessListener<T> {
    void onSuccess(T result);
}
