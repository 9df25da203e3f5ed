/*
 * Applet that paints three fixed lines of text saying a newer Java is needed and offers one
 * button; init adds the button and registers the applet itself as its listener, so a click reaches
 * actionPerformed, which asks the browser to open a download page.
 */
import java.applet.Applet;
import java.awt.Button;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.URL;

public class HRLite extends Applet implements ActionListener {

    public void paint(Graphics g) {
        g.drawString("Sorry, this applet requires Java 2.  You appear to be using Java 1.", 20, 20);
        g.drawString("If you're using Netscape 6 or Internet Explorer 5+, you can get a Java 2 interpreter.",20,40);
        g.drawString("Download the Java Plugin at http://java.sun.com", 20, 60);
    }
    
    public void init() {
        Button b;
        // A null layout, so the button sits where setBounds places it.
        setLayout(null);
        b = new Button("Go There!");
        // At y 80, the button sits just below the third text line, which is drawn at y 60.
        b.setBounds(20, 80, 100, 40);
        add(b);
        b.addActionListener(this);
    }
    public void actionPerformed(ActionEvent e) {
        // Any failure to open the page is ignored.
        try { getAppletContext().showDocument(new URL("http://java.sun.com/getjava/download.html")); }
        catch (Exception ex) {}
    }
}
