/*
 * Plots stellar evolution tracks on a luminosity–temperature diagram inside an applet, with hotter
 * stages further left and brighter stages higher up. init loads two base pictures, paints the axes
 * into i_b_back (which paint shows), builds the control panels and creates one offscreen image
 * that both g_main and HRGraph hold, so every dot drawn through g_main lands in the image HRGraph
 * was given. Each star is an integer id taken from dataMaker.starMap; the Choice lists it as
 * "Mass: " plus id/10.0, and every handler recovers the id by parsing the text after the first
 * space and multiplying by 10. Create or Redraw disables the controls and starts HRThread, which
 * plots stages as a simulated age grows, drives the life slider through adjustmentValueChanged,
 * then marks the star in a_t_drawnstars and re-enables the controls. drawBackground repaints the
 * base picture plus every marked track, so the marks decide which tracks survive a redraw.
 */
import java.applet.Applet;
import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Choice;
import java.awt.Color;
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
import java.awt.image.ImageProducer;
import java.awt.image.MemoryImageSource;
import java.awt.image.PixelGrabber;
import java.text.NumberFormat;

/**
 * The applet is the listener for all of its own controls; each handler tells sources apart by
 * comparing against the component fields, so a new control needs its own branch.
 */
public class HR extends Applet implements AdjustmentListener, ActionListener, ItemListener {
    /**
     * Graphics of the shared offscreen graph image, set in init; drawBackground and HRThread draw
     * through it, so neither may run before init has created it.
     */
    Graphics g_main;
    HRGraph o_hr_graph;
    /**
     * Holds the axes and their labels, painted once by drawAxes; it stays null until then.
     */
    Image i_b_back = null;
    /**
     * Alternative base pictures for drawBackground; the Regions checkbox picks which one is drawn.
     */
    Image i_stars, i_regions;

    /**
     * Only the axes image is drawn here; the graph and panels are child components placed on top
     * of it.
     */
    public void paint(Graphics g) {
        g.drawImage(i_b_back, 0, 0, this);
    }

    /**
     * The fields declared below init, including sliders sized from dataMaker.starMap, are built
     * when the applet is constructed, so starMap must hold its entries before the initialize call
     * here runs.
     */
    public void init() {
        i_regions = getImage(getCodeBase(), "regions.gif");
        i_stars = getImage(getCodeBase(), "stars.gif");
        // Starts loading both pictures ahead of their first use in drawBackground.
        prepareImage(i_regions, this);
        prepareImage(i_stars, this);
        dataMaker.initialize();

        // With a null layout every child keeps the bounds set by setBounds.
        setSize(Constants.appWidth, Constants.appHeight);
        setBackground(Color.black);
        setLayout(null);

        drawAxes();

        Panel p = buildGuiPanel();
        // The control column starts right of the graph plus two borders and takes whatever width
        // of appWidth remains.
        p.setBounds(Constants.graphWidth + Constants.border + Constants.border, 0,
                Constants.appWidth - (Constants.graphWidth + Constants.border + Constants.border), Constants.appHeight);

        add(p);

        p = buildOverPanel();
        // A strip across the top of the graph column, one element high with guiBorder padding
        // above and below.
        p.setBounds(0, 0, Constants.graphWidth + Constants.border * 2, Constants.elementHeight + Constants.guiBorder * 2);
        add(p);

        // The image is graphWidth wide and appHeight tall, while the HRGraph component is set to
        // graphWidth square.
        Image i = createImage(Constants.graphWidth, Constants.appHeight);
        o_hr_graph = new HRGraph(i);
        g_main = i.getGraphics();
        o_hr_graph.setSize(Constants.graphWidth, Constants.graphWidth);
        o_hr_graph.setLocation(Constants.border, Constants.border);
        add(o_hr_graph);

        // Draws the base picture with id 0 as the selected star; no track shows unless
        // a_t_drawnstars[0] is set.
        drawBackground(0);
        o_hr_graph.repaint();
        validate();
    }

