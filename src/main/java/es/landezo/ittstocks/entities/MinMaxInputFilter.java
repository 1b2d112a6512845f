package es.landezo.ittstocks.entities;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Filtro que evita cambiar el valor de un EditText a uno que esté fuera de un rango
 */
public class MinMaxInputFilter implements InputFilter {

    private int mIntMin, mIntMax;

    /**
     * Constructor que almacena los valores mínimo y máximo del rango para el filtro
     * @param min Valor mínimo
     * @param max Valor máximo
     */
    public MinMaxInputFilter(int min, int max) {
        mIntMin = min;
        mIntMax = max;
    }

    public MinMaxInputFilter(String min, String max) {
        // Throws NumberFormatException if either string is not an integer.
        mIntMin = Integer.parseInt(min);
        mIntMax = Integer.parseInt(max);
    }


    /**
     * Permite solo cambiar el valor por uno que esté dentro del rango especificado
     */
    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        try {
            // The typed text replaces the selected range (dstart, dend) of the current text, or is
            // inserted at the cursor position. Example: current "12", cursor at the end, typed "3"
            // gives 123.
            String result = dest.subSequence(0, dstart).toString()
                    + source.subSequence(start, end).toString()
                    + dest.subSequence(dend, dest.length()).toString();
            int input = Integer.parseInt(result);
            if (isInRange(mIntMin, mIntMax, input))
                return null;
        } catch (NumberFormatException nfe) { }
        // An empty string cancels the edit, while null above accepts it as typed.
        return "";
    }

    private boolean isInRange(int a, int b, int c) {
        // The bounds work in either order and both ends are inclusive: (10, 1) accepts 1 to 10,
        // the same as (1, 10).
        return b > a ? c >= a && c <= b : c >= b && c <= a;
    }
}
