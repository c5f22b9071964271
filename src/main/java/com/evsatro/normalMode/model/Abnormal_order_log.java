package com.evsatro.normalMode.model;

import java.io.Serializable;

/** One entry of an order's exception log (Order.abnormal_order_log), handed on to the exception screens. */
public class Abnormal_order_log implements Serializable {
}
