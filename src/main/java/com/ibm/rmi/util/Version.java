package com.ibm.rmi.util;

import com.ibm.CORBA.ras.ORBRas;
import com.ibm.rmi.io.LibraryManager;

import java.security.AccessController;
import java.security.PrivilegedAction;

import org.omg.CORBA.CompletionStatus;
import org.omg.CORBA.INITIALIZE;

public class Version
{
    /**
     * Project name
     */
    public static final String PROJECT_NAME = "IBM Java ORB";

    
    /**
     * Build number/date
     */
    public static final String BUILD = "orbhp131-20051018" ;
    
    public static final String FULL = PROJECT_NAME + " build " + BUILD + " (SR9) " ;
    
    /*
     * ORB major version in hex and minor version, separated by a colon
     */
    public static final String PARTNER_VERSION = 
		Integer.toHexString(getVersionMajor()) + ":" + getVersionMinor();
	    
    /**
     * With major 20 and minor 3, this ends in "version 14:3", because the major part is in hex.
     */
    public static final String MAIN = FULL + " version " + PARTNER_VERSION;
    
    private static final String thisClassName = "com.ibm.rmi.util.Version";


    public static String asString() {
	// The native library load is attempted on every call.
	if(LibraryManager.load()) {
	 return FULL + " using native library";
	} else {
	 return FULL + " native library unavailable";
	}
    }

    public static String getBuildLevel() {
	return BUILD;
    }
    
    public static short getVersionMajor() {
	return PartnerVersionUtil.getORB_MAJOR();
    }
    
    public static short getVersionMinor() {
	return PartnerVersionUtil.getORB_MINOR();
    }

	  /**
	   * Gets the current base version (major.minor) from the jdk system properties
	   * @return base version
	   */
	  private static String getBaseversion() {
            // Reads the property inside a privileged block so it works when callers lack property
            // permission under a security manager.
            String fullversion = (String) java.security.AccessController.doPrivileged( 
              new java.security.PrivilegedAction() {
                public Object run() {
                  return System.getProperty("java.version"); 
                }
              }
            );

          int firstDot = fullversion.indexOf('.');
          int secondDot = fullversion.indexOf('.', firstDot + 1);
          // Keeps the text before the second dot, so "1.4.2_08" gives "1.4". A version with no
          // second dot, such as "17" or "22-ea", keeps the text before any "-" suffix.
          return (secondDot < 0) ? fullversion.split("-")[0] : fullversion.substring(0, secondDot);
	} // end getBaseversion

    private static String fullversion = null;

    /**
     * Gets the current full version from the jdk system properties for logging
     * @return full version
     */
    private static String getFullversion() {
           return (String) java.security.AccessController.doPrivileged( 
              new java.security.PrivilegedAction() {
                public Object run() {
                  return System.getProperty("java.fullversion"); 
                }
              }
            );
    } // end getFullversion

     /**
     * Logs the ORB and JDK versions
     */
    public static void logVersions(){
        if (ORBRas.isTrcLogging){
       
       // Cached in the static field on the first traced call. If the property is absent, it stays
       // null and is re-read on each call.
       if(fullversion == null){
          fullversion = getFullversion();
       }		            	
 
       ORBRas.orbTrcLogger.trace(8208L, thisClassName, "logVersions:118", FULL);
       ORBRas.orbTrcLogger.trace(8208L, thisClassName, "logVersions:125", fullversion);	
    }
  }   // end logVersions
	    
    /**
     * Verifies version compatiblity for the ORB and JDK.
     */
	    
    public static void checkVersions() {
	    String s = "";
	    
	    //retrieve the baseversion from system property
  	    String baseversion = getBaseversion();
  	    short versionMajor = getVersionMajor();
	    short versionMinor = getVersionMinor();
	    // "1.4" parses to 1.4 and "1.3" to 1.3, so comparing against 1.4 splits the two JDK lines.
	    double jdk = Double.parseDouble(baseversion);

	    try
	    {
	      if ( (!PartnerVersionUtil.isORB14OrGreater(versionMajor, versionMinor))
                 && jdk >= 1.4)
	      {
		s = "Cannot use a 1.3.x ORB with a 1.4.x JDK";
		System.err.println(s);
		throw new Exception(s);
	      }
		
		if (PartnerVersionUtil.isORB14OrGreater(versionMajor, versionMinor)
                  && jdk < 1.4)
		{
		  s = "Cannot use a 1.4.x ORB with a 1.3.x JDK";
		  System.err.println(s);
		  throw new Exception(s);
		}
	    }
	    catch (Exception ex)
	    {
		  ORBRas.orbTrcLogger.exception(4104L, thisClassName, "checkVersions:161", ex);
		  // Both mismatch cases are printed to stderr and then reported as INITIALIZE with
		  // COMPLETED_NO.
		  throw new INITIALIZE(ex.toString() ,
			1229124869, CompletionStatus.COMPLETED_NO);
	    }
    }


    /**
     * Prints version string onto stdout.
     */

    public static void main(String[] args) {
	System.out.println(MAIN);
    }


}
