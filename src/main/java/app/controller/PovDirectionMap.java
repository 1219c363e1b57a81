/*
 * Declares an empty class with no fields or methods.
 */
package app.controller;

public class PovDirectionMap {
}
