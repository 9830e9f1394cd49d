/*
 * Turns touch events on a DragSortListView into drag, drop and remove calls. On down it records
 * the touch point and the row under it. That row becomes a pending click removal if the remove
 * view is hit, otherwise a drag candidate if the handle is hit. On move a drag starts once the
 * finger passes the touch slop, or at down in init mode 0, and positions go on to dragTo. On up
 * the drag ends through stopDrag, or a click removal is confirmed when the finger lifts over the
 * same row.
 */
package cn.tormerio.base.distribution.libary;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AdapterView;

/**
 * DragSortListView的触摸处理：按住拖动柄（dragHandleId）拖动排序，点击移除按钮（clickRemoveId）或横向甩出移除。
 * dragInitMode：0 按下即开始拖动，其他 按下后移动才开始拖动；removeMode：0 点击移除，1 拖动时横向超过半个宽度移除。
 */
public class DragSortController implements View.OnTouchListener {

	private final DragSortListView listView;
	private int dragHandleId;
	private int clickRemoveId;
	private boolean removeEnabled = false;
	private boolean sortEnabled = true;
	private int dragInitMode = 0;
	private int removeMode = 1;

	/**
	 * Press coordinates, kept so that move and up events can measure distance from the starting
	 * point.
	 */
	private int downX, downY;
	// 按下的条目（列表位置），-1 表示不在可拖动/可移除的位置
	private int downPos = -1;
	private boolean dragging;
	private boolean removeClick;

	public DragSortController(DragSortListView listView) {
		this.listView = listView;
	}

	public void setDragHandleId(int id) {
		dragHandleId = id;
	}

	public void setClickRemoveId(int id) {
		clickRemoveId = id;
	}

	public void setRemoveEnabled(boolean enabled) {
		removeEnabled = enabled;
	}

	public void setSortEnabled(boolean enabled) {
		sortEnabled = enabled;
	}

	public void setDragInitMode(int mode) {
		dragInitMode = mode;
	}

	public void setRemoveMode(int mode) {
		removeMode = mode;
	}

	/**
	 * 生成跟随手指的条目图像
	 */
	Bitmap onCreateFloatView(View item) {
		// Draws the row at its current size into an ARGB_8888 bitmap. startDrag rejects zero-sized
		// rows first, because createBitmap throws on a zero dimension.
		Bitmap bitmap = Bitmap.createBitmap(item.getWidth(), item.getHeight(), Bitmap.Config.ARGB_8888);
		item.draw(new Canvas(bitmap));
		return bitmap;
	}

	// (x, y)是否落在条目item中id为viewId的视图上（viewId为0时是整个条目）
	private boolean hit(View item, int viewId, int x, int y) {
		// A viewId of 0 means the whole row. If findViewById finds no such child in the row, this
		// returns no hit.
		View target = viewId == 0 ? item : item.findViewById(viewId);
		if (target == null) {
			return false;
		}
		int[] listLocation = new int[2];
		int[] location = new int[2];
		listView.getLocationOnScreen(listLocation);
		target.getLocationOnScreen(location);
		// Converts the target's screen position to an offset from the list, matching the
		// list-relative touch point. A list at screen y 300 with a handle at 420 and height 40
		// hits for y from 120 up to 159.
		int left = location[0] - listLocation[0];
		int top = location[1] - listLocation[1];
		return x >= left && x < left + target.getWidth() && y >= top && y < top + target.getHeight();
	}

	@Override
	public boolean onTouch(View v, MotionEvent ev) {
		int x = (int) ev.getX();
		int y = (int) ev.getY();
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = x;
			downY = y;
			// Cleared on every down, so state from the previous gesture cannot carry over.
			downPos = -1;
			dragging = false;
			removeClick = false;
			int pos = listView.pointToPosition(x, y);
			// Only data rows qualify. With one header, one footer and a count of 12, positions 1
			// to 10 pass.
			if (pos != AdapterView.INVALID_POSITION && pos >= listView.getHeaderViewsCount()
					&& pos < listView.getCount() - listView.getFooterViewsCount()) {
				// getChildAt takes an index among visible children, so the first visible position
				// is subtracted.
				View item = listView.getChildAt(pos - listView.getFirstVisiblePosition());
				// Click removal is checked before the drag handle, so it wins when both areas
				// overlap.
				if (removeEnabled && removeMode == 0 && clickRemoveId != 0 && hit(item, clickRemoveId, x, y)) {
					downPos = pos;
					removeClick = true;
				} else if (sortEnabled && hit(item, dragHandleId, x, y)) {
					downPos = pos;
					if (dragInitMode == 0) {
						dragging = listView.startDrag(pos, y);
					}
				}
			}
			// Returns true only when a drag actually started, so the list can still scroll and
			// handle clicks otherwise.
			return dragging;
		case MotionEvent.ACTION_MOVE:
			// Only vertical movement counts against the slop. Horizontal movement alone never
			// starts a drag.
			if (!dragging && !removeClick && downPos != -1
					&& Math.abs(y - downY) > ViewConfiguration.get(v.getContext()).getScaledTouchSlop()) {
				// Passes downY rather than the current y, so the snapshot's offset stays anchored
				// to the original press point.
				dragging = listView.startDrag(downPos, downY);
			}
			if (dragging) {
				// The horizontal offset is measured from the press point, so the snapshot slides
				// sideways with the finger.
				listView.dragTo(x - downX, y);
				return true;
			}
			break;
		case MotionEvent.ACTION_UP:
			if (dragging) {
				dragging = false;
				// Removes instead of dropping only in remove mode 1 with a sideways move beyond
				// half the list. On a 720-pixel list, a 400-pixel move removes the row and a
				// 300-pixel move drops it.
				listView.stopDrag(removeEnabled && removeMode == 1 && Math.abs(x - downX) > listView.getWidth() / 2);
				return true;
			}
			if (removeClick) {
				removeClick = false;
				// Removal happens only if the finger lifts over the same row. Otherwise the tap is
				// abandoned.
				if (listView.pointToPosition(x, y) == downPos) {
					listView.removeItem(downPos);
					return true;
				}
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			// A cancelled drag calls stopDrag(false). That path still reports a drop at the
			// snapshot's current position.
			if (dragging) {
				dragging = false;
				listView.stopDrag(false);
				return true;
			}
			removeClick = false;
			break;
		}
		// Events this controller does not consume return false.
		return false;
	}
}
