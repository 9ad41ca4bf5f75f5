/*
 * Gathers helpers that an Activity uses for dialogs, calls and SMS, Firebase logging, network
 * checks, date strings, RecyclerView and calendar setup, table rows and Glide image loading. One
 * instance is built around an Activity, which it casts and keeps with a FirebaseAnalytics handle,
 * and most instance methods act through that Activity. Construction also relaxes the StrictMode
 * thread policy of the calling thread. The table-row helpers all pass through the private Fila,
 * one cell per string, into the table given by the caller. Date helpers share the yyyy-MM-dd form
 * that FechaActual produces and ValidarFecha reads, and the Glide overloads share one loading
 * setup.
 */
package cima.pe.com.cimapersonal.services.services_interno;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.DefaultItemAnimator;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import com.bumptech.glide.BitmapRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import c.e.b.a1.l2;
import c.e.b.a1.p2;
import c.e.b.e_2;
import c.e.b.j0;
import c.e.b.p;
import c.g.a.a.c_2;

import cima.pe.com.cimapersonal.R;

import com.crashlytics.android.c.m;
import com.crashlytics.android.c.z;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.a;
import com.fenrato.widget.calendar.RadCalendarView;
import com.fenrato.widget.calendar.n;
import com.fenrato.widget.calendar.o;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

public class Constantes {
    private static final String PATTERN_EMAIL = "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";
    /**
     * Set once in the constructor and used for every dialog, intent, resource and system-service
     * lookup, so an instance should not outlive its Activity.
     */
    private final Activity activity;
    private final FirebaseAnalytics mFirebaseAnalytics;

//------------------------------------------- firebase analitycs

    @SuppressLint("MissingPermission")
    public Constantes(Context context) {
        // The context passed in must really be an Activity; any other Context makes this cast
        // throw ClassCastException before anything else runs.
        this.activity = (Activity) context;

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(activity);

        a.a().a(activity.getString(R.string.app));

        // Runs last, so the relaxed policy applies from construction onward on whichever thread
        // built this object.
        Policity();
    }

    private void Policity() {
        // permitAll lifts every thread-policy check, so network or disk work on this thread is no
        // longer flagged by StrictMode.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
    }

    @SuppressLint("MissingPermission")
    public void onCall(String phone, String mensaje) {

        // Only numbers of 1 to 9 characters after trimming are dialled. For example, "987654321"
        // (9) goes on, while "+51987654321" (12) or a blank string shows the mensaje dialog
        // instead.
        if (phone.trim().length() > 0 && phone.trim().length() <= 9) {
            try {
                // Without CALL_PHONE this asks for it (request code 123, which comes back in
                // onRequestPermissionsResult) and places no call, so the caller must call onCall
                // again once the permission is granted.
                if (android.support.v4.content.ContextCompat.checkSelfPermission(activity, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    android.support.v4.app.ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CALL_PHONE}, 123);
                } else {
                    Intent intent = new Intent(Intent.ACTION_CALL);
                    intent.setData(Uri.parse("tel:" + phone));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity.startActivity(intent);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else Mensaje(mensaje);

    }

    public void llamada(String numero) {
        // ACTION_DIAL just opens the dialer with the number filled in, so unlike onCall it needs
        // no CALL_PHONE permission; Uri.encode escapes characters such as '#' that would break the
        // tel: URI.
        Uri number = Uri.parse("tel:" + Uri.encode(numero));
        Intent intent = new Intent(Intent.ACTION_DIAL, number);
        activity.startActivity(intent);
    }

    public void CurrentFirebase(String screenName) {
        // The same string is passed as both screen name and screen class override.
        mFirebaseAnalytics.setCurrentScreen(activity, screenName, screenName);
    }

    public boolean ValidarJsonArray(JSONArray jsonArray) {
        return jsonArray != null && jsonArray.length() > 0;
    }

    public boolean VerificarLista(List<?> lista) {
        return lista != null && lista.size() > 0;
    }

    /**
     * Returns a fixed string whatever device it runs on.
     */
    public String VersionAndroid() {
        return 55 + " - " + "7.0.1";
    }

    public void RegistarEventoFirebase(String id, String name, String content_type) {


        // Logs a standard SELECT_CONTENT event whose ITEM_ID, ITEM_NAME and CONTENT_TYPE come
        // straight from the three arguments.
        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.ITEM_ID, id);
        params.putString(FirebaseAnalytics.Param.ITEM_NAME, name);
        params.putString(FirebaseAnalytics.Param.CONTENT_TYPE, content_type);
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, params);


        // The same three values are also set on an m instance and handed to
        // com.crashlytics.android.c.b_2.p(), so each call reports through both libraries.
        m contentViewEvent = new m();
        contentViewEvent.b(name);
        contentViewEvent.c(content_type);
        contentViewEvent.a(id);

        com.crashlytics.android.c.b_2.p().a(contentViewEvent);

    }

