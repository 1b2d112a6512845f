/*
 * Runs a three-step screen that moves scanned containers to a destination centre and warehouse. On
 * start it asks the server, through Llamadas, for the centre list and a ticket. Picking a centre
 * fetches its warehouses, and picking a warehouse unlocks scanning. Each scanned code is checked
 * through CodigoContenedores, and accepted containers build up in listaContenedores. Saving sends
 * that list with both ids and the ticket. Every server reply arrives in onAsyncTaskReturn keyed by
 * a tag, and yes/no confirmations come back through onActivityResult using the request codes.
 */
package es.landezo.ittstocks.activities;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import es.landezo.ittstocks.R;
import es.landezo.ittstocks.adapters.ContenedoresAdapter;
import es.landezo.ittstocks.adapters.IdNombreSpinnerAdapter;
import es.landezo.ittstocks.entities.CodigoBarras;
import es.landezo.ittstocks.entities.CodigoContenedores;
import es.landezo.ittstocks.entities.Comun;
import es.landezo.ittstocks.entities.IdNombre;
import es.landezo.ittstocks.entities.Llamadas;
import es.landezo.ittstocks.entities.ModeloPDA;
import es.landezo.ittstocks.entities.Pantallas;
import es.landezo.ittstocks.tasks.EjecucionAsyncTask;
import es.landezo.ittwsEntidades.wsAlmacen.ListaContenedorExpedicionReducidoRespuesta;
import es.landezo.ittwsEntidades.wsAlmacen.Palet;
import es.landezo.ittwsEntidades.wsAlmacen.Respuesta;
import es.landezo.ittwsEntidades.wsAlmacen.Tabla;
import es.landezo.ittwsEntidades.wsAlmacen.TablasResponse;

import java.util.ArrayList;
import java.util.List;

import lr.utiles.Cadenas;

/**
 * Fields used but not declared here, such as txtConsulta, btnConsulta and scanReceiver, come from
 * the BusquedaActivity superclass chain.
 */
public class MovimientoEntreCentrosActivity extends BusquedaActivity implements EjecucionAsyncTask.AsyncTaskListener, CodigoContenedores.CodigoContenedoresListener {

	/**
	 * The steps run in order CENTRO, ALMACEN, PALET, and only PALET accepts scans and saving.
	 */
	private enum Estado {
		CENTRO, ALMACEN, PALET
	}

	/**
	 * Changed only through setEstado, which also updates the guide text and the spinners.
	 */
	private Estado mEstado;
	/**
	 * Set to 0 when nothing is chosen; guardar requires both idCentro and idAlmacen to be greater
	 * than 0.
	 */
	private int idCentro;
	private int idAlmacen;
	/**
	 * Empty until validarTicket succeeds; it is then Comun.idPDA followed by the server message,
	 * and it is requested again after every move reply.
	 */
	private String ticket;

	private TextView lbllGuia;
	private TextView lblNumero;
	private TextView lblCentroUsuario;
	private TextView lblAlmacenUsuario;
	private Button btnGuardar;
	private Spinner spCentro;
	private Spinner spAlmacen;
	private ListView lvPalets;
	private LinearLayout lytAlmacen;

	private Llamadas llamadas;
	private CodigoContenedores codigoContenedores;
	private List<IdNombre> listaCentros;
	private List<IdNombre> listaAlmacenes;
	/**
	 * Scanned container codes backing the list adapter; confirmarLectura skips codes already
	 * present.
	 */
	private List<String> listaContenedores;
	private ContenedoresAdapter adapter;
	/**
	 * Code picked from a row's context menu, held while the yes/no dialog is open and consumed by
	 * borrarSSCC.
	 */
	private String ssccSeleccionado;

	// Dialogs
	private ProgressDialog dialog;

