package app.loadmore;

/** Listener type of MomoPtrListView's pull-to-refresh; the list in this tree calls none of its members. */
public interface OnPtrListener {
}
