/*
 * Holds the app's shared session state in static fields and a set of static helpers used by many
 * screens. The helpers cover formatting and colouring location codes, cleaning dates and text,
 * matching scanned barcodes to an article, playing sounds, showing dialogs, opening the printing,
 * conversion and capacity screens, and starting background tasks. Many helpers read the static
 * fields directly, so their results depend on what was set earlier. cliente selects other location
 * layouts, datos supplies the warehouse and centre ids, and configuracion backs the configuration
 * lookups. tiposRecuento caches count reasons, and urlws, usuario and password feed the REST
 * ticket call. The message helpers post through runOnUiThread, so background code can call them,
 * while goAtras and goVolver show their dialogs on the calling thread.
 */
package es.landezo.ittstocks.entities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import es.landezo.ittstocks.R;
import es.landezo.ittstocks.activities.CambiarCapacidadActivity;
import es.landezo.ittstocks.activities.ConversionesActivity;
import es.landezo.ittstocks.activities.ImpresionEtiquetasSSCCActivity;
import es.landezo.ittstocks.activities.ImprimirEtiquetaActivity;
import es.landezo.ittstocks.adapters.TipoConsultaArticuloAdapter;
import es.landezo.ittstocks.fragments.fragment_dialogs.MensajeAtrasFragment;
import es.landezo.ittstocks.fragments.fragment_dialogs.MensajeSimpleAceptarFragment;
import es.landezo.ittstocks.fragments.fragment_dialogs.MensajeSimpleFragment;
import es.landezo.ittstocks.fragments.fragment_dialogs.MensajeSimpleSiFragment;
import es.landezo.ittstocks.fragments.fragment_dialogs.MensajeSimpleSiNoFragment;
import es.landezo.ittstocks.tasks.ActualizarAppTask;
import es.landezo.ittstocks.tasks.CargarTiposRecuentoTask;
import es.landezo.ittstocks.tasks.CerrarTareaTask;
import es.landezo.ittstocks.tasks.SetTareaDetalleTask;
import es.landezo.ittstocks.tasks.SetTareaTask;
import es.landezo.ittwsEntidades.params.Metodos;
import es.landezo.ittwsEntidades.wsAlmacen.Articulo;
import es.landezo.ittwsEntidades.wsAlmacen.Cliente;
import es.landezo.ittwsEntidades.wsAlmacen.ClienteCentro;
import es.landezo.ittwsEntidades.wsAlmacen.ConversionUnidad;
import es.landezo.ittwsEntidades.wsAlmacen.DatosArticuloResponse;
import es.landezo.ittwsEntidades.wsAlmacen.DatosHuecoResponse;
import es.landezo.ittwsEntidades.wsAlmacen.Hueco;
import es.landezo.ittwsEntidades.wsAlmacen.Respuesta;
import es.landezo.ittwsEntidades.wsAlmacen.Tabla;
import es.landezo.ittwsEntidades.wsAlmacen.TablasResponse;
import es.landezo.ittwsEntidades.wsAlmacen.UsuarioResponse;
import es.landezo.ittwsEntidades.wsComun.LoginResponse;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import lr.utiles.Fecha;
import lr.utiles.Matematicas;

public class Comun {

	/**
	 * Compared case-insensitively against specific client codes in formatearUbicacion,
	 * colorearUbicacion, colorearUbicacionExpedicion and huecoTiendaProinco. The empty default
	 * matches none of them, so the generic layouts apply until it is set.
	 */
	public static String cliente = "";
	public static String usuario;
	public static String password;
	public static String urlws = "http://";
	/**
	 * Session user data. getEtiquetaSuelo, getEtiquetaPlaya and getEtiquetaMuelle return "" while
	 * it is null. huecoTiendaProinco reads it without a null check once the client code matches.
	 */
	public static UsuarioResponse datos = null;
	public static String version = "ITTStocks Android v1.0.5.42"; //Versión app
	public static String versionNum = "1.0.5.42"; //Versión app
	public static String idPDA = "";
	/**
	 * Read by cargarCreate to decide whether the current activity instance should load its
	 * content. orientacionPantalla receives the model as a parameter instead of reading this
	 * field.
	 */
	public static int modeloId = 0;
	public static boolean modoVoz = false; //Modo voz
	public static boolean ocultarDatosTercero; //Para ocultar/mostrar en la pantalla de recepciones los datos del tercero elegido
	public static String METODO_PETICION_REST = "Request";
	public static String PERMISO_WAMAS_DESBLOQUEAR_UBICACION = "wamas_desbloquear_ubicacion";
	public static Integer permisoDesbloquearUbicacionWamas = null;

	//Tarea
	public static Tarea tarea = null;
	public static int inTareas = 0;
	public static long refreshTareas;
	public static long refreshAlertas;

	//Artículo
	public static DatosArticuloResponse datosArticulo = null;
	public static String PERMISO_MOVIMIENTO_CONSUMO = "movimiento_consumo";
	public static Integer permisoConsumo = null;

	public static String PERMISO_RECUENTO_SIN_MOVIMIENTO_EXTERNO = "recuento_sin_movimiento_externo";
	public static Integer permisoSinMovimientoExterno = null;

	/*
	 * Tipos de tareas.
	 */
	public static final int PICKING_INVERSO = 1;
	public static final int VERIFICACION_PEDIDO_SALIDA = 2;
	public static final int REPOSICION = 3;
	public static final int ADMISION = 4;
	public static final int PICKING_DIRECTO = 5;
	public static final int INVENTARIO = 6;
	public static final int UBICACION_MERCANCIA = 7;
	public static final int EMPIEZO_JORNADA = 8;
	public static final int FINALIZO_JORNADA = 9;
	public static final int VERIFICACION_SALIDA_PAQUETES = 10;
	public static final int CREACION_CONTENEDORES_LOGISTICOS = 11;
	public static final int SALIDA_CONTENEDORES_LOGISTICOS = 12;
	public static final int CUBICAR_CONTENEDOR_LOGISTICO = 13;
	public static final int TERMINAR_ANULAR_PEDIDO_PICKING_INVERSO = 14;
	public static final int CLASIFICAR_ARTICULOS = 15;
	public static final int PICKING_WAMAS = 16;
	public static final int INDUCIR_PAQUETES_AUTOMATA = 17;
	public static final int VERIFICACION_PEDIDO_SALIDA_PDA = 18;
	public static final int MANTENIMIENTO_HUECO = 19;
	public static final int VERIFICACION_PEDIDO_SALIDA_PDA_AUTOMATICA = 21;
	public static final int REPOSICION_URGENTE = 22;

	//Otras constantes
	public static final int VARIOS = 99;
	public static final String ETIQUETA_EXTERIOR = "00000000000";

	//Colores para adapters, listviews, fondo pantallas, botón seleccionado
	public static final String COLOR_ADAPTERS = "#D3D3D3";
	public static final String COLOR_BACKGROUND_LIST = "#F6F8F9";
	public static final String COLOR_SELECCION_BUTTON = "#033B74";
	public static final String COLOR_NO_SELECCION_BUTTON = "#FFFFFF";
	
	/**
	 * 0 keeps the matching model in portrait in orientacionPantalla, and any other value turns it
	 * to landscape. cargarCreate only treats the value 1 as the landscape case.
	 */
	public static int zebraWearable = 0;
	
	//Motivos regularización inventario
	public static List<Tabla> tiposRecuento = null;
	
	/**
	 * Global configuration table searched by both comprobarConfiguracion overloads. Until it is
	 * set, they answer false and "0".
	 */
	public static TablasResponse configuracion = null;

	//Sonidos
	private static MediaPlayer sonido = null;

