/*
 * Drives a hosted applet through its own AWT controls, found by field name through reflection, and
 * checks its labels, which controls are enabled, the a_t_drawnstars flags and pixels of the
 * graph's back image. Each test starts a fresh applet through the subclass's start() and disposes
 * its host afterwards. Events go straight to the controls, so the applet's listeners run on the
 * test thread, while an animation runs on until awaitEnd sees the mass slider enabled again.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.applet.Applet;
import java.awt.Checkbox;
import java.awt.Choice;
import java.awt.Component;
import java.awt.Image;
import java.awt.Label;
import java.awt.MediaTracker;
import java.awt.Scrollbar;
import java.awt.event.ActionEvent;
import java.awt.event.AdjustmentEvent;
import java.awt.event.ItemEvent;
import java.awt.image.BufferedImage;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The jobs that HR and HRFull share, worked through the applet's own controls and listeners as a
 * user works them. A subclass starts the applet as its page does.
 */
public abstract class HRJobs {
    /**
     * Expected info() texts for the 1.0 solar mass star at birth, at stage 3 and at its last
     * stage, and for the 100 solar mass star at its last stage.
     */
    static final String ONE_BIRTH = "Mass: 1.0 Solar Mass|Age: 0 Years|Luminosity: 0.69 LSun|Temp: 5,622 K|Radius: 0.8 RSun|";
    static final String ONE_STAGE_3 = "Mass: 1.0 Solar Mass|Age: 1,980,600,000 Years|Luminosity: 0.78 LSun|Temp: 5,678 K|Radius: 0.83 RSun|";
    static final String ONE_LAST = "Mass: 1.0 Solar Mass|Age: 12,463,350,000 Years|Luminosity: 4,019 LSun|Temp: 3,143 K|Radius: 194 RSun|";
    static final String HUNDRED_LAST = "Mass: 100.0 Solar Masses|Age: 3,511,780 Years|Luminosity: 1,192,614 LSun|Temp: 13,474 K|Radius: 182 RSun|";
    /**
     * ONE and HUNDRED are dataMaker star indices, mass times 10; MID is the stage whose dot the
     * pixel checks sample.
     */
    static final int ONE = 10, HUNDRED = 1000, MID = 29;

    AppletViewer viewer;
    Applet applet;

    /** Starts the applet in the host, sets viewer, and returns the applet that shows the diagram. */
    abstract Applet start() throws Exception;

    @BeforeClass
    public static void usFormats() {
        // Set before any applet starts, so numbers such as 12,463,350,000 get the commas the
        // expected texts have.
        Locale.setDefault(Locale.US);
    }

    @Before
    public void setUp() throws Exception {
        applet = start();
        // Both images must have loaded before a test begins.
        MediaTracker images = new MediaTracker(applet);
        images.addImage((Image) field("i_stars"), 0);
        images.addImage((Image) field("i_regions"), 0);
        images.waitForAll();
        // The right end, so that a track ends within a tick or two.
        slide("c_s_anim", 900);
    }

    @After
    public void tearDown() {
        viewer.dispose();
    }

    @SuppressWarnings("unchecked")
    <T> T field(String name) throws Exception {
        // getDeclaredField searches only the concrete applet class; the unchecked cast lets each
        // caller name the type it expects, and a wrong type fails at the caller.
        return (T) applet.getClass().getDeclaredField(name).get(applet);
    }

    boolean enabled(String name) throws Exception {
        return ((Component) field(name)).isEnabled();
    }

    void slide(String name, int value) throws Exception {
        // setValue notifies no listener, so the event a drag would send is dispatched; it carries
        // getValue(), the value after the scrollbar has clamped it to its range.
        Scrollbar s = field(name);
        s.setValue(value);
        s.dispatchEvent(new AdjustmentEvent(s, AdjustmentEvent.ADJUSTMENT_VALUE_CHANGED, AdjustmentEvent.TRACK, s.getValue()));
    }

    /** As a click does, this leaves a button that is off alone. */
    void press(String name) throws Exception {
        Component c = field(name);
        // Only an enabled control gets the event, so pressing a button the applet has turned off
        // does nothing.
        if (c.isEnabled())
            c.dispatchEvent(new ActionEvent(c, ActionEvent.ACTION_PERFORMED, ""));
    }

    void pick(String item) throws Exception {
        Choice c = field("c_ch_star");
        // select sends no ItemEvent, so the one the applet's listener needs is sent by hand.
        c.select(item);
        c.dispatchEvent(new ItemEvent(c, ItemEvent.ITEM_STATE_CHANGED, item, ItemEvent.SELECTED));
    }

