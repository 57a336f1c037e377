/*
 * Holds a custom permission name as a string constant, nested under permission.
 */
package com.zenlavex.mp3playernew;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.zenlavex.mp3playernew.permission.C2D_MESSAGE";
    }
}
