/*
 * Subclasses e_2 and gates its onTouch with a static flag shared by every instance: an ACTION_UP
 * is forwarded to the parent only while the flag is clear, and every other event is consumed.
 * Parcelable is declared, but writeToParcel writes nothing.
 */
package cima.pe.com.cimapersonal.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import c.h.a.e_2;

@SuppressLint("ParcelCreator")
public class CustomSearchableSpinner extends e_2 implements Parcelable {

    public static boolean isSpinnerDialogOpen = false;

    public CustomSearchableSpinner(Context context) {
        super(context);
    }
    public CustomSearchableSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    public CustomSearchableSpinner(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // A first ACTION_UP sets the flag and forwards without a timer; the next ACTION_UP clears
        // it and is consumed, so taps alternate between forwarded and swallowed.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (!isSpinnerDialogOpen) {
                isSpinnerDialogOpen=true;
                return super.onTouch(v, event);
            }
            else{
                isSpinnerDialogOpen = false;
            }
        }
        // Any consumed event also clears the flag after 500 ms, on the calling thread's looper.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                isSpinnerDialogOpen = false;
            }
        }, 500);
        return true;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }

}
