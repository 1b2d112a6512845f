/*
 * Describes one hueco through a chain of long ids, from idCentro down to idSubHueco, plus a String
 * idHueco. It also carries attributes such as multiArticulo, multiLote, tipoHueco and
 * idEstadoHueco. Every field defaults to 0 or "", and each is read and written on its own through
 * its getter and setter.
 */
package es.landezo.ittwsEntidades.params;

public class Hueco {
	private long idCentro = 0;
	private long idAlmacen = 0;
	private long idZona = 0;
	private long idCalle = 0;
	private long idSeccion = 0;
	private long idNivel = 0;
	/**
	 * idHueco is the only id in the chain held as a String; all the others are long.
	 */
	private String idHueco = "";
	private long idSubHueco = 0;
	/**
	 * multiArticulo and multiLote are long, not boolean, and nothing here limits them to 0 and 1.
	 */
	private long multiArticulo = 0;
	private long multiLote = 0;
	private long tipoHueco = 0;
	private long idEstadoHueco = 0;
	private long idHuecoTipologia = 0;
	/**
	 * digitoControlVoz is kept as a number, so a leading zero cannot be stored in it.
	 */
	private long digitoControlVoz = 0;
	/**
	 * etiquetaAlternativa is the other String attribute; it is "" until set.
	 */
	private String etiquetaAlternativa = "";

	public long getIdCentro() {
		return idCentro;
	}

	public void setIdCentro(long idCentro) {
		this.idCentro = idCentro;
	}

	public long getIdAlmacen() {
		return idAlmacen;
	}

	public void setIdAlmacen(long idAlmacen) {
		this.idAlmacen = idAlmacen;
	}

	public long getIdZona() {
		return idZona;
	}

	public void setIdZona(long idZona) {
		this.idZona = idZona;
	}

	public long getIdCalle() {
		return idCalle;
	}

	public void setIdCalle(long idCalle) {
		this.idCalle = idCalle;
	}

	public long getIdSeccion() {
		return idSeccion;
	}

	public void setIdSeccion(long idSeccion) {
		this.idSeccion = idSeccion;
	}

	public long getIdNivel() {
		return idNivel;
	}

	public void setIdNivel(long idNivel) {
		this.idNivel = idNivel;
	}

	public String getIdHueco() {
		return idHueco;
	}

	/**
	 * Nothing checks that the String is non-empty or consistent with the numeric ids, and a stored
	 * null is returned as is.
	 */
	public void setIdHueco(String idHueco) {
		this.idHueco = idHueco;
	}

	public long getIdSubHueco() {
		return idSubHueco;
	}

	public void setIdSubHueco(long idSubHueco) {
		this.idSubHueco = idSubHueco;
	}

	public long getMultiArticulo() {
		return multiArticulo;
	}

	public void setMultiArticulo(long multiArticulo) {
		this.multiArticulo = multiArticulo;
	}

	public long getMultiLote() {
		return multiLote;
	}

	public void setMultiLote(long multiLote) {
		this.multiLote = multiLote;
	}

	public long getTipoHueco() {
		return tipoHueco;
	}

	public void setTipoHueco(long tipoHueco) {
		this.tipoHueco = tipoHueco;
	}

	public long getIdEstadoHueco() {
		return idEstadoHueco;
	}

	public void setIdEstadoHueco(long idEstadoHueco) {
		this.idEstadoHueco = idEstadoHueco;
	}

	public long getIdHuecoTipologia() {
		return idHuecoTipologia;
	}

	public void setIdHuecoTipologia(long idHuecoTipologia) {
		this.idHuecoTipologia = idHuecoTipologia;
	}

	public long getDigitoControlVoz() {
		return digitoControlVoz;
	}

	public void setDigitoControlVoz(long digitoControlVoz) {
		this.digitoControlVoz = digitoControlVoz;
	}

	public String getEtiquetaAlternativa() {
		return etiquetaAlternativa;
	}

	public void setEtiquetaAlternativa(String etiquetaAlternativa) {
		this.etiquetaAlternativa = etiquetaAlternativa;
	}

}
