// Stand-in for drag-sort-listview's DragSortListView.RemoveListener (com.dslv here; not served by any
// registry): told when a dragged item is flung off the list to remove it.
package com.dslv;

public interface RemoveListener {
    void remove(int which);
}
