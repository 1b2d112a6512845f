/*
 * Pairs a warehouse id with a stock quantity, both zero on creation. TArticuloStockCentro keeps a
 * list of these for each centre.
 */
package importacion;

public class TArticuloStockAlmacen
{
    private int idAlmacen;
    private double stock;

    public TArticuloStockAlmacen()
    {
        idAlmacen = 0;
        stock = 0;
    }

    public int getIdAlmacen()
    {
        return idAlmacen;
    }

    public void setIdAlmacen(int idAlmacen)
    {
        this.idAlmacen = idAlmacen;
    }

    public double getStock()
    {
        return stock;
    }

    public void setStock(double stock)
    {
        this.stock = stock;
    }

}
