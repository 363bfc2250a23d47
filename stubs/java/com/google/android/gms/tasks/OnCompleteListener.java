// Stand-in for Google Play services' OnCompleteListener (com.google.android.gms.tasks), called on
// the main thread when a Task is done.
package com.google.android.gms.tasks;

import android.support.annotation.NonNull;

public interface OnCompleteListener<TResult> {
    void onComplete(@NonNull Task<TResult> task);
}
