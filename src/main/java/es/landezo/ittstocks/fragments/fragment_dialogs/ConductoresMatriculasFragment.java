/*
 * Pick list dialog for drivers or license plates inside CrearEnvioActivity: the opcion argument
 * chooses which of the activity's already loaded lists is shown, and a tapped row's position is
 * passed back to the matching listener method. The position indexes the same list the adapter was
 * built from, so the host can look the item up directly.
 */
package es.landezo.ittstocks.fragments.fragment_dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.fragment.app.DialogFragment;

import es.landezo.ittstocks.R;
import es.landezo.ittstocks.activities.CrearEnvioActivity;
import es.landezo.ittstocks.adapters.ConductoresAdapter;
import es.landezo.ittstocks.adapters.MatriculasAdapter;

/**
 * Lista los conductores (opcion 1) o las matrículas (opcion 2) que CrearEnvioActivity ya cargó.
 */
public class ConductoresMatriculasFragment extends DialogFragment {

    public interface ConductoresMatriculasListener {
        void onSelectConductor(int posicion);
        void onSelectMatricula(int posicion);
    }

    public static ConductoresMatriculasFragment newInstance(String titulo, int opcion) {
        ConductoresMatriculasFragment f = new ConductoresMatriculasFragment();
        Bundle args = new Bundle();
        args.putString("titulo", titulo);
        args.putInt("opcion", opcion);
        f.setArguments(args);
        return f;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = getActivity().getLayoutInflater().inflate(R.layout.fragment_conductores_matriculas, null);
        ListView lv = view.findViewById(R.id.lvConductoresMatriculas);
        // Only 1 selects drivers; every other value, not just 2, shows plates. It is final so the
        // click listener below can read it.
        final int opcion = getArguments().getInt("opcion");
        // The host must be CrearEnvioActivity, and must also implement
        // ConductoresMatriculasListener for the click cast, or ClassCastException is thrown.
        CrearEnvioActivity activity = (CrearEnvioActivity) getActivity();
        if (opcion == 1)
            lv.setAdapter(new ConductoresAdapter(activity.getApplicationContext(), activity.getConductores()));
        else
            lv.setAdapter(new MatriculasAdapter(activity.getApplicationContext(), activity.getMatriculas()));

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int posicion, long l) {
                ConductoresMatriculasListener listener = (ConductoresMatriculasListener) getActivity();
                if (opcion == 1)
                    listener.onSelectConductor(posicion);
                else
                    listener.onSelectMatricula(posicion);
                // A row click in a custom view does not close an AlertDialog by itself, so it is
                // dismissed here after the callback.
                getDialog().dismiss();
            }
        });

        return new AlertDialog.Builder(getActivity())
                .setTitle(getArguments().getString("titulo"))
                .setView(view)
                .setPositiveButton(getResources().getString(R.string.volver), null)
                .create();
    }
}
