/*
 * Tracks Rx subscriptions by the object that started them, so they can be dropped or unsubscribed
 * as a group. add stores a (key, subscription) pair. remove forgets a key's pairs without
 * unsubscribing them. cancel removes and unsubscribes them, and cancelAll does the same for every
 * pair. All four methods synchronize on mRxQueue, so a call from another thread cannot change the
 * set while it is being iterated.
 */
package com.gartatra.dealer.http;

import android.support.v4.util.ArraySet;
import android.support.v4.util.Pair;

import java.util.Iterator;
import java.util.Set;

import rx.Subscription;

public class RxTaskManager implements RxActionQueue<Object> {

    /**
     * Created eagerly when the class loads; get always returns this one instance.
     */
    private static final RxTaskManager INSTANCE = new RxTaskManager();

    /**
     * The one queue of the app, keyed by the presenter or model that started each request.
     */
    public static RxTaskManager get() {
        return INSTANCE;
    }

    /**
     * ArraySet compares Pairs on both key and subscription. Adding the same pair twice keeps one
     * entry, while one key may own many subscriptions.
     */
    private final Set<Pair<Object, Subscription>> mRxQueue = new ArraySet<>();

    @Override
    public void add(Object key, Subscription subscription) {
        synchronized (mRxQueue) {
            mRxQueue.add(new Pair<>(key, subscription));
        }
    }

    @Override
    public void remove(Object key) {
        synchronized (mRxQueue) {
            for (Iterator<Pair<Object, Subscription>> iterator = mRxQueue.iterator(); iterator.hasNext(); ) {
                Pair<Object, Subscription> next = iterator.next();
                // A null key matches nothing, so remove(null) and cancel(null) leave the set
                // unchanged.
                if (key != null && key.equals(next.first)) {
                    iterator.remove();
                }
            }
        }

    }

    @Override
    public void cancel(Object key) {
        synchronized (mRxQueue) {
            for (Iterator<Pair<Object, Subscription>> iterator = mRxQueue.iterator(); iterator.hasNext(); ) {
                Pair<Object, Subscription> next = iterator.next();
                if (key != null && key.equals(next.first)) {
                    // The pair leaves the set before unsubscribe runs, so it is gone even if
                    // unsubscribe throws; the failure is only printed.
                    iterator.remove();
                    if (next.second != null && !next.second.isUnsubscribed()) {
                        try {
                            next.second.unsubscribe();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }

    @Override
    public void cancelAll() {
        synchronized (mRxQueue) {
            for (Iterator<Pair<Object, Subscription>> iterator = mRxQueue.iterator(); iterator.hasNext();) {
                Pair<Object, Subscription> next = iterator.next();
                iterator.remove();
                // Entries that are already unsubscribed are just dropped from the set.
                if (next.second != null && !next.second.isUnsubscribed()) {
                    try {
                        next.second.unsubscribe();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}
