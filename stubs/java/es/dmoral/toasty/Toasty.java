package es.dmoral.toasty;

import android.content.Context;
import android.widget.Toast;

/** Stand-in for the styled toast library: a plain Toast with the text. */
public class Toasty {
    public static Toast error(Context context, CharSequence message, int duration) {
        return Toast.makeText(context, message, duration);
    }
}
