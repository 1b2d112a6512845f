/*
 * Mutable record of two string keys, three double quantities and a vFecha string, filled through
 * plain getters and setters with no validation. Identity rests only on vAlmacen and vProducto:
 * equals and hashCode ignore the quantities and vFecha. So two snapshots of the same pair with
 * different figures collide as one key in a HashMap or HashSet, and the later put silently
 * replaces the earlier value.
 */
package es.landezo.ittwsEntidades.proinco;

import java.util.Objects;

public class FotoStockSGA 
{
	/**
	 * String fields start as empty strings, so getters on a fresh object return non-null values
	 * until a setter stores null.
	 */
	private String	vAlmacen 			= "";                                    
	private String	vProducto 			= "";
	/**
	 * The float literal 0f widens exactly to 0.0, so every quantity on a new object reads as zero.
	 */
	private double	vStock 				= 0f;
	private double	vRecibidoNoFact		= 0f;
	private double	vEnviadoNoFact		= 0f;
	private String	vFecha 				= "";
		
	public FotoStockSGA() 
	{
		super();
	}

	public String getvAlmacen() {
		return vAlmacen;
	}

	public void setvAlmacen(String vAlmacen) {
		this.vAlmacen = vAlmacen;
	}

	public String getvProducto() {
		return vProducto;
	}

	public void setvProducto(String vProducto) {
		this.vProducto = vProducto;
	}

	public double getvStock() {
		return vStock;
	}

	public void setvStock(double vStock) {
		this.vStock = vStock;
	}

	public double getvRecibidoNoFact() {
		return vRecibidoNoFact;
	}

	public void setvRecibidoNoFact(double vRecibidoNoFact) {
		this.vRecibidoNoFact = vRecibidoNoFact;
	}

	public double getvEnviadoNoFact() {
		return vEnviadoNoFact;
	}

	public void setvEnviadoNoFact(double vEnviadoNoFact) {
		this.vEnviadoNoFact = vEnviadoNoFact;
	}

	public String getvFecha() {
		return vFecha;
	}

	public void setvFecha(String vFecha) {
		this.vFecha = vFecha;
	}

	@Override
	public int hashCode() {
		// Polynomial combine with seed 7 and multiplier 43, matching the two fields compared in
		// equals. Objects.hashCode gives 0 for null, so with both keys null the result is
		// 43*(43*7) = 12943; overflow simply wraps.
		int hash = 7;
		hash = 43 * hash + Objects.hashCode(this.vAlmacen);
		hash = 43 * hash + Objects.hashCode(this.vProducto);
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
        	// Comparing getClass rather than using instanceof means a subclass instance never
        	// equals a FotoStockSGA, which keeps equals symmetric.
        	if (getClass() != obj.getClass()) {
            		return false;
        	}
        	final FotoStockSGA other = (FotoStockSGA) obj;
        	if (!Objects.equals(this.vAlmacen, other.vAlmacen)) {
            		return false;
        	}
        	if (!Objects.equals(this.vProducto, other.vProducto)) {
            		return false;
        	}
        	return true;
    	}
}
