/*
 * Formats Date values into fixed text patterns and reads day-first or year-first date strings back
 * into Date or GregorianCalendar objects. Only formateaFecha(String) parses with SimpleDateFormat;
 * the other readers take digits from fixed character positions, so separators are never checked.
 * The Date-based readers use the deprecated setters, where years count from 1900 and months from
 * 0, while the calendar readers pass a full year. Each call builds its own formatter, so no
 * formatter is shared between calls.
 */
package lr.utiles;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;

public class Fecha {

	public static String fecha(){
		return formateaFecha(new Date());
	}

	public static String hora(){
		return formateaHora(new Date());
	}

	//DD/MM/YY
	public static String formateaFechaCorta(Date fecha){
		SimpleDateFormat formateador = new SimpleDateFormat("dd/MM/yy");
		if (fecha != null)
			return (formateador.format(fecha));
		else
			return ("");
	}	

	//DD/MM/YYYY
	public static String formateaFecha(Date fecha){
		SimpleDateFormat formateador = new SimpleDateFormat("dd/MM/yyyy");
		if (fecha != null)
			return (formateador.format(fecha));
		else
			return ("");
	}	

	//DD/MM/YYYY HH:mm:ss
	public static String formateaFechaHora(Date fecha){
		SimpleDateFormat formateador = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
		if (fecha != null)
			return (formateador.format(fecha));
		else
			return ("");
	}	

	//DD/MM/YYYY or YYYY/MM/DD
	public static String formateaFecha(String pFecha){
		String fechaSimple;
		
		// The pattern is chosen from the first separator: a hyphen anywhere selects the hyphen
		// patterns, and a first separator at index 4 means the year comes first.
		if (pFecha.contains("-"))
			if (pFecha.indexOf("-") == 4)
				fechaSimple="yyyy-MM-dd";
			else
				fechaSimple="dd-MM-yyyy";
		else
			if (pFecha.indexOf("/") == 4)
				fechaSimple="yyyy/MM/dd";
			else
				fechaSimple="dd/MM/yyyy";
		
		// A space right after a ten-character date adds an hour and minute pattern.
		if (pFecha.indexOf(" ") == 10)
			fechaSimple +=" HH:mm";

		SimpleDateFormat formateador = new SimpleDateFormat(fechaSimple);
		if (pFecha != null)
			try {
				// The parsed value is written back out as DD/MM/YYYY; text that does not parse
				// gives an empty string.
				return (formateaFecha(formateador.parse(pFecha)));
			} catch (ParseException e) {
				return ("");
			}
		else
			return ("");
	}	
	
	//YYYY/MM/DD
	public static String formateaFechaEng(Date fecha){
		SimpleDateFormat formateador = new SimpleDateFormat("yyyy/MM/dd");
		if (fecha != null)
			return (formateador.format(fecha));
		else
			return ("");
	}	

	//YYYY/MM/DD HH:mm
	public static String formateaFechaHoraEng(Date fecha){
		SimpleDateFormat formateador = new SimpleDateFormat("yyyy/MM/dd HH:mm");
		if (fecha != null)
			return (formateador.format(fecha));
		else
			return ("");
	}	

	//DD/MM/YY to YYYY/MM/DD
	public static String formateaFechaEng(String fecha){
		SimpleDateFormat formateador = new SimpleDateFormat("yyyy/MM/dd");
		try
		{
			Date pFecha =new Date();
			// Setting the day to 1 before the month keeps a current day such as 31 from rolling
			// the new month over into the next one before the real day is set.
			pFecha.setDate(1);
			pFecha.setMonth(Integer.parseInt(fecha.substring(3, 5)) - 1);
			// The deprecated setYear counts from 1900, so adding 100 to the two-digit year YY
			// gives 20YY.
			pFecha.setYear(Integer.parseInt(fecha.substring(6, 8)) + 100);
			pFecha.setDate(Integer.parseInt(fecha.substring(0, 2)));
		
			if (fecha != null)
				return (formateador.format(pFecha));
		}
		catch (Exception e)
		{
			// A string that is too short or has a non-numeric part ends here with an empty string.
			return ("");
		}
			return ("");
	}	
	
	//Out: HH:mm
	public static String formateaHora(Date hora){
		SimpleDateFormat formateador = new SimpleDateFormat("HH:mm");
		if (hora != null)
			try {
				return (formateador.format(hora));
			} catch (IllegalArgumentException e) {
				return("");
			}
		else
			return ("");
	}

