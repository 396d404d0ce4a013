/*
 * Stand-in for BaseRecyclerViewAdapterHelper 2.x's BaseQuickAdapter (com.chad.library.adapter.base): the 2.x
 * API that the app's adapters call is not served (only the androidx 3.x/4.x rewrite is). A RecyclerView
 * adapter over a list with one item layout, an optional header, an empty view shown while the list is empty,
 * a load-more footer that asks for the next page when it comes into view, and item appear animations.
 */
package com.chad.library.adapter.base;

import android.animation.Animator;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.animation.BaseAnimation;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {
    private static final int HEADER_VIEW = 0x111;
    private static final int LOADING_VIEW = 0x222;
    private static final int EMPTY_VIEW = 0x555;

    private static final int LOAD_MORE_IDLE = 0;
    private static final int LOAD_MORE_LOADING = 1;
    private static final int LOAD_MORE_FAIL = 2;
    private static final int LOAD_MORE_END = 3;

    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }

    protected Context mContext;
    protected List<T> mData;
    protected int mLayoutResId;

    private LinearLayout mHeaderLayout;
    private View mEmptyView;
    private RequestLoadMoreListener mLoadMoreListener;
    private RecyclerView mRecyclerView;
    private int mLoadMoreStatus = LOAD_MORE_IDLE;
    private boolean mLoadMoreEndGone;
    private BaseAnimation mAnimation;
    private int mLastAnimatedPosition = -1;

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        mLayoutResId = layoutResId;
        mData = data == null ? new ArrayList<T>() : data;
    }

    protected abstract void convert(K helper, T item);

    public List<T> getData() {
        return mData;
    }

    public T getItem(int position) {
        return position >= 0 && position < mData.size() ? mData.get(position) : null;
    }

    public void setNewData(List<T> data) {
        mData = data == null ? new ArrayList<T>() : data;
        mLoadMoreStatus = LOAD_MORE_IDLE;
        mLastAnimatedPosition = -1;
        notifyDataSetChanged();
    }

    public void addHeaderView(View header) {
        if (mHeaderLayout == null) {
            mHeaderLayout = new LinearLayout(header.getContext());
            mHeaderLayout.setOrientation(LinearLayout.VERTICAL);
            mHeaderLayout.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        mHeaderLayout.addView(header);
        notifyDataSetChanged();
    }

    public void setEmptyView(int layoutResId, ViewGroup parent) {
        mEmptyView = LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false);
        notifyDataSetChanged();
    }

    public void setOnLoadMoreListener(RequestLoadMoreListener listener, RecyclerView recyclerView) {
        mLoadMoreListener = listener;
        mRecyclerView = recyclerView;
        if (recyclerView.getAdapter() == null) {
            recyclerView.setAdapter(this);
        }
    }

    /** The page arrived: the next time the footer shows, the next page is asked for. */
    public void loadMoreComplete() {
        setLoadMoreStatus(LOAD_MORE_IDLE);
    }

    /** No more pages: the footer says so. */
    public void loadMoreEnd() {
        loadMoreEnd(false);
    }

    /** No more pages: the footer says so, or goes away with gone. */
    public void loadMoreEnd(boolean gone) {
        mLoadMoreEndGone = gone;
        setLoadMoreStatus(LOAD_MORE_END);
    }

    /** The page failed: a tap on the footer asks again. */
    public void loadMoreFail() {
        setLoadMoreStatus(LOAD_MORE_FAIL);
    }

    public void openLoadAnimation(BaseAnimation animation) {
        mAnimation = animation;
    }

    private void setLoadMoreStatus(int status) {
        mLoadMoreStatus = status;
        if (hasLoadMoreView()) {
            notifyItemChanged(getItemCount() - 1);
        } else {
            notifyDataSetChanged();
        }
    }

    private int getHeaderCount() {
        return mHeaderLayout == null ? 0 : 1;
    }

    private boolean showsEmptyView() {
        return mEmptyView != null && mData.isEmpty();
    }

    private boolean hasLoadMoreView() {
        return mLoadMoreListener != null && !mData.isEmpty()
                && !(mLoadMoreStatus == LOAD_MORE_END && mLoadMoreEndGone);
    }

    @Override
    public int getItemCount() {
        if (showsEmptyView()) {
            return 1;
        }
        return getHeaderCount() + mData.size() + (hasLoadMoreView() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (showsEmptyView()) {
            return EMPTY_VIEW;
        }
        if (position < getHeaderCount()) {
            return HEADER_VIEW;
        }
        if (position - getHeaderCount() < mData.size()) {
            return 0;
        }
        return LOADING_VIEW;
    }

    /** The index in the data of the item that the holder shows, or -1 for a header, footer or empty view. */
    public int getDataPosition(RecyclerView.ViewHolder holder) {
        if (holder.getItemViewType() != 0) {
            return -1;
        }
        return holder.getLayoutPosition() - getHeaderCount();
    }

    @Override
    @SuppressWarnings("unchecked")
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        View view;
        switch (viewType) {
            case HEADER_VIEW:
                detach(mHeaderLayout);
                view = mHeaderLayout;
                break;
            case EMPTY_VIEW:
                detach(mEmptyView);
                view = mEmptyView;
                break;
            case LOADING_VIEW:
                // The footer is a plain TextView with fixed texts in this stub, not the library's
                // LoadMoreView layout, which the library lets an adapter replace through
                // setLoadMoreView.
                TextView footer = new TextView(mContext);
                footer.setGravity(Gravity.CENTER);
                footer.setPadding(0, 24, 0, 24);
                footer.setLayoutParams(new RecyclerView.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                view = footer;
                break;
            default:
                view = LayoutInflater.from(mContext).inflate(mLayoutResId, parent, false);
                break;
        }
        // This stub always builds a plain BaseViewHolder, whereas the library uses reflection to
        // build the holder class that a subclass names as K.
        return (K) new BaseViewHolder(view);
    }

    private static void detach(View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        int type = holder.getItemViewType();
        if (type == 0) {
            convert(holder, mData.get(position - getHeaderCount()));
        } else if (type == LOADING_VIEW) {
            bindLoadMore((TextView) holder.itemView);
        }
    }

    private void bindLoadMore(TextView footer) {
        footer.setOnClickListener(null);
        switch (mLoadMoreStatus) {
            case LOAD_MORE_FAIL:
                footer.setText("加载失败，点击重试");
                footer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setLoadMoreStatus(LOAD_MORE_IDLE);
                    }
                });
                break;
            case LOAD_MORE_END:
                footer.setText("没有更多了");
                break;
            default:
                footer.setText("正在加载…");
                if (mLoadMoreStatus == LOAD_MORE_IDLE) {
                    requestLoadMore();
                }
                break;
        }
    }

    private void requestLoadMore() {
        mLoadMoreStatus = LOAD_MORE_LOADING;
        mRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                mLoadMoreListener.onLoadMoreRequested();
            }
        });
    }

    @Override
    public void onViewAttachedToWindow(K holder) {
        super.onViewAttachedToWindow(holder);
        int position = holder.getLayoutPosition();
        if (mAnimation != null && holder.getItemViewType() == 0 && position > mLastAnimatedPosition) {
            for (Animator animator : mAnimation.getAnimators(holder.itemView)) {
                animator.start();
            }
            mLastAnimatedPosition = position;
        }
    }
}
