/*
 * Prints labels through a REST service in three modes picked with toggle buttons: a label per
 * store with its own copy count, a numeric range, or one fixed text label from a list. On creation
 * the views are bound, the fixed label list is filled and the store list is loaded in a background
 * task; on success that task sorts the stores, attaches the adapter and switches to store mode.
 * Only one mode panel is visible at a time, and the print button picks its action from which panel
 * is visible, so panel visibility is the shared mode state. Copy counts live on the
 * TiendasImprimir objects in the shared `tiendas` list: taps, the add button and the todas/ninguna
 * menu items change them, and the store print task reads them. Each print runs in an AsyncTask
 * that shows a progress dialog and sends failures to Pantallas.goMostrarMensajeError.
 */
package es.landezo.ittstocks.activities;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import es.landezo.ittstocks.R;
import es.landezo.ittstocks.adapters.RegalosAdapter;
import es.landezo.ittstocks.adapters.TiendasAdapter;
import es.landezo.ittstocks.entities.CallRest;
import es.landezo.ittstocks.entities.Comparadores;
import es.landezo.ittstocks.entities.Comun;
import es.landezo.ittstocks.entities.Pantallas;
import es.landezo.ittstocks.entities.TiendasImprimir;
import es.landezo.ittwsEntidades.params.ImprimirPrimor;
import es.landezo.ittwsEntidades.params.Metodos;
import es.landezo.ittwsEntidades.wsAlmacen.Respuesta;
import es.landezo.ittwsEntidades.wsAlmacen.Tabla;
import es.landezo.ittwsEntidades.wsAlmacen.TablasResponse;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ImpresionEtiquetasActivity extends AppCompatActivity {
	
	private ListView lvTiendas;
	private ListView lvRegalos;
	private RelativeLayout lytTiendas;
	private RelativeLayout lytNumeros;
	private RelativeLayout lytRegalos;
	
	private ToggleButton btnTiendas;
	private ToggleButton btnNumeros;
	private ToggleButton btnRegalos;
	
	private EditText txtTiendasNumeroImpresiones;
	private EditText txtDesde;
	private EditText txtHasta;
	private EditText txtRegalosImpresora;
	private EditText txtRegalosNumeroImpresiones;
	private EditText txtTiendasImpresora;
	private EditText txtNumerosImpresora;
	
	private TextView lblTiendaSeleccionada;
	private TextView lblRegaloSeleccionado;
	
	private Button btnImprimir;
	private ImageButton btnAdd;
		
	/**
	 * Stays null until GetTiendasTask loads it; the list listener, clear, addCopiasTienda and the
	 * context menu all check for null before touching it.
	 */
	private List<TiendasImprimir> tiendas;
	/**
	 * Fixed label texts shown in lvRegalos, whose adapter is built on this same list, so a list
	 * position is also an index here.
	 */
	private List<String> regalos;
	
	private TiendasAdapter adapterTiendas;
	
	/**
	 * Store most recently tapped; the add button writes the typed count to it, and clear and
	 * ninguna reset it to null.
	 */
	private TiendasImprimir tiendaSeleccionada;
	private String regaloSeleccionado;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_impresion_etiquetas);
        
        Comun.orientacionPantalla(Comun.modeloId, this);
        // Views and listeners are set up only when Comun.cargarCreate returns true; otherwise
        // every view field stays null.
        if (Comun.cargarCreate(this)) {
            loadActivity();

            // All three toggles share this logic: checking one calls setCheck with its id, and
            // unchecking one resets the screen through clear. Switching modes unchecks the
            // previous toggle in code, which fires this listener with false, so any mode change
            // wipes all inputs and store counts.
            btnTiendas.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                public void onCheckedChanged(CompoundButton idBGrupo, boolean mostrar) {
                    if (mostrar)
                        setCheck(idBGrupo.getId());
                    else {
                        clear();
                    }
                }
            });

            btnNumeros.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                public void onCheckedChanged(CompoundButton idBGrupo, boolean mostrar) {
                    if (mostrar)
                        setCheck(idBGrupo.getId());
                    else {
                        clear();
                    }
                }
            });

            btnRegalos.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                public void onCheckedChanged(CompoundButton idBGrupo, boolean mostrar) {
                    if (mostrar)
                        setCheck(idBGrupo.getId());
                    else {
                        clear();
                    }
                }
            });
            
    		btnAdd.setOnClickListener(new View.OnClickListener()
    		{
    			@Override
    			public void onClick(View v) 
    			{
    				addCopiasTienda();
    			}
    		});
    		
    		// The adapter wraps the same `tiendas` list, so the tapped position indexes it
    		// directly.
    		lvTiendas.setOnItemClickListener(new AdapterView.OnItemClickListener() 
    		{
    			@Override
    			public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) 
    			{
    				if (tiendas != null) {
    					seleccionarTienda(tiendas.get(position));
    				}
    			}
    		});
    		
    		lvRegalos.setOnItemClickListener(new AdapterView.OnItemClickListener() 
    		{
    			@Override
    			public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) 
    			{
    				if (regalos != null) {
    					seleccionarRegalo(regalos.get(position));
    				}
    			}
    		});
    		
    		btnImprimir.setOnClickListener(new View.OnClickListener() 
    		{
    			@Override
    			public void onClick(View v) 
    			{
    				imprimir();
    			}
    		});
        }
    }

	private void loadActivity() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setIcon(R.mipmap.ic_launcher);
            actionBar.setElevation(0);
            actionBar.setTitle(getString(R.string.impresion_etiquetas));
        }
        
    	txtTiendasNumeroImpresiones = findViewById(R.id.txtImpresionEtiquetasNumeroImpresiones);
    	txtTiendasImpresora = findViewById(R.id.txtImpresionEtiquetasImpresora);
    	txtDesde = findViewById(R.id.txtImpresionEtiquetasDesde);
    	txtHasta = findViewById(R.id.txtImpresionEtiquetasHasta);
    	txtNumerosImpresora = findViewById(R.id.txtImpresionEtiquetasImpresoraNumeros);
    	txtRegalosImpresora = findViewById(R.id.txtImpresionEtiquetasImpresoraRegalos);
    	txtRegalosNumeroImpresiones = findViewById(R.id.txtImpresionEtiquetasNumeroImpresionesRegalos);
    	
    	btnImprimir = findViewById(R.id.btnImpresionEtiquetasImprimir);
    	btnAdd = findViewById(R.id.btnImpresionEtiquetasNumeroImpresionesAdd);
    	
    	btnTiendas = findViewById(R.id.btnImpresionEtiquetasTiendas);
    	btnNumeros = findViewById(R.id.btnImpresionEtiquetasNumeros);
    	btnRegalos = findViewById(R.id.btnImpresionEtiquetasRegalos);
    	
    	lvTiendas = findViewById(R.id.lvImpresionEtiquetasTiendas);
    	lvRegalos = findViewById(R.id.lvImpresionEtiquetasRegalos);
    	
    	lytTiendas = findViewById(R.id.lytImpresionEtiquetasInfoTiendas);
    	lytNumeros = findViewById(R.id.lytImpresionEtiquetasNumeros);
    	lytRegalos = findViewById(R.id.lytImpresionEtiquetasRegalos);
    	
    	lblTiendaSeleccionada = findViewById(R.id.lblImpresionEtiquetasTiendaSeleccionada);
    	lblRegaloSeleccionado = findViewById(R.id.lblImpresionEtiquetasRegaloSeleccionado);
    	
    	rellenarRegalos();
    
    	// Started only after every view is bound, because its onPostExecute fills lvTiendas and
    	// calls setCheck.
    	new GetTiendasTask().execute();
	}
	
	/**
	 * Maps a toggle id to the mode it opens; any other id is ignored.
	 */
	private void setCheck(int rId) {
		switch (rId) {
			case R.id.btnImpresionEtiquetasTiendas:
				setTiendasPulsado();
				break;
			case R.id.btnImpresionEtiquetasNumeros:
				setNumerosPulsado();
				break;
			case R.id.btnImpresionEtiquetasRegalos:
				setRegalosPulsado();
				break;
			default:
				break;
		}
	}
	
	/**
	 * Hides all three panels, clears every input and both selections, and zeroes store counts only
	 * once stores have loaded.
	 */
	private void clear() {
		lytTiendas.setVisibility(View.GONE);
		lytNumeros.setVisibility(View.GONE);
		lytRegalos.setVisibility(View.GONE);
		
		btnTiendas.setTextColor(Color.parseColor("#FFFFFF"));
		btnNumeros.setTextColor(Color.parseColor("#FFFFFF"));
		btnRegalos.setTextColor(Color.parseColor("#FFFFFF"));
		
		txtTiendasNumeroImpresiones.setText("");
		txtTiendasImpresora.setText("");
		lblTiendaSeleccionada.setText("");
		lblRegaloSeleccionado.setText("");
		
		txtDesde.setText("");
		txtHasta.setText("");
		txtNumerosImpresora.setText("");
		txtRegalosImpresora.setText("");
		txtRegalosNumeroImpresiones.setText("");
		
		tiendaSeleccionada = null;
		regaloSeleccionado = null;
		
		// ninguna loops over `tiendas` without its own null check, so this guard is needed.
		if (tiendas != null) {
			ninguna();
		}
	}
	
	/**
	 * Unlike the other two setters, this one also checks its own toggle, because GetTiendasTask
	 * calls it without a tap. When the toggle was unchecked, setChecked(true) fires the listener,
	 * which enters this method again once; the second call finds the toggle already checked.
	 */
	private void setTiendasPulsado() {
		btnTiendas.setChecked(true);
		btnTiendas.setTextColor(Color.parseColor("#033B74"));
		
		if (btnNumeros.isChecked()) {
			btnNumeros.setChecked(false);
			btnNumeros.setTextColor(Color.parseColor("#FFFFFF"));
		}
		
		if (btnRegalos.isChecked()) {
			btnRegalos.setChecked(false);
			btnRegalos.setTextColor(Color.parseColor("#FFFFFF"));
		}
		
		// Must stay after the unchecks above: each uncheck runs clear, which hides every panel, so
		// showing the panel earlier would undo it.
		lytTiendas.setVisibility(View.VISIBLE);
		btnTiendas.setTextColor(Color.parseColor("#033B74"));
	}
	
	/**
	 * Unchecking the other toggles triggers clear through their listeners, which hides everything;
	 * the numbers panel is shown only after that.
	 */
	private void setNumerosPulsado() {
		if (btnTiendas.isChecked()) {
			btnTiendas.setChecked(false);
			btnTiendas.setTextColor(Color.parseColor("#FFFFFF"));
		}
		
		if (btnRegalos.isChecked()) {
			btnRegalos.setChecked(false);
			btnRegalos.setTextColor(Color.parseColor("#FFFFFF"));
		}
		
		lytNumeros.setVisibility(View.VISIBLE);
		btnNumeros.setTextColor(Color.parseColor("#033B74"));
	}
	
	/**
	 * Same pattern as setNumerosPulsado, for the gift label panel.
	 */
	private void setRegalosPulsado() {
		if (btnNumeros.isChecked()) {
			btnNumeros.setChecked(false);
			btnNumeros.setTextColor(Color.parseColor("#FFFFFF"));
		}
		
		if (btnTiendas.isChecked()) {
			btnTiendas.setChecked(false);
			btnTiendas.setTextColor(Color.parseColor("#FFFFFF"));
		}
		
		lytRegalos.setVisibility(View.VISIBLE);
		btnRegalos.setTextColor(Color.parseColor("#033B74"));	
	}
	
	/**
	 * Reuses the existing list when there is one, so the adapter and click handler keep one list;
	 * the order of adds fixes each label's list position.
	 */
	private void rellenarRegalos() {
		if (regalos == null)
			regalos = new ArrayList<String>();
		else
			regalos.clear();
		
		regalos.add(getString(R.string.regalos));
		regalos.add(getString(R.string.regalos_30_40));
		regalos.add(getString(R.string.regalos_60));
		regalos.add(getString(R.string.revisar_nuevo));
		regalos.add(getString(R.string.revisar_antiguo));
		regalos.add(getString(R.string.albaran));
		regalos.add(getString(R.string.lote));
		regalos.add(getString(R.string.caja_completa));
		regalos.add(getString(R.string.parafarmacia));
		regalos.add(getString(R.string.modelo_nuevo));
		
		lvRegalos.setAdapter(new RegalosAdapter(getApplicationContext(), regalos));
	}
	
	/**
	 * A tap toggles the count only between 0 and 1; a larger count set through the add button
	 * stays as it is, but the store still becomes the selected one. For example, a store at 5
	 * copies stays at 5 after a tap.
	 */
	private void seleccionarTienda(TiendasImprimir tienda) {
		if (tienda != null) {
			// Alterna la tienda entre 0 y 1 copias
			if (tienda.getCantidad() == 0)
				tienda.setCantidad(1);
			else if (tienda.getCantidad() == 1)
				tienda.setCantidad(0);
			
			tiendaSeleccionada = tienda;
			lblTiendaSeleccionada.setText(tienda.getNombre());
			adapterTiendas.notifyDataSetChanged();
		}
	}
	
	private void seleccionarRegalo(String regalo) {
		if (regalo != null) {
			regaloSeleccionado = regalo;
			lblRegaloSeleccionado.setText(regalo);
		}
	}
	
	/**
	 * Zeroes every store's count and drops the selection; the caller must ensure `tiendas` is not
	 * null.
	 */
	private void ninguna() {
		for (TiendasImprimir tienda : tiendas)
			tienda.setCantidad(0);
		
		if (adapterTiendas != null)
			adapterTiendas.notifyDataSetChanged();
		
		tiendaSeleccionada = null;
		lblTiendaSeleccionada.setText("");
		
		Comun.hideTeclado(getCurrentFocus(), this);
	}
	
	/**
	 * Gives every store the count typed in the field; an empty field parses as "0", so in that
	 * case it has the same effect on counts as ninguna.
	 */
	private void todas() {
		int cantidad;
		
		cantidad = Integer.parseInt(txtTiendasNumeroImpresiones.getText().toString().isEmpty() ? "0" : txtTiendasNumeroImpresiones.getText().toString());
		
		for (TiendasImprimir tienda : tiendas)
			tienda.setCantidad(cantidad);
		
		if (adapterTiendas != null)
			adapterTiendas.notifyDataSetChanged();
		
		Comun.hideTeclado(getCurrentFocus(), this);
	}
	
	/**
	 * Does nothing until stores have loaded. With a store selected, typing "3" sets its count to
	 * 3, while an empty field or text that does not parse leaves cantidad at 0 and shows the error
	 * toast instead.
	 */
	private void addCopiasTienda() {
		String cantidadStr;
		int cantidad; 
		
		if (tiendas != null) {
			if (tiendaSeleccionada != null) {
				cantidadStr = txtTiendasNumeroImpresiones.getText().toString().isEmpty() ? "0" : txtTiendasNumeroImpresiones.getText().toString();
	
				cantidad = 0;
				try {
					cantidad = Integer.parseInt(cantidadStr);
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
				
				if (cantidad > 0) 
					tiendaSeleccionada.setCantidad(cantidad);
				else {
					Comun.sonidoError(ImpresionEtiquetasActivity.this);
					Toast.makeText(getApplicationContext(), R.string.inserte_numero_copias, Toast.LENGTH_LONG).show();
				}
			} else {
				Comun.sonidoError(ImpresionEtiquetasActivity.this);
				Toast.makeText(getApplicationContext(), R.string.seleccione_tienda, Toast.LENGTH_LONG).show();
			}
			
			// Refreshes the list even on the error paths; this needs adapterTiendas, which
			// GetTiendasTask sets together with `tiendas`.
			adapterTiendas.notifyDataSetChanged();
			Comun.hideTeclado(getCurrentFocus(), this);
		}
	}
	
	/**
	 * Chooses the print action from the visible panel; after clear no panel is visible, so nothing
	 * is printed.
	 */
	private void imprimir() {
		if (lytTiendas.getVisibility() == View.VISIBLE)
			imprimirTiendas();
		else if (lytNumeros.getVisibility() == View.VISIBLE)
			imprimirNumeros();
		else if (lytRegalos.getVisibility() == View.VISIBLE)
			imprimirRegalos();
	}
	
	private void imprimirTiendas() {
		String numeroImpresora;
		
		// An empty printer field is sent as printer "0".
		numeroImpresora = txtTiendasImpresora.getText().toString().isEmpty() ? "0" : txtTiendasImpresora.getText().toString();
		new ImprimirEtiquetasTiendas().execute(numeroImpresora);
	}
	
	private void imprimirNumeros() {
		String numeroImpresora;
		String desde;
		String hasta;
		
		numeroImpresora = txtNumerosImpresora.getText().toString().isEmpty() ? "0" : txtNumerosImpresora.getText().toString();
		desde = txtDesde.getText().toString().isEmpty() ? "0" : txtDesde.getText().toString();
		hasta = txtHasta.getText().toString().isEmpty() ? "0" : txtHasta.getText().toString();
		
		// Arguments follow the order ImprimirNumerosTask reads them in: start, end, printer,
		// copies; copies is fixed at one.
		new ImprimirNumerosTask().execute(desde, hasta, numeroImpresora, "1");
	}
	
	private void imprimirRegalos() {
		String numeroImpresora;
		String numeroImpresiones;
		
		// A gift label must have been tapped first; empty printer and copy fields are sent as "0".
		if (regaloSeleccionado != null) {
			numeroImpresora = txtRegalosImpresora.getText().toString().isEmpty() ? "0" : txtRegalosImpresora.getText().toString();
			numeroImpresiones = txtRegalosNumeroImpresiones.getText().toString().isEmpty() ? "0" : txtRegalosNumeroImpresiones.getText().toString();
					
			new ImprimirRegaloTask().execute(regaloSeleccionado, numeroImpresora, numeroImpresiones);
		} else {
			Toast.makeText(getApplicationContext(), R.string.seleccione_regalo, Toast.LENGTH_LONG).show();
			Comun.sonidoError(ImpresionEtiquetasActivity.this);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_generico, menu);
		return true;
	}
	
	/**
	 * Registers the toolbar item's view for a context menu on every call, then opens that menu for
	 * the generic item.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		View view;
		
		view = findViewById(R.id.itemGenerico);
		registerForContextMenu(view);
		Comun.eliminarLongPress(view);
		
		switch (item.getItemId()) {
			case R.id.itemGenerico:
				view.showContextMenu();
				return true;
			default:
				return false;
		}
	}
	
	/**
	 * todas and ninguna stay enabled only in store mode with stores loaded, because both loop over
	 * `tiendas`.
	 */
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
	
		getMenuInflater().inflate(R.menu.menu_imprimir_etiquetas, menu);
		if (!btnTiendas.isChecked()) {
			menu.findItem(R.id.todas).setEnabled(false);
			menu.findItem(R.id.ninguna).setEnabled(false);
		}
		
		if (tiendas == null) {
			menu.findItem(R.id.todas).setEnabled(false);
			menu.findItem(R.id.ninguna).setEnabled(false);
		}
	}
	
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case R.id.ninguna:
				ninguna();
				return true;
			case R.id.todas:
				todas();
				return true;
		}
		
		return false;
	}
    
    /**
     * Loads the store list once from the service. Response id 1 means success; a success with no
     * table changes nothing, and an error id or a null response shows the error screen.
     */
    private class GetTiendasTask extends AsyncTask<Void, Void, TablasResponse> {
    	
    	private ProgressDialog dialog;
		
		@Override
		protected void onPreExecute() {
			dialog = Comun.rellenaDialog(ImpresionEtiquetasActivity.this, dialog, getString(R.string.cargando_tiendas));
			if (!isFinishing())
				dialog.show();
		}
		
		@Override
		protected TablasResponse doInBackground(Void... params) 
		{		
			// Runs off the UI thread; a null result is treated as a load failure in onPostExecute.
			return CallRest.call(Comun.urlws + Comun.METODO_PETICION_REST, Metodos.getTiendas(), Comun.usuario, Comun.password, null, TablasResponse.class);
		}
		
		@Override
		protected void onPostExecute(TablasResponse response) {
			String mensajeError;
						
			mensajeError = "";
			if (response != null) {
				if (response.getRespuesta().getId() == 1) {
					// Traemos todas las tiendas
					if (response.getTabla() != null) {
						tiendas = getTiendasFromTabla(response.getTabla());
						Collections.sort(tiendas, Comparadores.TiendaComparator);
						
						adapterTiendas = new TiendasAdapter(getApplicationContext(), tiendas);
						lvTiendas.setAdapter(adapterTiendas);
						// Opens store mode only after adapterTiendas and `tiendas` are set, so the
						// store panel never shows an empty, unbound list.
						setCheck(R.id.btnImpresionEtiquetasTiendas);
					}
				} else {
					mensajeError = response.getRespuesta().getMensaje();
				}
			} else 
				mensajeError = getString(R.string.error_cargar_tiendas);
				
			if (!mensajeError.isEmpty()) {
				Comun.sonidoError(ImpresionEtiquetasActivity.this);
				Pantallas.goMostrarMensajeError(ImpresionEtiquetasActivity.this, mensajeError);
			}
			
			if (dialog.isShowing()) {
				dialog.dismiss();
			}
		}
    }
    
    /**
     * Sends one print request per store whose count is above zero, with a horizontal progress bar
     * counting finished stores. Errors from each request are joined with newlines into one
     * message. For counts [0, 2, 1] the bar max is 2, two requests go out, and progress reaches 1
     * then 2.
     */
    private class ImprimirEtiquetasTiendas extends AsyncTask<String, Void, String>
    {
		private ProgressDialog dialog;
		
		@Override
		protected void onPreExecute() {
			dialog = Comun.rellenaDialog(ImpresionEtiquetasActivity.this, dialog, getString(R.string.imprimiendo_etiquetas_tiendas));	
			dialog.setIndeterminate(false);
			dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			if (!isFinishing())
				dialog.show();
		}
		
		@Override
		protected String doInBackground(String... params) 
		{
			Respuesta respuesta;
			int maxDialog;
			int i;
			String mensajeError;
			
			// The max is counted before the loop, so progress i reaches maxDialog exactly at the
			// last store with copies.
			maxDialog = getMaxDialog();
			dialog.setMax(maxDialog);
			
			mensajeError = null;
			if (tiendas != null) {
				mensajeError = "";
				i = 0;
				for (TiendasImprimir tienda : tiendas) {
					if (tienda.getCantidad() > 0) {
						// params[0] is the printer number; the same printer is used for every
						// store.
						respuesta = imprimirTienda(tienda, Integer.parseInt(params[0]));
						
						if (respuesta != null) {
							// As in the other tasks, any id other than 1 counts as a failure
							// here.
							if (respuesta.getId() != 1)
								mensajeError += respuesta.getMensaje() + "\n";
						} else
							mensajeError += getString(R.string.error_imprimir_etiqueta_tienda) + " " + tienda.getNombre() + "\n";
						
						i++;
						dialog.setProgress(i);
						
						// Once every store with copies is done, the remaining stores are skipped
						// instead of checked one by one.
						if (i == maxDialog)
							break;
					}
				}
			}
			
			// Null only when there is no store list; an empty string means every request
			// succeeded.
			return mensajeError;
		}
		
		@Override
		protected void onPostExecute(String mensaje) 
		{
			if (mensaje != null && !mensaje.isEmpty()) {
				Comun.sonidoError(ImpresionEtiquetasActivity.this);
				Pantallas.goMostrarMensajeError(ImpresionEtiquetasActivity.this, mensaje);
			}
			
			if (dialog.isShowing()) 
			    dialog.dismiss();
		}
		
		/**
		 * Counts the stores with a positive count; this is the number of requests the loop will
		 * send.
		 */
		private int getMaxDialog() {
			int max;
			
			max = 0;
			if (tiendas != null) {
				for (TiendasImprimir tienda : tiendas) {
					if (tienda.getCantidad() > 0)
						max++;
				}
			}
			
			return max;
		}
		
		/**
		 * Sends the store name as label text with its count as copies, through the same service
		 * method used for gift labels.
		 */
		private Respuesta imprimirTienda(TiendasImprimir tienda, int numeroImpresora) {
			ImprimirPrimor imprimirPrimor;
			
			if (tienda != null) {
				imprimirPrimor = new ImprimirPrimor();
				imprimirPrimor.setTexto(tienda.getNombre());
				imprimirPrimor.setCopias(tienda.getCantidad());
				imprimirPrimor.setImpresora(numeroImpresora);
				
				return CallRest.call(Comun.urlws + Comun.METODO_PETICION_REST, Metodos.imprimirEtiquetaTexto(), Comun.usuario, Comun.password, imprimirPrimor, Respuesta.class);
			}
			
			return null;
		}
    }
    
    /**
     * Prints a numeric range in one request; params are start, end, printer and copies, in that
     * order.
     */
    private class ImprimirNumerosTask extends AsyncTask<String, Void, Respuesta> {
		private ProgressDialog dialog;
		
		@Override
		protected void onPreExecute() {
			dialog = Comun.rellenaDialog(ImpresionEtiquetasActivity.this, dialog, getString(R.string.imprimiendo_numeros));	
			if (!isFinishing())
				dialog.show();
		}
		
		@Override
		protected Respuesta doInBackground(String... params) 
		{		
			ImprimirPrimor imprimirPrimor;
			
			imprimirPrimor = new ImprimirPrimor();
			imprimirPrimor.setInicio(Integer.parseInt(params[0]));
			imprimirPrimor.setFin(Integer.parseInt(params[1]));
			imprimirPrimor.setImpresora(Integer.parseInt(params[2]));
			imprimirPrimor.setCopias(Integer.parseInt(params[3]));
			
			return CallRest.call(Comun.urlws + Comun.METODO_PETICION_REST, Metodos.imprimirEtiquetaNumero(), Comun.usuario, Comun.password, imprimirPrimor, Respuesta.class);
		}
		
		@Override
		protected void onPostExecute(Respuesta response) 
		{
			// Set to true on failure so the message goes to the error screen; a success message
			// only shows as a toast.
			boolean esErrorClave;
			String mensajeError;
			
			esErrorClave = false;
			mensajeError = "";
			if (response != null) {
				if (response.getId() == 1) {
					mensajeError = getString(R.string.etiquetas_impresas_correctamente);
					Comun.sonidoCorrecto(ImpresionEtiquetasActivity.this);
				} else {
					esErrorClave = true;
					mensajeError = response.getMensaje();
				}
			} else {
				esErrorClave = true;
				mensajeError = getString(R.string.error_imprimir_numeros);
			}
			
			if (!mensajeError.isEmpty()) {
				if (esErrorClave)
					Pantallas.goMostrarMensajeError(ImpresionEtiquetasActivity.this, mensajeError);
				else
					Toast.makeText(getApplicationContext(), mensajeError, Toast.LENGTH_LONG).show();
			}
	
			if (dialog.isShowing()) 
			    dialog.dismiss();
		}
    }
    
    /**
     * Prints one fixed text label; params are text, printer and copies, in that order.
     */
    private class ImprimirRegaloTask extends AsyncTask<String, Void, Respuesta> {
		private ProgressDialog dialog;
		
		@Override
		protected void onPreExecute() {
			dialog = Comun.rellenaDialog(ImpresionEtiquetasActivity.this, dialog, getString(R.string.imprimiendo_etiqueta_regalo));
			if (!isFinishing())
				dialog.show();
		}
		
		@Override
		protected Respuesta doInBackground(String... params) 
		{		
			ImprimirPrimor imprimirPrimor;
			
			imprimirPrimor = new ImprimirPrimor();
			imprimirPrimor.setTexto(params[0]);
			imprimirPrimor.setImpresora(Integer.parseInt(params[1]));
			imprimirPrimor.setCopias(Integer.parseInt(params[2]));
			
			return CallRest.call(Comun.urlws + Comun.METODO_PETICION_REST, Metodos.imprimirEtiquetaTexto(), Comun.usuario, Comun.password, imprimirPrimor, Respuesta.class);
		}
		
		@Override
		protected void onPostExecute(Respuesta response) 
		{
			String mensajeError;

			mensajeError = "";
			if (response != null) {
				if (response.getId() == 1) {
					mensajeError = getString(R.string.etiquetas_impresas_correctamente);
					Comun.sonidoCorrecto(ImpresionEtiquetasActivity.this);
				} else 
					mensajeError = response.getMensaje();
			} else
				mensajeError = getString(R.string.error_imprimir_etiqueta_regalo);
				
			// Unlike the numbers task, the success message also opens the error screen rather than
			// a toast.
			if (!mensajeError.isEmpty())
				Pantallas.goMostrarMensajeError(ImpresionEtiquetasActivity.this, mensajeError);
			
			if (dialog.isShowing()) 
			    dialog.dismiss();
		}
    }
    
    /**
     * Builds a TiendasImprimir for each table row, starting at zero copies with its name passed
     * through Comun.eliminarCaracteresConTilde. A null table gives null; GetTiendasTask only calls
     * it with a non-null table.
     */
    private List<TiendasImprimir> getTiendasFromTabla(List<Tabla> tablas) {
    	List<TiendasImprimir> tiendas;
    	TiendasImprimir tiendaImprimir;
    	
    	if (tablas != null) {
    		tiendas = new ArrayList<TiendasImprimir>();
    		for (Tabla tabla : tablas) {
    			tiendaImprimir = new TiendasImprimir();
    			
    			tiendaImprimir.setCodigo(tabla.getCodigo());
    			tiendaImprimir.setNombre(Comun.eliminarCaracteresConTilde(tabla.getNombre()));
    			tiendaImprimir.setCantidad(0);
    			
    			tiendas.add(tiendaImprimir);
    		}
    		
    		return tiendas;
    	} else
    		return null;
    }
}
