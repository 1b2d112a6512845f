/*
 * Shows a dialog listing the published production and development versions fetched from the web
 * service. Each time the dialog is created, a background task calls the REST endpoint. On the main
 * thread it refills the shared `versiones` list and refreshes the adapter, or shows a toast if the
 * call failed. Tapping a row passes that entry's version string to the hosting activity through
 * `VersionesListener` and closes the dialog. The title comes from the "titulo" argument, so
 * instances must be built with `newInstance`.
 */
package es.landezo.ittstocks.fragments.fragment_dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import es.landezo.ittstocks.R;
import es.landezo.ittstocks.adapters.VersionesAdapter;
import es.landezo.ittstocks.entities.CallRest;
import es.landezo.ittstocks.entities.Comun;
import es.landezo.ittstocks.entities.Version;
import es.landezo.ittwsEntidades.params.Metodos;
import es.landezo.ittwsEntidades.params.VersionParams;
import es.landezo.ittwsEntidades.wsComun.VersionRespuesta;

import java.util.ArrayList;
import java.util.List;

/**
 * Lista las versiones publicadas (producción y desarrollo); la elegida se pasa al host para
 * descargarla.
 */
public class VersionesFragment extends DialogFragment {
    private ListView lv;
    /**
     * The adapter receives this same instance, so clearing and adding here followed by
     * `notifyDataSetChanged` is what changes the visible rows.
     */
    private final List<Version> versiones = new ArrayList<>();

    /**
     * The hosting activity must implement this, because the row click casts `getActivity()` to it.
     */
    public interface VersionesListener {
        void onDownloadVersion(String version);
    }

    /**
     * The title is kept in the arguments bundle rather than a field, so `onCreateDialog` can still
     * read it after the fragment is recreated.
     */
    public static VersionesFragment newInstance(String titulo) {
        VersionesFragment f = new VersionesFragment();
        Bundle args = new Bundle();
        args.putString("titulo", titulo);
        f.setArguments(args);
        return f;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The view is inflated without a parent because the `AlertDialog` built below becomes its
        // container through `setView`.
        View view = getActivity().getLayoutInflater().inflate(R.layout.fragment_versiones, null);
        lv = view.findViewById(R.id.lvVersiones);
        lv.setAdapter(new VersionesAdapter(getActivity().getApplicationContext(), versiones));
        // `posicion` indexes `versiones` directly because the adapter wraps that list. When both
        // channels are present, production is row 0 and development is row 1.
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int posicion, long l) {
                ((VersionesListener) getActivity()).onDownloadVersion(versiones.get(posicion).getVersion());
                getDialog().dismiss();
            }
        });

        // The list starts empty, so the dialog opens with no rows and fills in when the task
        // finishes.
        new CargarVersionesTask().execute();

        // The positive button has a null listener, so it only closes the dialog without choosing a
        // version.
        return new AlertDialog.Builder(getActivity())
                .setTitle(getArguments().getString("titulo"))
                .setView(view)
                .setPositiveButton(getResources().getString(R.string.volver), null)
                .create();
    }

    /**
     * A null or empty version adds no row, so the list ends with 0, 1 or 2 entries. When both
     * exist, production always precedes development.
     */
    private void addVersion(String titulo, String version) {
        if (version != null && !version.isEmpty()) {
            Version v = new Version();
            v.setTitulo(titulo);
            v.setVersion(version);
            versiones.add(v);
        }
    }

    private class CargarVersionesTask extends AsyncTask<Void, Void, VersionRespuesta> {
        @Override
        protected VersionRespuesta doInBackground(Void... params) {
            VersionParams vp = new VersionParams();
            vp.setVersion("0");
            // This runs off the main thread; the returned value reaches `onPostExecute` on the
            // main thread.
            return CallRest.call(Comun.urlws + Comun.METODO_PETICION_REST, Metodos.getVersion(), "", "", vp, VersionRespuesta.class);
        }

        @Override
        protected void onPostExecute(VersionRespuesta rp) {
            // The response can arrive after the fragment is detached. `getString` and the toast
            // both need the activity, so the task stops here.
            if (getActivity() == null)
                return;
            // Success requires a response whose respuesta id is 1 and which carries a version
            // block. The list is cleared first, so a repeated load does not duplicate rows.
            if (rp != null && rp.getRespuesta() != null && rp.getRespuesta().getId() == 1 && rp.getVersion() != null) {
                versiones.clear();
                addVersion(getString(R.string.produccion), rp.getVersion().getProduccion());
                addVersion(getString(R.string.desarrollo), rp.getVersion().getDesarrollo());
                ((VersionesAdapter) lv.getAdapter()).notifyDataSetChanged();
            } else {
                // The server's own message is shown only when it answered with an id other than 1.
                // A null response, a missing respuesta, or id 1 without a version block all fall
                // back to the generic string.
                Toast.makeText(getActivity(), rp != null && rp.getRespuesta() != null && rp.getRespuesta().getId() != 1
                        ? rp.getRespuesta().getMensaje() : getString(R.string.error_cargar_versiones), Toast.LENGTH_LONG).show();
            }
        }
    }
}
