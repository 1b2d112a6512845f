package es.landezo.ittwsEntidades.params;

import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * Static helpers that classify scanned codes by prefix and length and split GS1-128 labels into a
 * TEAN128. The classification checks run on the raw string, so a null code throws
 * NullPointerException.
 */
public class CodigoBarras {

     public static boolean esEan128(String codigo) {

		// Any code of 15 or more characters counts as EAN-128, even without the "]C1" symbology
		// prefix.
		if (codigo.startsWith("]C1") || codigo.startsWith("]c1") || codigo.length() >= 15) {
			// Etiquetas Ean 128
			return true;
		} else {
			return false;
		}
	}

      public static boolean esHueco(String codigo) {
		if (codigo.startsWith("U") || codigo.startsWith("u")) {
			//Codigo Hueco
			return true;
		} else {
			return false;
		}
	}

      public static boolean esEstacion(String codigo) {
		// Only an exact length of 7 qualifies, so "EST" plus four characters; mixed case such as
		// "Est" is rejected.
		if ((codigo.startsWith("EST") || codigo.startsWith("est")) && codigo.length() == 7) {
			//Codigo estacion
			return true;
		} else {
			return false;
		}
	}

      public static boolean esUT(String codigo) {
		// Six characters whose first character is a digit from 1 to 5. A non-digit first character
		// prints a stack trace and falls through to false.
		if (codigo.length() == 6) {
			try {
				int primerDigito = Integer.parseInt(String.valueOf(codigo.charAt(0)));
				if (primerDigito >= 1 && primerDigito <= 5) {
					return true;
				}
			} catch (NumberFormatException ex) {
				ex.printStackTrace();
			}
		}
		return false;
	}

     public static String addLetraHueco(String codigo) {
		return "U" + codigo;
	}

      public static boolean esCarro(String codigo) {
		if (codigo.startsWith("C") || codigo.startsWith("c")) {
			// The text after the 'C' may be up to 15 characters long, including none, so "C" alone
			// is a carro.
			if (codigo.substring(1).length() <= 15) {
				return true;
			}
		}
		return false;
	}

     public static boolean esTarea(String codigo) {
		if (codigo.startsWith("F") || codigo.startsWith("f")) {
			// Exactly 8 characters must follow the 'F', for example "F12345678".
			if (codigo.substring(1).length() == 8) {
				return true;
			}
		}
		return false;
	}

