/*
 * Runs aapt to regenerate R.java into target, then checks that every public field of each nested
 * class of the compiled R appears in the generated source with the same value.
 */
package com.example.res;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import org.junit.Test;

public class RTest {
    @Test
    public void aaptMakesEveryIdOfR() throws Exception {
        Process aapt = new ProcessBuilder("aapt", "package", "-f", "-M", "src/main/AndroidManifest.xml",
                "-S", "src/main/res", "-I", "/usr/share/android-framework-res/framework-res.apk", "-J", "target")
                .inheritIO().start();
        // A nonzero exit means aapt failed, so the test stops before reading target/R.java.
        assertEquals(0, aapt.waitFor());
        String made = new String(Files.readAllBytes(Paths.get("target/R.java")), "UTF-8");
        for (Class<?> type : R.class.getDeclaredClasses()) {
            // Element 1 is the text after the header for this nested class, cut at the first
            // closing brace.
            String body = made.split("class " + type.getSimpleName() + " \\{")[1].split("}")[0];
            for (Field field : type.getFields()) {
                // %08x pads to eight hex digits, so 0x100 becomes 0x00000100.
                String line = String.format("int %s=0x%08x;", field.getName(), field.getInt(null));
                assertTrue(line, body.contains(line));
            }
        }
    }
}
