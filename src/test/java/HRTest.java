import java.applet.Applet;

/** HR's jobs, started as a page names it, at the size it asks for. */
public class HRTest extends HRJobs {
    Applet start() {
        HR hr = new HR();
        viewer = new AppletViewer(hr, 695, 480);
        return hr;
    }
}