      /**
       * Returns null on any malformed or truncated segment. Otherwise it returns defaults,
       * "#sinCodigo#" and zeros, for fields that no identifier filled.
       */
      public static TEAN128 analizaCodigoBarras(String codigo, boolean esNoTenderTrans) {
		//Creamos objeto TEAN128 para almacenar el resultado.
		TEAN128 unTEAN128 = new TEAN128();

		// This placeholder marks "no GTIN read". mezclaEAN treats it as empty and fills it from
		// the other scan.
		unTEAN128.setCodigoBarras("#sinCodigo#");
		unTEAN128.setLote("");
		unTEAN128.setFechaCaducidad("");
		unTEAN128.setUnidades(0);
		unTEAN128.setKilos(0);
		unTEAN128.setCajas(0);

		try {

			//Quitamos los caracteres de identificación GS1
			if (codigo.startsWith("]C1") || codigo.startsWith("]c1")) {
				codigo = codigo.substring(3);
			}

			//Eliminamos salto de carro contenido en algunos codigos de barras.
			codigo = codigo.replaceAll(String.valueOf((char) 13), "");

			//Separamos los trozos del codigo
			String[] arrsAux;
			// The split uses the literal text "separador" as a regular expression. Each piece is
			// parsed on its own, and later pieces overwrite fields set by earlier ones.
			arrsAux = codigo.split("separador");

			for (int indiceAux = 0; indiceAux < arrsAux.length; indiceAux++) {
				//Procesamos cada trozo por separado
				codigo = arrsAux[indiceAux];

				//Eliminamos la secuencia separadora
				codigo = codigo.replaceAll("Ý\u0011", "");

				// Each case must consume characters, otherwise this loop never ends. The default
				// case drops one character to keep it advancing.
				while (codigo.length() > 0) {

					// This accepts the human-readable form "(01)...". The '(' is dropped, and the
					// ')' is removed only when it follows a two-digit identifier.
					if (codigo.charAt(0) == '(') {
						codigo = codigo.substring(1);
						if (codigo.length() > 3) {
							if (codigo.charAt(2) == ')') {
								codigo = codigo.substring(0, 2) + codigo.substring(3);
							}
						}
					}

					if (codigo.length() < 2) {
						return null;
					}

					// The switch key is two, three or four characters, depending on the
					// identifier prefix.
					String clave = codigo.substring(0, 2);
					if ((clave.equals("25") || clave.startsWith("4")) && codigo.length() >= 3) {
						clave = codigo.substring(0, 3);
					} else if (clave.startsWith("8") && codigo.length() >= 4) {
						clave = codigo.substring(0, 4);
					}
					switch (clave) {
						case "00":
							if (codigo.length() < 20) {
								return null;
							} else {
								unTEAN128.setCodigoSeriado(codigo.substring(2, 20));
							}
							// The SSCC is 18 digits, so 2 for the identifier plus 18 gives 20
							// characters consumed.
							codigo = codigo.substring(20, codigo.length());
							break;
						case "01":
							// The 14 digits after "01" are read as a GTIN-14. A leading 0 is
							// stripped to give an EAN-13.
							unTEAN128.setCodigoBarras(dun14ToEan13(codigo.substring(2, 16)));
							codigo = codigo.substring(16, codigo.length());
							break;
						case "02":
							unTEAN128.setCodigoBarras(codigo.substring(2, 16));
							codigo = codigo.substring(16, codigo.length());
							break;
						case "10":
							// The lot is variable length and is read to the end of the piece, so
							// the lot must come last in its piece.
							unTEAN128.setLote(codigo.substring(2, codigo.length()));
							codigo = "";
							break;
						case "11":
							//Fecha de produccion
							codigo = codigo.substring(8, codigo.length());
							break;
						case "13":
							//Fecha de producción
							codigo = codigo.substring(8, codigo.length());
							break;
						case "15":
							//Fecha de consumo preferente

							String strDia = codigo.substring(6, 8);
							String strMes = codigo.substring(4, 6);
							String strAño = "20" + codigo.substring(2, 4);

							// Day "00" means the end of the month. For example, "15240200" gives
							// 29/02/2024. The year is always taken as 20YY.
							if (strDia.equals("00")) {
								GregorianCalendar gCal = new GregorianCalendar();
								gCal.set(Integer.valueOf(strAño), Integer.valueOf(strMes) - 1, 1);
								strDia = String.valueOf(gCal.getActualMaximum(Calendar.DAY_OF_MONTH));
							}

							unTEAN128.setFechaCaducidad(strDia + "/" + strMes + "/" + strAño);
							codigo = codigo.substring(8, codigo.length());
							break;
						case "17":
							//Fecha de caducidad

							String diaCaducidad = codigo.substring(6, 8);
							String mesCaducidad = codigo.substring(4, 6);
							String añoCaducidad = "20" + codigo.substring(2, 4);

							if (diaCaducidad.equals("00")) {
								GregorianCalendar gCal = new GregorianCalendar();
								gCal.set(Integer.parseInt(añoCaducidad), Integer.parseInt(mesCaducidad) - 1, 1);
								diaCaducidad = Integer.toString(gCal.getActualMaximum(Calendar.DAY_OF_MONTH));
							}

							unTEAN128.setFechaCaducidad(diaCaducidad + "/" + mesCaducidad + "/" + añoCaducidad);
							codigo = codigo.substring(8, codigo.length());
							break;
						case "20":
							codigo = codigo.substring(4, codigo.length());
							break;

						case "21": //NO VALE PARA EAN 14 SOLO PARA EAN 13
							codigo = "";
							break;
						case "22": //NO VALE PARA EAN 14 SOLO PARA EAN 13
							codigo = elimina(codigo, 31, "Ý\u0011");
							break;
						case "23": //NO VALE PARA EAN 14 SOLO PARA EAN 13
							//Código variable del proveedor                            
							codigo = elimina(codigo, 22, "Ý\u0011");
							break;
						case "24": //NO VALE PARA EAN 14 SOLO PARA EAN 13
							if (codigo.startsWith("240")) {
								//El tipo de etiqueta vieja, no contiene GTIN
								codigo = elimina(codigo, 33, "Ý\u0011");
							} else {
								unTEAN128.setCodigoArticulo(codigo.substring(3));
								codigo = elimina(codigo, 33, "Ý\u0011");
							}
							break;
						case "250": //NO VALE PARA EAN 14 SOLO PARA EAN 13
							codigo = elimina(codigo, 33, "Ý\u0011");
							break;
						case "30": //NO VALE PARA EAN 14 SOLO PARA EAN 13
							try {
								// The count runs to the end of the piece. Text that is not numeric
								// gives 0 instead of failing.
								unTEAN128.setUnidades(Double.parseDouble(codigo.substring(2)));
							} catch (NumberFormatException nfe) {
								unTEAN128.setUnidades(0);
							}
							codigo = "";
							break;
						case "31": //NO VALE PARA EAN 14 SOLO PARA EAN 13
							// The fourth character is the number of decimals. For example,
							// "3102000125" gives "0001.25", which is 1.25 kg. Any other decimal
							// count leaves the six digits as an integer.
							String peso = codigo.substring(4, 10);
							switch (codigo.charAt(3)) {
								case '1':
									peso = peso.substring(0, peso.length() - 1) + "." + peso.substring(peso.length() - 1);
									break;
								case '2':
									peso = peso.substring(0, peso.length() - 2) + "." + peso.substring(peso.length() - 2);
									break;
								case '3':
									peso = peso.substring(0, peso.length() - 3) + "." + peso.substring(peso.length() - 3);
									break;
								case '4':
									peso = peso.substring(0, peso.length() - 4) + "." + peso.substring(peso.length() - 4);
									break;
								case '5':
									peso = peso.substring(0, peso.length() - 5) + "." + peso.substring(peso.length() - 5);
									break;
							}
							codigo = codigo.substring(10, codigo.length());
							try {
								unTEAN128.setKilos(Double.parseDouble(peso));
							} catch (NumberFormatException nfe) {
								unTEAN128.setKilos(0);
							}
							break;
						case "32":
							//Peso neto en libras
							codigo = elimina(codigo, 10, "Ý\u0011");
							break;
						case "33":
							//Peso bruto en kilos
							codigo = elimina(codigo, 10, "Ý\u0011");
							break;
						case "34":
							//Peso neto en libras
							codigo = elimina(codigo, 10, "Ý\u0011");
							break;
						case "35":
							//Peso bruto en kilos
							codigo = elimina(codigo, 10, "Ý\u0011");
							break;
						case "36":
							codigo = elimina(codigo, 10, "Ý\u0011");
							break;
						case "37":
							//Número de piezas
							try {
								unTEAN128.setCajas(Double.parseDouble(codigo.substring(2)));
							} catch (NumberFormatException nfe) {
								unTEAN128.setCajas(0);
							}
							codigo = "";
							break;
						case "400":
							//Número de orden de la compra
							codigo = elimina(codigo, 33, "Ý\u0011");
							break;
						case "401":
							//Número de consignación
							codigo = elimina(codigo, 33, "Ý\u0011");
							break;
						case "402":
							//Número de consignación
							codigo = codigo.substring(20, codigo.length());
							break;
						case "403":
							//Código de enrutado
							codigo = elimina(codigo, 33, "Ý\u0011");
							break;
						case "410":
							//Localices para Localización E                            
							codigo = codigo.substring(16, codigo.length());
							break;
						case "411":
							//Localices para Facturación                            
							codigo = codigo.substring(16, codigo.length());
							break;
						case "412":
							//Localices para Entrega U                            
							codigo = codigo.substring(16, codigo.length());
							break;
						case "413":
							//Localices para envio final                            
							codigo = codigo.substring(16, codigo.length());
							break;
						case "414":
							//Localices de localización física                                                        
							codigo = codigo.substring(16, codigo.length());
							break;
						case "420":
							//No puede enviarse
							codigo = elimina(codigo, 23, "Ý\u0011");
							break;
						case "421":
							//Número de consignación
							codigo = elimina(codigo, 15, "Ý\u0011");
							break;
						case "422":
							//País origen del animal                            
							codigo = codigo.substring(6, codigo.length());
							break;
						case "8001":
							//Datos de las SEIC matricula de cortes
							codigo = codigo.substring(18, codigo.length());
							break;
						case "8002":
							//Datos de las SEIC matricula
							codigo = elimina(codigo, 24, "Ý\u0011");
							break;
						case "8003":
							//Datos de las SEIC PESOS
							codigo = elimina(codigo, 34, "Ý\u0011");
							break;
						case "8004":
							//Datos de las SEIC PESOS
							codigo = elimina(codigo, 34, "Ý\u0011");
							break;
						case "8005":
							//Las 6 primeras son del precio
							codigo = codigo.substring(10, codigo.length());
							break;
						case "8006":
							//Los 14 primeros son ean14 del producto
							//Los dos siguientes son el component
							//Los 4 siguientes son el item de prod.
							codigo = codigo.substring(22, codigo.length());
							break;
						case "8018":
							//Sscc
							codigo = codigo.substring(22, codigo.length());
							break;
						case "8100":
							//Numero de registro
							codigo = codigo.substring(10, codigo.length());
							break;
						case "8101":
							//Número corto de registro+last_packing_date 
							codigo = codigo.substring(14, codigo.length());
							break;
						case "8102":
							//Control number registro  
							codigo = codigo.substring(6, codigo.length());
							break;
						case "90":
							//Identificación del cliente y otro
							codigo = elimina(codigo, 32, "Ý\u0011");
							break;
						case "91":
							//Identificación del cliente y otro
							codigo = elimina(codigo, 32, "Ý\u0011");
							break;
						case "92":
							//Identificación del cliente y otro
							codigo = elimina(codigo, 32, "Ý\u0011");
							break;
						case "93":
							//Identificación del cliente y otro
							codigo = elimina(codigo, 32, "Ý\u0011");
							break;
						case "94":
							//Identificación del cliente y otro
							codigo = elimina(codigo, 32, "Ý\u0011");
							break;
						case "95":
							//Identificación del cliente y otro
							codigo = elimina(codigo, 32, "Ý\u0011");
							break;
						case "96":
							//Identificación del cliente y otro
							codigo = elimina(codigo, 32, "Ý\u0011");
							break;
						case "97":
							//Identificación del cliente y otro
							codigo = elimina(codigo, 32, "Ý\u0011");
							break;
						case "98":
							//Identificación del cliente y otro
							codigo = elimina(codigo, 32, "Ý\u0011");
							break;
						case "99":
							//Identificación del cliente y otro
							codigo = elimina(codigo, 32, "Ý\u0011");
							break;
						default:
							//Pasamos de digito
							codigo = codigo.substring(1, codigo.length());
							break;
					}
				}
			}

		} catch (Exception ex) {
			try {
				ex.printStackTrace();
				return null;
			} catch (Exception ex2) {
				return null;
			}
		}

		return unTEAN128;
	}

