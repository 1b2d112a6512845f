/*
 * Carries the data of one cancellation as text fields. Each field has package-level access as well
 * as a getter and setter, so code in the same package can also read or write the fields directly
 * without going through the accessors.
 */
package es.landezo.ittwsEntidades.proinco;

public class ControlAnulacionesVentasSGA {

	String vDocumentoSGA = "";
	/**
	 * Defaults to "Venta" rather than empty, so an instance reports that document type unless a
	 * caller replaces it.
	 */
	String vTipoDocumento= "Venta";
	String vCodigoPedido = "";
	/**
	 * Dates and times of cancellation and of preparation start are split into separate strings.
	 * None of them is parsed or checked for format.
	 */
	String vFechaAnulacion = "";
	String vHoraAnulacion = "";
	String vFechaComienzoPreparacion = "";
	String vHoraComienzoPreparacion = "";
	String vNombreUsuarioAnula = "";

	//GETTER´S AND SETTER´S
	
	public String getvDocumentoSGA() {
		return vDocumentoSGA;
	}
	public void setvDocumentoSGA(String vDocumentoSGA) {
		this.vDocumentoSGA = vDocumentoSGA;
	}
	public String getvTipoDocumento() {
		return vTipoDocumento;
	}
	public void setvTipoDocumento(String vTipoDocumento) {
		this.vTipoDocumento = vTipoDocumento;
	}
	public String getvCodigoPedido() {
		return vCodigoPedido;
	}
	public void setvCodigoPedido(String vCodigoPedido) {
		this.vCodigoPedido = vCodigoPedido;
	}
	public String getvFechaAnulacion() {
		return vFechaAnulacion;
	}
	public void setvFechaAnulacion(String vFechaAnulacion) {
		this.vFechaAnulacion = vFechaAnulacion;
	}
	public String getvHoraAnulacion() {
		return vHoraAnulacion;
	}
	public void setvHoraAnulacion(String vHoraAnulacion) {
		this.vHoraAnulacion = vHoraAnulacion;
	}
	public String getvFechaComienzoPreparacion() {
		return vFechaComienzoPreparacion;
	}
	public void setvFechaComienzoPreparacion(String vFechaComienzoPreparacion) {
		this.vFechaComienzoPreparacion = vFechaComienzoPreparacion;
	}
	public String getvHoraComienzoPreparacion() {
		return vHoraComienzoPreparacion;
	}
	public void setvHoraComienzoPreparacion(String vHoraComienzoPreparacion) {
		this.vHoraComienzoPreparacion = vHoraComienzoPreparacion;
	}
	public String getvNombreUsuarioAnula() {
		return vNombreUsuarioAnula;
	}
	public void setvNombreUsuarioAnula(String vNombreUsuarioAnula) {
		this.vNombreUsuarioAnula = vNombreUsuarioAnula;
	}
	
}
