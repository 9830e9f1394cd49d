/*
 * ButtonsDialog listener that finishes the activity from the single-button action or the callBack
 * hook; the left and right buttons do nothing.
 */
package cn.tormerio.base.utilities;

import android.app.Activity;
import android.content.Context;

import cn.tormerio.base.views.ButtonsDialogListener;

final class FinishActivityDialogListener implements ButtonsDialogListener {
    final Context context;

    FinishActivityDialogListener(Context context) {
        this.context = context;
    }

    @Override
    public final void DialogLeftBTOnClick() {

    }

    /**
     * The context must be an Activity, since any other Context fails this cast with a
     * ClassCastException.
     */
    @Override
    public final void DialogOneButton() {
        ((Activity) context).finish();
    }

    @Override
    public final void DialogRigtBTOnClick() {

    }

    @Override
    public final void callBack() {
        ((Activity) context).finish();
    }
}
