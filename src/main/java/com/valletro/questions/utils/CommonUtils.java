/*
 * Static helpers shared by the screens: starting an activity by class, AlertDialogs whose buttons
 * run caller Runnables, hiding the soft keyboard, formatting a timestamp, checking connectivity
 * and showing a short toast. No state is kept between calls.
 */
package com.valletro.questions.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CommonUtils {

    /**
     * Starts activityClass with an explicit intent and no extras, so any data the new screen needs
     * must already be in shared state such as Manager.
     */
    public static void openActivity(Context context, Class<?> activityClass) {
        context.startActivity(new Intent(context, activityClass));
    }

    /**
     * A dialog with one button that runs onButton.
     */
    public static void showInformationDialog(Activity activity, String title, String message, String button,
                                             final Runnable onButton) {
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(button, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        onButton.run();
                    }
                })
                .show();
    }

    /**
     * Keep going is the positive button and end game the negative one. Both Runnables are run
     * unchecked, so neither may be null, and each button also closes the dialog.
     */
    public static void showEndGameDialog(Activity activity, String title, String keepGoingText, String endGameText,
                                         final Runnable onEndGame, final Runnable onKeepGoing) {
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setPositiveButton(keepGoingText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        onKeepGoing.run();
                    }
                })
                .setNegativeButton(endGameText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        onEndGame.run();
                    }
                })
                .show();
    }

    /**
     * Never mind only closes the dialog; quit runs onQuit.
     */
    public static void showLeaveGameDialog(Activity activity, String title, String message, String neverMindText,
                                           String quitText, final Runnable onQuit) {
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setNegativeButton(neverMindText, null)
                .setPositiveButton(quitText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        onQuit.run();
                    }
                })
                .show();
    }

    /**
     * Only the focused view's window token can dismiss the keyboard. With nothing focused there is
     * no token, and the call is skipped.
     */
    public static void hideKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static String convertLongToDateFormat(long time) {
        // Each call makes its own SimpleDateFormat, so concurrent calls share no formatter state.
        // time is milliseconds since the epoch, shown in the default zone and locale, so 0 gives
        // 01 Jan 1970 in UTC but 31 Dec 1969 west of it.
        return new SimpleDateFormat("dd MMM yyyy", Locale.getDefault()).format(new Date(time));
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo is null when there is no default network, which counts as offline.
        // A network that exists but is still connecting also gives false.
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static void showToast(String message, Context context) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
