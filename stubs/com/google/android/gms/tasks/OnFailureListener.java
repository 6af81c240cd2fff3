// Stand-in for the Google Play services task listener (see Task): called with the error of a task
// that failed.
package com.google.android.gms.tasks;

public interface OnFailureListener {
    void onFailure(Exception e);
}
