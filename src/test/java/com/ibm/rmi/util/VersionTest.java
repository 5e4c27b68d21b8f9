/*
 * Tests Version and PartnerVersionUtil by sending everything printed to standard output and error
 * into one buffer and comparing it with expected text. Each test runs between capture and restore.
 * Restore puts back both streams, the java.version property and the trace flag, so a test that
 * changes them cannot affect later tests.
 */
package com.ibm.rmi.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ibm.CORBA.ras.ORBRas;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.omg.CORBA.CompletionStatus;
import org.omg.CORBA.INITIALIZE;

public class VersionTest
{
    private final PrintStream out = System.out;
    private final PrintStream err = System.err;
    private final String javaVersion = System.getProperty("java.version");
    /**
     * JUnit builds a new instance for each test, so every test starts with an empty buffer.
     */
    private final ByteArrayOutputStream captured = new ByteArrayOutputStream();

    @Before
    public void capture() {
        // Autoflush is on so that printed text reaches the buffer before the assertions read it.
        System.setOut(new PrintStream(captured, true));
        System.setErr(new PrintStream(captured, true));
    }

    @After
    public void restore() {
        System.setOut(out);
        System.setErr(err);
        System.setProperty("java.version", javaVersion);
        ORBRas.isTrcLogging = false;
    }

    private String printed() {
        // Line separators become \n, so the expected strings hold on any platform.
        return captured.toString().replace(System.lineSeparator(), "\n");
    }

    @Test
    public void mainPrintsBuildAndPartnerVersion() {
        Version.main(new String[0]);
        // The expected 14 matches the major version 20 written in hex, 0x14.
        assertEquals(Version.FULL + " version 14:3\n", printed());
    }

    @Test
    public void orb14OrGreaterSplitsAtMajor0x14() {
        assertTrue(PartnerVersionUtil.isORB14OrGreater((short) 0x14, (short) 0));
        // The minor part is ignored, so 0x13 with minor 9 is still below a 1.4 ORB.
        assertFalse(PartnerVersionUtil.isORB14OrGreater((short) 0x13, (short) 9));
    }

    @Test
    public void asStringReportsNativeLibraryUnavailable() {
        assertEquals(Version.FULL + " native library unavailable", Version.asString());
    }

    @Test
    public void logVersionsTracesOnlyWhileLoggingIsOn() {
        Version.logVersions();
        // While ORBRas.isTrcLogging is false, nothing may be written.
        assertEquals("", printed());

        ORBRas.isTrcLogging = true;
        Version.logVersions();
        String prefix = "8208 com.ibm.rmi.util.Version logVersions:";
        assertEquals(prefix + "118 " + Version.FULL + "\n"
                + prefix + "125 " + System.getProperty("java.fullversion") + "\n", printed());
    }

    @Test
    public void checkVersionsPassesOnThisJdk() {
        Version.checkVersions();
        assertEquals("", printed());
    }

    @Test
    public void checkVersionsPassesOnAVersionWithoutSecondDot() {
        // Neither "17" nor "22-ea" has a second dot.
        System.setProperty("java.version", "17");
        Version.checkVersions();
        System.setProperty("java.version", "22-ea");
        Version.checkVersions();
        assertEquals("", printed());
    }

    @Test
    public void checkVersionsRefusesA13Jdk() {
        System.setProperty("java.version", "1.3.1_20");
        try {
            Version.checkVersions();
            fail("a 1.4 ORB on a 1.3 JDK must be refused");
        } catch (INITIALIZE e) {
            assertEquals(1229124869, e.minor);
            assertEquals(CompletionStatus.COMPLETED_NO, e.completed);
            String message = "Cannot use a 1.4.x ORB with a 1.3.x JDK";
            assertTrue(e.getMessage().contains(message));
            // ORBRas.exception writes the throwable's toString, so the expected line ends with
            // "java.lang.Exception:" followed by the message.
            assertEquals(message + "\n4104 com.ibm.rmi.util.Version checkVersions:161 "
                    + "java.lang.Exception: " + message + "\n", printed());
        }
    }
}
