package es.landezo.ittstocks.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.TreeSet;

/**
 * BaseAdapter able to hide rows without touching the list behind it. Subclasses work on positions
 * of the full list (getTotalCount, getItemFilter, getItemIdFilter, getItemView); hideItem takes a
 * position of the full list too. getCount, getItem, getItemId and getView work on the visible rows
 * and map each visible position to its position in the full list.
 */
public abstract class HiddenItemAdapter extends BaseAdapter {

    /**
     * Sorted and free of duplicates: getRealPosition needs ascending order, and a position hidden
     * twice must count once in getCount.
     */
    private final TreeSet<Integer> hiddenItems = new TreeSet<>();

    public abstract int getTotalCount();

    public abstract Object getItemFilter(int position);

    public abstract long getItemIdFilter(int position);

    public abstract View getItemView(int position, View convertView, ViewGroup parent);

    /**
     * Hides the row at the given position of the full list and refreshes the view.
     */
    public void hideItem(int position) {
        // Negative positions are ignored. The view is refreshed only when the position was not
        // hidden already.
        if (position >= 0 && hiddenItems.add(position)) {
            notifyDataSetChanged();
        }
    }

    /**
     * Shows every row again.
     */
    public void clearHiddenItems() {
        // Nothing is refreshed when no row was hidden.
        if (!hiddenItems.isEmpty()) {
            hiddenItems.clear();
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        // Example: 5 items with {1, 3, 7} hidden. headSet(5) is {1, 3}, so 3 rows are visible.
        // Position 7 is left out until the list grows past it.
        int total = getTotalCount();
        // Only hidden positions that still exist in the list count.
        return total - hiddenItems.headSet(total).size();
    }

    @Override
    public Object getItem(int position) {
        return getItemFilter(getRealPosition(position));
    }

    @Override
    public long getItemId(int position) {
        return getItemIdFilter(getRealPosition(position));
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getItemView(getRealPosition(position), convertView, parent);
    }

    /**
     * Position in the full list of the visible row at the given position.
     */
    private int getRealPosition(int position) {
        // Each hidden position at or below the running value pushes it one step further. One skip
        // can bring it past the next hidden position, so the loop compares against real, not
        // position. Example: hidden {1, 2}, visible 1 goes to 2, then to 3. The loop stops at the
        // first hidden position above real.
        int real = position;
        for (int hidden : hiddenItems) {
            if (hidden <= real) {
                real++;
            } else {
                break;
            }
        }
        return real;
    }
}
