package es.landezo.ittstocks.entities;

import androidx.appcompat.app.AppCompatActivity;

import es.landezo.ittwsEntidades.wsAlmacen.Pedido;

/**
 * Starts the printing of an expedition's documents from a screen, which gets the print screen's
 * result under the request code it gives.
 */
public class CodigoImprimir {

    private AppCompatActivity activity;

    public CodigoImprimir(AppCompatActivity activity) {
        this.activity = activity;
    }

    /**
     * Sends the order's id and load id; the print screen's result comes back to the activity given
     * at construction, under requestCode.
     */
    public void imprimirDocumentoExpedicion(Pedido pedido, int requestCode) {
        Pantallas.goImprimirDocumentoExpedicion(activity, pedido.getId(), pedido.getIdCarga(), requestCode);
    }
}
