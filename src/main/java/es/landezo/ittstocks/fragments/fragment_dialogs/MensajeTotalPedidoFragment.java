/*
 * Shows a message with a single Accept button and hands the long stored at creation back to the
 * host activity through onAceptarTotalPedido. The dialog cannot be cancelled by tapping outside or
 * pressing back, so the user can only close it with Accept, and that button always fires the
 * callback.
 */
package es.landezo.ittstocks.fragments.fragment_dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import es.landezo.ittstocks.R;

public class MensajeTotalPedidoFragment extends BaseFragment {

	public interface TotalPedidoListener {
		void onAceptarTotalPedido (long contarHueco);
	}

	public static MensajeTotalPedidoFragment newInstance (String titulo, String mensaje, long contarHueco) {
		MensajeTotalPedidoFragment f = new MensajeTotalPedidoFragment();
		Bundle args = new Bundle();
		args.putString("titulo", titulo);
		args.putString("mensaje", mensaje);
		args.putLong("contarHueco", contarHueco);
		f.setArguments(args);
		// Creamos una instancia del fragmento
		return f;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		AlertDialog dialog = new AlertDialog.Builder(getActivity())
				.setMessage(getArguments().getString("mensaje"))
				.setPositiveButton(getResources().getString(R.string.aceptar), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						((TotalPedidoListener) getActivity()).onAceptarTotalPedido(getArguments().getLong("contarHueco"));
					}
				})
				.create();
		// Both calls are needed: setCanceledOnTouchOutside only covers taps outside the dialog,
		// while setCancelable on the fragment also blocks the back key.
		dialog.setCanceledOnTouchOutside(false);
		setCancelable(false);
		return dialog;
	}
}
