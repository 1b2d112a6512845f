/*
 * Prints sample outputs of the number helpers: zero-padded formatted values and one HALF_UP
 * rounding.
 */
package lr.utiles;

public class Prueba {

	public static void main(String[] args) {
		
		String aValue=Cadenas.FormateaNumero(1.00000, 3);
		
		aValue=Cadenas.tamanoFijoNumero(aValue, 15);
		
		System.out.println(aValue);
		
		System.out.println(Matematicas.redondea(1.3225, 3));
		
		// Truncation gives "1.322", which is padded to "00000000001.322".
		aValue=Cadenas.tamanoFijoNumero(Cadenas.FormateaNumero(1.3225, 3), 15);
		
		System.out.println(aValue);
		
		aValue=Cadenas.tamanoFijoNumero(Cadenas.FormateaNumero(1.922522, 0), 15);
		
		System.out.println(aValue);
		
	}

}
