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
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

import es.landezo.ittstocks.R;
import es.landezo.ittstocks.adapters.ConsultaHuecoAdapter;
import es.landezo.ittstocks.adapters.ContenedoresAdapter;
import es.landezo.ittstocks.entities.CallRest;
import es.landezo.ittstocks.entities.CodigoBarras;
import es.landezo.ittstocks.entities.Comun;
import es.landezo.ittstocks.entities.LineaArticulos;
import es.landezo.ittstocks.entities.ModeloPDA;
import es.landezo.ittstocks.entities.Pantallas;
import es.landezo.ittstocks.fragments.fragment_dialogs.MensajeAtrasFragment;
import es.landezo.ittstocks.fragments.fragment_dialogs.PaletsUbicacionFragment;
import es.landezo.ittwsEntidades.params.Metodos;
import es.landezo.ittwsEntidades.params.Ubicacion;
import es.landezo.ittwsEntidades.wsAlmacen.ArticuloStockLotes;
import es.landezo.ittwsEntidades.wsAlmacen.ContenedorLogistico;
import es.landezo.ittwsEntidades.wsAlmacen.DatosPalet;
import es.landezo.ittwsEntidades.wsAlmacen.HuecoResponse;
import es.landezo.ittwsEntidades.wsAlmacen.Lote;
import es.landezo.ittwsEntidades.wsAlmacen.Tabla;

import java.util.ArrayList;
import java.util.List;

/**
 * Actividad para la consulta de un hueco. La consulta se puede realizar de dos maneras:
 * mediante la lectura del código de una etiqueta o por el paso de parametros desde otra
 * actividad. En este caso se buscará el hueco y se mostrará. Se mostrará el hueco con información
 * adicional como el tipo, tipología o estado. Como la información de los palet y artículos del hueco.
 * Se diferencia si el hueco es de control por palé o no.
 */
public class ConsultaHuecoActivity extends BusquedaActivity implements MensajeAtrasFragment.AtrasListener, PaletsUbicacionFragment.PaletsUbicacionListener {
	/**
	 * Ubicación introducida para cargar.
	 */
	private String ubicacion;
	/**
	 * Artículo introducido para cargar
	 */
	private String codigo;
	/**
	 * Lote introducido para cargar.
	 */
	private String lote;
    /**
     * Texto con la información de la ubicación del hueco.
     */
    private TextView txtUbicacion;
    /**
     * Texto con la información del tipo del hueco.
     */
    private TextView txtTipo;
    /**
     * Texto con la información de la tipología del hueco.
     */
    private TextView txtTipologia;
    /**
     * Texto con la información del estado del hueco.
     */
    private TextView txtEstado;
    /**
     * Texto con la información del hueco referente al control por palet.
     */
    private TextView txtControlPalets;
    /**
     * Texto con la información del hueco referente al multi-artículo.
     */
    private TextView txtMultiArticulo;
    /**
     * Texto con la información del hueco referente al multi-lote.
     */
    private TextView txtMultiLote;
    /**
     * Texto indicando si tiene pedido reservado.
     */
    private TextView txtReservado;
    /**
     * Cuadro de lista con la información de al artículos contenido en el hueco.
     */
    private ListView listConsultaHueco;
    /**
     * Cuadro de lista con la información de los palés contenidos en el hueco.
     */
    private ListView lvPalets;
    /**
     * Texto mostrado cuando el hueco está vacío.
     */
    private TextView txtEmpty;
	/**
	 * Cuadro de diálogo para mostrar la información de cargando.
	 */
    private ProgressDialog dialog;
	/**
	 * Adaptador para la lista de {@link ConsultaHuecoActivity#lineas}.
	 */
	private ConsultaHuecoAdapter adapter;
	/**
	 * Hueco cargado mediante la llamada al WS.
	 */
	private HuecoResponse hueco;
	/**
	 * @return Hueco cargado.
	 */
	public HuecoResponse getConsultaHueco() {
		return hueco;
	}
    /**
     * Variable de control de la uso de ejecución por consulta.
     */
    private boolean modoConsulta;
	/**
	 * Botón para ver el detalle de los palets del hueco.
	 */
    private ImageButton btnVerPalets;

    private boolean volver;

	/**
	 * Código de petición para la pantalla de recuento del hueco.
	 */
    private final static int RECUENTO_CONSULTA_REQ = 1000;