    public String TokenFirebase() {
        FirebaseInstanceId.e().b();
        return FirebaseInstanceId.e().b();

    }

    /**
     * Shows a dialog_avisos layout with the app name as its title; the dialog has no buttons, so
     * the user closes it with back or by touching outside. onCall uses this overload for numbers
     * it rejects.
     */
    public void Mensaje(String mensaje) {

        LayoutInflater inflom = activity.getLayoutInflater();
        View layout = inflom.inflate(R.layout.dialog_avisos, null);

        TextView texto = layout.findViewById(R.id.TextView_Mensaje);
        TextView titulo = layout.findViewById(R.id.TextView_Titulo);

        titulo.setText(activity.getString(R.string.app_name));
        texto.setText(mensaje);

        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(activity);
        builder.setView(layout);
        builder.show();
    }

    /**
     * The two-string overload does something else: it opens the SMS composer for telefono with msg
     * preset as the body and sends nothing itself.
     */
    public void Mensaje(String telefono, String msg) {
        Uri uri = Uri.parse("smsto:" + telefono);
        Intent it = new Intent(Intent.ACTION_SENDTO, uri);
        it.putExtra("sms_body", msg);
        activity.startActivity(it);
    }

    public void closeSoftKeyBoard() {
        InputMethodManager inputManager = (InputMethodManager)
                activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View v = activity.getCurrentFocus();
        // When no view has focus there is no window token to use, so the keyboard is left as it
        // is.
        if (v != null)
            inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    /**
     * Expects the TabHost's tabs to be added already. Every tab gets white title text and the
     * colorBtn background; then the tab at the host's current index is repainted colorPrimary.
     */
    public static void setTabColor(Activity activity, TabHost tabhost) {
        for (int i = 0; i < tabhost.getTabWidget().getChildCount(); i++) {
            TextView tv = tabhost.getTabWidget().getChildAt(i).findViewById(android.R.id.title);
            tv.setTextColor(activity.getResources().getColor(R.color.white));

            tabhost.getTabWidget().getChildAt(i).setBackgroundResource(R.color.colorBtn); // unselected
        }

        tabhost.getTabWidget().setCurrentTab(0);
        tabhost.getTabWidget().getChildAt(tabhost.getCurrentTab()).setBackgroundResource(R.color.colorPrimary); // selected
    }

    /**
     * Returns true only when the active network reports type name WIFI or MOBILE and is connected;
     * any other type name, no active network or no ConnectivityManager gives false.
     */
    public boolean EstadoConexionWifioDatos() {

        boolean connected = false;

        ConnectivityManager connectivityManager = (ConnectivityManager)
                activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if (networkInfo != null) {

                boolean wifi = networkInfo.getTypeName().equalsIgnoreCase("WIFI") && networkInfo.isConnected();
                boolean movil = networkInfo.getTypeName().equalsIgnoreCase("MOBILE") && networkInfo.isConnected();

                if (wifi || movil) {
                    connected = true;
                }

            }
        }
        return connected;
    }

