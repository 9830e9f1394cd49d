/*
 * Holds one gallery item's container, QR image and caption; ShareStoreViewPager.getView fills it
 * in and sets it as the container's tag.
 */
package cn.tormerio.weishang.base.extension;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

final class ShareStoreViewHolder {
  LinearLayout container;
  final ShareStoreViewPager pager;
  TextView textView;
  ImageView imageView;

  ShareStoreViewHolder(ShareStoreViewPager viewPager)
  {
    this.pager = viewPager;
  }
}
