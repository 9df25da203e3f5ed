/*
 * Draws an interactive Hertzsprung–Russell applet. It plots precomputed stellar evolution tracks
 * from dataMaker, with temperature across and luminosity up. init builds a static axes image, two
 * control panels and an off-screen plot image that both this class (through g_main) and o_hr_graph
 * share. Create or Redraw starts an HRThread that dots a track onto that image as simulated age
 * advances. While it runs, the thread pushes stage indices through adjustmentValueChanged. The
 * choice, life slider and Clear/Draw All buttons then pick which stored stage the info labels and
 * the two graph components show. Stars are keyed everywhere by mass times ten, recovered from the
 * choice item's text.
 */
import java.applet.Applet;
import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Choice;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Label;
import java.awt.MediaTracker;
import java.awt.Panel;
import java.awt.Scrollbar;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.image.ColorModel;
import java.awt.image.MemoryImageSource;
import java.awt.image.PixelGrabber;
import java.text.NumberFormat;

public class HRFull extends Applet implements AdjustmentListener, ActionListener, ItemListener {

    /**
     * Graphics of the 370x470 off-screen image that was also passed to o_hr_graph, so dots drawn
     * here appear in that component once it repaints.
     */
    Graphics           g_main;
    HRGraphFull o_hr_graph;

    /**
     * i_b_back holds the axes and labels built by drawAxes; i_stars and i_regions are the two
     * alternative plot backgrounds, chosen by the Regions checkbox.
     */
    Image i_b_back = null, i_stars, i_regions;

    /**
     * Only the axes image is drawn here; the null-layout child components paint themselves on top.
     */
    public void paint(Graphics g) {
        g.drawImage(i_b_back, 0, 0, this);
    }

    /**
     * Order matters here: the Regions checkbox, the controls and the plot image must exist before
     * drawBackground(0) paints into g_main.
     */
    public void init() {
        System.out.println("Java 2 Interpreter found - loading full version.");
        i_regions = getImage(getCodeBase(), "regions.gif");
        i_stars = getImage(getCodeBase(), "stars.gif");
        // prepareImage only starts the asynchronous load, so the first background may be drawn
        // before these images have arrived.
        prepareImage(i_regions, this);
        prepareImage(i_stars, this);

        dataMaker.initialize();

        setSize(680, 470);
        setBackground(Color.black);
        setLayout(null);

        drawAxes();

        Component cp = buildGuiPanel();
        cp.setBounds(420, 0, 260, 470);
        add(cp);

        cp = buildOverPanel();
        cp.setBounds(0, 0, 420, 38);
        add(cp);

        // Each plot coordinate computed in drawBackground and HRThread falls inside the
        // component's 370x370 area, which sits 50 pixels in from the applet's top-left corner.
        Image i_tmp = createImage(370, 470);
        o_hr_graph = new HRGraphFull(i_tmp);
        g_main = i_tmp.getGraphics();
        o_hr_graph.setSize(370, 370);
        o_hr_graph.setLocation(50, 50);
        add(o_hr_graph);

        // No star is flagged as drawn yet, so this paints only the regions or stars background.
        drawBackground(0);
        o_hr_graph.repaint();

        validate();
    }

