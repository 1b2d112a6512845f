/*
 * Lists pending reposicion orders, filters them by order type with three tabs and opens the chosen
 * order. loadActivity sets up the tabs and requests the orders through Llamadas. The reply arrives
 * in onAsyncTaskReturn as "getReposicion", and validarOrdenesReposicion copies it into lista,
 * refreshes the ListView adapter and selects the first tab. Tab filtering hides adapter items by
 * their position in lista, so the two must keep the same order. Returning from an opened order
 * reloads the list; returning from the error screen closes the activity.
 */
package es.landezo.ittstocks.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.android.material.tabs.TabLayout;

import es.landezo.ittstocks.R;
import es.landezo.ittstocks.adapters.ReposicionesAdapter;
import es.landezo.ittstocks.entities.Comun;
import es.landezo.ittstocks.entities.Llamadas;
import es.landezo.ittstocks.entities.Pantallas;
import es.landezo.ittstocks.tasks.EjecucionAsyncTask;
import es.landezo.ittwsEntidades.wsAlmacen.ListaOrdenReposicionResponse;
import es.landezo.ittwsEntidades.wsAlmacen.OrdenReposicion;

import java.util.ArrayList;
import java.util.List;

public class ReposicionFirstActivity extends TituloActivity implements EjecucionAsyncTask.AsyncTaskListener {

	private ProgressDialog dialog;
	private ListView lv;
	private TabLayout tabBotones;
	
	private List<OrdenReposicion> lista;
	
	private Llamadas llamadas;
	
