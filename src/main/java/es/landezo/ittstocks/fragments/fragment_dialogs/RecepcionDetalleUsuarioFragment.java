/*
 * Shows the per-user detail rows of an admission line in an alert dialog and hands the tapped row
 * back to the host activity. The list comes from the host, which must be
 * RecepcionMercanciaThirdActivity when the "clase" argument is "recepcion" in any letter case, and
 * RecepcionMercanciaReservaActivity for any other value. The host must also implement
 * RecepcionDetalleListener. Tapping a row reports it to the host and cancels the dialog. The
 * single "volver" button only cancels.
 */
package es.landezo.ittstocks.fragments.fragment_dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.fragment.app.DialogFragment;

import es.landezo.ittstocks.R;
import es.landezo.ittstocks.activities.RecepcionMercanciaReservaActivity;
import es.landezo.ittstocks.activities.RecepcionMercanciaThirdActivity;
import es.landezo.ittstocks.adapters.RecepcionDetalleUsuarioAdapter;
import es.landezo.ittstocks.entities.LineaAdmision;
import es.landezo.ittwsEntidades.wsAlmacen.AdmisionLineaDetalle;

import java.util.List;

public class RecepcionDetalleUsuarioFragment extends DialogFragment{

    private ListView lvDetalle;
    /**
     * Same list instance the adapter displays, so a clicked row's position indexes straight into
     * it.
     */
    private List<AdmisionLineaDetalle> detalle;
    private LineaAdmision lineaAdmision;

    public interface RecepcionDetalleListener {
        void onDetalleUsuario(AdmisionLineaDetalle admisionLineaDetalle);
    }

    /**
     * The strings go into the fragment arguments so they survive recreation. "clase" selects which
     * host type onCreateDialog casts to, and "nombreUnidad" is passed to the adapter.
     */
    public static RecepcionDetalleUsuarioFragment newInstance(String titulo, String nombreUnidad, String clase) {
        RecepcionDetalleUsuarioFragment f = new RecepcionDetalleUsuarioFragment();
        Bundle args = new Bundle();
        args.putString("titulo", titulo);
        args.putString("nombreUnidad", nombreUnidad);
        args.putString("clase", clase);
        f.setArguments(args);
        return f;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        super.onCreateDialog(savedInstanceState);

        LayoutInflater inflater = getActivity().getLayoutInflater();

        View v = inflater.inflate(R.layout.fragment_recepcion_detalle_usuario, null);
        lvDetalle = (ListView) v.findViewById(R.id.lvRecepcionDetalleUsuario);

        lineaAdmision = new LineaAdmision(this.getActivity());
        // The test ignores case, so "Recepcion" also picks the reception screen. Any other value
        // casts to the reserva activity, which throws ClassCastException if the host is another
        // type. A null "clase" throws NullPointerException.
        if(getArguments().getString("clase").equalsIgnoreCase("recepcion")) {
            detalle = ((RecepcionMercanciaThirdActivity) getActivity()).getDetalle();
        } else {
            detalle = ((RecepcionMercanciaReservaActivity) getActivity()).getDetalle();
        }

        lvDetalle.setAdapter(new RecepcionDetalleUsuarioAdapter(getActivity().getApplicationContext(), detalle, getArguments().getString("nombreUnidad"), lineaAdmision));

        lvDetalle.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Position i indexes detalle directly because the adapter was built over this same
                // list.
                AdmisionLineaDetalle det = detalle.get(i);

                ((RecepcionDetalleListener)getActivity()).onDetalleUsuario(det);
                // Runs only after the host has handled the row, so the host's callback executes
                // while the dialog is still attached.
                getDialog().cancel();

            }
        });

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(v)
                .setPositiveButton(getResources().getString(R.string.volver), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.cancel();
                    }
                });
        return builder.create();

    }
}
