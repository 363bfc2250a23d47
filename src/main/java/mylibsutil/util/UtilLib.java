package mylibsutil.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import mylibsutil.myinterface.IDoBackGround;
import mylibsutil.myinterface.IHandler;

public class UtilLib {
    /**
     * One shared instance, made on first use; getInstance is synchronized so two threads cannot
     * each make one.
     */
    private static UtilLib mInstance;

    public static synchronized UtilLib getInstance() {
        if (mInstance == null) {
            mInstance = new UtilLib();
        }
        return mInstance;
    }

    /**
     * Posts the work to the main thread; it runs later even when called from the main thread.
     */
    public void handlerDoWork(final IHandler mIHandler) {
        // Bound to the main looper, so this can be called from any thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                mIHandler.doWork();
            }
        });
    }

    /**
     * Runs onDoBackGround in an AsyncTask, then onCompleted on the main thread. Must be called on
     * the main thread.
     */
    public void doBackGround(final IDoBackGround mIDoBackGround) {
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                // isCancelled is read once, before the work starts, so a cancel that comes later
                // is never passed to onDoBackGround.
                mIDoBackGround.onDoBackGround(isCancelled());
                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                // onPostExecute runs on the main thread, and AsyncTask skips it for a cancelled
                // task.
                mIDoBackGround.onCompleted();
            }
        }.execute();
    }

    /**
     * A random number from min to max, both included.
     */
    public int getRandomIndex(int min, int max) {
        // Math.random is below 1, so the cast floors to 0..max - min; e.g. min 2, max 4 gives 2 +
        // 0..2. Expects max >= min.
        return min + (int) (Math.random() * (max - min + 1));
    }

    public boolean haveNetworkConnection(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // A null result means there is no active network and counts as not connected.
        return info != null && info.isConnected();
    }

    public boolean appInstalledOrNot(String packageName, Context context) {
        try {
            // Flags 0 asks for no extra details; only whether the package is found matters.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Opens the store page of the app.
     */
    public void showDetailApp(Context context, String packageName) {
        ExtraUtils.openMarket(context, packageName);
    }

    /**
     * Opens the developer's page in the store, in the web store when no app takes the market:
     * link.
     */
    public void nextMyListAppOnGooglePlay(Context context, String developer) {
        ExtraUtils.openStore(context, "market://search?q=pub:" + developer,
                "https://play.google.com/store/apps/developer?id=" + developer);
    }

    public void showToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
