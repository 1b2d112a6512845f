/*
 * Runs an urgent-replenishment workflow on a handheld scanner. It checks the user's permission,
 * registers a task, gets a ticket and asks the server to calculate lines. It then loads one line
 * at a time and walks the operator through the origin (a location or a pallet SSCC), the article,
 * and the quantity with its destination, before saving the movement. Scans come in through a
 * broadcast receiver or the query field and are routed by the current Estado. Server answers
 * return in onAsyncTaskReturn, keyed by method name, and dialog or list results return in
 * onActivityResult, keyed by request code. Most calls that use the ticket start in
 * GetTicketTask.onPostExecute after it stores a fresh ticket, and all steps share lineaActual,
 * ubicacionOrigenActual, hLeido/pLeido and the boolean flags.
 */
package es.landezo.ittstocks.activities;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import es.landezo.ittstocks.R;
import es.landezo.ittstocks.entities.CallRest;
import es.landezo.ittstocks.entities.CodigoBarras;
import es.landezo.ittstocks.entities.CodigoContenedores;
import es.landezo.ittstocks.entities.Comparadores;
import es.landezo.ittstocks.entities.Comun;
import es.landezo.ittstocks.entities.Llamadas;
import es.landezo.ittstocks.entities.ModeloPDA;
import es.landezo.ittstocks.entities.Pantallas;
import es.landezo.ittstocks.entities.TEAN128;
import es.landezo.ittstocks.entities.Tarea;
import es.landezo.ittstocks.entities.UbicacionLoteUnidad;
import es.landezo.ittstocks.fragments.fragment_dialogs.FaltanUnidadesExpedicionFragment;
import es.landezo.ittstocks.tasks.EjecucionAsyncTask;
import es.landezo.ittwsEntidades.params.Metodos;
import es.landezo.ittwsEntidades.wsAlmacen.Articulo;
import es.landezo.ittwsEntidades.wsAlmacen.ArticuloStockLotes;
import es.landezo.ittwsEntidades.wsAlmacen.ColocarUbicacionResponse;
import es.landezo.ittwsEntidades.wsAlmacen.Hueco;
import es.landezo.ittwsEntidades.wsAlmacen.HuecoResponse;
import es.landezo.ittwsEntidades.wsAlmacen.Lote;
import es.landezo.ittwsEntidades.wsAlmacen.Palet;
import es.landezo.ittwsEntidades.wsAlmacen.ReposicionUrgente;
import es.landezo.ittwsEntidades.wsAlmacen.ReposicionUrgenteRespuesta;
import es.landezo.ittwsEntidades.wsAlmacen.ReposicionUrgenteUbicacion;
import es.landezo.ittwsEntidades.wsAlmacen.Respuesta;
import es.landezo.ittwsEntidades.wsAlmacen.StockAlmacenUbicacion;
import es.landezo.ittwsEntidades.wsAlmacen.UbicacionCantidad;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import lr.utiles.Cadenas;

/**
 * Implements three listener interfaces. Server replies arrive through onAsyncTaskReturn and
 * container lookups through onConsultarContenedor. The short-units dialog calls back through
 * onAgotado, onMalEstado, onContinuar and onVolverFaltanUnidades.
 */
