/*
 * Flat mutable bean with the same ids as AnularLinea but no nested objects. The quantity is a
 * plain double, and the origin SSCC, destination SSCC and destination location are strings. The
 * constructor fills zeros and empty strings, and the accessors copy values unchecked.
 */
package es.landezo.ittwsEntidades.params;

public class AnularLineaPda {
    private long idCarga;
    private long idPedidoSalida;
    private String idArticulo;
    private String lote;
    private String sscc_origen;
    private String identificacion;
    /**
     * A primitive double, so unlike a Unidad it can never be null. It defaults to 0.0, and
     * setUnidades accepts any value, including negative ones.
     */
    private double unidades;
    private String ubicacion_destino;
    private String sscc_destino;
    
    /**
     * Every string starts empty rather than null, so a bean whose setters are never called still
     * returns non-null strings.
     */
    public AnularLineaPda() {
    	idCarga = 0;
    	idPedidoSalida = 0;
    	idArticulo = "";
    	lote = "";
    	sscc_origen = "";
    	identificacion = "";
    	unidades = 0.0d;
    	ubicacion_destino = "";
    	sscc_destino = "";
    }

	public long getIdCarga() {
		return idCarga;
	}

	public void setIdCarga(long idCarga) {
		this.idCarga = idCarga;
	}

	public long getIdPedidoSalida() {
		return idPedidoSalida;
	}

	public void setIdPedidoSalida(long idPedidoSalida) {
		this.idPedidoSalida = idPedidoSalida;
	}

	public String getIdArticulo() {
		return idArticulo;
	}

	public void setIdArticulo(String idArticulo) {
		this.idArticulo = idArticulo;
	}

	public String getLote() {
		return lote;
	}

	public void setLote(String lote) {
		this.lote = lote;
	}

	public String getSscc_origen() {
		return sscc_origen;
	}

	public void setSscc_origen(String sscc_origen) {
		this.sscc_origen = sscc_origen;
	}

	public String getIdentificacion() {
		return identificacion;
	}

	public void setIdentificacion(String identificacion) {
		this.identificacion = identificacion;
	}

	public double getUnidades() {
		return unidades;
	}

	public void setUnidades(double unidades) {
		this.unidades = unidades;
	}

	public String getUbicacion_destino() {
		return ubicacion_destino;
	}

	public void setUbicacion_destino(String ubicacion_destino) {
		this.ubicacion_destino = ubicacion_destino;
	}

	public String getSscc_destino() {
		return sscc_destino;
	}

	public void setSscc_destino(String sscc_destino) {
		this.sscc_destino = sscc_destino;
	}
}
