/*
 * Horizontal wheel picker over a list of strings that shows five columns, with the chosen value in
 * the middle one. The adapter pads the data with mOffset blank rows on each side, so the first and
 * last real values can reach the center column. When a drag or fling settles, the scroll listener
 * snaps the nearest row flush to the left edge, records the index as mSelected and reports it to
 * OnSelectListener. Every scroll step also recolors the visible texts, and an item decoration
 * draws a highlight bitmap behind the center column. The listener, adapter, decoration and
 * setSelectedItem share isScroll, mItemWidth and mSelected.
 */
package com.fenlatia.xqiao.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenlatia.xqiao.R;

import java.util.ArrayList;
import java.util.List;

public class HorizontalNumberPicker extends RecyclerView {

    private static final String TAG = "HorizontalNumberPicker";

    private LinearLayoutManager mLayoutManager;
    /**
     * Number of blank padding rows on each side, which is also the number of columns left of
     * center; the view shows mOffset * 2 + 1 columns.
     */
    private int mOffset = 2;

    /**
     * Data index, not adapter position, of the chosen value. With two padding rows, the value in
     * the center column has the same index as the first visible adapter row.
     */
    private int mSelected;

    private int mItemWidth;
    private NumberPickerAdapter mNumberPickerAdapter;

    private OnSelectListener mOnSelectListener;

    private Context mContext;
    private List<String> mData;
    private Bitmap mBitmap;
    /**
     * Set true on the first scroll-state change and never cleared; it switches the highlight
     * bitmap and the center text color.
     */
    private boolean isScroll = false;
    private Paint mPaint;

    public HorizontalNumberPicker(Context context) {
        this(context, null);
    }