	// Codigos de callbacks intents
	private final int LIMPIAR_PALETS_REQ = 1000;
	/**
	 * Request codes tell onActivityResult which dialog or screen returned, so their values must
	 * stay distinct.
	 */
	private final int BORRAR_PALETS_REQ = 2000;
	private final int VOLVER_REQ = 3000;
	private final int IMPRIMIR_EXPEDICION_REQ = 4000;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_movimiento_entre_centros);

		Comun.orientacionPantalla(Comun.modeloId, this);

		// When cargarCreate fails, the method returns before any view is looked up or any listener
		// is attached.
		if (!Comun.cargarCreate(this)) {
			return;
		}

		// Must run before the listeners below, because it assigns spCentro, spAlmacen, btnGuardar
		// and lvPalets.
		loadActivity();

		btnConsulta.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				leer(txtConsulta.getText().toString());
			}
		});
		// Position 0 is the placeholder with id -1, so choosing it sends the screen back to the
		// centre step.
		spCentro.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				seleccionarCentro((IdNombre) parent.getAdapter().getItem(position));
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
		spAlmacen.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				seleccionarAlmacen((IdNombre) parent.getAdapter().getItem(position));
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
		btnGuardar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				guardar();
			}
		});
		// The row menu has one entry with id 0; the menu info's position identifies the tapped
		// row.
		lvPalets.setOnCreateContextMenuListener(new View.OnCreateContextMenuListener() {
			@Override
			public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {

				menu.add(0, 0, 0, getString(R.string.eliminar_sscc));
				for (int i = 0; i < menu.size(); i++) {
					menu.getItem(i).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
						@Override
						public boolean onMenuItemClick(MenuItem item) {
							AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
							int pos = info.position;
							switch (item.getItemId()) {
								case 0: {
									preguntarBorrar(pos);
									return true;
								}
							}
							return false;
						}
					});
				}
			}
		});
	}

	/**
	 * Llamadas must exist before CodigoContenedores, which receives it. setEstado needs the views
	 * found first. Clearing the scan list guarantees it is non-null before any scan arrives. The
	 * centre request and the ticket request both run on the shared dialog.
	 */
	private void loadActivity() {
		llamadas = new Llamadas(this, this);
		codigoContenedores = new CodigoContenedores(this, llamadas, this);

		lbllGuia = findViewById(R.id.lbllMovimientoEntreCentrosGuia);
		lblNumero = findViewById(R.id.lblMovimientoEntreCentrosNumero);
		lblCentroUsuario = findViewById(R.id.lblMovimientoEntreCentrosCentroUsuario);
		lblAlmacenUsuario = findViewById(R.id.lblMovimientoEntreCentrosAlmacenUsuario);
		btnGuardar = findViewById(R.id.btnMovimientoEntreCentrosGuardar);
		spCentro = findViewById(R.id.spMovimientoEntreCentrosCentro);
		spAlmacen = findViewById(R.id.spMovimientoEntreCentrosAlmacen);
		lvPalets = findViewById(R.id.lvMovimientoEntreCentosPalets);
		lytAlmacen = findViewById(R.id.lytMovimientoEntreCentrosAlmacen);

		// Matches the empty list; refrescarListaSSCC rewrites this count after each change.
		lblNumero.setText("0 " + getString(R.string.contenedores_leidos));
		String centro = Comun.datos.getUsuario().getIdCentro() + " - " + Comun.datos.getUsuario().getCentro();
		String almacen = Comun.datos.getUsuario().getIdAlmacen() + " - " + Comun.datos.getUsuario().getAlmacen();
		lblCentroUsuario.setText(centro);
		lblAlmacenUsuario.setText(almacen);

		setEstado(Estado.CENTRO);
		initScanner(false);

		ticket = "";

		limpiarListaSSCC();
		llamadaObtenerCentros();
		llamadaTicket();
	}

	/**
	 * Only builds the receiver and stores it in the inherited scanReceiver field; this method does
	 * not register it.
	 */
	private void initScanner(boolean destruirCodigosABarras) {
		setDestroyBarcodes(destruirCodigosABarras);
		scanReceiver = new ScannerResultReceiver();
	}

	private void limpiarInputs() {
		txtConsulta.setText("");
	}

	/**
	 * Reached when the scanner sends an enter signal; it is ignored unless the text field has
	 * focus.
	 */
	private void pulsarEnter() {
		if (txtConsulta.isFocused()) {
			leer(txtConsulta.getText().toString());
		}
	}

	/**
	 * Outside the PALET step a scan plays the error sound and names the pending step. In PALET the
	 * check is posted to the UI thread, so dialogs and views are touched there whoever calls this.
	 */
	private void leer(final String codigo) {
		if (mEstado == Estado.PALET) {
			runOnUiThread(new Runnable() {
				public void run() {
					confirmarLectura(codigo);
				}
			});
		} else {
			String errorTemp = "";
			if (mEstado == Estado.CENTRO) {
				errorTemp = getString(R.string.confirme_centro_destino);
			} else if (mEstado == Estado.ALMACEN) {
				errorTemp = getString(R.string.confirme_almacen_destino);
			}
			if (!errorTemp.isEmpty()) {
				Comun.sonidoError(this);
				Pantallas.goMostrarMensajeError(this, errorTemp);
			}
		}
	}

	/**
	 * A code that CodigoBarras cannot read into a container, or one already in the list, is
	 * dropped without a message. The keyboard is hidden in every case.
	 */
	private void confirmarLectura(final String codigo) {
		if (listaContenedores != null) {
			String contenedor = CodigoBarras.leerContenedor(this, codigo);
			if (!contenedor.isEmpty() && listaContenedores.indexOf(contenedor) == -1) {
				llamadaGetPalet(contenedor);
			}
			Comun.hideTeclado(getCurrentFocus(), this);
		}
	}

	/**
	 * CENTRO resets both ids and spinners and hides the warehouse row, ALMACEN resets only the
	 * warehouse, and PALET keeps both choices. No step touches the scanned list.
	 */
	private void setEstado(Estado estado) {
		switch (estado) {
			case CENTRO:
				mEstado = estado;
				lytAlmacen.setVisibility(View.GONE);
				spAlmacen.setSelection(0);
				spCentro.setSelection(0);
				idAlmacen = 0;
				idCentro = 0;
				lbllGuia.setText(getString(R.string.confirme_centro_destino));
				break;
			case ALMACEN:
				mEstado = estado;
				lytAlmacen.setVisibility(View.VISIBLE);
				spAlmacen.setSelection(0);
				idAlmacen = 0;
				lbllGuia.setText(getString(R.string.confirme_almacen_destino));
				break;
			case PALET:
				mEstado = estado;
				lbllGuia.setText(getString(R.string.confirme_contenedores));
				break;
		}
	}

	/**
	 * tipo 1 yields the centre placeholder, and any other value yields the warehouse placeholder.
	 * A null list gives an empty result with no placeholder. Rows whose code parses to the -1
	 * fallback are skipped: codes "12", "AB", "7" give [placeholder -1, 12, 7].
	 */
	private List<IdNombre> transformaListas(List<Tabla> lista, int tipo) {
		List<IdNombre> nuevaLista = new ArrayList<>();
		int tempId;

		// Insertamos un IdNombre vacío:
		if (lista != null) {
			IdNombre item = new IdNombre();
			item.setId(-1);
			item.setNombre(getString(tipo == 1 ? R.string.seleccione_centro : R.string.seleccione_almacen));
			nuevaLista.add(item);

			for (Tabla tabla : lista) {
				item = new IdNombre();
				tempId = Cadenas.parseInteger(tabla.getCodigo(), -1);
				if (tempId != -1) {
					item.setId(tempId);
					item.setNombre(tabla.getNombre());
					nuevaLista.add(item);
				}
			}
		}
		return nuevaLista;
	}

	/**
	 * Clears in place so the list object handed to the spinner adapter stays the one being filled;
	 * later refreshes only notify the adapter.
	 */
	private void limpiarListaCentros() {
		if (listaCentros == null) {
			listaCentros = new ArrayList<>();
		} else {
			listaCentros.clear();
		}
	}

	private void limpiarListaAlmacenes() {
		if (listaAlmacenes == null) {
			listaAlmacenes = new ArrayList<>();
		} else {
			listaAlmacenes.clear();
		}
	}

	private void limpiarListaSSCC() {
		if (listaContenedores == null) {
			listaContenedores = new ArrayList<>();
		} else {
			listaContenedores.clear();
		}
	}

	/**
	 * The adapter is created on the first call with listaContenedores and only notified
	 * afterwards, so that list object must never be replaced.
	 */
	private void refrescarListaSSCC() {
		if (listaContenedores != null) {
			lblNumero.setText(listaContenedores.size() + " " + getString(R.string.contenedores_leidos));
		}
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		} else {
			adapter = new ContenedoresAdapter(getApplicationContext(), listaContenedores);
			lvPalets.setAdapter(adapter);
		}
	}

	/**
	 * Looks the code up again by value rather than by stored position. The success sound plays
	 * only when the code is found, but the list view is refreshed either way.
	 */
	private void borrarSSCC() {
		if (listaContenedores != null && !listaContenedores.isEmpty() && !ssccSeleccionado.isEmpty()) {
			int pos = listaContenedores.indexOf(ssccSeleccionado);
			if (pos != -1) {
				Comun.sonidoCorrecto(this);
				listaContenedores.remove(pos);
			}
		}
		refrescarListaSSCC();
	}

	private void refrescarCentros() {
		if (spCentro.getAdapter() == null) {
			spCentro.setAdapter(new IdNombreSpinnerAdapter(getApplicationContext(), listaCentros));
		} else {
			IdNombreSpinnerAdapter adapter = (IdNombreSpinnerAdapter) spCentro.getAdapter();
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}
		}
	}

	private void refrescarAlmacenes() {
		if (spAlmacen.getAdapter() == null) {
			spAlmacen.setAdapter(new IdNombreSpinnerAdapter(getApplicationContext(), listaAlmacenes));
		} else {
			IdNombreSpinnerAdapter adapter = (IdNombreSpinnerAdapter) spAlmacen.getAdapter();
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}
		}
	}

	/**
	 * A real centre stores its id and starts the warehouse request. The step only becomes ALMACEN
	 * when validarObtenerAlmacenes gets a successful reply.
	 */
	private void seleccionarCentro(IdNombre centro) {
		if (centro == null || centro.getId() == -1) {
			setEstado(Estado.CENTRO);
		} else {
			idCentro = centro.getId();
			if (idCentro != -1) {
				llamadaObtenerAlmacenes(idCentro);
			}
		}
	}

	/**
	 * A real warehouse completes the destination and opens the scanning step.
	 */
	private void seleccionarAlmacen(IdNombre almacen) {
		if (almacen == null || almacen.getId() == -1) {
			setEstado(Estado.ALMACEN);
		} else {
			idAlmacen = almacen.getId();
			if (idAlmacen != -1) {
				setEstado(Estado.PALET);
			}
		}
	}

	/**
	 * Checks run in order: step is PALET, list not empty, both ids positive. The first check that
	 * fails supplies the message, so in the ALMACEN step with containers scanned the user is asked
	 * to confirm the destination.
	 */
	private void guardar() {
		String errorTemp = "";
		if (mEstado == Estado.PALET) {
			if (listaContenedores != null && !listaContenedores.isEmpty()) {
				if (idCentro > 0 && idAlmacen > 0) {
					llamadaMoverPalets();
				} else {
					errorTemp = getString(R.string.confirme_centro_almacen_destino);
				}
			} else {
				errorTemp = getString(R.string.lea_al_menos_un_contenedor);
			}
		} else {
			errorTemp = getString(R.string.confirme_centro_almacen_destino);
		}
		if (!errorTemp.isEmpty()) {
			Comun.sonidoError(this);
			Pantallas.goMostrarMensajeError(this, errorTemp);
		}
	}

	/**
	 * The answer to this dialog returns to onActivityResult under BORRAR_PALETS_REQ, where "1"
	 * triggers borrarSSCC.
	 */
	private void preguntarBorrar(int pos) {
		if (listaContenedores != null) {
			ssccSeleccionado = listaContenedores.get(pos);
			Pantallas.goMostrarMensajeError(this, getString(R.string.desea_borrar_contenedor) + " " + ssccSeleccionado + "?", new String[]{getString(R.string.si), getString(R.string.no)}, BORRAR_PALETS_REQ);
		}
	}

	/**
	 * Runs when the print screen returns. It empties the warehouses and the scans and goes back to
	 * the centre step.
	 */
	private void clear() {
		limpiarListaAlmacenes();
		limpiarListaSSCC();
		refrescarListaSSCC();
		setEstado(Estado.CENTRO);
		spCentro.setSelection(0);
	}

	/**** GESTIÓN DE LLAMADAS  ****/

	private void llamadaTicket() {
		// The first request creates the shared dialog, and later requests only change its text
		// before passing it along with the call.
		if (dialog == null) {
			dialog = Comun.rellenaDialog(this, dialog, getString(R.string.cargando_ticket));
		} else {
			dialog.setMessage(getString(R.string.cargando_ticket));
		}
		llamadas.ticket(dialog);
	}

	private void llamadaObtenerCentros() {
		if (dialog == null) {
			dialog = Comun.rellenaDialog(this, dialog, getString(R.string.cargando_centros));
		} else {
			dialog.setMessage(getString(R.string.cargando_centros));
		}
		llamadas.getCentrosDestino(dialog);
	}

	private void llamadaObtenerAlmacenes(long idCentro) {
		if (dialog == null) {
			dialog = Comun.rellenaDialog(this, dialog, getString(R.string.cargando_almacenes));
		} else {
			dialog.setMessage(getString(R.string.cargando_almacenes));
		}
		llamadas.getAlmacenesDestino(idCentro, dialog);
	}

	private void llamadaGetPalet(String sscc) {
		if (dialog == null) {
			dialog = Comun.rellenaDialog(this, dialog, getString(R.string.comprobando_contenedor));
		} else {
			dialog.setMessage(getString(R.string.comprobando_contenedor));
		}
		// The reply comes back under the tag "getPalet" and is handed to
		// codigoContenedores.validarSSCC.
		codigoContenedores.consultarSSCC(sscc ,false, true, dialog);
	}

	private void llamadaMoverPalets() {
		if (dialog == null) {
			dialog = Comun.rellenaDialog(this, dialog, getString(R.string.moviendo_palets));
		} else {
			dialog.setMessage(getString(R.string.moviendo_palets));
		}
		// Sends the current scan list and ticket; validarMoverPalets handles the reply.
		llamadas.movimientoEntreCentrosSetContenedores(idCentro, idAlmacen, listaContenedores, ticket, dialog);
	}

	/**
	 * Handles only the scan result action. A non-empty "value" is read as a scan, and for models
	 * where ModeloPDA.isControlEAN holds the text field is then cleared. An empty value with
	 * "enter" equal to "1" acts like pressing Enter.
	 */
	private class ScannerResultReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action;

			if (intent.getAction() != null) {
				action = intent.getAction();
				if (action.equals("android.intent.action.SCANRESULT")) {
					String scan = intent.getStringExtra("value");

					if (scan != null && !scan.isEmpty()) {
						leer(scan);
						if (ModeloPDA.isControlEAN(Comun.modeloId)) {
							limpiarInputs();
						}
					} else {
						String enter = intent.getStringExtra("enter");
						if (enter != null && enter.equals("1")) {
							pulsarEnter();
						}
					}
				}
			}
		}
	}

	@Override
	public void onConsultarContenedor(Palet palet) {
		String errorTemp = "";
		if (palet != null) {
			if(palet.getIdCentro() == Comun.datos.getUsuario().getIdCentro()) {
				if (palet.getDatos() != null) {
					if (palet.getDatos().getIdExpedicion() == 0) {
						if (palet.getLineas() != null && !palet.getLineas().isEmpty()) {
							if(palet.getNumeroPedido() == 0) {
								listaContenedores.add(palet.getMatricula());
								refrescarListaSSCC();
							} else {
								errorTemp = getString(R.string.contenedor_reservado);
							}
						} else {
							errorTemp = getString(R.string.contenedor_vacio);
						}
					} else {
						errorTemp = getString(R.string.contenedor_es_de_expedicion);
					}
				} else {
					errorTemp = getString(R.string.contenedor_no_valido);
				}
			} else {
				errorTemp = getString(R.string.contenedor_perteneciente_centro) + " " + palet.getIdCentro();
			}
		} else {
			errorTemp = getString(R.string.contenedor_no_valido);
		}
		if (!errorTemp.isEmpty()) {
			Comun.sonidoError(this);
			Pantallas.goMostrarMensajeError(this, errorTemp);
		}
	}

	@Override
	public void onAsyncTaskReturn(String TAG, Object resultado) {
		byte opcion = -1;
		switch (TAG) {
			case "getTicket":
				opcion = 0;
				break;
			case "getCentrosDestino":
				opcion = 1;
				break;
			case "getAlmacenesDestino":
				opcion = 2;
				break;
			case "getPalet":
				opcion = 3;
				break;
			case "movimientoEntreCentrosSetContenedores":
				opcion = 4;
				break;
		}
		switch (opcion) {
			case 0:
				validarTicket(resultado);
				break;
			case 1:
				validarObtenerCentros(resultado);
				break;
			case 2:
				validarObtenerAlmacenes(resultado);
				break;
			case 3:
				codigoContenedores.validarSSCC(resultado);
				break;
			case 4:
				validarMoverPalets(resultado);
				break;
		}
	}

	/**
	 * A reply id of 1 means success; any other id shows the server's message.
	 */
	private void validarTicket(Object resultado) {
		String errorTemp = "";
		if (resultado != null) {
			Respuesta resp = (Respuesta) resultado;
			if (resp.getId() == 1) {
				ticket = Comun.idPDA + resp.getMensaje();
			} else {
				errorTemp = resp.getMensaje();
			}
		} else {
			errorTemp = getString(R.string.error_cargar_ticket);
		}
		if (!errorTemp.isEmpty()) {
			Comun.sonidoError(this);
			Pantallas.goMostrarMensajeError(this, errorTemp);
		}
	}

	/**
	 * On success the centre list is rebuilt with its placeholder and the screen returns to the
	 * centre step.
	 */
	private void validarObtenerCentros(Object resultado) {
		String errorTemp = "";
		if (resultado != null) {
			TablasResponse respuesta = (TablasResponse) resultado;
			if (respuesta.getRespuesta().getId() == 1) {
				limpiarListaCentros();
				listaCentros.addAll(transformaListas(respuesta.getTabla(), 1));
				refrescarCentros();
				setEstado(Estado.CENTRO);
			} else {
				errorTemp = respuesta.getRespuesta().getMensaje();
			}
		} else {
			errorTemp = getString(R.string.error_cargar_centros);
		}
		if (!errorTemp.isEmpty()) {
			Comun.sonidoError(this);
			Pantallas.goMostrarMensajeError(this, errorTemp);
		}
	}

	/**
	 * On success the screen moves to ALMACEN, which selects the warehouse placeholder, so the user
	 * must pick again.
	 */
	private void validarObtenerAlmacenes(Object resultado) {
		String errorTemp = "";
		if (resultado != null) {
			TablasResponse respuesta = (TablasResponse) resultado;
			if (respuesta.getRespuesta().getId() == 1) {
				limpiarListaAlmacenes();
				listaAlmacenes.addAll(transformaListas(respuesta.getTabla(), 2));
				refrescarAlmacenes();
				setEstado(Estado.ALMACEN);
			} else {
				errorTemp = respuesta.getRespuesta().getMensaje();
			}
		} else {
			errorTemp = getString(R.string.error_cargar_almacenes);
		}
		if (!errorTemp.isEmpty()) {
			Comun.sonidoError(this);
			Pantallas.goMostrarMensajeError(this, errorTemp);
		}
	}

	/**
	 * The error flag picks between a success toast with the success sound and an error dialog. A
	 * new ticket is requested after any reply that carries a response, but not for a null result.
	 */
	private void validarMoverPalets(Object resultado) {
		String errorTemp = "";
		boolean error = true;
		if (resultado != null) {
			ListaContenedorExpedicionReducidoRespuesta respuesta = (ListaContenedorExpedicionReducidoRespuesta) resultado;
			if (respuesta.getRespuesta() != null) {
				if (respuesta.getRespuesta().getId() == 1) {
					error = false;
					errorTemp = getString(R.string.contenedores_movidos_correctamente);
					llamadaTicket();
					if (respuesta.getLista() != null && !respuesta.getLista().isEmpty()) {
						// When no list is returned, the scans and selections stay as they are,
						// because clear runs only when this print screen returns.
						Pantallas.goImprimirExpedicionEntreCentros(this, respuesta.getLista(), true, IMPRIMIR_EXPEDICION_REQ);
					}
				} else {
					errorTemp = respuesta.getRespuesta().getMensaje();
					// Volvemos a cargar el ticket
					llamadaTicket();
				}
			} else {
				errorTemp = getString(R.string.error_mover_contenedores);
			}
		} else {
			errorTemp = getString(R.string.error_mover_contenedores);
		}
		if (!errorTemp.isEmpty()) {
			if (error) {
				Comun.sonidoError(this);
				Pantallas.goMostrarMensajeError(this, errorTemp);
			} else {
				Comun.sonidoCorrecto(this);
				Toast.makeText(getApplicationContext(), errorTemp, Toast.LENGTH_LONG).show();
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);

		if (requestCode == LIMPIAR_PALETS_REQ && resultCode == RESULT_OK) {
			String result = intent.getStringExtra("result");
			switch (result) {
				case "1":
					limpiarListaSSCC();
					refrescarListaSSCC();
					break;
			}
		}
		if (requestCode == BORRAR_PALETS_REQ && resultCode == RESULT_OK) {
			String result = intent.getStringExtra("result");
			switch (result) {
				case "1":
					borrarSSCC();
					break;
			}
		}
		if (requestCode == VOLVER_REQ && resultCode == RESULT_OK) {
			String result = intent.getStringExtra("result");
			switch (result) {
				case "1":
					finish();
					break;
			}
		}
		if (requestCode == IMPRIMIR_EXPEDICION_REQ) {
			clear();
		}
	}

	@Override
	public void onBackPressed() {
		if (listaContenedores != null && !listaContenedores.isEmpty()) {
			Pantallas.goMostrarMensajeError(this, getString(R.string.desea_volver), new String[]{getString(R.string.si), getString(R.string.no)}, VOLVER_REQ);
		} else {
			finish();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.menu_generico, menu);
		return true;
	}

	/**
	 * The single action bar item opens the context menu below on its own view, and it is
	 * registered on each selection.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		View menuItemView = findViewById(R.id.itemGenerico);
		registerForContextMenu(menuItemView);
		Comun.eliminarLongPress(menuItemView);
		switch (item.getItemId()) {
			case R.id.itemGenerico:
				menuItemView.showContextMenu();
				return true;
			default:
				return false;
		}
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.menu_movimiento_entre_centros, menu);
		//Validamos si habilitar la opción de limpiar lista o no
		if (listaContenedores != null && !listaContenedores.isEmpty()) {
			menu.findItem(R.id.itemMovimientoEntreCentrosLimpiarLista).setEnabled(true);
		} else {
			menu.findItem(R.id.itemMovimientoEntreCentrosLimpiarLista).setEnabled(false);
		}
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case R.id.itemMovimientoEntreCentrosLimpiarLista:
				Pantallas.goMostrarMensajeError(this, getString(R.string.desea_limpiar_lista), new String[]{getString(R.string.si), getString(R.string.no)}, LIMPIAR_PALETS_REQ);
				return true;
			default:
				return false;
		}
	}
}
