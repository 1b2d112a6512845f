/*
 * A mutable holder for one export line. It carries identifiers, ordered, delivered, moved, real,
 * damaged and pending quantities, document and date strings, and source and destination warehouse
 * fields, each read and written through a getter and setter pair. Most fields start as an empty
 * string or zero. Equality and hashing look only at idArticulo and idAlmacen, so lines for the
 * same article in the same warehouse count as the same entry in sets and map keys, whatever their
 * quantities.
 */
package es.landezo.ittwsEntidades.exportacion;

import java.util.Objects;

public class LineaExportacionSGA{
	
	private String idSGA="";
	private String idExportacion="";
	private int linea=0;
	private String numeroAlbaran=""; 
	private String idArticulo="";
	private int idArticuloClasificacion=0;
	private double cantidadPedido=0;
	private double cantidadAlbaran=0;
	private double cantidadMovimiento=0;
	private double cantidadReal=0;
	private double cantidadAveriada=0;
	/**
	 * No initializer, so the default 0.0 applies, the same value as the explicitly zeroed
	 * quantities above.
	 */
	private double cantidadPendiente;
	/**
	 * A yes/no state kept as text and starting as "no". Callers compare strings here, not
	 * booleans.
	 */
	private String completo="no";
    private String documentoSGA="";
	/**
	 * Dates are kept as plain strings and nothing in this class parses or checks their format.
	 */
	private String fechaAlbaran="";
	private String fechaDocumentoSGA="";
	private int devolucion=0;
	/**
	 * The only String field without an initializer. getFechaEnvio returns null until it is set,
	 * unlike the other text fields, which start empty.
	 */
	private String fechaEnvio;
	private double cantidadRealAuto=0;
	/**
	 * Starts as "Pedido", so a line is treated as that document type unless a caller changes it.
	 */
	private String tipoDocumento="Pedido";
	private String refCliente="";
	private String retiradoPor="";
	private String numeroVale="";
	private String idAlmacen="";
	/**
	 * Like the two NoProcesado quantities below, this has no initializer and defaults to 0.
	 */
	private int tipoAlmacen;
	private double cantidadEnviadoNoProcesado;
	private double cantidadRecibidoNoProcesado;
	

	private String idAlmacenDestino="";
	private String tipo="";
	private String motivo="";
		
	public String getIdSGA() {
		return idSGA;
	}
	public void setIdSGA(String idSGA) {
		this.idSGA = idSGA;
	}
	public String getIdExportacion() {
		return idExportacion;
	}
	public void setIdExportacion(String idExportacion) {
		this.idExportacion = idExportacion;
	}	
	public int getLinea() {
		return linea;
	}
	public void setLinea(int linea) {
		this.linea = linea;
	}	
	public String getNumeroAlbaran() {
		return numeroAlbaran;
	}
	public void setNumeroAlbaran(String numeroAlbaran) {
		this.numeroAlbaran = numeroAlbaran;
	}	
	public String getFechaAlbaran() {
		return fechaAlbaran;
	}
	public void setFechaAlbaran(String fechaAlbaran) {
		this.fechaAlbaran = fechaAlbaran;
	}
	public String getIdArticulo() {
		return idArticulo;
	}
	/**
	 * idArticulo is part of equals and hashCode. Changing it while the object is in a HashSet or
	 * is a HashMap key leaves it filed under its old hash.
	 */
	public void setIdArticulo(String idArticulo) {
		this.idArticulo = idArticulo;
	}	
	public int getIdArticuloClasificacion() {
		return idArticuloClasificacion;
	}
	public void setIdArticuloClasificacion(int idArticuloClasificacion) {
		this.idArticuloClasificacion = idArticuloClasificacion;
	}	
	public double getCantidadPedido() {
		return cantidadPedido;
	}
	public void setCantidadPedido(double cantidadPedido) {
		this.cantidadPedido = cantidadPedido;
	}
	public double getCantidadAlbaran() {
		return cantidadAlbaran;
	}
	public void setCantidadAlbaran(double cantidadAlbaran) {
		this.cantidadAlbaran = cantidadAlbaran;
	}
	public double getCantidadMovimiento() {
		return cantidadMovimiento;
	}
	public void setCantidadMovimiento(double cantidadMovimiento) {
		this.cantidadMovimiento = cantidadMovimiento;
	}
	public double getCantidadReal() {
		return cantidadReal;
	}
	public void setCantidadReal(double cantidadReal) {
		this.cantidadReal = cantidadReal;
	}	
	public double getCantidadAveriada() {
		return cantidadAveriada;
	}
	public void setCantidadAveriada(double cantidadAveriada) {
		this.cantidadAveriada = cantidadAveriada;
	}
	public double getCantidadPendiente() {
		return cantidadPendiente;
	}
	public void setCantidadPendiente(double cantidadPendiente) {
		this.cantidadPendiente = cantidadPendiente;
	}	
	public String getCompleto() {
		return completo;
	}
	public void setCompleto(String completo) {
		this.completo = completo;
	}
	public String getDocumentoSGA() {
		return documentoSGA;
	}

