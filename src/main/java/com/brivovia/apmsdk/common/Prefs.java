/*
 * Declares an empty class with no fields or methods.
 */
package com.brivovia.apmsdk.common;

public class Prefs {
}
