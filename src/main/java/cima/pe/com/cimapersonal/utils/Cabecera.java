/*
 * Adds a header block at the start of each page: onStartPage passes titulo, subtitulo and fecha
 * through Constantes into a three-column p2, adds an optional image, then adds a column-heading
 * row chosen by valor. The five settable fields are read on every page, so they should be set
 * before the first page begins. The Activity supplies both the image resources and the Constantes
 * instance, and setActivity replaces the two together.
 */
package cima.pe.com.cimapersonal.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import c.e.b.a1.p2;
import c.e.b.a1.t3;
import c.e.b.a1.y2;
import c.e.b.i0;
import c.e.b.k;
import c.e.b.l;
import c.e.b.m;
import c.e.b.s;

import cima.pe.com.cimapersonal.services.services_interno.Constantes;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class Cabecera extends y2 {
    private Activity activity;
    private Constantes constantes;
    private String titulo, subtitulo, fecha;
    /**
     * codigoimagen 0 means no image; valor 0 and 1 pick a layout, and any other value gets no
     * column headings and skips the image resize call.
     */
    private int codigoimagen, valor;

    public Cabecera(Activity activity) {
        this.activity = activity;
        constantes = new Constantes(activity);
    }
    /**
     * Appends number entries, each an i0 built from a single space; a zero or negative count
     * appends none.
     */
    private static void addEmptyLine(i0 paragraph, int number) {
        for (int i = 0; i < number; i++) {
            paragraph.add(new i0(" "));
        }
    }

    private void addImage(k document)
            throws l, IOException {
        // Resource id 0 is the unset default, so decoding is skipped entirely.
        if (codigoimagen != 0) {
            Bitmap bm = BitmapFactory.decodeResource(activity.getResources(), codigoimagen);
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            // PNG is lossless, so Bitmap.compress ignores the quality argument 20.
            bm.compress(Bitmap.CompressFormat.PNG, 20, stream);
            s image = s.b(stream.toByteArray());
            Log.e("json",image.E()+" - "+image.z());
            image.d(50f, 760f);
            // valor 0 passes 60 by 60 and valor 1 passes 60 by 39; other values skip the call.
            switch (valor) {
                case 0:
                    image.a(60f, 60f);
                    break;
                case 1:
                    image.a(60f, 39f);
                    break;
            }
            document.a((m) image);
        }
    }
    private void cabeceraPrecadete(k document){
        try {
            i0 paragraph = new i0();
            addEmptyLine(paragraph, 2);
            p2 table = new p2(3);
            table.a(new float[]{30f, 200f, 30f});
            table.d(100f);
            constantes.AgregarFila_Precadete("CÓD.", "APELLIDOS Y NOMBRES", "PTJE.", table, 18, 18);
            paragraph.add(table);
            document.a(paragraph);
        }catch (l e) {
            e.printStackTrace();
        }
    }
    private void cabeceraPreu(k document){
        try {
            i0 paragraph = new i0();
            addEmptyLine(paragraph, 2);
            p2 table = new p2(5);
            table.a(new float[]{20f, 150f, 80f, 20f, 20f});
            table.d(100f);
            constantes.AgregarFila_Preu("CÓD.", "APELLIDOS Y NOMBRES", "CARRERA PROF.", "PTJE.", "PORC.", table, 11);
            paragraph.add(table);
            document.a(paragraph);
        }catch (l e) {
            e.printStackTrace();
        }
    }

    public Activity getActivity() {
        return activity;
    }

    public int getCodigoimagen() {
        return codigoimagen;
    }

    public String getFecha() {
        return fecha;
    }

    public String getSubtitulo() {
        return subtitulo;
    }

    public String getTitulo() {
        return titulo;
    }

    public int getValor() {
        return valor;
    }

    @Override
    public void onStartPage(t3 writer, k document) {
        try {
            i0 paragraph = new i0();
            p2 table1 = new p2(3);
            table1.a(new float[]{20f, 200f, 40f});
            table1.d(100f);
            // The first row pairs titulo with the fixed text Simulacro at 18; the second pairs
            // subtitulo with fecha at 16.
            constantes.Cabecera_Titulo(" ", titulo, " Simulacro ", table1, 18);
            constantes.Cabecera_Titulo(" ", subtitulo, fecha, table1, 16);
            paragraph.add(table1);
            document.a(paragraph);
            addImage(document);
        } catch (l | IOException e) {
            e.printStackTrace();
        }
        // Column headings are added after the title and image, so they follow them in document.
        switch (valor){
            case 0: //Preca
                cabeceraPrecadete(document);
                break;
            case 1: //Preu
                cabeceraPreu(document);
                break;
        }
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
        // Constantes is rebuilt so it always uses the same Activity as the field.
        constantes = new Constantes(activity);
    }

    public void setCodigoimagen(int codigoimagen) {
        this.codigoimagen = codigoimagen;
    }

    public void setFecha(String fecha) {
        this.fecha = fecha;
    }

    public void setSubtitulo(String subtitulo) {
        this.subtitulo = subtitulo;
    }

    public void setTitulo(String titulo) {
        this.titulo = titulo;
    }

    public void setValor(int valor) {
        this.valor = valor;
    }
}
