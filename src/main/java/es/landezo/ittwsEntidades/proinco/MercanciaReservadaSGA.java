/*
 * Mutable holder of eight string fields and one double vCantidad, set and read through plain
 * accessors with no checks. The date-like fields are kept as raw strings: nothing here parses
 * them, checks their format or checks that a start value precedes its end value. That is left to
 * the code that fills or reads the object. With no equals or hashCode override, two instances with
 * identical content are still different objects in collections.
 */
package es.landezo.ittwsEntidades.proinco;

public class MercanciaReservadaSGA 
{
	/**
	 * Every string starts as an empty string, so a freshly built object never yields null from a
	 * getter unless a setter stored it.
	 */
	private String		vAlmacen 				= "";                                    
	private	String		vSerieDocumento 		= "";
	private String		vNumeroDocumento 		= "";
	/**
	 * Two separate start/end pairs exist, the Reserva pair and the plain pair, and nothing links
	 * or synchronises them.
	 */
	private	String 		vFechaInicioReserva 	= "";
	private String 		vFechaFinReserva 		= "";
	private String		vArticulo 				= "";
	/**
	 * The 0f initialiser widens to exactly 0.0 in the double field.
	 */
	private double		vCantidad 				= 0f;
	private	String 		vFechaInicio 			= "";
	private String 		vFechaFin 				= "";
	
		
	public MercanciaReservadaSGA() 
	{
		super();
	}


	public String getvAlmacen() {
		return vAlmacen;
	}


	public void setvAlmacen(String vAlmacen) {
		this.vAlmacen = vAlmacen;
	}


	public String getvSerieDocumento() {
		return vSerieDocumento;
	}


	public void setvSerieDocumento(String vSerieDocumento) {
		this.vSerieDocumento = vSerieDocumento;
	}


	public String getvNumeroDocumento() {
		return vNumeroDocumento;
	}


	public void setvNumeroDocumento(String vNumeroDocumento) {
		this.vNumeroDocumento = vNumeroDocumento;
	}


	public String getvFechaInicioReserva() {
		return vFechaInicioReserva;
	}


	public void setvFechaInicioReserva(String vFechaInicioReserva) {
		this.vFechaInicioReserva = vFechaInicioReserva;
	}


	public String getvFechaFinReserva() {
		return vFechaFinReserva;
	}


	public void setvFechaFinReserva(String vFechaFinReserva) {
		this.vFechaFinReserva = vFechaFinReserva;
	}


	public String getvArticulo() {
		return vArticulo;
	}


	public void setvArticulo(String vArticulo) {
		this.vArticulo = vArticulo;
	}


	public double getvCantidad() {
		return vCantidad;
	}


	public void setvCantidad(double vCantidad) {
		this.vCantidad = vCantidad;
	}


	public String getvFechaInicio() {
		return vFechaInicio;
	}


	public void setvFechaInicio(String vFechaInicio) {
		this.vFechaInicio = vFechaInicio;
	}


	public String getvFechaFin() {
		return vFechaFin;
	}


	public void setvFechaFin(String vFechaFin) {
		this.vFechaFin = vFechaFin;
	}
}
