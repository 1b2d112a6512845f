/*
 * Groups one purchase import: a document with its date and location, the supplier order it belongs
 * to, and the pallets involved. The constructor supplies empty strings, a new empty
 * ImpPedidoProveedor and an empty pallet list, so a fresh instance can be filled through its
 * getters without null checks.
 */
package importacion;

import es.landezo.ittwsEntidades.wsAlmacen.PaletReducido;

import java.util.ArrayList;
import java.util.List;

public class ImportarCompra
{

    /**
     * These fields have package access, so other classes in importacion can read and write them
     * directly without the setters.
     */
    String documento;
    String fechaDocumento;
    String ubicacion;

    ImpPedidoProveedor pedido;
    List<PaletReducido> palets;

    public ImportarCompra()
    {
        documento = "";
        fechaDocumento = "";
        ubicacion = "";
        pedido = new ImpPedidoProveedor();
        // getPalets returns this list itself, so pallets added by a caller belong to this import.
        palets = new ArrayList<PaletReducido>();
    }

    public String getDocumento()
    {
        return documento;
    }

    public void setDocumento(String documento)
    {
        this.documento = documento;
    }

    public String getFechaDocumento()
    {
        return fechaDocumento;
    }

    public void setFechaDocumento(String fechaDocumento)
    {
        this.fechaDocumento = fechaDocumento;
    }

    public String getUbicacion()
    {
        return ubicacion;
    }

    public void setUbicacion(String ubicacion)
    {
        this.ubicacion = ubicacion;
    }

    public ImpPedidoProveedor getPedido()
    {
        return pedido;
    }

    public void setPedido(ImpPedidoProveedor pedido)
    {
        this.pedido = pedido;
    }

    public List<PaletReducido> getPalets()
    {
        return palets;
    }

    public void setPalets(List<PaletReducido> palets)
    {
        this.palets = palets;
    }

}
