public class Java2 {
    /**
     * Prints a magnitude as mantissa*10^exponent, truncated to two decimals; e.g. 1234.5 gives
     * 1.23*10^3, and 10 gives 1.0*10^1.
     */
    public static String myfmt(double value) {
	int exponent = 0;
	int scale = 100;
	if(value < 0)
	    value *= -1;
	if(value < 1) {
	    // Zero cannot be scaled up, so it keeps exponent 0
	    while(value > 0 && value < 1) {
		value *= 10;
		exponent --;
	    }
	}
	if(value >= 10) {
	    while(value >= 10){
		value /= 10;
		exponent ++;
	    }
	}
	return Double.toString((int)(value*scale)/(double)scale)+"*10^"+Integer.toString(exponent);  
    }
      
}
