/*
 * Shows run dates in a horizontal RecyclerView strip, with each column a fifth of the view's width
 * and each entry styled by its status. setData copies the given list into mData, refreshes the
 * inner adapter and scrolls back to the first entry. onMeasure sets mItemWidth before children are
 * laid out, and the adapter reads both mData and mItemWidth when it creates and binds rows. There
 * is no scroll listener, so mSelected changes only through setSelect.
 */
package com.fenlatia.xqiao.ui.view;

import android.content.Context;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenlatia.xqiao.R;
import com.fenlatia.xqiao.model.RunDate;

import java.util.ArrayList;
import java.util.List;

/**
 * 跑步情况界面的日期选择滑动器
 */
public class DateView extends RecyclerView {

    private static final String TAG = "HorizontalNumberPicker";

    private LinearLayoutManager mLayoutManager;
    /**
     * Number of equal columns that onMeasure divides the measured width into.
     */
    private int mVisibleItemCount = 5;

    /**
     * Adapter position last passed to setSelect; here it only drives scrolling.
     */
    private int mSelected;

    /**
     * Width in pixels given to each new row in onCreateViewHolder, computed in onMeasure.
     */
    private int mItemWidth;
    private NumberPickerAdapter mNumberPickerAdapter;

    private Context mContext;
    private List<RunDate> mData;

    private Paint mPaint;

    public DateView(Context context) {
        this(context, null);
    }

    public DateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        mData = new ArrayList<>();
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(ContextCompat.getColor(getContext(), R.color.app_green));
        mPaint.setStrokeWidth(2);
        init();
    }


    /**
     * Sets up a horizontal, non-reversed list; the adapter is installed once here and afterwards
     * only refreshed by setData.
     */
    private void init() {
        //初始化配置
        mLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        setLayoutManager(mLayoutManager);
        mNumberPickerAdapter = new NumberPickerAdapter();
        setAdapter(mNumberPickerAdapter);
        mLayoutManager.scrollToPosition(0);
    }

    /**
     * A null list is ignored and the current entries stay. Otherwise the list is copied, so later
     * changes to the caller's list show only after another setData call.
     */
    public void setData(List<RunDate> datas) {
        if (datas != null) {
            mData.clear();
            mData.addAll(datas);
            mNumberPickerAdapter.notifyDataSetChanged();
            setSelect(0);
            scrollTo(0, 0);
        }
    }

    /**
     * scrollToPositionWithOffset with offset 0 brings that row to the left edge; the position is
     * not range-checked here.
     */
    public void setSelect(int position) {
        mSelected = position;
        mLayoutManager.scrollToPositionWithOffset(mSelected, 0);
    }


    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // Worked example: width 1082 gives 1082 % 5 = 2, so each item is (1082 + 2) / 5 = 216 px
        // by integer division; width 1080 gives exactly 216.
        int width = MeasureSpec.getSize(widthSpec);
        int addWidth = width % (mVisibleItemCount);
        mItemWidth = (width + addWidth) / (mVisibleItemCount);
        // mItemWidth must be set before super.onMeasure, so that holders created during this
        // layout pass pick up the new width.
        super.onMeasure(widthSpec, heightSpec);
    }


    private class NumberPickerAdapter extends RecyclerView.Adapter<NumberPickerAdapter.NumberPickerHolder> {

        @Override
        public NumberPickerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            NumberPickerHolder holder = new NumberPickerHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_run_info_date, parent, false));
            // Holders are recycled, so a width set here stays with the holder even if mItemWidth
            // changes on a later measure.
            holder.data.getLayoutParams().width = mItemWidth;
            return holder;
        }

        @Override
        public void onBindViewHolder(NumberPickerHolder holder, int position) {
            RunDate runDate = mData.get(position);
            // The text comes from RunDate's toString through string concatenation.
            holder.data.setText(runDate + "");
            // Status 0 shows gray text on a transparent background with the finish icon, and
            // status 2 is the same without the icon. Status 1 shows larger green text on the
            // circle drawable. Any other value keeps whatever styling the recycled holder last
            // had.
            switch (runDate.getStatus()) {
                case 0:
                    holder.data.setTextColor(ContextCompat.getColor(mContext, R.color.app_gray_light));
                    holder.data.setTextSize(16);
                    holder.data.setBackgroundColor(ContextCompat.getColor(mContext, R.color.app_transparent));
                    holder.finish.setVisibility(VISIBLE);
                    break;
                case 2:
                    holder.data.setTextColor(ContextCompat.getColor(mContext, R.color.app_gray_light));
                    holder.data.setTextSize(16);
                    holder.data.setBackgroundColor(ContextCompat.getColor(mContext, R.color.app_transparent));
                    holder.finish.setVisibility(GONE);
                    break;
                case 1:
                    holder.data.setTextSize(20);
                    holder.data.setTextColor(ContextCompat.getColor(mContext, R.color.app_green));
                    holder.data.setBackgroundResource(R.drawable.bg_run_info_date_circle);
                    holder.finish.setVisibility(GONE);
                    break;
            }
        }

        @Override
        public int getItemCount() {
            return mData == null ? 0 : mData.size();
        }

        class NumberPickerHolder extends RecyclerView.ViewHolder {
            TextView data;
            ImageView finish;

            NumberPickerHolder(View itemView) {
                super(itemView);
                data = (TextView) itemView.findViewById(R.id.tv_data);
                finish = (ImageView) itemView.findViewById(R.id.iv_data_finish);
            }
        }
    }

    public interface OnSelectListener {
        void onSelect(int selectCount, String name);
    }


}
