package com.ibm.CORBA.ras;

/**
 * The ORB's trace: writes each entry it is handed as one line to System.err.
 */
public class ORBRas
{
    /**
     * Trace logging on or off; off by default.
     */
    public static boolean isTrcLogging = false;

    /**
     * The ORB's trace logger.
     */
    public static final ORBRas orbTrcLogger = new ORBRas();

    /**
     * Writes a trace entry.
     */
    public void trace(long type, String className, String methodName, String text) {
        System.err.println(type + " " + className + " " + methodName + " " + text);
    }

    /**
     * Writes an exception entry.
     */
    public void exception(long type, String className, String methodName, Throwable t) {
        trace(type, className, methodName, t.toString());
    }
}