    /**
     * Plot pixels are offset by 50 here because the graph component is placed at (50,50); the axes
     * run just outside it at x=49 and y=421.
     */
    public void drawAxes() {
        i_b_back = createImage(470, 470);
        Graphics g = i_b_back.getGraphics();

        g.setColor(Color.white);
        g.drawLine(49, 49, 49, 421);
        g.drawLine(49, 421, 421, 421);

        int a_i_order[] = {7, 6, 5, 4, 3, 2, 1, 0, -1};
        g.setFont(new Font("SansSerif", Font.PLAIN, 10));
        // Nine luminosity ticks, 46 pixels apart from y=50, labelled 10^7 at the top down to
        // 10^-1.
        for (int t=0; t<=8; t++) {
            g.drawString("10^ "+ a_i_order[t], 16, 50+46*t+6);
            g.drawLine(45, 50+46*t, 50, 50+46*t);
        }
        // The rotated label makes the vertical axis title read bottom to top beside the ticks.
        g.drawImage(createRotatedImage("Luminosity (LSun)", g.getFontMetrics(), new Font("SansSerif", Font.PLAIN, 10), Color.black, Color.white), 1, 220, this);

        // Each temperature tick uses x = 370 - 370*(log10 T - 3.5)/1.5 + 50. For example, 100,000
        // K gives log 5 and x=50, and 10,000 K gives 370-123.3 = 246 (truncated), so x=296. The
        // label starts 15 pixels left of its tick.
        g.drawLine((int)(370.0 - 370.0 * (Math.log(100000)/Math.log(10) - 3.5)/1.5) + 50, 421, (int)(370.0 - 370.0 * (Math.log(100000)/Math.log(10) - 3.5)/1.5) + 50, 426);
        g.drawString("100,000", (int)(370.0 - 370.0 * (Math.log(100000)/Math.log(10) - 3.5)/1.5) + 50 - 15, 440);
        g.drawLine((int)(370.0 - 370.0 * (Math.log(30000)/Math.log(10) - 3.5)/1.5) + 50, 421, (int)(370.0 - 370.0 * (Math.log(30000)/Math.log(10) - 3.5)/1.5) + 50, 426);
        g.drawString("30,000", (int)(370.0 - 370.0 * (Math.log(30000)/Math.log(10) - 3.5)/1.5) + 50 - 15, 440);
        g.drawLine((int)(370.0 - 370.0 * (Math.log(10000)/Math.log(10) - 3.5)/1.5) + 50, 421, (int)(370.0 - 370.0 * (Math.log(10000)/Math.log(10) - 3.5)/1.5) + 50, 426);
        g.drawString("10,000", (int)(370.0 - 370.0 * (Math.log(10000)/Math.log(10) - 3.5)/1.5) + 50 - 15, 440);
        g.drawLine((int)(370.0 - 370.0 * (Math.log(4000)/Math.log(10) - 3.5)/1.5) + 50, 421, (int)(370.0 - 370.0 * (Math.log(4000)/Math.log(10) - 3.5)/1.5) + 50, 426);
        g.drawString("4,000", (int)(370.0 - 370.0 * (Math.log(4000)/Math.log(10) - 3.5)/1.5) + 50 - 15, 440);

        g.drawString("Temperature (K)", 190, 460);
    }

    /**
     * Renders t_str into an off-screen image and returns a copy turned a quarter-turn
     * counterclockwise, whose width and height are swapped. It returns null when no font metrics
     * are available.
     */
    public Image createRotatedImage(String t_str, FontMetrics fmt, Font f, Color back, Color fore) {
        if (fmt == null) {
            System.out.println("FontMetrics is null.");
            return null;
        }

        // The size comes from fmt, so fmt should describe the same font as f for the text to fit;
        // the extra 2 pixels give a one-pixel border.
        int width = fmt.stringWidth(t_str) + 2;
        int height = fmt.getMaxAscent() + fmt.getMaxDescent() + 2;
        Image textImage = createImage(width, height);
        Graphics g = textImage.getGraphics();
        g.setColor(back);
        g.fillRect(0, 0, width, height);
        g.setColor(fore);
        g.setFont(f);
        g.drawString(t_str, 1, fmt.getMaxAscent() + 1);
        g.dispose();

        int[] pixels = new int[width * height];
        PixelGrabber grabber = new PixelGrabber(
                textImage, 0, 0, width, height, pixels, 0, width
        );
        try {
            // If interrupted, pixels may be left partly filled and the rotated image would show
            // blanks.
            grabber.grabPixels();
        } catch (InterruptedException ie) {
        }
        // Destination row j, column i takes source row i, column width-1-j. So the source's
        // rightmost column becomes the top row, which is a counterclockwise turn.
        int[] rotatedPixels = new int[width * height];

        // Here we rotate the canvas 90 deg counter-clockwise
        // Note that width & height swapped
        for (int i = 0; i < height; i++) {
            for (int j = 0; j < width; j++) {
                rotatedPixels[(j * height) + i] = pixels[(i * width) + (width - j - 1)];
            }
        }
        // The scanline length is height because each rotated row is height pixels wide.
        Image img = createImage(
                new MemoryImageSource(
                        height, width, ColorModel.getRGBdefault(), rotatedPixels, 0, height
                )
        );
        // Waits until the memory image is produced so the caller can draw it at once.
        MediaTracker tracker = new MediaTracker(this);
        tracker.addImage(img, 0);
        try {
            tracker.waitForAll();
        } catch (InterruptedException e) {
        }
        return img;
    }