    /**
     * Paints into a square image appHeight on a side: the two axis lines just outside the border,
     * one tick and "10^ n" label per decade of luminosity, a rotated axis title and four
     * temperature ticks.
     */
    public void drawAxes() {
        i_b_back = createImage(Constants.appHeight, Constants.appHeight);
        Graphics g = i_b_back.getGraphics();
        g.setColor(Color.white);

        //draw hr axes
        g.drawLine(Constants.border - 1, Constants.border - 1, Constants.border - 1, Constants.appHeight - Constants.border + 1);
        g.drawLine(Constants.border - 1, Constants.appHeight - Constants.border + 1, Constants.appHeight - Constants.border + 1,
                Constants.appHeight - Constants.border + 1);

        // Pixels per decade, truncated to int, so when graphWidth does not divide evenly the ticks
        // fall slightly short: e.g. 400 pixels over 6 decades gives 66, putting the last tick at
        // 396.
        int ySpace = (int) (Constants.graphWidth / (Constants.graphYMax - Constants.graphYMin));

        g.setFont(new Font("SansSerif", Font.PLAIN, 10));

        // Labels count down from graphYMax at the top, matching drawBackground, where larger log
        // luminosity sits higher.
        for (int i = 0; i <= Constants.graphYMax - Constants.graphYMin; i++) {
            g.drawString("10^ " + (int) (Constants.graphYMax - i), 16,
                    i * ySpace + Constants.border + 6);
            g.drawLine(Constants.border - 5, i * ySpace + Constants.border,
                    Constants.border, i * ySpace + Constants.border);
        }

        // The text is measured with g's current metrics, which belong to the same 10 pt SansSerif
        // font set above, so the rotated image fits its text.
        g.drawImage(createRotatedImage("Luminosity (LSun)", g.getFontMetrics(),
                new Font("SansSerif", Font.PLAIN, 10), Color.black, Color.white), 1, 220, this);

        //draw temperature axis

        //100,000 K
        g.drawLine((int) (Constants.graphWidth - Constants.graphWidth *
                (Math.log(100000) / Math.log(10) - Constants.graphXMin) / (Constants.graphXMax - Constants.graphXMin)) + Constants.border,
                Constants.graphWidth + Constants.border + 1,
                (int) (Constants.graphWidth - Constants.graphWidth *
                (Math.log(100000) / Math.log(10) - Constants.graphXMin) / (Constants.graphXMax - Constants.graphXMin)) + Constants.border,
                Constants.graphWidth + Constants.border + 6);

        // The tick sits at graphWidth·(1 − (log10 T − graphXMin)/(graphXMax − graphXMin)) +
        // border, the mapping used for plotted stages plus the graph's offset; the label starts 15
        // px left of the tick and 14 px below its lower end.
        g.drawString("100,000", (int) (Constants.graphWidth - Constants.graphWidth *
                (Math.log(100000) / Math.log(10) - Constants.graphXMin) / (Constants.graphXMax - Constants.graphXMin)) + Constants.border - 15,
                Constants.graphWidth + Constants.border + 20);

        //30,000 K
        g.drawLine((int) (Constants.graphWidth - Constants.graphWidth *
                (Math.log(30000) / Math.log(10) - Constants.graphXMin) / (Constants.graphXMax - Constants.graphXMin)) + Constants.border,
                Constants.graphWidth + Constants.border + 1,
                (int) (Constants.graphWidth - Constants.graphWidth *
                (Math.log(30000) / Math.log(10) - Constants.graphXMin) / (Constants.graphXMax - Constants.graphXMin)) + Constants.border,
                Constants.graphWidth + Constants.border + 6);

        g.drawString("30,000", (int) (Constants.graphWidth - Constants.graphWidth *
                (Math.log(30000) / Math.log(10) - Constants.graphXMin) / (Constants.graphXMax - Constants.graphXMin)) + Constants.border - 15,
                Constants.graphWidth + Constants.border + 20);

        //10,000 K
        g.drawLine((int) (Constants.graphWidth - Constants.graphWidth *
                (Math.log(10000) / Math.log(10) - Constants.graphXMin) / (Constants.graphXMax - Constants.graphXMin)) + Constants.border,
                Constants.graphWidth + Constants.border + 1,
                (int) (Constants.graphWidth - Constants.graphWidth *
                (Math.log(10000) / Math.log(10) - Constants.graphXMin) / (Constants.graphXMax - Constants.graphXMin)) + Constants.border,
                Constants.graphWidth + Constants.border + 6);

        g.drawString("10,000", (int) (Constants.graphWidth - Constants.graphWidth *
                (Math.log(10000) / Math.log(10) - Constants.graphXMin) / (Constants.graphXMax - Constants.graphXMin)) + Constants.border - 15,
                Constants.graphWidth + Constants.border + 20);

        //4,000 K
        g.drawLine((int) (Constants.graphWidth - Constants.graphWidth *
                (Math.log(4000) / Math.log(10) - Constants.graphXMin) / (Constants.graphXMax - Constants.graphXMin)) + Constants.border,
                Constants.graphWidth + Constants.border + 1,
                (int) (Constants.graphWidth - Constants.graphWidth *
                (Math.log(4000) / Math.log(10) - Constants.graphXMin) / (Constants.graphXMax - Constants.graphXMin)) + Constants.border,
                Constants.graphWidth + Constants.border + 6);

        g.drawString("4,000", (int) (Constants.graphWidth - Constants.graphWidth *
                (Math.log(4000) / Math.log(10) - Constants.graphXMin) / (Constants.graphXMax - Constants.graphXMin)) + Constants.border - 15,
                Constants.graphWidth + Constants.border + 20);

        // Placed at a fixed pixel position rather than derived from Constants, so it does not
        // follow changes to the graph size.
        g.drawString("Temperature (K)", 190, 470);

    }

