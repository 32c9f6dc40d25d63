/*
 * Each setValue raises a pending flag. The wrapped observer delivers only if it atomically clears
 * that flag. The first delivery therefore consumes the value, and re-deliveries are dropped, such
 * as when an observer re-subscribes after a lifecycle restart.
 */
package com.quaritec.util

import android.util.Log
import androidx.annotation.MainThread
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import java.util.concurrent.atomic.AtomicBoolean

/**
 * MutableLiveData that delivers each set value to only one observer, only once.
 */
class SingleLiveEvent<T> : MutableLiveData<T>() {

    private val TAG: String = "SingleLiveEvent"
    private val mPending = AtomicBoolean(false)

    @MainThread
    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        // This only warns; the second observer is still registered.
        if (hasActiveObservers()) {
            Log.w(
                TAG,
                "Multiple observers registered but only one will be notified of changes."
            )
        }

        // Observe the internal MutableLiveData
        super.observe(owner, Observer { t ->
            if (mPending.compareAndSet(true, false)) {
                observer.onChanged(t)
            }
        })
    }

    @MainThread
    override fun setValue(value: T?) {
        // The flag must be raised before super.setValue, because that call dispatches to active
        // observers at once. Posted values reach this override too, since postValue ends in
        // setValue.
        mPending.set(true)
        super.setValue(value)
    }
}
