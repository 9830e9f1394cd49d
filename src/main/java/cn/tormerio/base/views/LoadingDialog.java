/*
 * Loading dialog that shows a message text and reports the back key to two optional listeners.
 * show(String) stores the text before the dialog is shown, because onCreate copies it into the
 * view. Touching outside the dialog never dismisses it.
 */
package cn.tormerio.base.views;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.TextView;
import cn.tormerio.base.R;

public final class LoadingDialog extends Dialog {

    private TextView messageView;
    private LoadingCancelListener cancelListener;
    private String message;
	/**
	 * Notified on back key-down, before the default key handling; may be null.
	 */
	BackPressCallback backListener;
	public void setAppsLoadingDialogBackInterfaceListen(BackPressCallback dd){
		backListener = dd;
	}

    public LoadingDialog(Context context, int theme, LoadingCancelListener cancelListener) {
        super(context, theme);
        this.cancelListener = cancelListener;
    }

    public LoadingDialog(Context context, LoadingCancelListener cancelListener) {
        super(context);
        this.cancelListener = cancelListener;
    }

    @Override
    public void dismiss() {
        // This guard makes dismiss and hidden no-ops when the dialog is not showing.
        if(isShowing()){
        	super.dismiss();
        }
    }

    @Override
    public void onBackPressed() {
        // The default back handling runs first, and only then is cancelListener told, if one was
        // given.
        super.onBackPressed();
        if(cancelListener != null)cancelListener.onCancelLoadingDialog();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.loading_dialog);
        messageView = (TextView)findViewById(R.id.loadingTextView);
        messageView.setText(message);
		this.setCanceledOnTouchOutside(false);
    }

    public void hidden() {
        dismiss();
    }

    public void show(String message) {
        this.message = message;
        super.show();
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
    	if (keyCode == KeyEvent.KEYCODE_BACK) {
    		if (backListener != null) {
    			backListener.callBack();
    		}
    	}
    	return super.onKeyDown(keyCode, event);
    }
}
