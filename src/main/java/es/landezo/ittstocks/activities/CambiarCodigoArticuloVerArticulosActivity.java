/*
 * Shows the article lines passed in the "listArticulos" extra and returns the chosen one to the
 * caller. A line can be chosen by tapping it, or by a code typed and sent with btnConsulta or
 * scanned. Scans arrive as SCANRESULT broadcasts. Every code goes through leer onto the UI thread
 * and into confirmarArticulo. That method matches the code against each line's article code,
 * barcode, converted DUN14 code and associated barcodes, with the EAN128 lot narrowing the match.
 * A match finishes the activity with RESULT_OK and the line in the "linea" extra.
 */
package es.landezo.ittstocks.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import es.landezo.ittstocks.R;
import es.landezo.ittstocks.adapters.CambiarCodigoArticuloVerArticulosAdapter;
import es.landezo.ittstocks.entities.CodigoBarras;
import es.landezo.ittstocks.entities.Comun;
import es.landezo.ittstocks.entities.LineaArticulos;
import es.landezo.ittstocks.entities.ListaLineaArticulos;
import es.landezo.ittstocks.entities.ModeloPDA;
import es.landezo.ittstocks.entities.Pantallas;

import java.util.ArrayList;
import java.util.List;

public class CambiarCodigoArticuloVerArticulosActivity extends BusquedaActivity {

	private ListView lvArticulos;
	private TextView lblTotalArticulos;

