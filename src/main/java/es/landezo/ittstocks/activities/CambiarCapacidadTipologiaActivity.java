/*
 * Lets the user pick one typology of an article and send a new capacity for it through web calls.
 * loadActivity reads idArticulo and nombreUnidad from the intent extras, then asks Llamadas for
 * the typology list. Results come back through onAsyncTaskReturn, keyed by action name, and fill
 * the shared tipologias list behind a lazily created adapter. The selection lives both in
 * tipologiaActual and in the row's seleccionado flag (1 selected, 0 not). One ProgressDialog is
 * reused for both calls, and a successful save reloads the list.
 */
package es.landezo.ittstocks.activities;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import es.landezo.ittstocks.R;
import es.landezo.ittstocks.adapters.TipologiaCapacidadAdapter;
import es.landezo.ittstocks.entities.Comun;
import es.landezo.ittstocks.entities.Llamadas;
import es.landezo.ittstocks.entities.Pantallas;
import es.landezo.ittstocks.tasks.EjecucionAsyncTask;
import es.landezo.ittwsEntidades.wsAlmacen.ArticuloTipologia;
import es.landezo.ittwsEntidades.wsAlmacen.ArticuloTipologiaResponse;
import es.landezo.ittwsEntidades.wsAlmacen.Respuesta;

import java.util.ArrayList;
import java.util.List;

import lr.utiles.Cadenas;
import lr.utiles.Matematicas;