    /**
     * Indexed by mass key (mass times ten), so keys up to 1000 fit; true means that star's whole
     * track is repainted by drawBackground.
     */
    boolean a_t_drawnstars[] = new boolean[1001];

    /**
     * Repaints the plot image from scratch: first the chosen background, then every flagged track
     * in gray, then i_k_show in temperature colours over them. Stage 0 of each track is skipped.
     */
    public void drawBackground(int i_k_show) {
        g_main.drawImage(c_ck_showregions.getState() ? i_regions : i_stars, 0, 0, this);
        for (int j = 0; j < dataMaker.starMap.length; j++)
            if (a_t_drawnstars[dataMaker.starMap[j]]) {
                g_main.setColor(Color.gray);
                for (int i = 1; i < dataMaker.getLength(dataMaker.starMap[j]); i++) {
                    starStage s_tmp = dataMaker.getData(dataMaker.starMap[j], i);
                    // Maps log Teff and log L to plot pixels: x = (5 - logT) * 246.67 and y = 370
                    // - (logL + 1) * 46.25. For example, logT 4.0 and logL 0 give (246, 323).
                    g_main.drawOval((int)((1.5 - (s_tmp.d_logTef - 3.5)) * (370.0 / 1.5)), (int)(370.0 - (s_tmp.d_logL - (-1.0)) * 46.25), 1, 1);
                }
            }
        // The selected star is drawn last so its coloured dots cover the gray copy painted in the
        // loop above.
        if (a_t_drawnstars[i_k_show]) {
            for (int i = 1; i < dataMaker.getLength(i_k_show); i++) {
                starStage s_tmp = dataMaker.getData(i_k_show, i);
                g_main.setColor(Helper.getColor(Math.pow(10, s_tmp.d_logTef), 1));
                g_main.drawOval((int)((1.5 - (s_tmp.d_logTef - 3.5)) * (370.0 / 1.5)), (int)(370.0 - (s_tmp.d_logL - (-1.0)) * 46.25), 1, 1);
            }
        }
    }

    /**
     * With visible amount len/10 and maximum len+len/10-1, the highest reachable value is len-1, a
     * valid starMap index. For example, 20 masses give visible 2, max 21 and values 0..19. These
     * initialisers read dataMaker.starMap when the applet object is constructed.
     */
    Scrollbar c_s_mass = new Scrollbar(Scrollbar.HORIZONTAL, 0, dataMaker.starMap.length / 10, 0, dataMaker.starMap.length + dataMaker.starMap.length / 10 - 1);
    /**
     * The initial value 0 lies below the minimum, so AWT clamps it to 200. The reachable range
     * 200..900 maps to speeds 10^2..10^9 years per second on the label.
     */
    Scrollbar c_s_anim = new Scrollbar(Scrollbar.HORIZONTAL, 0, 50, 200, 950);
    /**
     * The maximum is reset to a track's length + 30 whenever a star is chosen, so with visible 31
     * the reachable values are 0..length-1, one per stage.
     */
    Scrollbar c_s_life = new Scrollbar(Scrollbar.HORIZONTAL, 0, 31, 0, 100);
    Choice    c_ch_star = new Choice();
    Checkbox  c_ck_showregions = new Checkbox("Regions", true);
    Button    c_b_create = new Button("Create Star!"),
              c_b_redraw = new Button("Redraw"),
              c_b_clear = new Button("Clear"),
              c_b_drawall = new Button("Draw All");
    Label     c_l_massbar = new Label("Mass: " + dataMaker.starMap[0] / 10.0),
              c_l_animbar = new Label("Animation speed: " + Helper.myfmt(Math.pow(10, c_s_anim.getValue() / 100.0)) + " Y/s"),
              c_l_infomass = new Label(""), c_l_infoage = new Label(""), c_l_infolum = new Label(""), c_l_infotemp = new Label(""), c_l_inforadius = new Label("");
    tempLumGraphFull    o_tl_graph;

