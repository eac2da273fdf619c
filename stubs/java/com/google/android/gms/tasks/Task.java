/*
 * Stand-in for Google Play services' Task: here every task is already complete with its result, and a
 * success listener runs at once.
 */
package com.google.android.gms.tasks;

public class Task<TResult> {
    private final TResult mResult;

    public Task(TResult result) {
        mResult = result;
    }

    public Task<TResult> addOnSuccessListener(OnSuccessListener<? super TResult> listener) {
        // Runs at once on the caller's thread; real tasks post it to the main thread.
        listener.onSuccess(mResult);
        return this;
    }
}