    public HorizontalNumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        mData = new ArrayList<>();
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(ContextCompat.getColor(getContext(), R.color.app_green));
        mPaint.setStrokeWidth(2);
        init();
    }


    private void init() {
        //初始化配置
        mLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        setLayoutManager(mLayoutManager);
        addItemDecoration(new DividerItemDecoration());
        mNumberPickerAdapter = new NumberPickerAdapter();
        setAdapter(mNumberPickerAdapter);
        mLayoutManager.scrollToPosition(0);
        addOnScrollListener(new OnWheelScrollListener());
    }

    /**
     * Null is ignored. Otherwise the list is copied, the selection is reset to the first value and
     * the wheel is scrolled back to the start.
     */
    public void setData(List<String> datas) {
        if (datas != null) {
            mData.clear();
            mData.addAll(datas);
            mNumberPickerAdapter.notifyDataSetChanged();
            setSelect(0);
            scrollTo(0, 0);
        }
    }

    /**
     * Putting adapter row `position` at the left edge puts data index `position` in the center,
     * because the center column is mOffset rows further on. For example, position 3 puts row 5 in
     * the center, and row 5 binds data index 3.
     */
    public void setSelect(int position) {
        mSelected = position;
        mLayoutManager.scrollToPositionWithOffset(mSelected, 0);
    }

    public int getSelected() {
        return mSelected;
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        mOnSelectListener = onSelectListener;
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        int width = MeasureSpec.getSize(widthSpec);
        // Rounds the width up past the next multiple of five before dividing. Width 1082 gives 5 -
        // 2 = 3 and (1082 + 3) / 5 = 217; width 1080 gives 5 - 0 = 5 and 1085 / 5 = 217 as well.
        int addWidth = (mOffset * 2 + 1) - width % (mOffset * 2 + 1);
        mItemWidth = (width + addWidth) / (mOffset * 2 + 1);
        super.onMeasure(widthSpec, heightSpec);
    }


    /**
     * Recolors the five visible texts: the center one turns white once isScroll is set, and the
     * rest are gray.
     */
    private void setSelectedItem() {
        int firstVisiblePos = mLayoutManager.findFirstVisibleItemPosition();
        if (firstVisiblePos != RecyclerView.NO_POSITION) {
            boolean xDirect;
            Rect rect = new Rect();
            mLayoutManager.findViewByPosition(firstVisiblePos).getHitRect(rect);
            // If more than half of the first visible row has scrolled off the left, the next row
            // counts as the leftmost column, so every index shifts by one.
            if (Math.abs(rect.left) > mItemWidth / 2) {
                xDirect = true;
            } else {
                xDirect = false;
            }
            // Walks the mOffset * 2 + 1 columns, where i == mOffset is the center column.
            for (int i = 0; i < mOffset * 2 + 1; i++) {
                TextView item;
                if (xDirect) {
                    item = (TextView) mLayoutManager.findViewByPosition(firstVisiblePos + i + 1);
                } else {
                    item = (TextView) mLayoutManager.findViewByPosition(firstVisiblePos + i);

                }
                if (isScroll) {
                    if (i == mOffset) {
                        item.setTextColor(ContextCompat.getColor(mContext, R.color.app_white));
                    } else {
                        item.setTextColor(ContextCompat.getColor(mContext, R.color.app_gray_middle));
                    }
                } else {
                    item.setTextColor(ContextCompat.getColor(mContext, R.color.app_gray_middle));
                }
            }
        }
    }


    private class NumberPickerAdapter extends RecyclerView.Adapter<NumberPickerAdapter.NumberPickerHolder> {

        @Override
        public NumberPickerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            NumberPickerHolder holder = new NumberPickerHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_nubmer_picker, parent, false));
            holder.data.getLayoutParams().width = mItemWidth;
            return holder;
        }

        @Override
        public void onBindViewHolder(NumberPickerHolder holder, int position) {
            // Rows 0 to mOffset-1 and the last mOffset rows are blank padding. With three values,
            // rows 2, 3 and 4 bind data 0, 1 and 2, while rows 0, 1, 5 and 6 are empty.
            if (position >= mOffset && position <= mData.size() + mOffset - 1) {
                holder.data.setText(mData.get(position - mOffset));
            } else {
                holder.data.setText("");
            }
        }

        @Override
        public int getItemCount() {
            // An empty list gets no padding rows, so an empty picker shows nothing at all.
            return mData.size() == 0 ? 0 : mData.size() + mOffset * 2;
        }

        class NumberPickerHolder extends RecyclerView.ViewHolder {
            TextView data;

            NumberPickerHolder(View itemView) {
                super(itemView);
                data = (TextView) itemView.findViewById(R.id.tv_data);
            }
        }
    }

    private class OnWheelScrollListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // Any state change, including the start of a drag, turns on the active look.
            isScroll = true;
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                int firstVisiblePos = mLayoutManager.findFirstVisibleItemPosition();
                if (firstVisiblePos != RecyclerView.NO_POSITION) {
                    Rect rect = new Rect();
                    mLayoutManager.findViewByPosition(firstVisiblePos).getHitRect(rect);
                    // When more than half the first row is hidden, the snap scrolls forward by
                    // rect.right to bring the next row flush left. Otherwise it scrolls by
                    // rect.left (zero or negative) to restore this row. With 217-px rows and left
                    // = -150, it scrolls 67 px forward and selects the next row.
                    if (Math.abs(rect.left) > mItemWidth / 2) {
                        smoothScrollBy(rect.right, 0);
                        // mSelected is set while the smooth scroll is still running. The snap
                        // itself ends in another idle state, so the listener can be called again
                        // for the same value.
                        mSelected = firstVisiblePos + 1;
                    } else {
                        smoothScrollBy(rect.left, 0);
                        mSelected = firstVisiblePos;
                    }
                    if (mOnSelectListener != null) {
                        // mSelected is used directly as a data index, following the center-column
                        // mapping described at setSelect.
                        mOnSelectListener.onSelect(mSelected, mData.get(mSelected));
                    }
                }
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Runs on every scroll step, so the center color follows the wheel while it moves.
            setSelectedItem();
        }
    }

    /**
     * Draws in onDraw, which runs before the rows are drawn, so the highlight sits under the
     * center text.
     */
    public class DividerItemDecoration extends RecyclerView.ItemDecoration {

        @Override
        public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
            if (isScroll) {
                mBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.personal_bg_select);
            } else {
                mBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.personal_bg_select_gary);
            }
            // The center column spans from mOffset to mOffset + 1 item widths from the view's left
            // edge, matching the snap that keeps a row flush with that edge.
            float leftX = mItemWidth * mOffset;
            float rightX = mItemWidth * (mOffset + 1);
            RectF rectF = new RectF(leftX, 0, rightX, getMeasuredHeight());

            // A null source rect draws the whole bitmap, scaled into rectF.
            c.drawBitmap(mBitmap, null, rectF, mPaint);
        }
    }

    public interface OnSelectListener {
        void onSelect(int selectCount, String name);
    }


}
