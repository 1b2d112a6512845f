/*
 * One line of an imported customer order: the article, quantities, prices and label text, plus
 * lists of pallet codes and of reservations in other orders tied to that line. The quantity fields
 * are doubles even though their comments say INT, so fractional amounts pass through unchanged.
 * Both lists start empty, and their getters and setters share references instead of copying.
 */
package importacion;

import java.util.ArrayList;
import java.util.List;

//Lineas de un pedido de cliente
public class ImpPedidoClienteLinea {
	
	private int linea = 0; //INT
	private String articulo = ""; //VARCHAR(30)
	private String descripcion = ""; //VARCHAR(225)
	private String referencia = ""; //VARCHAR(50)
	/**
	 * Declared double although marked INT; nothing here rounds it, so an input of 2.5 stays 2.5.
	 */
	private double unidades = 0; //INT
	private double unidades_enviadas = 0; //INT
	private String observaciones = ""; //VARCHAR(100)
	/**
	 * Only 0 or 1 are meaningful here, but setReserva_cliente accepts any int.
	 */
	private int reserva_cliente = 0; //TINYINT(1) SI LLEVA NÚMERO DE CENSO LEGAL PONER 1
	private double pvp = 0; //DECIMAL(11,2)
	private double pvr = 0; //DECIMAL(11,2)
	private String textoEtiqueta = ""; //VARCHAR(100)
	private int prioritatio = 0; //YA GUARDA UN 0 

	/**
	 * unidad1 through unidad3 are independent of unidades; nothing here checks that they add up to
	 * it or agree with it.
	 */
	private double unidad1 = 0;//INT
	private double unidad2 = 0;//INT
	private double unidad3 = 0;//INT
	private double cantidadDevuelta = 0;

	/**
	 * Starts empty so a line without pallets gives an empty list; the SSCC codes are appended
	 * through getPalets.
	 */
	private List<ImpPedidoClientePalet> palets = new ArrayList<ImpPedidoClientePalet>();
	/**
	 * Starts empty; each entry records units held for this line under another order's serie and
	 * number.
	 */
	private List<ImpPedidoClienteLineaReserva> reservas = new ArrayList<ImpPedidoClienteLineaReserva>();
	
	public double getUnidad1() {
		return unidad1;
	}
	
	public void setUnidad1(double unidad1) {
		this.unidad1 = unidad1;
	}
	
	public double getUnidad2() {
		return unidad2;
	}
	
	public void setUnidad2(double unidad2) {
		this.unidad2 = unidad2;
	}
	
	public double getUnidad3() {
		return unidad3;
	}
	
	public void setUnidad3(double unidad3) {
		this.unidad3 = unidad3;
	}
	
	public int getLinea() {
		return linea;
	}
	
	public void setLinea(int linea) {
		this.linea = linea;
	}
	
	public String getArticulo() {
		return articulo;
	}
	
	public void setArticulo(String articulo) {
		this.articulo = articulo;
	}
	
	public String getDescripcion() {
		return descripcion;
	}
	
	public void setDescripcion(String descripcion) {
		this.descripcion = descripcion;
	}
	
	public String getReferencia() {
		return referencia;
	}
	
	public void setReferencia(String referencia) {
		this.referencia = referencia;
	}
	
	public double getUnidades() {
		return unidades;
	}
	
	public void setUnidades(double unidades) {
		this.unidades = unidades;
	}

	public double getUnidades_enviadas() {
		return unidades_enviadas;
	}

	public void setUnidades_enviadas(double unidades_enviadas) {
		this.unidades_enviadas = unidades_enviadas;
	}

	public String getObservaciones() {
		return observaciones;
	}

	public void setObservaciones(String observaciones) {
		this.observaciones = observaciones;
	}

	public int getReserva_cliente() {
		return reserva_cliente;
	}

	public void setReserva_cliente(int reserva_cliente) {
		this.reserva_cliente = reserva_cliente;
	}

	public double getPvp() {
		return pvp;
	}

	public void setPvp(double pvp) {
		this.pvp = pvp;
	}

	public double getPvr() {
		return pvr;
	}

	public void setPvr(double pvr) {
		this.pvr = pvr;
	}

	public String getTextoEtiqueta() {
		return textoEtiqueta;
	}

	public void setTextoEtiqueta(String textoEtiqueta) {
		this.textoEtiqueta = textoEtiqueta;
	}

	public int getPrioritatio() {
		return prioritatio;
	}

	public void setPrioritatio(int prioritatio) {
		this.prioritatio = prioritatio;
	}

	/**
	 * Returns the internal list, so additions made by the caller go straight into this line.
	 */
	public List<ImpPedidoClientePalet> getPalets() {
		return palets;
	}

	public void setPalets(List<ImpPedidoClientePalet> palets) {
		this.palets = palets;
	}

	public double getCantidadDevuelta() {
		return cantidadDevuelta;
	}

	public void setCantidadDevuelta(double cantidadDevuelta) {
		this.cantidadDevuelta = cantidadDevuelta;
	}

	/**
	 * Returns the live reservation list; setReservas swaps the reference without copying it and
	 * also accepts null.
	 */
	public List<ImpPedidoClienteLineaReserva> getReservas() {
		return reservas;
	}

	public void setReservas(List<ImpPedidoClienteLineaReserva> reservas) {
		this.reservas = reservas;
	}

}