	/**
	 * Botones para cambiar entre los listados de los palets
	 * y los contenedores logisticos.
	 */
    private TabLayout tabBotones;

    /**
     * Layout donde estan los botones.
     */
    private AppBarLayout lytTabBotones;

	private LineaArticulos lineaSeleccionada;

	private List<LineaArticulos> lineas;

	private int indiceHueco;

	private boolean isTabLogistico;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_consulta_hueco);
		
		Comun.orientacionPantalla(Comun.modeloId, this);
		
		if (Comun.cargarCreate(this))
		{
			loadActivity();
		}
	}
	
	private void loadActivity()
	{
		//Recoger parámetros			
		Bundle extras = getIntent().getExtras();
		if (extras!=null)
		{
			modoConsulta = extras.getBoolean("modoConsulta");
			// Missing string extras become empty strings, so later uses never see null. Without
			// extras, modoConsulta and volver stay false.
			ubicacion = extras.getString("ubicacion")!=null?extras.getString("ubicacion"):"";
			codigo = extras.getString("codigo")!=null?extras.getString("codigo"):"";
			lote = extras.getString("lote")!=null?extras.getString("lote"):"";
			volver = extras.getBoolean("volver");
		}
		
		//Rellenar campos
        txtUbicacion = (TextView)findViewById(R.id.lblConsultaHuecoUbicacion);
        txtMultiArticulo = (TextView)findViewById(R.id.lblConsultaHuecoMultiArticulo);
        txtMultiLote = (TextView)findViewById(R.id.lblConsultaHuecoMultiLote);
        txtTipologia = (TextView)findViewById(R.id.lblConsultaHuecoTipologia);
        txtTipo = (TextView)findViewById(R.id.lblConsultaHuecoTipo);
        txtEstado = (TextView)findViewById(R.id.lblConsultaHuecoEstado);
        txtReservado = (TextView)findViewById(R.id.lblConsultaHuecoReservado);
        txtControlPalets = (TextView)findViewById(R.id.lblConsultaHuecoControlPalet);
        txtEmpty = (TextView)findViewById(android.R.id.empty);
        btnVerPalets = (ImageButton)findViewById(R.id.btnConsultaHuecoVerPalets);
        listConsultaHueco = (ListView)findViewById(R.id.listConsultaHueco);
        lvPalets = (ListView)findViewById(R.id.listConsultaHuecoPalets);
        if (listConsultaHueco!=null)
        	listConsultaHueco.setEmptyView(txtEmpty);

        tabBotones = (TabLayout)findViewById(R.id.TabsConsultaHueco);

        lytTabBotones = (AppBarLayout)findViewById(R.id.lytConsultaHuecoTabs);
        isTabLogistico = false;
		//Iniciar escaner
        initScanner(volver);

		listConsultaHueco.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				selectLinea(((LineaArticulos)parent.getAdapter().getItem(position)));
			}
		});

		lvPalets.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				selectPalet(((String)parent.getAdapter().getItem(position)));
			}
		});

        btnVerPalets.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				goVerPalets();
			}
		});

		// In query mode the hole passed in by the caller is loaded straight away, and the query
		// button is not wired. Otherwise the screen waits for manual or scanned input.
		if (modoConsulta)
			//Consultar el hueco
			new ConsultarHuecoTask().execute(ubicacion);
		else {
			//Botón para consultar el hueco
			btnConsulta.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					leer(txtConsulta.getText().toString());
				}
			});
		}

		tabBotones.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
			@Override
			public void onTabSelected(TabLayout.Tab tab) {
				selectTab(tab.getPosition());
			}

			@Override
			public void onTabUnselected(TabLayout.Tab tab) {

			}

			@Override
			public void onTabReselected(TabLayout.Tab tab) {

			}
		});
	}

	/**
	 * Returns an empty list instead of null when no hole, or no pallets, are loaded.
	 */
	public List<String> getPalets() {
		List<String> lista = new ArrayList<>();

		if(hueco != null && hueco.getHueco()!=null && hueco.getHueco().getPalets() != null) {
			for (DatosPalet datosPalet : hueco.getHueco().getPalets()){
				lista.add(datosPalet.getSscc());
			}
		}
		return lista;
	}

	public List<String> getContenedoresLogisticos() {
		List<String> lista = new ArrayList<>();

		if(hueco != null && hueco.getHueco()!=null && hueco.getHueco().getContenedoresLogisticos( ) != null) {
			for (ContenedorLogistico contenedorLogistico : hueco.getHueco().getContenedoresLogisticos()){
				lista.add(contenedorLogistico.getIdContenedorLogistico());
			}
		}
		return lista;
	}

	private void initScanner(boolean destroyBarcodes){
		setDestroyBarcodes(destroyBarcodes);
		scanReceiver = new ScannerResultReceiver();
	}

	private class ScannerResultReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context,Intent intent){
			if((intent.getAction()!=null) && (intent.getAction().equals("android.intent.action.SCANRESULT"))){
				final String code = intent.getStringExtra("value");
				// A scan with an empty or missing value is treated as the reader's Enter key,
				// signalled by the "enter" extra set to "1".
				if(code != null && !code.isEmpty()){
					leer(code);

					//Límpiar el campo de consulta
					if(ModeloPDA.isControlEAN(Comun.modeloId))
						limpiarInputs();
				}else{
					String enter = intent.getStringExtra("enter");
					if(enter != null && enter.equals("1")) {
						pulsarEnter();
					}
				}
			}
		}
	}


	/**
	 * Clase que representa la tarea asíncrona para la consulta del hueco contra el WS.
	 * La consulta se realiza con la etiqueta de hueco dado.
	 * @see es.landezo.ittstocks.entities.CodigoBarras#getHuecoStandard(String)
	 */
	private class ConsultarHuecoTask extends AsyncTask<String, Void, HuecoResponse> {
		@Override
		protected void onPreExecute()
		{
			dialog = Comun.rellenaDialog(ConsultaHuecoActivity.this,dialog,getString(R.string.cargando_hueco));
			if (!isFinishing()) 
	        {
	            dialog.show(); 
	        }
	      
		}
		protected HuecoResponse doInBackground(String... args) 
		{
	    	//Datos para llamar al ws
	    	Ubicacion parametros = new Ubicacion();
	    	//Etiqueta del hueco a buscar
		    parametros.setEtiqueta(args[0]);
		    // A value of 1 asks the web service to include the article and lot stock detail that
		    // fills the lines list.
		    parametros.setDetalleStock(1);
	    	
			//Llamada a ws
			return CallRest.call(Comun.urlws+Comun.METODO_PETICION_REST,
				    		Metodos.getHueco(),Comun.usuario,Comun.password,
				    		parametros, HuecoResponse.class);
			
		}
	
		@Override
		protected void onPostExecute(HuecoResponse result) {
			//Iniciar variables
			clear();				
			
			//Mensaje de error
			String mensaje = "";
			if (result != null && result.getRespuesta()!=null)								
			{
				if (result.getRespuesta().getId() == 1) 
				{
					//Hueco leído								
					hueco = result;
					
					//Ocultar el teclado
					if (getCurrentFocus()!=null)
					{
						InputMethodManager inputManager = (InputMethodManager)
				                 getSystemService(Context.INPUT_METHOD_SERVICE); 
			
						inputManager.hideSoftInputFromWindow(getCurrentFocus()
								                            .getWindowToken(), 0);
					}
					if (hueco != null)
					{						
						// At this point txtEstado shows the raw hole code. It is overwritten below
						// by the state name only when an entry in Comun.datosHueco.getEstado
						// matches; if none matches, the code stays visible.
						txtEstado.setText(hueco.getHueco().getCodigo());
					}
				}
				else
				{
					hueco = null;
					mensaje = result.getRespuesta().getMensaje();					
				}
			}
			else
			{
				hueco = null;
				mensaje = getString(R.string.error_cargar_ubicacion);
			}
			
			//Rellenar los controles correspondientes con el hueco cargado
			if (hueco != null)
			{
				//Rellenar textos
				//Tipo de hueco
				if (hueco.getHueco().getTipoHueco()!= 0)
				{
					for (Tabla item : Comun.datosHueco.getTipoHueco())
					{
						// Each table entry code is parsed with Integer.parseInt, so a non-numeric
						// code in Comun.datosHueco throws NumberFormatException here. If no entry
						// matches, txtTipo keeps the empty text that clear() set.
						if (hueco.getHueco().getTipoHueco() == Integer.parseInt(item.getCodigo()))
						{
							txtTipo.setText(item.getNombre());
							break;
						}
					}
				}
				else
				{
					txtTipo.setText(getString(R.string.desconocido));
				}

				//Estado del hueco
				for (Tabla item : Comun.datosHueco.getEstado())
				{
					if (hueco.getHueco().getEstado() == Integer.parseInt(item.getCodigo()))
					{
						txtEstado.setText(item.getNombre());
						break;
					}
				}
				
				// A tipologia of 0 is treated as unknown, the same as the hole type above. Any
				// other value that has no matching table entry leaves the field blank.
				if (hueco.getHueco().getTipologia()!= 0)
				{
					for (Tabla item : Comun.datosHueco.getTipoLogia())
					{
						if (hueco.getHueco().getTipologia() == Integer.parseInt(item.getCodigo()))
						{
							txtTipologia.setText(item.getNombre());
							break;
						}
					}
				}
				else
				{
					txtTipologia.setText(getString(R.string.desconocido));
				}
				
				//Ubicación
				txtUbicacion.setText(Comun.colorearUbicacion(Comun.formatearUbicacion(hueco.getHueco().getCodigo(),1), ConsultaHuecoActivity.this));
				
				//Multiarticulo
				txtMultiArticulo.setText((hueco.getHueco().getMultiArticulo()==1?getString(R.string.si):getString(R.string.no)).toUpperCase());
				
				//Multilote
				txtMultiLote.setText((hueco.getHueco().getMultiLote()==1?getString(R.string.si):getString(R.string.no)).toUpperCase());
				
				//Control por palet
				txtControlPalets.setText((hueco.getHueco().getControlPorPalet()==1?getString(R.string.si):getString(R.string.no)).toUpperCase());

				//Multiarticulo
				txtMultiArticulo.setTextColor(hueco.getHueco().getMultiArticulo()==1?Color.parseColor("#2E8B57"):Color.RED);

				//Multilote
				txtMultiLote.setTextColor(hueco.getHueco().getMultiLote()==1?Color.parseColor("#2E8B57"):Color.RED);

				//Control por palet
				txtControlPalets.setTextColor(hueco.getHueco().getControlPorPalet()==1?Color.parseColor("#2E8B57"):Color.RED);

				//Reservado
				txtReservado.setText((hueco.getHueco().getArticuloReservado() == null?getString(R.string.sin_articulo_reservado):hueco.getHueco().getArticuloReservado().getNombre()));
				
				//Rellenar la lista de artículos
				txtEmpty.setVisibility(View.GONE);
				clearLineas();
				
				if (hueco.getHueco().getArticulos()!=null)
				{
					// Each lot of each article becomes one line. An article whose lot list is null
					// contributes no lines.
					for(ArticuloStockLotes articulo:hueco.getHueco().getArticulos())
					{
						if (articulo.getLote()!=null)
						{
							for (Lote lote:articulo.getLote())
							{
								LineaArticulos linea = new LineaArticulos();
								linea.setArticulo(articulo.getArticulo());
								linea.setLote(lote);
								lineas.add(linea);								
							}
						}
					} 
				}
				tabBotones.removeAllTabs();

				// Holes with pallet control list SSCCs instead of article lines. The second tab is
				// added only when there are logistic containers, so selectTab(1) can only be
				// reached when that list is non-empty.
				if(hueco.getHueco().getControlPorPalet() == 1){
					listConsultaHueco.setVisibility(View.GONE);
					lvPalets.setVisibility(View.VISIBLE);
					lytTabBotones.setVisibility(View.VISIBLE);

					tabBotones.addTab(tabBotones.newTab().setText(getString(R.string.sscc)));
					if(hueco.getHueco().getContenedoresLogisticos() != null
							&& !hueco.getHueco().getContenedoresLogisticos().isEmpty()){
						tabBotones.addTab(tabBotones.newTab().setText(getString(R.string.sscc_logisticos_short)));
					}

					// The article lines built above are discarded again for pallet-controlled
					// holes. The article adapter is notified so the hidden list does not keep
					// stale rows.
					clearLineas();
					if (adapter!=null)
					{
						adapter.notifyDataSetChanged();
					}
					txtEmpty.setVisibility(View.GONE);
					// tabSSCC() selects tab 0. The explicit selectTab(0) also fills the list,
					// because removeAllTabs/addTab may not fire a fresh selection.
					tabSSCC();
					selectTab(0);
				}else{
					lvPalets.setVisibility(View.GONE);
					listConsultaHueco.setVisibility(View.VISIBLE);
					lytTabBotones.setVisibility(View.GONE);
					lvPalets.setAdapter(null);

					// The adapter is created only once and keeps a reference to the lineas list.
					// For this reason clear() and clearLineas() empty that list in place instead
					// of replacing it; replacing it would leave the adapter showing an orphaned
					// list.
					if (adapter==null)
					{
						adapter = new ConsultaHuecoAdapter(getApplicationContext(), lineas);
						listConsultaHueco.setAdapter(adapter);
					}	
					adapter.notifyDataSetChanged();	
				}
				verPaletsEnabled(false);
			}
			else
			{
				//Limpiar textos
				txtUbicacion.setText("");
				txtMultiArticulo.setText("");
				txtMultiLote.setText("");
				txtControlPalets.setText("");
				lvPalets.setAdapter(null);

				clearLineas();
				if (adapter!=null)
				{
					adapter.notifyDataSetChanged();	
				}
				txtEmpty.setVisibility(View.VISIBLE);
				verPaletsEnabled(false);
			}
			
			//Mostrar mensaje si hubiera
			if (!mensaje.equals(""))
				Pantallas.goMostrarMensajeError(ConsultaHuecoActivity.this, mensaje);
			// The dialog is always created in onPreExecute, so it is non-null by the time the task
			// posts its result.
			if (dialog.isShowing())
				dialog.dismiss();
		}
	}

	/********Control********** */
	/**
	 * Método para vaciar los datos de la pantalla.
	 */
	private void clear()
	{
		if (lineas==null)
			lineas = new ArrayList<LineaArticulos>();
		else
			lineas.clear();
		limpiarSeleccionado();
		txtTipologia.setText("");
		txtTipo.setText("");
		txtEstado.setText("");
		txtReservado.setText("");
		txtUbicacion.setText("");
		txtMultiArticulo.setText("");
		txtMultiLote.setText("");
		txtControlPalets.setText("");
		lytTabBotones.setVisibility(View.GONE);
		verPaletsEnabled(false);
	}

	/**
	 * Método para vaciar los datos de la pantalla.
	 */
	private void clearAll()
	{
		hueco=null;
		limpiarSeleccionado();
		if (lineas==null)
			lineas = new ArrayList<LineaArticulos>();
		else
			lineas.clear();
		txtTipologia.setText("");
		txtTipo.setText("");
		txtEstado.setText("");
		txtReservado.setText("");
		txtUbicacion.setText("");
		txtMultiArticulo.setText("");
		txtMultiLote.setText("");
		txtControlPalets.setText("");
		verPaletsEnabled(false);
	}
	
	/**
	 * Método para realizar la consulta del hueco.
	 */
	private void consultarHueco(String valor)
	{
		//Obtener los datos del control
		String ubicacion = valor;

		//Control de datos
		if (!ubicacion.equals(""))
		{
			if (CodigoBarras.esHueco(ubicacion))
			{
				//Obtener el estándar de la ubicación
				ubicacion = CodigoBarras.getHuecoStandard(ubicacion);
				
				if (!ubicacion.isEmpty())
				{
					//Consultar el hueco mediante la llamada al WS
					new ConsultarHuecoTask().execute(ubicacion);

					System.out.println("QBNDOASBNDO");
				}
				else
				{
					//Hacer sonar el sonido de error
					Comun.sonidoError(this);
				}
			}
			else
			{	
				//Hacer sonar el sonido de error
				Comun.sonidoError(this);										
				//Mostrar mensaje de error
				Pantallas.goMostrarMensajeError(this, getString(R.string.consulte_hueco_valido));
			}
		}
		else
		{
			//Hacer sonar el sonido de error
			Comun.sonidoError(this);							
			//Mostrar mensaje de error
			Pantallas.goMostrarMensajeError(this, getString(R.string.rellene_informacion));
		}
	}


	private void leer(final String data) {
		// Scanner broadcasts can come in outside the UI flow, so the query is posted to the UI
		// thread, where views are touched and the AsyncTask is started.
		runOnUiThread(new Runnable() {
			public void run() {
				consultarHueco(data);
			}
		});
	}

	private void limpiarInputs(){
		if(txtConsulta != null)
			txtConsulta.setText("");
	}

	/**
	 * Pulsado el enter, está simulado en la lectura directa del lector
	 * con retorno de carro incluido.
	 */
	private void pulsarEnter(){
		// Enter only triggers a query while the query field has focus, so a stray carriage return
		// elsewhere is ignored.
		if(txtConsulta != null && txtConsulta.isFocused())
			leer(txtConsulta.getText().toString());
	}


	/**
	 * Método para hacer visible o no el botón de ver los palets en el hueco.
	 * @param status <b>true</b> indica que el botón se hace visible. <b>False</b> todo lo contrario.
	 */
	private void verPaletsEnabled(boolean status)
	{
		if(status)
			btnVerPalets.setVisibility(View.VISIBLE);
		else
			btnVerPalets.setVisibility(View.GONE);
	}

	/**
	 * Método para ir a ver los palets de una ubicación.
	 * @see Pantallas#goPaletsUbicacion(Context, String, String)
	 */
	private void goVerPalets()
	{
		if (hueco != null && hueco.getHueco()!=null)
			Pantallas.goPaletsUbicacion(this, hueco.getHueco().getCodigo(), "consultaHueco");
	}

	/**
	 * Método para imprimir el articulo.
	 */
	private void imprimirArticulo()
	{
    	//Ir a la pantalla de impresión de artículo
    	Comun.goImprimirEtiqueta(this, "articuloGranel", lineaSeleccionada.getArticulo().getCodigo(), 
    			lineaSeleccionada.getArticulo().getDescripcion(), lineaSeleccionada.getArticulo().getNombreUnidad(), 
    			"1", "", "", 0L,0L,"");    	
	}

	/**
	 * Método para imprimir el articulo con lote.
	 */
	private void imprimirArticuloLote()
	{
    	//Ir a la pantalla de impresión de artículo
    	Pantallas.goImprimirArticuloLote(this, lineaSeleccionada.getArticulo().getCodigo(), 
       			lineaSeleccionada.getArticulo().getDescripcion(), 
       			lineaSeleccionada.getArticulo().getNombreUnidad(), 
    			lineaSeleccionada.getLote().getCodigo(),
    			lineaSeleccionada.getLote().getCaducidad(),
    			"1");
	}


	@Override
	public boolean onCreateOptionsMenu(Menu menu) 
	{
		getMenuInflater().inflate(R.menu.menu_generico, menu);
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) 
	{
		View view = findViewById(R.id.itemGenerico);
		registerForContextMenu(view);
		Comun.eliminarLongPress(view);
		// Handle item selection
	    switch (item.getItemId()) 
	    {
        case R.id.itemGenerico:
            view.showContextMenu();
            return true; 
        default:
            return false;
	    }
	}
	
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,ContextMenu.ContextMenuInfo menuInfo) 
	{
	    super.onCreateContextMenu(menu, v, menuInfo);
	    MenuInflater inflater = getMenuInflater();
	    inflater.inflate(R.menu.menu_consulta_hueco, menu);
		//Control de acceso
	    if (modoConsulta && Integer.parseInt(Comun.login.getRol().getCodigo()) >= 7) {
			menu.findItem(R.id.recontar).setVisible(true);
		}

	    // With no hole loaded there is nothing to recount or to open as a file. The article file
	    // also needs a reserved article, because goFichaArticulo reads it without a null check.
	    if (hueco == null)
	    {
	    	menu.findItem(R.id.recontar).setEnabled(false);
	    	menu.findItem(R.id.fichaArticulo).setEnabled(false);
	    }
	    else if (hueco.getHueco().getArticuloReservado() == null)
	    	menu.findItem(R.id.fichaArticulo).setEnabled(false);
	    
	    // Printing works from the selected line. Lot printing is enabled only when the selected
	    // article has lot control set to 1.
	    if (lineaSeleccionada == null)
	    {
	    	menu.findItem(R.id.imprimirArticulo).setEnabled(false);
	    	menu.findItem(R.id.imprimirLote).setEnabled(false);
	    }
	    else
	    	menu.findItem(R.id.imprimirLote).setEnabled((lineaSeleccionada.getArticulo().getControlLote()==1?true:false));

	}
	
	@Override
	public boolean onContextItemSelected(MenuItem item) {
	    // Handle item selection
	    switch (item.getItemId()) {
	        case R.id.fichaArticulo:
	        	goFichaArticulo();
	            return true;
	        case R.id.imprimirArticulo:
	    		imprimirArticulo();
	    		return true;
	        case R.id.imprimirLote:
	        	imprimirArticuloLote();
	    		return true;
	        case R.id.recontar:
	        	//Ir a la pantalla de huecos que hay que contar
	    		Intent intent = new Intent(this, RecuentoHuecoActivity.class);
	    		//Parametros a pasar a la siguiente pantalla				
	    		Bundle bundle = new Bundle();
	    		bundle.putBoolean("modoConsulta", true);
	    		bundle.putString("ubicacion", hueco.getHueco().getCodigo());
	    		bundle.putString("codigo", codigo);
	    		bundle.putString("lote", lote);
	    		bundle.putString("motivo","");
	    		intent.putExtras(bundle);
	    		//Ir a la pantalla
	    		startActivityForResult(intent,RECUENTO_CONSULTA_REQ);
	    		return true;
	        default:
	            return false;
	    }
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		
		if (requestCode == RECUENTO_CONSULTA_REQ)
		{
			if (resultCode == RESULT_OK)
			{
				// On a successful recount the same hole is queried again through the scan path.
				// The code is prefixed with "U" so that CodigoBarras.esHueco accepts it and
				// getHuecoStandard normalises it back. This dereferences hueco, so it assumes the
				// hole was still loaded when the recount started, which is true because the
				// recount item is disabled while hueco is null.
				consultarHueco("U"+hueco.getHueco().getCodigo());
			}
		}
	}
	
	/**
	 * Método para ir a la ficha del artículo de un hueco.
	 */
	private void goFichaArticulo()
	{
		if (hueco != null && hueco.getHueco()!=null)
			Pantallas.goFichaArticulo(this, hueco.getHueco().getArticuloReservado().getCodigo(), true, 0);
	}

	private void clearLineas(){
		if (lineas==null)
			lineas = new ArrayList<LineaArticulos>();
		else
			lineas.clear();
	}
	
	@Override
	public void onDestroy() {
	    super.onDestroy();
	    if (dialog!=null)
	    {
	        if (dialog.isShowing()) 
	        {
	        	dialog.dismiss();
	        }
	    }
	}

	/**
	 * The selected flag lives on the line object itself. It is cleared before the reference is
	 * dropped so the adapter stops highlighting it.
	 */
	private void limpiarSeleccionado(){
		if(lineaSeleccionada != null){
			lineaSeleccionada.setSeleccionado(false);
			if(adapter != null)
				adapter.notifyDataSetChanged();
			lineaSeleccionada = null;
		}
	}

	/**
	 * Función que marca como seleccionada una linea.
	 * @param linea a marcar.
	 */
	private void selectLinea(LineaArticulos linea){
		if(linea != null){
			limpiarSeleccionado();
			lineaSeleccionada = linea;
			lineaSeleccionada.setSeleccionado(true);
			if(adapter != null)
				adapter.notifyDataSetChanged();
		}
	}

	private void selectPalet(String codigo){
		if(codigo != null && !codigo.isEmpty()){
			// isTabLogistico, which is set in selectTab, decides whether a tapped code opens a
			// logistic container or a pallet.
			if(isTabLogistico)
				Pantallas.goDetalleContenedorLogistico(this, codigo, "", 0L, true, 0);
			else
				Pantallas.goConsultaPalets(this, true, codigo, true);
		}

	}

	/**
	 * Position 0 lists pallet SSCCs and position 1 lists logistic container ids. Each switch of
	 * tab rebuilds the adapter from the current hole.
	 */
	private void selectTab(int posicion){
		switch(posicion){
			case 0:
				lvPalets.setAdapter(new ContenedoresAdapter(getApplicationContext(), getPalets()));
				isTabLogistico = false;
				break;
			case 1:
				lvPalets.setAdapter(new ContenedoresAdapter(getApplicationContext(), getContenedoresLogisticos()));
				isTabLogistico = true;
				break;
		}
	}

	private void tabSSCC(){
		TabLayout.Tab tab = tabBotones.getTabAt(0);
		if(tab != null)
			tab.select();
	}

	@Override
	public void onAtras() {
		clearAll();
	}

	@Override
	public void onSelectPalet(String sscc) {
		Pantallas.goConsultaPalets(this, true, sscc, true);
	}
}
