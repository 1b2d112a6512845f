/*
 * Asks for a yes/no confirmation and, on Yes, hands the units and option given to newInstance back
 * unchanged to the host activity's onSiMover. No closes the dialog without a callback. Back and
 * outside taps cannot dismiss it, so the user must press one of the two buttons.
 */
package es.landezo.ittstocks.fragments.fragment_dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import es.landezo.ittstocks.R;

public class MoverExpedicionFragment extends DialogFragment {

	public interface MoverExpedicionListener {
		public void onSiMover (double cantidad, int opcion);
	}

	public static MoverExpedicionFragment newInstance(String title, String message, double unidades, int opcion) {
		MoverExpedicionFragment f = new MoverExpedicionFragment();
		Bundle args = new Bundle();
		args.putString("titulo", title);
		args.putString("mensaje", message);
		args.putDouble("unidades", unidades);
		args.putInt("opcion", opcion);
		f.setArguments(args);
		// Creamos una instancia del fragmento
		return f;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		AlertDialog dialog = new AlertDialog.Builder(getActivity())
				.setMessage(getArguments().getString("mensaje"))
				.setPositiveButton(getResources().getString(R.string.si).toUpperCase(), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						((MoverExpedicionFragment.MoverExpedicionListener)getActivity()).onSiMover(getArguments().getDouble("unidades"),getArguments().getInt("opcion"));
					}
				})
				.setNegativeButton(getResources().getString(R.string.no).toUpperCase(), null).create();

		dialog.setCanceledOnTouchOutside(false);
		// Together with setCanceledOnTouchOutside, this blocks the back key, so the user can leave
		// only through Yes or No.
		setCancelable(false);

		return dialog;
	}
}
