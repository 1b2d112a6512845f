/*
 * Shows the classifier locations passed in the "lista" extra with their count, and returns the one
 * the user taps in the "seleccion" extra with RESULT_OK. A location whose position is "S" is
 * refused with the error sound and an error screen, and the activity stays open.
 */
package es.landezo.ittstocks.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import es.landezo.ittstocks.R;
import es.landezo.ittstocks.adapters.ClasificacionCantidadPickingInversoAdapter;
import es.landezo.ittstocks.entities.Comun;
import es.landezo.ittstocks.entities.ListaUbicacionesClasificador;
import es.landezo.ittstocks.entities.Pantallas;
import es.landezo.ittwsEntidades.wsAlmacen.UbicacionesClasificador;

public class ClasificacionCantidadPickingInversoActivity extends
		TituloActivity {

	private ListView lv;
	private TextView lblNumero;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_clasificacion_cantidad_picking_inverso);
		Comun.orientacionPantalla(Comun.modeloId, this);

		if (Comun.cargarCreate(this)) {
			loadActivity();
			lv.setOnItemClickListener(new ListView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View v,
						int position, long id) {
					seleccionarLista((UbicacionesClasificador) parent
							.getAdapter().getItem(position));
				}
			});
		}
	}

	private void loadActivity() {
		this.setTitulo(getString(R.string.clasificaciones), false, false);
		lblNumero = (TextView) findViewById(R.id.lblClasificacionCantidadNumero);
		lv = (ListView) findViewById(R.id.lvClasificacionCantidad);

		Bundle extras = getIntent().getExtras();
		// With no extras or a null list, no adapter is set and the count label keeps its layout
		// text.
		if (extras != null) {
			ListaUbicacionesClasificador lista = (ListaUbicacionesClasificador) extras
					.getSerializable("lista");

			if (lista != null) {
				lv.setAdapter(new ClasificacionCantidadPickingInversoAdapter(
						this.getApplicationContext(), lista.getLista()));

				String texto = String.valueOf(lista.getLista().size()) + " "
						+ getString(R.string.clasificaciones);
				lblNumero.setText(texto);
			}
		}
	}

	private void seleccionarLista(UbicacionesClasificador ubicacion) {
		String error = "";
		if (ubicacion != null) {
			// The comparison ignores case, so "s" is refused too.
			if (ubicacion.getPosicion().equalsIgnoreCase("S")) {
				error = getString(R.string.seleccione_clasificacion_no_sobrante);
			} else {
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				bundle.putSerializable("seleccion", ubicacion);
				intent.putExtras(bundle);
				setResult(RESULT_OK, intent);
				finish();
			}
		}

		// The error is set only for a refused location; a null item does nothing.
		if (!error.isEmpty()) {
			Comun.sonidoError(this);
			Pantallas.goMostrarMensajeError(this, error);
		}
	}
}
