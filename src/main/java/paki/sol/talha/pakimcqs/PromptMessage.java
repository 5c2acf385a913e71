/*
 * Builds one-button AlertDialogs through a single private show method. The public entry points
 * differ only in whether an activity is passed along to be finished when OK is tapped.
 */
package paki.sol.talha.pakimcqs;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

/**
 * Shows the app's messages in a dialog with one button.
 */
public class PromptMessage {

    /**
     * A load or send error. The screen stays open, so the user can try the same action again.
     */
    public static void message(Context context, String message, Activity activity) {
        show(context, message, null);
    }

    /**
     * A task is done (the question has been sent, or the set is finished), so the given screen
     * closes with the dialog.
     */
    public static void messageThenFinish(Context context, String message, Activity activity) {
        show(context, message, activity);
    }

    /**
     * Same as message: the dialog is cancelable and OK only dismisses it.
     */
    public static void showDialog(Context context, String message) {
        show(context, message, null);
    }

    /**
     * A null finishing makes the dialog cancelable by back or an outside touch. A non-null one
     * makes it non-cancelable, so OK is the only way out, and OK dismisses the dialog and then
     * finishes that activity.
     */
    private static void show(Context context, String message, final Activity finishing) {
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setCancelable(finishing == null)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (finishing != null) {
                            finishing.finish();
                        }
                    }
                })
                .show();
    }
}
