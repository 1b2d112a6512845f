/*
 * Mutable record of one almacen string and six double quantities, accessed through plain getters
 * and setters. Nothing here derives or cross-checks the quantities, for example disponible against
 * stock. Equality and hashing use almacen alone, so two records for the same almacen with
 * different figures are treated as the same element in hash-based collections.
 */
package es.landezo.ittwsEntidades.proinco;

import java.util.Objects;

public class StockDisponibleSGA 
{
	private String 	almacen		= "";
	/**
	 * Each double starts at 0.0, the exact widening of 0f.
	 */
	private double 	stock		= 0f;
	private double 	disponible	= 0f;
	private double 	aServir		= 0f;
	private double 	enviado		= 0f;
	private double 	recibido	= 0f;
	private double 	rotura		= 0f;

	public StockDisponibleSGA() 
	{
		super();
	}

	public String getAlmacen() {
		return almacen;
	}

	public void setAlmacen(String almacen) {
		this.almacen = almacen;
	}

	public double getStock() {
		return stock;
	}

	public void setStock(double stock) {
		this.stock = stock;
	}

	public double getDisponible() {
		return disponible;
	}

	public void setDisponible(double disponible) {
		this.disponible = disponible;
	}

	public double getaServir() {
		return aServir;
	}

	public void setaServir(double aServir) {
		this.aServir = aServir;
	}

	public double getEnviado() {
		return enviado;
	}

	public void setEnviado(double enviado) {
		this.enviado = enviado;
	}

	public double getRecibido() {
		return recibido;
	}

	public void setRecibido(double recibido) {
		this.recibido = recibido;
	}

	public double getRotura() {
		return rotura;
	}

	public void setRotura(double rotura) {
		this.rotura = rotura;
	}

	@Override
	public int hashCode() {
		// Seed 7 with multiplier 37 over almacen only, matching equals. With almacen null,
		// Objects.hashCode gives 0 and the result is 37*7 = 259.
		int hash = 7;
		hash = 37 * hash + Objects.hashCode(this.almacen);
		return hash;
	}
        
    	@Override
    	public boolean equals(Object obj) {
        	if (this == obj) {
            		return true;
        	}
        	if (obj == null) {
            		return false;
       		}
        	// Exact class match rather than instanceof, so a subclass never equals this type and
        	// symmetry holds.
        	if (getClass() != obj.getClass()) {
            		return false;
        	}
        	final StockDisponibleSGA other = (StockDisponibleSGA) obj;
        	// Objects.equals treats two null almacen values as equal, consistent with
        	// Objects.hashCode returning 0 for both.
        	if (!Objects.equals(this.almacen, other.almacen)) {
            		return false;
        	}
        	return true;
    	}
}
