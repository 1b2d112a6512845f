/*
 * Lets the user move part of the served units of one received admission line to a new destination
 * (a matricula or a location) under a chosen entry type. loadActivity reads the intent extras,
 * fills the type spinner and starts GetAdmisionLineaTask. That task shows the line's detail rows
 * and then chains GetTicketTask to obtain a ticket. The user picks a row, types units, and scans
 * or types a destination. leer runs setLineaCambio on the UI thread, which validates the input and
 * starts SetLineaCambioTask with the ticket. On success the activity finishes with RESULT_OK; on a
 * server failure it clears the selection and reloads the line.
 */
package es.landezo.ittstocks.activities;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import es.landezo.ittstocks.R;
import es.landezo.ittstocks.adapters.RecepcionDetalleUsuarioAdapter;
import es.landezo.ittstocks.adapters.TiposEntradaAdapter;
import es.landezo.ittstocks.entities.CodigoBarras;
import es.landezo.ittstocks.entities.Comun;
import es.landezo.ittstocks.entities.LineaAdmision;
import es.landezo.ittstocks.entities.ModeloPDA;
import es.landezo.ittstocks.entities.Pantallas;
import es.landezo.ittstocks.entities.TipoEntradaDestino;
import es.landezo.ittwsEntidades.wsAlmacen.AdmisionLinea;
import es.landezo.ittwsEntidades.wsAlmacen.AdmisionLineaDetalle;
import es.landezo.ittwsEntidades.wsAlmacen.AdmisionLineaResponse;
import es.landezo.ittwsEntidades.wsAlmacen.Respuesta;

import java.util.ArrayList;
import java.util.List;

public class RecepcionCambiarTipoActivity extends BusquedaActivity{
	
	/**
	 * Entry types shown in the spinner, in the same order as its positions, so selectTipoEntrada
	 * can look a type up by the selected position.
	 */
	private List<TipoEntradaDestino> tipos;
	
	/**
	 * Stays 0, the id of the first type built in setTipos, until the spinner reports a selection.
	 */
	private int idTipoEntrada;
	private String idArticulo;
	private long idAdmision;
	
	private LineaAdmision lineaAdmision;
	/**
	 * Stays null until GetTicketTask gets a success response. Whatever it holds at that moment is
	 * sent with each change request.
	 */
	private String ticket;
	/**
	 * True from SetLineaCambioTask.onPreExecute until its onPostExecute. While it is true,
	 * setLineaCambio starts no new request, so repeated scans cannot send a second change.
	 */
	private boolean settingLinea;
	
	private TextView lblDestino;
	private TextView lblUnidades;
	private TextView lblConfirme;
	private Bundle b;
	private AdmisionLinea lineaActual;
	private List<AdmisionLineaDetalle> detalle;
	private AdmisionLineaDetalle detalleActual;
	
	/**
	 * dialog belongs to the line load and dialog2 to the change request; onDestroy dismisses
	 * either one if it is still showing.
	 */
	private ProgressDialog dialog, dialog2;
	
