/*
 * Launches a separate JVM with the current java binary and class path, running the Knot launcher
 * as server or client. It feeds typed lines on standard input and checks the combined output and
 * error streams. The server run must load the mod, answer info and an unknown command on the
 * console, and log the clearing of sizes on stop. The client run must also call the client
 * entrypoint.
 */
package com.qualatra.chaossize;

import org.junit.jupiter.api.Test;

import java.nio.charset.StandardCharsets;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** J1, J2: the start command's path, run as ./start runs it, in a process of its own. */
class StartTest {

    private static String start(String side, String input) throws Exception {
        Process process = new ProcessBuilder(ProcessHandle.current().info().command().orElseThrow(),
                "-cp", System.getProperty("java.class.path"), "net.fabricmc.loader.impl.launch.knot.Knot", side)
                .redirectErrorStream(true).start();
        // Closing standard input marks the end of the typed lines. The stop message the server
        // test expects appears only after it, and the process must then exit with 0.
        try (var in = process.getOutputStream()) {
            in.write(input.getBytes(StandardCharsets.UTF_8));
        }
        // Reading the output to its end before waitFor keeps the child from blocking on a full
        // pipe.
        String out = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        assertEquals(0, process.waitFor(), out);
        return out;
    }

    @Test
    void serverStartLoadsTheModAndRunsTypedCommands() throws Exception {
        String out = start("server", "chaossize info\nchaossize nope\n");
        assertTrue(out.contains("=== Chaos Size Modu Başlatılıyor ==="), out);
        assertTrue(out.contains("=== Chaos Size Modu Hazır! (/chaossize start ile başlatın) ==="), out);
        assertFalse(out.contains("Chaos Size Client başlatıldı."), out);
        assertTrue(out.contains("[Server] [ChaosSize] Sonraki boyut değişimine 10:00 kaldı."), out);
        assertTrue(out.contains("[Server] Unknown or incomplete command: chaossize nope"), out);
        assertTrue(out.contains("Chaos Size: Sunucu duruyor, boyut verileri temizleniyor..."), out);
    }

    @Test
    void clientStartAlsoCallsTheClientEntrypoint() throws Exception {
        String out = start("client", "");
        assertTrue(out.contains("=== Chaos Size Modu Hazır!"), out);
        assertTrue(out.contains("Chaos Size Client başlatıldı."), out);
    }
}
