/*
 * Wraps a list of Long ids that callers fill by adding to the list the getter returns, since there
 * is no setter.
 */
package es.landezo.ittwsEntidades.params;

import java.util.ArrayList;
import java.util.List;

public class ExpedicionesListaParams {
	
	private List<Long> expediciones = new ArrayList<Long>();

	public List<Long> getExpediciones() {
		// Creates a new empty list when the field is null, so this getter never returns null.
		if (expediciones == null)
			expediciones = new ArrayList<Long>();
		return expediciones;
	}

}
