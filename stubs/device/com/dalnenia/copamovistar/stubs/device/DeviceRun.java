// Stand-in for the phone, as a program: starts the app on the device stand-in and plays a script of user actions.
package com.dalnenia.copamovistar.stubs.device;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

/**
 * Run with {@code mvn -B -q test -Dtest=DeviceRun -Dscript=<file> [-Dtablet=true] [-Dserver=<base URL>]}.
 * Each line of the script is one action; after each the screen is printed:
 * tap &lt;id or text&gt;, type &lt;id&gt; &lt;text&gt;, back, wait &lt;seconds&gt;, allow, deny, scroll &lt;id&gt;,
 * pull &lt;id&gt;, swipe &lt;pager id&gt; [page], push &lt;json&gt;, notification, shot &lt;file.png&gt;, sms, code &lt;id&gt;,
 * location &lt;latitude&gt; &lt;longitude&gt;, relaunch. Lines starting with # are comments.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DeviceRun {

    @Test
    public void run() throws Exception {
        if (Boolean.getBoolean("tablet")) {
            RuntimeEnvironment.setQualifiers(Phone.TABLET);
        }
        Phone phone = Phone.start(System.getProperty("server"));
        System.out.print("> start\n" + phone.device.screen());
        String script = System.getProperty("script");
        List<String> lines = script == null ? List.of() : Files.readAllLines(Paths.get(script), StandardCharsets.UTF_8);
        for (String line : lines) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            System.out.println("> " + line);
            try {
                System.out.print(phone.run(line));
            } catch (RuntimeException e) {
                System.out.println("! " + e.getMessage());
            }
        }
    }
}