    /**
     * Returns s drawn in c_foreground on c_background and turned 90° counterclockwise so it reads
     * bottom to top, or null when fontMetrics is null; sizes come from fontMetrics while drawing
     * uses font, so both should describe the same font.
     */
    public Image createRotatedImage(String s, FontMetrics fontMetrics, Font font, Color c_background, Color c_foreground) {
        if (fontMetrics == null) {
            System.out.println("FontMetrics is null.");
            return null;
        }

        // One pixel of margin on each side, matching the drawing origin (1, ascent + 1) below.
        int iWidth = fontMetrics.stringWidth(s) + 2;
        int iHeight = fontMetrics.getMaxAscent() + fontMetrics.getMaxDescent() + 2;

        // Create the Image to hold the text
        Image img = this.createImage(iWidth, iHeight);

        // Get Graphics for the image
        Graphics graphics = img.getGraphics();

        graphics.setColor(c_background);
        graphics.fillRect(0, 0, iWidth, iHeight);
        graphics.setColor(c_foreground);
        graphics.setFont(font);
        graphics.drawString(s, 1, fontMetrics.getMaxAscent() + 1);
        graphics.dispose();

        // Get the image's pixels into an array
        int[] iaPixels = new int[iWidth * iHeight];
        // Grabs the rendered pixels in row-major order with scanlines iWidth long; grabPixels
        // blocks until they are copied.
        PixelGrabber pg = new PixelGrabber(img, 0, 0, iWidth, iHeight, iaPixels, 0, iWidth);
        try {
            pg.grabPixels();
        } catch (InterruptedException ex) {
        }

        // Allocate an array for the rotated image pixels
        int[] iaPixelsR = new int[iWidth * iHeight];

        // Copy the unrotated image pixels into the rotated image pixels array
        // with rows and columns exchanged
        for (int iy = 0; iy < iHeight; iy++) {
            for (int ix = 0; ix < iWidth; ix++) {
                // Output column iy, row ix takes input column iWidth−1−ix, row iy: the input's
                // top-right pixel (iWidth−1, 0) lands at output (0, 0) and its top-left (0, 0) at
                // output (0, iWidth−1), the bottom-left, so the text turns counterclockwise.
                iaPixelsR[ix * iHeight + iy] = iaPixels[iy * iWidth + (iWidth - ix - 1)];
            }
        }

        // Width and height swap: the result is iHeight wide and iWidth tall, with scanlines
        // iHeight long to match the index ix·iHeight + iy.
        ImageProducer ip = new MemoryImageSource(iHeight, iWidth, ColorModel.getRGBdefault(), iaPixelsR, 0, iHeight);
        Image imgR = this.createImage(ip);
        // Waits until the produced image is complete, so drawAxes draws finished pixels.
        MediaTracker mt = new MediaTracker(this);
        mt.addImage(imgR, 0);
        try {
            mt.waitForAll();
        } catch (InterruptedException e) {
        }

        return imgR;
    }
    /**
     * Indexed directly by star id, so every id in dataMaker.starMap must lie in 0..1000; true
     * means the star's whole track is repainted by drawBackground.
     */
    boolean a_t_drawnstars[] = new boolean[1001];

