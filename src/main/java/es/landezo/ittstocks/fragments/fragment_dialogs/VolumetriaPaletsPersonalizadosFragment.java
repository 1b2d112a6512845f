package es.landezo.ittstocks.fragments.fragment_dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import es.landezo.ittstocks.R;
import es.landezo.ittstocks.adapters.VolumetriaPaletsPersonalizadosAdapter;
import es.landezo.ittstocks.entities.LineasContenedorLogistico;
import es.landezo.ittwsEntidades.wsAlmacen.ContenedorLogistico;

import java.util.List;

/**
 * Esta clase es para consultar los palets personalizados
 */
public class VolumetriaPaletsPersonalizadosFragment extends DialogFragment {

    private static final String LINEAS_CONTENEDOR = "lineas";
    private ListView lvPalets;
    /**
     * Filled in onCreate only when arguments are present; stays null otherwise and is handed as is
     * to the adapter.
     */
    private List<ContenedorLogistico> contenedores;

    public interface VolumetriaPaletsPersonalizadosListener { //Estas interfaces son para poder enviar desde el Fragment a la Activity
        void onSelectPalet(ContenedorLogistico contenedor);
    }

    /**
     * Use this factory instead of the constructor so the lines survive fragment re-creation
     * through the arguments Bundle.
     */
    public static VolumetriaPaletsPersonalizadosFragment newInstance(LineasContenedorLogistico lineasContenedor) {
        VolumetriaPaletsPersonalizadosFragment fragment = new VolumetriaPaletsPersonalizadosFragment();
        Bundle args = new Bundle(); //Aqui se agregan los argumentos
        // The lines object must be Serializable; the Bundle stores it under LINEAS_CONTENEDOR and
        // onCreate reads it back by the same key.
        args.putSerializable(LINEAS_CONTENEDOR, lineasContenedor);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) { //Se recuperan los argumentos
            LineasContenedorLogistico lineaContenedor = (LineasContenedorLogistico)getArguments().getSerializable(LINEAS_CONTENEDOR);
            contenedores = lineaContenedor.getContenedores();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) { //Implementación de las ventanas que se crearan ( AlertDialogs )
        super.onCreateDialog(savedInstanceState);

        LayoutInflater li = getActivity().getLayoutInflater();
        View v = li.inflate(R.layout.fragment_volumetria_palets_personalizados, null);
        lvPalets = (ListView) v.findViewById(R.id.lvFragmentVolumetriaPaletsPersonalizada);
        // The hosting activity must implement VolumetriaPaletsPersonalizadosListener, or the cast
        // in the click handler throws ClassCastException.
        lvPalets.setOnItemClickListener(new AdapterView.OnItemClickListener() { //Cuando se selecciona un palet
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int pos, long id) {
                ((VolumetriaPaletsPersonalizadosFragment.VolumetriaPaletsPersonalizadosListener)getActivity()).onSelectPalet((ContenedorLogistico)adapterView.getAdapter().getItem(pos));
            }
        });
        lvPalets.setAdapter(new VolumetriaPaletsPersonalizadosAdapter(getContext(), contenedores));

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                .setView(v)
                // configura AlertDialog
                .setPositiveButton(getResources().getString(R.string.volver).toUpperCase(), null) //Este boton es para cerrar la ventana
                ;
        AlertDialog ad = builder.create();
        ad.setCanceledOnTouchOutside(false);//Para que no se cierre si le doy alrededor del dialogo
        // Applies to the DialogFragment itself, so back presses are ignored as well as outside
        // touches.
        setCancelable(false); //Para que no se cierre con el botón atrás
        return ad;
    }

    // muestra AlertDialog desde Activity
    @Override
    public void show(FragmentManager manager, String tag) {
        // Committing allowing state loss lets the dialog be shown after onSaveInstanceState; the
        // added fragment may then be lost on restore.
        try {
            FragmentTransaction ft = manager.beginTransaction();
            ft.add(this, tag);
            ft.commitAllowingStateLoss();
        } catch (IllegalStateException e) {
            Log.d("ABSDIALOGFRAG", "Exception", e);
        }
    }
}
