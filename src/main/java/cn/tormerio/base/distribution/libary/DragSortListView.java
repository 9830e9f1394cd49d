/*
 * Draws a snapshot of the dragged row over the list and converts the drag into data positions.
 * startDrag snapshots the row and hides it, dragTo moves the snapshot, and stopDrag restores the
 * row and clears the drag state. Only then does stopDrag call the drop or remove listener. srcPos
 * stays -1 outside a drag, which stops a second drag from starting.
 */
package cn.tormerio.base.distribution.libary;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

/**
 * 可拖动排序、可移除条目的ListView。
 * 触摸由DragSortController处理：拖动时条目的图像跟随手指，松开时按落点回调DropListener.drop(from, to)，
 * 移除时回调RemoveListener.remove(which)；位置均为数据位置（不含头部）。
 */
public class DragSortListView extends ListView {

	/** 拖动结束的回调 */
	public interface DropListener {
		void drop(int from, int to);
	}

	/** 移除条目的回调 */
	public interface RemoveListener {
		void remove(int which);
	}

	private DragSortController floatViewManager;
	private boolean dragEnabled = true;
	private DropListener dropListener;
	private RemoveListener removeListener;

	// 被拖动的条目（列表位置，含头部），-1 表示没有拖动
	private int srcPos = -1;
	private View srcView;
	// 跟随手指的条目图像
	private Bitmap floatBitmap;
	private int floatX, floatY;
	private int touchOffsetY;
	private final Paint floatPaint = new Paint();

	public DragSortListView(Context context) {
		super(context);
		// Alpha 200 out of 255 makes the snapshot slightly see-through.
		floatPaint.setAlpha(200);
	}

	public DragSortListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		floatPaint.setAlpha(200);
	}

	public void setFloatViewManager(DragSortController manager) {
		floatViewManager = manager;
	}

	public void setDragEnabled(boolean enabled) {
		dragEnabled = enabled;
	}

	public void setDropListener(DropListener listener) {
		dropListener = listener;
	}

	public void setRemoveListener(RemoveListener listener) {
		removeListener = listener;
	}

	/**
	 * 开始拖动列表位置position的条目，y为按下的纵坐标
	 */
	boolean startDrag(int position, int y) {
		// A drag needs the controller to produce the snapshot, and only one drag may run at a
		// time.
		if (!dragEnabled || srcPos != -1 || floatViewManager == null) {
			return false;
		}
		// A row scrolled off screen gives null here and the drag is refused.
		View item = getChildAt(position - getFirstVisiblePosition());
		if (item == null || item.getWidth() == 0 || item.getHeight() == 0) {
			return false;
		}
		floatBitmap = floatViewManager.onCreateFloatView(item);
		srcPos = position;
		srcView = item;
		// Keeps the finger at the same spot on the snapshot. A press at y 250 on a row whose top
		// is 200 gives an offset of 50.
		touchOffsetY = y - item.getTop();
		floatX = 0;
		floatY = item.getTop();
		item.setVisibility(View.INVISIBLE);
		invalidate();
		return true;
	}

	/**
	 * 拖动中：图像横向偏移dx，纵向跟随y
	 */
	void dragTo(int dx, int y) {
		floatX = dx;
		// Clamps the snapshot inside the list. With a height of 800, a 100-pixel bitmap and y
		// minus offset at 760, floatY becomes 700; negative values become 0.
		floatY = Math.max(0, Math.min(y - touchOffsetY, getHeight() - floatBitmap.getHeight()));
		invalidate();
	}

	/**
	 * 结束拖动：remove为true时移除该条目，否则移到落点
	 */
	void stopDrag(boolean remove) {
		// Converts to a data position, so srcPos 3 with one header gives 2.
		int from = srcPos - getHeaderViewsCount();
		// The drop target is the row under the vertical centre of the snapshot.
		int target = pointToPosition(getWidth() / 2, floatY + floatBitmap.getHeight() / 2);
		if (target == AdapterView.INVALID_POSITION) {
			// If the centre lies outside any row, the first visible row is used at the top and the
			// last visible row otherwise.
			target = floatY <= 0 ? getFirstVisiblePosition() : getLastVisiblePosition();
		}
		int dataCount = getCount() - getHeaderViewsCount() - getFooterViewsCount();
		// Clamps to the data range. Count 12 with one header and one footer gives dataCount 10, so
		// the footer at position 11 maps to 10 and then to 9.
		int to = Math.max(0, Math.min(target - getHeaderViewsCount(), dataCount - 1));
		// Drag state is cleared before the listeners run, so they see no drag in progress.
		srcView.setVisibility(View.VISIBLE);
		srcView = null;
		srcPos = -1;
		floatBitmap = null;
		invalidate();
		if (remove) {
			if (removeListener != null) {
				removeListener.remove(from);
			}
		} else if (dropListener != null) {
			dropListener.drop(from, to);
		}
	}

	/**
	 * 移除列表位置position的条目
	 */
	void removeItem(int position) {
		if (removeListener != null) {
			// Turns the list position into a data position before notifying the listener.
			removeListener.remove(position - getHeaderViewsCount());
		}
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		// Drawn after the children so the snapshot stays on top of them.
		super.dispatchDraw(canvas);
		if (floatBitmap != null) {
			canvas.drawBitmap(floatBitmap, floatX, floatY, floatPaint);
		}
	}
}