    /**
     * Rebuilds the graph image from scratch: base picture, gray tracks of all marked stars, then
     * animatingstar's track in temperature colors on top, but only if it is marked too; stages are
     * plotted from index 1 as 1×1 ovals.
     */
    public void drawBackground(int animatingstar) {
        g_main.drawImage(c_ck_showregions.getState() ? i_regions : i_stars, 0, 0, this);

        // every drawn star's track in gray
        for (int j = 0; j < dataMaker.starMap.length; j++) {
            if (a_t_drawnstars[dataMaker.starMap[j]]) {
                g_main.setColor(Color.gray);
                for (int i = 1; i < dataMaker.getLength(dataMaker.starMap[j]); i++) {
                    starStage data = dataMaker.getData(dataMaker.starMap[j], i);
                    // x = (graphXMax − logTef)·graphWidth/(graphXMax − graphXMin) and y =
                    // graphWidth − (logL − graphYMin)·graphWidth/(graphYMax − graphYMin): logTef =
                    // graphXMax maps to x 0 and graphXMin to x graphWidth, while logL = graphYMin
                    // maps to row graphWidth and graphYMax to row 0; there is no border offset
                    // because this is the graph's own image.
                    g_main.drawOval(
                            (int) ((Constants.graphXMax - Constants.graphXMin - (data.d_logTef - Constants.graphXMin))
                            * (Constants.graphWidth / (Constants.graphXMax - Constants.graphXMin))),
                            (int) (Constants.graphWidth - (data.d_logL - Constants.graphYMin)
                            * (Constants.graphWidth / (Constants.graphYMax - Constants.graphYMin))),
                            1, 1);
                }
            }
        }

        // the selected star's track in its own colors
        if (a_t_drawnstars[animatingstar]) {
            // Being marked, this star was just drawn in gray too; drawing it again afterwards lets
            // its colors cover the gray.
            for (int i = 1; i < dataMaker.getLength(animatingstar); i++) {
                starStage data = dataMaker.getData(animatingstar, i);

                // Colored from the actual temperature 10^logTef by the same call HRThread uses, so
                // a redraw matches the animation.
                g_main.setColor(Helper.getColor(Math.pow(10, data.d_logTef), 1.0F));
                g_main.drawOval(
                        (int) ((Constants.graphXMax - Constants.graphXMin - (data.d_logTef - Constants.graphXMin))
                        * (Constants.graphWidth / (Constants.graphXMax - Constants.graphXMin))),
                        (int) (Constants.graphWidth - (data.d_logL - Constants.graphYMin)
                        * (Constants.graphWidth / (Constants.graphYMax - Constants.graphYMin))),
                        1, 1);
            }
        }
    }
    /**
     * AWT caps a scrollbar value at maximum minus visible amount, so values run 0..length−1,
     * exactly the indices of starMap: e.g. 50 entries give visible 5, maximum 54 and a top value
     * of 49.
     */
    Scrollbar c_s_mass = new Scrollbar(Scrollbar.HORIZONTAL, 0, dataMaker.starMap.length / 10, 0,
            dataMaker.starMap.length + dataMaker.starMap.length / 10 - 1);
    /**
     * The initial 0 is below the minimum 200, so AWT raises it to 200; with visible 50 the top
     * value is 900, so the label's 10^(value/100) runs from 100 to 10^9.
     */
    Scrollbar c_s_anim = new Scrollbar(Scrollbar.HORIZONTAL, 0, 50, 200, 950);
    /**
     * Visible amount 31 pairs with the "+ 30" added whenever the maximum is set to a star's stage
     * count n: the top value becomes n+30−31 = n−1, the last stage index, e.g. 120 stages give
     * maximum 150 and top value 119.
     */
    Scrollbar c_s_life = new Scrollbar(Scrollbar.HORIZONTAL, 0, 31, 0, 100);
    /**
     * Entries read "Mass: " + id/10.0; parsing the text after the first space and multiplying by
     * 10 gives the id back, e.g. "Mass: 1.5" gives 15.
     */
    Choice c_ch_star = new Choice();
    Checkbox c_ck_showregions = new Checkbox("Regions", false);
    Button c_b_create = new Button("Create Star!"), c_b_redraw = new Button("Redraw"),
            c_b_clear = new Button("Clear"), c_b_drawall = new Button("Draw All");
    /**
     * The starting mass text matches the mass slider's initial value 0.
     */
    Label c_l_massbar = new Label("Mass: " + dataMaker.starMap[0] / 10.0),
            c_l_animbar = new Label("Animation speed: " + Helper.myfmt(Math.pow(10, (c_s_anim.getValue() / 100.0))) + " Y/s"),
            c_l_infomass = new Label(""),
            c_l_infoage = new Label(""),
            c_l_infolum = new Label(""),
            c_l_infotemp = new Label(""),
            c_l_inforadius = new Label("");
    /**
     * Side graph placed by buildGuiPanel and fed the same drawFrame(star, stage) calls as the main
     * graph.
     */
    tempLumGraph o_tl_graph;

    /**
     * Builds the strip above the graph; the applet listens to its two buttons and the checkbox.
     */
    public Panel buildOverPanel() {
        Panel p_over = new Panel();
        p_over.setLayout(null);
        p_over.setBackground(new Color(Constants.gray / 3.0F, Constants.gray / 3.0F, Constants.gray / 3.0F));

        Panel p_but = new Panel();
        // Five equal cells: Clear, Draw All, two blank labels as spacers, then the Regions
        // checkbox.
        p_but.setLayout(new GridLayout(1, 5));
        p_but.setBackground(new Color(Constants.gray / 3.0F, Constants.gray / 3.0F, Constants.gray / 3.0F));

        c_b_clear.setBackground(new Color(Constants.gray / 3.0F, Constants.gray / 3.0F, Constants.gray / 3.0F));
        c_b_clear.setForeground(Color.white);
        c_b_clear.addActionListener(this);

        p_but.add(c_b_clear);

        c_b_drawall.setBackground(new Color(Constants.gray / 3.0F, Constants.gray / 3.0F, Constants.gray / 3.0F));
        c_b_drawall.setForeground(Color.white);
        c_b_drawall.addActionListener(this);

        p_but.add(c_b_drawall);

        p_but.add(new Label(""));
        p_but.add(new Label(""));

        c_ck_showregions.setBackground(new Color(Constants.gray / 3.0F, Constants.gray / 3.0F, Constants.gray / 3.0F));
        c_ck_showregions.setForeground(Color.white);
        c_ck_showregions.addItemListener(this);

        p_but.add(c_ck_showregions);

        p_but.setBounds(Constants.border / 4, Constants.border / 4,
                Constants.graphWidth + Constants.border * 3 / 4 + Constants.border * 3 / 4,
                Constants.elementHeight);
        p_over.add(p_but);

        return p_over;
    }

