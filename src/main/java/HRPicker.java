/*
 * Picks at start-up which version of the HR applet to embed, based on the running class-file
 * version, and acts as the embedded applet's stub.
 */
import java.applet.Applet;
import java.applet.AppletStub;
import java.awt.GridLayout;

public class HRPicker extends Applet implements AppletStub {
    boolean java2;

    public HRPicker() {
	// For example, "52.0" yields 52; a value of 46 or more, the class version of Java 1.2, selects
	// HRFull.
	String version = System.getProperty("java.class.version").substring(0, 2);
	java2 = Integer.parseInt(version) >= 46;
    }

    public void init() {
        try {
	    Applet applet = java2 ? new HRFull() : new HRLite();
		applet.setStub(this);
                setLayout(new GridLayout(1,0));
                add(applet);
		applet.init();
		applet.start();
	} catch (Exception ex) {
            System.out.println("Fatal Error: " + ex.toString());
            ex.printStackTrace();
	}

        validate();
    }

    public void appletResize(int width, int height) {
	resize(width, height);
    }
}
