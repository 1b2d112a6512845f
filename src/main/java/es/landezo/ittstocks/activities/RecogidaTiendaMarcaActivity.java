/*
 * Lets the user choose which set of store-pickup orders to work with, then loads the brand list
 * for that choice into a searchable RecyclerView. On create, a full-screen dialog offers three
 * buttons. Each button stores a code in opcion and calls cargaActivity. cargaActivity builds a
 * Llamadas bound to this activity as listener and requests the list with that code. The reply
 * comes back through onAsyncTaskReturn and becomes an adapter that also receives opcion. The
 * search field filters that adapter once it exists.
 */
package es.landezo.ittstocks.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import es.landezo.ittstocks.R;
import es.landezo.ittstocks.adapters.recyclers.RecogidaTiendaMarcasRecyclerAdapter;
import es.landezo.ittstocks.entities.Comun;
import es.landezo.ittstocks.entities.Llamadas;
import es.landezo.ittstocks.fragments.fragment_dialogs.FullScreenAlertDialog;
import es.landezo.ittstocks.tasks.EjecucionAsyncTask;
import es.landezo.ittwsEntidades.wsAlmacen.ListaMarcasPiRespuesta;
import es.landezo.ittwsEntidades.wsAlmacen.Marca;

import java.util.List;

public class RecogidaTiendaMarcaActivity extends AppCompatActivity implements EjecucionAsyncTask.AsyncTaskListener {

	private RecyclerView recyclerView;
	private RecogidaTiendaMarcasRecyclerAdapter recyclerAdapter;
	private Llamadas llamadas;
	private List<Marca> marcaList;
	private ProgressDialog dialog;
    /**
     * Selection code sent with the request and to the adapter: 0 for the extra button, 1 for
     * accept, 2 for cancel. It must be set before cargaActivity runs.
     */
    private int opcion;

    /**
     * Compared in onActivityResult: a match reloads the list with the current opcion, and any
     * other request code shows an error and closes the activity.
     */
    private static final int REQ_CODE = 100;

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_recogida_tienda_list);
		Comun.orientacionPantalla(Comun.modeloId, this);
		// Nothing is requested here; loading waits until the user picks a button in the dialog.
		showAlertDialogFullScreen();
	}
	
	private void showAlertDialogFullScreen(){
	    FullScreenAlertDialog dialog = new FullScreenAlertDialog();
        dialog.showDialog(this, getString(R.string.recogida_tienda),
                getString(R.string.selecciona_pedidos_recoger),
                FullScreenAlertDialog.TipoAdvertencia.INFO,
                FullScreenAlertDialog.TipoBotones.ACEPTAR_CANCELAR_Y_EXTRA);
        dialog.setBotonExtra(getString(R.string.btn_todos));
        dialog.setBotonAceptar(getString(R.string.btn_ubicados));
        dialog.setBotonCancelar(getString(R.string.btn_sin_ubicar));
        // Button labels map to codes: the btn_ubicados button gives 1, btn_sin_ubicar gives 2 and
        // btn_todos gives 0.
        dialog.setOnSelectOption3(new FullScreenAlertDialog.SelectOption3() {
            @Override
            public void aceptar() {
                opcion=1;
                cargaActivity();
            }

            @Override
            public void cancelar() {
                opcion=2;
                cargaActivity();
            }

            @Override
            public void extra() {
                opcion=0;
                cargaActivity();
            }
        });
    }

	@Override
	public void onAsyncTaskReturn(String method, Object objetoRespuesta) {
		// Only the brand-list call is handled; replies under any other method name are ignored.
		switch (method) {
			case "getListaMarcasPickingInverso":
				validaMarcasPickingInverso((ListaMarcasPiRespuesta) objetoRespuesta);
				break;
		}
	}

	private void cargaActivity(){
	    // A new Llamadas is created on every load, including reloads from onActivityResult, always
	    // with this activity as listener.
	    this.llamadas = new Llamadas(this, this);
	    listaMarcasPickingInverso();
    }
	
	private void listaMarcasPickingInverso(){
		// The progress dialog is created once and reused; later loads only change its message
		// before handing it to the call.
		if (this.dialog == null) {
			this.dialog = Comun.rellenaDialog(RecogidaTiendaMarcaActivity.this, this.dialog, getString(R.string.dlg_cargar_marcas));
		} else {
			this.dialog.setMessage(getString(R.string.dlg_cargar_marcas));
		}
		this.llamadas.getListaMarcasPickingInverso(opcion, this.dialog);
	}
	
	private void validaMarcasPickingInverso(ListaMarcasPiRespuesta respuesta) {
		if(respuesta != null){
			// Only a response id of 1 fills the list; any other id leaves the screen unchanged.
			if(respuesta.getRespuesta().getId()==1) {
				marcaList = respuesta.getLineas();
				recyclerView = (RecyclerView) findViewById(R.id.rv_marcas);
				// The adapter is rebuilt from the new lines on each successful load, and this new
				// adapter is the one the search field filters from then on.
				recyclerAdapter = new RecogidaTiendaMarcasRecyclerAdapter(
						marcaList,opcion);
				recyclerView.setAdapter(recyclerAdapter);

		        DividerItemDecoration divider = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
		        recyclerView.addItemDecoration(divider);
			}
		} else{
			FullScreenAlertDialog dialog = new FullScreenAlertDialog();
			dialog.showDialogAceptar(RecogidaTiendaMarcaActivity.this,
                    getString(R.string.error),
					getString(R.string.error_cargar_lista_marcas),
                    FullScreenAlertDialog.TipoAdvertencia.ERROR);
		}
	}
	
	@Override
    public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.search_menu, menu);
		SearchView searchView =
				(SearchView) menu.findItem(R.id.action_search).getActionView();
		searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
			@Override
			public boolean onQueryTextSubmit(String query) {
				// Returning false lets the SearchView run its default submit handling.
				return false;
			}
			@Override
			public boolean onQueryTextChange(String newText) {
				// This filters only once a successful load has set the adapter. Typing before that
				// does nothing.
				if (recyclerAdapter != null) {
					recyclerAdapter.getFilter().filter(newText);
				}
				return false;
			}
		});
		return super.onCreateOptionsMenu(menu);
	}

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQ_CODE) {
            cargaActivity();
        } else {
            FullScreenAlertDialog dialog = new FullScreenAlertDialog();
            dialog.showDialogAceptar(RecogidaTiendaMarcaActivity.this,
                    getString(R.string.error),
                    getString(R.string.error_cargar_lista_marcas),
                    FullScreenAlertDialog.TipoAdvertencia.ERROR);
            finish();
        }
    }
}
