/*
 * Loads the list of third parties as soon as the screen opens; tapping one opens its orders screen
 * for dispatch without an order. onCreate binds the terceros list to a TercerosAdapter once, and
 * onAsyncTaskReturn refills that same list and notifies the adapter, so the binding never changes.
 * The tap passes the third party's numeric id and name, with the transport agency id set to 0 and
 * its name empty.
 */
package es.landezo.ittstocks.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import es.landezo.ittstocks.R;
import es.landezo.ittstocks.adapters.TercerosAdapter;
import es.landezo.ittstocks.entities.Comun;
import es.landezo.ittstocks.entities.Llamadas;
import es.landezo.ittstocks.entities.Pantallas;
import es.landezo.ittstocks.tasks.EjecucionAsyncTask;
import es.landezo.ittwsEntidades.wsAlmacen.Cliente;
import es.landezo.ittwsEntidades.wsAlmacen.ClientesResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * Entrada de la expedición sin pedido: se elige el tercero y se abren sus pedidos en
 * ExpedicionSinPedidoPedidosActivity.
 */
public class ExpedicionSinPedidoTercerosActivity extends AppCompatActivity implements EjecucionAsyncTask.AsyncTaskListener {
    private ListView lv;
    private List<Cliente> terceros = new ArrayList<>();
    private ProgressDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_expedicion_sin_pedido_terceros);
        Comun.orientacionPantalla(Comun.modeloId, this);
        if (!Comun.cargarCreate(this))
            return;

        ActionBar ab = getSupportActionBar();
        if (ab != null)
            ab.setTitle(getString(R.string.terceros));

        lv = findViewById(R.id.lvExpedicionSinPedidoTerceros);
        // The adapter wraps the terceros list itself, so clearing and refilling that list and then
        // calling notifyDataSetChanged is enough to update the rows.
        lv.setAdapter(new TercerosAdapter(getApplicationContext(), terceros));
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int posicion, long l) {
                Cliente tercero = terceros.get(posicion);
                // A code that is not a whole number, such as "C12", is logged and leaves idTercero
                // at 0, and the next screen still opens.
                long idTercero = 0;
                try {
                    idTercero = Long.parseLong(tercero.getCodigo());
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                Intent intent = new Intent(ExpedicionSinPedidoTercerosActivity.this, ExpedicionSinPedidoPedidosActivity.class);
                Bundle b = new Bundle();
                b.putLong("idTercero", idTercero);
                b.putString("nombreTercero", tercero.getNombreFiscal());
                b.putLong("idAgenciaTransporte", 0);
                b.putString("nombreAgencia", "");
                intent.putExtras(b);
                startActivity(intent);
            }
        });

        dialog = Comun.rellenaDialog(this, dialog, getString(R.string.cargando_terceros));
        // Starts the load as soon as the screen is created. onAsyncTaskReturn treats every reply
        // as a ClientesResponse, whatever the method name.
        new Llamadas(this, this).terceros(dialog);
    }

    @Override
    public void onAsyncTaskReturn(String metodo, Object respuesta) {
        String mensaje = "";
        ClientesResponse r = (ClientesResponse) respuesta;
        // A missing response or Respuesta shows the local error text. An id other than 1 shows the
        // server's message and leaves the list as it was.
        if (r != null && r.getRespuesta() != null) {
            if (r.getRespuesta().getId() == 1) {
                terceros.clear();
                terceros.addAll(r.getCliente());
                ((TercerosAdapter) lv.getAdapter()).notifyDataSetChanged();
            } else
                mensaje = r.getRespuesta().getMensaje();
        } else
            mensaje = getString(R.string.error_cargar_terceros);

        if (!mensaje.isEmpty()) {
            Comun.sonidoError(this);
            Pantallas.goMostrarMensajeError(this, mensaje);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (dialog != null && dialog.isShowing())
            dialog.dismiss();
    }
}