	/**
	 * This is an instance method, unlike the others. It returns only the check digit, or "" unless
	 * there are exactly 12 characters. Non-digit characters throw NumberFormatException.
	 */
	public String calculaDigitoControlEAN13(String ean13sinDigito) {
		String codigoConDigitoControl;
		int i;
		int j = 0;
		int n;
		int resultado;
		if (ean13sinDigito.length() != 12) {
			codigoConDigitoControl = "";
		} else {
			i = ean13sinDigito.length();
			while (i >= 1) {
				n = Integer.parseInt(ean13sinDigito.substring(i - 1, i));
				// Weights counted from the left are 1,3,1,3,... For example, "400638133393" sums
				// to 89, which gives check digit 1.
				if ((i + 1) % 2 == 0) {
					j = j + n;
				} else {
					j = j + n * 3;
				}
				i = i - 1;
			}
				
			resultado = (10 - j % 10) % 10;
			codigoConDigitoControl = Integer.toString(resultado);
		}
		return codigoConDigitoControl;
	}

	/**
	 * Skips one field of at most longitud characters. If the separator appears earlier, the result
	 * starts one character past where the separator begins. If the string is shorter than
	 * longitud, the result is "".
	 */
	private static String elimina(String regla, int longitud, String subCadena) {
		int posicionSeparador;

		//Si esta el caracter de separacion busca desde el y guardamos el valor
		posicionSeparador = regla.indexOf(subCadena);
		if ((posicionSeparador != -1) && posicionSeparador < longitud) {
			//Ya nos pasamos al que esta delimitado  
			regla = regla.substring(posicionSeparador + 1, regla.length());
		} else {
			//Quitar de la cadena la longitud indicada
			if (regla.length() < longitud) {
				regla = regla.substring(regla.length(), regla.length());
			} else {
				regla = regla.substring(longitud, regla.length());
			}
		}

		return regla;

	}