	//Out: HH:mm:ss
	public static String formateaHoraLarga(Date hora){
		SimpleDateFormat formateador = new SimpleDateFormat("HH:mm:ss");
		if (hora != null)
			try {
				return (formateador.format(hora));
			} catch (IllegalArgumentException e) {
				return("");
			}
		else
			return ("");
	}

	//In: DD/MM/YYYY HH:MM
	//Out: DD/MM/YYYY
	public static String extraeFecha(String pFecha){
		String result;
		int espacio;
		
		result = "";
		pFecha = pFecha.trim();
		// Splits at the first space after trimming; input with no space, such as a bare date,
		// gives an empty string.
		espacio = pFecha.indexOf(" ");
		if (espacio > 0)
			result = pFecha.substring(0, espacio); 
		
		return (result);
	}	
	
	//In: DD/MM/YYYY HH:MM
	//Out: HH:MM
	public static String extraeHora(String pFecha){
		String result;
		int espacio;
		
		result = "";
		pFecha = pFecha.trim();
		espacio = pFecha.indexOf(" ");
		// Everything after the first space is kept, so seconds, if present, stay in the result.
		if (espacio > 0)
			result = pFecha.substring(espacio + 1); 
		
		return (result);
	}	
	
	//READ DD/MM/YY or DD/MM/YYYY
	public static Date convierteFecha(String pFecha){
		Date Result = new Date();
		int d, m, y;
		
		// Digits are read at fixed positions, so for the ten-character form substring(8) takes
		// only the last two year digits, and both forms end with a two-digit year.
		if (pFecha.length() == 8)
		{
			d = Integer.parseInt(pFecha.substring(0, 2));
			m = Integer.parseInt(pFecha.substring(3, 5)) - 1;
			y = Integer.parseInt(pFecha.substring(6));
		}
		else
			if (pFecha.length() == 10)
			{
				d = Integer.parseInt(pFecha.substring(0, 2));
				m = Integer.parseInt(pFecha.substring(3, 5)) - 1;
				y = Integer.parseInt(pFecha.substring(8));
			}
			else
				return (null);
		
		// Years count from 1900 in the Date setters, so adding 100 maps the two digits YY to year
		// 20YY.
		y = y + 100;
		
		try
		{
			// Only the date fields change, so the time of day stays that of the moment the Date
			// was created.
			Result.setDate(1);
			Result.setMonth(m);
			Result.setYear(y);
			Result.setDate(d);
		}
		catch (Exception e)
		{
			Result = null;
		}
		return (Result);
	}	
	
	//READ YY/MM/DD or YYYY/MM/DD
	public static Date convierteFechaEng(String pFecha){
		Date Result = new Date();
		int d, m, y;

		// For the ten-character form substring(2, 4) skips the century digits, so both forms keep
		// only YY and add 100 to reach 20YY.
		if (pFecha.length() == 8)
		{
			y = Integer.parseInt(pFecha.substring(0, 2));
			m = Integer.parseInt(pFecha.substring(3, 5)) - 1;
			d = Integer.parseInt(pFecha.substring(6));
			y = y + 100;
		}
		else
			if (pFecha.length() == 10)
			{
				y = Integer.parseInt(pFecha.substring(2, 4));
				m = Integer.parseInt(pFecha.substring(5, 7)) - 1;
				d = Integer.parseInt(pFecha.substring(8));
				y = y + 100;
			}
			else
				return (null);
		
		try
		{
			Result.setDate(1);
			Result.setMonth(m);
			Result.setYear(y);
			Result.setDate(d);
		}
		catch (Exception e)
		{
			Result = null;
		}
		return (Result);
	}	
	
	//READ DD/MM/YY or DD/MM/YYYY
	public static GregorianCalendar convierteFechaCalendar(String pFecha){
		// The calendar starts at the current moment, and set(y, m, d) changes only the date
		// fields, so the hour, minute, second and millisecond stay those of the call.
		GregorianCalendar Result = new GregorianCalendar();
		int d, m, y;
		
		if (pFecha.length() == 8)
		{
			d = Integer.parseInt(pFecha.substring(0, 2));
			m = Integer.parseInt(pFecha.substring(3, 5)) - 1;
			y = Integer.parseInt(pFecha.substring(6));
		}
		else
			if (pFecha.length() == 10)
			{
				d = Integer.parseInt(pFecha.substring(0, 2));
				m = Integer.parseInt(pFecha.substring(3, 5)) - 1;
				y = Integer.parseInt(pFecha.substring(8));
			}
			else
				return (null);
		
		// The ten-character form has supplied only its last two year digits from substring(8), so
		// adding 2000 yields 20YY for both forms.
		y = y + 2000;
		
		try
		{
			Result.set(y, m, d);
		}
		catch (Exception e)
		{
			Result = null;
		}
		return (Result);
	}
	
