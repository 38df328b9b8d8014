package com.solnevel.android.restfulapi.payment.event;

/**
 * Posted when an order's state may have changed (a new order number, a payment attempt), so
 * the order screens reload it.
 */
public class RefreshOrderEvent {
}