	//Completa los campos vacios del primer TEAN128 con los del segundo
	public static TEAN128 mezclaEAN(TEAN128 unTEAN128, TEAN128 ean) {
		if (unTEAN128.getCajas() == 0) {
			unTEAN128.setCajas(ean.getCajas());
		}

		if (unTEAN128.getCodigoArticulo().equals("")) {
			unTEAN128.setCodigoArticulo(ean.getCodigoArticulo());
		}

		if (unTEAN128.getCodigoBarras().equals("") || unTEAN128.getCodigoBarras().equals("#sinCodigo#")) {
			unTEAN128.setCodigoBarras(ean.getCodigoBarras());
		}

		if (unTEAN128.getEAN13().equals("")) {
			unTEAN128.setEAN13(ean.getEAN13());
		}

		if (unTEAN128.getFechaCaducidad().equals("")) {
			unTEAN128.setFechaCaducidad(ean.getFechaCaducidad());
		}

		if (unTEAN128.getKilos() == 0) {
			unTEAN128.setKilos(ean.getKilos());
		}

		if (unTEAN128.getLote().equals("")) {
			unTEAN128.setLote(ean.getLote());
		}

		if (unTEAN128.getUnidades() == 0) {
			unTEAN128.setUnidades(ean.getUnidades());
		}
		return unTEAN128;
	}

	private static String dun14ToEan13(String unCode) {
		// Only a 14-digit code with a leading 0 is shortened. Any other value is returned as is.
		if (unCode.length() == 14 && unCode.startsWith("0")) {
			unCode = unCode.substring(1);
		}
		return unCode;
	}
}