    /**
     * A strip across the top of the plot holding Clear, Draw All, two empty spacer cells and the
     * Regions checkbox in a one-row grid.
     */
    public Panel buildOverPanel() {
        Panel cp = new Panel(),
              cp2;

        cp.setLayout(null);
        cp.setBackground(new Color(0.1f, 0.1f, 0.1f));

        cp2 = new Panel();
        cp2.setLayout(new GridLayout(1,5));
        cp2.setBackground(new Color(0.1f, 0.1f, 0.1f));
        c_b_clear.setBackground(new Color(0.1f, 0.1f, 0.1f));
        c_b_clear.setForeground(Color.white);
        c_b_clear.addActionListener(this);
        cp2.add(c_b_clear);
        c_b_drawall.setBackground(new Color(0.1f, 0.1f, 0.1f));
        c_b_drawall.setForeground(Color.white);
        c_b_drawall.addActionListener(this);
        cp2.add(c_b_drawall);
        cp2.add(new Label(""));
        cp2.add(new Label(""));
        c_ck_showregions.setBackground(new Color(0.1f, 0.1f, 0.1f));
        c_ck_showregions.setForeground(Color.white);
        c_ck_showregions.addItemListener(this);
        cp2.add(c_ck_showregions);

        cp2.setBounds(12, 12, 420, 18);
        cp.add(cp2);

        return cp;
    }

