/*
 * Opens a date picker and, when the user picks a date, hands it to the host activity in two forms:
 * a day/month/year string, and the form produced by Fecha.formateaFechaEng. This happens only
 * while a fragment tagged "fechaCaducidad" is registered. The constructors store the activity and
 * an optional starting date, where zero for all three parts means no date was given.
 */
package es.landezo.ittstocks.fragments.fragment_dialogs;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.DatePicker;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import java.util.Calendar;
import java.util.GregorianCalendar;

import lr.utiles.Fecha;

public class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {

    private int year, month, day;
    private AppCompatActivity activity;

    public DatePickerFragment() {
    }

    public DatePickerFragment(AppCompatActivity activity) {
        this.activity = activity;
        this.year = 0;
        this.month = 0;
        this.day = 0;
    }

    public DatePickerFragment(AppCompatActivity activity, int year, int month, int day) {
        this.activity = activity;
        this.year = year;
        this.month = month;
        this.day = day;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // All-zero parts are the no-date sentinel. The start date is then taken from the current
        // calendar moved forward one day. Month is zero-based, as Calendar and DatePickerDialog
        // both use it.
        if (year == 0 && month == 0 && day == 0) {
            final Calendar c = Calendar.getInstance();
            c.add(Calendar.DAY_OF_MONTH, 1);
            year = c.get(Calendar.YEAR);
            month = c.get(Calendar.MONTH);
            day = c.get(Calendar.DAY_OF_MONTH);
        }
        return new DatePickerDialog(getActivity(), this, year, month, day - 1);
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {
        // Without a fragment under that tag the chosen date is dropped and no listener is called.
        if (requireActivity().getSupportFragmentManager().findFragmentByTag("fechaCaducidad") != null) {
            final DatePickerListener listener = (DatePickerListener) getActivity();
            Calendar cal = new GregorianCalendar(year, month, day);
            String dt;
            String dt2;
            // Day and month are padded to two digits. Month is zero-based, so month 8 gives "09"
            // and month 9 gives "10". For example, day 5 and month 0 become "05/01/" followed by
            // the year.
            dt = day <= 9 ? dt = "0" + String.valueOf(day) : String.valueOf(day);
            dt += "/" + (month < 9 ? "0" + String.valueOf(month + 1) : String.valueOf(month + 1));
            dt += "/" + year;
            dt2 = Fecha.formateaFechaEng(cal.getTime());
            listener.onGetFechaCaducidad(dt, dt2);
        }
    }

    public interface DatePickerListener {
        void onGetFechaCaducidad(String fecha, String fechaEng);
    }
}
