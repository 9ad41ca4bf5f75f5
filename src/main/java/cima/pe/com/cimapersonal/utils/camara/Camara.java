package cima.pe.com.cimapersonal.utils.camara;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import cima.pe.com.cimapersonal.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/*
 * Helpers of the photo screens: permissions, reading the picked or taken picture, scaling and
 * turning it upright, the temporary JPEG that is uploaded, and showing a photo from the server.
 */
public class Camara {

    /** Asks at run time (Android 6 and later) for the camera and storage permissions not yet granted. */
    public static void solicitaPermisosVersionesSuperiores(Activity activity, int codigo) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> faltan = new ArrayList<>();
            for (String permiso : new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}) {
                if (activity.checkSelfPermission(permiso) != PackageManager.PERMISSION_GRANTED) faltan.add(permiso);
            }
            if (faltan.size() > 0) activity.requestPermissions(faltan.toArray(new String[0]), codigo);
        }
    }

    /** File path of a gallery Uri (MediaStore DATA column); the Uri's own path when it has none. */
    public static String getRealPathFromUri(Context context, Uri uri) {
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst() && cursor.getString(0) != null) return cursor.getString(0);
        }
        return uri.getPath();
    }

    /** The image scaled to exactly ancho x alto pixels. */
    public static Bitmap redimensionarImagen(Bitmap bitmap, int ancho, int alto) {
        return Bitmap.createScaledBitmap(bitmap, ancho, alto, true);
    }

    /** The image scaled, keeping its proportions, so that its longer side is maximo pixels. */
    public static Bitmap getResizedBitmap(Bitmap bitmap, int maximo) {
        float factor = (float) maximo / Math.max(bitmap.getWidth(), bitmap.getHeight());
        return Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * factor), Math.round(bitmap.getHeight() * factor), true);
    }

    /** The image turned upright by the EXIF orientation of the file behind fileUri (as is if it has none). */
    public static Bitmap rotateBitmap(Bitmap bitmap, Uri fileUri) {
        int grados;
        try {
            switch (new ExifInterface(fileUri.getPath()).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    grados = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    grados = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    grados = 270;
                    break;
                default:
                    return bitmap;
            }
        } catch (IOException e) {
            e.printStackTrace();
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(grados);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /** Writes the image as a JPEG in the app's cache folder; null if it could not be written. */
    public static File saveTempBitmap(Context context, Bitmap bitmap) {
        try {
            File file = File.createTempFile("foto", ".jpg", context.getCacheDir());
            try (FileOutputStream salida = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, salida);
            }
            return file;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Shows the photo at url in imageView. The callers show it again under the same url after
     * uploading a new one, so nothing is taken from Glide's caches.
     */
    public static void mostrarImgan(Activity activity, String url, ImageView imageView) {
        Glide.with(activity).load(url).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE)
                .dontAnimate().placeholder(R.drawable.sinfoto).error(R.drawable.sinfoto).into(imageView);
    }
}
