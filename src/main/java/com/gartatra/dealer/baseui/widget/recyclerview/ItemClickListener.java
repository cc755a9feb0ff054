/*
 * Turns touches on RecyclerView children into item tap and long-press callbacks.
 * onInterceptTouchEvent feeds events to a gesture detector and reports a tap on the child under
 * the finger, while the detector's onLongPress reports long presses itself. It always returns
 * false, so touches still reach the children and scrolling keeps working.
 */
package com.gartatra.dealer.baseui.widget.recyclerview;

import android.support.v4.view.GestureDetectorCompat;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public class ItemClickListener extends RecyclerView.SimpleOnItemTouchListener{

    public interface OnItemClickListener{
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }

    private OnItemClickListener mClickListener;
    private RecyclerView mRecyclerView;
    private GestureDetectorCompat mGestureDetector;

    public ItemClickListener(RecyclerView recyclerView, final OnItemClickListener itemClickListener){
        mRecyclerView   = recyclerView;
        mClickListener  = itemClickListener;
        mGestureDetector= new GestureDetectorCompat(recyclerView.getContext(), new GestureDetector.SimpleOnGestureListener(){
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                //判断点击的是不是指定区域，在onInterceptTouchEvent方法中处理分发
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                View childView = mRecyclerView.findChildViewUnder(e.getX(), e.getY());
                if(childView != null && mClickListener != null){
                    // The position is NO_POSITION when the child has no adapter position.
                    mClickListener.onItemLongClick(childView, mRecyclerView.getChildAdapterPosition(childView));
                }
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        View childView = rv.findChildViewUnder(e.getX(), e.getY());
        // Because of the short-circuit order, the detector only sees events over a child.
        // onSingleTapUp is the only callback here that returns true, so the detector reports true
        // for the up event that ends a tap.
        if(childView != null && mClickListener != null && mGestureDetector.onTouchEvent(e)){
            mClickListener.onItemClick(childView, rv.getChildAdapterPosition(childView));
        }
        return false;
    }

}
