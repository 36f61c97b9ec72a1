/*
 * Checks that Main turns camel-case names into spaced headings, and that running it writes
 * mapping.html from the XML maps in the working directory. The second test writes two XML maps and
 * a text file, calls main with no arguments, then reads the page back and checks panels, ids,
 * headings and contents.
 */
package tk.syratro.xmlhardwaremaphtml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.common.base.Charsets;
import com.google.common.io.Files;

import java.io.File;

import org.junit.Test;

// Runs in Surefire's working directory, target/maps, as a user runs the jar in a folder of hardware maps
public class MainTest {

    @Test
    public void namesBecomeHeadings() {
        // The expected text breaks before each lowercase-to-uppercase and letter-to-digit change
        // but keeps the capital run BNO together.
        assertEquals("Adafruit BNO 055 IMU", Main.toProperCase("AdafruitBNO055IMU"));
        assertEquals("I2c Device", Main.toProperCase("I2cDevice"));
        // Empty input must come back empty rather than fail.
        assertEquals("", Main.capitalizeFirstLetter(""));
    }

    @Test
    public void writesOnePanelPerMapFile() throws Exception {
        Files.write("<Robot><MotorController serialNumber=\"AL00XU1\"><Motor name=\"left\" port=\"1\"/>"
                + "</MotorController></Robot>", new File("robot.xml"), Charsets.UTF_8);
        Files.write("<Robot><DeviceInterfaceModule serialNumber=\"DIM7\"><I2cDevice name=\"gyro\" port=\"0\"/>"
                + "</DeviceInterfaceModule></Robot>", new File("sensors.xml"), Charsets.UTF_8);
        Files.write("not a map", new File("notes.txt"), Charsets.UTF_8);
        Main.main(new String[0]);
        String page = Files.asCharSource(new File("mapping.html"), Charsets.UTF_8).read();
        assertTrue(page.contains("This might be outdated"));
        // Splitting on the panel class and subtracting one counts its occurrences: two XML files,
        // two panels.
        assertEquals(2, page.split("class=\"panel panel-default\"").length - 1);
        // Each id is the file name without its dot.
        assertTrue(page.contains("id=\"robotxml\"") && page.contains("id=\"sensorsxml\""));
        assertTrue(page.contains("<h2>Motor Controller</h2>") && page.contains("AL00XU1"));
        assertTrue(page.contains("<h3>I2c Device</h3>") && page.contains("Name - gyro"));
        assertTrue(!page.contains("notes"));
    }
}
