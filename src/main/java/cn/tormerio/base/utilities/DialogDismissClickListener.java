/*
 * Click handler that cancels the given Dialog, which also runs any cancel listener set on that
 * dialog.
 */
package cn.tormerio.base.utilities;

import android.app.Dialog;
import android.view.View;

final class DialogDismissClickListener implements View.OnClickListener {
    final Dialog dialog;

    DialogDismissClickListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.cancel();
    }
}
