package com.brivovia.apmsdk.common.utils;

import java.util.LinkedList;

/**
 * OpInfo 的 trace 队列（先进先出）
 */
public class LimitQueue<E> extends LinkedList<E> {
}
