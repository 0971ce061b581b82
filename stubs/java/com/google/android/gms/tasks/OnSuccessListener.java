/* Stand-in for Play services' OnSuccessListener (see FusedLocationProviderClient). */
package com.google.android.gms.tasks;

public interface OnSuccessListener<T> {
    void onSuccess(T result);
}
