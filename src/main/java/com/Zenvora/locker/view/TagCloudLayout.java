/*
 * Flow layout for tags. Children come from a BaseAdapter, one view per item, and are placed left
 * to right. A child wraps to a new row when it would cross the right padding. onMeasure and
 * onLayout run the same wrapping walk: the first totals the height, the second places the
 * children. The horizontal gap comes from tagSpacing and the row gap from lineSpacing, both read
 * from XML. Each child's click goes to a TagClickListener that holds this layout and the child's
 * adapter position.
 */
package com.Zenvora.locker.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.beldezo.yoo.R;

public class TagCloudLayout extends ViewGroup {

    ItemClickListener itemClickListener;
    private int horizontalSpacing;
    private int verticalSpacing;
    private BaseAdapter adapter;
    private AdapterObserver dataObserver;

    public TagCloudLayout(Context context) {
        super(context);
        readAttributes(context, null, 0);
    }

    public TagCloudLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs, 0);
    }

    public TagCloudLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(context, attrs, defStyle);
    }

    final void populateChildren() {
        /**
         * 从清空子视图，到重置
         */
        removeAllViews();
        if (adapter == null || adapter.getCount() == 0) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            // With a null convertView and parent, the adapter builds a new view each time, and no
            // views are reused.
            View child = adapter.getView(i, null, null);
            child.setOnClickListener(new TagClickListener(this, i));
            addView(child);
        }

    }

    private void readAttributes(Context context, AttributeSet attrs, int defStyle) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TagCloudLayout);
        try {
            // When the attributes are absent, the defaults are raw pixels: 45 between rows and 25
            // between tags. They are not scaled by screen density.
            verticalSpacing = typedArray.getDimensionPixelSize(R.styleable.TagCloudLayout_lineSpacing, 45);
            horizontalSpacing = typedArray.getDimensionPixelSize(R.styleable.TagCloudLayout_tagSpacing, 25);
        } finally {
            // Recycled in finally so the TypedArray is returned even if reading throws.
            typedArray.recycle();
        }
    }

    public void setAdapter(BaseAdapter mAdapter) {
        // Only the first adapter is accepted. Later calls do nothing while one is set, so the
        // observer is registered once.
        if (adapter == null) {
            adapter = mAdapter;
            if (dataObserver == null) {
                dataObserver = new AdapterObserver(this);
                adapter.registerDataSetObserver(dataObserver);
            }
            populateChildren();
        }
    }

    public void setItemClickListener(ItemClickListener mClickListener) {
        this.itemClickListener = mClickListener;
    }

    /**
     * 必须的实现
     */
    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        // Reads layout_width and layout_height from XML for children declared inside this layout.
        return new ViewGroup.LayoutParams(this.getContext(), attrs);
    }

    @Override
    protected void onDraw(Canvas c) {
        super.onDraw(c);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right,
            int bottom) {

        final int width = right - left;

        int xpos = getPaddingLeft();
        int ypos = getPaddingTop();

        // for each view
        int maxh = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                int childw = child.getMeasuredWidth();
                int childh = child.getMeasuredHeight();

                // Example: width 300, no padding, gap 25, three children 100 wide and 40, 50 and
                // 30 tall. They land at x 0 and 125. The third would end at 350, so it wraps to x
                // 0, y 0 + 45 + 50 = 95.
                if (((xpos + childw + getPaddingRight()) > width)) {
                    xpos = getPaddingLeft();
                    ypos += verticalSpacing + maxh;
                    // The new row starts with the wrapping child's height as its tallest so far.
                    maxh = childh;
                }
                maxh = Math.max(childh, maxh);

                child.layout(xpos, ypos, xpos + childw, ypos + childh);
                // The gap is added after every child, including the last in a row, but the wrap
                // test ignores it.
                xpos += horizontalSpacing + childw;
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height;
        // With a requested size of 0, resolveSize returns the spec size only under EXACTLY, such
        // as match_parent or a fixed width. Under AT_MOST or UNSPECIFIED it returns 0.
        int widthSize = resolveSize(0, widthMeasureSpec);

        int xPos = getPaddingLeft();
        int yPos = getPaddingTop();

        int maxh = 0;

        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);

            // Children added by populateChildren through addView(child) get default layout params
            // from the ViewGroup base class, which are wrap_content in both directions.
            final LayoutParams lp = child.getLayoutParams();

            child.measure(getChildMeasureSpec(widthMeasureSpec,
                    getPaddingLeft() + getPaddingRight(), lp.width),
                    getChildMeasureSpec(heightMeasureSpec,
                            getPaddingTop() + getPaddingBottom(), lp.height));
            int childw = child.getMeasuredWidth();
            int childh = child.getMeasuredHeight();
            // As in onLayout, a wrap moves down by the finished row's tallest child.
            if (xPos + childw + getPaddingRight() > widthSize) {
                yPos += verticalSpacing + maxh;
                maxh = childh;
                xPos = getPaddingLeft();
            }
            maxh = Math.max(childh, maxh);

            xPos += horizontalSpacing + childw;
        }

        // The last row's height still has to be added. In the onLayout example that gives 95 + 30
        // = 125 plus bottom padding.
        height = yPos + maxh + getPaddingBottom();

        // The spec may clamp or override the computed height, for example to an exact size set in
        // XML.
        height = resolveSize(height, heightMeasureSpec);

        setMeasuredDimension(widthSize, height);
    }
}