	/**
	 * Request codes for the order screen and the error screen; onActivityResult uses them to
	 * decide between reloading and closing.
	 */
	private final int SALIR_REPOSICION_REQ = 10;
    private final int ERROR_CARGAR_REQ = 100;
	
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reposicion_first);
		Comun.orientacionPantalla(Comun.modeloId, this);
		if(Comun.cargarCreate(this)) {
            this.loadActivity();
			
			// Listeners are set only after loadActivity has found lv and tabBotones; if
			// cargarCreate returns false, neither is set up.
			lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
										int position, long id) {
					selectReposicion((OrdenReposicion)parent.getAdapter().getItem(position));
				}
			});
			
			tabBotones.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
				@Override
				public void onTabSelected(TabLayout.Tab tab) {
					filtrar(tab.getPosition());
				}

				@Override
				public void onTabUnselected(TabLayout.Tab tab) {}

				@Override
				public void onTabReselected(TabLayout.Tab tab) {}
			});
		}
	}

	private void loadActivity(){
		this.setTitulo(this.getString(R.string.reposicion), true, false);
		this.lv = this.findViewById(R.id.lvReposicion1Reposiciones);
		this.llamadas = new Llamadas(this, this);
		this.cargarTabs();
		this.cargarOrdenesReposicion();
	}

	private void cargarTabs(){
		this.tabBotones = this.findViewById(R.id.TabsReposicion);
		this.tabBotones.addTab(this.tabBotones.newTab().setText(this.getString(R.string.todas)));
		this.tabBotones.addTab(this.tabBotones.newTab().setText(this.getString(R.string.picking)));
		this.tabBotones.addTab(this.tabBotones.newTab().setText(this.getString(R.string.almacenamiento_short)));
		this.tabBotones.setTabMode(TabLayout.MODE_FIXED);
	}
	
	/**
	 * Tab 0 shows everything, tab 1 keeps orders of type 0 or 1, and tab 2 keeps only type 10.
	 * Example: types [1, 10, 5] on tab 1 hide indexes 1 and 2.
	 */
	private void filtrar(int tab) {
		ReposicionesAdapter adapter = (ReposicionesAdapter) this.lv.getAdapter();
		if(adapter != null) {
			// Hidden items are reset first, so switching tabs does not keep positions hidden by
			// the previous tab.
			adapter.clearHiddenItems();
			if (tab > 0) {
				int idx = 0;
				for (OrdenReposicion o : lista) {
					switch (tab) {
						case 2:
							if (o.getIdTipoOrden() != 10) {
								adapter.hideItem(idx);
							}
							break;
						case 1:
							if(o.getIdTipoOrden() != 0 && o.getIdTipoOrden() != 1){
								adapter.hideItem(idx);
							}
							break;
					}
					idx++;
				}
			}
		}
	}

	private void tabTodos(){
		// Selecting tab 0 after a load clears any hiding through onTabSelected. If tab 0 is
		// already selected, nothing is hidden, so the reselect callback needs no work.
		TabLayout.Tab tab = this.tabBotones.getTabAt(0);
		if(tab != null)
			tab.select();
	}

	private void selectReposicion(OrdenReposicion o){
		if(o != null)
			Pantallas.goIniciarReposicion(this, o.getIdOrdenReposicion(),
					o.getIdCentroDestino(), o.getIdAlmacenDestino(), false, SALIR_REPOSICION_REQ);
	}
	
	private void dismissDialogs(){
		if(this.dialog != null && this.dialog.isShowing()){
			this.dialog.dismiss();
		}
	}
	
	/**
	 * Keeps the same list instance, which refrescarLista relies on when it only notifies an
	 * existing adapter.
	 */
	private void clearLista(){
		if(this.lista == null){
			this.lista = new ArrayList<>();
		} else {
			this.lista.clear();
		}
	}
	
	private void refrescarLista(){
		// The adapter is created on the first load; later loads only notify it that the contents
		// changed.
		if(this.lv.getAdapter() == null){
			this.lv.setAdapter(new ReposicionesAdapter(this.getApplicationContext(), this.lista));
		} else {
			ReposicionesAdapter anterior = (ReposicionesAdapter)this.lv.getAdapter();
			if(anterior != null){
				anterior.notifyDataSetChanged();
			}
		}
	}
	
	private void cargarOrdenesReposicion(){
		if(this.dialog == null){
			this.dialog = Comun.rellenaDialog(this, this.dialog, this.getString(R.string.cargando_reposiciones_pendientes));
		} else {
			this.dialog.setMessage(this.getString(R.string.cargando_reposiciones_pendientes));
		}
		// The reply comes back through onAsyncTaskReturn, which passes it to
		// validarOrdenesReposicion.
		this.llamadas.ordenesReposicion(this.dialog);
	}
	
	private void validarOrdenesReposicion(Object objetoRespuesta){
		// An empty message means success. Every other outcome sets a message and opens the error
		// screen, whose return then closes this activity.
		String mensaje = "";
		if(objetoRespuesta != null){
			ListaOrdenReposicionResponse objeto = (ListaOrdenReposicionResponse)objetoRespuesta;
			if(objeto.getRespuesta() != null){
				if(objeto.getRespuesta().getId()==1){
					// An empty or missing list counts as "no pending orders" and closes the screen
					// through the error path, leaving the shown list untouched.
					if(objeto.getLista() != null && !objeto.getLista().isEmpty()){
						this.clearLista();
						this.lista.addAll(objeto.getLista());
						this.refrescarLista();
						this.tabTodos();
					} else {
						mensaje = this.getString(R.string.no_hay_reposiciones_pendientes);
					}
				} else {
					mensaje = objeto.getRespuesta().getMensaje();
				}
			} else {
				mensaje = this.getString(R.string.error_cargar_reposiciones);
			}
		} else {
			mensaje = this.getString(R.string.error_cargar_reposiciones);
		}
		if(!mensaje.isEmpty()){
			Pantallas.goMostrarMensajeError(this, mensaje, ERROR_CARGAR_REQ);
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		super.onOptionsItemSelected(item);
		//noinspection SimplifiableIfStatement
		if (item.getItemId() == R.id.actualizar) {
			// Refresh reuses the same load path, so the list is replaced and tab 0 is selected
			// again.
			this.cargarOrdenesReposicion();
			return true;
		}
        return false;
    }
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any return from an opened order reloads the list, whatever its result code.
		if(requestCode == SALIR_REPOSICION_REQ){
			this.cargarOrdenesReposicion();
		}
		if(requestCode == ERROR_CARGAR_REQ)
			this.finish();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		this.dismissDialogs();
	}

	@Override
	public void onAsyncTaskReturn(String method, Object objetoRespuesta) {
		if ("getReposicion".equals(method)) {
			this.validarOrdenesReposicion(objetoRespuesta);
		}
	}
}