    public String HoraaActual() {
        String hora;
        Calendar c = Calendar.getInstance();
        int hora2 = c.get(Calendar.HOUR_OF_DAY);
        int minutos = c.get(Calendar.MINUTE);
        int segundos = c.get(Calendar.SECOND);

        // Each part below 10 gets a leading zero, so 9 h 5 min 3 s becomes "09:05:03"; hours are
        // 24-hour.
        hora = (hora2 < 10 ? "0" + hora2 : hora2) + ":" + (minutos < 10 ? "0" + minutos : minutos) + ":" + (segundos < 10 ? "0" + segundos : segundos);

        return hora;
    }

    public String FechaActual() {
        String fecha;
        Calendar c = Calendar.getInstance();
        int anio = c.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, hence the +1: month index 2 becomes 3 and is padded to
        // "03", and day 7 becomes "07", giving yyyy-MM-dd.
        int mes = c.get(Calendar.MONTH) + 1;
        int dias = c.get(Calendar.DATE);

        fecha = anio + "-" + ((mes < 10) ? "0" + mes : mes) + "-" + ((dias < 10) ? "0" + dias : dias);

        return fecha;
    }

    /**
     * Returns the dialog without showing it; the caller shows and dismisses it. Touching outside
     * does not close it.
     */
    public ProgressDialog createProgressDialog(String mensaje) {
        ProgressDialog dialog = new ProgressDialog(new android.support.v7.view.ContextThemeWrapper(activity, android.R.style.Theme_Holo_Light_Dialog));
        dialog.setIndeterminate(false);
        dialog.setMessage(mensaje);
        dialog.setProgress(0);
        dialog.setTitle(activity.getString(R.string.app_name));
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    public int getColorWrapper(int id) {
        // Context.getColor exists from API 23; older versions fall back to Resources.getColor.
        if (Build.VERSION.SDK_INT >= 23) {
            return activity.getApplicationContext().getColor(id);
        } else {
            return activity.getApplicationContext().getResources().getColor(id);
        }
    }

    public void initialRecycleyViewGrid(RecyclerView rv) {
        // The column count comes from an integer resource, so resource qualifiers can change it
        // per configuration.
        int columns = activity.getResources().getInteger(R.integer.weigth_duo);
        // setHasFixedSize(true) here and in the two helpers below tells RecyclerView that adapter
        // changes do not change its own size.
        rv.setHasFixedSize(true);
        rv.setLayoutManager(new GridLayoutManager(activity, columns));
    }

    public void initializarRecyclerView(RecyclerView rv) {
        LinearLayoutManager llm = new LinearLayoutManager(activity);
        rv.setHasFixedSize(true);
        rv.setLayoutManager(llm);
    }

    public void DisenoRecycleyView(RecyclerView rv) {
        int columns = activity.getResources().getInteger(R.integer.columnas);
        rv.setHasFixedSize(true);
        rv.setLayoutManager(new GridLayoutManager(activity, columns));
        rv.setItemAnimator(new DefaultItemAnimator());
    }

    /**
     * Adds five cells in order: id, descrip, kg, then cu and tot as numbers. Each cell gets its
     * own p set up with tam, and the last argument to Fila varies per cell.
     */
    public void AgregarFila_Preu1(String id, String descrip, String kg, String cu, String tot, p2 tabla, int tam) {
        p encabezados = new p();
        p hidden = new p();
        p hiddens = new p();
        p bott = new p();
        p bot = new p();


        encabezados.b(tam);
        encabezados.a(1);
        Fila(id, encabezados, 1, tabla);

        hidden.b(tam);
        hidden.a(0);
        Fila(descrip, hidden, 0, tabla);

        hiddens.b(tam);
        hiddens.a(0);
        Fila(kg, hiddens, 0, tabla);


        bott.b(tam);
        bott.a(1);
        // cu and tot must parse as doubles, or parseDouble throws. They are shown with two
        // decimals in the device locale, so "12.5" becomes "12.50", or "12,50" where the comma is
        // the decimal mark.
        String formattedDouble = String.format(Locale.getDefault(), "%.2f", Double.parseDouble(cu));
        String formattedDoubles = String.format(Locale.getDefault(), "%.2f", Double.parseDouble(tot));

        Fila(formattedDouble, bott, 1, tabla);

        bot.b(tam);
        bot.a(0);
        Fila(formattedDoubles, bot, 1, tabla);

    }

    /**
     * Unlike AgregarFila_Preu1, all five strings share one p and the same Fila flag, and cu and
     * tot are added as given, without number formatting.
     */
    public void AgregarFila_Preu(String id, String descrip, String kg, String cu, String tot, p2 tabla, int tam) {
        p encabezados = new p();

        encabezados.b(tam);
        encabezados.a(1);

        Fila(id, encabezados, 1, tabla);
        Fila(descrip, encabezados, 1, tabla);
        Fila(kg, encabezados, 1, tabla);
        Fila(cu, encabezados, 1, tabla);
        Fila(tot, encabezados, 1, tabla);

    }

    /**
     * Adds three cells: titulo and email use p objects set from tam, telefono one set from tamPe;
     * the Fila flags are fixed at 1, 0 and 2.
     */
    public void AgregarFila_Precadete1(String titulo, String telefono, String email, p2 mTablaPresup, int tam, int tamPe) {
        p encabezados = new p();
        p encabezados_pre = new p();
        p encabezados_pe = new p();

        encabezados.b(tam);
        encabezados.a(1);

        Fila(titulo, encabezados, 1, mTablaPresup);

        encabezados_pre.b(tamPe);
        encabezados_pre.a(0);

        Fila(telefono, encabezados_pre, 0, mTablaPresup);

        encabezados_pe.b(tam);
        encabezados_pe.a(1);

        Fila(email, encabezados_pe, 2, mTablaPresup);
    }

    public void AgregarFila_Precadete(String titulo, String telefono, String email, p2 mTablaPresup, int tam, int tamPe) {
        p encabezados = new p();

        encabezados.b(tam);
        encabezados.a(1);

        Fila(titulo, encabezados, 1, mTablaPresup);

        encabezados = new p();
        encabezados.b(tamPe);
        encabezados.a(0);

        // The flags depend on tam: with tam 18, telefono and email both get 1; with any other tam
        // they get 0 and 2, as in AgregarFila_Precadete1.
        Fila(telefono, encabezados, tam == 18 ? 1 : 0, mTablaPresup);

        encabezados = new p();
        encabezados.b(tam);
        encabezados.a(1);

        Fila(email, encabezados, tam != 18 ? 2 : 1, mTablaPresup);
    }

    public String SacarFecha_HoraEstilo(String fechasrt) {
        // Output pattern: HH is 24-hour, so the a marker is appended to a 24-hour time.
        SimpleDateFormat sdf = new SimpleDateFormat("dd'/'MM'/'yyyy HH:mm a", new Locale("es", "ES"));
        Calendar cal = Calendar.getInstance();
        cal.setTimeZone(TimeZone.getDefault());
        // Input must look like "yyyy-MM-dd HH:mm", for example "…-03-07 14:30", which is shown as
        // "07/03/… 14:30" plus the Spanish am/pm marker.
        SimpleDateFormat sd_2 = new SimpleDateFormat("yyyy-MM-dd HH:mm", new Locale("es", "ES"));

        Date date = null;
        // Logs every input string at error level under the tag "fechas".
        Log.e("fechas", fechasrt);

        try {
            date = sd_2.parse(fechasrt);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return sdf.format(date);
    }


    /**
     * fecha must be yyyy-MM-dd. SetFormat 0 gives a long form with the month name in the device
     * language, 1 gives dd/MM/yyyy, and any other value gives dd/MM, so "…-03-07" with 2 becomes
     * "07/03".
     */
    public String SacarFechaEstilo(String fecha, int SetFormat) {

        String formatting;

        if (SetFormat == 0) {
            formatting = "dd 'de' MMMM ' del ' yyyy";
        } else if (SetFormat == 1) {
            formatting = "dd/MM/yyyy";
        } else {
            formatting = "dd/MM";
        }

        SimpleDateFormat sdf = new SimpleDateFormat(formatting, Locale.getDefault());
        Calendar cal = Calendar.getInstance();
        cal.setTimeZone(TimeZone.getDefault());
        SimpleDateFormat sd_2 = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

        Date date = null;
        try {
            date = sd_2.parse(fecha);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return sdf.format(date);
    }

    /**
     * titulo and Photo_Precadete share one p set from tam, while direccion gets a fresh p set to
     * 14; all three go to Fila with flag 1.
     */
    public void Cabecera_Titulo(String titulo, String Photo_Precadete, String direccion, p2 tabla, int tam) {
        p encabezado_nombre = new p();
        encabezado_nombre.b(tam);
        encabezado_nombre.a(1);

        Fila(titulo, encabezado_nombre, 1, tabla);

        encabezado_nombre.b(tam);
        encabezado_nombre.a(1);

        Fila(Photo_Precadete, encabezado_nombre, 1, tabla);

        encabezado_nombre = new p();
        encabezado_nombre.b(14);
        encabezado_nombre.a(1);

        Fila(direccion, encabezado_nombre, 1, tabla);

    }

    /**
     * All row and header helpers end here, one call per string: dat and the p given are wrapped
     * together, dat1 is passed unchanged to cell.e, and the cell is appended to tabla, so cells
     * appear in call order.
     */
    private void Fila(String dat, p testDataFont, int dat1, p2 tabla) {

        l2 cell;
        cell = new l2(new j0(dat, testDataFont));
        cell.e(dat1);
        cell.b(e_2.b);
        cell.b(0);
        tabla.a(cell);
    }

    public void MostarImagen(String UrlPhoto) {

        android.support.v7.app.AlertDialog dialog = new android.support.v7.app.AlertDialog.Builder(activity).create();
        LayoutInflater inflater = activity.getLayoutInflater();
        View dialoglayout = inflater.inflate(R.layout.mostratfoto, null);
        ImageView goProDialogImage = dialoglayout.findViewById(R.id.goProDialogImage);
        // The empty byte array makes the three-argument GlideImagen fall back to loading the URL.
        GlideImagen(new byte[0], UrlPhoto, goProDialogImage);

        dialog.setView(dialoglayout);
        // The window feature is requested before show, as Android requires.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.show();
    }


    /**
     * Uses the Activity passed in rather than the stored one. Builds a one-button notice from
     * dialog_confirmacion: the cancel button is hidden and OK, labelled with Button_Cerrar, just
     * dismisses it.
     */
    public void showDialogAviso(android.app.Activity act, String mensaje) {

        final Dialog dialog = new Dialog(act);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_confirmacion);

        Button btnCancelar = dialog.findViewById(R.id.btnCancelar);
        Button btnOk = dialog.findViewById(R.id.btnOk);

        TextView tvTitulo = dialog.findViewById(R.id.tvTitulo);
        TextView tvMensaje = dialog.findViewById(R.id.tvMensaje);

        tvTitulo.setText("AVISO");
        tvTitulo.setTextSize(15);
        tvMensaje.setText(mensaje);

        btnOk.setText(act.getString(R.string.Button_Cerrar));

        btnCancelar.setVisibility(View.GONE);

        btnOk.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();

        // Starts from the window's current attributes so that only width and height change: full
        // width, height fitted to content.
        lp.copyFrom(window.getAttributes());

        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        window.setAttributes(lp);
        // A transparent window background lets only the layout's own background show.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();

    }

    public void Actualizacion() {
        // The market: scheme opens the store page for this package; startActivity throws
        // ActivityNotFoundException if no app handles it.
        Intent intent2 = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=cima.pe.com.cimapersonal"));
        activity.startActivity(intent2);
    }

    /**
     * The pattern is compiled on every call, and email must not be null.
     */
    public boolean ValidarEmail(String email) {
        Pattern pattern = Pattern.compile(PATTERN_EMAIL);
        Matcher matcher = pattern.matcher(email);
        return matcher.matches();
    }

    boolean ValidarJson(JSONObject json) {
        return json != null;
    }

    /**
     * Gives the whole days from today to fecha2 (yyyy-MM-dd): positive in the future, negative in
     * the past. For example, three days ahead gives 259200000 / 86400000 = 3. A date that fails to
     * parse also returns 0, the same as today.
     */
    public int ValidarFecha(String fecha2) {
        String currentDate = FechaActual();
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        Date startDate, endDate;
        long difference;
        double qdays;
        try {
            startDate = dateFormat.parse(fecha2);
            endDate = dateFormat.parse(currentDate);
            // Both dates are parsed to local midnight, so the difference is normally a whole
            // number of days; the division is on longs and truncates before Math.floor sees it.
            difference = (startDate.getTime() - endDate.getTime());
            qdays = Math.floor(difference / (24 * 60 * 60 * 1000));

        } catch (Exception e) {
            return 0;
        }
        return (int) qdays;
    }

    /**
     * Returns a new mutable list each call, so callers may change it freely.
     */
    public List<String> ListarSpinerTomaAsistencia() {
        List<String> c = new ArrayList<String>();
        c.add("Colegio");
        c.add("Academia");
        return c;
    }

    /**
     * Sets up the size, typeface and count fields shared by the calendar style. Sizes are passed
     * with an explicit SP or DIP unit, and the int casts drop any fraction of the converted value.
     */
    private o baseStyle() {
        o style = new o();

        style.H = c_2.a(TypedValue.COMPLEX_UNIT_SP, 16);

        style.I = Typeface.create("sans-serif", Typeface.BOLD);
        style.K = 48;
        style.o = 36;

        style.A = c_2.a(TypedValue.COMPLEX_UNIT_SP, 11.5f);
        style.a0 = (int) c_2.a(TypedValue.COMPLEX_UNIT_DIP, 8);
        style.b0 = (int) c_2.a(TypedValue.COMPLEX_UNIT_DIP, 8);

        style.B = c_2.a(TypedValue.COMPLEX_UNIT_SP, 9);

        style.a = c_2.a(TypedValue.COMPLEX_UNIT_SP, 16);
        style.G = Typeface.SANS_SERIF;
        style.r = Typeface.SANS_SERIF;

        style.q = c_2.a(TypedValue.COMPLEX_UNIT_SP, 10);
        style.p = 3;
        style.S = Typeface.DEFAULT_BOLD;
        style.T = Typeface.DEFAULT_BOLD;
        style.V = (int) c_2.a(TypedValue.COMPLEX_UNIT_DIP, 8);
        style.U = (int) c_2.a(TypedValue.COMPLEX_UNIT_DIP, 8);

        style.w = 4;
        style.v = c_2.a(TypedValue.COMPLEX_UNIT_SP, 11.5f);
        style.x = c_2.a(TypedValue.COMPLEX_UNIT_SP, 24);

        style.X = (int) c_2.a(TypedValue.COMPLEX_UNIT_DIP, 6);
        style.W = (int) c_2.a(TypedValue.COMPLEX_UNIT_DIP, 5);
        style.Y = Color.parseColor("#33add6");
        style.Z = c_2.a(TypedValue.COMPLEX_UNIT_DIP, 1);
        style.d0 = c_2.a(TypedValue.COMPLEX_UNIT_DIP, 1);

        style.f0 = Typeface.SANS_SERIF;
        style.o0 = Color.parseColor("#000000");
        style.m0 = 14;
        style.l0 = 18;

        return style;
    }

    /**
     * Starts from baseStyle() and overrides color fields on the same object. R and e0 copy e, so
     * they must be set after e, as here.
     */
    private o light() {
        o style = baseStyle();

        style.J = Color.parseColor("#01579b");
        style.L = Color.parseColor("#fffefe");

        style.k = Color.parseColor("#eeeeee");

        style.y = Color.parseColor("#777777");
        style.z = Color.parseColor("#777777");

        style.g = Color.parseColor("#91d3f4");
        style.h = Color.parseColor("#d7effb");

        style.e = Color.parseColor("#333333");
        style.f = Color.parseColor("#4c4c4c");

        style.N = Color.parseColor("#9AD8D8");

        style.O = Color.parseColor("#ffffff");
        style.P = Color.parseColor("#ffffff");

        style.Q = Color.WHITE;
        style.g0 = Color.WHITE;

        style.R = style.e;

        style.c0 = Color.parseColor("#b7b7b7");

        style.e0 = style.e;
        style.h0 = Color.parseColor("#ffffff");
        style.i0 = Color.parseColor("#ffffff");

        return style;
    }

    public void Estilo_RadCalendarView(RadCalendarView mCalendario) {
        // weekends are drawn in red, other days in black
        c.g.a.a.a<Long, Integer> func = new c.g.a.a.a<Long, Integer>() {
            // One Calendar is reused for every call instead of being allocated per cell, so the
            // function keeps state between calls.
            private final Calendar calendar = Calendar.getInstance();
            private int day;

            @Override
            public Integer apply(Long fromDate) {
                calendar.setTimeInMillis(fromDate);
                day = calendar.get(Calendar.DAY_OF_WEEK);
                int color = (Color.parseColor((day == Calendar.SUNDAY || day == Calendar.SATURDAY) ? "#b71c1c" : "#000000"));

                return color;
            }
        };
        com.fenrato.widget.calendar.a adapter = mCalendario.getAdapter();
        // Applies the light style before the adapter tweaks below and before the color function is
        // installed.
        adapter.b(light());

        mCalendario.setDisplayDate(new GregorianCalendar().getTimeInMillis());
        // The same function colors both the day numbers and the weekday names.
        mCalendario.setDateToColor(func);
        mCalendario.setDayNameToColor(func);

        com.fenrato.widget.calendar.a adaptador = mCalendario.getAdapter();
        adaptador.g(c_2.a(TypedValue.COMPLEX_UNIT_SP, 30));
        adaptador.g(Typeface.create("sans-serif-light", Typeface.NORMAL));
        adaptador.p(34);
        mCalendario.setDrawingVerticalGridLines(true);
        mCalendario.setTitleHeight((int) c_2.a(TypedValue.COMPLEX_UNIT_DIP, 60));
        mCalendario.l().d((int) c_2.a(TypedValue.COMPLEX_UNIT_DIP, 10));
        mCalendario.setSelectionMode(n.Single);
        // Orientation and screen size are read into local flags here.
        int orientation = activity.getResources().getConfiguration().orientation;

        boolean mOrientationPortrait;

        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            mOrientationPortrait = false;
        } else {
            mOrientationPortrait = true;
        }

        boolean mLargeLayout;

        if ((activity.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK)
                == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
            mLargeLayout = true;

        } else {
            mLargeLayout = false;
        }


        mCalendario.getEventAdapter().a().a(com.fenrato.widget.calendar.i0.c_2.Shape);

        mCalendario.getGestureManager().a(false);
        mCalendario.getGestureManager().c(false);
        mCalendario.getGestureManager().b(false);
    }

    /**
     * The three GlideImagen overloads share one setup: a half-size thumbnail first, no memory
     * cache, disk cache for all versions, sinfoto as placeholder and error image, and center crop.
     * This static one takes the Activity as an argument.
     */
    public static void GlideImagen(Activity activity, String UrlPhoto, ImageView imageView) {
        BitmapRequestBuilder<?, ?> request = Glide.with(activity).load(UrlPhoto).asBitmap();
        request.thumbnail(0.5f);
        request.skipMemoryCache(true);
        request.diskCacheStrategy(DiskCacheStrategy.ALL);
        request.error(R.drawable.sinfoto);
        request.centerCrop();
        request.placeholder(R.drawable.sinfoto);
        request.into(imageView);

    }

    public void GlideImagen(String UrlPhoto, ImageView imageView) {
        BitmapRequestBuilder<?, ?> request = Glide.with(activity).load(UrlPhoto).asBitmap();
        request.thumbnail(0.5f);
        request.skipMemoryCache(true);
        request.diskCacheStrategy(DiskCacheStrategy.ALL);
        request.error(R.drawable.sinfoto);
        request.centerCrop();
        request.placeholder(R.drawable.sinfoto);
        request.into(imageView);
    }

    public void GlideImagen(byte[] foto, String UrlPhoto, ImageView iv) {
        // Non-empty bytes take priority; an empty array loads UrlPhoto, which is how MostarImagen
        // uses it. foto must not be null.
        BitmapRequestBuilder<?, ?> request = Glide.with(activity).load(foto.length > 0 ? foto : UrlPhoto).asBitmap();
        request.thumbnail(0.5f);
        request.skipMemoryCache(true);
        request.diskCacheStrategy(DiskCacheStrategy.ALL);
        request.error(R.drawable.sinfoto);
        request.centerCrop();
        request.placeholder(R.drawable.sinfoto);
        request.into(iv);
    }

    public static String obtenerFechas(Date fechas) {
        SimpleDateFormat dateforma = new SimpleDateFormat("yyyy-MM-dd");
        // getTime() returns a long, which DateFormat.format accepts as epoch milliseconds; the
        // default locale and time zone apply.
        return dateforma.format(fechas.getTime());
    }

    public static String obtenerFecha(Calendar cal) {
        SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd");
        return format1.format(cal.getTime());
    }

    /**
     * Builds a z event named key with the attributes "Custom String" = Tipo and "Custom Number" =
     * n, and passes it to the same com.crashlytics.android.c.b_2.p() entry point that
     * RegistarEventoFirebase uses.
     */
    public void LogActualizarFabric(String key, String Tipo, Integer n) {

        com.crashlytics.android.c.b_2 crashlytics = com.crashlytics.android.c.b_2.p();

        z evento = new z();
        evento.a(key);
        evento.a("Custom String", Tipo);
        evento.a("Custom Number", n);
        crashlytics.a(evento);
    }

    int SacarColorPrecadete(int pos) {
        int color = 0;
        int[] celda = new int[]{Color.rgb(181, 205, 137), Color.rgb(121, 175, 119), Color.rgb(163, 189, 49),
                Color.rgb(0, 155, 219)};

        // Cycles through the four colors, so pos 5 picks index 1 and pos 8 picks index 0; pos must
        // be non-negative, because a negative remainder would index outside the array.
        pos = (pos % 4);
        color = celda[pos];
        return color;
    }

    public boolean hasPermissions(Context context, String... permissions) {
        // Below Android M permissions are granted at install, so true is returned; a null context
        // or null permissions, and an empty list, also give true. Otherwise the first missing
        // permission gives false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context != null && permissions != null) {
            for (String permission : permissions) {
                if (android.support.v4.content.ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    String MD5(String md5) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] array = md.digest(md5.getBytes());
            StringBuilder sb = new StringBuilder();
            for (byte anArray : array) {
                // OR-ing 0x100 forces three hex digits and substring(1, 3) keeps the last two, so
                // byte 0x0A becomes "10a" and then "0a", which keeps leading zeros.
                sb.append(Integer.toHexString((anArray & 0xFF) | 0x100).substring(1, 3));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        // Reached only when the MD5 algorithm is not available, in which case the caller gets
        // null.
        return null;
    }
}
