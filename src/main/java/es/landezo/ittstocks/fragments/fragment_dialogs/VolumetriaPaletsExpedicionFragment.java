/*
 * Shows, in a dialog, the containers that the hosting VolumetriaPaletLogisticoActivity holds for a
 * shipment, and hands the one tapped back to that activity through VolumetriaPaletsListener.
 * newInstance stores the title and shipment id in the arguments, and onCreateDialog reads both
 * back to build the title. The list itself is taken straight from the activity, not from the
 * arguments. The host must be that activity class and must implement the listener, because both
 * are reached by casting getActivity().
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
import es.landezo.ittstocks.activities.VolumetriaPaletLogisticoActivity;
import es.landezo.ittstocks.adapters.VolumetriaContenedoresAdapter;
import es.landezo.ittwsEntidades.wsAlmacen.DatosContenedorExpedicion;

/**
 * Lista los contenedores de la expedición que VolumetriaPaletLogisticoActivity tiene cargados; el
 * elegido vuelve a la pantalla.
 */
public class VolumetriaPaletsExpedicionFragment extends DialogFragment {

    /**
     * Implemented by the hosting activity; the click handler reaches it by casting getActivity().
     */
    public interface VolumetriaPaletsListener {
        void onSelectPalet(DatosContenedorExpedicion palet);
    }

    /**
     * Keeps title and id in the arguments bundle so they come back when the fragment is recreated;
     * for example titulo "Palets" and 42 give the dialog title "Palets - 42".
     */
    public static VolumetriaPaletsExpedicionFragment newInstance(String titulo, long idExpedicion) {
        VolumetriaPaletsExpedicionFragment f = new VolumetriaPaletsExpedicionFragment();
        Bundle args = new Bundle();
        args.putString("titulo", titulo);
        args.putLong("idExpedicion", idExpedicion);
        f.setArguments(args);
        return f;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Inflated with a null parent because the AlertDialog, not a container view, hosts this
        // layout.
        View view = getActivity().getLayoutInflater().inflate(R.layout.fragment_volumetria_palets_expedicion, null);
        ListView lv = view.findViewById(R.id.lvVolumetriaPaletsExpedicion);
        VolumetriaPaletLogisticoActivity activity = (VolumetriaPaletLogisticoActivity) getActivity();
        // The containers come from the activity at the moment the dialog is built.
        final VolumetriaContenedoresAdapter adapter = new VolumetriaContenedoresAdapter(activity.getApplicationContext(), activity.getContenedoresExpedicion());
        lv.setAdapter(adapter);

        // A tap sends the adapter's item at that position to the host, then closes the dialog.
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int posicion, long l) {
                ((VolumetriaPaletsListener) getActivity()).onSelectPalet((DatosContenedorExpedicion) adapter.getItem(posicion));
                getDialog().dismiss();
            }
        });

        // The only button, volver, has no listener, so pressing it just closes the dialog.
        return new AlertDialog.Builder(getActivity())
                .setTitle(getArguments().getString("titulo") + " - " + getArguments().getLong("idExpedicion"))
                .setView(view)
                .setPositiveButton(getResources().getString(R.string.volver), null)
                .create();
    }
}
