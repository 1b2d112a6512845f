/*
 * Shows the shop's shipments for the day in a searchable list. On creation, cargaActivity asks
 * Llamadas for the list while a progress dialog is shown. The reply arrives in onAsyncTaskReturn.
 * When it succeeds, the list is wrapped in ExpedicionTiendaRecyclerAdapter and attached to the
 * RecyclerView. A search action in the toolbar feeds each change of query text into the adapter's
 * filter, and a RESULT_OK return for request REQ_IMP loads everything again.
 */
package es.landezo.ittstocks.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import es.landezo.ittstocks.R;
import es.landezo.ittstocks.adapters.recyclers.ExpedicionTiendaRecyclerAdapter;
import es.landezo.ittstocks.entities.Comun;
import es.landezo.ittstocks.entities.Llamadas;
import es.landezo.ittstocks.fragments.fragment_dialogs.FullScreenAlertDialog;
import es.landezo.ittstocks.tasks.EjecucionAsyncTask;
import es.landezo.ittwsEntidades.wsAlmacen.DatosPedido;
import es.landezo.ittwsEntidades.wsAlmacen.ListaDatosPedidoRespuesta;

import java.util.List;

public class EntregaPaquetesExpedicionActivity extends AppCompatActivity implements EjecucionAsyncTask.AsyncTaskListener {

    private RecyclerView recyclerView;
    private ExpedicionTiendaRecyclerAdapter recyclerAdapter;
    private List<DatosPedido> pedidoList;

    /**
     * Request code that onActivityResult checks before reloading; a result for any other request
     * code is ignored.
     */
    private static final int REQ_IMP = 100;

    private ProgressDialog dialog;
    private Llamadas llamadas;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_entrega_paquetes_expedicion);

        cargaActivity();
    }

    private void cargaActivity() {

        llamadas = new Llamadas(this, this);

        listaExpedicionTienda();
    }

    private void listaExpedicionTienda(){
        // The progress dialog is built once and reused; later loads only change its message.
        if (dialog == null)
            dialog = Comun.rellenaDialog(this, dialog, getString(R.string.dlg_cargar_expedicion_diaria));
        else
            dialog.setMessage(getString(R.string.dlg_cargar_expedicion_diaria));

        llamadas.listaExpedicionTienda(dialog);
    }

    @Override
    public void onAsyncTaskReturn(String tipo, Object result) {
        // Results with any tag other than listaExpedicionTienda are ignored.
        switch (tipo) {
            case "listaExpedicionTienda":
                validaListaExpedicionTienda((ListaDatosPedidoRespuesta) result);
                break;
        }
    }

    private void validaListaExpedicionTienda(ListaDatosPedidoRespuesta resultadoDatosDevolucion) {
        if (resultadoDatosDevolucion != null) {
            // Only an id of 1 fills the list. Any other id leaves the screen as it was and shows
            // nothing, while a null reply shows the error dialog below.
            if (resultadoDatosDevolucion.getRespuesta().getId() == 1) {

                pedidoList = resultadoDatosDevolucion.getLista();

                recyclerView = findViewById(R.id.rv_paquetes_expedicion);

                // A new adapter is built on each successful load, so the search filter always
                // works on the latest list.
                recyclerAdapter = new ExpedicionTiendaRecyclerAdapter(pedidoList);

                recyclerView.setAdapter(recyclerAdapter);

                DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this,
                        DividerItemDecoration.VERTICAL);

                recyclerView.addItemDecoration(dividerItemDecoration);
            }
        } else {
            new FullScreenAlertDialog().showDialogAceptar(
                    this,
                    getString(R.string.error),
                    getString(R.string.error_cargar_lista_datos_pedidos),
                    FullScreenAlertDialog.TipoAdvertencia.ERROR);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.search_menu, menu);

        MenuItem searchItem = menu.findItem(R.id.action_search);
        SearchView searchView = (SearchView) searchItem.getActionView();

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves submit handling to the SearchView; filtering already
                // happens as the text changes.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // recyclerAdapter is only set after a successful load, so typing before then, or
                // after a failed load, has nothing to filter.
                if (recyclerAdapter != null)
                    recyclerAdapter.getFilter().filter(newText);
                return false;
            }
        });

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            if (requestCode == REQ_IMP) {
                // Calls cargaActivity, which builds a new Llamadas and requests the list again.
                cargaActivity();
            }
        }
    }
}
