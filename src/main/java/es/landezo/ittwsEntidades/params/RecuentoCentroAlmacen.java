/*
 * Carries a quantity of an article for a centre and warehouse, along with activity, warehouse
 * name, date and transaction strings. Several getters repair the stored value when read: a null
 * string becomes empty and a negative quantity becomes zero. Callers of those getters therefore
 * never see null or a negative number, while the setters store whatever they are given.
 */
package es.landezo.ittwsEntidades.params;

public class RecuentoCentroAlmacen {
	private int idCentro = 0;
	private int idAlmacen = 0;
	private String  idArticulo = "";
	private String  actividad_centro  = "";
	private String almacen = "";
	private double cantidad = 0.0;
	private String fecha = "";
	private String transaccion  = "";
	
	public int getIdCentro() {
		return idCentro;
	}
	public void setIdCentro(int idCentro) {
		this.idCentro = idCentro;
	}
	public int getIdAlmacen() {
		return idAlmacen;
	}
	public void setIdAlmacen(int idAlmacen) {
		this.idAlmacen = idAlmacen;
	}
	public String getIdArticulo() {
		// Replaces a null passed to the setter. The field itself is rewritten on the first read,
		// not only the returned value.
		if(idArticulo==null)
			idArticulo = "";
		return idArticulo;
	}
	public void setIdArticulo(String idArticulo) {
		this.idArticulo = idArticulo;
	}
	public String getActividad_centro() {
		if(actividad_centro==null)
			actividad_centro = "";
		return actividad_centro;
	}
	public void setActividad_centro(String actividad_centro) {
		this.actividad_centro = actividad_centro;
	}
	public String getAlmacen() {
		if(almacen==null)
			almacen = "";
		return almacen;
	}
	public void setAlmacen(String almacen) {
		this.almacen = almacen;
	}
	public double getCantidad() {
		// A negative quantity such as -1.5 is reset to 0 in the field itself. getTransaccion, by
		// contrast, returns its field exactly as stored.
		if(cantidad<0)
			cantidad=0;
		return cantidad;
	}
	public void setCantidad(double cantidad) {
		this.cantidad = cantidad;
	}
	public String getFecha() {
		if(fecha==null)
			fecha = "";
		return fecha;
	}
	public void setFecha(String fecha) {
		this.fecha = fecha;
	}
	public String getTransaccion() {
		return transaccion;
	}
	public void setTransaccion(String transaccion) {
		this.transaccion = transaccion;
	}
	
}
