/*
 * Turns a temperature into an AWT colour with the given alpha: the temperature less 4000 goes to
 * XYZ, then to NTSC RGB, is constrained, and is scaled so its brightest channel is 1.
 */
import java.awt.Color;

public class HRColor {

    
    private static ColourSystem cs = new ColourSystem(ColourSystem.NTSCsystem);
    
    private static double[] xyz = new double[3];
    private static double[] rgb = new double[3];

    public static Color getColor(double temp, float alpha) {
        
        ColourSystem.spectrum_to_xyz(temp-4000, xyz);
        ColourSystem.xyz_to_rgb(cs, xyz, rgb);
        ColourSystem.constrain_rgb(cs, xyz, rgb);

        double max = rgb[0];
        if (rgb[1] > max) max = rgb[1];
        if (rgb[2] > max) max = rgb[2];
        // Dividing by the largest channel makes that channel 1; for example, rgb 0.5, 0.25, 0.1
        // becomes 1, 0.5, 0.2.
        double factor = 1/max;

        return new Color((float)(rgb[0] * factor), (float)(rgb[1] * factor), (float)(rgb[2] * factor), alpha);
    }
      
}