	public void setDocumentoSGA(String documentoSGA) {
		this.documentoSGA = documentoSGA;
	}

	public String getFechaDocumentoSGA() {
		return fechaDocumentoSGA;
	}

	public void setFechaDocumentoSGA(String fechaDocumentoSGA) {
		this.fechaDocumentoSGA = fechaDocumentoSGA;
	}

	public int getDevolucion() {
		return devolucion;
	}

	public void setDevolucion(int devolucion) {
		this.devolucion = devolucion;
	}

	public String getFechaEnvio() {
		return fechaEnvio;
	}
	public void setFechaEnvio(String fechaEnvio) {
		this.fechaEnvio = fechaEnvio;
	}
	
	public double getCantidadRealAuto() {
		return cantidadRealAuto;
	}
	public void setCantidadRealAuto(double cantidadRealAuto) {
		this.cantidadRealAuto = cantidadRealAuto;
	}
	public String getTipoDocumento() {
		return tipoDocumento;
	}
	public void setTipoDocumento(String tipoDocumento) {
		this.tipoDocumento = tipoDocumento;
	}	
	public String getRefCliente() {
		return refCliente;
	}
	public void setRefCliente(String refCliente) {
		this.refCliente = refCliente;
	}
	public String getRetiradoPor() {
		return retiradoPor;
	}
	public void setRetiradoPor(String retiradoPor) {
		this.retiradoPor = retiradoPor;
	}
	
	public String getNumeroVale() {
		return numeroVale;
	}
	public void setNumeroVale(String numeroVale) {
		this.numeroVale = numeroVale;
	}
	public String getIdAlmacen() {
		return idAlmacen;
	}
	/**
	 * idAlmacen is part of equals and hashCode, so the same caution applies as for setIdArticulo.
	 */
	public void setIdAlmacen(String idAlmacen) {
		this.idAlmacen = idAlmacen;
	}
	public int getTipoAlmacen() {
		return tipoAlmacen;
	}
	public void setTipoAlmacen(int tipoAlmacen) {
		this.tipoAlmacen = tipoAlmacen;
	}

	public double getCantidadEnviadoNoProcesado() {
		return cantidadEnviadoNoProcesado;
	}
	
	public void setCantidadEnviadoNoProcesado(double cantidadEnviadoNoProcesado) {
		this.cantidadEnviadoNoProcesado = cantidadEnviadoNoProcesado;
	}
	
	public double getCantidadRecibidoNoProcesado() {
		return cantidadRecibidoNoProcesado;
	}
	public void setCantidadRecibidoNoProcesado(double cantidadRecibidoNoProcesado) {
		this.cantidadRecibidoNoProcesado = cantidadRecibidoNoProcesado;
	}
	
	
	public String getIdAlmacenDestino() {
		return idAlmacenDestino;
	}
	public void setIdAlmacenDestino(String idAlmacenDestino) {
		this.idAlmacenDestino = idAlmacenDestino;
	}
	public String getTipo() {
		return tipo;
	}
	public void setTipo(String tipo) {
		this.tipo = tipo;
	}
	public String getMotivo() {
		return motivo;
	}
	public void setMotivo(String motivo) {
		this.motivo = motivo;
	}


	/**
	 * Folds only idArticulo and idAlmacen into the hash, giving 3703 + 23·h(idArticulo) +
	 * h(idAlmacen) in wrapping int arithmetic. Objects.hashCode gives 0 for null, so null ids hash
	 * without error. Any field added to equals must also be added here, or equal objects could
	 * hash differently.
	 */
	@Override
	public int hashCode() {
		int hash = 7;
		hash = 23 * hash + Objects.hashCode(this.idArticulo);
		hash = 23 * hash + Objects.hashCode(this.idAlmacen);
		return hash;
	}


	/**
	 * Two lines are equal when both idArticulo and idAlmacen match. All quantities, dates and
	 * document fields are ignored.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		// Compares exact runtime classes, so an instance of a subclass is never equal to a plain
		// LineaExportacionSGA, even with the same ids.
		if (getClass() != obj.getClass()) {
			return false;
		}
		final LineaExportacionSGA other = (LineaExportacionSGA) obj;
		// Objects.equals treats two null ids as equal and a null against a non-null id as unequal,
		// without throwing.
		if (!Objects.equals(this.idArticulo, other.idArticulo)) {
			return false;
		}
		if (!Objects.equals(this.idAlmacen, other.idAlmacen)) {
			return false;
		}
	
				return true;
	}

   
	
	

}