	private List<LineaArticulos> listaArticulos;
	/**
	 * Read from the "volver" extra and handed to setDestroyBarcodes when the scanner is set up.
	 */
	private boolean volver;
	ListaLineaArticulos articulos;
	private LineaArticulos articuloSeleccionado;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cambiar_codigo_articulo_ver_articulos);
		Comun.orientacionPantalla(Comun.modeloId, this);

		if (Comun.cargarCreate(this)) {
			loadActivity();
			btnConsulta.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					leer(txtConsulta.getText().toString());
				}
			});
			lvArticulos
					.setOnItemClickListener(new ListView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent, View v,
												int position, long id) {
							selectArticulo((LineaArticulos) parent.getAdapter()
									.getItem(position));
						}
					});
		}
	}

	private void loadActivity() {
		lvArticulos = (ListView) findViewById(R.id.lvArticulosCambiarCodigoArticuloVerArticulos);
		lblTotalArticulos = (TextView) findViewById(R.id.lblTotalArtCambiarCodigoArticuloVerArticulos);

		// Starts with an empty list so the count label and adapter work when no extras arrive;
		// with extras it is replaced by the passed list.
		limpiarLista();

		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			volver = extras.getBoolean("volver");
			articulos = (ListaLineaArticulos) extras
					.getSerializable("listArticulos");
			listaArticulos = articulos.getListaArticulos();
		}

		// For example, 3 lines give "3 " followed by the articulos string.
		String texto = String.valueOf(listaArticulos.size()) + " "
				+ getString(R.string.articulos);
		lblTotalArticulos.setText(texto);

		refrescarLista();
		initScanner(volver);
	}

	private void limpiarLista() {
		if (listaArticulos == null)
			listaArticulos = new ArrayList<>();
		else
			listaArticulos.clear();
	}

	/**
	 * The first call creates the adapter over listArticulos; later calls only notify it.
	 */
	private void refrescarLista() {
		if (lvArticulos.getAdapter() == null) {
			lvArticulos.setAdapter(new CambiarCodigoArticuloVerArticulosAdapter(
					this.getApplicationContext(), listaArticulos));
		} else {
			CambiarCodigoArticuloVerArticulosAdapter adaptador = (CambiarCodigoArticuloVerArticulosAdapter) lvArticulos
					.getAdapter();
			if (adaptador != null)
				adaptador.notifyDataSetChanged();
		}
	}

	/**
	 * Null items are ignored; otherwise the line is put in the "linea" extra and the screen closes
	 * with RESULT_OK.
	 */
	private void selectArticulo(LineaArticulos item) {
		if (item != null) {
			Intent intent = new Intent();
			intent.putExtra("linea", item);
			setResult(RESULT_OK, intent);
			finish();
		}
	}

	/**
	 * Searches the passed lines for the scanned or typed code and selects the first acceptable
	 * match; no match plays the error sound and opens an error screen.
	 */
	private void confirmarArticulo(String barras) {
		String error = "";
		if (listaArticulos != null) {
			articuloSeleccionado = null;
			boolean encontrado = false;

			String lectura = barras;
			// The raw reading is kept in lectura because barras is overwritten with the article
			// part, and the lot must still be read from the full reading.
			barras = CodigoBarras.leerArticuloEan128(this, barras, true);

			// If no article code comes out of the reading, nothing is searched and no error is
			// shown.
			if (!barras.isEmpty()) {
				String barrasExtra = CodigoBarras.leerLoteEan128(this, lectura);
				String barrasAux = CodigoBarras.dun14ToEan13(barras);

				// Because && binds tighter than ||, the empty check on barrasAux guards only the
				// comparison with barrasAux, not the code or barcode comparisons.
				for (LineaArticulos item : listaArticulos) {
					// A match on the main code ends the search when the lot also matches
					if (item.getArticulo().getCodigo().equalsIgnoreCase(barras)
							|| item.getArticulo().getCodigoBarras()
							.equalsIgnoreCase(barras)
							|| item.getArticulo().getCodigoBarras()
							.equalsIgnoreCase(barrasAux) && !barrasAux.isEmpty()) {
						// A main-code match with a different lot leaves nothing selected and the
						// search goes on with later lines.
						if (barrasExtra.isEmpty()) {
							articuloSeleccionado = item;
						} else if (item.getLote().getCodigo()
								.equalsIgnoreCase(barrasExtra)) {
							articuloSeleccionado = item;
						}
						// A code match whose lot differs leaves articuloSeleccionado null, so the
						// loop goes on to the associated barcodes and then to later lines.
						if (articuloSeleccionado != null)
							break;
					}
					// Associated barcodes use the same code and lot rules; a hit sets encontrado
					// so the outer loop stops too.
					if (item.getArticulo().getCodigoBarrasAsociado() != null) {
						for (es.landezo.ittwsEntidades.wsAlmacen.CodigoBarras codigo : item
								.getArticulo().getCodigoBarrasAsociado()) {
							if (codigo.getCodigo().equalsIgnoreCase(barras)
									|| codigo.getCodigo()
									.equalsIgnoreCase(barrasAux)
									&& !barrasAux.isEmpty()) {
								if (barrasExtra.isEmpty()) {
									articuloSeleccionado = item;
									encontrado = true;
									break;
								} else {
									if (item.getLote().getCodigo()
											.equalsIgnoreCase(barrasExtra)) {

										articuloSeleccionado = item;
										encontrado = true;
										break;
									}
								}
							}
						}
					}
					if (encontrado)
						break;
				}

				// The error is set only when a non-empty code matched no line at all.
				if (articuloSeleccionado == null) {
					error = getString(R.string.articulo_no_encontrado_origen);
				} else {
					selectArticulo(articuloSeleccionado);
				}
			}
		}
		if (!error.isEmpty()) {
			Comun.sonidoError(this);
			Pantallas.goMostrarMensajeError(this, error);
		}
	}

	/****************************************************************************
	 * SCANNER
	 ***************************************************************************/
	private void initScanner(boolean volver) {
		// Passes the volver flag to setDestroyBarcodes, then creates the receiver that turns scan
		// broadcasts into reads.
		setDestroyBarcodes(volver);
		scanReceiver = new ScannerResultReceiver();
	}

	/**
	 * A non-empty "value" is read as a code; otherwise an "enter" extra equal to "1" is handled
	 * like pressing Enter.
	 */
	private class ScannerResultReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction() != null) {
				if (intent.getAction().equals("android.intent.action.SCANRESULT")) {
					String code = intent.getStringExtra("value");

					if (code != null && !code.isEmpty()) {
						leer(code);

						// On models where ModeloPDA.isControlEAN is true, the text field is
						// emptied after each scan.
						if (ModeloPDA.isControlEAN(Comun.modeloId))
							limpiarInputs();
					} else { // ENTER
						String enter = intent.getStringExtra("enter");
						if (enter != null) {
							if (enter.equals("1")) {
								pulsarEnter();
							}
						}
					}
				}
			}
		}
	}

	private void confirmarLectura(String data) {
		confirmarArticulo(data);
	}

	/**
	 * Posts the work to the UI thread, so confirmarArticulo touches views and may finish the
	 * activity there whoever calls leer.
	 */
	private void leer(final String data) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				confirmarLectura(data);
			}
		});
	}

	private void limpiarInputs() {
		txtConsulta.setText("");
	}

	/**
	 * Enter reads the typed text only while the query field has focus; otherwise it does nothing.
	 */
	private void pulsarEnter() {
		if (txtConsulta.isFocused()) {
			leer(txtConsulta.getText().toString());
		}
	}
}