public class CambiarCapacidadTipologiaActivity extends TituloActivity implements
		EjecucionAsyncTask.AsyncTaskListener {

	/**
	 * Row currently chosen; null until the user taps one, and setCapacidad refuses to save while
	 * it is null.
	 */
	private ArticuloTipologia tipologiaActual;

	private List<ArticuloTipologia> tipologias;
	private Llamadas llamadas;
	private Button btnGuardar;
	private String idArticulo;
	private ListView lvTipologias;
	private EditText txtNuevaCapacidad;
	private TextView lbllCapacidad;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cambiar_capacidad_tipologia);
		Comun.orientacionPantalla(Comun.modeloId, this);

		// Views and listeners are set up only when Comun.cargarCreate returns true; otherwise
		// every view field stays null.
		if (Comun.cargarCreate(this)) {
			loadActivity();
			lvTipologias.setOnItemClickListener(new ListView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
					selectLista((ArticuloTipologia) parent.getAdapter().getItem(position));
				}
			});
			btnGuardar.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					setCapacidad();
				}
			});
		}
	}

	private void loadActivity() {
		llamadas = new Llamadas(this, this);
		this.setTitulo(getString(R.string.capacidad_reducido_short), false, false);

		lbllCapacidad = findViewById(R.id.lbllCapacidadCantidad);
		txtNuevaCapacidad = findViewById(R.id.txtCapacidadNuevaCapacidad);
		lvTipologias = findViewById(R.id.lvCapacidad);
		btnGuardar = findViewById(R.id.btnCapacidadGuardar);

		// Without extras idArticulo becomes an empty string and nombreUnidad stays empty, so the
		// label ends in " ()".
		Bundle extras = getIntent().getExtras();
		String nombreUnidad = "";
		if (extras != null) {
			this.idArticulo = extras.getString("idArticulo");
			nombreUnidad = extras.getString("nombreUnidad");
		} else
			this.idArticulo = "";

		lbllCapacidad.setText(getString(R.string.capacidad_reducido_short) + " (" +
				nombreUnidad + ")");

		// The list request goes out last, after the views it fills have been looked up.
		llamadaGetCapacidadTipologia();
	}

	/**
	 * Resets the flag on the previous row before forgetting it, so at most one row is marked
	 * selected.
	 */
	private void clearSeleccionado() {
		if (tipologiaActual != null)
			tipologiaActual.setSeleccionado(0);
		tipologiaActual = null;

		refrescarLista();
	}

	/**
	 * Taps on a null item are ignored; otherwise the old selection is cleared and the tapped row
	 * flagged, with a list refresh after each step.
	 */
	private void selectLista(ArticuloTipologia tipologia) {
		if (tipologia != null) {
			clearSeleccionado();
			tipologiaActual = tipologia;
			tipologiaActual.setSeleccionado(1);

			refrescarLista();
		}
	}

	/**
	 * The text is parsed with 0 as the fallback and rounded to 4 places, so blank or unparsable
	 * input ends as 0 and is treated as no capacity.
	 */
	private void setCapacidad() {
		if (tipologiaActual != null) {
			double nuevaCapacidad = Cadenas.parseDouble(
					txtNuevaCapacidad.getText().toString(), 0);
			nuevaCapacidad = Matematicas.redondea(nuevaCapacidad, 4);

			// Zero is the "nothing entered" marker here, so a capacity of 0 can never be sent.
			if (nuevaCapacidad != 0) {
				llamadaSetCapacidadTipologia(nuevaCapacidad);
			} else
				Toast.makeText(getApplicationContext(),
						R.string.introduzca_capacidad,
						Toast.LENGTH_SHORT).show();

		} else
			Toast.makeText(getApplicationContext(),
					R.string.seleccione_tipologia, Toast.LENGTH_SHORT)
					.show();
	}

	/**
	 * Clearing in place keeps the list object handed to the adapter, so notifyDataSetChanged still
	 * sees the new rows.
	 */
	private void limpiarLista() {
		if (tipologias != null)
			tipologias.clear();
		else
			tipologias = new ArrayList<>();
	}

	private TipologiaCapacidadAdapter adapter;

	/**
	 * The first call binds an adapter to tipologias; later calls only tell it that the rows
	 * changed.
	 */
	private void refrescarLista() {
		if (adapter != null)
			adapter.notifyDataSetChanged();
		else {
			adapter = new TipologiaCapacidadAdapter(this, tipologias);
			lvTipologias.setAdapter(adapter);
		}
	}

	/**
	 * Shared by the load and save calls: created on first use, its message swapped on later calls,
	 * dismissed in onDestroy.
	 */
	private ProgressDialog dialog;

	private void llamadaGetCapacidadTipologia() {
		if (dialog == null)
			dialog = Comun.rellenaDialog(this, dialog, getString(R.string.cargando_tipologias_capacidades));
		else
			dialog.setMessage(getString(R.string.cargando_tipologias_capacidades));

		llamadas.getCapacidadTipologia(idArticulo, dialog);
	}

	private void llamadaSetCapacidadTipologia(double nuevaCapacidad) {
		if (dialog == null)
			dialog = Comun.rellenaDialog(this, dialog, getString(R.string.guardando_nueva_capacidad));
		else
			dialog.setMessage(getString(R.string.guardando_nueva_capacidad));

		// Sends the selected row's getIdHuecoTipologia value cast to int, together with the
		// rounded capacity.
		llamadas.setCapacidadTipologia(idArticulo, (int) tipologiaActual.getIdHuecoTipologia(),
				nuevaCapacidad, dialog);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		if ((dialog != null) && dialog.isShowing())
			dialog.dismiss();
	}

	/**
	 * A reply with respuesta id 1 replaces every row; any other id shows the server message; a
	 * null reply shows the generic load error.
	 */
	private void validarGetCapacidadTipologia(Object resultado) {
		ArticuloTipologiaResponse respuesta = (ArticuloTipologiaResponse) resultado;

		String error = "";
		if (respuesta != null) {
			if (respuesta.getRespuesta().getId() == 1) {
				limpiarLista();
				tipologias.addAll(respuesta.getLista());

				refrescarLista();
			} else
				error = respuesta.getRespuesta().getMensaje();
		} else
			error = getString(R.string.error_cargar_tipologias_capacidades);

		// An empty error string means the load succeeded, so no error screen opens.
		if (!error.equals(""))
			Pantallas.goMostrarMensajeError(this, error);
	}

	/**
	 * On success it plays the success sound, starts reloading the list and shows a long toast; on
	 * failure it opens the error screen.
	 */
	private void validarSetCapacidadTipologia(Object resultado) {
		Respuesta respuesta = (Respuesta) resultado;

		boolean esError = true;
		String mensaje;
		if (respuesta != null) {
			if (respuesta.getId() == 1) {
				esError = false;
				mensaje = getString(R.string.nueva_capacidad_guardada_correctamente);

				Comun.sonidoCorrecto(this);

				llamadaGetCapacidadTipologia();
			} else
				mensaje = respuesta.getMensaje();
		} else
			mensaje = getString(R.string.error_guardar_nueva_capacidad);

		// If the server's failure message is empty, nothing is shown at all.
		if (!mensaje.equals("")) {
			if (esError)
				Pantallas.goMostrarMensajeError(this, mensaje);
			else
				Toast.makeText(getApplicationContext(), mensaje,
						Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Any other action name falls through the switch and is ignored.
	 */
	@Override
	public void onAsyncTaskReturn(String accion, Object resultado) {
		switch (accion) {
			case "getStockMaximoArticuloTipologia":
				validarGetCapacidadTipologia(resultado);
				break;
			case "setStockMaximoArticuloTipologia":
				validarSetCapacidadTipologia(resultado);
				break;
		}
	}
}
