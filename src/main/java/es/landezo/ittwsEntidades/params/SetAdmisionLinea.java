/*
 * Bundles an admission-line request: an id, a transaction id, two line-detail objects and a
 * reservation, all non-null at construction. The id also serves as an outcome code, using the
 * values listed beside its accessors. Setters store references unchanged, so a null may replace
 * the defaults.
 */
package es.landezo.ittwsEntidades.params;

import es.landezo.ittwsEntidades.wsAlmacen.AdmisionLineaDetalle;
import es.landezo.ittwsEntidades.wsAlmacen.AdmisionLineaReserva;

public class SetAdmisionLinea {
	private long id = 0;
	private AdmisionLineaDetalle lin = new AdmisionLineaDetalle();
	private String idTransaccion = "";
	private AdmisionLineaDetalle lin2 = new AdmisionLineaDetalle();
	private AdmisionLineaReserva reserva = new AdmisionLineaReserva();
	
	public long getId() {//0:Error				
		return id;   //Cualquier valor superior:Exito   
	}                                          //-1:Insercion correcta	
	public void setId(long id) {              //-2: Cantidad Reserva mayor en el a peticion
		this.id = id;		                  //-3: Crear en Palet
	}					                     //-4 Expedicion Cerrada
	public AdmisionLineaDetalle getLin() {        //-5 Revalidación incorrecta
		return lin;
	}
	public void setLin(AdmisionLineaDetalle lin) {
		this.lin = lin;
	}
	
	public AdmisionLineaDetalle getLin2() {
		return lin2;
	}
	public void setLin2(AdmisionLineaDetalle lin2) {
		this.lin2 = lin2;
	}
	public String getIdTransaccion() {
		return idTransaccion;
	}
	public void setIdTransaccion(String idTransaccion) {
		this.idTransaccion = idTransaccion;
	}
	public AdmisionLineaReserva getReserva() {
		return reserva;
	}
	public void setReserva(AdmisionLineaReserva reserva) {
		this.reserva = reserva;
	}
	
}
