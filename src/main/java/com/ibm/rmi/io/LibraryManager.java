package com.ibm.rmi.io;

/**
 * Loads the ORB's native library.
 */
public class LibraryManager
{
    /**
     * Tries to load the native library, on every call.
     * @return true when it loads, false when it can't be found
     */
    public static boolean load() {
        try {
            System.loadLibrary("ibmorb");
            return true;
        } catch (UnsatisfiedLinkError e) {
            return false;
        }
    }
}
