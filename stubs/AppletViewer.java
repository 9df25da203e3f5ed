import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.applet.AudioClip;
import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.InputStream;
import java.net.URL;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;

/**
 * Stand-in for a browser's Java applet host, which no longer runs on Java 17: it creates the
 * applet that a page names, hands it this window as its AppletStub and AppletContext, and calls
 * init() and start(). Usage: java -cp target/classes AppletViewer AppletClass [width height]
 */
public class AppletViewer extends Frame implements AppletStub, AppletContext {
    final Applet applet;

    /** Hosts applet in a window of the page's applet size, shown once the applet has started. */
    AppletViewer(Applet applet, int width, int height) {
        super(applet.getClass().getName());
        this.applet = applet;
        applet.setStub(this);
        add(applet, BorderLayout.CENTER);
        // init() calls createImage, which needs a displayable component.
        addNotify();
        appletResize(width, height);
        applet.init();
        applet.start();
        setVisible(true);
    }

    public static void main(String[] args) throws Exception {
        Applet applet = (Applet) Class.forName(args[0]).getDeclaredConstructor().newInstance();
        // 680 x 470 is what a page naming HRPicker gives.
        final AppletViewer viewer = new AppletViewer(applet, args.length > 2 ? Integer.parseInt(args[1]) : 680,
                args.length > 2 ? Integer.parseInt(args[2]) : 470);
        viewer.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                viewer.applet.stop();
                viewer.applet.destroy();
                System.exit(0);
            }
        });
    }

    public boolean isActive() { return true; }

    /** The folder or jar the applet class came from, where its images lie. */
    public URL getCodeBase() { return applet.getClass().getProtectionDomain().getCodeSource().getLocation(); }

    public URL getDocumentBase() { return getCodeBase(); }

    public String getParameter(String name) { return null; }

    public AppletContext getAppletContext() { return this; }

    public void appletResize(int width, int height) {
        Insets in = getInsets();
        setSize(width + in.left + in.right, height + in.top + in.bottom);
        validate();
    }

    public Image getImage(URL url) { return Toolkit.getDefaultToolkit().getImage(url); }

    /** There is no browser here, so the address is printed. */
    public void showDocument(URL url) { System.out.println("showDocument: " + url); }

    public void showDocument(URL url, String target) { showDocument(url); }

    public void showStatus(String status) { System.out.println(status); }

    // The rest of AppletContext, which no applet here calls.
    public AudioClip getAudioClip(URL url) { return null; }
    public Applet getApplet(String name) { return null; }
    public Enumeration<Applet> getApplets() { return Collections.enumeration(Collections.singletonList(applet)); }
    public void setStream(String key, InputStream stream) { }
    public InputStream getStream(String key) { return null; }
    public Iterator<String> getStreamKeys() { return Collections.emptyIterator(); }
}
