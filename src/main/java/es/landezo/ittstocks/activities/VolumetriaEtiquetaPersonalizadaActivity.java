/*
 * Lets the user review and correct the height, weight and container type of each logistic
 * container passed in through the intent extras, then saves the whole list and opens transport
 * label printing. At startup the container types are loaded from the server. When they arrive, the
 * spinner is filled, a ticket is requested and the first container is shown. A scanned or typed
 * code, or a pick from the palets dialog, selects another container, and the current one's edits
 * are written back into the shared contenedores list before the switch. Every server call goes
 * through Llamadas, and its reply returns through onAsyncTaskReturn, dispatched by task name.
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
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import es.landezo.ittstocks.R;
import es.landezo.ittstocks.adapters.TipoContenedorAdapter;
import es.landezo.ittstocks.entities.CodigoBarras;
import es.landezo.ittstocks.entities.Comun;
import es.landezo.ittstocks.entities.LineasContenedorLogistico;
import es.landezo.ittstocks.entities.Llamadas;
import es.landezo.ittstocks.entities.ModeloPDA;
import es.landezo.ittstocks.entities.Pantallas;
import es.landezo.ittstocks.entities.TipoContenedor;
import es.landezo.ittstocks.fragments.fragment_dialogs.MensajeSimpleSiFragment;
import es.landezo.ittstocks.fragments.fragment_dialogs.VolumetriaPaletsPersonalizadosFragment;
import es.landezo.ittstocks.tasks.EjecucionAsyncTask;
import es.landezo.ittwsEntidades.wsAlmacen.BasculaDatos;
import es.landezo.ittwsEntidades.wsAlmacen.BasculaDatosRespuesta;
import es.landezo.ittwsEntidades.wsAlmacen.ContenedorLogistico;
import es.landezo.ittwsEntidades.wsAlmacen.Respuesta;
import es.landezo.ittwsEntidades.wsAlmacen.TipoContenedorLogistico;
import es.landezo.ittwsEntidades.wsAlmacen.TipoContenedorLogisticoResponse;

import java.util.ArrayList;
import java.util.List;

import lr.utiles.Cadenas;

public class VolumetriaEtiquetaPersonalizadaActivity extends BusquedaActivity implements MensajeSimpleSiFragment.MensajeFragmentSiListener, EjecucionAsyncTask.AsyncTaskListener, VolumetriaPaletsPersonalizadosFragment.VolumetriaPaletsPersonalizadosListener
{
	// Constantes
	private static final int REQ_VOLUMETRIA_PER = 1555;
	/**
	 * Task names compared in onAsyncTaskReturn; the switch ignores a reply under any other name.
	 */
	private static final String TAREA_LISTA_TIPO_CONTENEDOR = "getListaTipoContenedorLogistico";
	private static final String TAREA_OBTENER_DATOS_BASCULA = "getBasculaDatos";
	private static final String TAREA_GUARDAR_CONTENEDORES = "setContenedoresLogisticos";
	private static final String TAREA_TICKET = "getTicket";
	// Componentes
	private Llamadas llamadas;
	/**
	 * One progress dialog shared by every server call: it is built on first use, and after that
	 * only its message changes.
	 */
	private ProgressDialog dialog;
	/**
	 * Intent extras, kept in a field so that loadActivity can read the screen options after
	 * onCreate has checked them.
	 */
	private Bundle b;
	// Objetos
	private List<TipoContenedor> tipos;
	/**
	 * Containers received from the caller. Edits are applied to these same objects, and this whole
	 * list is what gets saved and printed.
	 */
	private List<ContenedorLogistico> contenedores;
	/**
	 * Container currently shown in the form. It is null after clear(), which also hides the Save
	 * button, so Save is only reachable with a selection.
	 */
	private ContenedorLogistico paletSeleccionado;
	private TipoContenedorAdapter adapter;
	// Variables
	private boolean volver;
	/**
	 * Records which confirmation dialog is open so that onSi knows what to do; 1 means clear the
	 * form.
	 */
	private int tipoMensaje;
	private long idAgencia;
	private long idTerceroDireccionEnvio;
	/**
	 * Type id from the last spinner selection, copied into the container by guardarSeleccionado.
	 */
	private long idTipoContenedor;
	private double reembolso;
	private String observaciones;
	/**
	 * Ticket from the server, sent with each save; validarTicket replaces it whenever a successful
	 * ticket reply arrives.
	 */
	private String ticket;
	// Controles
	private TextView lblConfirme;
	private TextView lblContenedor;
	private Spinner spTipos;
	private EditText txtAltura;
	private EditText txtPeso;
	private EditText txtNumBascula;
	private ImageButton btnBorrar;
	private ImageButton btnPeso;
	private Button btnGuardar;
	private RelativeLayout lytInfo;
	// Fragments
	private VolumetriaPaletsPersonalizadosFragment paletsFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_volumetria_etiqueta_personalizada);
		Comun.orientacionPantalla(Comun.modeloId, this);
		// The screen is only built when Comun.cargarCreate returns true.
		if (Comun.cargarCreate(this))
		{
			b = getIntent().getExtras();
			// Without extras there is nothing to edit, so the caller receives RESULT_CANCELED.
			if (b == null) {
				setResult(RESULT_CANCELED);
				finish();
			}
			else
			{
				LineasContenedorLogistico lineas = (LineasContenedorLogistico) b.getSerializable("lineas");
				contenedores = lineas.getContenedores();
				// A null or empty list also cancels. This guarantee lets rellenarTiposLogistico
				// read element 0 later without checking.
				if (contenedores != null && !contenedores.isEmpty())
				{
					// Cargar Activity
					loadActivity();
					btnConsulta.setOnClickListener(new View.OnClickListener()
					{
						@Override
						public void onClick(View v)
						{
							leer(txtConsulta.getText().toString());
						}
					});
					btnBorrar.setOnClickListener(new View.OnClickListener()
					{
						@Override
						public void onClick(View v)
						{
							goBorrar();
						}
					});
					btnPeso.setOnClickListener(new View.OnClickListener()
					{
						@Override
						public void onClick(View v)
						{
							goCargarDatosBascula();
						}
					});
					// A spinner change only records the type id; it reaches the container when
					// guardarSeleccionado runs.
					spTipos.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
					{
						@Override
						public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
						{
							selectTipo((TipoContenedor) parent.getAdapter().getItem(position));
						}

						@Override
						public void onNothingSelected(AdapterView<?> parent)
						{
						}
					});
					btnGuardar.setOnClickListener(new View.OnClickListener()
					{
						@Override
						public void onClick(View v)
						{
							guardar();
						}
					});
				}
				else
				{
					setResult(RESULT_CANCELED);
					finish();
				}
			}
		}
	}

	/**
	 * A fresh ticket is requested after the types load and after every save reply; validarTicket
	 * stores the result.
	 */
	private void getTicket()
	{
		// Obtenemos un ticket
		llamadas.ticket();
	}

	private void loadActivity()
	{
		llamadas = new Llamadas(this, this);
		lblConfirme = (TextView) findViewById(R.id.lblVolumenLogisticoPersonalizadoConfirme);
		lblContenedor = (TextView) findViewById(R.id.lblVolumenLogisticoPersonalizadoContenedor);
		spTipos = (Spinner) findViewById(R.id.spVolumenLogisticoPersonalizadoTipo);
		txtAltura = (EditText) findViewById(R.id.txtVolumenLogisticoPersonalizadoAltura);
		txtPeso = (EditText) findViewById(R.id.txtVolumenLogisticoPersonalizadoPeso);
		txtNumBascula = (EditText) findViewById(R.id.txtVolumenLogisticoPersonalizadoBascula);
		btnBorrar = (ImageButton) findViewById(R.id.btnVolumenLogisticoPersonalizadoBorrar);
		btnPeso = (ImageButton) findViewById(R.id.btnVolumenLogisticoPersonalizadoPeso);
		btnGuardar = (Button) findViewById(R.id.btnVolumenLogisticoPersonalizadoGuardar);
		lytInfo = (RelativeLayout) findViewById(R.id.lytVolumenLogisticoPersonalizadoInfo);
		// onCreate sets b before calling this method. A missing extra reads as false, 0 or null.
		if (b != null)
		{
			volver = b.getBoolean("volver");
			idAgencia = b.getLong("idAgencia");
			idTerceroDireccionEnvio = b.getLong("idTerceroDireccionEnvio");
			observaciones = b.getString("observaciones");
			reembolso = b.getDouble("reembolso");
		}
		// The volver extra is handed to setDestroyBarcodes before the scan receiver is created.
		initScanner(volver);
		// Loading the types is the first server call; no container is shown until its reply
		// arrives.
		cargarTiposContenedores();
	}

	private void cargarTiposContenedores()
	{
		if (dialog == null)
		{
			dialog = Comun.rellenaDialog(this, dialog, getString(R.string.cargando_tipos_palet));
		}
		else
		{
			dialog.setMessage(getString(R.string.cargando_tipos_palet));
		}
		llamadas.getListaTipoContenedorLogistico(dialog);
	}

	private void clear()
	{
		txtAltura.setText("");
		txtPeso.setText("");
		// The scale number resets to 1 rather than to empty, so the weigh button works without any
		// typing.
		txtNumBascula.setText("1");
		lblContenedor.setText("");
		lytInfo.setVisibility(View.GONE);
		btnGuardar.setVisibility(View.GONE);
		// With no selection, a later onSelectPalet does not write the form's values into any
		// container.
		paletSeleccionado = null;
	}

	private void initScanner(boolean destruir)
	{
		setDestroyBarcodes(destruir);
		scanReceiver = new ScannerResultReceiver();
	}

	/**
	 * A non-empty "value" extra is treated as a scanned code. Otherwise an "enter" extra equal to
	 * "1" acts like the query button.
	 */
	private class ScannerResultReceiver extends BroadcastReceiver
	{
		@Override
		public void onReceive(Context context, Intent intent)
		{
			String action = intent.getAction();
			if (action != null)
			{
				if (action.equals("android.intent.action.SCANRESULT"))
				{
					String lectu = intent.getStringExtra("value");
					if (lectu != null && !lectu.isEmpty()) {
						leer(lectu);
						// On models with EAN control, the query field is emptied and the scale
						// reset after each scan.
						if (ModeloPDA.isControlEAN(Comun.modeloId)) {
							limpiarInputs();
						}
					} else {
						// El usuario ha pulsado enter
						String tecla = intent.getStringExtra("enter");
						if (tecla != null) {
							if (tecla.equals("1")) {
								pulsarEnter();
							}
						}
					}
				}
			}
		}
	}

	private void leer(final String codigo)
	{
		// Both broadcasts and button clicks reach this method, so the lookup and the view updates
		// are posted to the UI thread.
		runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				confirmarLectura(codigo);
			}
		});
	}

	private void limpiarInputs()
	{
		// Limpiar campos de texto si requiere control de códigos EAN.
		txtConsulta.setText("");
		txtNumBascula.setText("1");
	}

	@Override
	public void onAsyncTaskReturn(String nombre, Object resultado)
	{
		// Each validator checks its reply and, when it builds an error text, plays the error sound
		// and shows the message.
		switch (nombre)
		{
			case TAREA_LISTA_TIPO_CONTENEDOR:
				validarTipoContenedor(resultado);
				break;
			case TAREA_OBTENER_DATOS_BASCULA:
				validarBascula(resultado);
				break;
			case TAREA_GUARDAR_CONTENEDORES:
				validarContenedores(resultado);
			case TAREA_TICKET:
				validarTicket(resultado);
				break;
		}
	}

	private void pulsarEnter()
	{
		// Procedemos como cuando pulsamos el botón de consultar
		if (txtConsulta.isFocused())
		{
			leer(txtConsulta.getText().toString());
		}
	}

	/**
	 * Copies the form's values into the selected container. Text that is not a number becomes 0,
	 * and negative values are clamped to 0: a height of "abc" and a weight of "-2.5" both store 0.
	 * Callers must ensure paletSeleccionado is not null.
	 */
	private void guardarSeleccionado()
	{
		double altura;
		try
		{
			altura = Double.parseDouble(txtAltura.getText().toString());
		}
		catch (NumberFormatException e)
		{
			e.printStackTrace();
			altura = 0;
		}
		double peso;
		try
		{
			peso = Double.parseDouble(txtPeso.getText().toString());
		}
		catch (NumberFormatException e)
		{
			e.printStackTrace();
			peso = 0;
		}
		if (altura < 0) {
			altura = 0;
		}
		if (peso < 0) {
			peso = 0;
		}
		// The type id is taken from the last spinner selection, not read back from the spinner
		// here.
		paletSeleccionado.setIdTipoContenedorLogistico(idTipoContenedor);
		paletSeleccionado.setAltura(altura);
		paletSeleccionado.setPesoBruto(peso);
	}

	//region Ir a

	private void goBorrar()
	{
		// When no container is shown there is nothing to clear, so no confirmation is asked.
		if (paletSeleccionado != null)
		{
			tipoMensaje = 1;
			Comun.mensajeSimpleSi(this, getString(R.string.mensaje_atras));
		}
	}

	@Override
	public void onSi()
	{
		// Only type 1 is handled; any other value makes "yes" do nothing.
		switch (tipoMensaje)
		{
			case 1: // Borrar
				clear();
				break;
		}
	}

	private void goCargarDatosBascula()
	{
		// The -1 passed as default is the value the check below treats as "no usable scale
		// number". It shows an error instead of calling the server.
		long numBascula = Cadenas.parseLong(txtNumBascula.getText().toString(), -1);
		if (numBascula != -1)
		{
			if (dialog == null)
			{
				dialog = Comun.rellenaDialog(this, dialog, getString(R.string.obteniendo_datos_bascula));
			}
			else
			{
				dialog.setMessage(getString(R.string.obteniendo_datos_bascula));
			}
			llamadas.getBasculaDatos(numBascula, dialog);
		}
		else
		{
			Comun.sonidoError(this);
			Pantallas.goMostrarMensajeError(this, getString(R.string.introduzca_numero_bascula));
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.menu_generico, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		// The toolbar item opens a context menu anchored on its own view. That view is registered,
		// and its long press handled through Comun, on every selection.
		View itemView = findViewById(R.id.itemGenerico);
		registerForContextMenu(itemView);
		Comun.eliminarLongPress(itemView);
		switch (item.getItemId())
		{
			case R.id.itemGenerico:
				itemView.showContextMenu();
				return true;
		}
		return false;
	}


	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo)
	{
		super.onCreateContextMenu(menu, v, menuInfo);
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.menu_volumetria_personalizada, menu);
		// The palets list entry is disabled when there are no containers to list.
		if (contenedores == null)
		{
			menu.findItem(R.id.MenuVolumetriaPersonalizadaMostrarListaPalets).setEnabled(false);
		}
		else if (contenedores.isEmpty())
		{
			menu.findItem(R.id.MenuVolumetriaPersonalizadaMostrarListaPalets).setEnabled(false);
		}
	}

	@Override
	public boolean onContextItemSelected(MenuItem item)
	{
		switch (item.getItemId())
		{
			case R.id.MenuVolumetriaPersonalizadaMostrarListaPalets:
				goMostrarPalets();
				return true;
		}
		return false;
	}

	private void goMostrarPalets()
	{
		runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				// Wraps the current list, with any saved edits, for the dialog. Picking an entry
				// there calls back onSelectPalet.
				LineasContenedorLogistico lineas = new LineasContenedorLogistico();
				lineas.setContenedores(contenedores);
				paletsFragment = VolumetriaPaletsPersonalizadosFragment.newInstance(lineas);
				paletsFragment.show(getSupportFragmentManager(), "tagPaletsExpedicion");
			}
		});
	}

	@Override
	public void onBackPressed()
	{
		// Back reports RESULT_FIRST_USER, not RESULT_CANCELED, so the caller can tell backing out
		// apart from a cancel for missing data.
		setResult(RESULT_FIRST_USER);
		finish();
	}
	//endregion

	//region Procesos

	private void selectTipo(TipoContenedor tipo)
	{
		// Selections are ignored until the types have been loaded.
		if (tipos != null && !tipos.isEmpty())
		{
			idTipoContenedor = tipo.getIdTipo();
		}
	}

	/**
	 * Finds a container by its id through List.indexOf with a probe holding only that id. A match
	 * therefore depends on ContenedorLogistico.equals accepting the probe. Returns null for an
	 * unknown id or an empty list.
	 */
	public ContenedorLogistico encontrarContenedor(String nombre)
	{
		ContenedorLogistico palet = null;
		if (contenedores != null && !contenedores.isEmpty())
		{
			ContenedorLogistico paletLeido = new ContenedorLogistico();
			paletLeido.setIdContenedorLogistico(nombre);
			int posPaletEncontrado = contenedores.indexOf(paletLeido);
			if (posPaletEncontrado != -1)
			{
				palet = contenedores.get(posPaletEncontrado);
			}
		}
		return palet;
	}

	private void confirmarLectura(String codigo)
	{
		// The code is first passed through CodigoBarras.leerContenedor. An empty result skips the
		// lookup, but the keyboard is still hidden.
		codigo = CodigoBarras.leerContenedor(this, codigo);
		if (!codigo.isEmpty())
		{
			Object resultado = encontrarContenedor(codigo);
			if (resultado != null)
			{
				// Rellenar datos del contenedor seleccionado
				ContenedorLogistico palet = (ContenedorLogistico) resultado;
				// Going through onSelectPalet, the same path the list dialog uses, saves the
				// current container's edits before the switch.
				onSelectPalet(palet);
			}
			else
			{
				Comun.sonidoError(this);
				Pantallas.goMostrarMensajeError(this, getString(R.string.contenedor_incorrecto));
			}
		}
		Comun.hideTeclado(getCurrentFocus(), this);
	}

	/**
	 * The numbers are shown through Comun.getNumeroFormateado, and the spinner is moved to the
	 * container's stored type.
	 */
	private void rellenarDatosContenedor(ContenedorLogistico palet)
	{
		if (palet != null)
		{
			paletSeleccionado = palet;
			lytInfo.setVisibility(View.VISIBLE);
			btnGuardar.setVisibility(View.VISIBLE);
			lblContenedor.setText(palet.getIdContenedorLogistico());
			lblConfirme.setText(getString(R.string.rellene_datos_confirme));
			txtAltura.setText(Comun.getNumeroFormateado(palet.getAltura()));
			txtPeso.setText(Comun.getNumeroFormateado(palet.getPesoBruto()));
			setTipoContenedor(palet.getIdTipoContenedorLogistico());
		}
	}

	/**
	 * Linear search in which posicion counts the entries before the match. For type ids [5, 8, 9]
	 * and idTipo 8, the search stops at position 1. An unknown id selects position 0.
	 */
	private void setTipoContenedor(long idTipo)
	{
		boolean encontrado = false;
		int posicion = 0;
		if (tipos != null)
		{
			for (TipoContenedor tipo : tipos)
			{
				if (tipo.getIdTipo() == idTipo)
				{
					encontrado = true;
					break;
				}
				++posicion;
			}
			if (encontrado)
			{
				spTipos.setSelection(posicion);
			}
			else
			{
				// Si no se encuentra el tipo, seleccionamos el primero por defecto
				spTipos.setSelection(0);
			}
		}
	}

	//endregion

	//region Tipos contenedores

	private void limpiarTipos()
	{
		// The list object is reused, not replaced, because the adapter is built once on this same
		// list and would keep showing the old one.
		if (tipos == null)
		{
			tipos = new ArrayList<>();
		}
		else
		{
			tipos.clear();
		}
	}

	/**
	 * Turns the server's types into spinner entries. The parameter shadows the field, so
	 * this.tipos is the spinner's list, and limpiarTipos must run first for it to be non-null.
	 */
	private void rellenarTiposLogistico(List<TipoContenedorLogistico> tipos)
	{
		if (tipos != null && this.tipos != null)
		{
			TipoContenedor tipo;
			for (TipoContenedorLogistico item : tipos)
			{
				tipo = new TipoContenedor();
				tipo.setIdTipo(item.getIdTipoContenedorLogistico());
				tipo.setNombre(item.getDescripcion());
				this.tipos.add(tipo);
			}
			// The adapter is created only once; later loads just notify it of the changed list.
			if (adapter == null)
			{
				adapter = new TipoContenedorAdapter(getApplicationContext(), this.tipos);
				spTipos.setAdapter(adapter);
			}
			adapter.notifyDataSetChanged();
			getTicket();
			// The first container is shown as soon as the types exist; onCreate already guaranteed
			// that the list is not empty.
			rellenarDatosContenedor(contenedores.get(0));
		}
	}

	//endregion

	//region Volumetría

	private void guardar()
	{
		// The form's values are written first so the save includes them. Every container in the
		// list is sent, not only the one shown.
		guardarSeleccionado();
		setContenedor();
	}

	private void setContenedor()
	{
		if (dialog == null)
		{
			dialog = Comun.rellenaDialog(this, dialog, getString(R.string.guardando_contenedores));
		}
		else
		{
			dialog.setMessage(getString(R.string.guardando_contenedores));
		}
		llamadas.setContenedoresLogisticos(contenedores, ticket, dialog);
	}

	//endregion

	//region Validaciones

	private void validarTipoContenedor(Object resultado)
	{
		// An empty msg means success. On failure, the server's message or a generic load error is
		// shown.
		String msg = "";
		TipoContenedorLogisticoResponse respuesta = (TipoContenedorLogisticoResponse) resultado;
		if (respuesta != null)
		{
			if (respuesta.getRespuesta() != null)
			{
				// Only a response id of 1 is taken as success; any other id carries the server's
				// message.
				if (respuesta.getRespuesta().getId() == 1)
				{
					if (respuesta.getLista() != null)
					{
						limpiarTipos();
						rellenarTiposLogistico(respuesta.getLista());
					}
				}
				else
				{
					msg = respuesta.getRespuesta().getMensaje();
				}
			}
			else
			{
				msg = getString(R.string.error_cargar_tipos_palet);
			}
		}
		else
		{
			msg = getString(R.string.error_cargar_tipos_palet);
		}
		if (!msg.isEmpty())
		{
			Comun.sonidoError(this);
			Pantallas.goMostrarMensajeError(this, msg);
		}
	}

	private void validarBascula(Object resultado)
	{
		String msg = "";
		BasculaDatosRespuesta respuesta = (BasculaDatosRespuesta) resultado;
		if (respuesta != null)
		{
			if (respuesta.getRespuesta() != null)
			{
				if (respuesta.getRespuesta().getId() == 1)
				{
					// Even after a successful reply, filling the fields can return an error text.
					msg = rellenarDatosBascula(respuesta.getBasculaDatos());
				}
				else
				{
					msg = respuesta.getRespuesta().getMensaje();
					// A missing server message is replaced by the generic scale error.
					if (msg == null)
					{
						msg = getString(R.string.error_obtener_datos_bascula);
					}
				}
			}
			else
			{
				msg = getString(R.string.error_obtener_datos_bascula);
			}
		}
		else
		{
			msg = getString(R.string.error_obtener_datos_bascula);
		}
		if (!msg.isEmpty())
		{
			Comun.sonidoError(this);
			Pantallas.goMostrarMensajeError(this, msg);
		}
	}

	private String rellenarDatosBascula(BasculaDatos datos)
	{
		String msg = "";
		if (datos != null)
		{
			// Any exception while showing the values is reported as a unit conversion error
			// instead of propagating.
			try
			{
				txtAltura.setText(Comun.getNumeroFormateado(datos.getAltura()));
				txtPeso.setText(Comun.getNumeroFormateado(datos.getPeso()));
			}
			catch (Exception e)
			{
				e.printStackTrace();
				msg = getString(R.string.error_convertir_unidades);
			}
		}
		else
		{
			msg = getString(R.string.error_obtener_datos_bascula);
		}
		return msg;
	}

	private void validarContenedores(Object resultado)
	{
		String msg = "";
		Respuesta respuesta = (Respuesta) resultado;
		if (respuesta != null)
		{
			// On success the whole list goes to label printing under REQ_VOLUMETRIA_PER. Both
			// branches ask for a new ticket for the next save.
			if (respuesta.getId() == 1)
			{
				// Se han guardado los contenedores
				LineasContenedorLogistico lineas = new LineasContenedorLogistico();
				lineas.setContenedores(contenedores);
				Pantallas.goImprimirEtiquetasTranporte(this, lineas, idAgencia, 0, idTerceroDireccionEnvio, observaciones, reembolso, REQ_VOLUMETRIA_PER);
				getTicket();
			}
			else
			{
				msg = respuesta.getMensaje();
				getTicket();
			}
		}
		else
		{
			msg = getString(R.string.error_guardar_contenedores);
		}
		if (!msg.isEmpty())
		{
			Comun.sonidoError(this);
			Pantallas.goMostrarMensajeError(this, msg);
		}
	}

	private void validarTicket(Object resultado)
	{
		if (resultado != null)
		{
			Respuesta respuesta = (Respuesta) resultado;
			// Only an id of 1 replaces the ticket; otherwise the previous one is kept.
			if (respuesta.getId() == 1)
			{
				ticket = respuesta.getMensaje();
			}
		}
	}
	//endregion

	//region Palets

	@Override
	public void onSelectPalet(ContenedorLogistico contenedor)
	{
		// Switching requires a current container or loaded types; a current container's edits are
		// saved before the new one is shown. An open list dialog is then closed.
		if (contenedor != null && (paletSeleccionado != null || adapter != null))
		{
			if (paletSeleccionado != null)
			{
				guardarSeleccionado();
			}
			clear();
			rellenarDatosContenedor(contenedor);
			if (paletsFragment != null)
			{
				paletsFragment.dismiss();
			}
		}
	}

	//endregion


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK from printing closes this screen, passing RESULT_OK on to the caller. Any
		// other result leaves the user here to edit and save again.
		if (requestCode == REQ_VOLUMETRIA_PER) {
			if (resultCode == RESULT_OK) {
				setResult(RESULT_OK);
				finish();
			}
		}
	}
}