    /**
     * Builds the right-hand column: a top panel for mass, speed and Create, and a lower panel for
     * star choice, life slider, info labels and the small temperature/size graph.
     */
    public Panel buildGuiPanel() {
        Panel cp = new Panel(),
              cp2;
        int i_w = 260;

        cp.setLayout(null);

        cp2 = new Panel();
        cp2.setLayout(null);
        cp2.setBackground(new Color(0.3f, 0.3f, 0.3f));
        cp2.setForeground(Color.white);
        c_l_massbar.setBounds(10, 10, i_w - 20, 18);
        cp2.add(c_l_massbar);
        c_s_mass.setBackground(new Color(0.3f, 0.3f, 0.3f));
        c_s_mass.setBounds(10, 28, i_w - 20, 18);
        c_s_mass.addAdjustmentListener(this);
        cp2.add(c_s_mass);
        c_l_animbar.setBounds(10, 56, i_w - 20, 18);
        cp2.add(c_l_animbar);
        c_s_anim.setBackground(new Color(0.3f, 0.3f, 0.3f));
        c_s_anim.setBounds(10, 74, i_w - 20, 18);
        c_s_anim.addAdjustmentListener(this);
        cp2.add(c_s_anim);
        c_b_create.setForeground(Color.white);
        c_b_create.setBackground(new Color(0.3f, 0.3f, 0.3f));
        c_b_create.setBounds(10, 102, i_w - 20, 18);
        c_b_create.addActionListener(this);
        cp2.add(c_b_create);
        cp2.setBounds(0, 0, i_w, 130);
        cp.add(cp2);
        Panel cp_top = cp2;

        cp2 = new Panel();
        cp2.setLayout(null);
        cp2.setBackground(new Color(0.15f, 0.15f, 0.15f));
        cp2.setForeground(Color.white);
        c_ch_star.setBackground(new Color(0.15f, 0.15f, 0.15f));
        c_ch_star.setForeground(Color.white);
        // The choice takes about two thirds of the row and Redraw the last third. With i_w 260
        // these are 150 and 80 pixels wide.
        c_ch_star.setBounds(10, 10, (i_w - 20) * 2 / 3 - 10, 18);
        c_ch_star.addItemListener(this);
        c_ch_star.setEnabled(false);
        cp2.add(c_ch_star);
        c_b_redraw.setForeground(Color.white);
        c_b_redraw.setBackground(new Color(0.15f, 0.15f, 0.15f));
        c_b_redraw.setBounds(10 + (i_w - 20) / 3 * 2, 10, (i_w - 20) / 3, 18);
        c_b_redraw.addActionListener(this);
        c_b_redraw.setEnabled(false);
        cp2.add(c_b_redraw);
        Component c_tmp = new Label("Life:");
        c_tmp.setBounds(10, 38, i_w - 20, 18);
        cp2.add(c_tmp);
        c_s_life.setBackground(new Color(0.15f, 0.15f, 0.15f));
        c_s_life.setForeground(Color.white);
        c_s_life.setBounds(10, 56, i_w - 20, 18);
        c_s_life.addAdjustmentListener(this);
        // Choice, Redraw and life stay disabled until a star exists; HRThread or Draw All enable
        // them.
        c_s_life.setEnabled(false);
        cp2.add(c_s_life);
        Panel cp3 = new Panel();
        cp3.setLayout(new GridLayout(1,2));
        cp3.add(new Label("Main Sequence"));
        cp3.add(new Label("Red Giant", Label.RIGHT));
        cp3.setBounds(10, 74, i_w - 20, 18);
        cp2.add(cp3);

        Panel cp4 = new Panel();
        cp4.setLayout(new GridLayout(5,1));
        cp4.add(c_l_infomass);
        cp4.add(c_l_infoage);
        cp4.add(c_l_infolum);
        cp4.add(c_l_infotemp);
        cp4.add(c_l_inforadius);
        cp4.setBounds(10, 102, i_w - 20, 90);
        cp2.add(cp4);

        o_tl_graph = new tempLumGraphFull();
        o_tl_graph.setBackground(Color.black);
        o_tl_graph.setBounds(10, 202, (i_w - 20) / 2, (i_w - 20) / 2);
        cp2.add(o_tl_graph);

        c_tmp = new Label("Size and Color", Label.CENTER);
        c_tmp.setForeground(Color.white);
        c_tmp.setBounds(10, 202 + (i_w - 20) / 2, (i_w - 20) / 2, 18);
        cp2.add(c_tmp);

        // placed below the top panel
        cp2.setBounds(0, cp_top.getSize().height, i_w, 470 - cp_top.getSize().height);
        // cp_top's height is 130 from its setBounds call, so this panel starts at y=130 and fills
        // the remaining 340 pixels.
        cp.add(cp2);

        return cp;
    }