    void toggleRegions() throws Exception {
        Checkbox c = field("c_ck_showregions");
        c.setState(!c.getState());
        c.dispatchEvent(new ItemEvent(c, ItemEvent.ITEM_STATE_CHANGED, c, c.getState() ? ItemEvent.SELECTED : ItemEvent.DESELECTED));
    }

    /** Waits for the animation to give the controls back: the mass slider is the last. */
    void awaitEnd() throws Exception {
        // Polls every 20 ms; after 10 s the assertion fails the test instead of letting it hang.
        long end = System.currentTimeMillis() + 10000;
        while (!enabled("c_s_mass")) {
            assertTrue("the animation ends", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }

    void create(int massIndex) throws Exception {
        // massIndex is a slider position, not a mass: 1 gives "Mass: 1.0", the ONE star.
        slide("c_s_mass", massIndex);
        press("c_b_create");
        awaitEnd();
    }

    /** The five info labels, each followed by |. */
    String info() throws Exception {
        String text = "";
        for (String name : new String[] {"c_l_infomass", "c_l_infoage", "c_l_infolum", "c_l_infotemp", "c_l_inforadius"})
            text += ((Label) field(name)).getText() + "|";
        return text;
    }

    BufferedImage plot() throws Exception {
        Component graph = field("o_hr_graph");
        return (BufferedImage) graph.getClass().getDeclaredField("i_b_back").get(graph);
    }

    /**
     * The colour of that stage's dot on the plot, a square as wide as the graph: the first one not
     * black in the 2 x 2 box of its drawOval, or 0.
     */
    int pixel(int star, int stage) throws Exception {
        int w = ((Component) field("o_hr_graph")).getWidth();
        starStage s = dataMaker.getData(star, stage);
        // Maps the stage onto the square plot: logTef runs from 5.0 at x = 0 to 3.5 at x = w, and
        // logL from 7 at y = 0 to -1 at y = w; e.g. with w = 300, logTef 3.75 and logL 0 give x =
        // 250, y = 262.
        int x = (int) ((1.5 - (s.d_logTef - 3.5)) * (w / 1.5)), y = (int) (w - (s.d_logL + 1) * (w / 8.0));
        // i / 2 and i % 2 visit (x, y), (x, y+1), (x+1, y) and (x+1, y+1); the mask drops alpha.
        for (int i = 0; i < 4; i++) {
            int rgb = plot().getRGB(x + i / 2, y + i % 2) & 0xffffff;
            if (rgb != 0)
                return rgb;
        }
        return 0;
    }

    int colour(int star, int stage) {
        // The expected colour: Helper.getColor of 10 to the power logTef at full alpha, with alpha
        // masked off as in pixel.
        return Helper.getColor(Math.pow(10, dataMaker.getData(star, stage).d_logTef), 1f).getRGB() & 0xffffff;
    }

    boolean plotIsEmpty() throws Exception {
        BufferedImage plot = plot();
        for (int x = 0; x < plot.getWidth(); x++)
            for (int y = 0; y < plot.getHeight(); y++)
                if ((plot.getRGB(x, y) & 0xffffff) != 0)
                    return false;
        return true;
    }

    @Test
    public void startsWithEmptyPlotAndNoStars() throws Exception {
        assertEquals("Mass: 0.8", ((Label) field("c_l_massbar")).getText());
        assertEquals(0, ((Choice) field("c_ch_star")).getItemCount());
        assertTrue(enabled("c_b_create"));
        assertFalse(enabled("c_ch_star") || enabled("c_b_redraw") || enabled("c_s_life"));
        assertEquals("|||||", info());
        assertTrue(plotIsEmpty());
    }

    @Test
    public void massSliderNamesTheMass() throws Exception {
        slide("c_s_mass", 2);
        assertEquals("Mass: 1.2", ((Label) field("c_l_massbar")).getText());
    }

    @Test
    public void speedSliderShowsYearsPerSecond() throws Exception {
        slide("c_s_anim", 550);
        // The speed shows as years per second in the n.nn*10^n form that Helper.myfmt also
        // produces.
        assertEquals("Animation speed: 3.16*10^5 Y/s", ((Label) field("c_l_animbar")).getText());
    }

    @Test
    public void createStarListsItAndDrawsItsTrack() throws Exception {
        slide("c_s_mass", 1);
        press("c_b_create");
        // Right after the press, before the animation ends, creating, redrawing, picking and the
        // mass slider are all off.
        assertFalse(enabled("c_b_create") || enabled("c_b_redraw") || enabled("c_ch_star") || enabled("c_s_mass"));
        awaitEnd();
        Choice stars = field("c_ch_star");
        assertEquals(1, stars.getItemCount());
        assertEquals("Mass: 1.0", stars.getSelectedItem());
        assertTrue(((boolean[]) field("a_t_drawnstars"))[ONE]);
        assertEquals(ONE_LAST, info());
        assertEquals(colour(ONE, MID), pixel(ONE, MID));
        assertTrue(enabled("c_b_create") && enabled("c_b_redraw") && enabled("c_ch_star") && enabled("c_s_life"));
    }

    @Test
    public void redrawDrawsTheTrackAgain() throws Exception {
        create(1);
        press("c_b_redraw");
        // Checked before awaitEnd: redraw has already cleared the dot and the drawn flag, which
        // the animation then restores.
        assertEquals(0, pixel(ONE, MID));
        assertFalse(((boolean[]) field("a_t_drawnstars"))[ONE]);
        awaitEnd();
        assertEquals(colour(ONE, MID), pixel(ONE, MID));
        assertTrue(((boolean[]) field("a_t_drawnstars"))[ONE]);
        assertEquals(ONE_LAST, info());
    }

    @Test
    public void pickingAStarShowsItInColourOverTheOthersInGray() throws Exception {
        press("c_b_drawall");
        pick("Mass: 1.0");
        // Picking resets the life slider to stage 0, so the info is that of birth; the picked star
        // is in colour and the 100 solar mass star is gray.
        assertEquals(0, ((Scrollbar) field("c_s_life")).getValue());
        assertEquals(ONE_BIRTH, info());
        assertEquals(colour(ONE, MID), pixel(ONE, MID));
        assertEquals(0x808080, pixel(HUNDRED, MID));
    }

    @Test
    public void lifeSliderShowsThatStage() throws Exception {
        create(1);
        slide("c_s_life", 3);
        assertEquals(ONE_STAGE_3, info());
    }

    @Test
    public void clearLeavesNoStarsAndAnEmptyPlot() throws Exception {
        press("c_b_drawall");
        press("c_b_clear");
        assertEquals(0, ((Choice) field("c_ch_star")).getItemCount());
        for (int star : dataMaker.starMap)
            assertFalse(((boolean[]) field("a_t_drawnstars"))[star]);
        assertEquals("|||||", info());
        assertFalse(enabled("c_ch_star") || enabled("c_b_redraw") || enabled("c_s_life"));
        assertTrue(plotIsEmpty());
    }

    @Test
    public void clearWaitsForTheStarBeingDrawn() throws Exception {
        // At speed 200 the track is still being drawn when clear is pressed; raising the speed
        // lets awaitEnd finish within 10 s, and the star's last info must still show.
        slide("c_s_anim", 200);
        slide("c_s_mass", 1);
        press("c_b_create");
        press("c_b_clear");
        slide("c_s_anim", 900);
        awaitEnd();
        assertEquals(ONE_LAST, info());
    }

    @Test
    public void drawAllListsEveryMassAndShowsTheLastAtItsEnd() throws Exception {
        press("c_b_drawall");
        Choice stars = field("c_ch_star");
        // Every mass is listed and flagged as drawn; the last, 100.0, stays selected at its final
        // stage, and only its dots are in colour.
        assertEquals(dataMaker.starMap.length, stars.getItemCount());
        assertEquals("Mass: 100.0", stars.getSelectedItem());
        for (int star : dataMaker.starMap) {
            assertTrue(((boolean[]) field("a_t_drawnstars"))[star]);
            assertEquals(star == HUNDRED ? colour(HUNDRED, MID) : 0x808080, pixel(star, MID));
        }
        assertEquals(dataMaker.getLength(HUNDRED) - 1, ((Scrollbar) field("c_s_life")).getValue());
        assertEquals(HUNDRED_LAST, info());
    }

    @Test
    public void regionsRedrawsThePlotWithAndWithoutAStar() throws Exception {
        // With no star, turning regions on leaves the back image black; after a star is made,
        // toggling again keeps its dot in colour.
        toggleRegions();
        assertTrue(plotIsEmpty());
        create(1);
        toggleRegions();
        assertEquals(colour(ONE, MID), pixel(ONE, MID));
    }
}
