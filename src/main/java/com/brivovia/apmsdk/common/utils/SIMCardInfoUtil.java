package com.brivovia.apmsdk.common.utils;

/**
 * 获取sim卡信息
 *
 */
public class SIMCardInfoUtil {
}
