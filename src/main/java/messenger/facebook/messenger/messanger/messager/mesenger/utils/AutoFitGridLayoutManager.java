/*
 * Sizes a RecyclerView grid from its first item instead of its content. onMeasure measures item 0
 * through measureChild and scales that size by 1.5 along the layout direction when there are more
 * than three items. A dimension whose spec is EXACTLY then takes the spec size. Vertical scrolling
 * also depends on the scrollEnabled field.
 */
package messenger.facebook.messenger.messanger.messager.mesenger.utils;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class AutoFitGridLayoutManager extends GridLayoutManager {

  private boolean scrollEnabled = true;
  /**
   * Reused output buffer for measureChild: index 0 holds width and index 1 holds height, both
   * including margins.
   */
  private int[]   measuredSize  = new int[2];

  public AutoFitGridLayoutManager(Context context, int spanCount) {
    super(context, spanCount);
  }

  public AutoFitGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
    super(context, spanCount, orientation, reverseLayout);
  }

  public AutoFitGridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
  }

  @Override
  public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
    final int widthMode = View.MeasureSpec.getMode(widthSpec);
    final int heightMode = View.MeasureSpec.getMode(heightSpec);
    final int widthSize = View.MeasureSpec.getSize(widthSpec);
    final int heightSize = View.MeasureSpec.getSize(heightSpec);

    int width = 0;
    int height = 0;
    // With no items, width and height stay 0, and the 1.5 scaling below leaves them at 0.
    if (state.getItemCount() > 0) {
      // The width spec is UNSPECIFIED so the item reports its natural width, while the height is
      // bounded by the parent's height spec.
      measureChild(recycler, 0, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), heightSpec, measuredSize);
      width = measuredSize[0];
      height = measuredSize[1];
    }
    // Enlarge the first child's size by half when there are more than three items
    if (getItemCount() > 3) {
      if (getOrientation() == HORIZONTAL) {
        // Example: a horizontal grid of five items whose first item is 100 px wide gives a width
        // of 150. The int cast truncates, so 101 px gives 151.
        width = (int) (width * 1.5f);
      } else {
        height = (int) (height * 1.5f);
      }
    }

    // Only EXACTLY changes the value. Execution then falls into the empty AT_MOST and UNSPECIFIED
    // labels, which do nothing, so those modes keep the measured or scaled size.
    switch (widthMode) {
      case View.MeasureSpec.EXACTLY:
        width = widthSize;
      case View.MeasureSpec.AT_MOST:
      case View.MeasureSpec.UNSPECIFIED:
    }

    // Same rule for height. For example, a vertical grid with a 40 px first item and five items
    // measures 60, unless the mode is EXACTLY with size 500, which gives 500.
    switch (heightMode) {
      case View.MeasureSpec.EXACTLY:
        height = heightSize;
      case View.MeasureSpec.AT_MOST:
      case View.MeasureSpec.UNSPECIFIED:
    }

    setMeasuredDimension(width, height);
  }

  private void measureChild(RecyclerView.Recycler recycler, int position, int widthSpec, int heightSpec, int[] measuredDimension) {
    View view = recycler.getViewForPosition(position);
    // The view is bound so its size reflects the real data for that position before it is
    // measured.
    recycler.bindViewToPosition(view, position);

    if (view != null) {
      RecyclerView.LayoutParams p = (RecyclerView.LayoutParams) view.getLayoutParams();

      // Padding is subtracted through getChildMeasureSpec, together with the item's own layout
      // width or height.
      final int childWidthSpec = ViewGroup.getChildMeasureSpec(widthSpec, getPaddingLeft() + getPaddingRight(), p.width);
      final int childHeightSpec = ViewGroup.getChildMeasureSpec(heightSpec, getPaddingTop() + getPaddingBottom(), p.height);
      view.measure(childWidthSpec, childHeightSpec);

      measuredDimension[0] = view.getMeasuredWidth() + p.leftMargin + p.rightMargin;
      measuredDimension[1] = view.getMeasuredHeight() + p.bottomMargin + p.topMargin;
      // Returns the temporary view to the recycler so layout can reuse it.
      recycler.recycleView(view);
    }
  }

  @Override
  public boolean canScrollVertically() {
    // Vertical scrolling needs both this flag and the base manager's own check.
    return scrollEnabled && super.canScrollVertically();
  }
}