    /**
     * The top block stacks the mass label and slider, the speed label and slider, and Create; the
     * bottom block holds the star choice with Redraw, the life slider with Birth/Death captions,
     * five info labels and the side graph, each row at a multiple of elementHeight plus guiBorder
     * gaps.
     */
    public Panel buildGuiPanel() {
        // The same width init gives this panel, so children fit inside it.
        int w = Constants.appWidth - (Constants.graphWidth + Constants.border + Constants.border);

        //build gui
        Panel p_main = new Panel();
        p_main.setLayout(null);

        Panel p_top = new Panel();
        p_top.setLayout(null);
        p_top.setBackground(new Color(Constants.gray, Constants.gray, Constants.gray));
        p_top.setForeground(Color.white);

        c_l_massbar.setBounds(Constants.guiBorder, Constants.elementHeight * 0 + Constants.guiBorder * 1,
                w - Constants.guiBorder * 2, Constants.elementHeight);

        p_top.add(c_l_massbar);

        c_s_mass.setBackground(new Color(Constants.gray, Constants.gray, Constants.gray));
        c_s_mass.setBounds(Constants.guiBorder, Constants.elementHeight * 1 + Constants.guiBorder * 1,
                w - Constants.guiBorder * 2, Constants.elementHeight);
        c_s_mass.addAdjustmentListener(this);

        p_top.add(c_s_mass);

        c_l_animbar.setBounds(Constants.guiBorder, Constants.elementHeight * 2 + Constants.guiBorder * 2,
                w - Constants.guiBorder * 2, Constants.elementHeight);
        p_top.add(c_l_animbar);

        c_s_anim.setBackground(new Color(Constants.gray, Constants.gray, Constants.gray));
        c_s_anim.setBounds(Constants.guiBorder, Constants.elementHeight * 3 + Constants.guiBorder * 2,
                w - Constants.guiBorder * 2, Constants.elementHeight);
        c_s_anim.addAdjustmentListener(this);

        p_top.add(c_s_anim);

        c_b_create.setForeground(Color.white);
        c_b_create.setBackground(new Color(Constants.gray, Constants.gray, Constants.gray));
        c_b_create.setBounds(Constants.guiBorder, Constants.elementHeight * 4 + Constants.guiBorder * 3,
                w - Constants.guiBorder * 2, Constants.elementHeight);
        c_b_create.addActionListener(this);

        p_top.add(c_b_create);

        p_top.setBounds(0, 0, w, Constants.elementHeight * 5 + Constants.guiBorder * 4);
        p_main.add(p_top);


        //bottom gui
        Panel p_bottom = new Panel();
        p_bottom.setLayout(null);
        p_bottom.setBackground(new Color(Constants.gray / 2.0F, Constants.gray / 2.0F, Constants.gray / 2.0F));
        p_bottom.setForeground(Color.white);

        c_ch_star.setBackground(new Color(Constants.gray / 2.0F, Constants.gray / 2.0F, Constants.gray / 2.0F));
        c_ch_star.setForeground(Color.white);

        // The choice takes two thirds of the row less one gap, and Redraw takes the remaining
        // third starting at the two-thirds mark.
        c_ch_star.setBounds(Constants.guiBorder, Constants.elementHeight * 0 + Constants.guiBorder * 1,
                (w - Constants.guiBorder * 2) * 2 / 3 - Constants.guiBorder, Constants.elementHeight);
        c_ch_star.addItemListener(this);
        // The choice, Redraw and the life slider start disabled; HRThread's finish or Draw All
        // enables them once the choice has entries.
        c_ch_star.setEnabled(false);

        p_bottom.add(c_ch_star);

        c_b_redraw.setForeground(Color.white);
        c_b_redraw.setBackground(new Color(Constants.gray / 2.0F, Constants.gray / 2.0F, Constants.gray / 2.0F));
        c_b_redraw.setBounds(Constants.guiBorder + (w - Constants.guiBorder * 2) / 3 * 2, Constants.elementHeight * 0 + Constants.guiBorder * 1,
                (w - Constants.guiBorder * 2) / 3, Constants.elementHeight);
        c_b_redraw.addActionListener(this);
        c_b_redraw.setEnabled(false);
        p_bottom.add(c_b_redraw);

        Label lab = new Label("Life:");

        lab.setBounds(Constants.guiBorder, Constants.elementHeight * 1 + Constants.guiBorder * 2,
                w - Constants.guiBorder * 2, Constants.elementHeight);

        p_bottom.add(lab);

        c_s_life.setBackground(new Color(Constants.gray / 2.0F, Constants.gray / 2.0F, Constants.gray / 2.0F));
        c_s_life.setForeground(Color.white);

        c_s_life.setBounds(Constants.guiBorder, Constants.elementHeight * 2 + Constants.guiBorder * 2,
                w - Constants.guiBorder * 2, Constants.elementHeight);
        c_s_life.addAdjustmentListener(this);
        c_s_life.setEnabled(false);

        p_bottom.add(c_s_life);

        Panel p_temp = new Panel();
        p_temp.setLayout(new GridLayout(1, 2));

        p_temp.add(new Label("Birth"));
        p_temp.add(new Label("Death", Label.RIGHT));

        p_temp.setBounds(Constants.guiBorder, Constants.elementHeight * 3 + Constants.guiBorder * 2,
                w - Constants.guiBorder * 2, Constants.elementHeight);
        p_bottom.add(p_temp);

        p_temp = new Panel();
        p_temp.setLayout(new GridLayout(5, 1));
        p_temp.add(c_l_infomass);
        p_temp.add(c_l_infoage);
        p_temp.add(c_l_infolum);
        p_temp.add(c_l_infotemp);
        p_temp.add(c_l_inforadius);

        p_temp.setBounds(Constants.guiBorder, Constants.elementHeight * 4 + Constants.guiBorder * 3,
                w - Constants.guiBorder * 2, Constants.elementHeight * 5);
        p_bottom.add(p_temp);

        o_tl_graph = new tempLumGraph();
        o_tl_graph.setBackground(Color.black);
        // Square, half the usable width on each side.
        o_tl_graph.setBounds(Constants.guiBorder, Constants.elementHeight * 9 + Constants.guiBorder * 4,
                (w - Constants.guiBorder * 2) / 2, (w - Constants.guiBorder * 2) / 2);
        p_bottom.add(o_tl_graph);

        lab = new Label("Size and Color", Label.CENTER);
        lab.setForeground(Color.white);

        lab.setBounds(Constants.guiBorder, Constants.elementHeight * 9 + Constants.guiBorder * 4 + (w - Constants.guiBorder * 2) / 2,
                (w - Constants.guiBorder * 2) / 2, Constants.elementHeight);
        p_bottom.add(lab);

        // setBounds above already fixed p_top's height, so getSize returns it and the bottom panel
        // fills the rest of appHeight.
        p_bottom.setBounds(0, p_top.getSize().height, w, Constants.appHeight - p_top.getSize().height);
        p_main.add(p_bottom);
        return p_main;
    }