	//Recepciones
	public static List<Cliente> terceros = null;
	public static List<ClienteCentro> centros = null;
	public static List<Tabla> tiposAdmision = null;
	public static List<Tabla> agenciasTransporte = null;
	public static List<Tabla> basculas = null;
	public static DatosHuecoResponse datosHueco = null;

	public static String locale;

	//Clasificaciones de artículos
	public static List<IdNombre> clasificacionesArticulo = null;

	/*****************************************************************************************************
	 * Otros       																						*
	 *****************************************************************************************************/

	public static LoginResponse login;

	public static void getInfo(final AppCompatActivity activity){
		final String info = (urlws != null && !urlws.equals("") && !urlws.equals("http://")) ?
				"URL --> " + urlws + System.getProperties().getProperty("line.separator") +
						activity.getResources().getString(R.string.version_app) + " --> " + version
						+ System.getProperties().getProperty("line.separator") +
						 "ID --> " + idPDA
				: "URL --> " + activity.getResources().getString(R.string.no_especificada)
						 + System.getProperties().getProperty("line.separator") +
						 activity.getResources().getString(R.string.version_app) + " --> " + version
						 + System.getProperties().getProperty("line.separator") +
						 "ID --> " + idPDA;

		// The message helper posts to the UI thread itself, so this outer runOnUiThread only adds
		// a second hop. Either way, getInfo can be called from a background task.
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				mensajeSimpleNormal(activity,info);
			}
		});

	}

	/**
	 * Scales by the display's logical density and rounds up, so no size is lost to truncation. For
	 * example, 3 dp at density 1.5 gives 4.5, which becomes 5 px, and 10 dp at density 2 gives 20
	 * px.
	 */
	public static int convertDpToPx(Context context, int dp) {
		DisplayMetrics metrics = new DisplayMetrics();
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		wm.getDefaultDisplay().getMetrics(metrics);
		float logicalDensity = metrics.density;
		return (int) Math.ceil(dp * logicalDensity);
	}

	/**
	 * Divides by the physical horizontal dpi over 160, not by the logical density, so it can
	 * differ from the inverse of convertDpToPx. With xdpi 320, 320 px becomes 320 / 2 = 160 dp.
	 */
	public static int convertPxToDp(Context context, int px) {
		return Math.round(px / (context.getResources().getDisplayMetrics().xdpi / DisplayMetrics.DENSITY_DEFAULT));
	}
	
	/**
	 * Returns the screen diagonal in inches. Each side in pixels is divided by its own physical
	 * dpi, and the two are combined with Pythagoras. For example, 720×1280 px at 320 dpi gives
	 * 2.25 and 4 inches, so sqrt(5.06 + 16) ≈ 4.59.
	 */
	public static double getDeviceDimensions(Context context) {
		DisplayMetrics metrics = new DisplayMetrics();
		WindowManager wm = (WindowManager) context.getSystemService(android.content.Context.WINDOW_SERVICE);
		wm.getDefaultDisplay().getMetrics(metrics);

		int width = metrics.widthPixels;
		int height = metrics.heightPixels;

		double widthDpi = metrics.xdpi;
		double heightDpi = metrics.ydpi;

		double x = Math.pow(width / widthDpi, 2);
		double y = Math.pow(height / heightDpi, 2);

		return Math.sqrt(x + y);
	}


	/**
	 * Splits a raw location code into slash-separated segments by its length. Null or empty input
	 * returns "". The specific client code uses a separate layout that starts from a translated
	 * two-character warehouse prefix.
	 */
	public static String formatearUbicacion(String ub, int tipoLectura){
		String resultado = "";
		if (ub != null && !ub.isEmpty()){
			final char delimitador = '/';
			final int length = ub.length();
			
			// In this branch, a null warehouse translation leaves the result "". Lengths up to 13
			// use fixed offsets 5, 7, 9 and 11, so a shorter code can throw
			// StringIndexOutOfBoundsException.
			if (cliente.equalsIgnoreCase("MPAPEL")){
				String almacen = CodigoBarras.transformaAlmacen(ub.substring(0, 2));
				if (almacen != null){
					if (almacen.equalsIgnoreCase("zz")) {
						// A warehouse translated to "zz" always yields the same fixed pattern,
						// whatever the rest of the code holds.
						resultado = "zz" + delimitador + "zz" + delimitador + "zzz" + delimitador + "zz" + delimitador + "zz" + delimitador + "zzz";
					} else if (length <= 13) {
						// Read type 1 gives warehouse plus characters 5–6, then two more segments
						// from characters 7–10. Type 2 stops after characters 5–6. Any other type
						// returns the warehouse alone.
						if (tipoLectura == 1 || tipoLectura == 2) {
							resultado = almacen + ub.substring(5, 7);
							if (tipoLectura == 1)
								resultado = resultado + delimitador + ub.substring(7, 9) + delimitador + ub.substring(9, 11);
						} else {
							resultado = almacen;
						}
					} else {
						resultado = almacen + delimitador + CodigoBarras.getHuecoEspecial(ub);
					}
				}
			} else {
				// Generic layout. 4 characters give "01/02", 7 characters give "01/02/003", and
				// other lengths under 9 give "". Lengths 9 to 12 put everything from index 9 into
				// the last segment, so a 9-character code ends with an empty segment after a
				// trailing slash.
				switch (length) {
				case 4:
					resultado = ub.substring(0, 2) + delimitador + ub.substring(2, length);
					break;
				case 7:
					resultado = ub.substring(0, 2) + delimitador + ub.substring(2, 4) + delimitador + ub.substring(4, length);
					break;
				default:
					if (length < 13) {
						if (length < 9)
							return resultado;

						resultado = ub.substring(0, 2) + delimitador + 
								ub.substring(2, 4) + delimitador + 
								ub.substring(4, 7) + delimitador + 
								ub.substring(7, 9) + delimitador +
								ub.substring(9, length);
					}else{
						// For 13 characters, "0102003040001" becomes "01/02/003/04/0001". For 14
						// characters (the palet layout), "01020030400015" becomes
						// "01/02/003/04/000/15", so its fifth segment is three characters, not
						// four.
						if (length == 13) {
							resultado = ub.substring(0, 2) + delimitador + ub.substring(2, 4) + delimitador + ub.substring(4, 7) + delimitador + ub.substring(7, 9) + delimitador + ub.substring(9, 13);
						} else if (length == 14) { //Formato ubicación con palet
							resultado = ub.substring(0, 2) + delimitador + ub.substring(2, 4) + delimitador + ub.substring(4, 7) + delimitador + ub.substring(7, 9) + delimitador + 
										ub.substring(9, 12) + delimitador + ub.substring(12);
						}else{
							// Longer codes keep the 13-character split and put everything from
							// index 13 on into a sixth segment.
							resultado = ub.substring(0, 2) + delimitador + ub.substring(2, 4) + delimitador + ub.substring(4, 7) + delimitador + ub.substring(7, 9) + delimitador + ub.substring(9, 13) + delimitador + ub.substring(13, length);
						}
					}
					break;
				}
			}
		}
		return resultado;
	}
	
	/**
	 * Expects text already formatted by formatearUbicacion and styles it by fixed character
	 * positions. The flag 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE. An empty string returns an empty
	 * span. In the generic layout, text of 13 characters or fewer is returned unstyled.
	 */
	public static SpannableString colorearUbicacion(String ub, Context context){
		if (ub.equals(""))
			return new SpannableString("");
		
		final SpannableString text = new SpannableString(ub);
		final int length = text.length();
		if (cliente.equalsIgnoreCase("MPAPEL")){
			// This client's layout starts styling at index 1, so the first character always stays
			// unstyled. Text of four characters or fewer gets a single red bold 22sp span from
			// index 1.
			if (length > 4){
				text.setSpan(new ForegroundColorSpan(Color.parseColor("#0094D4")), 1, 3, 33);
				text.setSpan(new ForegroundColorSpan(Color.BLUE), 3, 6, 33);
				text.setSpan(new ForegroundColorSpan(Color.RED), 6, length, 33);
				text.setSpan(new StyleSpan(Typeface.BOLD), 3, length, 33);
				text.setSpan(new AbsoluteSizeSpan(20, true), 3, 6, 33);
				text.setSpan(new AbsoluteSizeSpan(22, true), 6, length, 33);
			} else {
				text.setSpan(new ForegroundColorSpan(Color.RED), 1, length, 33);
				text.setSpan(new StyleSpan(Typeface.BOLD), 1, length, 33);
				text.setSpan(new AbsoluteSizeSpan(22, true), 1, length, 33);
			}
		} else {
			// For "01/02/003/04/0001" (17 characters), indices 6–13 cover "003/04/" and 13–17
			// cover "0001". Below 17 characters the red bold part runs to the end. At 17 or more
			// it stops at 17, but the size span still covers the rest.
			if (length > 13){
				//Formato ubicación con palet
				if (length < 17){
					text.setSpan(new ForegroundColorSpan(Color.parseColor("#0094D4")), 6, 13, 33);
					text.setSpan(new ForegroundColorSpan(Color.RED), 13, length, 33);
					text.setSpan(new StyleSpan(Typeface.BOLD), 13, length, 33);
				} else {
					text.setSpan(new ForegroundColorSpan(Color.parseColor("#0094D4")), 6, 13, 33);
					text.setSpan(new ForegroundColorSpan(Color.RED), 13, 17, 33);
					text.setSpan(new StyleSpan(Typeface.BOLD), 13, 17, 33);
				}
				// Small landscape screens, as judged by smallSize, get 15/17sp instead of 20/22sp
				// so the code fits.
				if (Comun.smallSize(context)) {
					text.setSpan(new AbsoluteSizeSpan(15, true), 6, 13, 33);
					text.setSpan(new AbsoluteSizeSpan(17, true), 13, length, 33);
				}else{
					text.setSpan(new AbsoluteSizeSpan(20, true), 6, 13, 33);
					text.setSpan(new AbsoluteSizeSpan(22, true), 13, length, 33);
				}
			}
		}
		
		return text;
	}

	/**
	 * Same approach as colorearUbicacion, but with a green tone and three separately sized parts
	 * in the generic layout. For "01/02/003/04/0001", 6–10 is "003/", 10–13 is "04/" and 13–17 is
	 * "0001". Bold starts at index 10, not 13.
	 */
	public static SpannableString colorearUbicacionExpedicion(String ub, Context context){
		if (ub.equals(""))
			return new SpannableString("");

		final SpannableString text = new SpannableString(ub);
		final int length = text.length();
		if (cliente.equalsIgnoreCase("MPAPEL")){
			if (length > 4){
				text.setSpan(new ForegroundColorSpan(Color.parseColor("#2E8B57")), 1, 3, 33);
				text.setSpan(new ForegroundColorSpan(Color.BLUE), 3, 6, 33);
				text.setSpan(new ForegroundColorSpan(Color.RED), 6, length, 33);
				text.setSpan(new StyleSpan(Typeface.BOLD), 3, length, 33);
				text.setSpan(new AbsoluteSizeSpan(20, true), 3, 6, 33);
				text.setSpan(new AbsoluteSizeSpan(22, true), 6, length, 33);
			} else {
				text.setSpan(new ForegroundColorSpan(Color.RED), 1, length, 33);
				text.setSpan(new StyleSpan(Typeface.BOLD), 1, length, 33);
				text.setSpan(new AbsoluteSizeSpan(22, true), 1, length, 33);
			}
		} else {
			// Strings shorter than 13 characters are returned uncoloured.
			if (length < 13)
				return text;
			if (length < 17) {
				text.setSpan(new ForegroundColorSpan(Color.parseColor("#2E8B57")), 6, 10, 33);
				text.setSpan(new ForegroundColorSpan(Color.BLUE), 10, 13, 33);
				text.setSpan(new ForegroundColorSpan(Color.RED), 13, length, 33);
				text.setSpan(new StyleSpan(Typeface.BOLD), 10, length, 33);
			} else {
				text.setSpan(new ForegroundColorSpan(Color.parseColor("#2E8B57")), 6, 10, 33);
				text.setSpan(new ForegroundColorSpan(Color.BLUE), 10, 13, 33);
				text.setSpan(new ForegroundColorSpan(Color.RED), 13, 17, 33);
				text.setSpan(new StyleSpan(Typeface.BOLD), 10, 17, 33);
			}
			// Small landscape screens use 15/17/19sp, and others use 22/24/26sp. The last size
			// span always runs to the end of the text, even when the red colour stops at 17.
			if (Comun.smallSize(context)) {
				text.setSpan(new AbsoluteSizeSpan(15, true), 6, 10, 33);
				text.setSpan(new AbsoluteSizeSpan(17, true), 10, 13, 33);
				text.setSpan(new AbsoluteSizeSpan(19, true), 13, length, 33);
			}else{
				text.setSpan(new AbsoluteSizeSpan(22, true), 6, 10, 33);
				text.setSpan(new AbsoluteSizeSpan(24, true), 10, 13, 33);
				text.setSpan(new AbsoluteSizeSpan(26, true), 13, length, 33);
			}
		}

		return text;
	}
	
	/**
	 * Only the exact lowercase keys "negrita", "cursiva" and "negrita_y_cursiva" apply a style.
	 * Any other value returns the text unstyled. BOLD + ITALIC adds to the BOLD_ITALIC style
	 * value.
	 */
	public static SpannableString cambiarEstiloTexto(String texto, String estilo){
		SpannableString text = new SpannableString(texto);
		if (estilo.equals("negrita"))
			text.setSpan(new StyleSpan(Typeface.BOLD), 0, texto.length(), 33);
		else if (estilo.equals("cursiva"))
			text.setSpan(new StyleSpan(Typeface.ITALIC), 0, texto.length(), 33);
		else if (estilo.equals("negrita_y_cursiva"))
			text.setSpan(new StyleSpan(Typeface.BOLD + Typeface.ITALIC), 0, texto.length(), 33);
		
		return text;
	}
	
	// Eliminamos los carácteres de control.
	public static String eliminaCaracteresControl(String texto) {
		// Keeps only printable ASCII, codes 32 to 126. Tabs, line breaks and any accented or
		// non-Latin letters are dropped, not just control characters. eliminarCaracteresNoAscii
		// applies the same range.
		final StringBuilder builder = new StringBuilder();
		for (int i = 0; i < texto.length(); i++) {
			if ((texto.charAt(i) >= 32) && (texto.charAt(i) <= 126))
				builder.append(texto.charAt(i));
		}

		return builder.toString();
	}
	
	/**
	 * Returns today as d/M/yyyy without zero padding.
	 */
	public static String getFechaActual(){
		GregorianCalendar d = new GregorianCalendar();
		int anio = d.get(Calendar.YEAR);
		int mes = d.get(Calendar.MONTH);
		int dia = d.get(Calendar.DAY_OF_MONTH);
		
		// Calendar.MONTH is zero-based, hence the +1.
		return dia + "/" + (mes + 1) + "/" + anio;
	}
	
	// Formato de fecha yyyy-MM-dd
	public static String getFechaNormal(String sDate){
		// Slices by position without parsing: characters 0–3 are the year, 5–6 the month and 8
		// onward the day, joined as day/month/year. Any non-empty string shorter than 8 characters
		// throws StringIndexOutOfBoundsException.
		if (!sDate.equals("")){
			String dia = sDate.substring(8, sDate.length());
			String mes = sDate.substring(5, 7);
			String anio = sDate.substring(0, 4);
			
			return dia + '/' + mes + '/' + anio;
		}else
			return "";
	}

	// Formato de fecha yyyyMMdd
	public static String getFechaNormalCorta(String sDate){
		// Characters 0–3 are the year, 4–5 the month and 6 onward the day. An 8-digit input
		// therefore comes out as dd/MM/yyyy.
		if (!sDate.equals("")){
			String dia = sDate.substring(6);
			String mes = sDate.substring(4, 6);
			String anio = sDate.substring(0, 4);

			return dia + '/' + mes + '/' + anio;
		}else
			return "";
	}

	// Formato de fecha dd/MM/yyyy a yyyy/MM/dd
	public static String getFechaEng(String sDate){
		// Reverses a day/month/year string into year/month/day by position. It relies on two-digit
		// day and month, so single-digit parts like those from getFechaActual are sliced at the
		// wrong places.
		if (!sDate.equals("")){
			String anio = sDate.substring(6, sDate.length());
			String mes = sDate.substring(3, 5);
			String dia = sDate.substring(0, 2);
			
			return anio + '/' + mes + '/' + dia;
		}else
			return "";
	}
	
	/**
	 * Builds a run of NUL chars of the missing length and swaps each one for c. padLeft("5", 2,
	 * "0") gives "05". If t is already longer than length, the array size is negative and
	 * NegativeArraySizeException is thrown. A multi-character c is repeated whole per slot.
	 */
	public static String padLeft(String t, int length, CharSequence c) {
		return new String(new char[length - t.length()]).replace("\0", c) + t;
	}
	
	/**
	 * The warehouse id is padded to two digits, followed by nine zeros and a four-letter suffix.
	 * Warehouse 3 yields "03000000000SSSS". An id of three or more digits is not truncated, so the
	 * label grows longer. isSuelo, isPlaya and isMuelle recognise these codes by suffix alone.
	 */
	public static String getEtiquetaSuelo(){
		if (datos != null){
			return padLeft(String.valueOf(datos.getUsuario().getIdAlmacen()), 2, "0") + "000000000SSSS";
		}
		else
			return "";
	}
	
	public static String getEtiquetaPlaya(){
		if (datos != null){
			return padLeft(String.valueOf(datos.getUsuario().getIdAlmacen()), 2, "0") + "000000000PPPP";
		}
		else
			return "";
	}

	public static String getEtiquetaMuelle(){
		if (datos != null){
			return padLeft(String.valueOf(datos.getUsuario().getIdAlmacen()), 2, "0") + "000000000MMMM";
		}
		else
			return "";
	}


	/**
	 * Only the trailing "MMMM" is checked, so any code with that suffix counts, whatever its
	 * warehouse part. A null hueco throws.
	 */
	public static boolean isMuelle(String hueco){
		if (hueco.endsWith("MMMM"))
			return true;
		else
			return false;
	}
	
	public static boolean isPlaya(String hueco){
		if (hueco.endsWith("PPPP"))
			return true;
		else
			return false;
	}
	
	public static boolean isSuelo(String hueco){
		if (hueco.endsWith("SSSS"))
			return true;
		else
			return false;
		
	}
	
	/**
	 * Rounds to four decimals, then drops a trailing ".0". 2.0 gives "2" and 2.50004 gives "2.5".
	 * Values that Java prints in exponent form, such as 1.0E7, keep that form because the part
	 * after the dot is not "0".
	 */
	public static String getNumeroFormateado(double num){
		double n = Matematicas.redondea(num, 4);
		String[] parteDecimal = String.valueOf(n).split("\\.");
		if (parteDecimal[1].equals("0")){
			return parteDecimal[0];
		}else{
			return String.valueOf(n);
		}
			
	}

	
	/**
	 * Fills the spinner with the same six labels, in the same order, as getListaTiposConsulta. The
	 * adapter receives that order.
	 */
	public static void rellenarListaTipoConsulta(Context context, List<String> listaArticulos, Spinner spinner)
	{ 
		List<String> args = new ArrayList<String>();
		args.add(context.getResources().getString(R.string.buscar));
		args.add(context.getResources().getString(R.string.codigo_exacto_short));
		args.add(context.getResources().getString(R.string.codigo_articulo_short));
		args.add(context.getResources().getString(R.string.descripcion));
		args.add(context.getResources().getString(R.string.referencia));
		args.add(context.getResources().getString(R.string.codigo_barras));
		TipoConsultaArticuloAdapter adapter = new TipoConsultaArticuloAdapter(args, context);
		spinner.setAdapter(adapter);
	}
	
	// Inicio tarea
	public static void inicioTarea(final Activity activity, final int idTarea){
		// The task receives the task id as a string. It runs asynchronously, so this returns
		// before the server call finishes.
		new SetTareaTask(activity).execute(String.valueOf(idTarea));
	}
	
	// Cerramos tarea
	public static void cerrarTarea(final Activity activity, final int idTarea){
		new CerrarTareaTask(activity).execute(String.valueOf(idTarea));	
	}

	// Inicio detalle de tarea
	public static void inicioTareaDetalle(final Activity activity, long id, long idDetalle, long idTarea, final String valor){
		// The parameter order passed to the task is task id, value, id, detail id. This differs
		// from this method's own argument order.
		new SetTareaDetalleTask(activity).execute(String.valueOf(idTarea), valor, String.valueOf(id), String.valueOf(idDetalle));
	}
	
	/**
	 * activity.getCurrentFocus() may be null when nothing has focus, which is why a null view is
	 * simply ignored.
	 */
	public static void hideTeclado(View view, Activity activity){
		if (view != null){
			InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
		
	}
	
	public static void showTeclado(View view, Activity activity){
		// Muestro teclado
		boolean focus = view.requestFocus();
		if (focus){
			InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
		}
	}

	// Separa el hueco insertado, siempre y cuando se haya introducido correctamente
	public static String[] fragmentarUbicacion(String ubicacion){
		// Splits a location into warehouse 0–1, 2–3, 4–6, 7–8, 9–10, the single character 11, and
		// everything from 12 on. For example, "010200304001" becomes
		// ["01","02","003","04","00","1",""]. Input shorter than 12 characters fails at
		// charAt(11), so the outer catch returns null. Exactly 12 characters yields an empty
		// palet.
		try {
			String[] resultado = new String[7]; // El 7º elemento guardará el palet (si existe)
			for (int i = 0; i < 7; i++) {
				String valor = "";
				switch (i){
					case 0: valor = ubicacion.substring(0, 2); break;
					case 1: valor = ubicacion.substring(2, 4); break;
					case 2: valor = ubicacion.substring(4, 7); break;
					case 3: valor = ubicacion.substring(7, 9); break;
					case 4: valor = ubicacion.substring(9, 11); break;
					case 5: valor = String.valueOf(ubicacion.charAt(11)); break;
					case 6:
						try {
							valor = ubicacion.substring(12);
						} catch (Exception e) {
							valor = "";
							e.printStackTrace();
						}
						break;
				}
				resultado[i] = valor;
			}
			return resultado;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}


	// Comprobamos la fecha de caducidad de un articulo. Si está a menos de X días
	// o ha caducado se muestra un mensaje al usuario
	public static boolean filtrarCaducidad(final AppCompatActivity activity, String fechaCaducidad, String duracionComparacion){
		// A non-numeric duration throws NumberFormatException out of this method, because it is
		// parsed before any try.
		final int duracion = Integer.parseInt(duracionComparacion);
		boolean correcto = false;

		final Date fechaActual = new Date();

		// yyyy-MM-dd || yyyy/MM/dd
		if (!fechaCaducidad.equals("")) {
			SimpleDateFormat formatoFecha;
			// The character at index 4 picks between the dash and slash layouts. Any other
			// separator falls to the slash pattern, and the parse then fails.
			char caracterSeparadorFecha = fechaCaducidad.charAt(4);
			if (caracterSeparadorFecha == '-')
				formatoFecha = new SimpleDateFormat("yyyy-MM-dd");
			else
				formatoFecha = new SimpleDateFormat("yyyy/MM/dd");

			Date fechaCaducaArticulo;
			try {
				fechaCaducaArticulo = formatoFecha.parse(fechaCaducidad);
				// The parsed date is midnight at the start of the day, so an article expiring
				// today is already before now and counts as expired. It returns false.
				if (fechaCaducaArticulo.before(fechaActual)) {
					MensajeSimpleFragment.newInstance(activity.getResources().getString(R.string.caducidad_short),
							activity.getResources().getString(R.string.articulo_caducado))
							.show(activity.getSupportFragmentManager(), "tagCaducidad");
					correcto = false;
					hideTeclado(activity.getCurrentFocus(), activity);
				} else {
					java.util.Calendar c =
							Fecha.convierteFechaEngCalendar(fechaCaducidad);
					if (c != null) {
						// Moves the expiry back by the duration. If that shifted day has arrived,
						// only a warning is shown and the result stays true. With duration 30 and
						// expiry 20 days away, the shifted day was 10 days ago, so the warning
						// shows.
						c.add(java.util.Calendar.DAY_OF_MONTH, -duracion);
						final Date fechaA = c.getTime();
						if (fechaA.before(fechaActual) || fechaA.equals(fechaActual)) {
							MensajeSimpleFragment.newInstance(activity.getResources().getString(R.string.caducidad_short),
									activity.getResources().getString(R.string.articulo_a_menos_de) + " " + duracion + " " + activity.getResources().getString(R.string.dias_de_que_caduque))
									.show(activity.getSupportFragmentManager(), "tagCaducidad");
							hideTeclado(activity.getCurrentFocus(), activity);
						}
					}
					correcto = true;
				}
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}

		// False for an empty date, an expired article or an unparseable date. True otherwise,
		// including when the near-expiry warning was shown.
		return correcto;
	}
	
	// Pasamos a la ventana con las posibles conversiones del artículo
	public static void goConversion(Activity activity, Articulo aArticulo, String cantidad, int requestCode){
		// The keyboard is hidden first in every path, including the error paths. A null and an
		// empty conversion list both show the same error.
		Comun.hideTeclado(activity.getCurrentFocus(), activity);
		if (aArticulo.getConversionUnidades() != null){
			if (aArticulo.getConversionUnidades().size() > 0){
				final Intent intent = new Intent(activity, ConversionesActivity.class);
				final Bundle b = new Bundle();
				b.putString("nombreUnidad", aArticulo.getNombreUnidad());
				// An empty quantity is sent as "0" so the conversions screen always gets a number
				// string.
				b.putString("cantidad", cantidad.equals("") ? "0" : cantidad);
				b.putString("codigoArticulo", aArticulo.getCodigo());				
				intent.putExtras(b);
				activity.startActivityForResult(intent, requestCode);
			}else{
				Pantallas.goMostrarMensajeError(activity, activity.getResources().getString(R.string.sin_opciones_conversion));
			}
		}else{
			Pantallas.goMostrarMensajeError(activity, activity.getResources().getString(R.string.sin_opciones_conversion));
		}		
	}
	
	/**
	 * Only one player is kept in the shared field; a new sound replaces the reference before the
	 * previous one is released, and each completion listener releases its own player.
	 */
	public static void sonidoError(Activity activity) {
		// Routes the hardware volume keys to the music stream while this activity is shown, which
		// is the stream MediaPlayer.create plays on by default.
		activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
		// MediaPlayer.create returns null when the resource cannot be prepared. That case shows an
		// error message instead of a sound.
		sonido = MediaPlayer.create(activity, R.raw.error);

		if (sonido != null) {
			sonido.start();
			sonido.setLooping(false);

			sonido.setOnCompletionListener(new OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					if (mp != null)
						mp.release();
				}
			});
		} else {
			Pantallas.goMostrarMensajeError(activity, activity.getResources().getString(R.string.sonido_no_se_pudo_reproducir_correctamente));
        }
	}
	
	public static void sonidoCorrecto(Activity activity) {
		sonidoCorrecto(activity, R.raw.correcto);
	}

	/**
	 * Shared by both sonidoCorrecto overloads and mirrors sonidoError, but plays any raw resource
	 * id passed in. Each player frees itself in its completion listener.
	 */
	public static void sonidoCorrecto(Activity activity, int id){
		activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
		sonido = MediaPlayer.create(activity, id);

		if (sonido != null) {
			sonido.start();
			sonido.setLooping(false);

			sonido.setOnCompletionListener(new OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					if (mp != null)
						mp.release();
				}
			});			
		}else {
			Pantallas.goMostrarMensajeError(activity, activity.getResources().getString(R.string.sonido_no_se_pudo_reproducir_correctamente));
		}
	}
	
	/**
	 * Passes no bundle count, no reprint flag, requestCode 0 and no second printer. The label
	 * screen is therefore started without waiting for a result.
	 */
	public static void goImprimirEtiqueta(final Activity activity, final String tipoImpresion, final String codigoArticulo, final String nombreArticulo, 
			final String nombreUnidad, final String valorCapacidad, final String codigoVerificacion, final String numContenedorLogistico, long idCarga, long idPedidoSaldia, final String lote)
	{
		goImprimirEtiqueta(activity, tipoImpresion, codigoArticulo, nombreArticulo, nombreUnidad, valorCapacidad, codigoVerificacion, numContenedorLogistico, idCarga, idPedidoSaldia, lote, 0, 0, 0, false);
	}

	public static void goImprimirEtiqueta(final Activity activity, final String tipoImpresion, final String codigoArticulo, final String nombreArticulo,
										  final String nombreUnidad, final String valorCapacidad, final String codigoVerificacion,
										  final String numContenedorLogistico, long idCarga, long idPedidoSaldia,
										  final String lote, int requestCode)
	{
		goImprimirEtiqueta(activity, tipoImpresion, codigoArticulo, nombreArticulo, nombreUnidad, valorCapacidad, codigoVerificacion, numContenedorLogistico, idCarga, idPedidoSaldia, lote, 0, 0, requestCode, false);
	}

	/**
	 * The receiving screen reads these bundle keys. Note the pairs whose key differs from the
	 * parameter: codigoArticulo goes under "idArticulo", valorCapacidad under "cantidad",
	 * codigoVerificacion under "sscc", numBultos under "bultos" and salir under "reimprimir".
	 */
	public static void goImprimirEtiqueta(final Activity activity, final String tipoImpresion, final String codigoArticulo, final String nombreArticulo,
										  final String nombreUnidad, final String valorCapacidad, final String codigoVerificacion,
										  final String numContenedorLogistico, long idCarga, long idPedidoSaldia,
										  final String lote, int numBultos, int salir, int requestCode,
										  boolean habilitarSegundaImpresora) {
		final Intent intent = new Intent(activity, ImprimirEtiquetaActivity.class);
		final Bundle b = new Bundle();
		b.putString("tipoImpresion", tipoImpresion);
		b.putString("idArticulo", codigoArticulo);
		b.putString("descripcion", nombreArticulo);
		b.putString("nombreUnidad", nombreUnidad);
		b.putString("cantidad", valorCapacidad);
		b.putString("sscc", codigoVerificacion);
		b.putString("idContenedorLogistico", numContenedorLogistico);
		b.putLong("idCarga", idCarga);
		b.putLong("idPedidoSalida", idPedidoSaldia);
		b.putString("lote", lote);
		b.putInt("bultos", numBultos);
		b.putInt("reimprimir", salir);
		b.putBoolean("segundaImpresora", habilitarSegundaImpresora);
		intent.putExtras(b);

		// Only a positive request code waits for a result through onActivityResult. Zero or a
		// negative value starts the screen without one.
		if (requestCode > 0)
			activity.startActivityForResult(intent, requestCode);
		else
			activity.startActivity(intent);
	}

	public static void goImprimirEtiquetasSSCC(final Activity activity, final String sscc){
		final Intent intent = new Intent(activity, ImpresionEtiquetasSSCCActivity.class);
		final Bundle b = new Bundle();
		b.putString("sscc", sscc);
		intent.putExtras(b);
		activity.startActivity(intent);
	}

	public static void goCambiarCapacidad(Activity activity, Hueco hueco, String codigo, String capacidad, int requestCode) {
		Comun.hideTeclado(activity.getCurrentFocus(), activity);
		// The article check comes before the location check, so with both missing only the article
		// message appears. codigo must not be null, since isEmpty is called on it.
		if (codigo.isEmpty()) {
			Pantallas.goMostrarMensajeError(activity, activity.getResources().getString(R.string.consulte_previamente_articulo_cambiar_capacidad));
		} else if (hueco == null) {
			Pantallas.goMostrarMensajeError(activity, activity.getResources().getString(R.string.debe_consultar_previamente_ubicacion));
		} else {
			final Intent intent = new Intent(activity, CambiarCapacidadActivity.class);
			final Bundle b = new Bundle();
			b.putString("codigo", codigo);
			b.putString("ubicacion", hueco.getCodigo());
			b.putString("capacidad", capacidad);
			b.putInt("idTipologia", hueco.getTipologia());
			intent.putExtras(b);

			// Same rule as goImprimirEtiqueta: only a positive request code returns a result.
			if (requestCode > 0)
				activity.startActivityForResult(intent, requestCode);
			else
				activity.startActivity(intent);
		}
	}

	public static void actualizarApp(Activity activity, String urlActualizacion) {
		new ActualizarAppTask(activity, urlActualizacion).execute();
	}

	/**
	 * Takes the first installed package whose name contains "calcul" in any case. Which app wins
	 * depends on the order the package manager returns.
	 */
	public static void goCalculadora(AppCompatActivity activity){
		String nombreApp = "";
		final PackageManager packageManager = activity.getPackageManager();
		List<PackageInfo> list = packageManager.getInstalledPackages(0);
		for (PackageInfo packageInfo : list) {
			if (packageInfo.packageName.toLowerCase().contains("calcul")) {
				nombreApp = packageInfo.packageName;
				break;
			}
		}

		String mensajeError = "";
		try {
			if (!nombreApp.isEmpty()) {
				Intent intent = packageManager.getLaunchIntentForPackage(nombreApp);

				if (intent != null)
					activity.startActivity(intent);
				else
					mensajeError = activity.getString(R.string.no_existe_aplicacion_calculadora);
			} else {
				mensajeError = activity.getString(R.string.no_existe_aplicacion_calculadora);
			}
		} catch (ActivityNotFoundException e) {
			mensajeError = activity.getString(R.string.no_existe_aplicacion_calculadora);
			e.printStackTrace();
		}

		// Every failure path plays the error sound and then shows the message. A successful launch
		// shows nothing.
		if (!mensajeError.isEmpty()) {
			sonidoError(activity);
			Pantallas.goMostrarMensajeError(activity, mensajeError);
		}
	}

	/**
	 * Treats a screen as small only in landscape with a diagonal under 5 inches. The colouring and
	 * dialog helpers use this test to shrink their text sizes.
	 */
	public static boolean smallSize(Context context) {
		double size = Comun.getDeviceDimensions(context);
		return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE && size < 5;
	}

	/**
	 * SEUIC and any model not listed leave the orientation untouched. ZEBRA turns to landscape
	 * only when zebraWearable is not 0.
	 */
	public static void orientacionPantalla(int modelo, Activity activity){
		// Models without a case here keep whatever orientation is already requested.
		switch (modelo) {
			case ModeloPDA.GENERICA: activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); break;
			case ModeloPDA.HONEYWELL: activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); break;
			case ModeloPDA.ZEBRA: activity.setRequestedOrientation(Comun.zebraWearable == 0 ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE); break;
			case ModeloPDA.BTSERIAL_VERTICAL: activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); break;
			case ModeloPDA.BTSERIAL_HORIZONTAL: activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE); break;
			case ModeloPDA.CONTROLEAN_VERTICAL: activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); break;
			case ModeloPDA.CONTROLEAN_HORIZONTAL: activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE); break;
			case ModeloPDA.IDATA: activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); break;
			case ModeloPDA.HONEYWELL_WEARABLE: activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE); break;
		}
	}

	/**
	 * Returns false only when the current orientation is portrait for one of three
	 * landscape-forced models: the wearable-flag model with zebraWearable == 1 and the two
	 * horizontal models. This lets a caller skip building content before the requested rotation
	 * takes effect. The reverse-landscape wearable model and every other model return true.
	 */
	public static boolean cargarCreate(Activity activity) {
		switch (Comun.modeloId) {
			case ModeloPDA.GENERICA: return true;
			case ModeloPDA.ZEBRA:
				if (Comun.zebraWearable == 1 && activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
					return false;
				return true;
			case ModeloPDA.BTSERIAL_HORIZONTAL:
				if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
					return false;
				return true;

			case ModeloPDA.CONTROLEAN_HORIZONTAL:
				if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
					return false;
				return true;
			default: return true;
		}
	}

	/**
	 * True only when some row matches both code and name, ignoring case. False when configuracion
	 * or its table is not loaded.
	 */
	public static boolean comprobarConfiguracion(String codigo, String nombre) {
		if (configuracion != null && configuracion.getTabla() != null) {
			for (Tabla tabla : configuracion.getTabla()) // Configuración global
				if (tabla.getCodigo().equalsIgnoreCase(codigo) && tabla.getNombre().equalsIgnoreCase(nombre))
					return true;
		}

		return false;
	}

	/**
	 * Returns the name of the first row whose code matches, ignoring case. The string "0" means no
	 * match or no configuration loaded.
	 */
	public static String comprobarConfiguracion(String codigo) {
		if (configuracion != null && configuracion.getTabla() != null) {
			for (Tabla tabla : configuracion.getTabla()) // Configuración global
				if (tabla.getCodigo().equalsIgnoreCase(codigo))
					return tabla.getNombre();
		}

		return "0";
	}

	/**
	 * Shows its dialog through runOnUiThread, so background tasks can call it directly. The four
	 * message helpers differ only in the dialog fragment and tag.
	 */
	public static void mensajeSimple(final AppCompatActivity activity, final String mens) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				MensajeSimpleAceptarFragment.newInstance(
						activity.getResources().getString(R.string.mensaje),
						mens).show(activity.getSupportFragmentManager(), "tagMensajeSimple");
			}
		});
	}

	public static void mensajeSimpleNormal(final AppCompatActivity activity, final String mens) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				MensajeSimpleFragment.newInstance(
						activity.getResources().getString(R.string.mensaje),
						mens).show(activity.getSupportFragmentManager(), "tagMensajeSimpleNormal");
			}
		});
	}

	public static void mensajeSimpleSi(final AppCompatActivity activity, final String mens) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				MensajeSimpleSiFragment.newInstance(
						activity.getResources().getString(R.string.mensaje),
						mens).show(activity.getSupportFragmentManager(), "tagMensajeSimpleSi");
			}
		});
	}

	/**
	 * Uses the same fragment tag as mensajeSimpleSi, so a lookup by that tag cannot tell the two
	 * dialogs apart.
	 */
	public static void mensajeSimpleSiNo(final AppCompatActivity activity, final String mens) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				MensajeSimpleSiNoFragment.newInstance(
						activity.getResources().getString(R.string.mensaje),
						mens).show(activity.getSupportFragmentManager(), "tagMensajeSimpleSi");
			}
		});
	}

	/**
	 * Unlike the mensaje helpers, these show the fragment on the calling thread, so they must be
	 * called from the UI thread.
	 */
	public static void goAtras(AppCompatActivity activity) {
		MensajeAtrasFragment.newInstance(
				activity.getResources().getString(R.string.atras),
				activity.getResources().getString(R.string.mensaje_atras)).show(activity.getSupportFragmentManager(), "tagAtras");
	}

	public static void goAtras(AppCompatActivity activity, String msg) {
		MensajeAtrasFragment.newInstance(
				activity.getResources().getString(R.string.atras),
				msg).show(activity.getSupportFragmentManager(), "tagAtras");
	}

	public static void goVolver(AppCompatActivity activity) {
		MensajeSimpleSiFragment.newInstance(
				activity.getResources().getString(R.string.volver),
				activity.getResources().getString(R.string.desea_volver)).show(activity.getSupportFragmentManager(), "tagVolver");
	}

	public static void goVolver(AppCompatActivity activity, String msg) {
		MensajeSimpleSiFragment.newInstance(
				activity.getResources().getString(R.string.volver),
				msg).show(activity.getSupportFragmentManager(), "tagVolver");
	}

	public static ProgressDialog rellenaDialog(Activity activity, ProgressDialog dialog, String msg){
		return rellenaDialog(activity, dialog, false, msg);
	}

	/**
	 * A null dialog is created non-cancelable, using a 13sp message on small landscape screens. An
	 * existing dialog only gets its message replaced. Callers must keep the returned instance,
	 * because a new one is made whenever null is passed. bStyle switches to a horizontal
	 * determinate bar.
	 */
	public static ProgressDialog rellenaDialog(Activity activity, ProgressDialog dialog, boolean bStyle, String msg){
		if (dialog == null) {
			dialog = new ProgressDialog(activity);
			if (Comun.smallSize(activity.getApplicationContext())) {
				SpannableString spanMessage = new SpannableString(msg);
				spanMessage.setSpan(new AbsoluteSizeSpan(13, true), 0, spanMessage.length(), 0);
				dialog.setMessage(spanMessage);
			}
			else
				dialog.setMessage(msg);

			dialog.setCancelable(false);
			dialog.setCanceledOnTouchOutside(false);
		} else
			dialog.setMessage(msg);

		if (bStyle){
			dialog.setIndeterminate(false);
			dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		}
		return dialog;
	}

	/**
	 * The listener returns true, which consumes every long press so the view's default long-press
	 * handling never runs.
	 */
	public static void eliminarLongPress(View view){
		view.setLongClickable(true);
		view.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				return true;
			}
		});
	}

	public static String eliminarCaracteresConTilde(String value){
		// ORIGINAL and REPLACEMENT must stay aligned character for character. Each accented letter
		// at index i is replaced by the plain letter at the same index, for example á→a and Ñ→N.
		final String ORIGINAL =
				"áàäéèëíìïóòöúùü"+
						"ñ"+
						"ÁÀÄÉÈËÍÌÏÓÒÖÚÙÜ"+
						"Ñ"+
						"çÇ";
		final String REPLACEMENT =
				"aaaeeeiiiooouuu"+
						"n"+
						"AAAEEEIIIOOOUUU"+
						"N"+
						"cC";

		String str = value;
		for (int i = 0; i < ORIGINAL.length(); i++) {
			str = str.replace(ORIGINAL.charAt(i), REPLACEMENT.charAt(i));
		}

		return str;
	}

	// Chequeamos si son huecos especiales (SSSS, MMMM, PPPP)
	public static boolean isHuecoEspecial(String codigo) {
		// Matches any code ending in one of the three suffixes produced by getEtiquetaSuelo,
		// getEtiquetaPlaya and getEtiquetaMuelle.
		if (codigo.endsWith("PPPP") || codigo.endsWith("MMMM") ||codigo.endsWith("SSSS"))
			return true;
		else
			return false;
	}

	public static void cargarTiposRecuento(AppCompatActivity activity) {
		// After limpiarTiposRecuento the list is empty, not null, so this reports no reasons
		// instead of reloading them.
		if (tiposRecuento == null)
			new CargarTiposRecuentoTask(activity).execute();
		else if (!tiposRecuento.isEmpty())
			Pantallas.goTiposRecuento(activity);
		else
			Pantallas.goMostrarMensajeError(activity, activity.getResources().getString(R.string.sin_motivos));
	}

	// En el centro 1 los huecos que empiezan por 0106 se traducen a 0606
	public static String huecoTiendaProinco(String hueco) {
		// The client check comes first, so datos is only read for that client, and must then be
		// set. For example, "0106003040001" becomes "0606003040001".
		return cliente.equalsIgnoreCase("PROINCO") && datos.getUsuario().getIdCentro() == 1L && hueco.startsWith("0106")
				? "0606" + hueco.substring(4) : hueco;
	}

	public static Respuesta getTicket() {
		// Posts the ticket request to urlws plus "Request" with the session credentials and maps
		// the reply to Respuesta.
		return CallRest.call(urlws + Comun.METODO_PETICION_REST, Metodos.getTicket(), usuario, password, null, Respuesta.class);
	}

	public static String eliminarCaracteresNoAscii(String texto) {
		StringBuilder str = new StringBuilder();
		for (int i=0; i<texto.length(); i++)
			if (((int) texto.charAt(i))>31 && ((int) texto.charAt(i))<127)
				str.append(texto.charAt(i));

		return str.toString();
	}

	/**
	 * Returns "" for null input or when the date cannot be converted to a Calendar.
	 */
	public static String getFechaEspFromEng(String cadena) {
		if (cadena != null) {
			Calendar fecha = Fecha.convierteFechaEngCalendar(cadena);
			if (fecha != null) {
				Date fechaConsulta = fecha.getTime();
				if (fechaConsulta != null) {
					return Fecha.formateaFecha(fechaConsulta);
				}
			}
		}

		return "";
	}

	/**
	 * Leaves an empty list instead of null. cargarTiposRecuento then shows the no-reasons error on
	 * its next call instead of starting a load.
	 */
	public static void limpiarTiposRecuento() {
		if (Comun.tiposRecuento == null) {
			Comun.tiposRecuento = new ArrayList<Tabla>();
		} else {
			Comun.tiposRecuento.clear();
		}
	}

	public static String getConversionCajas(Articulo articulo, String cantidad) {
		// Returns on the first unit entry with id 3. Later entries are never looked at, and no
		// entry gives "".
		if (articulo.getConversionUnidades() != null && !articulo.getConversionUnidades().isEmpty()) {
			double conversion = 0;
			for (ConversionUnidad conversionUnidad : articulo.getConversionUnidades()) {
				if (conversionUnidad.getIdUnidad() == 3) { // 3 - Cajas
					conversion = 0;
					double cantidadAux = 0;
					try {
						// An unparseable quantity counts as 0, which gives "(0)".
						cantidadAux = Double.parseDouble(cantidad);
					} catch (NumberFormatException e) {
						cantidadAux = 0;
						e.printStackTrace();
					}
					// The quantity is multiplied or divided by the factor and rounded to three
					// decimals. For example, "24" with "/" and 12 gives 2.0, shown as "(2)", and
					// "5" with "*" and 0.5 gives "(2,5)". Any other operation leaves 0.
					switch (conversionUnidad.getOperacion()) {
						case "*" :
							conversion = Math.round((cantidadAux * conversionUnidad.getConversion()) * 1000) / 1000.0;
							break;
						case "/" :
							conversion = Math.round((cantidadAux / conversionUnidad.getConversion()) * 1000) / 1000.0;
							break;
					}

					// Decimal separators are turned into commas for display.
					return "(" + getNumeroFormateado(Matematicas.redondea(conversion, 2)).replace(".", ",") + ")";
				}
			}
		}

		return "";
	}

	public static int bytesToMB(int tamBytes) {
		final int factor = 1048576;
		// Rounds up to whole megabytes: 0 gives 0, 1 byte gives 1, 1048576 gives 1 and 1048577
		// gives 2.
		return (int) Math.ceil(tamBytes / (double) factor);
	}

	public static void escribirFicheroConfig (final Context context, final String nombreFich, final String url, final int modo)
			throws IOException {
		// Writes to the app's private files directory. FileOutputStream with append=false replaces
		// any earlier content.
		String nombre = context.getFilesDir().getAbsolutePath() + "/" + nombreFich;
		BufferedWriter bw = null;
		try {
			File f = new File(nombre);
			bw = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(f, false)));
			// Two lines, "URL: <url>" then "MODELO: <mode>". They are only flushed to disk when
			// close() runs in the finally block.
			bw.write("URL: " + url + System.getProperties().getProperty( "line.separator" ) +
					"MODELO: " + modo);
			if(f.exists()) {
				Toast.makeText(context, R.string.guardado, Toast.LENGTH_SHORT).show();
			}
		}
		catch (IOException e) {
			Log.e("Ficheros", context.getString(R.string.error_escribir_fichero));
			e.printStackTrace();
		}
		finally{
			if (bw != null){
				bw.close();
			}
		}
	}

	public static ActionBar rellenaActionBar(AppCompatActivity activity, int tipo) {
		final ActionBar actionBar = activity.getSupportActionBar();
		if (actionBar != null) {
			// tipo 1 selects one layout and every other value selects the other. Null is returned
			// when the activity has no support action bar.
			actionBar.setCustomView(tipo == 1 ? R.layout.menu_consultar : R.layout.menu_consultar_tipos);
			actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM | ActionBar.DISPLAY_SHOW_TITLE);
		}

		return actionBar;
	}

	public static void setLocale(AppCompatActivity activity, java.util.Locale locale) {
		Resources res = activity.getResources();
		DisplayMetrics dm = res.getDisplayMetrics();
		Configuration conf = res.getConfiguration();
		// Changes the locale on the activity's own Resources in place, so strings read through
		// them afterwards use the new locale.
		conf.setLocale(locale);
		res.updateConfiguration(conf, dm);
	}

	public static List<String> getListaTiposConsulta(AppCompatActivity activity) {
		List<String> tipoConsultas = new ArrayList<>();
		tipoConsultas.add(activity.getResources().getString(R.string.buscar));
		tipoConsultas.add(activity.getResources().getString(R.string.codigo_exacto_short));
		tipoConsultas.add(activity.getResources().getString(R.string.codigo_articulo_short));
		tipoConsultas.add(activity.getResources().getString(R.string.descripcion));
		tipoConsultas.add(activity.getResources().getString(R.string.referencia));
		tipoConsultas.add(activity.getResources().getString(R.string.codigo_barras));

		return tipoConsultas;
	}

	public static String[] getBotonesSiNo(AppCompatActivity activity) {
		// Yes comes first and no second, and callers index the labels in that order.
		return new String[] { activity.getString(R.string.si), activity.getString(R.string.no) };
	}

	/**
	 * Matches a scan against the article's code, its barcode and its associated barcodes, treating
	 * a 13-digit EAN and the same code with a leading 0 as equal. Returns a new CodigoBarras of 1
	 * unit, or null. A null article returns null.
	 */
	public static es.landezo.ittwsEntidades.wsAlmacen.CodigoBarras leerArticulo(String f_valor, Articulo articulo, Context context) {
		es.landezo.ittwsEntidades.wsAlmacen.CodigoBarras cb = new es.landezo.ittwsEntidades.wsAlmacen.CodigoBarras();
		TEAN128 tean = null;
		if (articulo != null) {
			// Lo paso por el lector ean128 por si empieza con ]C0 y vuelve el código de barras real
			if (CodigoBarras.esEan128(f_valor)) {
				tean = CodigoBarras.analizaCodigoBarras(f_valor, true);
				if (tean == null) {
					Toast.makeText(context, R.string.codigo_de_barras_incorrecto, Toast.LENGTH_LONG).show();
					return null;
				} else {
					if (tean.tieneCodigoBarras())
						f_valor = tean.getCodigoBarras();
					else if (!tean.getCodigoArticulo().isEmpty())
						f_valor = tean.getCodigoArticulo();
				}
			}

			// Comparisons run in order and ignore case: article code, article barcode, then the
			// barcode with one leading zero on either side. For example, a scanned
			// "01234567890123" matches a stored "1234567890123".
			if (articulo.getCodigo().equalsIgnoreCase(f_valor)) {
				return getCodigoBarras(cb, f_valor);
			} else if (articulo.getCodigoBarras() != null && articulo.getCodigoBarras().length() > 0 &&
					articulo.getCodigoBarras().equalsIgnoreCase(f_valor)) {
				return getCodigoBarras(cb, f_valor);
			} else if (articulo.getCodigoBarras() != null && articulo.getCodigoBarras().length() > 0 &&
					f_valor.length() == 14 && articulo.getCodigoBarras().length() == 13 &&
					("0" + articulo.getCodigoBarras()).equalsIgnoreCase(f_valor)) {
				return getCodigoBarras(cb, f_valor);
			} else if (articulo.getCodigoBarras() != null &&
					f_valor.length() == 13 && articulo.getCodigoBarras().length() == 14 &&
					("0" + f_valor).equalsIgnoreCase(articulo.getCodigoBarras())){
				return getCodigoBarras(cb, f_valor);
			}
		}

		if (articulo == null)
			return null;

		// Búsqueda en los códigos de barras asociados
		for (es.landezo.ittwsEntidades.wsAlmacen.CodigoBarras cbAux : articulo.getCodigoBarrasAsociado()) {
			if (cbAux.getCodigo().equalsIgnoreCase(f_valor)) { // 1ª opción
				return getCodigoBarras(cb, f_valor);
			} else if (f_valor.length() == 14 && cbAux.getCodigo().length() == 13 &&
					("0" + cbAux.getCodigo()).equalsIgnoreCase(f_valor)) { // 2ª opción
				return getCodigoBarras(cb, f_valor);
			} else if (f_valor.length() == 13 && cbAux.getCodigo().length() == 14 &&
					("0" + f_valor).equalsIgnoreCase(cbAux.getCodigo())) {
				return getCodigoBarras(cb, f_valor);
			}

		}

		return null;
	}

	/**
	 * The passed cb is ignored and a fresh object is returned. It carries the scanned (possibly
	 * unwrapped) value and always 1 unit.
	 */
	public static es.landezo.ittwsEntidades.wsAlmacen.CodigoBarras getCodigoBarras(es.landezo.ittwsEntidades.wsAlmacen.CodigoBarras cb, String f_valor) {
		cb = new es.landezo.ittwsEntidades.wsAlmacen.CodigoBarras();
		cb.setCodigo(f_valor);
		cb.setUnidades(1.0);
		return cb;
	}

	public static double getPesoGramos(double kilos) {
		return kilos * 1000.0;
	}

	// Indica si valor es múltiplo de base
	public static boolean isMultiplo(double base, double valor) {
		// Uses the floating-point remainder, so decimal values can miss. 0.3 % 0.1 is about
		// 0.0999…, which gives false, and a base of 0 gives NaN, which is also false.
		return valor % base == 0.0;
	}

}
