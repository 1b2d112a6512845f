/*
 * Lists the classifiers fetched through Llamadas while a CLASIFICAR_ARTICULOS task, started in
 * loadActivity, is open. Tapping one opens the classifier screen. The list reloads when that
 * screen returns or when the refresh menu item is used. Any load error opens an error screen under
 * VOLVER_REQ, and returning from it finishes this activity. onDestroy dismisses the shared dialog
 * and closes the task held in Comun.tarea.
 */
package es.landezo.ittstocks.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import es.landezo.ittstocks.R;
import es.landezo.ittstocks.adapters.ClasificadoresAdapter;
import es.landezo.ittstocks.entities.Comun;
import es.landezo.ittstocks.entities.Llamadas;
import es.landezo.ittstocks.entities.Pantallas;
import es.landezo.ittstocks.tasks.EjecucionAsyncTask;
import es.landezo.ittwsEntidades.wsAlmacen.Clasificador;
import es.landezo.ittwsEntidades.wsAlmacen.ListaClasificadorRespuesta;

import java.util.ArrayList;
import java.util.List;

public class ClasificadorPickingInversoClasificadoresActivity extends TituloActivity implements
		EjecucionAsyncTask.AsyncTaskListener {

	private ListView lv;

	private List<Clasificador> clasificadores;
	private Llamadas llamadas;

	/**
	 * Request codes that onActivityResult uses to tell the error screen from the classifier
	 * screen.
	 */
	private final int VOLVER_REQ = 10;
	private final int REFRESCAR_REQ = 100;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_clasificador_picking_inverso_clasificadores);
		Comun.orientacionPantalla(Comun.modeloId, this);

		if (Comun.cargarCreate(this)) {
			loadActivity();
			lv.setOnItemClickListener(new ListView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View v,
										int position, long id) {
					selectClasificador((Clasificador) parent.getAdapter()
							.getItem(position));
				}
			});
		}
	}

	private void loadActivity() {
		this.setTitulo(getString(R.string.clasificadores), true, false);
		lv = (ListView) findViewById(R.id.lvClasificadorPickingInversoClasificadores);

		llamadas = new Llamadas(this, this);

		// The task opened here is closed in onDestroy through cerrarTarea.
		Comun.inicioTarea(this, Comun.CLASIFICAR_ARTICULOS);

		cargarClasificadores();
	}

	private void clearClasificadores() {
		if (clasificadores == null)
			clasificadores = new ArrayList<>();
		else
			clasificadores.clear();
	}

	private void refrescarLista() {
		// The first call binds an adapter to the clasificadores list; later calls only notify it.
		if (lv.getAdapter() == null) {
			lv.setAdapter(new ClasificadoresAdapter(this.getApplicationContext(), clasificadores));
		} else {
			ClasificadoresAdapter adaptador = (ClasificadoresAdapter) lv.getAdapter();
			if (adaptador != null)
				adaptador.notifyDataSetChanged();
		}
	}

	private void selectClasificador(Clasificador item) {
		if (item != null) {
			// Opened under REFRESCAR_REQ, so returning from it reloads the list whatever the
			// result code.
			Pantallas.goClasificadorPickingInverso(this, item, false, REFRESCAR_REQ);
		}
	}

	private ProgressDialog dialog;

	/**
	 * Reuses the dialog if it exists, updating only its message, then starts the list call.
	 */
	private void cargarClasificadores() {
		if (dialog == null)
			dialog = Comun.rellenaDialog(this, dialog, getString(R.string.cargando_clasificadores));
		else
			dialog.setMessage(getString(R.string.cargando_clasificadores));

		llamadas.listaClasificador(0L, dialog);
	}

	/**
	 * A null result or respuesta, an id other than 1, and a null or empty list are all errors.
	 * Rows are replaced only on success, so a failed reload leaves the old rows in place.
	 */
	private void validarClasificadores(Object resultado) {
		String error = "";
		if (resultado != null) {
			ListaClasificadorRespuesta listaClasificadores = (ListaClasificadorRespuesta) resultado;

			if (listaClasificadores.getRespuesta() != null) {
				if (listaClasificadores.getRespuesta().getId() == 1) {
					if (listaClasificadores.getListaClasificador() != null && !listaClasificadores.getListaClasificador().isEmpty()) {
						clearClasificadores();

						clasificadores.addAll(listaClasificadores.getListaClasificador());

						refrescarLista();
					} else
						error = getString(R.string.sin_clasificadores);

				} else
					error = listaClasificadores.getRespuesta().getMensaje();
			} else
				error = getString(R.string.error_cargar_clasificadores);
		} else
			error = getString(R.string.error_cargar_clasificadores);

		// Opened under VOLVER_REQ, so closing the error screen also closes this activity.
		if (!error.isEmpty())
			Pantallas.goMostrarMensajeError(this, error, VOLVER_REQ);
	}

	private void dismissDialogs() {
		if ((dialog != null) && dialog.isShowing())
			dialog.dismiss();
	}

	private void cerrarTarea() {
		if (Comun.tarea != null)
			Comun.cerrarTarea(this, Comun.tarea.getIdTarea());
	}

	@Override
	public void onAsyncTaskReturn(String accion, Object resultado) {
		switch (accion) {
			case "getListaClasificador":
				validarClasificadores(resultado);
				break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
									Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// The two request codes are checked separately, and resultCode is ignored in both.
		if (requestCode == VOLVER_REQ)
			finish();

		if (requestCode == REFRESCAR_REQ)
			cargarClasificadores();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The base handler runs first but its result is dropped; only the actualizar item is
		// handled here and reports true.
		super.onOptionsItemSelected(item);
		boolean salida = false;
		switch (item.getItemId()) {
			case R.id.actualizar:
				cargarClasificadores();
				salida = true;
				break;
		}
		return salida;
	}

	@Override
	public void onDestroy() {
		// After the base teardown, any showing dialog is dismissed and the open task, if
		// Comun.tarea holds one, is closed.
		super.onDestroy();

		dismissDialogs();
		cerrarTarea();
	}
}