    /**
     * Handles a new star in the choice and the Regions checkbox.
     */
    public void itemStateChanged(ItemEvent e) {
        if (e.getSource().equals(c_ch_star)) {
            // Recovers the id from the entry text, e.g. "Mass: 2.0" gives 20.
            int animatingstar = (int) (Double.parseDouble(c_ch_star.getSelectedItem().substring(c_ch_star.getSelectedItem().
                    indexOf(" ") + 1)) * 10.0);

            // Lets the life slider reach exactly the last stage of the newly chosen star.
            c_s_life.setMaximum(dataMaker.getLength(animatingstar) + 30);
            dataMaker.getData(animatingstar, c_s_life.getValue());

            drawBackground(animatingstar);

            o_hr_graph.drawFrame(animatingstar, c_s_life.getValue());
            o_tl_graph.drawFrame(animatingstar, c_s_life.getValue());

            // A direct call with value 0 moves the life slider to stage 0 and refreshes both
            // graphs and the labels, so switching stars always starts at birth.
            adjustmentValueChanged(new AdjustmentEvent(c_s_life, AdjustmentEvent.ADJUSTMENT_VALUE_CHANGED, AdjustmentEvent.TRACK, 0));
        }
        // Redraws with the picture the checkbox now selects, the current star's track on top.
        if (e.getSource().equals(c_ck_showregions)) {
            try {
                drawBackground((int) (Double.parseDouble(c_ch_star.getSelectedItem().substring(c_ch_star.getSelectedItem().
                        indexOf(" ") + 1)) * 10.0));
            } catch (Exception ex) {
                //so we dont get exceptions on no star selected
                drawBackground(0);
            }

            o_hr_graph.repaint();
        }

    }

