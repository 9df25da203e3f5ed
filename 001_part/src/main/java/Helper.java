import java.awt.Color;

public class Helper {
    /**
     * Formats the magnitude as mantissa*10^exponent with the sign dropped. The mantissa is
     * truncated to two decimals, so -1234.5 gives 1.23*10^3 and 0.05 gives 5.0*10^-2. Exactly 10
     * is not scaled and prints 10.0*10^0.
     */
    public static String myfmt(double value) {
	String exponentText = "";
	int exponent = 0;
	int scale = 100;
	if(value < 0) {
	    value *= -1;
	}
	if(value < 1) {
	    exponent = 0;
	    // Zero cannot be scaled up, so it keeps exponent 0
	    while(value > 0 && value < 1) {
		value *= 10;
		exponent --;
	    }
	}
	if(value > 10) {
	    exponent = 0;
	    while(value > 10){
		value /= 10;
		exponent ++;
	    }
	}
	exponentText = Integer.toString(exponent);
	return Double.toString((int)(value*scale)/(double)scale)+"*10^"+exponentText;  
    }

    private static ColourSystem cs = new ColourSystem(ColourSystem.NTSCsystem);
    
    private static double[] xyz = new double[3];
    private static double[] rgb = new double[3];

    /**
     * Returns the colour for temp with its largest RGB channel scaled to 1.0.
     */
    public static Color getColor(double temp, float alpha) {
        ColourSystem.spectrum_to_xyz(temp-4000, xyz);
        ColourSystem.xyz_to_rgb(cs, xyz, rgb);
        ColourSystem.constrain_rgb(cs, xyz, rgb);

        double max = rgb[0];
        if (rgb[1] > max) max = rgb[1];
        if (rgb[2] > max) max = rgb[2];
        double factor = 1/max;

        Color out = new Color((float)(rgb[0] * factor), (float)(rgb[1] * factor), (float)(rgb[2] * factor), alpha);
        
        return out;
    }
      
}
