import java.applet.Applet;
import java.awt.Button;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.net.URL;
import java.text.NumberFormat;

public class HRLite extends Applet implements ActionListener {

    public void paint(Graphics g) {
        g.drawString("Sorry, this applet requires Java 2.  You appear to be using Java 1.", 20, 20);
        g.drawString("If you're using Netscape 6 or Internet Explorer 5+, you can get a Java 2 interpreter.",20,40);
        g.drawString("Download the Java Plugin at http://java.sun.com", 20, 60);
    }
    
    private static class HRThread extends Thread {
        int animatingStar;
        private final HRLite lite;

        public HRThread(HRLite lite, int star) {
            this.lite = lite;
            this.animatingStar = star;
        }
        public void run() {
            double age = 0;
            int stages = 0;
            int stage = 0;
            while (stage < dataMaker.getLength(animatingStar)) {
                // Plots every stage whose age has now been reached, so a large step can draw
                // several points in one tick.
                while (stage < dataMaker.getLength(animatingStar) && age >= dataMaker.getData(animatingStar, stage).d_age) {
                    starStage s = dataMaker.getData(animatingStar, stage);
                    lite.g_main.setColor(Helper.getColor(Math.pow(10, s.d_logTef)));
                    // Same temperature and luminosity mapping as the graph classes, on a fixed 370
                    // pixel square.
                    lite.g_main.drawOval(
                                 (int)((1.5-(s.d_logTef-3.5))*(370.0/1.5)),
                            (int)(370-(s.d_logL-(-1))*(370/8.0)), 1, 1);
                    stage++;
                }
                // A synthetic event moves the life slider to the last stage drawn.
                lite.adjustmentValueChanged(new AdjustmentEvent(lite.c_s_life, AdjustmentEvent.ADJUSTMENT_VALUE_CHANGED, AdjustmentEvent.TRACK, stage));

                NumberFormat nf = NumberFormat.getNumberInstance();
                nf.setParseIntegerOnly(true);
                // No fraction digits, so the age shows in whole years.
                nf.setMaximumFractionDigits(0);
                // The age label stops updating once all stages are drawn.
                if (stage != dataMaker.getLength(animatingStar))
                    lite.c_l_infoage.setText("Age: " + nf.format(age) + " Years");
                // Each 200 ms tick advances the age by 10^(value/100)*200 years: slider 0 gives
                // 200 years, 100 gives 2000, 200 gives 20000.
                age += Math.pow(10, (lite.c_s_anim.getValue()/100.0))*200;
                try {
                    stages++;
                    sleep(200);
                } catch (Exception ex) {
                }
            }
            // After the last stage, the star is marked as drawn and the controls are enabled
            // again.
            lite.a_t_drawnstars[animatingStar] = true;
            lite.c_s_life.setEnabled(true);
            lite.c_ch_star.setEnabled(true);
            lite.c_b_create.setEnabled(true);
            lite.c_b_redraw.setEnabled(true);
            lite.c_s_life.addAdjustmentListener((AdjustmentListener) lite);
            lite.c_s_mass.setEnabled(true);
        }
    }

    public void init() {
        Button b;
        // A null layout, so the button sits where setBounds places it.
        setLayout(null);
        b = new Button("Go There!");
        b.setBounds(20, 80, 100, 40);
        add(b);
        b.addActionListener(this);
    }
    public void actionPerformed(ActionEvent e) {
        // Any failure to open the page is ignored.
        try { getAppletContext().showDocument(new java.net.URL("http://java.sun.com/getjava/download.html")); }
        catch (Exception ex) {}
    }
}
