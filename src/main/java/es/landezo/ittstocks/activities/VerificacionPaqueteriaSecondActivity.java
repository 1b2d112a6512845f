/*
 * Second step of parcel verification: it takes the courier's idAgencia and nombreAgencia from the
 * intent and loads that courier's loads on a background task. A non-empty result fills the list
 * and shows the courier name, while an empty one shows a toast and closes. Tapping a row opens
 * VerificacionPaqueteriaThirdActivity with the courier id, the load number and the courier name,
 * all passed as strings. Destroying the screen dismisses any dialog still showing.
 */
package es.landezo.ittstocks.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import es.landezo.ittstocks.R;
import es.landezo.ittstocks.adapters.CargaMensajeriaAdapter;
import es.landezo.ittstocks.entities.CallRest;
import es.landezo.ittstocks.entities.Comun;
import es.landezo.ittstocks.entities.Pantallas;
import es.landezo.ittwsEntidades.params.CargaMensajeria;
import es.landezo.ittwsEntidades.wsAlmacen.CargasResponse;

public class VerificacionPaqueteriaSecondActivity extends AppCompatActivity {

    /* Variables views */
    private TextView lblAgencia;
    private ListView lvCargaMensajeria;

    /* Variables generales */
    private ProgressDialog dialog;
    /**
     * Set on every reply with id 1; item clicks read the load number from it by row position.
     */
    private CargasResponse cargaMensajeria;


    /**
     * Takes the courier id as its only parameter and returns the parsed CargasResponse.
     */
    private class GetCargaMensajeriaTask extends AsyncTask<Long,Void,CargasResponse> {

        protected void onPreExecute() {
            dialog = Comun.rellenaDialog(VerificacionPaqueteriaSecondActivity.this, dialog, getString(R.string.obteniendo_carga_mensajeria));
            if (!isFinishing())
                dialog.show();
        }


        protected CargasResponse doInBackground(Long... idAgencia) {

            String url = Comun.urlws + Comun.METODO_PETICION_REST;
            String nombreMetodo = "getCargasMensajeria";
            String usuario = Comun.usuario;
            String password = Comun.password;
            CargasResponse r = null;
            CargaMensajeria p = new CargaMensajeria();
            // Only the first id passed to execute is used.
            p.setIdAgenciaTransporte(idAgencia[0]);

            //Cargamos el json y se procesa
            r =  CallRest.call(
                    url, nombreMetodo, usuario, password, p, CargasResponse.class);
            return r;
        }


        protected void onPostExecute(CargasResponse result) {

            String error="";

            // Outcomes: null reply shows the fetch error; id 1 with loads fills the list; id 1
            // with none shows a toast and closes; any other id shows the server's message.
            if (result != null) {
                //Si el id de la respuesta = 1, es que va todo ok
                if (result.getRespuesta().getId() == 1 ) {
                    cargaMensajeria = result;
                    if(cargaMensajeria.getCarga().size() != 0) {
                        lvCargaMensajeria.setAdapter(new CargaMensajeriaAdapter(getApplicationContext(), cargaMensajeria.getCarga()));
                        // The courier name label is filled only when loads exist.
                        lblAgencia.setText(getIntent().getStringExtra("nombreAgencia"));
                    } else {
                        Toast.makeText(getApplicationContext(),getString(R.string.agencia_sin_citas_carga),Toast.LENGTH_SHORT).show();
                        finish();
                    }
                }
                else {
                    error = result.getRespuesta().getMensaje();
                }
            } else {
                error = getString(R.string.error_obtener_carga_mensajeria);
            }
            if (!error.equals("")) {
                Comun.sonidoError(VerificacionPaqueteriaSecondActivity.this);
                Pantallas.goMostrarMensajeError(VerificacionPaqueteriaSecondActivity.this, error);

            }
            // The dialog is dismissed on every outcome.
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verificacion_paqueteria_second);
        Comun.orientacionPantalla(Comun.modeloId, this);

        // Nothing is set up unless Comun.cargarCreate returns true.
        if(Comun.cargarCreate(this)){

            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayShowHomeEnabled(true);
                actionBar.setIcon(R.mipmap.ic_launcher);
                actionBar.setTitle(getString(R.string.verificacion_paqueteria_short));
            }

            lvCargaMensajeria = findViewById(R.id.listCargaMensajeria);
            lblAgencia = findViewById(R.id.lblAgencia);

            // The idAgencia extra must be a decimal string, because it is parsed with Long.valueOf
            // before the task starts.
            new GetCargaMensajeriaTask().execute(Long.valueOf(getIntent().getStringExtra("idAgencia")));

            lvCargaMensajeria.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    Intent intent = getIntent();
                    String idAg = intent.getStringExtra("idAgencia");
                    String nomAgencia = intent.getStringExtra("nombreAgencia");
                    // The load number is turned into a string, so the third screen receives
                    // idAgencia, idCarga and nombreAgencia all as string extras.
                    String idC = String.valueOf(cargaMensajeria.getCarga().get(position).getNumero());
                    Intent intent1 = new Intent(VerificacionPaqueteriaSecondActivity.this, VerificacionPaqueteriaThirdActivity.class);
                    intent1.putExtra("idAgencia", idAg);
                    intent1.putExtra("idCarga", idC);
                    intent1.putExtra("nombreAgencia", nomAgencia);
                    startActivity(intent1);
                }
            });

        }

    }

    @Override
    protected void onDestroy(){

        super.onDestroy();
        // Dismissing here keeps a dialog from outliving the activity window when the screen is
        // destroyed while loading.
        if (dialog != null){
            if (dialog.isShowing()){
                dialog.dismiss();
            }
        }

    }

}
