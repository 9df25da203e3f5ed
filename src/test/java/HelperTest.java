/*
 * Checks the text Helper.myfmt gives and that getColor turns temperatures into fitting colours,
 * for every stage of dataMaker's tracks.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Color;

import org.junit.Test;

public class HelperTest {
    @Test
    public void myfmtGivesTwoDecimalsTimesAPowerOfTenWithoutSign() {
        // 1234.5 scales to 1.2345 with exponent 3, and truncating keeps 1.23.
        assertEquals("1.23*10^3", Helper.myfmt(1234.5));
        assertEquals("1.23*10^3", Helper.myfmt(-1234.5));
    }

    @Test(timeout = 5000)
    public void myfmtOfZeroEnds() {
        // Zero fails the number > 0 test, so neither loop runs; the timeout catches a loop that
        // never ends.
        assertEquals("0.0*10^0", Helper.myfmt(0));
    }

    @Test
    public void hotStarsAreBluerAndCoolOnesRedder() {
        Color hot = Helper.getColor(30000, 1f), cool = Helper.getColor(3500, 1f);
        assertTrue(hot.getBlue() > hot.getRed());
        assertTrue(cool.getRed() > cool.getBlue());
    }

    @Test
    public void everyTemperatureOfEveryTrackGivesAColour() {
        for (int star : dataMaker.starMap)
            for (int i = 0; i < dataMaker.getLength(star); i++) {
                Color c = Helper.getColor(Math.pow(10, dataMaker.getData(star, i).d_logTef), 1f);
                // The strongest channel is scaled to full.
                assertEquals(255, Math.max(c.getRed(), Math.max(c.getGreen(), c.getBlue())));
            }
    }
}
