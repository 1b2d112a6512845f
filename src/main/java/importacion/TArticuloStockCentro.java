/*
 * Holds the stock of one centre together with a per-warehouse breakdown held as
 * TArticuloStockAlmacen entries. Ids and stock start at zero and the warehouse list starts empty.
 */
package importacion;

import java.util.ArrayList;
import java.util.List;

public class TArticuloStockCentro
{
    private int idCentro;
    /**
     * Set on its own; nothing in this class sums the warehouse stocks into it, so the total and
     * the breakdown only agree if callers keep them so.
     */
    private double stock;
    private List<TArticuloStockAlmacen> almacenes;

    public TArticuloStockCentro()
    {
        idCentro = 0;
        stock = 0;
        almacenes = new ArrayList<TArticuloStockAlmacen>();
    }

    public int getIdCentro()
    {
        return idCentro;
    }

    public void setIdCentro(int idCentro)
    {
        this.idCentro = idCentro;
    }

    public double getStock()
    {
        return stock;
    }

    public void setStock(double stock)
    {
        this.stock = stock;
    }

    /**
     * Returns the live list, so warehouses added by a caller belong to this centre.
     */
    public List<TArticuloStockAlmacen> getAlmacenes()
    {
        return almacenes;
    }

    public void setAlmacenes(List<TArticuloStockAlmacen> almacenes)
    {
        this.almacenes = almacenes;
    }
}