    /**
     * Handles two sources: picking a star in the choice, and toggling the Regions background.
     */
    public void itemStateChanged(ItemEvent ie) {
        if (ie.getSource().equals(c_ch_star)) {
            // The mass key is parsed from text after the first space, so "Mass: 1.5" gives 1.5*10
            // = 15.
            int i_k_show = (int)(Double.parseDouble(c_ch_star.getSelectedItem().substring(c_ch_star.getSelectedItem().indexOf(" ") + 1)) * 10.0);
            // Resizes the life slider so its reachable values cover exactly this star's stages.
            c_s_life.setMaximum(dataMaker.getLength(i_k_show) + 30);
            dataMaker.getData(i_k_show, c_s_life.getValue());

            drawBackground(i_k_show);

            o_hr_graph.drawFrame(i_k_show, c_s_life.getValue());
            o_tl_graph.drawFrame(i_k_show, c_s_life.getValue());

            // Calling the handler directly with value 0 moves the life slider to the start and
            // refreshes the labels.
            adjustmentValueChanged(new AdjustmentEvent(c_s_life, AdjustmentEvent.ADJUSTMENT_VALUE_CHANGED, AdjustmentEvent.TRACK, 0));
        }
        if (ie.getSource().equals(c_ck_showregions)) {
            try {
                // With an empty choice, getSelectedItem has no text, and the exception falls back
                // to drawing the background with only flagged tracks.
                int i_k_show = (int)(Double.parseDouble(c_ch_star.getSelectedItem().substring(c_ch_star.getSelectedItem().indexOf(" ") + 1)) * 10.0);
                drawBackground(i_k_show);
            } catch (Exception e) {
                drawBackground(0);
            }
            o_hr_graph.repaint();
        }
    }

    /**
     * Animates one star's track on its own thread, then restores the controls that actionPerformed
     * disabled before starting it.
     */
    private static class HRThread extends Thread {

        int animatingStar;
        private final HRFull hrFull;

        public HRThread(HRFull hrFull, int animatingStar) {
            this.hrFull = hrFull;
            this.animatingStar = animatingStar;
        }

        /**
         * Each pass draws every stage whose age has been reached, then advances d_age and sleeps
         * 200 ms, so several stages can appear in one tick at high speed.
         */
        public void run() {
            double d_age = 0;
            int i_j = 0, k = 0;

            while (i_j < dataMaker.getLength(animatingStar)) {
                while (i_j < dataMaker.getLength(animatingStar) && d_age >= dataMaker.getData(animatingStar, i_j).d_age) {
                    starStage s_tmp = dataMaker.getData(animatingStar, i_j);
                    hrFull.g_main.setColor(Helper.getColor(Math.pow(10, s_tmp.d_logTef), 1));
                    hrFull.g_main.drawOval((int)((1.5 - (s_tmp.d_logTef - 3.5)) * (370.0 / 1.5)), (int)(370.0 - (s_tmp.d_logL - (-1.0)) * 46.25), 1, 1);
                    i_j++;
                }
                // Moves the life slider and refreshes graphs and labels for stage i_j. When i_j
                // equals the length, setValue clamps it to the last stage.
                hrFull.adjustmentValueChanged(new AdjustmentEvent(hrFull.c_s_life, AdjustmentEvent.ADJUSTMENT_VALUE_CHANGED, AdjustmentEvent.TRACK, i_j));
                NumberFormat fmt = NumberFormat.getNumberInstance();
                fmt.setParseIntegerOnly(true);
                fmt.setMaximumFractionDigits(0);
                // Replaces the stage age set just above with the running simulated age, except on
                // the final pass where the last stage's age is kept.
                if (i_j != dataMaker.getLength(animatingStar)) hrFull.c_l_infoage.setText("Age: " + fmt.format(d_age) + " Years");
                // Each 200 ms tick adds 200 times the displayed speed; at slider value 300 that is
                // 1000*200 = 200,000 years.
                d_age += Math.pow(10, hrFull.c_s_anim.getValue() / 100.0) * 200.0;
                try{
                    k++;
                    // Alpha cycles every 8 ticks: k%8 = 0 gives (4-0)/10 = 0.4 and k%8 = 4 gives
                    // (4-1.6)/10 = 0.24.
                    hrFull.o_hr_graph.setAlpha((4. - (4 - Math.abs(4 - k % 8)) * 4 / 10.) / 10.);
                    sleep(200);
                } catch (Exception ie) {}
            }

            // Setting the flag makes later drawBackground calls repaint this full track in gray.
            hrFull.a_t_drawnstars[animatingStar] = true;

            hrFull.c_s_life.setEnabled(true);
            hrFull.c_ch_star.setEnabled(true);
            hrFull.c_b_create.setEnabled(true);
            hrFull.c_b_redraw.setEnabled(true);
            hrFull.c_b_clear.setEnabled(true);
            hrFull.c_b_drawall.setEnabled(true);
            hrFull.c_ck_showregions.setEnabled(true);
            hrFull.o_hr_graph.setAlpha(0.3f);
            // Re-registers the listener removed in actionPerformed, so user drags of the life
            // slider take effect again.
            hrFull.c_s_life.addAdjustmentListener(hrFull);
            hrFull.c_s_mass.setEnabled(true);
        }
    }

