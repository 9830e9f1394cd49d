/*
 * Groups the container, caption and image views of one invitation gallery item together with the
 * pager that created the holder.
 */
package cn.tormerio.weishang.base.extension;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

final class ExtensionInvitationViewHolder {
  LinearLayout container;
  final ExtensionInvitationViewPager pager;
  TextView textView;
  ImageView imageView;

  ExtensionInvitationViewHolder(ExtensionInvitationViewPager viewPager)
  {
    this.pager = viewPager;
  }
}
