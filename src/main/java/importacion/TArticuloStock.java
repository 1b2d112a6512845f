/*
 * Holds an article's id, a total stock figure and a per-centre breakdown of that stock. The
 * constructor gives every field a non-null starting value. getCentros hands back the stored list
 * itself, so callers fill in centres by adding to it, and setCentros swaps in another list without
 * touching the total.
 */
package importacion;

import java.util.ArrayList;
import java.util.List;

public class TArticuloStock
{
    private String idArticulo;
    private double stock;
    private List<TArticuloStockCentro> centros;

    public TArticuloStock()
    {
        idArticulo = "";
        // The total is set on its own, like each centre's stock; nothing adds the centres up.
        stock = 0;
        centros = new ArrayList<TArticuloStockCentro>();
    }

    public String getIdArticulo()
    {
        return idArticulo;
    }

    public void setIdArticulo(String idArticulo)
    {
        this.idArticulo = idArticulo;
    }

    public double getStock()
    {
        return stock;
    }

    public void setStock(double stock)
    {
        this.stock = stock;
    }

    public List<TArticuloStockCentro> getCentros()
    {
        return centros;
    }

    public void setCentros(List<TArticuloStockCentro> centros)
    {
        this.centros = centros;
    }
}
