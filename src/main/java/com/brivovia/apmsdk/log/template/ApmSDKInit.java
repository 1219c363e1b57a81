/*
 * Declares an empty public class that has no fields or methods.
 */
package com.brivovia.apmsdk.log.template;

public class ApmSDKInit {
}
