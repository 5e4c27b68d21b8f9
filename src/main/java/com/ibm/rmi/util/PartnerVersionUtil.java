package com.ibm.rmi.util;

/**
 * The ORB's partner version: the major part, read in hex, names the ORB level
 * (0x14 is a 1.4 ORB, 0x13 a 1.3 one).
 */
public class PartnerVersionUtil
{
    private static final short ORB_MAJOR = 20;

    private static final short ORB_MINOR = 3;

    /**
     * Gets the ORB major version.
     * @return major version
     */
    public static short getORB_MAJOR() {
        return ORB_MAJOR;
    }

    /**
     * Gets the ORB minor version.
     * @return minor version
     */
    public static short getORB_MINOR() {
        return ORB_MINOR;
    }

    /**
     * Tells whether a version is a 1.4 ORB or above.
     * @return true when major is 0x14 or more
     */
    public static boolean isORB14OrGreater(short major, short minor) {
        return major >= 0x14;
    }
}
