/*
 * Holds a stock snapshot for one warehouse/product pair: the on-hand stock, quantities received
 * and sent but not yet invoiced, and a date kept as text. Identity rests only on the warehouse and
 * product codes, so the class can serve as a key in hash-based collections, with one entry per
 * pair whatever its quantities.
 */
package es.landezo.ittwsEntidades.cegeco;

import java.util.Objects;

public class FotoStockSGA {
    private String vAlmacen = "";
    private String vProducto = "";
    private double vStock = 0;
    private double vRecibidoNoFact = 0;
    private double vEnviadoNoFact = 0;
    private String vFecha = "";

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
        // Seeds with 7 and folds in each key field with multiplier 43. If the warehouse and
        // product hash to a and b, the result is 43*(43*7 + a) + b = 12943 + 43a + b. Changing
        // either field after the object sits in a HashSet or HashMap strands it in the wrong
        // bucket.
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
        // Compares exact runtime classes, so an instance of a subclass never equals a plain
        // FotoStockSGA, even with the same codes.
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
        // Stock, the non-invoiced quantities and the date are ignored: two snapshots of the same
        // pair taken on different dates compare equal.
        return true;
    }

    
    
}
