/*
 * Shows the photo of one article fetched from the server. onCreate reads idArticulo from the
 * intent extras, creates Llamadas with this activity as its listener, and requests photo type 2.
 * The reply comes back through onAsyncTaskReturn, keyed by the method name. A Respuesta with id 1
 * carries the image as Base64 text in its message, which is decoded into the ImageView; any other
 * outcome opens the error screen.
 */
package es.landezo.ittstocks.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Base64;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import es.landezo.ittstocks.R;
import es.landezo.ittstocks.entities.Comun;
import es.landezo.ittstocks.entities.Llamadas;
import es.landezo.ittstocks.entities.Pantallas;
import es.landezo.ittstocks.tasks.EjecucionAsyncTask;
import es.landezo.ittwsEntidades.wsAlmacen.Respuesta;

public class FotoActivity extends AppCompatActivity implements EjecucionAsyncTask.AsyncTaskListener {

    private ImageView imgFoto;

    private Llamadas llamadas;

    private ProgressDialog dialog;

    private Bundle b;

    private String idArticulo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_foto);

        loadActivity();
        getArticuloFoto(2);
    }

    private void loadActivity() {
        imgFoto = findViewById(R.id.img_foto);

        Intent i = getIntent();
        b = i.getExtras();

        // Empty string when there are no extras; a missing key yields null, which getArticuloFoto
        // checks before calling out.
        idArticulo = b != null ? b.getString("idArticulo") : "";

        llamadas = new Llamadas(this, this);
    }

    private void getArticuloFoto(int tipoFoto) {
        if (idArticulo != null) {
            // The progress dialog is created once by Comun.rellenaDialog and reused on later
            // requests, with only its message updated.
            if (dialog == null) {
                dialog = Comun.rellenaDialog(this, dialog, getString(R.string.cargando_foto));
            } else {
                dialog.setMessage(getString(R.string.cargando_foto));
            }
            llamadas.getArticuloFoto(idArticulo, tipoFoto, dialog);
        }
    }

    @Override
    public void onAsyncTaskReturn(String metodo, Object resul) {
        // Replies are routed by the calling method's name; any other name is ignored.
        switch (metodo) {
            case "getArticuloFoto":
                validaCargarFoto((Respuesta) resul);
                break;
        }
    }

    private void validaCargarFoto(Respuesta r) {
        String mensajeError = "";

        // Id 1 means the message is the Base64 image; for any other id the message is shown as the
        // error text, and a null reply gets the generic load error.
        if (r != null) {
            if (r.getId() == 1) {
                cargarFoto(r.getMensaje());
            } else {
                mensajeError = r.getMensaje();
            }
        } else {
            mensajeError = getString(R.string.error_cargar_foto);
        }

        if (!mensajeError.isEmpty()) {
            Pantallas.goMostrarMensajeError(this, mensajeError);
        }
    }

    private void cargarFoto(String strFoto) {
        if (strFoto != null) {
            byte[] decodedString = Base64.decode(strFoto, Base64.DEFAULT);
            // A very large image can exhaust memory while decoding the bitmap; that case shows a
            // toast instead of ending the activity.
            try {
                imgFoto.setImageBitmap(BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length));
            } catch (OutOfMemoryError oome) {
                Toast.makeText(getApplicationContext(), getString(R.string.error_cargar_foto), Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
