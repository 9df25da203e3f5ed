/**
 * Holds shared static sizes and plot ranges; HRGraph maps log temperature into
 * graphXMin..graphXMax and log luminosity into graphYMin..graphYMax.
 */
public class Constants
{
    public static int appWidth = 695;
    public static int appHeight = 480;

    public static int graphWidth = 380;

    public static int border = 50;

    public static double graphYMin = -1;
    public static double graphYMax = 7;

    public static double graphXMin = 3.5;
    public static double graphXMax = 5;

    public static float gray = 0.3f;

    public static int elementHeight = 20;
    public static int guiBorder = 10;

}
