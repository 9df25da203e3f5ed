import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.applet.Applet;
import java.awt.Dimension;

import org.junit.Test;

/** HRFull's jobs, as HRPicker, the applet a page names, loads it here. */
public class HRPickerTest extends HRJobs {
    HRPicker picker;

    Applet start() {
        picker = new HRPicker();
        // Not the size HRFull asks for, so that its resizing has to reach the host.
        viewer = new AppletViewer(picker, 600, 400);
        return (Applet) picker.getComponent(0);
    }

    @Test
    public void loadsHRFullAndPassesTheHostOnToIt() {
        assertTrue(applet instanceof HRFull);
        assertEquals(viewer.getCodeBase(), applet.getCodeBase());
        assertSame(viewer, applet.getAppletContext());
        assertEquals(new Dimension(680, 470), picker.getSize());
    }
}
