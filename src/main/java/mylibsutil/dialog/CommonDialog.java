package mylibsutil.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Plain AlertDialogs. A button closes its dialog after its listener has run; a null listener
 * only closes it.
 */
public class CommonDialog {

    /**
     * messageRes is a string resource id; the button labels are plain strings.
     */
    public static void showDialogConfirm(Context context, int messageRes, String positive,
                                         String negative,
                                         DialogInterface.OnClickListener onPositive,
                                         DialogInterface.OnClickListener onNegative) {
        // Cancelable by default: Back closes it without calling either listener.
        new AlertDialog.Builder(context)
                .setMessage(messageRes)
                .setPositiveButton(positive, onPositive)
                .setNegativeButton(negative, onNegative)
                .show();
    }

    /**
     * One button, and neither Back nor a touch outside closes it (used for a forced update).
     */
    public static void showInfoDialog(Context context, int messageRes, String positive,
                                      DialogInterface.OnClickListener onPositive) {
        // Like showDialogConfirm, this must be called on the main thread with an activity context.
        new AlertDialog.Builder(context)
                .setMessage(messageRes)
                .setPositiveButton(positive, onPositive)
                .setCancelable(false)
                .show();
    }
}
