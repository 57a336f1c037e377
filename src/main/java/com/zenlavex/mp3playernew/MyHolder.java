/*
 * Declares an empty class with no fields or methods.
 */
package com.zenlavex.mp3playernew;

public class MyHolder {
}