public class ReposicionUrgenteActivity extends BusquedaActivity implements EjecucionAsyncTask.AsyncTaskListener,
		CodigoContenedores.CodigoContenedoresListener, FaltanUnidadesExpedicionFragment.FaltanUnidadesListener {

	/**
	 * Scan-routing state. RUTA means no line is being worked, so scans are ignored. ORIGEN expects
	 * the origin location or pallet, ARTICULO expects the article, and CANTIDAD expects a
	 * destination while the quantity is typed.
	 */
	private enum Estado {
		RUTA, ORIGEN, ARTICULO, CANTIDAD
	}

	// GUI
	private TextView lblDescripcion;
	private TextView lblCodigo;
	private TextView lblReferencia;
	private TextView lblCodigoBarras;
	private TextView lblNecesidad;
	private TextView lblRecogido;
	private TextView lblNecesidadPedido;
	private TextView lblStock;
	private TextView lbllCantidad;
	private TextView lbllCantidadIntroducir;
	private TextView lblCantidadNumero;
	private TextView lblOrigen;
	private ImageButton btnOrigen;
	private TextView lblDestino;
	private TextView lblSugerida;
	private ImageButton btnSugerida;
	private ImageButton btnAtras;
	private ImageButton btnSiguiente;
	private ImageButton btnConversion;
	private TextView lblGuia;
	private EditText txtCantidad;
	private LinearLayout lytInput;
	private RelativeLayout lytCantidad;

	// Logica
	private static final int VOLVER_REQ = 4500;
	/**
	 * Request codes that onActivityResult uses to tell apart the confirmation dialogs and child
	 * screens this activity starts. Each value is distinct, so a result reaches only its own
	 * block.
	 */
	private static final int SIGUIENTE_REQ = 5500;
	private static final int DESTINO_REQ = 6500;
	private static final int PALET_REQ = 7000;
	private static final int VACIO_REQ = 7300;
	private static final int LISTA_LINEAS_REQ = 7500;
	private static final int LISTA_ORIGENES_REQ = 8500;
	private static final int LISTA_LOTES_REQ = 8700;
	private static final int LISTA_SUGERENCIAS_REQ = 9500;
	private static final int CONVERSIONES_REQ = 10500;
	private static final int ERROR_FINISH_REQ = 11000;
	private static final int MOVIMIENTO_REQ = 12000;
	private static final int CONFIRMAR_MOVIMIENTO_REQ = 13000;
	private ProgressDialog dialog;
	private Llamadas llamadas;
	private CodigoContenedores codigoContenedores;
	private Estado mEstado;
	/**
	 * Last Hueco returned by getHueco. Normally this is the destination, but after a save it holds
	 * the re-read origin. validarDestino and the save calls check it before pLeido, so it wins
	 * when both are set.
	 */
	private Hueco hLeido = null;
	/**
	 * Destination pallet accepted in onConsultarContenedor. It is used when no hole is held in
	 * hLeido.
	 */
	private Palet pLeido = null;
	/**
	 * Set when the operator leaves while a line is loaded. It makes validarDesbloquear close the
	 * task instead of loading another line.
	 */
	private boolean salida = false;
	/**
	 * True when the whole origin pallet is moved. It skips the quantity check, hides the quantity
	 * input and saves through the SSCC call.
	 */
	private boolean todoPalet = false;
	/**
	 * True when the origin is identified by a pallet SSCC rather than by a location. It changes
	 * the ORIGEN prompt and the branch leerOrigen takes.
	 */
	private boolean paletOrigen = false;
	/**
	 * Set by the short-units outcomes and the "not emptied" answer. It forces the origin lot to be
	 * removed after a save, whatever the quantity.
	 */
	private boolean incidencia = false;
	private boolean restoHueco = false;
	/**
	 * Set once a pallet lot was picked from the lot list. A later "no" to the whole-pallet
	 * question then goes straight to marking instead of reopening the list.
	 */
	private boolean loteObtenido = false;
	/**
	 * Counts consecutive empty line responses: 0, 1, 2. See validarGetLinea for how each value
	 * escalates.
	 */
	private int estadoSinLineas = 0;
	/**
	 * Capacity of the last accepted destination hole. In mode 1 it is what gets added to the
	 * collected amount after a save.
	 */
	private double capacidadHuecoDestinoTotal = 0;
	/**
	 * Calculation mode read from configuration. Mode 0 allows a floor destination and any picking
	 * hole as a suggestion. Mode 1 suggests only picking holes that are reserved and empty.
	 * setEstado and rellenarFicha handle only 0 and 1.
	 */
	private int tipoReposicionUrgente = 0;
	/**
	 * Floor label used as the destination of a whole pallet in mode 0. utilizoDestino and
	 * limpiarDestino reset it to empty.
	 */
	private String suelo = "";
	// Datos
	private String ticket;
	/**
	 * Line currently being worked. Its origin list is edited locally as stock is consumed.
	 */
	private ReposicionUrgente lineaActual;
	/**
	 * Suggested destinations rebuilt in rellenarFicha and sorted by oldest fechaMinima, so index 0
	 * is the default.
	 */
	private ColocarUbicacionResponse ubicacionesSugeridas;
	/**
	 * Suggestion currently shown. Destination scans are compared with it, and in mode 1 it is
	 * removed after each save.
	 */
	private UbicacionCantidad ubicacionSugeridaActual;
	/**
	 * Working copy of the chosen origin. Its cantidad is the selected lot's stock and is decreased
	 * locally after partial saves.
	 */
	private UbicacionLoteUnidad ubicacionOrigenActual;
	/**
	 * Origin found at the last save. It is kept as a fallback because borrarUbicacionFinalizada
	 * may already have dropped that location from lineaActual.
	 */
	private ReposicionUrgenteUbicacion ubicacionGuardada;
	private int tipoDesbloqueo; // 1 Recalcular, 2 linea siguiente, 3 linea
								// determinada
	private String idArticulo = "";

	/**
	 * Buttons are wired, and the activity is initialised, only when Comun.cargarCreate returns
	 * true.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_reposicion_urgente);
		Comun.orientacionPantalla(Comun.modeloId, this);
		if (Comun.cargarCreate(this)) {
			loadActivity();
			btnConsulta.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					leer(txtConsulta.getText().toString());
				}
			});
			btnConversion.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					goConversion();
				}
			});
			btnOrigen.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					goListaOrigenes();
				}
			});
			btnSugerida.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					goListaSugerencias();
				}
			});
			btnAtras.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					onBackPressed();
				}
			});
			btnSiguiente.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// Next does nothing until a line has loaded.
					if (lineaActual != null)
						siguiente();
				}
			});
		}
	}

	// Init
	private void loadActivity() {
		// Llamadas is built first because CodigoContenedores takes it. All views are bound before
		// setEstado and the server chain start. llamadaPermisos begins the chain: permissions,
		// then task, then ticket, then calculation, then first line.
		llamadas = new Llamadas(this, this);
		codigoContenedores = new CodigoContenedores(this, this.llamadas, this);
		lblDescripcion = (TextView) findViewById(R.id.lblReposicionUrgenteDescripcion);
		lblCodigo = (TextView) findViewById(R.id.lblReposicionUrgenteCodigo);
		lblReferencia = (TextView) findViewById(R.id.lblReposicionUrgenteReferencia);
		lblCodigoBarras = (TextView) findViewById(R.id.lblReposicionUrgenteCodigoBarras);
		lblNecesidad = (TextView) findViewById(R.id.lblReposicionUrgenteRecoger);
		lblRecogido = (TextView) findViewById(R.id.lblReposicionUrgenteRecogido);
		lblNecesidadPedido = (TextView) findViewById(R.id.lblReposicionUrgenteNecesidadPedido);
		lbllCantidad = (TextView) findViewById(R.id.lblReposicionUrgenteCantidadTipo);
		lbllCantidadIntroducir = (TextView) findViewById(R.id.lbllReposicionUrgenteCantidadNumero);
		lblCantidadNumero = (TextView) findViewById(R.id.lblReposicionUrgenteCantidadNumero);
		lblStock = (TextView) findViewById(R.id.lblReposicionUrgenteStock);
		lblOrigen = (TextView) findViewById(R.id.lblReposicionUrgenteUbicacionOrigen);
		lblSugerida = (TextView) findViewById(R.id.lblReposicionUrgenteUbicacionSugerida);
		lblDestino = (TextView) findViewById(R.id.lblReposicionUrgenteUbicacionDestino);
		lblGuia = (TextView) findViewById(R.id.lblReposicionUrgenteGuia);
		txtCantidad = (EditText) findViewById(R.id.txtReposicionUrgenteCantidadNumero);
		btnOrigen = (ImageButton) findViewById(R.id.btnReposicionUrgenteUbicacionOrigen);
		btnSugerida = (ImageButton) findViewById(R.id.btnReposicionUrgenteUbicacionSugerida);
		btnAtras = (ImageButton) findViewById(R.id.btnReposicionUrgenteBotonesAtras);
		btnSiguiente = (ImageButton) findViewById(R.id.btnReposicionUrgenteBotonesSiguiente);
		btnConversion = (ImageButton) findViewById(R.id.btnReposicionUrgenteConversion);

		lytInput = (LinearLayout) findViewById(R.id.lytReposicionUrgenteInput);
		lytCantidad = (RelativeLayout) findViewById(R.id.lytReposicionUrgenteCantidad);
		initScanner(false);
		this.ticket = "";
		setEstado(Estado.RUTA);
		llamadaPermisos();
		// Integer.parseInt throws on a non-numeric configuration value.
		this.tipoReposicionUrgente = Integer.parseInt(Comun.comprobarConfiguracion("reposicion_urgente_calculo"));
	}

	/**
	 * Replaces the inherited scanReceiver with this activity's receiver so scan broadcasts route
	 * into leer.
	 */
	private void initScanner(boolean destroyBarcodes) {
		setDestroyBarcodes(destroyBarcodes);
		scanReceiver = new ScannerResultReceiver();
	}

	// Receiver Lectura
	private class ScannerResultReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// A non-empty "value" extra is treated as a scan. An empty one with "enter" equal to
			// "1" acts like the Enter key on the query field.
			if (intent.getAction() != null) {
				if (intent.getAction().equals("android.intent.action.SCANRESULT")) {
					final String resultado = intent.getStringExtra("value");
					if (resultado != null && !resultado.isEmpty()) {
						leer(resultado);
						// Se limpia si el modelo de PDA lo requiere
						if (ModeloPDA.isControlEAN(Comun.modeloId))
							limpiarInputs();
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

	private void limpiarInputs() {
		txtConsulta.setText("");
	}

	/**
	 * Enter is honoured only while the query field has focus, so a stray Enter elsewhere does not
	 * re-read old text.
	 */
	private void pulsarEnter() {
		if (txtConsulta.isFocused()) {
			leer(txtConsulta.getText().toString());
		}
	}

	/**
	 * Passes the pending quantity to the conversion screen. The converted result comes back on
	 * CONVERSIONES_REQ and fills txtCantidad.
	 */
	private void goConversion() {
		if (lineaActual != null) {
			Comun.goConversion(this, lineaActual.getArticulo(), lblCantidadNumero.getText().toString(),
					CONVERSIONES_REQ);
		}
	}

	/**
	 * Posts to the UI thread so confirmarLectura can change views whichever thread called.
	 */
	private void leer(final String codigo) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				confirmarLectura(codigo);
			}
		});
	}

	/**
	 * RUTA has no case, so reads before a line loads are dropped. The keyboard is hidden in every
	 * state.
	 */
	@SuppressWarnings("incomplete-switch")
	private void confirmarLectura(String codigo) {
		switch (mEstado) {
		case ORIGEN:
			leerOrigen(codigo);
			break;
		case ARTICULO:
			leerArticulo(codigo);
			break;
		case CANTIDAD:
			leerDestino(codigo);
			break;
		}

		// Ocultar el teclado virtual
		Comun.hideTeclado(getCurrentFocus(), this);
	}

	/**
	 * Sorts ascending by fechaMinima parsed as "yyyy-MM-dd HH:mm:ss". An unparseable value turns
	 * into an IllegalArgumentException thrown out of Collections.sort.
	 */
	private void ordenarUbicacionesSugeridas() {
		Collections.sort(this.ubicacionesSugeridas.getUbicaciones(), new Comparator<UbicacionCantidad>() {
			DateFormat formato = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

			@Override
			public int compare(UbicacionCantidad c1, UbicacionCantidad c2) {
				try {
					return formato.parse(c1.getFechaMinima()).compareTo(formato.parse(c2.getFechaMinima()));
				} catch (ParseException e) {
					throw new IllegalArgumentException(e);
				}
			}
		});
	}

	/**
	 * Orders origins with Comparadores.FechaColocacionComparator so rellenarFicha's default first
	 * origin follows that order.
	 */
	private void ordenarUbicacionesOrigen() {
		if (this.lineaActual != null && lineaActual.getUbicaciones() != null)
			Collections.sort(this.lineaActual.getUbicaciones(), Comparadores.FechaColocacionComparator);

	}

	/**
	 * Each state sets the guide text and the visibility of the quantity panel. In CANTIDAD with a
	 * whole pallet, the input row is hidden because the quantity comes from the pallet. A mode
	 * other than 0 or 1 leaves the text unchanged there.
	 */
	private void setEstado(Estado estado) {
		switch (estado) {

		case ORIGEN:
			mEstado = estado;
			if (paletOrigen)
				lblGuia.setText(getString(R.string.confirme_palet_origen));
			else
				lblGuia.setText(getString(R.string.confirme_ubicacion_origen));
			lytCantidad.setVisibility(View.GONE);
			break;
		case ARTICULO:
			mEstado = estado;
			lblGuia.setText(getString(R.string.confirme_articulo));
			lytCantidad.setVisibility(View.GONE);
			lytCantidad.setVisibility(View.GONE);
			break;
		case CANTIDAD:
			mEstado = estado;
			if (!todoPalet) {
				lblGuia.setText(getString(R.string.introduzca_cantidad) + " y " + getString(R.string.destino));
				lytCantidad.setVisibility(View.VISIBLE);
				lytInput.setVisibility(View.VISIBLE);
			} else {
				if (tipoReposicionUrgente == 0) {
					lblGuia.setText(getString(R.string.finalizar_sscc));
					lytCantidad.setVisibility(View.VISIBLE);
					lytInput.setVisibility(View.GONE);
				} else if (tipoReposicionUrgente == 1) {
					lblGuia.setText(getString(R.string.confirme_ubicacion_destino));
					lytCantidad.setVisibility(View.VISIBLE);
					lytInput.setVisibility(View.GONE);
				}
			}
			break;
		case RUTA:
			mEstado = estado;
			break;

		}
	}

	// Logica
	private void leerOrigen(String codigo) {
		// Three paths. Expecting a location, a hole scan is matched against the line's origins and
		// anything else is tried as a pallet SSCC. Already on a pallet origin, the scan must be
		// that same pallet.
		if (!codigo.isEmpty()) {
			boolean correcto = false;
			if (!paletOrigen) {
				if (CodigoBarras.esHueco(codigo)) {
					String hueco = CodigoBarras.getHuecoStandard(codigo);
					// Lookup by etiqueta through encontrarUbicacionOrigen. A hole that is not an
					// origin of this line gives the incorrect-origin message.
					ReposicionUrgenteUbicacion ubicacion = encontrarUbicacionOrigen(hueco);
					if (ubicacion != null) {
						correcto = true;
						// The first lot is taken only when the origin has lots; otherwise no lot is set.
						rellenarUbicacionActual(ubicacion, ubicacion.getDetalle() != null
								&& !ubicacion.getDetalle().isEmpty() ? ubicacion.getDetalle().get(0) : null, false);
						this.todoPalet = false;
						this.paletOrigen = false;
						if (ubicacion.getDetalle() != null && !ubicacion.getDetalle().isEmpty()) {
							Lote lote = ubicacion.getDetalle().get(0);
							// The operator must pick from the lot list when the location has
							// several lots, a pallet lot, or a named lot. A single plain lot goes
							// straight to marking the line as started.
							if (ubicacion.getDetalle().size() > 1 || (lote.getMatricula() != null && !lote.getMatricula().isEmpty())
									|| !lote.getCodigo().isEmpty())
								goListaLotes(true);
							else
								new GetTicketTask(2).execute();
						} else
							new GetTicketTask(2).execute();
					}

					if (!correcto) {
						Pantallas.goMostrarMensajeError(this, getString(R.string.ubicacion_origen_incorrecta));
					}
				} else {
					// Searches every lot of every origin for a matricula equal to the SSCC,
					// ignoring case, and stops at the first match. The match becomes a pallet
					// origin and triggers the whole-pallet question on PALET_REQ.
					String sscc = CodigoBarras.leerContenedor(this, codigo);
					if (!sscc.isEmpty()) {
						for (ReposicionUrgenteUbicacion ubicacion : this.lineaActual.getUbicaciones()) {
							if (!correcto) {
								for (Lote lote : ubicacion.getDetalle()) {
									if (!correcto) {
										if (lote.getMatricula() != null && lote.getMatricula().equalsIgnoreCase(sscc)) {
											correcto = true;
											this.paletOrigen = true;
											rellenarUbicacionActual(ubicacion, lote, true);
											Pantallas.goMostrarMensajeError(this,
													getString(R.string.obtener_palet_completo),
													new String[] { getString(R.string.si), getString(R.string.no) },
													PALET_REQ);
										}
									} else
										break;
								}
							} else
								break;
						}
					}

					if (!correcto) {
						Comun.sonidoError(this);
						Pantallas.goMostrarMensajeError(this, getString(R.string.palet_origen_incorrecto));
					}
				}
			} else {
				String sscc = CodigoBarras.leerContenedor(this, codigo);
				// equals is case-sensitive here, unlike the search above. For a whole pallet the
				// article step is skipped by feeding the line's own code into leerArticulo.
				if (!sscc.isEmpty() && this.ubicacionOrigenActual.getSscc().equals(sscc)) {
					correcto = true;
					if (!this.todoPalet)
						setEstado(Estado.ARTICULO);
					else
						leerArticulo(this.lineaActual.getArticulo().getCodigo());
				}

				if (!correcto) {
					Comun.sonidoError(this);
					Pantallas.goMostrarMensajeError(this, getString(R.string.palet_origen_incorrecto));
				}
			}
		}
	}

	private void leerArticulo(String codigo) {
		// For EAN128, the barcode or article code inside replaces the raw scan. The code then has
		// to match, ignoring case, the article code, its main barcode or any associated barcode.
		// Only a match moves on to CANTIDAD.
		boolean correcto = false;
		// Vemos si es EAN128
		if (CodigoBarras.esEan128(codigo)) {
			TEAN128 tean = CodigoBarras.analizaCodigoBarras(codigo, true);
			// No es un EAN128 valido
			if (tean == null) {
				Comun.sonidoError(this);
				Pantallas.goMostrarMensajeError(ReposicionUrgenteActivity.this,
						getString(R.string.codigo_barras_incorrecto));
				return;
			} else {
				// Si le ha salido el codigo de articulo o de barras
				// utilizamos
				// ese codigo
				if (tean.tieneCodigoBarras())
					codigo = tean.getCodigoBarras();
				else if (!tean.getCodigoArticulo().isEmpty())
					codigo = tean.getCodigoArticulo();
			}
		}

		if (this.lineaActual.getArticulo().getCodigo().equalsIgnoreCase(codigo)
				|| this.lineaActual.getArticulo().getCodigoBarras().equalsIgnoreCase(codigo))
			correcto = true;
		else {
			for (es.landezo.ittwsEntidades.wsAlmacen.CodigoBarras cb : this.lineaActual.getArticulo()
					.getCodigoBarrasAsociado()) {
				if (cb.getCodigo().equalsIgnoreCase(codigo)) {
					correcto = true;
					break;
				}
			}
		}

		if (correcto)
			setEstado(Estado.CANTIDAD);
		else {
			Comun.sonidoError(this);
			Pantallas.goMostrarMensajeError(ReposicionUrgenteActivity.this, getString(R.string.articulo_incorrecto));
		}
	}

	private void leerDestino(String codigo) {
		// A hole goes to getHueco, answered in validarGetHueco. An SSCC goes to the container
		// lookup, answered in onConsultarContenedor. A whole pallet cannot be put onto another
		// pallet, and an unreadable SSCC is ignored silently.
		if (!codigo.isEmpty()) {
			if (CodigoBarras.esHueco(codigo)) {
				String hueco = CodigoBarras.getHuecoStandard(codigo);
				if (!hueco.isEmpty())
					llamadaGetHueco(hueco);
				else
					Comun.sonidoError(this);
			} else {
				String sscc = CodigoBarras.leerContenedor(ReposicionUrgenteActivity.this, codigo);
				if (!sscc.isEmpty()) {
					if (!this.todoPalet)
						llamadaGetPalet(sscc);
					else {
						Comun.sonidoError(this);
						Pantallas.goMostrarMensajeError(ReposicionUrgenteActivity.this,
								getString(R.string.palet_no_se_puede_ubicar_en_otro_palet));
					}
				}
			}
		}
	}

	// GUI
	private void rellenarFicha() {
		// The pending amount shown is cantidadReponer minus recogido, for example 10 - 4 = 6.
		// Origins are sorted and the first is preselected, which also sets ORIGEN. The origin list
		// button appears only when there are at least two origins.
		if (this.lineaActual != null) {
			this.lblDescripcion.setText(this.lineaActual.getArticulo().getDescripcion());
			this.lblCodigo.setText(this.lineaActual.getArticulo().getCodigo());
			this.lblReferencia.setText(this.lineaActual.getArticulo().getReferencia());
			this.lblCodigoBarras.setText(this.lineaActual.getArticulo().getCodigoBarras());
			this.lblNecesidad.setText(Comun.getNumeroFormateado(this.lineaActual.getCantidadReponer()));
			this.lblRecogido.setText(Comun.getNumeroFormateado(this.lineaActual.getRecogido()));
			this.lblNecesidadPedido.setText(Comun.getNumeroFormateado(this.lineaActual.getNecesidadPedidos()));

			if (this.lineaActual.getArticulo().getNombreUnidad() != null
					&& !this.lineaActual.getArticulo().getNombreUnidad().isEmpty()) {
				this.lbllCantidad.setText(this.lineaActual.getArticulo().getNombreUnidad());
				this.lbllCantidadIntroducir.setText(this.lineaActual.getArticulo().getNombreUnidad());
			}
			this.lblCantidadNumero.setText(Comun.getNumeroFormateado(this.lineaActual.getCantidadReponer()
					- this.lineaActual.getRecogido()));

			if (this.lineaActual.getUbicaciones() != null && this.lineaActual.getUbicaciones().size() > 0) {
				ordenarUbicacionesOrigen();
				rellenarUbicacionActual(this.lineaActual.getUbicaciones().get(0),
						!this.lineaActual.getUbicaciones().get(0).getDetalle().isEmpty()
								? this.lineaActual.getUbicaciones().get(0).getDetalle().get(0) : null, false);
				if (this.lineaActual.getUbicaciones().size() > 1)
					this.btnOrigen.setVisibility(View.VISIBLE);
				else
					this.btnOrigen.setVisibility(View.GONE);
			}

			// Suggestions are rebuilt from the line's stock locations. Mode 0 keeps every picking
			// hole (tipoHueco 1). Mode 1 keeps only picking holes with reservado > 0 and stock ==
			// 0.
			vaciarListaSugeridos();
			if (this.lineaActual.getUbicacionesSugeridas() != null
					&& this.lineaActual.getUbicacionesSugeridas().size() > 0) {
				if (this.tipoReposicionUrgente == 0) {
					for (StockAlmacenUbicacion stockUbicacion : this.lineaActual.getUbicacionesSugeridas()) {
						if (stockUbicacion.getTipoHueco() == 1) {
							UbicacionCantidad cantidad = new UbicacionCantidad();
							cantidad.setUbicacion(stockUbicacion.getUbicacion());
							cantidad.setFecha(stockUbicacion.getFechaColocacion());
							cantidad.setFechaAnterior(stockUbicacion.getFechaColocacionAnt());
							cantidad.setFechaMinima(stockUbicacion.getFechaColocacionMin());
							this.ubicacionesSugeridas.getUbicaciones().add(cantidad);
						}
					}
				} else if (this.tipoReposicionUrgente == 1) {
					for (StockAlmacenUbicacion stockUbicacion : this.lineaActual.getUbicacionesSugeridas()) {
						if (stockUbicacion.getReservado() > 0
								&& stockUbicacion.getStock() == 0 && stockUbicacion.getTipoHueco() == 1) {
							UbicacionCantidad cantidad = new UbicacionCantidad();
							cantidad.setUbicacion(stockUbicacion.getUbicacion());
							cantidad.setFecha(stockUbicacion.getFechaColocacion());
							cantidad.setFechaAnterior(stockUbicacion.getFechaColocacionAnt());
							cantidad.setFechaMinima(stockUbicacion.getFechaColocacionMin());
							this.ubicacionesSugeridas.getUbicaciones().add(cantidad);
						}
					}

				}
			}

			// After sorting, the oldest suggestion becomes current. With no suggestions the line
			// stays loaded, but the operator hears an error and sees a message.
			if (this.ubicacionesSugeridas != null && !this.ubicacionesSugeridas.getUbicaciones().isEmpty()) {
				ordenarUbicacionesSugeridas();
				if (this.ubicacionesSugeridas.getUbicaciones().size() > 1)
					this.btnSugerida.setVisibility(View.VISIBLE);
				ubicacionSugeridaActual = this.ubicacionesSugeridas.getUbicaciones().get(0);
				this.lblSugerida.setTextColor(Color.parseColor("#000000"));
				this.lblSugerida.setText(Comun.colorearUbicacion(
						Comun.formatearUbicacion(ubicacionSugeridaActual.getUbicacion(), 1), this));
			} else {
				Comun.sonidoError(this);
				Pantallas.goMostrarMensajeError(ReposicionUrgenteActivity.this,
						getString(R.string.no_hay_ubicaciones_sugeridas));
			}
		}
	}

	private void rellenarUbicacionActual(ReposicionUrgenteUbicacion ubicacion, Lote lote, boolean palet) {
		// A fresh object is built on each call, so lot fields from a previous origin never carry
		// over. Without a lote, cantidad keeps its default and lblStock is not updated. The method
		// always ends in ORIGEN.
		this.ubicacionOrigenActual = new UbicacionLoteUnidad();
		this.ubicacionOrigenActual.setUbicacion(ubicacion.getEtiqueta());
		this.ubicacionOrigenActual.setFechaColocacion(ubicacion.getFechaColocacion());
		this.ubicacionOrigenActual.setFechaColocacionAnt(ubicacion.getFechaColocacionAnt());
		this.ubicacionOrigenActual.setFechaColocacionMin(ubicacion.getFechaColocacionMin());
		if (lote != null) {
			this.ubicacionOrigenActual.setUbicacion(ubicacion.getEtiqueta());
			this.ubicacionOrigenActual.setLote(lote.getCodigo());
			this.ubicacionOrigenActual.setCantidad(lote.getUnidad1());
			this.ubicacionOrigenActual.setFechaCaducidad(lote.getCaducidad());
			this.ubicacionOrigenActual.setSscc(lote.getMatricula());
			this.lblStock.setText(Comun.getNumeroFormateado(this.ubicacionOrigenActual.getCantidad()));
		}

		if (palet) {
			this.lblOrigen.setText(this.ubicacionOrigenActual.getSscc());
			this.lblOrigen.setTextColor(Color.parseColor("#8B0000"));
		} else {
			this.lblOrigen.setTextColor(Color.parseColor("#000000"));
			this.lblOrigen.setText(Comun.colorearUbicacion(
					Comun.formatearUbicacion(this.ubicacionOrigenActual.getUbicacion(), 1), this));
		}

		this.setEstado(Estado.ORIGEN);
	}

	/**
	 * Called before every line load so values from the previous line never show while the request
	 * is running.
	 */
	private void clear() {
		this.lblDescripcion.setText("");
		this.lblCodigo.setText("");
		this.lblReferencia.setText("");
		this.lblCodigoBarras.setText("");
		this.lblNecesidad.setText("");
		this.lblRecogido.setText("");
		this.lblNecesidadPedido.setText("");
		this.lbllCantidad.setText(getString(R.string.cantidad_short));
		this.lbllCantidadIntroducir.setText(getString(R.string.cantidad_short));
		this.txtCantidad.setText("0");
		this.lblCantidadNumero.setText("0");
		this.lblOrigen.setText("");
		this.btnOrigen.setVisibility(View.GONE);
		this.lblSugerida.setText("");
		this.btnSugerida.setVisibility(View.GONE);
		limpiarDestino();
	}

	/**
	 * Also drops whole-pallet mode and the floor label, since both describe the destination
	 * choice.
	 */
	private void limpiarDestino() {
		this.lblDestino.setText("");
		this.todoPalet = false;
		this.suelo = "";
		this.hLeido = null;
		this.pLeido = null;
	}

	/**
	 * Rebuilds a scan-like code, "U" plus the hole or "00" plus the matricula, so utilizoDestino
	 * can parse it the same way as a scan.
	 */
	private void validarDestino() {
		if (hLeido != null)
			utilizoDestino("U" + hLeido.getCodigo());
		else if (pLeido != null)
			utilizoDestino("00" + pLeido.getMatricula());
	}

	// Activities
	private void goListaLineas(ReposicionUrgenteRespuesta lista) {
		// tipoLista selects the list mode of ReposicionUrgenteListaActivity: 1 lines, 2 origins, 3
		// suggestions, 4 lots. Each mode answers on its own request code.
		Intent intent = new Intent(this, ReposicionUrgenteListaActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("lineas", lista);
		bundle.putInt("tipoLista", 1);
		intent.putExtras(bundle);
		startActivityForResult(intent, LISTA_LINEAS_REQ);
	}

	private void goListaOrigenes() {
		Intent intent = new Intent(this, ReposicionUrgenteListaActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("origenes", this.lineaActual);
		bundle.putInt("tipoLista", 2);
		intent.putExtras(bundle);
		startActivityForResult(intent, LISTA_ORIGENES_REQ);
	}

	private void goListaSugerencias() {
		Intent intent = new Intent(this, ReposicionUrgenteListaActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("sugeridas", this.ubicacionesSugeridas);
		bundle.putInt("tipoLista", 3);
		intent.putExtras(bundle);
		startActivityForResult(intent, LISTA_SUGERENCIAS_REQ);
	}

	private void goListaLotes(boolean esHueco) {
		// esHueco is sent so the LISTA_LOTES_REQ handler can tell whether the list was opened from
		// a location scan or for a pallet lot.
		Intent intent = new Intent(this, ReposicionUrgenteListaActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("origenes", this.lineaActual);
		bundle.putInt("tipoLista", 4);
		bundle.putString("sscc", this.ubicacionOrigenActual.getSscc());
		bundle.putString("hueco", this.ubicacionOrigenActual.getUbicacion());
		bundle.putBoolean("esHueco", esHueco);
		intent.putExtras(bundle);
		startActivityForResult(intent, LISTA_LOTES_REQ);
	}

	// Finalizar linea
	private void siguiente() {
		// In ORIGEN this offers to skip the line. In CANTIDAD it needs a positive quantity, or a
		// whole pallet, plus a destination; mode 0 also accepts the floor label. Unparseable text
		// counts as 0, so it prompts for a quantity.
		if (mEstado == Estado.ORIGEN)
			Pantallas.goMostrarMensajeError(this, getString(R.string.pasar_siguiente_linea),
					new String[] { getString(R.string.si), getString(R.string.no) }, SIGUIENTE_REQ);
		else if (mEstado == Estado.CANTIDAD) {
			double cantidad = Cadenas.parseDouble(txtCantidad.getText().toString(), 0);
			if (cantidad > 0 || todoPalet) {

				if (tipoReposicionUrgente == 0) {
					if (hLeido == null && pLeido == null && suelo.isEmpty())
						Pantallas.goMostrarMensajeError(this, getString(R.string.lea_un_destino));
					else
						finalizarSiguiente(cantidad);
				} else {
					if (hLeido == null && pLeido == null)
						Pantallas.goMostrarMensajeError(this, getString(R.string.lea_un_destino));
					else
						finalizarSiguiente(cantidad);
				}
			} else
				Pantallas.goMostrarMensajeError(this, getString(R.string.introduzca_cantidad));
		} else if (mEstado == Estado.ARTICULO)
			Pantallas.goMostrarMensajeError(this, getString(R.string.lea_articulo2));
	}

	private void finalizarSiguiente(double cantidad) {
		// Compares the quantity with the lot stock. With stock 12: entering 12 asks whether the
		// location was emptied, 8 opens the short-units dialog, and 15 is refused. A whole pallet
		// skips the comparison and saves through the SSCC call with option 1.
		if (todoPalet)
			new GetTicketTask(5, 1).execute();
		else if (cantidad == ubicacionOrigenActual.getCantidad())
			Pantallas.goMostrarMensajeError(this, getString(R.string.se_ha_vaciado_la_ubicacion),
					new String[] { getString(R.string.si), getString(R.string.no) }, VACIO_REQ);
		else if (cantidad < ubicacionOrigenActual.getCantidad())
			Pantallas.goIncidenciasFaltanUnidades(this);
		else if (cantidad > ubicacionOrigenActual.getCantidad())
			Pantallas.goMostrarMensajeError(this,
					getString(R.string.imposible_recoger_mas_unidades_que_existentes_en_hueco));
	}

	@Override
	public void onVolverFaltanUnidades() {

	}

	/**
	 * Keeps the same ColocarUbicacionResponse, creating it on first use, so code holding
	 * ubicacionesSugeridas still sees the cleared list.
	 */
	public void vaciarListaSugeridos() {
		if (this.ubicacionesSugeridas == null)
			this.ubicacionesSugeridas = new ColocarUbicacionResponse();
		else
			this.ubicacionesSugeridas.getUbicaciones().clear();
	}

	/**
	 * Finds the entry by indexOf on a probe that carries only the location. Returns null when it
	 * is absent or the list is empty.
	 */
	public UbicacionCantidad encontrarUbicacionSugerida(String ubicacion) {
		if (this.ubicacionesSugeridas != null && this.ubicacionesSugeridas.getUbicaciones() != null
				&& this.ubicacionesSugeridas.getUbicaciones().size() > 0) {

			UbicacionCantidad stockUbicacion = new UbicacionCantidad();
			stockUbicacion.setUbicacion(ubicacion);
			int index = this.ubicacionesSugeridas.getUbicaciones().indexOf(stockUbicacion);
			if (index != -1)
				return this.ubicacionesSugeridas.getUbicaciones().get(index);
			else
				return null;
		} else
			return null;
	}

	/**
	 * Same probe approach, matching on etiqueta against lineaActual's origins. Returns null when
	 * no line or no origins are loaded.
	 */
	public ReposicionUrgenteUbicacion encontrarUbicacionOrigen(String ubicacion) {
		if (this.lineaActual != null && this.lineaActual.getUbicaciones() != null
				&& this.lineaActual.getUbicaciones().size() > 0) {

			ReposicionUrgenteUbicacion stockUbicacion = new ReposicionUrgenteUbicacion();
			stockUbicacion.setEtiqueta(ubicacion);
			int index = this.lineaActual.getUbicaciones().indexOf(stockUbicacion);
			if (index != -1)
				return this.lineaActual.getUbicaciones().get(index);
			else
				return null;
		} else
			return null;
	}

	public void borrarUbicacionFinalizada() {
		// Removes what was consumed from the local origin list. For a pallet origin with several
		// lots: a whole pallet drops every lot with its SSCC, otherwise the lot goes by code,
		// falling back to SSCC. A single-lot origin is removed as a whole location.
		ReposicionUrgenteUbicacion ubicacion = encontrarUbicacionOrigen(this.ubicacionOrigenActual.getUbicacion());
		if (ubicacion != null) {
			if (this.paletOrigen) {
				if (ubicacion.getDetalle() != null && ubicacion.getDetalle().size() > 1) {
					if (this.todoPalet) {
						// Iterates over a copy because removing from the list being iterated would
						// throw ConcurrentModificationException.
						List<Lote> lista = new ArrayList<>();
						lista.addAll(ubicacion.getDetalle());
						for (Lote lote : lista) {
							if (lote.getMatricula() != null && lote.getMatricula().equalsIgnoreCase(this.ubicacionOrigenActual.getSscc()))
								ubicacion.getDetalle().remove(lote);
						}
					} else {
						Lote loteBusqueda = new Lote();
						loteBusqueda.setCodigo(this.ubicacionOrigenActual.getLote());
						int index = ubicacion.getDetalle().indexOf(loteBusqueda);
						if (index != -1) {
							ubicacion.getDetalle().remove(index);
						} else {
							List<Lote> lista = new ArrayList<>();
							lista.addAll(ubicacion.getDetalle());
							for (Lote lote : lista) {
								if (lote.getMatricula() != null && lote.getMatricula().equalsIgnoreCase(this.ubicacionOrigenActual.getSscc()))
									ubicacion.getDetalle().remove(lote);
							}
						}
					}
				} else
					this.lineaActual.getUbicaciones().remove(ubicacion);
			} else {
				// Location origins with several lots lose only the lot whose code matches.
				// Otherwise the whole location is removed.
				if (ubicacion.getDetalle().size() > 1) {
					Lote loteBusqueda = new Lote();
					loteBusqueda.setCodigo(this.ubicacionOrigenActual.getLote());
					int index = ubicacion.getDetalle().indexOf(loteBusqueda);
					ubicacion.getDetalle().remove(index);
				} else
					this.lineaActual.getUbicaciones().remove(ubicacion);
			}
		} else {
			Comun.sonidoError(this);
			Pantallas.goMostrarMensajeError(this, getString(R.string.error_eliminar_origen_linea));
		}
	}

	private void utilizoDestino(String codigo) {
		// Clearing suelo makes an explicit hole or pallet override the floor label. substring(1)
		// strips the "U" that validarDestino and the scan format put in front.
		this.suelo = "";
		if (CodigoBarras.esHueco(codigo)) {
			this.lblDestino.setTextColor(Color.parseColor("#000000"));
			this.lblDestino.setText(
					Comun.colorearUbicacion(Comun.formatearUbicacion(codigo.substring(1), 1), ReposicionUrgenteActivity.this));
		} else {
			String sscc = CodigoBarras.leerContenedor(ReposicionUrgenteActivity.this, codigo);
			if (!sscc.isEmpty()) {
				this.lblDestino.setText(sscc);
				this.lblDestino.setTextColor(Color.parseColor("#8B0000"));
			}
		}
	}

	// Llamadas
	private void llamadaPermisos() {
		// Each server call reuses one ProgressDialog, creating it on first use and afterwards only
		// changing its message.
		if (dialog == null)
			dialog = Comun.rellenaDialog(this, dialog, getString(R.string.comprobando_permisos));
		else
			dialog.setMessage(getString(R.string.comprobando_permisos));
		llamadas.verificacionPermisoUsuarioreposicionUrgente(dialog);
	}

	private void llamadaCalcular() {
		if (dialog == null)
			dialog = Comun.rellenaDialog(this, dialog, getString(R.string.calculando_reposicion_urgente));
		else
			dialog.setMessage(getString(R.string.calculando_reposicion_urgente));
		llamadas.ReposicionUrgenteCalcular(ticket, dialog);
	}

	private void llamadaObtenerLinea(String idArticulo, int ordenLista) {
		// Receives either an article chosen from the list, or the current line's ordenLista. The
		// empty-and-zero pair comes from the first load and the empty-result retries.
		clear();
		if (dialog == null)
			dialog = Comun.rellenaDialog(this, dialog, getString(R.string.cargando_linea));
		else
			dialog.setMessage(getString(R.string.cargando_linea));
		llamadas.ReposicionUrgenteGetLinea(ordenLista, idArticulo, dialog);
	}

	private void llamadaMarcarInicio() {
		if (dialog == null)
			dialog = Comun.rellenaDialog(this, dialog, getString(R.string.marcando_inicio_linea));
		else
			dialog.setMessage(getString(R.string.marcando_inicio_linea));
		llamadas.ReposicionUrgenteMarcarInicio(lineaActual.getArticulo().getCodigo(), ticket, dialog);
	}

	private void llamadaDesbloquearLinea() {
		if (dialog == null)
			dialog = Comun.rellenaDialog(this, dialog, getString(R.string.desbloqueando_linea));
		else
			dialog.setMessage(getString(R.string.desbloqueando_linea));
		llamadas.ReposicionUrgenteDesbloquear(lineaActual.getArticulo().getCodigo(), ticket, dialog);
	}

	private void llamadaGuardarLinea(int acabada) {
		if (dialog == null)
			dialog = Comun.rellenaDialog(this, dialog, getString(R.string.guardando_linea));
		else
			dialog.setMessage(getString(R.string.guardando_linea));

		// A hole destination and a pallet destination go in separate arguments. acabada is the
		// option carried by GetTicketTask: 1 from "emptied" or continue, 4 from "not emptied", 3
		// from sold out, 5 from bad condition.
		String destino = "";
		String sscc = "";
		if (hLeido != null)
			destino = hLeido.getCodigo();
		else if (pLeido != null)
			sscc = pLeido.getMatricula();

		llamadas.ReposicionUrgenteSetLinea(lineaActual.getArticulo().getCodigo(),
				ubicacionOrigenActual.getLote(), Double.parseDouble(txtCantidad.getText().toString()),
				ubicacionOrigenActual.getUbicacion(), ubicacionOrigenActual.getSscc(), destino, sscc, acabada, ticket,
				dialog);
	}

	private void llamadaGuardarLineaSSCC(int acabada) {
		if (dialog == null)
			dialog = Comun.rellenaDialog(this, dialog, getString(R.string.guardando_linea));
		else
			dialog.setMessage(getString(R.string.guardando_linea));

		// The SSCC save takes a single destination: the hole code, the pallet matricula, or the
		// floor label when neither was read.
		String destino = "";
		if (hLeido != null)
			destino = hLeido.getCodigo();
		else if (pLeido != null)
			destino = pLeido.getMatricula();
		else
			destino = this.suelo;

		llamadas.ReposicionUrgenteSetLineaSSCC(lineaActual.getArticulo().getCodigo(),
				ubicacionOrigenActual.getUbicacion(), ubicacionOrigenActual.getSscc(), destino, acabada, ticket,
				dialog);
	}

	private void llamadaGetHueco(String codigo) {
		if (dialog == null)
			dialog = Comun.rellenaDialog(this, dialog, getString(R.string.comprobando_ubicacion));
		else
			dialog.setMessage(getString(R.string.comprobando_ubicacion));

		if (!restoHueco)
			llamadas.getHueco(codigo, 0, dialog);
		else
			llamadas.getHueco(codigo, 1, dialog);
	}

	private void llamadaGetPalet(String codigo) {
		if (dialog == null)
			dialog = Comun.rellenaDialog(this, dialog, getString(R.string.comprobando_contenedor));
		else
			dialog.setMessage(getString(R.string.comprobando_contenedor));
		// The answer comes back under "getPalet" and is handed to codigoContenedores.validarSSCC.
		codigoContenedores.consultarSSCC(codigo, false, false, dialog);
	}

	private void llamadaResumenRuta() {
		if (dialog == null)
			dialog = Comun.rellenaDialog(this, dialog, getString(R.string.cargando_lineas));
		else
			dialog.setMessage(getString(R.string.cargando_lineas));
		llamadas.ReposicionUrgenteResumenRuta(dialog);
	}

	private void llamadaSetTarea() {
		if (dialog == null)
			dialog = Comun.rellenaDialog(this, dialog, getString(R.string.guardando_tarea));
		else
			dialog.setMessage(getString(R.string.guardando_tarea));
		llamadas.setTarea(22, dialog);
	}

	private void llamadaCerrarTarea() {
		// Without a registered task there is nothing to close, so the activity simply finishes.
		if (Comun.tarea != null) {
			if (dialog == null)
				dialog = Comun.rellenaDialog(this, dialog, getString(R.string.cerrando_tarea));
			else
				dialog.setMessage(getString(R.string.cerrando_tarea));
			llamadas.cerrarTarea(Comun.tarea.getIdTarea(), dialog);
		} else
			finish();
	}

	// AsynTask Results
	@Override
	public void onAsyncTaskReturn(String petitionType, Object o) {
		// Dispatches on the method name of the finished call. Names not listed are ignored.
		switch (petitionType) {
		case "verificacionPermisoUsuarioreposicionUrgente":
			validarPermisos(o);
			break;
		case "ReposicionUrgenteCalcular":
			validarCalcular(o);
			break;
		case "ReposicionUrgenteGetLinea":
			validarGetLinea(o);
			break;
		case "ReposicionUrgenteMarcarInicio":
			validarInicio(o);
			break;
		case "ReposicionUrgenteDesbloquear":
			validarDesbloquear(o);
			break;
		case "ReposicionUrgenteSetLinea":
			validarSetLinea(o);
			break;
		case "ReposicionUrgenteSetLineaSSCC":
			validarSetLineaSSCC(o);
			break;
		case "getHueco":
			validarGetHueco(o);
			break;
		case "ReposicionUrgenteResumenRuta":
			validarResumenRuta(o);
			break;
		case "getPalet":
			codigoContenedores.validarSSCC(o);
			break;
		case "setTarea":
			validarSetTarea(o);
			break;
		case "setCerrarTarea":
			validarCerrarTarea(o);
			break;
		}
	}

	// Validaciones
	private void validarPermisos(Object o) {
		// Only id 1 continues to task registration. A failure is shown with ERROR_FINISH_REQ, so
		// confirming it closes the activity.
		String mensaje = "";
		if (o != null) {
			Respuesta rta = (Respuesta) o;
			if (rta.getId() == 1)
				llamadaSetTarea();
			else
				mensaje = rta.getMensaje();
		} else
			mensaje = getString(R.string.error_comprobar_permisos);

		if (!mensaje.isEmpty()) {
			Comun.sonidoError(this);
			Pantallas.goMostrarMensajeError(this, mensaje, ERROR_FINISH_REQ);
		}
	}

	private void validarCalcular(Object o) {
		String mensaje = "";
		if (o != null) {
			Respuesta rta = (Respuesta) o;
			if (rta.getId() == 1) {
				// Loads the first line only while in RUTA. Recalculation paths switch to RUTA
				// before calculating, so they pass this check.
				if (mEstado == Estado.RUTA)
					llamadaObtenerLinea("", 0);
			} else
				mensaje = rta.getMensaje();
		} else
			mensaje = getString(R.string.error_calcular_reposiciones);

		if (!mensaje.isEmpty()) {
			Comun.sonidoError(this);
			Pantallas.goMostrarMensajeError(this, mensaje);
		}
	}

	private void validarGetLinea(Object o) {
		String mensaje = "";
		if (o != null) {
			ReposicionUrgenteRespuesta rta = (ReposicionUrgenteRespuesta) o;
			if (rta.getRespuesta() != null) {
				if (rta.getRespuesta().getId() == 1) {
					// The first returned line becomes current and the per-line flags reset. Empty
					// answers escalate: the first retries the load, the second recalculates, and
					// the third reports that there is nothing to do and closes the task. Any
					// non-empty answer resets the counter to 0.
					if (rta.getLista().size() > 0) {
						this.lineaActual = rta.getLista().get(0);
						this.paletOrigen = false;
						this.setEstado(Estado.ORIGEN);
						this.salida = false;
						this.restoHueco = false;
						this.estadoSinLineas = 0;
						rellenarFicha();
					} else {
						if (this.estadoSinLineas == 0) {
							this.estadoSinLineas = 1;
							llamadaObtenerLinea("", 0);
						} else if (this.estadoSinLineas == 1) {
							this.estadoSinLineas = 2;
							this.setEstado(Estado.RUTA);
							llamadaCalcular();
						} else if (this.estadoSinLineas == 2) {
							Pantallas.goMostrarMensajeError(this, getString(R.string.sin_reposiciones_urgentes));
							llamadaCerrarTarea();
						}

					}
				} else
					mensaje = rta.getRespuesta().getMensaje();
			} else
				mensaje = getString(R.string.error_cargar_linea);
		} else
			mensaje = getString(R.string.error_cargar_linea);

		if (!mensaje.isEmpty()) {
			Comun.sonidoError(this);
			Pantallas.goMostrarMensajeError(this, mensaje);
		}
	}

	private void validarInicio(Object o) {
		String mensaje = "";
		if (o != null) {
			Respuesta rta = (Respuesta) o;
			if (rta.getId() == 1) {
				// In mode 1 a pallet origin stays in ORIGEN with the pallet prompt, so the next
				// scan must confirm that pallet. Otherwise it moves to the article, or a whole
				// pallet confirms the article automatically.
				if (tipoReposicionUrgente == 1) {
					if (paletOrigen)
						lblGuia.setText(getString(R.string.confirme_palet_origen));
					else if (!this.todoPalet)
						setEstado(Estado.ARTICULO);
					else
						leerArticulo(this.lineaActual.getArticulo().getCodigo());
				} else {
					if (!this.todoPalet)
						setEstado(Estado.ARTICULO);
					else
						leerArticulo(this.lineaActual.getArticulo().getCodigo());
				}

			} else
				mensaje = rta.getMensaje();

		} else
			mensaje = getString(R.string.error_iniciar_linea);

		if (!mensaje.isEmpty()) {
			Comun.sonidoError(this);
			Pantallas.goMostrarMensajeError(this, mensaje);
		}
	}

	private void validarDesbloquear(Object o) {
		String mensaje = "";
		if (o != null) {
			Respuesta rta = (Respuesta) o;
			if (rta.getId() == 1) {
				// salida closes the task. Otherwise tipoDesbloqueo chooses: 1 sets RUTA and gets a
				// new ticket, which leads to recalculation; 2 loads the line after the current
				// ordenLista; 3 loads the article in idArticulo.
				if (salida)
					llamadaCerrarTarea();
				else {
					if (this.tipoDesbloqueo == 1) {
						this.setEstado(Estado.RUTA);
						new GetTicketTask(1).execute();
					} else if (this.tipoDesbloqueo == 2)
						llamadaObtenerLinea("", this.lineaActual.getOrdenLista());
					else if (this.tipoDesbloqueo == 3)
						llamadaObtenerLinea(this.idArticulo, 0);
				}
			} else
				mensaje = rta.getMensaje();
		} else
			mensaje = getString(R.string.error_desbloquear_linea);

		if (!mensaje.isEmpty()) {
			Comun.sonidoError(this);
			Pantallas.goMostrarMensajeError(this, mensaje);
		}
	}

	private void validarSetLinea(Object o) {
		String mensaje = "";
		if (o != null) {
			Respuesta rta = (Respuesta) o;
			if (rta.getId() == 1) {
				Comun.sonidoCorrecto(this);
				// The flag makes the next getHueco call ask for the remaining stock (second
				// argument 1). It also routes validarGetHueco to respuestaCorrectaSetLinea instead
				// of destination checks. It is reset once that re-read is handled.
				restoHueco = true;
				llamadaGetHueco(ubicacionOrigenActual.getUbicacion());
			} else
				mensaje = rta.getMensaje();
		} else
			mensaje = getString(R.string.error_guardar_linea);

		if (!mensaje.isEmpty()) {
			Comun.sonidoError(this);
			Pantallas.goMostrarMensajeError(this, mensaje);
		}
	}

	private void validarSetLineaSSCC(Object o) {
		String mensaje = "";
		if (o != null) {
			Respuesta rta = (Respuesta) o;
			if (rta.getId() == 1) {
				Comun.sonidoCorrecto(this);
				// Clearing hLeido means respuestaCorrectaSetLinea finds no origin stock, keeps -1
				// and finishes without offering to move leftovers.
				hLeido = null;
				respuestaCorrectaSetLinea();
			} else
				mensaje = rta.getMensaje();
		} else
			mensaje = getString(R.string.error_guardar_linea);

		if (!mensaje.isEmpty()) {
			Comun.sonidoError(this);
			Pantallas.goMostrarMensajeError(this, mensaje);
		}
	}

	private void respuestaCorrectaSetLinea() {
		// verificamos si aun tiene disponibilidad el hueco origen

		double disponibilidadEnlamCarnes = -1;
		// The sentinel -1 means no stock figure was found for the article at the re-read origin.
		double cantidadIntroducida = Cadenas.parseDouble(txtCantidad.getText().toString(), 0);

		ArticuloStockLotes stockArticulo = new ArticuloStockLotes();
		stockArticulo.setArticulo(new Articulo());
		stockArticulo.getArticulo().setCodigo(lineaActual.getArticulo().getCodigo());
		// Lookup relies on ArticuloStockLotes.indexOf matching a probe that carries only the
		// article code. hLeido at this point is the origin location re-read after saving, not the
		// destination, or null after a whole-pallet save.
		int index = hLeido != null ? hLeido.getArticulos().indexOf(stockArticulo) : -1;
		if (index != -1 && hLeido != null) {
			stockArticulo = hLeido.getArticulos().get(index);
			disponibilidadEnlamCarnes = stockArticulo.getStock().getUnid1();
		}

		Toast.makeText(this, getString(R.string.linea_guardada_correctamente), Toast.LENGTH_LONG).show();

		// Mode 1 counts the destination capacity as collected. Mode 0 counts the units of every
		// lot carrying the moved SSCC, or the typed quantity. For example, recogido 4 plus 6 typed
		// gives 10. This runs before borrarUbicacionFinalizada because the pallet sum needs the
		// lots still in the list.
		if (tipoReposicionUrgente == 1) {
			this.lineaActual.setRecogido(this.lineaActual.getRecogido() + capacidadHuecoDestinoTotal);
		} else {
			if (todoPalet) {
				ReposicionUrgenteUbicacion ubicacion = encontrarUbicacionOrigen(ubicacionOrigenActual.getUbicacion());
				for (Lote lote : ubicacion.getDetalle()) {
					if (lote.getMatricula() != null && lote.getMatricula().equalsIgnoreCase(ubicacionOrigenActual.getSscc()))
						this.lineaActual.setRecogido(this.lineaActual.getRecogido() + lote.getUnidad1());
				}
			} else
				this.lineaActual.setRecogido(this.lineaActual.getRecogido() + cantidadIntroducida);
		}

		lblRecogido.setText(Comun.getNumeroFormateado(this.lineaActual.getRecogido()));
		this.lblCantidadNumero.setText(Comun.getNumeroFormateado(this.lineaActual.getCantidadReponer()
				- this.lineaActual.getRecogido()));

		ReposicionUrgenteUbicacion ubicacion = encontrarUbicacionOrigen(this.ubicacionOrigenActual.getUbicacion());
		this.ubicacionGuardada = ubicacion;
		// Fully used origins, incidents and whole pallets are removed. Otherwise the lot's units
		// drop by the amount taken, for example 12 - 8 leaves 4 on both the lot and
		// ubicacionOrigenActual.
		if (incidencia || this.ubicacionOrigenActual.getCantidad() == cantidadIntroducida || this.todoPalet)
			borrarUbicacionFinalizada();
		else if (ubicacion != null && ubicacion.getDetalle() != null && !ubicacion.getDetalle().isEmpty()) {
			double cantidadUbicacionAntigua = this.ubicacionOrigenActual.getCantidad();
			double cantidadUbicacionNueva = cantidadUbicacionAntigua - cantidadIntroducida;

			Lote loteActual = null;
			if (ubicacion.getDetalle().size() > 1) {
				Lote loteBusqueda = new Lote();
				loteBusqueda.setCodigo(this.ubicacionOrigenActual.getLote());
				int indexLote = ubicacion.getDetalle().indexOf(loteBusqueda);
				if (indexLote != -1)
					loteActual = ubicacion.getDetalle().get(indexLote);
			} else
				loteActual = ubicacion.getDetalle().get(0);

			if (loteActual != null) {
				loteActual.setUnidad1(cantidadUbicacionNueva);
				this.ubicacionOrigenActual.setCantidad(cantidadUbicacionNueva);
			}

		}

		// With no known remaining stock, or zero, the line continues. Otherwise the operator is
		// asked whether to move what is left in the origin.
		if (disponibilidadEnlamCarnes == 0 || disponibilidadEnlamCarnes == -1) {
			finalizarRespuestaSetLinea(ubicacion, false);
		} else
			Pantallas.goMostrarMensajeError(this, getString(R.string.origen_con_mercancia_desea_ubicar_mercancia),
					new String[] { getString(R.string.si), getString(R.string.no) }, CONFIRMAR_MOVIMIENTO_REQ);
	}

	private void finalizarRespuestaSetLinea(ReposicionUrgenteUbicacion ubicacion, boolean movimiento) {
		// Nothing happens if the origin is null. The line is finished when recogido reaches
		// cantidadReponer or no origins remain; then the next line is loaded via tipoDesbloqueo 2.
		// After a move, the same article is reloaded via tipoDesbloqueo 3.
		if (this.lineaActual != null && ubicacion != null) {
			// Se ha recogido todo lo necesario
			if (this.lineaActual.getRecogido() >= this.lineaActual.getCantidadReponer()) {
				this.tipoDesbloqueo = 2;
				new GetTicketTask(3).execute();
			} else if (this.lineaActual.getUbicaciones().size() == 0) {
				this.tipoDesbloqueo = 2;
				new GetTicketTask(3).execute();
			} else {
				if (movimiento) {
					this.tipoDesbloqueo = 3;
					this.idArticulo = this.lineaActual.getArticulo().getCodigo();
					if (tipoReposicionUrgente == 1)
						borrarUbicacionSugeridaActual();
					new GetTicketTask(3).execute();
				} else {
					limpiarDestino();
					if (tipoReposicionUrgente == 1)
						borrarUbicacionSugeridaActual();
					// When the origin was emptied, the first remaining origin is preselected and
					// its lots are listed. Otherwise only the reduced stock is shown.
					if (incidencia
							|| this.ubicacionOrigenActual.getCantidad() == Cadenas
									.parseDouble(txtCantidad.getText().toString(), 0)
							|| todoPalet) {
						rellenarUbicacionActual(this.lineaActual.getUbicaciones().get(0),
								this.lineaActual.getUbicaciones().get(0).getDetalle().get(0), false);
						goListaLotes(true);
					} else
						lblStock.setText(Comun.getNumeroFormateado(this.ubicacionOrigenActual.getCantidad()));
				}
			}
		}
	}

	private void borrarUbicacionSugeridaActual() {
		// Advances to the next suggestion after the current one is used. The list button is hidden
		// with INVISIBLE here, but with GONE in clear.
		if (this.ubicacionesSugeridas != null && this.ubicacionesSugeridas.getUbicaciones() != null
				&& this.ubicacionesSugeridas.getUbicaciones().size() > 0) {
			this.ubicacionesSugeridas.getUbicaciones().remove(this.ubicacionSugeridaActual);
			if (this.ubicacionesSugeridas.getUbicaciones().size() > 0) {
				this.ubicacionSugeridaActual = this.ubicacionesSugeridas.getUbicaciones().get(0);
				this.lblSugerida.setTextColor(Color.parseColor("#000000"));
				this.lblSugerida.setText(Comun.colorearUbicacion(
						Comun.formatearUbicacion(ubicacionSugeridaActual.getUbicacion(), 1), this));
				if (this.ubicacionesSugeridas.getUbicaciones().size() > 1)
					this.btnSugerida.setVisibility(View.VISIBLE);
				else
					this.btnSugerida.setVisibility(View.INVISIBLE);
			} else
				this.lblSugerida.setText("");
		}
	}

	private void validarGetHueco(Object o) {
		String mensaje = "";
		if (o != null) {
			HuecoResponse rta = (HuecoResponse) o;
			if (rta.getRespuesta() != null) {
				if (rta.getRespuesta().getId() == 1) {
					if (rta.getHueco() != null) {
						// The previous hole is restored when comprobarHueco rejects the scan, so a
						// bad scan does not replace a valid destination. An answer with id 1 but
						// no hueco produces neither an action nor a message.
						Hueco huecoAnterior = hLeido;
						hLeido = rta.getHueco();
						if (!this.restoHueco)
							mensaje = comprobarHueco();
						if (!mensaje.isEmpty())
							hLeido = huecoAnterior;
						if (mensaje.isEmpty())
							if (!this.restoHueco) {
								capacidadHuecoDestinoTotal = hLeido.getCapacidad();
								if (this.ubicacionSugeridaActual != null) {
									// A destination other than the current suggestion needs
									// confirmation on DESTINO_REQ. With no suggestion, any valid
									// hole is used directly.
									if (this.ubicacionSugeridaActual.getUbicacion().equalsIgnoreCase(rta.getHueco().getCodigo()))
										utilizoDestino("U" + rta.getHueco().getCodigo());
									else
										Pantallas.goMostrarMensajeError(this, getString(R.string.destino_distinto_a_destino_sugerido_desea_continuar), new String[] { getString(R.string.si), getString(R.string.no) }, DESTINO_REQ);
									
									
								} else
									utilizoDestino("U" + rta.getHueco().getCodigo());
							} else {
								// In the post-save re-read the destination checks are skipped and
								// the save flow continues with the origin's remaining stock.
								this.restoHueco = false;
								respuestaCorrectaSetLinea();
							}
					}
				} else
					mensaje = rta.getRespuesta().getMensaje();
			} else
				mensaje = getString(R.string.error_comprobar_ubicacion);
		} else
			mensaje = getString(R.string.error_comprobar_ubicacion);

		// Reset on every path, errors included, so the next getHueco answer is treated as a
		// destination check again.
		this.restoHueco = false;
		if (!mensaje.isEmpty()) {
			Comun.sonidoError(this);
			Pantallas.goMostrarMensajeError(this, mensaje);
		}
	}

	private String comprobarHueco() {
		// Only tipoHueco 1 or 2 is accepted. Outside mode 1, a picking hole reserved for an
		// article is refused. A hole with controlPorPalet 1 is refused unless a whole pallet is
		// moved, and that check overrides any earlier message.
		String mensaje = "";
		if (hLeido.getTipoHueco() != 1 && hLeido.getTipoHueco() != 2) {
			mensaje = getString(R.string.ubicacion_no_tipo_picking_ni_almacenamiento);
		} else if (hLeido.getTipoHueco() == 1 && this.tipoReposicionUrgente != 1) {
			if (hLeido.getArticuloReservado() != null && hLeido.getArticuloReservado().getCodigo().length() > 0) {
				mensaje = getString(R.string.ubicacion_tipo_picking_pero_de_reserva);
			}
		}
		if (!todoPalet && hLeido.getControlPorPalet() == 1) {
			mensaje = getString(R.string.ubicacion_controla_palets);
		}
		return mensaje;
	}

	private void validarResumenRuta(Object o) {
		String mensaje = "";
		if (o != null) {
			ReposicionUrgenteRespuesta rta = (ReposicionUrgenteRespuesta) o;
			if (rta.getRespuesta() != null) {
				if (rta.getRespuesta().getId() == 1) {
					// A successful summary opens the line list. A line chosen there comes back on
					// LISTA_LINEAS_REQ.
					goListaLineas(rta);
				} else
					mensaje = rta.getRespuesta().getMensaje();
			} else
				mensaje = getString(R.string.error_cargar_lineas);
		} else
			mensaje = getString(R.string.error_cargar_lineas);

		if (!mensaje.isEmpty()) {
			Comun.sonidoError(this);
			Pantallas.goMostrarMensajeError(this, mensaje);
		}
	}

	private void validarSetTarea(Object o) {
		String mensaje = "";
		if (o != null) {
			Respuesta rta = (Respuesta) o;
			if (rta != null) {
				// Any non-zero id is taken as the new task id, with the message as its name. On
				// failure the activity finishes at once. On success a ticket is fetched, and in
				// RUTA that leads to the calculation.
				if (rta.getId() != 0) {
					Tarea tarea = new Tarea(this.getApplicationContext());
					tarea.setIdTarea(rta.getId());
					tarea.setNombreTarea(rta.getMensaje());
					Comun.tarea = tarea;
				} else
					mensaje = rta.getMensaje();
			} else
				mensaje = getString(R.string.error_guardar_tarea);
		} else
			mensaje = getString(R.string.error_guardar_tarea);

		if (!mensaje.isEmpty()) {
			Comun.sonidoError(this);
			Pantallas.goMostrarMensajeError(this, mensaje);
			finish();
		} else
			new GetTicketTask(1).execute();
	}

	private void validarCerrarTarea(Object o) {
		String mensaje = "";
		if (o != null) {
			Respuesta rta = (Respuesta) o;
			if (rta != null) {
				if (rta.getId() != 1)
					mensaje = rta.getMensaje();
			} else
				mensaje = getString(R.string.error_cerrar_tarea);
		} else
			mensaje = getString(R.string.error_cerrar_tarea);

		// The shared task is replaced by an empty Tarea whether or not closing succeeded. An error
		// finishes through ERROR_FINISH_REQ.
		Comun.tarea = new Tarea(this.getApplicationContext());
		if (!mensaje.isEmpty()) {
			Comun.sonidoError(this);
			Pantallas.goMostrarMensajeError(this, mensaje, ERROR_FINISH_REQ);
		} else
			finish();
	}

	// Seleccion Menu
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_generico, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The generic options item opens this screen's context menu, registering the view on each
		// selection.
		View view = findViewById(R.id.itemGenerico);
		this.registerForContextMenu(view);
		Comun.eliminarLongPress(view);

		switch (item.getItemId()) {
		case R.id.itemGenerico:
			view.showContextMenu();
			return true;
		default:
			return false;
		}
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		getMenuInflater().inflate(R.menu.menu_reposicion_urgente, menu);

		// The article sheet is enabled only when a line with an article is loaded. Recalculation
		// is disabled once work on the line has moved past the origin.
		if (lineaActual != null) {
			if (lineaActual.getArticulo() != null) {
				menu.findItem(R.id.itemReposicionUrgenteFichaArticulo).setEnabled(true);
			}
		}

		if (mEstado != Estado.ORIGEN) {
			menu.findItem(R.id.itemReposicionUrgenteRecalcularRuta).setEnabled(false);
		}
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.itemReposicionUrgenteCalculadora:
			Comun.goCalculadora(this);
			return true;
		case R.id.itemReposicionUrgenteFichaArticulo:
			goFichaArticulo();
			return true;
		case R.id.itemReposicionUrgenteRecalcularRuta:
			// Recalculation gets a ticket, unlocks the current line with tipoDesbloqueo 1, and
			// that gets another ticket and calculates.
			new GetTicketTask(1).execute();
			return true;
		case R.id.itemReposicionUrgenteResumenRuta:
			llamadaResumenRuta();
			return true;
		default:
			return false;
		}
	}

	private void goFichaArticulo() {
		if (this.lineaActual != null)
			Pantallas.goFichaArticulo(this, this.lineaActual.getArticulo().getCodigo(), true, 0);
	}

	@Override
	public void onBackPressed() {
		// The actual exit happens in the VOLVER_REQ handler, after confirmation.
		Pantallas.goMostrarMensajeError(this, getString(R.string.desea_volver),
				new String[] { getString(R.string.si), getString(R.string.no) }, VOLVER_REQ);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The blocks are independent ifs keyed by request code. Yes/no dialogs return "result" as
		// "1" for yes and "2" for no.
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == CONVERSIONES_REQ)
			if (resultCode == RESULT_OK) {
				// An empty conversion is stored as "0".
				txtCantidad
						.setText(data.getStringExtra("conversion").equals("") ? "0" : data.getStringExtra("conversion"));
			}

		if (requestCode == ERROR_FINISH_REQ)
			if (resultCode == RESULT_OK)
				finish();

		if (requestCode == VOLVER_REQ)
			if (resultCode == RESULT_OK)
				if (data.getStringExtra("result").equals("1")) {
					// Without a line the task closes directly. Otherwise salida is set and the
					// line is unlocked first, and validarDesbloquear then closes the task.
					if (this.lineaActual == null)
						llamadaCerrarTarea();
					else {
						this.salida = true;
						new GetTicketTask(3).execute();
					}
				}

		if (requestCode == SIGUIENTE_REQ)
			if (resultCode == RESULT_OK)
				if (data.getStringExtra("result").equals("1")) {
					// Skipping unlocks the line and loads the one after its ordenLista.
					this.tipoDesbloqueo = 2;
					new GetTicketTask(3).execute();
				}

		if (requestCode == DESTINO_REQ)
			if (resultCode == RESULT_OK)
				switch (data.getStringExtra("result")) {
				// "1" accepts the non-suggested destination. "2" restores the floor label and
				// forgets both read destinations.
				case "1":
					validarDestino();
					break;
				case "2":
					this.lblDestino.setText(this.suelo);
					this.hLeido = null;
					this.pLeido = null;
					break;
				}

		if (requestCode == CONFIRMAR_MOVIMIENTO_REQ)
			if (resultCode == RESULT_OK)
				switch (data.getStringExtra("result")) {
				case "1":
					// "1" opens the goods-movement screen for the origin hole, prefixed "U", and
					// the result comes back on MOVIMIENTO_REQ. "2" continues using the stored
					// origin when it has already been removed.
					Pantallas.goMoverMercancia(this, "movimiento", "U" + ubicacionOrigenActual.getUbicacion(), true,
							lineaActual.getArticulo().getCodigo(), 0, MOVIMIENTO_REQ);
					break;
				case "2":
					ReposicionUrgenteUbicacion ubicacion = encontrarUbicacionOrigen(
							ubicacionOrigenActual.getUbicacion());
					finalizarRespuestaSetLinea(ubicacion != null ? ubicacion : this.ubicacionGuardada, false);
					break;
				}

		if (requestCode == PALET_REQ)
			if (resultCode == RESULT_OK)
				switch (data.getStringExtra("result")) {
				case "1":
					// Whole pallet. Outside mode 1 the floor label becomes the destination. Stock
					// sums every lot with this SSCC across all origins, for example lots of 5 and
					// 7 give 12.
					this.todoPalet = true;
					this.lblOrigen.setTextColor(Color.parseColor("#8B0000"));
					this.lblOrigen.setText(ubicacionOrigenActual.getSscc());
					if (this.tipoReposicionUrgente != 1) {
						this.suelo = Comun.getEtiquetaSuelo();
						this.lblDestino.setText(suelo);
					}
					double stock = 0;
					for (ReposicionUrgenteUbicacion ubicacion : this.lineaActual.getUbicaciones()) {
						for (Lote lote : ubicacion.getDetalle()) {
							if (lote.getMatricula() != null && lote.getMatricula().equalsIgnoreCase(ubicacionOrigenActual.getSscc()))
								stock += lote.getUnidad1();
						}
					}

					this.lblStock.setText(Comun.getNumeroFormateado(stock));
					new GetTicketTask(2).execute();
					break;
				case "2":
					// The pallet is worked lot by lot. Without a chosen lot the lot list opens
					// first; otherwise the line is marked as started.
					this.todoPalet = false;
					if (!this.loteObtenido)
						goListaLotes(false);
					else {
						this.lblOrigen.setTextColor(Color.parseColor("#8B0000"));
						this.lblOrigen.setText(ubicacionOrigenActual.getSscc());
						new GetTicketTask(2).execute();
					}

					break;
				}

		if (requestCode == VACIO_REQ)
			if (resultCode == RESULT_OK)
				switch (data.getStringExtra("result")) {
				case "1":
					// "1" saves with option 1 and no incident. "2" flags an incident and saves
					// with option 4.
					this.incidencia = false;
					new GetTicketTask(4, 1).execute();
					break;
				case "2":
					this.incidencia = true;
					new GetTicketTask(4, 4).execute();
					break;
				}

		if (requestCode == MOVIMIENTO_REQ) {
			// Any result continues the flow. Only RESULT_OK counts as a movement and reloads the
			// same article.
			ReposicionUrgenteUbicacion ubicacion = encontrarUbicacionOrigen(ubicacionOrigenActual.getUbicacion());
			if (ubicacion == null)
				ubicacion = this.ubicacionGuardada;
			if (resultCode == RESULT_OK)
				finalizarRespuestaSetLinea(ubicacion, true);
			else
				finalizarRespuestaSetLinea(ubicacion, false);
		}

		if (requestCode == LISTA_LINEAS_REQ)
			if (resultCode == RESULT_OK) {
				// Switching to another line is allowed only in ORIGEN; it unlocks the current line
				// and loads the chosen article.
				if (mEstado == Estado.ORIGEN) {
					Bundle extras = data.getExtras();
					this.idArticulo = extras.getString("linea");
					this.tipoDesbloqueo = 3;
					new GetTicketTask(3).execute();
				} else {
					Comun.sonidoError(this);
					Pantallas.goMostrarMensajeError(this, getString(R.string.linea_actual_bloqueada));
				}
			}

		if (requestCode == LISTA_ORIGENES_REQ)
			if (resultCode == RESULT_OK) {
				Bundle extras = data.getExtras();
				// Overwrites the current origin in place. It resets the destination and hides the
				// suggestion button, leaving the operator to confirm the new origin.
				this.ubicacionOrigenActual.setUbicacion(extras.getString("ubicacion"));
				this.ubicacionOrigenActual.setLote(extras.getString("lote"));
				this.ubicacionOrigenActual.setFechaCaducidad(extras.getString("caducidad"));
				this.ubicacionOrigenActual.setSscc(extras.getString("sscc"));
				this.ubicacionOrigenActual.setCantidad(extras.getDouble("cantidad"));

				this.lblOrigen.setTextColor(Color.parseColor("#000000"));
				if (extras.getBoolean("palet")) {
					this.paletOrigen = true;
					this.lblOrigen.setTextColor(Color.parseColor("#8B0000"));
					this.lblOrigen.setText(this.ubicacionOrigenActual.getSscc());
				} else {
					this.paletOrigen = false;
					this.lblOrigen.setTextColor(Color.parseColor("#000000"));
					this.lblOrigen.setText(Comun.colorearUbicacion(
							Comun.formatearUbicacion(this.ubicacionOrigenActual.getUbicacion(), 1), this));
				}

				this.lblDestino.setText("");

				this.btnSugerida.setVisibility(View.GONE);

				setEstado(Estado.ORIGEN);

			}

		if (requestCode == LISTA_SUGERENCIAS_REQ)
			if (resultCode == RESULT_OK) {
				Bundle extras = data.getExtras();
				// The returned location is looked up again in the local suggestion list.
				ubicacionSugeridaActual = encontrarUbicacionSugerida(extras.getString("ubicacion"));
				this.lblSugerida.setTextColor(Color.parseColor("#000000"));
				this.lblSugerida.setText(Comun.colorearUbicacion(
						Comun.formatearUbicacion(ubicacionSugeridaActual.getUbicacion(), 1), this));
			}

		if (requestCode == LISTA_LOTES_REQ)
			if (resultCode == RESULT_OK) {
				Bundle extras = data.getExtras();
				ubicacionOrigenActual.setUbicacion(extras.getString("ubicacion"));
				ubicacionOrigenActual.setLote(extras.getString("lote"));
				ubicacionOrigenActual.setFechaCaducidad(extras.getString("caducidad"));
				ubicacionOrigenActual.setSscc(extras.getString("sscc"));
				ubicacionOrigenActual.setCantidad(extras.getDouble("cantidad"));
				// A location lot starts marking right away. For a pallet lot already on a pallet
				// origin only the label changes. Otherwise the origin becomes a pallet and the
				// whole-pallet question is asked.
				if (extras.getBoolean("esHueco")) {
					this.paletOrigen = false;
					this.lblOrigen.setTextColor(Color.parseColor("#000000"));
					this.lblOrigen.setText(Comun.colorearUbicacion(
							Comun.formatearUbicacion(this.ubicacionOrigenActual.getUbicacion(), 1), this));
					new GetTicketTask(2).execute();
				} else {
					if (paletOrigen) {
						this.lblOrigen.setTextColor(Color.parseColor("#8B0000"));
						this.lblOrigen.setText(ubicacionOrigenActual.getSscc());
					} else {
						this.paletOrigen = true;
						this.loteObtenido = true;
						Pantallas.goMostrarMensajeError(this, getString(R.string.obtener_palet_completo),
								new String[] { getString(R.string.si), getString(R.string.no) }, PALET_REQ);
					}
				}
			}
	}

	/**
	 * Fetches a new ticket on a background thread, then runs the follow-up call chosen by tipo: 1
	 * recalculate or unlock, 2 mark start, 3 unlock, 4 save, 5 save by SSCC.
	 */
	private class GetTicketTask extends AsyncTask<Long, Void, String> {

		/**
		 * opcion is only read for tipo 4 and 5, as the acabada value of the save.
		 */
		int tipo, opcion;

		public GetTicketTask(int tipo) {
			this.tipo = tipo;
		}

		public GetTicketTask(int tipo, int opcion) {
			this.tipo = tipo;
			this.opcion = opcion;
		}

		@Override
		protected String doInBackground(Long... strings) {
			String mensaje = "";
			final String url = Comun.urlws + Comun.METODO_PETICION_REST;
			final String method = Metodos.getTicket();
			Respuesta rta = CallRest.call(url, method, Comun.usuario, Comun.password, null,
					Respuesta.class);
			if (rta != null) {
				// The ticket is the device id followed by the server's message.
				if (rta.getId() == 1)
					ReposicionUrgenteActivity.this.ticket = Comun.idPDA + rta.getMensaje();
				else
					mensaje = rta.getMensaje();
			} else
				mensaje = getString(R.string.error_cargar_ticket);

			return mensaje;
		}

		@Override
		protected void onPostExecute(String mensaje) {
			// Skips every follow-up if the activity has already been destroyed while the request
			// ran.
			if (isDestroyed())
				return;
			if (!mensaje.isEmpty()) {
				Pantallas.goMostrarMensajeError(ReposicionUrgenteActivity.this, mensaje);
			} else {
				switch (tipo) {
				case 1:
					// Outside RUTA a line is still locked, so it is unlocked first;
					// validarDesbloquear then returns to this path through RUTA.
					if (mEstado != Estado.RUTA) {
						ReposicionUrgenteActivity.this.tipoDesbloqueo = 1;
						llamadaDesbloquearLinea();
					} else
						llamadaCalcular();
					break;
				case 2:
					llamadaMarcarInicio();
					break;
				case 3:
					llamadaDesbloquearLinea();
					break;
				case 4:
					llamadaGuardarLinea(opcion);
					break;
				case 5:
					llamadaGuardarLineaSSCC(opcion);
					break;
				}
			}
		}

		@Override
		protected void onPreExecute() {

		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Dismisses the shared progress dialog so it does not outlive the activity.
		dismissDialogs();
	}

	private void dismissDialogs() {
		if (dialog != null && dialog.isShowing())
			dialog.dismiss();
	}

	@Override
	public void onConsultarContenedor(Palet pLeido) {
		if (pLeido != null) {
			// Only a pallet that is not blocked and has idExpedicion 0 is accepted. It becomes the
			// destination and clears hLeido. A current suggestion always forces confirmation,
			// because the suggestion is a location.
			if (pLeido.getBloqueado() == 0) {
				if (pLeido.getDatos().getIdExpedicion() == 0) {
					this.pLeido = pLeido;
					this.hLeido = null;
					if (ubicacionSugeridaActual != null)
						Pantallas.goMostrarMensajeError(this, getString(R.string.destino_distinto_a_destino_sugerido_desea_continuar), new String[] { getString(R.string.si), getString(R.string.no) }, DESTINO_REQ);
					else
						utilizoDestino("00" + pLeido.getMatricula());
				} else
					Pantallas.goMostrarMensajeError(this, getString(R.string.contenedor_es_de_expedicion));
			} else
				Pantallas.goMostrarMensajeError(this, getString(R.string.contenedor_bloqueado));
		}
	}

	@Override
	public void onAgotado() {
		// Sold-out incident, saved with option 3.
		this.incidencia = true;
		new GetTicketTask(4, 3).execute();
	}

	@Override
	public void onMalEstado() {
		// Bad-condition incident, saved with option 5.
		this.incidencia = true;
		new GetTicketTask(4, 5).execute();
	}

	@Override
	public void onContinuar() {
		// Continue without incident, saved with option 1.
		this.incidencia = false;
		new GetTicketTask(4, 1).execute();
	}
}
