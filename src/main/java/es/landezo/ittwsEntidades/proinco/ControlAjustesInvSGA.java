/*
 * Holds one inventory adjustment record as a mutable bean: private fields with defaults and plain
 * getters and setters that store and return values unchanged. Two helper methods translate integer
 * codes into the text kept in vTipoMov and vTipoDocumento. Those helpers are the only logic here;
 * nothing else is validated or derived, so callers fill the record through the setters and read it
 * back through the getters.
 */
package es.landezo.ittwsEntidades.proinco;

public class ControlAjustesInvSGA {

	/**
	 * Every field starts at "" or 0, so an unpopulated instance reads back as empty text and
	 * zeros; a getter returns null only if its setter was passed null.
	 */
	private String vCodProducto = "";
	private double vCantidadAjuste = 0;
	private String vCodAlmacen = "";
	private long vIdMovimiento = 0;
	/**
	 * Date and time share one string; no format is checked or parsed here.
	 */
	private String vFechahora = "";	
	private String vTipoMov = "";
	private String vCodAlmacenDestino = "";
	private String vObservaciones = "";
	private String vUsuario = "";
	private String vTipoDocumento = "";
	private String vDocumento = "";
	private int vLinDocumento = 0;
	/**
	 * Numeric identifiers default to 0, and nothing here checks whether they were set before they
	 * are read.
	 */
	private long vNumExpedicion = 0;
	private long vIdInventario = 0;
	private long vIdVersionInventario = 0;
	
	public String getvCodProducto() {
		return vCodProducto;
	}
	public void setvCodProducto(String vCodProducto) {
		this.vCodProducto = vCodProducto;
	}
	public double getvCantidadAjuste() {
		return vCantidadAjuste;
	}
	public void setvCantidadAjuste(double vCantidadAjuste) {
		this.vCantidadAjuste = vCantidadAjuste;
	}
	public String getvCodAlmacen() {
		return vCodAlmacen;
	}
	public void setvCodAlmacen(String vCodAlmacen) {
		this.vCodAlmacen = vCodAlmacen;
	}
	public long getvIdMovimiento() {
		return vIdMovimiento;
	}
	public void setvIdMovimiento(long vIdMovimiento) {
		this.vIdMovimiento = vIdMovimiento;
	}
	public String getvFechahora() {
		return vFechahora;
	}
	public void setvFechahora(String vFechahora) {
		this.vFechahora = vFechahora;
	}
	public String getvTipoMov() {
		return vTipoMov;
	}
	public void setvTipoMov(String vTipoMov) {
		this.vTipoMov = vTipoMov;
	}
	public String getvCodAlmacenDestino() {
		return vCodAlmacenDestino;
	}
	public void setvCodAlmacenDestino(String vCodAlmacenDestino) {
		this.vCodAlmacenDestino = vCodAlmacenDestino;
	}
	public String getvObservaciones() {
		return vObservaciones;
	}
	public void setvObservaciones(String vObservaciones) {
		this.vObservaciones = vObservaciones;
	}
	public String getvUsuario() {
		return vUsuario;
	}
	public void setvUsuario(String vUsuario) {
		this.vUsuario = vUsuario;
	}
	//METODOS PROPIOS
	public void setTipoMvto(int tipoMvto) {
		// Each code is tested on its own, and a code with no match (for example 7) leaves vTipoMov
		// at its previous value instead of clearing it. Both 1 and 5 give "SALIDA", and both 2 and
		// 6 give "ENTRADA". This method writes the same field as setvTipoMov, so whichever runs
		// last wins.
		if(tipoMvto == 1 || tipoMvto == 5) vTipoMov="SALIDA";
		if(tipoMvto == 2 || tipoMvto == 6) vTipoMov="ENTRADA";
		if(tipoMvto == 3) vTipoMov="RECUENTO";
		if(tipoMvto == 4) vTipoMov="UBICAR";
		if(tipoMvto == 25) vTipoMov="INVENTARIO";
	}
	/**
	 * Unlike setTipoMvto, any code outside 0, 1, 2, 4, 5 and 9 resets vTipoDocumento to "", so 3
	 * yields "". It shares the field with setvTipoDocumento, so a later call to either one
	 * overwrites the earlier one.
	 */
	public void setTipoDocumento(int dbTipoMvto) {
		if(dbTipoMvto == 0) vTipoDocumento="PEDIDO";
		else
			if(dbTipoMvto == 1) vTipoDocumento="DEVOLUCION";
			else
			if(dbTipoMvto == 2) vTipoDocumento="TRASPASO";
			else
			if(dbTipoMvto == 9) vTipoDocumento="ALTAPALET";
			else
			if(dbTipoMvto == 4) vTipoDocumento="FACTURA";
			else
			if(dbTipoMvto == 5) vTipoDocumento="ALBARAN";
			else
				vTipoDocumento="";

	}
	public String getvTipoDocumento() {
		return vTipoDocumento;
	}
	public void setvTipoDocumento(String vTipoDocumento) {
		this.vTipoDocumento = vTipoDocumento;
	}
	public String getvDocumento() {
		return vDocumento;
	}
	public void setvDocumento(String vDocumento) {
		this.vDocumento = vDocumento;
	}
	public int getvLinDocumento() {
		return vLinDocumento;
	}
	public void setvLinDocumento(int vLinDocumento) {
		this.vLinDocumento = vLinDocumento;
	}
	public long getvNumExpedicion() {
		return vNumExpedicion;
	}
	public void setvNumExpedicion(long vNumExpedicion) {
		this.vNumExpedicion = vNumExpedicion;
	}
	public long getvIdInventario() {
		return vIdInventario;
	}
	public void setvIdInventario(long vIdInventario) {
		this.vIdInventario = vIdInventario;
	}
	public long getvIdVersionInventario() {
		return vIdVersionInventario;
	}
	public void setvIdVersionInventario(long vIdVersionInventario) {
		this.vIdVersionInventario = vIdVersionInventario;
	}
	
}