    /**
     * Handles Create, Redraw, Clear and Draw All; Create falls through into the shared
     * Create/Redraw block.
     */
    public void actionPerformed(ActionEvent ae) {
        if (ae.getSource().equals(c_b_create)) {
            // A star already fully drawn already has a choice entry, so it is only selected, not
            // added twice.
            if (!a_t_drawnstars[dataMaker.starMap[c_s_mass.getValue()]]) c_ch_star.add("Mass: " + dataMaker.starMap[c_s_mass.getValue()] / 10.0);
            c_ch_star.select("Mass: " + dataMaker.starMap[c_s_mass.getValue()] / 10.0);
            c_s_life.setMaximum(dataMaker.getLength(dataMaker.starMap[c_s_mass.getValue()]) + 30);
        }
        if (ae.getSource().equals(c_b_create) || ae.getSource().equals(c_b_redraw)) {
            int i_k_show = (int)(Double.parseDouble(c_ch_star.getSelectedItem().substring(c_ch_star.getSelectedItem().indexOf(" ") + 1)) * 10.0);

            // The flag is cleared so drawBackground leaves this track off; HRThread then dots it
            // in again progressively.
            a_t_drawnstars[i_k_show] = false;
            drawBackground(i_k_show);

            c_s_life.setEnabled(true);
            c_ch_star.setEnabled(false);
            c_b_create.setEnabled(false);
            c_b_redraw.setEnabled(false);
            // Clear, Draw All and Regions would change the selection or redraw the plot under the
            // thread, so they wait for it too.
            c_b_clear.setEnabled(false);
            c_b_drawall.setEnabled(false);
            c_ck_showregions.setEnabled(false);
            // While animating, the thread drives the slider through direct handler calls, and user
            // moves of the slider are ignored until HRThread re-adds the listener.
            c_s_life.removeAdjustmentListener(this);
            c_s_mass.setEnabled(false);
            new HRThread(this, i_k_show).start();
        }
        if (ae.getSource().equals(c_b_clear)) {
            // Empties the choice and all drawn flags, so only the background remains and the
            // star-dependent controls are disabled.
            c_ch_star.removeAll();
            for (int i = 0; i < dataMaker.starMap.length; i++) a_t_drawnstars[dataMaker.starMap[i]] = false;
            drawBackground(0);

            o_hr_graph.drawFrame(-1, -1);
            o_tl_graph.drawFrame(-1, -1);

            c_l_infomass.setText("");
            c_l_infoage.setText("");
            c_l_infolum.setText("");
            c_l_infotemp.setText("");
            c_l_inforadius.setText("");

            c_ch_star.setEnabled(false);
            c_b_redraw.setEnabled(false);
            c_s_life.setEnabled(false);
        }
        // Flags every star, lists them in starMap order, and selects the last one so its track is
        // highlighted in colour.
        if (ae.getSource().equals(c_b_drawall)) {
            c_ch_star.removeAll();
            for (int i = 0; i < dataMaker.starMap.length; i++) {
                a_t_drawnstars[dataMaker.starMap[i]] = true;
                c_ch_star.add("Mass: " + dataMaker.starMap[i] / 10.0);
            }
            c_ch_star.select("Mass: " + dataMaker.starMap[dataMaker.starMap.length - 1] / 10.0);
            c_s_life.setMaximum(dataMaker.getLength(dataMaker.starMap[dataMaker.starMap.length - 1]) + 30);

            drawBackground(dataMaker.starMap[dataMaker.starMap.length - 1]);
            o_hr_graph.repaint();

            c_s_life.setEnabled(true);
            c_ch_star.setEnabled(true);
            c_b_create.setEnabled(true);
            c_b_redraw.setEnabled(true);
            o_hr_graph.setAlpha(0.3f);
            // Removed first, so the listener is never registered twice.
            c_s_life.removeAdjustmentListener(this);
            c_s_life.addAdjustmentListener(this);
            c_s_mass.setEnabled(true);
            // Passing the track length makes setValue clamp to length-1, so the labels show the
            // star's final stage.
            adjustmentValueChanged(new AdjustmentEvent(c_s_life, AdjustmentEvent.ADJUSTMENT_VALUE_CHANGED, AdjustmentEvent.TRACK, dataMaker.getLength(dataMaker.starMap[dataMaker.starMap.length - 1])));
        }
    }

