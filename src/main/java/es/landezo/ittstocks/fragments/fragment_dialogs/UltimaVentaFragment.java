/*
 * Read-only dialog showing the last picking of an article: newInstance copies four values out of a
 * DatosUltimoPicking into the arguments, and onCreateDialog writes them into the labels of an
 * inflated layout. There is no listener; the single button only closes it.
 */
package es.landezo.ittstocks.fragments.fragment_dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import es.landezo.ittstocks.R;
import es.landezo.ittwsEntidades.wsAlmacen.DatosUltimoPicking;

/**
 * Muestra la última venta (último picking) del artículo: fecha, expedición, tercero y ubicación.
 */
public class UltimaVentaFragment extends DialogFragment {

    /**
     * Only the copied strings and the long are stored, not the DatosUltimoPicking object, so the
     * values survive recreation of the fragment; datos must not be null, since its getters are
     * called here.
     */
    public static UltimaVentaFragment newInstance(String titulo, DatosUltimoPicking datos) {
        UltimaVentaFragment f = new UltimaVentaFragment();
        Bundle args = new Bundle();
        args.putString("titulo", titulo);
        args.putString("fechaHora", datos.getFechaHora());
        args.putLong("idExpedicion", datos.getIdExpedicion());
        args.putString("nombreTercero", datos.getNombreTercero());
        args.putString("ubicacionPicking", datos.getUbicacionPicking());
        f.setArguments(args);
        return f;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The expedition id is stored as a long and turned into text here, so 4521 shows as
        // "4521".
        View v = getActivity().getLayoutInflater().inflate(R.layout.fragment_ultima_venta, null);
        ((TextView) v.findViewById(R.id.lblUltimaVentaFecha)).setText(getArguments().getString("fechaHora"));
        ((TextView) v.findViewById(R.id.lblUltimaVentaExpedicion)).setText(String.valueOf(getArguments().getLong("idExpedicion")));
        ((TextView) v.findViewById(R.id.lblUltimaVentaTercero)).setText(getArguments().getString("nombreTercero"));
        ((TextView) v.findViewById(R.id.lblUltimaVentaUbicacion)).setText(getArguments().getString("ubicacionPicking"));

        return new AlertDialog.Builder(getActivity())
                .setTitle(getArguments().getString("titulo"))
                .setView(v)
                .setPositiveButton(getResources().getString(R.string.volver), null)
                .create();
    }
}
