/*
 * String helpers for fixed-width padding, number formatting, SQL literal building and lenient
 * number parsing; every method is static and keeps no state. repeat supplies the padding used by
 * the fixed-width and number-format methods, and the SQLQuotedNull variants pass non-empty input
 * on to SQLQuoted.
 */
package lr.utiles;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

public class Cadenas {

	/**
	 * Concatenates count copies of str; a null str gives null, and a count of zero or less gives
	 * an empty string.
	 */
	public static String repeat(String str, int count) {
		
		String resultado = "";
		
		if (str == null)
		{
			resultado = null;
		}
		else if (count > 0)
		{
			for (int i = 1; i <= count; i++)
			{
				resultado += str;
			}
		}
		
		return (resultado);
	}
	
	/**
	 * Pads with spaces, then cuts to exactly tamano characters. Left-justified keeps the start, so
	 * "ab" at 5 gives "ab   "; right-justified keeps the end, giving "   ab". Longer input is cut
	 * the same way.
	 */
	public static String tamanoFijo(String cadena, int tamano, boolean justPorIzquierda)
	{
		
		if (cadena.length() < tamano)
			if (justPorIzquierda)
				cadena=cadena + repeat(" ", tamano);
			else
				cadena=repeat(" ", tamano - cadena.length()) + cadena;
		
		if (cadena.length() != tamano)
			if (justPorIzquierda)
				cadena=cadena.substring(0,tamano);
			else
				cadena=cadena.substring(cadena.length() - tamano);
		
		return (cadena);
		
	}
	
	/**
	 * Prepends tamano zeros and keeps the rightmost tamano characters, so "1.000" at 15 gives
	 * "00000000001.000".
	 */
	public static String tamanoFijoNumero(String cadena, int tamano)
	{
		
		if (cadena.length() < tamano)
			cadena=repeat("0", tamano) + cadena;
		
		if (cadena.length() != tamano)
			cadena=cadena.substring(cadena.length() - tamano);
		
		return (cadena);
		
	}
	
	/**
	 * The dot separator is forced whatever the default locale. RoundingMode.DOWN truncates, so
	 * 1.3225 with three decimals gives "1.322", and 1.922522 with zero decimals gives "1".
	 */
	public static String FormateaNumero(double aValue, int nroDecimales)
	{

		DecimalFormatSymbols simbolos = new DecimalFormatSymbols();
		simbolos.setDecimalSeparator('.');
		
		String Formato="####################0";
		if (nroDecimales>0)
			Formato=Formato + "." + repeat("0",nroDecimales);

		DecimalFormat df=new DecimalFormat(Formato, simbolos);
		df.setRoundingMode(RoundingMode.DOWN);
		
		return df.format(aValue);
	}

	public static String Quoted(String aValue)
	{
		if (aValue == null)
			aValue = "";
		
		return ("'" + aValue + "'");
	}
	
	public static String Quoted(String aValue, int nroCaracteres)
	{
		if (aValue == null)
			aValue = "";
		// A length of zero or less means the whole value, so ("abcdef", 3) gives "'abc'" while
		// ("abcdef", 0) keeps all six characters.
		if (nroCaracteres <= 0)
			nroCaracteres = aValue.length();
		
		if (nroCaracteres <= 0)
			return ("''");

		if (nroCaracteres > aValue.length())
			return ("'" + aValue + "'");
		else
			return ("'" + aValue.substring(0,nroCaracteres) + "'");
	}
	
	public static String SQLQuoted(String aValue)
	{
		if (aValue == null)
			aValue = "";
		
		// Single quotes are doubled and backslashes removed so the value stays one SQL string
		// literal.
		return ("'" + aValue.replace("'","''").replace("\\","") + "'");
	}

	public static String SQLQuoted(String aValue, int nroCaracteres)
	{
		if (aValue == null)
			aValue = "";
		if (nroCaracteres <= 0)
			nroCaracteres = aValue.length();
		
		if (nroCaracteres <= 0)
			return ("''");

		// Cutting happens before escaping, so ("O'Brien", 2) gives "'O'''", and the literal can be
		// longer than nroCaracteres plus the two quotes.
		if (nroCaracteres > aValue.length())
			return ("'" + aValue.replace("'","''").replace("\\","") + "'");
		else
			return ("'" + aValue.substring(0,nroCaracteres).replace("'","''").replace("\\","") + "'");
	}

	/**
	 * Null or empty input yields the bare keyword NULL rather than a quoted empty string.
	 */
	public static String SQLQuotedNull(String aValue)
	{
		if ((aValue != null) && (aValue.length() > 0))
			return (SQLQuoted(aValue));
		else
			return ("NULL");
	}

	public static String SQLQuotedNull(String aValue, int nroCaracteres)
	{
		if ((aValue != null) && (aValue.length() > 0))
			return (SQLQuoted(aValue, nroCaracteres));
		else
			return ("NULL");
	}

	// AAAA/MM/DD
	public static String FechaPDAToSQLFecha(String aValue)
	{
		// Only the length is checked; the characters at positions 4 and 7 are dropped whatever
		// they are, so "YYYY/MM/DD" becomes "'YYYY-MM-DD'".
		if ((aValue != null) && (aValue.length() == 10))
			return ("'" + aValue.substring(0, 4) + "-" + aValue.substring(5, 7) + "-" + aValue.substring(8) + "'");
		else
			return ("NULL");
	}
	
	public static int parseInteger(String aValor, int aValorPorDefecto)
	{
		int aRetorno;
		try
		{
			// Integer.parseInt rejects null with NumberFormatException, so null input also returns
			// the default.
			aRetorno = Integer.parseInt(aValor);
		}
		catch (NumberFormatException aExcepcion)
		{
			aRetorno = aValorPorDefecto;
		}
		
		return (aRetorno);
	}

	public static long parseLong(String aValor, long aValorPorDefecto)
	{
		long aRetorno;
		try
		{
			aRetorno = Long.parseLong(aValor);
		}
		catch (NumberFormatException aExcepcion)
		{
			aRetorno = aValorPorDefecto;
		}
		
		return (aRetorno);
	}

	public static double parseDouble(String aValor, double aValorPorDefecto)
	{
		double aRetorno;
		try
		{
			// Double.parseDouble throws NullPointerException on null rather than
			// NumberFormatException, hence the explicit check.
			aRetorno = (aValor == null) ? aValorPorDefecto : Double.parseDouble(aValor);
		}
		catch (NumberFormatException aExcepcion)
		{
			aRetorno = aValorPorDefecto;
		}
		
		return (aRetorno);
	}

}
