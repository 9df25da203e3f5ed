/**
 * Stand-in for the outside ColourSystem class, which no registry serves: a small working
 * replacement, written from its callers (Helper.getColor, HRColor.getColor), that turns a black
 * body's spectrum into a colour in a colour system's primaries.
 */
public class ColourSystem {
    /** NTSC primaries red, green, blue and white point Illuminant C, as x, y pairs. */
    public static final double[] NTSCsystem = {0.67, 0.33, 0.21, 0.71, 0.14, 0.08, 0.3101, 0.3162};

    /** Second radiation constant h c / k, in m K. */
    private static final double C2 = 1.4388e-2;

    /** CIE 1931 2-degree colour-matching functions xbar, ybar, zbar, 380 to 780 nm in 10 nm steps. */
    private static final double[] CIE = {
        0.001368, 3.9e-05, 0.006450001,  0.004243, 0.00012, 0.02005001,
        0.01431, 0.000396, 0.06785001,  0.04351, 0.00121, 0.2074,
        0.13438, 0.004, 0.6456,  0.2839, 0.0116, 1.3856,
        0.34828, 0.023, 1.74706,  0.3362, 0.038, 1.77211,
        0.2908, 0.06, 1.6692,  0.19536, 0.09098, 1.28764,
        0.09564, 0.13902, 0.8129501,  0.03201, 0.20802, 0.46518,
        0.0049, 0.323, 0.272,  0.0093, 0.503, 0.1582,
        0.06327, 0.71, 0.07824999,  0.1655, 0.862, 0.04216,
        0.2904, 0.954, 0.0203,  0.4334499, 0.9949501, 0.008749999,
        0.5945, 0.995, 0.0039,  0.7621, 0.952, 0.0021,
        0.9163, 0.87, 0.001650001,  1.0263, 0.757, 0.0011,
        1.0622, 0.631, 0.0008,  1.0026, 0.503, 0.00034,
        0.8544499, 0.381, 0.00019,  0.6424, 0.265, 4.999999e-05,
        0.4479, 0.175, 2e-05,  0.2835, 0.107, 0.0,
        0.1649, 0.061, 0.0,  0.0874, 0.032, 0.0,
        0.04677, 0.017, 0.0,  0.0227, 0.00821, 0.0,
        0.01135916, 0.004102, 0.0,  0.005790346, 0.002091, 0.0,
        0.002899327, 0.001047, 0.0,  0.001439971, 0.00052, 0.0,
        0.0006900786, 0.0002492, 0.0,  0.0003323011, 0.00012, 0.0,
        0.0001661505, 6e-05, 0.0,  8.307527e-05, 3e-05, 0.0,
        4.150994e-05, 1.499e-05, 0.0
    };

    /** Turns chromaticities x, y, z into linear r, g, b in this system's primaries. */
    private final double[][] m = new double[3][3];

    /** @param c red, green, blue and white x, y pairs, as NTSCsystem. */
    public ColourSystem(double[] c) {
        double[][] p = {{c[0], c[2], c[4]}, {c[1], c[3], c[5]}, {1 - c[0] - c[1], 1 - c[2] - c[3], 1 - c[4] - c[5]}};
        double[] white = {c[6], c[7], 1 - c[6] - c[7]};
        for (int i = 0; i < 3; i++) {
            // Row i of the adjugate of p; each row is scaled so that the white point gives 1.
            double[] row = new double[3];
            double w = 0;
            for (int j = 0; j < 3; j++) {
                row[j] = p[(j + 1) % 3][(i + 1) % 3] * p[(j + 2) % 3][(i + 2) % 3]
                       - p[(j + 1) % 3][(i + 2) % 3] * p[(j + 2) % 3][(i + 1) % 3];
                w += row[j] * white[j];
            }
            for (int j = 0; j < 3; j++)
                m[i][j] = row[j] / w;
        }
    }

    /**
     * Chromaticities x, y, z (summing to 1) of a black body at temperature t (K). Planck's law is
     * taken relative to 780 nm, so the ratios survive where the values themselves underflow; at or
     * below 0 K that leaves the limit of small positive temperatures, the colour of 780 nm.
     */
    public static void spectrum_to_xyz(double t, double[] xyz) {
        double x = 0, y = 0, z = 0;
        double a780 = C2 / (780e-9 * t);
        for (int i = 0; i < CIE.length / 3; i++) {
            int nm = 380 + 10 * i;
            double a = C2 / (nm * 1e-9 * t);
            // B(lambda) / B(780 nm) = (780 / lambda)^5 (exp(a780) - 1) / (exp(a) - 1)
            double b = t <= 0 ? (nm == 780 ? 1 : 0)
                    : Math.pow(780.0 / nm, 5) * Math.exp(a780 - a) * Math.expm1(-a780) / Math.expm1(-a);
            x += b * CIE[3 * i];
            y += b * CIE[3 * i + 1];
            z += b * CIE[3 * i + 2];
        }
        double sum = x + y + z;
        xyz[0] = x / sum;
        xyz[1] = y / sum;
        xyz[2] = z / sum;
    }

    /** Linear r, g, b in cs's primaries; cs's white point gives r = g = b. */
    public static void xyz_to_rgb(ColourSystem cs, double[] xyz, double[] rgb) {
        for (int i = 0; i < 3; i++)
            rgb[i] = cs.m[i][0] * xyz[0] + cs.m[i][1] * xyz[1] + cs.m[i][2] * xyz[2];
    }

    /** Where a component is negative, adds as much white to all three as makes none negative. */
    public static void constrain_rgb(ColourSystem cs, double[] xyz, double[] rgb) {
        double w = Math.min(0, Math.min(rgb[0], Math.min(rgb[1], rgb[2])));
        for (int i = 0; i < 3; i++)
            rgb[i] -= w;
    }
}
