/*
 * An empty marker type with no fields, so only its class carries meaning.
 */
package com.gartatra.dealer.bean.event;

public class RefreshOrdersEvent {}
