package cima.pe.com.cimapersonal.utils;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/*
 * Photo preview that fits the image in the view and lets the user zoom it with two fingers (up to
 * ZOOM_MAXIMO) and drag it while zoomed, never past its edges.
 */
public class TouchImageViewHelper extends ImageView {
    private static final float ZOOM_MAXIMO = 4f;
    private final Matrix matriz = new Matrix();
    private final PointF ultimo = new PointF();
    private final ScaleGestureDetector escala;
    private float zoom = 1f;

    public TouchImageViewHelper(Context context) {
        this(context, null);
    }

    public TouchImageViewHelper(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        escala = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float factor = Math.max(1f / zoom, Math.min(detector.getScaleFactor(), ZOOM_MAXIMO / zoom));
                zoom *= factor;
                matriz.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                ajustar();
                return true;
            }
        });
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        centrar();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        centrar();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getDrawable() == null) return super.onTouchEvent(event);
        escala.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                ultimo.set(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // the finger left on the screen goes on dragging from where it is
                int queda = event.getActionIndex() == 0 ? 1 : 0;
                ultimo.set(event.getX(queda), event.getY(queda));
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() == 1 && zoom > 1f) {
                    matriz.postTranslate(event.getX() - ultimo.x, event.getY() - ultimo.y);
                    ajustar();
                }
                ultimo.set(event.getX(), event.getY());
                break;
        }
        return true;
    }

    // Fits the whole image in the view, centred, at zoom 1. ImageView's constructor may set a
    // drawable before this class's fields exist, hence the matriz check.
    private void centrar() {
        Drawable drawable = getDrawable();
        if (matriz == null || drawable == null || getWidth() == 0 || drawable.getIntrinsicWidth() <= 0) return;
        float ancho = drawable.getIntrinsicWidth(), alto = drawable.getIntrinsicHeight();
        float base = Math.min(getWidth() / ancho, getHeight() / alto);
        matriz.setScale(base, base);
        matriz.postTranslate((getWidth() - ancho * base) / 2f, (getHeight() - alto * base) / 2f);
        zoom = 1f;
        setImageMatrix(matriz);
    }

    // Keeps the image centred on an axis where it is smaller than the view and its edges outside
    // the view on an axis where it is larger.
    private void ajustar() {
        RectF borde = new RectF(0, 0, getDrawable().getIntrinsicWidth(), getDrawable().getIntrinsicHeight());
        matriz.mapRect(borde);
        matriz.postTranslate(desplazamiento(borde.left, borde.right, getWidth()), desplazamiento(borde.top, borde.bottom, getHeight()));
        setImageMatrix(matriz);
    }

    private static float desplazamiento(float inicio, float fin, float vista) {
        if (fin - inicio <= vista) return (vista - (fin - inicio)) / 2f - inicio;
        if (inicio > 0) return -inicio;
        if (fin < vista) return vista - fin;
        return 0;
    }
}
