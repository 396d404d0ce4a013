/*
 * Horizontal RecyclerView strip of RunDate cells, five cells to one view width. onMeasure computes
 * the cell width before the list lays out, and the inner adapter applies that width to each cell
 * it inflates. setData replaces the list and scrolls back to the first date. Binding styles each
 * cell from the date's status code.
 */
package com.fenlatia.xqiao.view;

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

public class DateView extends RecyclerView {
    private static final String TAG = HorizontalNumberPicker.class.getSimpleName();

    private Context mContext;
    private java.util.List<RunDate> mData;
    private NumberPickerAdapter mNumberPickerAdapter;
    private LinearLayoutManager mLayoutManager;
    private int mVisibleItemCount = 5;
    private int mItemWidth;
    /**
     * Holds the adapter position that setSelect last scrolled to the left edge.
     */
    private int mSelected;
    private Paint mPaint;

    public interface OnSelectListener {
        void onSelect(int pos, String data);
    }

    public DateView(Context context) {
        this(context, null);
    }

    public DateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        mData = new ArrayList<>();
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(ContextCompat.getColor(getContext(), R.color.app_green));
        mPaint.setStrokeWidth(2f);
        init();
    }

    private void init() {
        mLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        setLayoutManager(mLayoutManager);
        mNumberPickerAdapter = new NumberPickerAdapter();
        setAdapter(mNumberPickerAdapter);
        mLayoutManager.scrollToPosition(0);
    }

    /**
     * A null list is ignored and the current dates stay. Otherwise the entries are copied into the
     * view's own list, so later changes to the caller's list are not seen until the next call.
     */
    public void setData(java.util.List<RunDate> data) {
        if (data == null) {
            return;
        }
        mData.clear();
        mData.addAll(data);
        mNumberPickerAdapter.notifyDataSetChanged();
        setSelect(0);
        scrollTo(0, 0);
    }

    public void setSelect(int index) {
        mSelected = index;
        // Offset 0 puts the chosen date flush with the left edge instead of centering it; the
        // index is used as given.
        mLayoutManager.scrollToPositionWithOffset(mSelected, 0);
    }

    private class NumberPickerAdapter extends RecyclerView.Adapter<NumberPickerAdapter.NumberPickerHolder> {

        @Override
        public DateView.NumberPickerAdapter.NumberPickerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(getContext()).inflate(R.layout.item_run_info_date, parent, false);
            NumberPickerHolder holder = new NumberPickerHolder(v);
            // The width is set on the text view inside the cell, from the value onMeasure last
            // computed.
            holder.data.getLayoutParams().width = mItemWidth;
            return holder;
        }

        @Override
        public void onBindViewHolder(DateView.NumberPickerAdapter.NumberPickerHolder holder, int position) {
            RunDate date = mData.get(position);
            // The text is the RunDate's string form.
            holder.data.setText(date + "");
            // Status 0 shows a small gray date with the finish icon. Status 1 shows a larger green
            // date on the circle background, with no icon. Status 2 shows a small gray date with
            // no icon. There is no default branch, so any other value keeps whatever styling the
            // recycled holder already had.
            switch (date.getStatus()) {
                case 0:
                    holder.data.setTextColor(ContextCompat.getColor(mContext, R.color.app_gray_light));
                    holder.data.setTextSize(16);
                    holder.data.setBackgroundColor(ContextCompat.getColor(mContext, R.color.app_transparent));
                    holder.finish.setVisibility(VISIBLE);
                    break;
                case 1:
                    holder.data.setTextSize(20);
                    holder.data.setTextColor(ContextCompat.getColor(mContext, R.color.app_green));
                    holder.data.setBackgroundResource(R.drawable.bg_run_info_date_circle);
                    holder.finish.setVisibility(GONE);
                    break;
                case 2:
                    holder.data.setTextColor(ContextCompat.getColor(mContext, R.color.app_gray_light));
                    holder.data.setTextSize(16);
                    holder.data.setBackgroundColor(ContextCompat.getColor(mContext, R.color.app_transparent));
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
                data = itemView.findViewById(R.id.tv_data);
                finish = itemView.findViewById(R.id.iv_data_finish);
            }
        }
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        int totalWidth = MeasureSpec.getSize(widthSpec);
        // Adds the remainder before dividing by five: 1082px gives (1082 + 2) / 5 = 216, and
        // 1083px gives (1083 + 3) / 5 = 217.
        mItemWidth = (totalWidth + totalWidth % mVisibleItemCount) / mVisibleItemCount;
        super.onMeasure(widthSpec, heightSpec);
    }

}
