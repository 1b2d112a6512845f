/*
 * Each test feeds fixed inputs to static helpers of Cadenas, Matematicas and Fecha and checks the
 * exact result, sharing no state.
 */
package lr.utiles;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * Reglas de lr.utiles en las que se apoyan las pantallas: la lectura de cantidades tecleadas,
 * el redondeo de cantidades y la lectura de fechas de lote de un código de barras.
 */
public class UtilesTest {

	@Test
	public void cantidadTecleadaNoValidaDaElValorPorDefecto() {
		assertEquals(12, Cadenas.parseInteger("12", -1));
		assertEquals(-1, Cadenas.parseInteger("", -1));
		assertEquals(-1, Cadenas.parseInteger(null, -1));
		assertEquals(2.5, Cadenas.parseDouble("2.5", 0), 0);
		// A comma as the decimal separator is not parsed, so the default 0 comes back.
		assertEquals(0, Cadenas.parseDouble("2,5", 0), 0);
	}

	@Test
	public void redondeoHaciaArribaYFormatoTruncado() {
		assertEquals(3.0, Matematicas.redondea(2.5, 0), 0);
		assertEquals(1.33, Matematicas.redondea(1.3251, 2), 0);
		assertEquals(-0.5, Matematicas.parteDecimal(-2.5), 1e-9);
		// 1.3225 at three places gives 1.322, cut rather than rounded, then zero-padded on the
		// left to 15 characters.
		assertEquals("00000000001.322", Cadenas.tamanoFijoNumero(Cadenas.FormateaNumero(1.3225, 3), 15));
	}

	@Test
	public void fechaDeLoteDelCodigoDeBarras() {
		assertEquals("2012/07/26", Fecha.getFechaCompletaEng("20120726", "/"));
		// Six digits keep the two-digit year in the result.
		assertEquals("12-07-26", Fecha.getFechaCompletaEng("120726", "-"));
		assertEquals("26/07/2012", Fecha.formateaFecha(Fecha.convierteFechaEng("2012/07/26")));
		assertEquals("26/07/2012", Fecha.extraeFecha(" 26/07/2012 10:15 "));
	}

	@Test
	public void fechaDeLoteDeSeisCifrasSeLeeEnEsteSiglo() {
		// The two-digit year 12 must come back as 2012.
		assertEquals("26/07/2012", Fecha.formateaFecha(Fecha.convierteFechaEngCalendar(Fecha.getFechaCompletaEng("120726", "/")).getTime()));
		assertEquals("26/07/2012", Fecha.formateaFecha(Fecha.convierteFechaCalendar("26/07/12").getTime()));
	}
}
