/*
 * Opens a schedule report page in an embedded WebView, with the address built from the tipo,
 * identificador and idtaller extras, which stay 0 when absent.
 */
package cima.pe.com.cimapersonal.activity.activity_detalle;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;

import cima.pe.com.cimapersonal.R;
import cima.pe.com.cimapersonal.activity.activity.MenuPrincipal;

public class WebView extends AppCompatActivity {
    private int tipo = 0;
    private int identificador = 0;
    android.webkit.WebView myWebView;
    private int idtaller = 0;
    private String url;

    @Override
    public void onBackPressed() {
        Intent i = new Intent(this, MenuPrincipal.class);
        // CLEAR_TOP with SINGLE_TOP removes activities above an existing MenuPrincipal and hands
        // it this intent instead of making a new instance.
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(i);
        finish();
        return;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_terminos);
        myWebView = (android.webkit.WebView) findViewById(R.id.webView);
        WebSettings webSettings = myWebView.getSettings();
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("HORARIO");
        }
        if (getIntent().getExtras() != null) {
            tipo = getIntent().getExtras().getInt("tipo");
            identificador = getIntent().getExtras().getInt("identificador");
            idtaller = getIntent().getExtras().getInt("idtaller");
        }

        webSettings.setJavaScriptEnabled(true);
        webSettings.setDisplayZoomControls(true);
        webSettings.setBuiltInZoomControls(true);
        myWebView.getSettings().setJavaScriptEnabled(true);
        myWebView.getSettings().setDisplayZoomControls(true);
        myWebView.getSettings().setBuiltInZoomControls(true);
        myWebView.getSettings().setCacheMode(android.webkit.WebSettings.LOAD_DEFAULT);
        // While the WebView has focus and has history, Back steps back a page and is consumed, so
        // onBackPressed is not reached.
        myWebView.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if ((keyCode == KeyEvent.KEYCODE_BACK) && myWebView.canGoBack()) {
                    myWebView.goBack();

                    return true;
                }
                return false;
            }
        });

        url = "https://intranet.colegio.example/v4/vista/colegio_rpt/rpt_hoprarios_url.php?";
        // Example: tipo 1, identificador 25 and idtaller 0 give dato=1&vid=25. With idtaller 4 the
        // query becomes dato=3&vid=25&idtaller=4, and tipo is ignored.
        if (idtaller == 0) {
            url = url + "dato=" + tipo + "&vid=" + identificador;
        } else {
            url = url + "dato=3&vid=" + identificador + "&idtaller=" + idtaller;
        }

        myWebView.loadUrl(url);
        // An initial scale of 150 means the page starts at 150 percent.
        myWebView.setInitialScale(150);

    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return super.onSupportNavigateUp();
    }
}
