/*
 * Declares an empty interface with no constants or methods.
 */
package com.brivovia.apmsdk.log.constants.mark;

public interface Reason {

}