	private TextView lbllUnidades;
	private ListView lvDetalle;
	private EditText txtUnidades;
	private Spinner spTipo;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_recepcion_cambiar_tipo);
		Comun.orientacionPantalla(Comun.modeloId, this);
		
		// The listeners are only attached when cargarCreate returns true.
		if(Comun.cargarCreate(this)){
		
			loadActivity();
			
			spTipo.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
				@Override
				public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long arg3) {
					
					selectTipoEntrada( position);
					
				}
	
				@Override
				public void onNothingSelected(AdapterView<?> arg0) {
					
				}	
			});
			
			lvDetalle.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
					// The list adapter is built from this same detalle list in setLineaDetalle, so
					// the clicked position indexes the matching row.
					detalleActual = detalle.get(position);
					seleccionarDetalle(detalleActual);
				}
			});
			
			btnConsulta.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					// Typed text goes through the same validation as a scanned code.
					leer(txtConsulta.getText().toString());
					Comun.hideTeclado(getCurrentFocus(), RecepcionCambiarTipoActivity.this);
				}
			});
		}
	}
	
	private void initScanner(boolean destroyBarcodes){
		setDestroyBarcodes( destroyBarcodes);
		scanReceiver = new ScannerResultReceiver();
	}
	
	/**
	 * The guard skips the lookup when the list is null or empty, leaving the previous id in place.
	 */
	private void selectTipoEntrada (int posicion){
		
		if(tipos != null && !tipos.isEmpty())
			idTipoEntrada = tipos.get(posicion).getIdTipoEntrada();
	}
	
	private void loadActivity(){
		
		lblDestino = (TextView) findViewById(R.id.lblRecepcionCambiarTipoMoverDe);
		lblUnidades = (TextView) findViewById(R.id.lblRecepcionCambiarTipoUnidades);
		lblConfirme = (TextView) findViewById(R.id.lbllRecepcionCambiarConfirme);
		lbllUnidades = (TextView) findViewById(R.id.lbllRecepcionCambiarTipoUnidades);
		txtUnidades = (EditText) findViewById(R.id.txtRecepcionCambiarTipoUnidades);
		lvDetalle = (ListView) findViewById(R.id.lvRecepcionCambiarTipo);
		spTipo = (Spinner) findViewById(R.id.spRecepcionCambiarTipoTipo);
		
		lineaAdmision = new LineaAdmision(this);
		settingLinea = false;
		
		// The activity must be started with extras, because b is dereferenced directly. Missing
		// idArticulo or nombreUnidad strings become "".
		b = getIntent().getExtras();
		idAdmision = b.getLong("idAdmision");
		idArticulo = (b.getString("idArticulo") != null)?b.getString("idArticulo"):"";
		lbllUnidades.setText(((b.getString("nombreUnidad") != null)?
				b.getString("nombreUnidad"):"")+":");
		
		initScanner( true);
		setTipos();
		// Only the line is requested here; the ticket is requested after the line loads
		// successfully.
		new GetAdmisionLineaTask().execute(String.valueOf(idAdmision), idArticulo);
	}
	
	private void setTipos(){
		
		tipos = new ArrayList<TipoEntradaDestino>();
		tipos.add(new TipoEntradaDestino(0,getString(R.string.entrada_normal), "", 0));
		tipos.add(new TipoEntradaDestino(1,getString(R.string.entrada_sobrante), "", 0));
		tipos.add(new TipoEntradaDestino(2,getString(R.string.devolucion_recuperable), "", 0));
		tipos.add(new TipoEntradaDestino(3,getString(R.string.devolucion_no_recuperable), "", 0));
		tipos.add(new TipoEntradaDestino(4,getString(R.string.averia), "", 0));
		
		spTipo.setAdapter(new TiposEntradaAdapter(getApplicationContext(),tipos));
	}
	
	/**
	 * A null line leaves the current list and its adapter unchanged.
	 */
	private void setLineaDetalle( AdmisionLinea linea){
		
		if(linea != null){
			
			detalle = linea.getDetalle();
			lvDetalle.setAdapter(new RecepcionDetalleUsuarioAdapter(getApplicationContext(), detalle, 
					b.getString("nombreUnidad"), lineaAdmision));
		}
	}
	
	/**
	 * The selected row's served units become the upper limit checked in setLineaCambio. The
	 * destination label shows the matricula if it is non-empty, otherwise the formatted, coloured
	 * location.
	 */
	private void seleccionarDetalle(AdmisionLineaDetalle detalle){
		
		if(detalle != null){
			
			lblUnidades.setText(Comun.getNumeroFormateado(detalle.getServido().getUnid1()));
			lblDestino.setText((detalle.getMatricula().equals(""))?
					Comun.colorearUbicacion(Comun.formatearUbicacion(detalle.getUbicacion(),1),this) : detalle.getMatricula());
			lblConfirme.setText(getString(R.string.inserte_cantidad_confirme_ubicacion_sscc_destino));
		}
	}
	
	/**
	 * Checks run in this order: a row is selected, units are non-zero, the destination is
	 * non-empty, units do not exceed served units, and the destination reads as a matricula or a
	 * location. The first failing check plays the error sound, shows its message and stops. For
	 * example, with 10 served, typing 12 gives the over-quantity error, while typing 4 with a
	 * readable location sends the change.
	 */
	private void setLineaCambio(String destino){
		
		// An empty units field counts as 0 and is rejected below; text that is not a number is
		// also treated as 0.
		double unidades;
		try {
			unidades = (txtUnidades.getText().toString().equals(""))? 0 : 
				Double.parseDouble (txtUnidades.getText().toString());
		} catch (NumberFormatException e) {
			unidades = 0;
		}
		
		if(detalleActual != null){
		
			if(unidades == 0 ){
				
				Comun.sonidoError(this);
				Pantallas.goMostrarMensajeError(this, getString(R.string.inserte_cantidad));
				
			}else if(destino.equals("")){
				
				Comun.sonidoError(this);
				Pantallas.goMostrarMensajeError(this, getString(R.string.destino_no_especificado));
				
			}else if(unidades > detalleActual.getServido().getUnid1()){
				
				Comun.sonidoError(this);
				Pantallas.goMostrarMensajeError(this, getString(R.string.cantidad_superior_servida_linea));
					
			}else if(!lineaAdmision.leerMatricula(destino) && !lineaAdmision.leerUbicacion(destino)){
				
				Comun.sonidoError(this);
				Pantallas.goMostrarMensajeError(this, getString(R.string.lea_ubicacion_sscc_destino));
				
			}else{
				
				// Location codes are rewritten into the standard location form plus its letter
				// before sending. An empty result plays the error sound and is not sent.
				if(CodigoBarras.esHueco(destino)){
					
					destino = CodigoBarras.getHuecoStandard(destino);
					
					if(destino.isEmpty()){
						Comun.sonidoError(this);
						Pantallas.goMostrarMensajeError(this, getString(R.string.destino_no_especificado));
						return;
					}
					destino = CodigoBarras.addLetraHueco(destino);
				}
				
				if(unidades > detalleActual.getServido().getUnid1()){
					
					Comun.sonidoError(this);
					Pantallas.goMostrarMensajeError(this, getString(R.string.cantidad_superior_servida_linea));
						
				}else if(!settingLinea){
				
					// Units travel as text such as "4.0" and the type as its number;
					// doInBackground parses them back with Double.parseDouble and Long.parseLong.
					new SetLineaCambioTask().execute(destino, 
							String.valueOf(idTipoEntrada), String.valueOf(unidades), ticket);
				}	
			}
		}else{
			
			Comun.sonidoError(this);
			Pantallas.goMostrarMensajeError(this, getString(R.string.seleccione_linea_desea_cambiar));
		}
	}
	
	/**
	 * Drops the selected row as well as the inputs, so another row must be picked before the next
	 * change. clear only runs after a failed change.
	 */
	private void clear(){
		
		lblDestino.setText("");
		lblUnidades.setText("");
		txtUnidades.setText("");
		txtConsulta.setText("");
		detalleActual = null;
		lblConfirme.setText(getString(R.string.seleccione_linea_modificar));
	}
	
	/**
	 * setLineaCambio reads and writes views, so the call is posted to the UI thread. Both the
	 * button and the scanner receiver send their text through here.
	 */
	private void leer(final String data){
		
		runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				setLineaCambio(data);
			}
		});
	}
	
	/**
	 * Unlike clear, this keeps the selected row and the labels, so the next scan still applies to
	 * the same row.
	 */
	private void limpiarInputs(){
		
    	txtConsulta.setText("");
    	txtUnidades.setText("");
    }
	
	/**
	 * A scanner enter only submits when the query field has focus, and it uses that field's text
	 * as the destination.
	 */
	private void pulsarEnter(){
		if(txtConsulta.isFocused())
			leer(txtConsulta.getText().toString());
	}
	
	private class ScannerResultReceiver extends BroadcastReceiver {

	    @Override
	    public void onReceive( Context context, Intent intent) {
	    	
	        // Only the SCANRESULT action is handled. Its "value" extra carries the code; when that
	        // is empty, an "enter" extra of "1" acts as an enter key press.
	        if(intent.getAction() != null &&  intent.getAction().equals("android.intent.action.SCANRESULT") ) {
	        	
	            String value = intent.getStringExtra("value");
	            
	            // A missing "value" extra is handled like an empty one.
	            if(value != null && !value.isEmpty()){
	            	
	                leer(value);
	                // On models for which isControlEAN is true, both input fields are emptied
	                // right after the read is dispatched.
	                if(ModeloPDA.isControlEAN(Comun.modeloId))
	                	limpiarInputs();
	                
	            }else{
	            	
	            	String enter = intent.getStringExtra("enter");
	            	if(enter != null && enter.equals("1") )
	            		pulsarEnter();
	            }
	        }
	    }
	}
	
	@Override
	public void onDestroy() {
	    super.onDestroy();
	    
	    if (dialog != null && dialog.isShowing()) {
	        dialog.dismiss();
	    }
	    
	    if (dialog2 != null && dialog2.isShowing()) {
	        dialog2.dismiss();
	    }
	}
	
	/**
	 * Takes the admission id as text and the article id. It runs at start-up and again after a
	 * change the server rejects, so the list reflects the server's state.
	 */
	private class GetAdmisionLineaTask extends AsyncTask<String, Void, AdmisionLineaResponse> {
		 
        @Override
        protected void onPreExecute() {
           
            dialog = Comun.rellenaDialog(RecepcionCambiarTipoActivity.this, 
            		dialog, getString(R.string.cargando_linea));
            if (!isFinishing())
            	dialog.show();
        }
       
		@Override
		protected AdmisionLineaResponse doInBackground(String... params) {
			
			return lineaAdmision.getLinea(Long.parseLong(params[0]), params[1]);
		}
		
		@Override
        protected void onPostExecute(AdmisionLineaResponse linea) {
			
			String msgError = "";
			
			if (linea != null){
				
				// A response id of 1 means success. Any other id shows the server's message, and
				// no ticket is requested.
				if(linea.getRespuesta().getId() == 1){
					
					lineaActual = linea.getLinea();
					setLineaDetalle(lineaActual);
					new GetTicketTask().execute();
				
				}else{
					
					msgError = linea.getRespuesta().getMensaje();
				}
			}else{
			
				msgError = getString(R.string.error_cargar_linea);
			}

			if(!msgError.equals("")){
				
				Comun.sonidoError(RecepcionCambiarTipoActivity.this);
				Pantallas.goMostrarMensajeError(RecepcionCambiarTipoActivity.this, msgError);
			}
			
			// The dialog is dismissed on every outcome, after any error message.
			if (dialog.isShowing())
	        	dialog.dismiss();
		}
	}
	
	private class GetTicketTask extends AsyncTask<Void, Void, Respuesta>{
		
		@Override
        protected void onPreExecute() {
            	
        }
       
		@Override
		protected Respuesta doInBackground(Void... params) {
			
			return lineaAdmision.getTicket();
		}
		
		
		@Override
        protected void onPostExecute(Respuesta r) {
			
			String msgError = "";
			
			if(r != null){
				
				// The device id is prefixed to the text the server returns, and the result is the
				// ticket sent with each change.
				if(r.getId() == 1)
					ticket = Comun.idPDA + r.getMensaje();
				else
					msgError = r.getMensaje();
				
			}else{
				
				msgError = getString(R.string.error_cargar_ticket);
			}
			
			if(!msgError.equals("")){
				
				Comun.sonidoError(RecepcionCambiarTipoActivity.this);
				Pantallas.goMostrarMensajeError(RecepcionCambiarTipoActivity.this, msgError);
			}
		}
	}
	
	/**
	 * Takes the destination, type id, units and ticket as text. The row sent is whatever
	 * detalleActual holds when doInBackground runs.
	 */
	private class SetLineaCambioTask extends AsyncTask<String, Void, Respuesta> {
		
        @Override
        protected void onPreExecute() {
        	
        	settingLinea = true;
           
            dialog2 = Comun.rellenaDialog(RecepcionCambiarTipoActivity.this, 
            		dialog2, getString(R.string.cambiando_linea));
            if (!isFinishing())
            	dialog2.show();
        }
       
		@Override
		protected Respuesta doInBackground(String... params) {
			
			Respuesta r = lineaAdmision.setLineaCambio(idArticulo, idAdmision,
					detalleActual, params[0],  Long.parseLong(params[1]),  
					Double.parseDouble(params[2]), params[3]);
			return r;
		}
		
		@Override
        protected void onPostExecute(Respuesta r) {
			
			String msg = "";
			
			boolean mostrarError = false;
			
			if (r != null){
				
				// On success the message goes to a toast, because mostrarError stays false, and
				// the activity returns RESULT_OK to its caller.
				if( r.getId() == 1){
					msg = getString(R.string.linea_cambiada_correctamente);
					settingLinea = false;
					Comun.sonidoCorrecto(RecepcionCambiarTipoActivity.this);
					setResult(RESULT_OK);
					finish();
					
				}else{
					
					settingLinea = false;
					clear();
					msg = r.getMensaje();
					Comun.sonidoError(RecepcionCambiarTipoActivity.this);
					
					mostrarError = true;
					
					// Reloads the line after a rejected change so the rows and served units shown
					// match the server.
					new GetAdmisionLineaTask().execute(String.valueOf(idAdmision), idArticulo);
					
				}
			}else {
				
				// A null response only reports the error; the selected row and typed units are
				// kept for a retry.
				settingLinea = false;
				msg = getString(R.string.error_cambiar_linea);
				mostrarError = true;
			}
			
			if(!msg.equals(""))
				if(mostrarError){
					
					Comun.sonidoError(RecepcionCambiarTipoActivity.this);
					Pantallas.goMostrarMensajeError(RecepcionCambiarTipoActivity.this, msg);
				}
				
				else
					Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_LONG).show();
			
			// dialog2 is dismissed on every outcome, including after finish() on success.
			if (dialog2.isShowing())
	        	dialog2.dismiss();
		}
	}
}
