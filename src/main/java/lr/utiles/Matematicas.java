/*
 * Rounding and truncation helpers for float and double values; all methods are static.
 */
package lr.utiles;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class Matematicas {

    public static Float redondea(float valorADredondear, int nroDecimales){

    	try
    	{
    		// new BigDecimal takes the exact binary value of the argument, then HALF_UP rounds it
    		// to nroDecimales places; NaN or infinity makes the constructor throw
    		// NumberFormatException, and zero is returned.
    		return (new BigDecimal(valorADredondear).setScale(nroDecimales, RoundingMode.HALF_UP).floatValue());
    	}
    	catch (NumberFormatException e)
    	{
    		return (new Float(0.00f));
    	}
    	
	}

    public static double redondea(double valorADredondear, int nroDecimales){

    	try
    	{
    		return (new BigDecimal(valorADredondear).setScale(nroDecimales, RoundingMode.HALF_UP).doubleValue());
    	}
    	catch (NumberFormatException e)
    	{
    		return (new Double(0.00d));
    	}
    	
	}
    
	// Truncates toward zero
	public static double truncateSafely(double num) {
	    // -2.7 gives -2.0 and 2.7 gives 2.0; parteDecimal relies on this so the fraction keeps the
	    // sign, with -2.75 giving -0.75.
	    return (num < 0) ? Math.ceil(num) : Math.floor(num);
	}

	public static double parteDecimal(double num) {
	    return (num) - truncateSafely(num);
	}
}
