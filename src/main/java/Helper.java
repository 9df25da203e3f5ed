import java.awt.Color;

//------------------------------------------------
/** Class Helper: Used in between GUI and data classes.  It converts data to a displayable String (format: n.nn*10^n).  This class also contains the methods used to get a color (based on wavelength, in this case because Tef is proportional to wavelength) using the ColourSystem class. */
public class Helper {
   /** Returns a String in (hopefully) proper scientific format. The power of ten is taken out of the number
    * and appended as an exponent.
    * @param number The number to be placed in scientific notation (Sn*10^m).*/
   public static String myfmt (double number) {
      int exponent=0;
      // The sign is dropped, so -500 and 500 give the same text.
      if (number<0)
         number*=-1;
      if (number<1) {
         // Zero cannot be scaled up, so it keeps exponent 0
         while (number>0 && number<1) {
            number*=10;
            exponent--;
         }
      }
      if (number>=10) {
         while (number>=10) {
            number/=10;
            exponent++;
         }
      }
      // Keeps two decimals by truncation; e.g. 12345 gives "1.23*10^4" and 0.00042 gives
      // "4.2*10^-4".
      return Double.toString((int)(number*100)/100.0)+"*10^"+Integer.toString(exponent);
   }
   /**
    * Both getColor overloads reuse these static arrays on every call.
    */
   private static ColourSystem cs = new ColourSystem(ColourSystem.NTSCsystem);
   private static double[] xyz = new double[3];
   private static double[] rgb = new double[3];
   public static Color getColor(double Tef, float alpha) {
      double lambda;
      double mag;
      
      // The temperature is shifted by 4000 before the spectrum lookup; e.g. 5800 gives 1800.
      lambda = Tef-4000;

      ColourSystem.spectrum_to_xyz(lambda, xyz);
      ColourSystem.xyz_to_rgb(cs, xyz, rgb);
      
      // If the color is out of gamut -- not a real color -- make sure we
      // keep the ratio of RGB, but bring intensities to correct range by
      // getting rid of "white" component.
      ColourSystem.constrain_rgb(cs, xyz, rgb);

      // Find max intensity and normalize.
      mag = 1 / ((rgb[0] > rgb[1]) ? ((rgb[0] > rgb[2]) ? rgb[0] : rgb[2]) : ((rgb[1] > rgb[2]) ? rgb[1] : rgb[2]));
      return new Color((float)(rgb[0]*mag),(float)(rgb[1]*mag),(float)(rgb[2]*mag), alpha);
   }
   public static Color getColor(double Tef) {
      double lambda;
      double mag;
      
      lambda = Tef-4000;

      ColourSystem.spectrum_to_xyz(lambda, xyz);
      ColourSystem.xyz_to_rgb(cs, xyz, rgb);
      
      // If the color is out of gamut -- not a real color -- make sure we
      // keep the ratio of RGB, but bring intensities to correct range by
      // getting rid of "white" component.
      ColourSystem.constrain_rgb(cs, xyz, rgb);

      // Find max intensity and normalize.
      mag = 1 / ((rgb[0] > rgb[1]) ? ((rgb[0] > rgb[2]) ? rgb[0] : rgb[2]) : ((rgb[1] > rgb[2]) ? rgb[1] : rgb[2]));
      return new Color((float)(rgb[0]*mag),(float)(rgb[1]*mag),(float)(rgb[2]*mag));
   }
}
