/*
 * Checks the return shipment form before the confirmation dialog opens. The courier company is
 * checked first and the tracking number second, each trimmed and required to be non-empty, and a
 * toast names the first empty field.
 */
package cn.tormerio.weishang.weidian.mine.order;

import android.view.View;
import android.widget.Toast;

// 提交快递信息的点击事件
final class SureRefundClickListener implements View.OnClickListener {
    final Mine_SureRefundFragment fragment;
    
    
    SureRefundClickListener(Mine_SureRefundFragment fragment){      
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        final String sellerName = fragment.contactEdit.getText().toString().trim();
        if(sellerName.equals("")){  
            Toast.makeText(fragment.activity, "请输入快递公司名称", Toast.LENGTH_SHORT).show();
        } else{
            final String sellerAddress = fragment.remarkEdit.getText().toString().trim();
            if(sellerAddress.equals("")){   
                Toast.makeText(fragment.activity, "请输入快递单号", Toast.LENGTH_SHORT).show();
            } else {
                // This is reached only when both fields are filled. ExpressInfoDialogListener
                // later reads the same two fields, trimmed the same way, for its request.
                fragment.showSureRefundDialog();
                }
        }
    }
}