	//READ YY/MM/DD or YYYY/MM/DD
	public static GregorianCalendar convierteFechaEngCalendar(String pFecha){
		GregorianCalendar Result = new GregorianCalendar();
		int d, m, y;

		if (pFecha.length() == 8)
		{
			// In the 8-character form the two-digit year is taken as 20YY. In the 10-character form
			// all four year digits are used.
			y = Integer.parseInt(pFecha.substring(0, 2));
			m = Integer.parseInt(pFecha.substring(3, 5)) - 1;
			d = Integer.parseInt(pFecha.substring(6));
			y = y + 2000;
		}
		else
			if (pFecha.length() == 10)
			{
				y = Integer.parseInt(pFecha.substring(0, 4));
				m = Integer.parseInt(pFecha.substring(5, 7)) - 1;
				d = Integer.parseInt(pFecha.substring(8));
			}
			else
				return (null);
		
		try
		{
			Result.set(y, m, d);
		}
		catch (Exception e)
		{
			Result = null;
		}
		return (Result);
	}
	
	//READ DD/MM/YYYY HH:MM:SS
	public static GregorianCalendar convierteFechaHoraCalendar(String pFecha){
		// Fields come from fixed offsets, and the parsing runs before the try block, so a string
		// shorter than nineteen characters or with non-digits throws to the caller instead of
		// giving null.
		GregorianCalendar Result = new GregorianCalendar();
		int d, m, y;
		int hh, mm, ss;
		
		d = Integer.parseInt(pFecha.substring(0, 2));
		m = Integer.parseInt(pFecha.substring(3, 5)) - 1;
		y = Integer.parseInt(pFecha.substring(6, 10));
		
		hh = Integer.parseInt(pFecha.substring(11, 13));
		mm = Integer.parseInt(pFecha.substring(14, 16));
		ss = Integer.parseInt(pFecha.substring(17, 19));
		
		try
		{
			// Milliseconds are not set and keep the value from the moment the calendar was
			// created.
			Result.set(y, m, d, hh, mm, ss);
		}
		catch (Exception e)
		{
			Result = null;
		}
		return (Result);
	}
	
	//READ YYYY/MM/DD HH:MM:SS
	public static GregorianCalendar convierteFechaHoraEngCalendar(String pFecha){
		GregorianCalendar Result = new GregorianCalendar();
		int d, m, y;
		int hh, mm, ss;
		
		// Uses the same fixed offsets as the day-first reader with the year moved to the front:
		// YYYY at 0, MM at 5, DD at 8, then the time from 11.
		y = Integer.parseInt(pFecha.substring(0, 4));
		m = Integer.parseInt(pFecha.substring(5, 7)) - 1;
		d = Integer.parseInt(pFecha.substring(8, 10));
		
		hh = Integer.parseInt(pFecha.substring(11, 13));
		mm = Integer.parseInt(pFecha.substring(14, 16));
		ss = Integer.parseInt(pFecha.substring(17, 19));
		
		try
		{
			Result.set(y, m, d, hh, mm, ss);
		}
		catch (Exception e)
		{
			Result = null;
		}
		return (Result);
	}
	

	
	
	/**
	 * Retorna fecha de 8 o 6digitos como YYYYMMDD or YYMMDD e.g 20120726 or 120726
	 * Separado por el simbolo indicado
	 */
	public static String getFechaCompletaEng(String fecha, String simbolo) {
		// Null or empty input returns null.
		String fechaCorrecta = null;
		if (fecha != null && !fecha.isEmpty()) {
			String anio = "", mes = "", dia = "";
			if (fecha.length() == 6) { // YYMMDD
				anio = fecha.substring(0, 2);
				mes = fecha.substring(2, 4);
				dia = fecha.substring(4);
			} else if (fecha.length() == 8) { // YYYYMMDD
				anio = fecha.substring(0, 4);
				mes = fecha.substring(4, 6);
				dia = fecha.substring(6);
			}

			// A length other than 6 or 8 leaves every part empty, so the result is only the two
			// separators, such as "--" for a hyphen.
			fechaCorrecta = anio + simbolo + mes + simbolo + dia;
		}
		return fechaCorrecta;
	}
	
}
