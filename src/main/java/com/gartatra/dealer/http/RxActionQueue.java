/*
 * Contract for holding subscriptions under keys, then dropping or unsubscribing them.
 */
package com.gartatra.dealer.http;

import rx.Subscription;

public interface RxActionQueue<K> {

    void add(K key, Subscription subscription);

    void remove(K key);

    void cancel(K key);

    void cancelAll();
}
