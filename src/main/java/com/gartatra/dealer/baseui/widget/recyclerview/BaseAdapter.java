/*
 * Base RecyclerView adapter that holds its items in a list, with subclasses choosing a layout per
 * view type and wrapping the inflated view in a holder. onCreateViewHolder inflates through
 * getItemLayoutId and passes the view to newViewHolder, while getItemCount and getItem read the
 * same list. The add, remove and clear methods change the list directly without notifying the
 * RecyclerView, so callers issue the matching notify call. The nested listener and the static
 * helper map a clicked view back to its adapter position.
 */
package com.gartatra.dealer.baseui.widget.recyclerview;

import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public abstract class BaseAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Starts as an empty ArrayList and can be replaced by setDataSet; a null list makes the count
     * zero and getItem return null.
     */
    protected List<T> mDataSet;
    protected View.OnClickListener mOnItemClickListener;

    public BaseAdapter() {
        mDataSet = new ArrayList<>();
    }

    @LayoutRes
    public abstract int getItemLayoutId(int viewType);

    protected View createItemView(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false gives the item the parent's layout params,
        // while the RecyclerView attaches the view itself.
        return LayoutInflater.from(parent.getContext())
                .inflate(getItemLayoutId(viewType), parent, false);
    }

    public abstract RecyclerView.ViewHolder newViewHolder(@NonNull View view, int viewType);

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return newViewHolder(createItemView(parent, viewType), viewType);
    }

    public T getItem(int position) {
        // An out-of-range position surfaces as the list's IndexOutOfBoundsException.
        return mDataSet == null ? null : mDataSet.get(position);
    }

    @Override
    public int getItemCount() {
        return mDataSet == null ? 0 : mDataSet.size();
    }

    public List<T> getDataSet() {
        return mDataSet;
    }

    public void setDataSet(List<T> dataSet) {
        // Keeps the caller's list itself, so later changes the caller makes to it show through the
        // adapter.
        mDataSet = dataSet;
    }

    public void addCollection(@NonNull Collection<? extends T> collection) {
        mDataSet.addAll(collection);
    }

    @SafeVarargs
    public final void addCollection(@NonNull T... objs) {
        int size = objs.length;

        // The sublist spans the whole array, so three arguments add all three, in order.
        mDataSet.addAll(Arrays.asList(objs).subList(0, size));
    }

    /**
     * Adds object to end of the held list
     */
    public void add(T obj) {
        mDataSet.add(obj);
    }

    /**
     * Adds object to a position in the held list
     *
     * @param index the index to add the object at
     */
    public void add(T obj, int index) {
        mDataSet.add(index, obj);
    }

    public void remove(int index) {
        mDataSet.remove(index);
    }

    /**
     * Removes all the elements
     */
    public void removeAll() {
        mDataSet.clear();
    }

    /**
     * Remove all elements
     */
    public void clear() {
        mDataSet.clear();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public static int getViewItemPosition(@NonNull RecyclerView recyclerView, @NonNull View view) {
        RecyclerView.ViewHolder holder = recyclerView.findContainingViewHolder(view);
        // A view outside any holder yields NO_POSITION, which must be checked before passing the
        // result to getItem.
        return holder != null ? holder.getAdapterPosition() : RecyclerView.NO_POSITION;
    }

    /**
     * <p>Listener for OnClickEvents</p>
     * <p>Resolves the clicked view to its adapter position, or
     * {@link RecyclerView#NO_POSITION} if it has no containing view holder.</p>
     */
    public static abstract class OnItemClickListener implements View.OnClickListener {

        private RecyclerView recyclerView;

        public OnItemClickListener(RecyclerView rc) {
            recyclerView = rc;
        }

        @Override
        public void onClick(View view) {
            RecyclerView.ViewHolder viewHolder = recyclerView.findContainingViewHolder(view);
            int position = RecyclerView.NO_POSITION;
            if (viewHolder != null) {
                position = viewHolder.getAdapterPosition();
            }
            onItemClick(view, position);
        }

        public abstract void onItemClick(View itemView, int position);

    }

}
