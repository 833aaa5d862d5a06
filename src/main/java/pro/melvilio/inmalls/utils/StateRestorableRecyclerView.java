/*
 * A RecyclerView that keeps the first visible item position across save and restore.
 * onSaveInstanceState wraps the superclass state in SavedState together with that position.
 * onRestoreInstanceState unwraps it, hands the inner state to the superclass and then scrolls the
 * layout manager. A position is recorded only for a LinearLayoutManager or one of its subclasses;
 * any other layout manager saves 0.
 */
package pro.melvilio.inmalls.utils;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

public class StateRestorableRecyclerView extends RecyclerView {

    private static final String TAG = "StateRestorableRecycler";

    public StateRestorableRecyclerView(Context context) {
        super(context);
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Log.d(TAG, "onSaveInstanceState: SAVIM");

        Parcelable superInstanceState = super.onSaveInstanceState();

        int currentItemPosition;
        final LayoutManager layoutManager = getLayoutManager();
        if (layoutManager != null && layoutManager instanceof LinearLayoutManager) {
            // Returns -1 (RecyclerView.NO_POSITION) when nothing is visible, which is why restore
            // checks for -1.
            currentItemPosition = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
        } else {
            currentItemPosition = 0;
        }

        SavedState myState = new SavedState(superInstanceState);
        myState.mScrollPosition = currentItemPosition;

        return myState;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        Log.d(TAG, "onRestoreInstanceState: RESTORIM");
        // The superclass must get the state it produced itself, not the wrapper.
        super.onRestoreInstanceState(state instanceof SavedState ? ((SavedState) state).getSuperState() : state);

        int targetPosition = 0;

        if (state != null && state instanceof SavedState) {
            targetPosition = ((SavedState) state).mScrollPosition;

            final LayoutManager layoutManager = getLayoutManager();
            if (layoutManager != null) {
                // This counts the adapter's items, so a position past the first screen is restored.
                int count = layoutManager.getItemCount();
                if (targetPosition != -1) {
                    // A saved position past the adapter's current count is skipped: a saved 12
                    // with 10 items causes no scroll.
                    if (targetPosition < count) {
                        layoutManager.scrollToPosition(targetPosition);
                    }
                }
            }
        }
    }

    /**
     * Parcelable wrapper carrying the superclass state plus the saved scroll position.
     */
    static class SavedState extends View.BaseSavedState {

        /**
         * Позиция первого видимого элемента списка
         */
        public int mScrollPosition;

        SavedState(Parcel source) {
            super(source);
            // Fields must be read in the same order writeToParcel writes them: superclass data
            // first, then this int.
            mScrollPosition = source.readInt();
        }

        SavedState(Parcelable superState) {
            super(superState);
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeInt(mScrollPosition);
        }

        /**
         * Parcelable needs this static CREATOR to rebuild SavedState from a Parcel when state is
         * restored.
         */
        public static final Parcelable.Creator<SavedState> CREATOR
                = new Parcelable.Creator<SavedState>() {

            @Override
            public SavedState createFromParcel(Parcel in) {
                return new SavedState(in);
            }

            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };
    }
}
