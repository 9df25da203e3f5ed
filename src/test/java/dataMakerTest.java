/*
 * Checks the tracks dataMaker loads: each listed mass starts at age 0 and never goes back in age,
 * getData gives null outside a track, and reading the file again leaves the same masses and track
 * lengths.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class dataMakerTest {
    @Test
    public void everyMassHasATrackFromAgeZeroThatNeverGoesBack() {
        for (int star : dataMaker.starMap) {
            assertEquals(0.0, dataMaker.getData(star, 0).d_age, 0);
            for (int i = 1; i < dataMaker.getLength(star); i++)
                assertTrue(dataMaker.getData(star, i).d_age >= dataMaker.getData(star, i - 1).d_age);
        }
    }

    @Test
    public void getDataOutsideATrackIsNull() {
        int star = dataMaker.starMap[0];
        assertNull(dataMaker.getData(star, -1));
        // getLength is one past the last stage index.
        assertNull(dataMaker.getData(star, dataMaker.getLength(star)));
        // The graphs start at star 0, a mass with no track.
        assertNull(dataMaker.getData(0, 0));
    }

    @Test
    public void initializeAgainLeavesTheSameTracks() {
        // Copied and measured before initialize replaces starMap and the tracks, then compared
        // with what it installs.
        int[] masses = dataMaker.starMap.clone();
        int[] lengths = new int[masses.length];
        for (int i = 0; i < masses.length; i++)
            lengths[i] = dataMaker.getLength(masses[i]);
        dataMaker.initialize();
        assertArrayEquals(masses, dataMaker.starMap);
        for (int i = 0; i < masses.length; i++)
            assertEquals(lengths[i], dataMaker.getLength(masses[i]));
    }
}
