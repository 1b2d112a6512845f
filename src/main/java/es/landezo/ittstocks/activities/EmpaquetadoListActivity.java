/*
 * Lists the packagings returned by the server and opens the selected one in
 * SalidaContenedoresActivity. onCreate binds the list, creates Llamadas with this activity as
 * listener and requests the list. The reply comes back through onAsyncTaskReturn, keyed by the
 * method name "getEmpaquetado". A RESULT_OK from the opened screen sends the same request again,
 * which refreshes the list.
 */
package es.landezo.ittstocks.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import es.landezo.ittstocks.R;
import es.landezo.ittstocks.adapters.EmpaquedatoListAdapter;
import es.landezo.ittstocks.entities.Llamadas;
import es.landezo.ittstocks.entities.Pantallas;
import es.landezo.ittstocks.tasks.EjecucionAsyncTask;
import es.landezo.ittwsEntidades.params.Empaquetar;
import es.landezo.ittwsEntidades.wsAlmacen.ListaEmpaquetado;
import es.landezo.ittwsEntidades.wsAlmacen.ListaEmpaquetadoRespuesta;

public class EmpaquetadoListActivity extends AppCompatActivity implements EjecucionAsyncTask.AsyncTaskListener {

    /**
     * Created once in loadActivity; its callbacks arrive in onAsyncTaskReturn.
     */
    private Llamadas llamadas;
    private ListView lista;
    private ProgressDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.list_empaquetado_activity);

        loadActivity();

        getEmpaquetado();

        lista.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter supplies each item as a ListaEmpaquetado; selecionarEmpaquetado
                // ignores a null item.
                selecionarEmpaquetado((ListaEmpaquetado) parent.getAdapter().getItem(position));
            }
        });

    }

    private void loadActivity() {
        lista = (ListView) findViewById(R.id.list);
        llamadas = new Llamadas(EmpaquetadoListActivity.this, (EmpaquetadoListActivity.this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK)
            getEmpaquetado();
    }

    private void selecionarEmpaquetado(ListaEmpaquetado empaquetado) {
        if(empaquetado != null) {
            Intent intent = new Intent(EmpaquetadoListActivity.this, SalidaContenedoresActivity.class);
            // Only the current packaging id is passed, and onActivityResult does not check request
            // code 0.
            intent.putExtra("id", empaquetado.getIdEmpaquetadoActual());
            startActivityForResult(intent, 0);
        }
    }

    @Override
    public void onAsyncTaskReturn(String method, Object result) {
        // Unknown method names are ignored.
        switch (method) {
            case "getEmpaquetado":
                validarEmpaquetadoList(result);
                break;
        }
    }

    private void getEmpaquetado() {
        // The parameters are fixed, option 0 and an empty SSCC, so every reload sends the same
        // request.
        Empaquetar param = new Empaquetar();
        param.setOpcion(0);
        param.setSscc("");
        llamadas.getEmpaquetado(param, dialog);
    }

    /**
     * Only a response with id 1 and a non-empty list sets the adapter and returns. Every other
     * case (null result, null respuesta, id other than 1, empty list) shows a toast or an error
     * screen and then closes this activity through finish().
     */
    private void validarEmpaquetadoList(Object result) {
        if (result != null) {
            ListaEmpaquetadoRespuesta listaEmpaquetadoRespuesta = (ListaEmpaquetadoRespuesta) result;
            if (listaEmpaquetadoRespuesta.getRespuesta() != null) {
                if (listaEmpaquetadoRespuesta.getRespuesta().getId() == 1) {
                    //ponemos el adapter
                    if (listaEmpaquetadoRespuesta.getEmpaquetados() != null && !listaEmpaquetadoRespuesta.getEmpaquetados().isEmpty()) {
                        lista.setAdapter(new EmpaquedatoListAdapter(getApplicationContext(), listaEmpaquetadoRespuesta.getEmpaquetados()));
                        return;
                    } else
                        Toast.makeText(getApplicationContext(), getString(R.string.sin_empaquetados), Toast.LENGTH_LONG).show();
                } else
                    Pantallas.goMostrarMensajeError(EmpaquetadoListActivity.this, getString(R.string.error));
            } else
                Pantallas.goMostrarMensajeError(EmpaquetadoListActivity.this, getString(R.string.error));
        } else
            Pantallas.goMostrarMensajeError(EmpaquetadoListActivity.this, getString(R.string.error));

        finish();
    }
}
