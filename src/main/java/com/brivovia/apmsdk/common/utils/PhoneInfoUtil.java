package com.brivovia.apmsdk.common.utils;

/**
 * android手机信息获取
 *
 */
public class PhoneInfoUtil {

}
