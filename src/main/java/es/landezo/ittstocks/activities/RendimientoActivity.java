/*
 * Shows the current user's performance page in a WebView, with a progress dialog while pages load.
 * The page address uses the configured control-center base when the login configuration provides a
 * non-empty one, and a fixed default otherwise. In both cases the URL-encoded user name is
 * appended as the username parameter. Loading starts only if Comun.cargarCreate allows it and a
 * login with a configuration exists.
 */
package es.landezo.ittstocks.activities;

import android.app.ProgressDialog;
import android.net.http.SslError;
import android.os.Bundle;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import es.landezo.ittstocks.R;
import es.landezo.ittstocks.entities.Comun;

import java.net.URLEncoder;

public class RendimientoActivity extends AppCompatActivity {
	
	private WebView wv;
	private ProgressDialog dialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_rendimiento);
		Comun.orientacionPantalla(Comun.modeloId, this);
		if(Comun.cargarCreate(this))
			this.loadActivity();
	}
	
	private void loadActivity(){
		ActionBar acb = this.getSupportActionBar();
		if(acb != null){
			acb.setDisplayShowHomeEnabled(true);
		    acb.setIcon(R.mipmap.ic_launcher);
		    acb.setTitle(this.getString(R.string.rendimiento));
		}
		wv = (WebView) findViewById(R.id.wvRendimiento);
		dialog = new ProgressDialog(this);
		dialog.setMessage(getString(R.string.cargando_rendimiento));
		dialog.show();
		// Without a login and its configuration, no page is requested.
		if(Comun.login != null && Comun.login.getConfiguracion() != null){
			String strUrlECC = "http://10.253.0.6:9090/ControlCenter/pantallaUsuarioHoy.xhtml?username="+URLEncoder.encode(Comun.usuario);
			if(Comun.login.getConfiguracion().getURLControlCenter() != null && !Comun.login.getConfiguracion().getURLControlCenter().isEmpty()){
				// The page name is appended directly, so the configured base must already end with
				// a path separator.
				strUrlECC = Comun.login.getConfiguracion().getURLControlCenter()+"pantallaUsuarioHoy.xhtml?username="+URLEncoder.encode(Comun.usuario);
			}
			try {
				wv.setWebViewClient(new WebViewClient() {
					@Override
		            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
						handler.cancel(); // Do not load pages with invalid SSL certificates
		            }

		            @Override
		            public boolean shouldOverrideUrlLoading(WebView view, String url) {
		            	// Each navigation shows the dialog again, and onPageFinished hides it once
		            	// the new page is done.
		            	if(dialog != null){
		            		dialog.show();
		            	}
		            	view.loadUrl(url);
		                return false;
		            }

		            @Override
		            public void onPageFinished(WebView view, String url){
		                dismissDialogs();
		            }
		        });
				// These settings fit the page to the screen width and allow pinch and button zoom;
				// JavaScript is enabled for the page.
				wv.getSettings().setLoadWithOverviewMode(true);
				wv.getSettings().setUseWideViewPort(true);
				wv.getSettings().setDisplayZoomControls(true);
				wv.getSettings().setSupportZoom(true);
				wv.getSettings().setJavaScriptEnabled(true);
				wv.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
				wv.getSettings().setBuiltInZoomControls(true);
				wv.loadUrl(strUrlECC);
			} catch(Exception e) {
				// If setup throws, the dialog is dismissed so it does not stay over an empty view.
				e.printStackTrace();
				dismissDialogs();
			}
		}
	}
	
	private void dismissDialogs(){
		if(this.dialog != null && this.dialog.isShowing()){
			this.dialog.dismiss();
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Dismissing here keeps a showing dialog from outliving the activity's window.
		dismissDialogs();
	}
}
