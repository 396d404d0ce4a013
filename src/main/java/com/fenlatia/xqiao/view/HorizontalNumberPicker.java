/*
 * Horizontal wheel picker over a list of strings, five cells wide. The adapter pads the data with
 * mOffset blank cells on each side so the first and last values can reach the middle cell, and a
 * decoration fills the middle slot with the select color. A scroll listener recolors the visible
 * texts as the list moves and, once scrolling stops, snaps to a whole cell and reports the middle
 * value.
 */
package com.fenlatia.xqiao.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.support.annotation.Nullable;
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

/**
 * 水平滚动的选择器
 */
public class HorizontalNumberPicker extends RecyclerView {
    private static final String TAG = HorizontalNumberPicker.class.getSimpleName();

    private Context mContext;
    /**
     * Number of blank cells at each end; the view shows 2 * mOffset + 1 cells, and the selection
     * sits at index mOffset.
     */
    private int mOffset = 2;
    private List<String> mData;
    private NumberPickerAdapter mNumberPickerAdapter;
    private LinearLayoutManager mLayoutManager;
    private boolean isScroll = false;

    private Paint mPaint;
    private Bitmap mBitmap;
    private int mItemWidth;
    private int mSelected;
    private OnSelectListener mOnSelectListener;
    private int mSelectBg;

    public HorizontalNumberPicker(Context context) {
        this(context, null);
    }

    public HorizontalNumberPicker(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HorizontalNumberPicker(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.HorizontalNumberPicker);
        // Index 0 is the first attribute of the HorizontalNumberPicker styleable; the free-mode
        // background color is the fallback.
        mSelectBg = typedArray.getColor(0, ContextCompat.getColor(context, R.color.free_mode_bg));
        typedArray.recycle();

        mContext = context;
        mData = new ArrayList<>();
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(ContextCompat.getColor(getContext(), R.color.app_green));
        mPaint.setStrokeWidth(1f);
        mPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        init();
    }

    private void init() {
        mLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        setLayoutManager(mLayoutManager);
        mNumberPickerAdapter = new NumberPickerAdapter();
        // The decoration's onDraw runs before the children draw, so the highlight sits behind the
        // text.
        addItemDecoration(new DividerItemDecoration());
        setAdapter(mNumberPickerAdapter);
        mLayoutManager.scrollToPosition(0);
        addOnScrollListener(new OnWheelScrollListener());
    }


    public void setData(List<String> data) {
        if (data == null) {
            return;
        }
        mData.clear();
        mData.addAll(data);
        mNumberPickerAdapter.notifyDataSetChanged();
        setSelect(0);
        scrollTo(0, 0);

    }

    /**
     * Because of the leading blanks, putting adapter position index at the left edge puts data
     * entry index in the middle cell, so mSelected also works as the data index.
     */
    public void setSelect(int index) {
        mSelected = index;
        mLayoutManager.scrollToPositionWithOffset(mSelected, 0);
    }

    public int getSelected() {
        return mSelected;
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        mOnSelectListener = onSelectListener;
    }


    private class NumberPickerAdapter extends Adapter<NumberPickerAdapter.NumberPickerHolder> {

        @Override
        public HorizontalNumberPicker.NumberPickerAdapter.NumberPickerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            final View v = LayoutInflater.from(getContext()).inflate(R.layout.item_nubmer_picker, parent, false);
            NumberPickerHolder holder = new NumberPickerHolder(v);
            holder.data.getLayoutParams().width = mItemWidth;
            return holder;
        }

        @Override
        public void onBindViewHolder(HorizontalNumberPicker.NumberPickerAdapter.NumberPickerHolder holder, int position) {
            // With 3 values there are 7 cells: positions 2, 3 and 4 show entries 0, 1 and 2, while
            // positions 0, 1, 5 and 6 stay blank.
            if (position >= mOffset && position <= mData.size() + mOffset - 1) {
                holder.data.setText(mData.get(position - mOffset));
            } else {
                holder.data.setText("");
            }
        }

        @Override
        public int getItemCount() {
            // An empty list yields no cells at all, not even the blank padding.
            return mData.size() == 0 ? 0 : mData.size() + mOffset * 2;
        }

        class NumberPickerHolder extends ViewHolder {
            TextView data;

            NumberPickerHolder(View itemView) {
                super(itemView);
                data = itemView.findViewById(R.id.tv_data);
            }
        }
    }

    public class DividerItemDecoration extends ItemDecoration {


        @Override
        public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
            //绘制背景
            mPaint.setColor(mSelectBg);
            // Spans the third of the five slots, from 2 to 3 cell widths in from the left, inset
            // 2px top and bottom. It is fixed to the view, not to any item.
            final float left = mItemWidth * mOffset;
            float right  = mItemWidth * (mOffset + 1);
            c.drawRect(new RectF(left, 2, right, getMeasuredHeight() - 2), mPaint);
        }
    }

    private class OnWheelScrollListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            isScroll = true;
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                // The first visible cell's hit rect has a negative left once the cell is partly
                // scrolled off. With 216px cells and left = -150, more than half is hidden, so the
                // list moves by rect.right (66px) and the next position is selected; otherwise it
                // moves back by rect.left.
                int fv = mLayoutManager.findFirstVisibleItemPosition();
                if (fv == -1) {
                    return;
                }
                Rect rect = new Rect();
                View childView = mLayoutManager.findViewByPosition(fv);
                childView.getHitRect(rect);
                if (Math.abs(rect.left) > mItemWidth / 2) {
                    smoothScrollBy(rect.right, 0);
                    mSelected = fv + 1;
                } else {
                    smoothScrollBy(rect.left, 0);
                    mSelected = fv;
                }
                // The snap scroll ends in its own idle state, which runs this block again and can
                // report the same selection a second time.
                if (mOnSelectListener != null) {
                    mOnSelectListener.onSelect(mSelected, mData.get(mSelected));
                }
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            setSelectedItem();
        }

    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        int totalWidth = MeasureSpec.getSize(widthSpec);
        // Rounds a fifth of the width up by a full pixel: (w + 5 - w % 5) / 5 equals w / 5 + 1.
        // Both 1080px and 1082px give 217, so the five cells slightly overfill the view.
        mItemWidth = (totalWidth + (mOffset * 2 + 1 - totalWidth % (mOffset * 2 + 1))) / (mOffset * 2 + 1);
        super.onMeasure(widthSpec, heightSpec);
    }


    private void setSelectedItem() {
        int fv = mLayoutManager.findFirstVisibleItemPosition();
        if (fv == -1) {
            return;
        }
        Rect rect = new Rect();
        mLayoutManager.findViewByPosition(fv).getHitRect(rect);
        // Uses the same half-cell rule as the snap: if the leftmost cell is more than half hidden,
        // the five-cell window starts one position later.
        boolean changeSelect = Math.abs(rect.left) > mItemWidth / 2 ? true : false;
        TextView textView;
        // The cast requires each item layout's root view to be the TextView. The middle one of the
        // five, at i == mOffset, turns white and the others middle gray.
        for (int i = 0; i < mOffset * 2 + 1; i++) {
            if (changeSelect) {
                textView = (TextView) mLayoutManager.findViewByPosition(fv + i + 1);
            } else {
                textView = (TextView) mLayoutManager.findViewByPosition(fv + i);
            }
            if (i == mOffset) {
                textView.setTextColor(ContextCompat.getColor(mContext, R.color.app_white));
            } else {
                textView.setTextColor(ContextCompat.getColor(mContext, R.color.app_gray_middle));
            }
        }
    }


    public interface OnSelectListener {
        void onSelect(int pos, String data);
    }


}
