/*
 * Dialog that shows a tracking code and its lines, read from the Serializable LineasTracking in
 * the arguments, with an optional message. The message picks the mode. An empty message gives a
 * read-only view with one back button. A non-empty one shows the text and offers continue, which
 * calls onContinuar on the host TrackingListener, plus back. The back key and outside taps are
 * disabled in both modes.
 */
package es.landezo.ittstocks.fragments.fragment_dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import es.landezo.ittstocks.R;
import es.landezo.ittstocks.adapters.TrackingAdapter;
import es.landezo.ittstocks.entities.LineasTracking;

public class TrackingFragment extends BaseFragment {

    public interface TrackingListener{
        public void onContinuar();
    }

    private ListView lv;
    private TextView lblTracking;
    private TextView lblMensaje;
    /**
     * Set from the arguments in onCreateDialog; null when no LineasTracking was passed.
     */
    private LineasTracking trackings;

    public static TrackingFragment newInstance(String titulo, String mensaje, String tracking, LineasTracking objeto){
        TrackingFragment frag = new TrackingFragment();
        Bundle args = new Bundle();
        args.putString("titulo", titulo);
        args.putString("mensaje", mensaje);
        args.putString("tracking", tracking);
        args.putSerializable("trackings", objeto);
        frag.setArguments(args);

        return frag;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        super.onCreateDialog(savedInstanceState);
        View v = getActivity().getLayoutInflater().inflate(R.layout.fragment_tracking, null);

        lv = (ListView) v.findViewById(R.id.lvFragmentTracking);
        lblTracking = (TextView) v.findViewById(R.id.lblFragmentTracking);
        lblMensaje = (TextView) v.findViewById(R.id.lblFragmentTrackingDeseaEliminarTransporte);
        lblTracking.setText(getArguments().getString("tracking"));
        trackings = (LineasTracking) getArguments().getSerializable("trackings");
        // Without trackings no adapter is set and the list stays empty.
        if (trackings != null){
            lv.setAdapter(new TrackingAdapter(getActivity().getApplicationContext(), trackings.getTrackings()));
        }

        final String mensaje = getArguments().getString("mensaje");
        // mensaje must be non-null, because isEmpty is called on it; pass an empty string for the
        // read-only mode.
        if (mensaje.isEmpty()){
            lblMensaje.setVisibility(View.GONE);
        }else{
            lblMensaje.setVisibility(View.VISIBLE);
            lblMensaje.setText(mensaje);
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                .setView(v)
                .setPositiveButton(mensaje.isEmpty() ? getResources().getString(R.string.volver).toUpperCase() : getString(R.string.continuar).toUpperCase(), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        // Checked again on click, so in read-only mode the positive button only
                        // dismisses.
                        if (!mensaje.isEmpty()){
                            TrackingListener caller = (TrackingListener)getActivity();

                            // getActivity() returns null once the fragment is detached, and then
                            // the callback is skipped.
                            if (caller != null){
                                caller.onContinuar();
                            }
                        }
                    }
                });

        if (!mensaje.isEmpty()){
            builder.setNegativeButton(getString(R.string.volver).toUpperCase(), null);
        }

        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        setCancelable(false);

        return dialog;
    }
}
