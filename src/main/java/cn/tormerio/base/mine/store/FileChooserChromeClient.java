package cn.tormerio.base.mine.store;

import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class FileChooserChromeClient extends WebChromeClient
{

    final mineStore_StoreShowFragment fragment;

    FileChooserChromeClient(mineStore_StoreShowFragment mineStore_StoreShowFragment)
    {
        fragment = mineStore_StoreShowFragment;
    }

    @Override
    public boolean onShowFileChooser(WebView webView, final ValueCallback<Uri[]> filePathCallback,
                                     WebChromeClient.FileChooserParams fileChooserParams)
    {
        openFileChooser(new ValueCallback<Uri>()
        {
            @Override
            public void onReceiveValue(Uri value)
            {
                // A cancelled pick arrives as a null Uri and is passed on as null rather than as
                // an empty array, which tells WebView the request was cancelled.
                filePathCallback.onReceiveValue(value == null ? null : new Uri[]{value});
            }
        });
        // Returning true claims the request for this client, so the callback must be invoked
        // later.
        return true;
    }

    @SuppressWarnings("unused")
    public void openFileChooser(ValueCallback<Uri> uploadMsg)
    {
        fragment.fileCallback = uploadMsg;
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("image/*");
        // getUniqueTag must return a decimal integer, or parseInt throws NumberFormatException.
        // For example, a tag of "3" gives request code 31.
        int code=Integer.parseInt(fragment.getUniqueTag()) * 10 + 1;
        // When the activity is nested inside a parent activity, the parent starts the chooser, so
        // the result is delivered to the parent.
        if (fragment.activity.getParent() == null){
            fragment.activity.startActivityForResult(Intent.createChooser(i, "完成操作需要使用"), code);
        }else{
            fragment.activity.getParent().startActivityForResult(Intent.createChooser(i, "完成操作需要使用"),code);
        }

    }

    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType)
    {
        fragment.fileCallback = uploadMsg;
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("image/*");
        int code=Integer.parseInt(fragment.getUniqueTag()) * 10 + 1;
        if (fragment.activity.getParent() == null){
            fragment.activity.startActivityForResult(Intent.createChooser(i, "完成操作需要使用"), code);
        }else{
            fragment.activity.getParent().startActivityForResult(Intent.createChooser(i, "完成操作需要使用"),code);
        }
    }

    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture)
    {
        fragment.fileCallback = uploadMsg;
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("image/*");
        int code=Integer.parseInt(fragment.getUniqueTag()) * 10 + 1;
        if (fragment.activity.getParent() == null){
            fragment.activity.startActivityForResult(Intent.createChooser(i, "完成操作需要使用"), code);
        }else{
            fragment.activity.getParent().startActivityForResult(Intent.createChooser(i, "完成操作需要使用"),code);
        }
    }

}
