// Stand-in for the maker's cross-promotion exit dialog (com.libmoreutil.fragment): a plain alert
// with Exit and Cancel; it lists no games, so onDownload is never called.
package com.libmoreutil.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

public class MoreGameHorizontalSuggestDialog extends DialogFragment {
    private OnClickDialog mListener;

    public static MoreGameHorizontalSuggestDialog newInstance() {
        return new MoreGameHorizontalSuggestDialog();
    }

    public void setListener(OnClickDialog listener) {
        mListener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setMessage("Do you want to exit the game?")
                .setPositiveButton("Exit", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (mListener != null) {
                            mListener.onExit();
                        }
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (mListener != null) {
                            mListener.onCancel();
                        }
                    }
                })
                .create();
    }

    public interface OnClickDialog {
        void onExit();

        void onCancel();

        void onDownload(String appName, String pkgName);
    }
}
