// Stand-in for drag-sort-listview's DragSortListView.DropListener (com.dslv here; not served by any registry):
// told when a dragged item is dropped at another position.
package com.dslv;

public interface DropListener {
    void drop(int from, int to);
}
