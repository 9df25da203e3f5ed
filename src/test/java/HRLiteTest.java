/*
 * Hosts HRLite in an AppletViewer whose showDocument only records the URL, clicks the applet's
 * first component as a button, and checks that the Java download address reached the host.
 */
import static org.junit.Assert.assertEquals;

import java.awt.Button;
import java.awt.event.ActionEvent;
import java.net.URL;

import org.junit.Test;

public class HRLiteTest {
    @Test
    public void goThereHandsTheJavaDownloadPageToTheHost() {
        final URL[] shown = new URL[1];
        HRLite lite = new HRLite();
        AppletViewer viewer = new AppletViewer(lite, 680, 470) {
            // Recording the address instead of printing it lets the test read it.
            public void showDocument(URL url) {
                shown[0] = url;
            }
        };
        Button goThere = (Button) lite.getComponent(0);
        goThere.dispatchEvent(new ActionEvent(goThere, ActionEvent.ACTION_PERFORMED, goThere.getLabel()));
        viewer.dispose();
        assertEquals("http://java.sun.com/getjava/download.html", String.valueOf(shown[0]));
    }
}