    /**
     * Handles mass and speed slider moves by updating their labels. For life-slider events, real
     * or synthesised, it shows the chosen stage of the selected star.
     */
    public void adjustmentValueChanged(AdjustmentEvent ae) {
        if (ae.getSource().equals(c_s_mass)) c_l_massbar.setText("Mass: " + dataMaker.starMap[c_s_mass.getValue()] / 10.0);
        else if (ae.getSource().equals(c_s_anim)) c_l_animbar.setText("Animation speed: " + Helper.myfmt(Math.pow(10, c_s_anim.getValue() / 100.0)) + " Y/s");
        else if (ae.getSource().equals(c_s_life)) {
            // Needed for synthesised events, whose value is not yet on the slider; clamping keeps
            // it to a valid stage index.
            c_s_life.setValue(ae.getValue());

            int i_k_show = (int)(Double.parseDouble(c_ch_star.getSelectedItem().substring(c_ch_star.getSelectedItem().indexOf(" ") + 1)) * 10.0);
            starStage s_tmp = dataMaker.getData(i_k_show, c_s_life.getValue());

            o_hr_graph.drawFrame(i_k_show, c_s_life.getValue());
            o_tl_graph.drawFrame(i_k_show, c_s_life.getValue());

            NumberFormat fmt = NumberFormat.getNumberInstance();
            fmt.setParseIntegerOnly(true);
            fmt.setMaximumFractionDigits(0);
            // Key 10 is exactly one solar mass, so it gets the singular unit.
            c_l_infomass.setText("Mass: " + i_k_show / 10.0 + (i_k_show == 10 ? " Solar Mass" : " Solar Masses"));
            c_l_infoage.setText("Age: " + fmt.format(s_tmp.d_age) + " Years");
            // Truncates to two decimals, then shows decimals only below 5: logL 0.3 gives 1.995,
            // which is truncated to 1.99 and shown as "1.99".
            double d_lum = (int)(Math.pow(10, s_tmp.d_logL) * 100) / 100.0;
            fmt.setMaximumFractionDigits(d_lum < 5 ? 2 : 0);
            c_l_infolum.setText("Luminosity: " + fmt.format(d_lum) + " LSun");
            fmt.setMaximumFractionDigits(0);
            // The temperature is truncated to hundredths, then formatted with no decimals.
            c_l_infotemp.setText("Temp: " + fmt.format((int)(Math.pow(10, s_tmp.d_logTef) * 100) / 100.0) + " K");
            // R = sqrt(L) * (5500/T)^2 in solar units, with 5500 K as the reference temperature.
            // For example, L=100 and T=11000 give 10 * 0.25 = 2.5.
            double d_radius = Math.sqrt(Math.pow(10, s_tmp.d_logL)) * Math.pow(5500 / Math.pow(10, s_tmp.d_logTef), 2);
            fmt.setMaximumFractionDigits(d_radius < 5 ? 2 : 0);
            c_l_inforadius.setText("Radius: " + fmt.format(d_radius) + " RSun");
        }
    }
}