    /**
     * Create runs both the first block and the shared draw block below; Redraw runs only the
     * latter.
     */
    public void actionPerformed(ActionEvent e) {
        if (e.getSource().equals(c_b_create)) {
            // The entry is only added when the star is not marked finished, so a completed star is
            // not listed twice; select then finds it by identical text.
            if (!a_t_drawnstars[dataMaker.starMap[c_s_mass.getValue()]]) {
                c_ch_star.add("Mass: " + dataMaker.starMap[c_s_mass.getValue()] / 10.0);
            }
            c_ch_star.select("Mass: " + dataMaker.starMap[c_s_mass.getValue()] / 10.0);
            // The slider range is set for the new star before the thread starts moving it.
            c_s_life.setMaximum(dataMaker.getLength(dataMaker.starMap[c_s_mass.getValue()]) + 30);
        }

        if (e.getSource().equals(c_b_create) || e.getSource().equals(c_b_redraw)) { //draw the selected one
            // For Create this reads back the entry just selected; for Redraw, whatever the choice
            // shows.
            int animatingstar = (int) (Double.parseDouble(c_ch_star.getSelectedItem().
                    substring(c_ch_star.getSelectedItem().indexOf(" ") + 1)) * 10.0);

            //make so it isnt drawn
            a_t_drawnstars[animatingstar] = false;
            // Unmarking first makes drawBackground leave this star's track off, so the thread
            // traces it from nothing.
            drawBackground(animatingstar);

            // The life slider stays enabled and shows progress while the thread moves it.
            c_s_life.setEnabled(true);
            c_ch_star.setEnabled(false);
            c_b_redraw.setEnabled(false);
            c_b_create.setEnabled(false);
            c_b_clear.setEnabled(false);
            c_b_drawall.setEnabled(false);
            c_ck_showregions.setEnabled(false);
            // While the thread runs, only its own direct calls drive the life slider. The controls
            // that change the selection or redraw the plot stay disabled until the thread
            // re-enables them.
            c_s_life.removeAdjustmentListener(this);
            c_s_mass.setEnabled(false);

            (new HRThread(this, animatingstar)).start(); //draw coming of age

        }
        if (e.getSource().equals(c_b_clear)) {
            // With the choice and every mark cleared, drawBackground(0) leaves only the base
            // picture.
            c_ch_star.removeAll();

            for (int i = 0; i < dataMaker.starMap.length; i++) {
                a_t_drawnstars[dataMaker.starMap[i]] = false;
            }

            drawBackground(0);

            // Both graphs get −1 for star and stage.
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

        if (e.getSource().equals(c_b_drawall)) {
            // Rebuilds the choice from scratch and marks every star, so all tracks are drawn at
            // once without animation.
            c_ch_star.removeAll();

            for (int i = 0; i < dataMaker.starMap.length; i++) {
                a_t_drawnstars[dataMaker.starMap[i]] = true;
                c_ch_star.add("Mass: " + dataMaker.starMap[i] / 10.0); //make all drawn
            }

            //take the last one
            c_ch_star.select("Mass: " + dataMaker.starMap[dataMaker.starMap.length - 1] / 10.0);

            // The last starMap entry is selected, and the slider range is set for its stage count.
            c_s_life.setMaximum(dataMaker.getLength(dataMaker.starMap[dataMaker.starMap.length - 1]) + 30);

            drawBackground(dataMaker.starMap[dataMaker.starMap.length - 1]);
            o_hr_graph.repaint();

            c_s_life.setEnabled(true);
            c_ch_star.setEnabled(true);
            c_b_create.setEnabled(true);
            c_b_redraw.setEnabled(true);
            // The same alpha HRThread leaves when an animation ends.
            o_hr_graph.setAlpha(.3f);

            // Removed first, so the listener is never registered twice.
            c_s_life.removeAdjustmentListener(this);
            c_s_life.addAdjustmentListener(this);
            c_s_mass.setEnabled(true);

            // Passes the last star's stage count as value; setValue clamps it to count−1 (maximum
            // count+30 less visible 31), so the slider and labels land on the final stage.
            adjustmentValueChanged(new AdjustmentEvent(c_s_life, AdjustmentEvent.ADJUSTMENT_VALUE_CHANGED, AdjustmentEvent.TRACK,
                    dataMaker.getLength(dataMaker.starMap[dataMaker.starMap.length - 1])));
        }
    }

    /**
     * Called by AWT for the mass and speed sliders, and directly with built events by
     * itemStateChanged, actionPerformed and HRThread for the life slider.
     */
    public void adjustmentValueChanged(AdjustmentEvent e) {
        if (e.getSource().equals(c_s_mass)) {
            c_l_massbar.setText("Mass: " + dataMaker.starMap[c_s_mass.getValue()] / 10.0);
        } else if (e.getSource().equals(c_s_anim)) {
            c_l_animbar.setText("Animation speed: " + Helper.myfmt(Math.pow(10, (c_s_anim.getValue() / 100.0))) + " Y/s");
        } else if (e.getSource().equals(c_s_life)) {
            // AWT clamps the value into range, and everything below reads getValue back, so an
            // out-of-range value such as a stage count ends on the last valid stage.
            c_s_life.setValue(e.getValue());
            //get the star from the selected mass and the stage from the scroll value
            int animatingstar = (int) (Double.parseDouble(c_ch_star.getSelectedItem().
                    substring(c_ch_star.getSelectedItem().indexOf(" ") + 1)) * 10.0);
            // The stage data behind all the info labels below.
            starStage data = dataMaker.getData(animatingstar, c_s_life.getValue());

            o_hr_graph.drawFrame(animatingstar, c_s_life.getValue());
            o_tl_graph.drawFrame(animatingstar, c_s_life.getValue());

            // One formatter serves every label, with fraction digits reset per value; the mass
            // line just below uses the singular unit only for id 10, mass 1.0.
            NumberFormat f = NumberFormat.getNumberInstance();
            f.setParseIntegerOnly(true);
            f.setMaximumFractionDigits(0);

            //###**change the information labels**###
            c_l_infomass.setText("Mass: " + animatingstar / 10.0 + (animatingstar == 10 ? " Solar Mass" : " Solar Masses"));
            c_l_infoage.setText("Age: " + f.format(data.d_age) + " Years");

            double dtemp = Math.pow(10, data.d_logL);
            // Truncated, not rounded, to two decimals: logL 0.5 gives 3.1622…, then 316, then
            // 3.16; the two decimals show only below 5.
            dtemp = ((int) (dtemp * 100)) / 100.0;

            f.setMaximumFractionDigits(dtemp < 5 ? 2 : 0);
            c_l_infolum.setText("Luminosity: " + f.format(dtemp) + " LSun");
            f.setMaximumFractionDigits(0);

            // The temperature is truncated to hundredths and then shown as a whole number, so the
            // formatter's rounding decides the last digit.
            c_l_infotemp.setText("Temp: " + f.format(((int) (100 * Math.pow(10, data.d_logTef)) / 100.0)) + " K");

            // From the Stefan–Boltzmann relation L ∝ R²T⁴, R = sqrt(L)·(5500/T)² with L in LSun;
            // e.g. logL 2 and T 11000 give 10 × 0.25 = 2.5, shown with two decimals since it is
            // below 5.
            dtemp = Math.sqrt(Math.pow(10, data.d_logL)) * Math.pow((5500.0 / Math.pow(10, data.d_logTef)), 2);

            f.setMaximumFractionDigits(dtemp < 5 ? 2 : 0);
            c_l_inforadius.setText("Radius: " + f.format(dtemp) + " RSun");
        }
    }

    /**
     * Plays one star's track in real time, holding only the star id and the applet whose fields it
     * reads and writes.
     */
    private static class HRThread extends Thread {

        int animatingStar;
        private final HR owner;

        public HRThread(HR owner, int animatingstar) {
            this.owner = owner;
            this.animatingStar = animatingstar;
        }

        @Override
        public void run() {
            double d_thisage = 0.0;
            int frame = 0;
            int counter = 0;

            // Each pass is one 200 ms tick, and the loop ends once every stage is plotted.
            while (frame < dataMaker.getLength(animatingStar)) {
                // draw every stage the simulated age has reached
                while ((frame < dataMaker.getLength(animatingStar)) && (d_thisage >= dataMaker.getData(animatingStar, frame).d_age)) {
                    // Reached once for each stage whose age the simulated age has passed, so a
                    // fast speed plots many stages in one tick and a slow one may plot none.
                    starStage data = dataMaker.getData(animatingStar, frame);
                    owner.g_main.setColor(Helper.getColor(Math.pow(10, data.d_logTef), 1.0F));
                    owner.g_main.drawOval(
                            (int) ((Constants.graphXMax - Constants.graphXMin
                            - (data.d_logTef - Constants.graphXMin))
                            * (Constants.graphWidth / (Constants.graphXMax - Constants.graphXMin))),
                            (int) (Constants.graphWidth - (data.d_logL - Constants.graphYMin)
                            * (Constants.graphWidth / (Constants.graphYMax - Constants.graphYMin))),
                            1, 1);

                    frame++;
                }

                // frame is one past the last plotted stage; on the final tick it equals the stage
                // count, which adjustmentValueChanged clamps to the last index.
                owner.adjustmentValueChanged(new AdjustmentEvent(owner.c_s_life, AdjustmentEvent.ADJUSTMENT_VALUE_CHANGED, AdjustmentEvent.TRACK, frame));

                NumberFormat f = NumberFormat.getNumberInstance();
                f.setParseIntegerOnly(true);
                f.setMaximumFractionDigits(0);
                // While running, the age label shows the simulated age instead of the stage's own
                // age; on the last tick the stage's age from the call above stays.
                if (frame != dataMaker.getLength(animatingStar)) {
                    owner.c_l_infoage.setText("Age: " + f.format(d_thisage) + " Years");
                }
                // Each tick adds 200 × 10^(speed/100) years: at the slider's minimum 200 that is
                // 20,000 years.
                d_thisage += Math.pow(10, owner.c_s_anim.getValue() / 100.0) * 200;

                try {
                    counter += 1;
                    // With m = counter % 8, alpha = (4 − (4 − |4 − m|)·0.4)/10 falls from 0.40 at
                    // m = 0 to 0.24 at m = 4 and back, e.g. m = 2 gives (4 − 0.8)/10 = 0.32; one
                    // cycle spans eight ticks.
                    owner.o_hr_graph.setAlpha((4. - (4 - Math.abs(4 - counter % 8)) * 4 / 10.) / 10.);
                    Thread.sleep(200);
                } catch (Exception e) {
                }
            }

            // Marking the star makes later drawBackground calls repaint its full track.
            owner.a_t_drawnstars[animatingStar] = true;

            owner.c_s_life.setEnabled(true);
            owner.c_ch_star.setEnabled(true);
            owner.c_b_create.setEnabled(true);
            owner.c_b_redraw.setEnabled(true);
            owner.c_b_clear.setEnabled(true);
            owner.c_b_drawall.setEnabled(true);
            owner.c_ck_showregions.setEnabled(true);
            owner.o_hr_graph.setAlpha(.3f);

            // Re-adds the listener removed when the animation started, so it is registered once
            // again.
            owner.c_s_life.addAdjustmentListener(owner);
            owner.c_s_mass.setEnabled(true);
        }

    }
}
