/*
 * Moves the grid of the owning GridPageFragment so that, once a scroll comes to rest, it lands on
 * an item edge. Each scroll event stores the first and last visible adapter positions in the
 * owner. The idle state uses them, together with the owner's scrollDirection, to choose where to
 * go.
 */
package common;

import androidx.recyclerview.widget.RecyclerView;

final class SnapScrollListener extends RecyclerView.OnScrollListener {
    final GridPageFragment owner;

    SnapScrollListener(GridPageFragment main) {
        owner = main;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // Kept current on every scroll event, so the values at the moment the list goes idle are
        // the ones the snap uses.
        owner.lastVisible = owner.layoutManager.findLastVisibleItemPosition();
        owner.firstVisible = owner.layoutManager.findFirstVisibleItemPosition();
        boolean TAG = AppConfig.DEBUG;
    }

    @Override
    public void onScrollStateChanged(final RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        switch (newState) {

            case RecyclerView.SCROLL_STATE_IDLE:
                boolean TAG = AppConfig.DEBUG;
                // Snap to the next or previous item depending on the scroll direction
                owner.getActivity().runOnUiThread(new Runnable() {
                                                      @Override
                                                      public void run() {
                                                          // Needs at least two positions on screen: with only
                                                          // item 5 visible, nothing moves. With items 2 to 5
                                                          // visible, "Down" scrolls to 5 and "Up" scrolls to
                                                          // 2; any other direction value, such as the initial
                                                          // empty string, leaves the list as it is.
                                                          if (owner.lastVisible != owner.firstVisible) {
                                                              if (owner.scrollDirection.equals("Down")) {
                                                                  owner.recyclerView.smoothScrollToPosition(owner.lastVisible);
                                                              } else if (owner.scrollDirection.equals("Up")) {
                                                                  owner.recyclerView.smoothScrollToPosition(owner.firstVisible);
                                                              }
                                                          }
                                                      }
                                                  }
                );
                break;
            case RecyclerView.SCROLL_STATE_DRAGGING:
                boolean TAG2 = AppConfig.DEBUG;
                break;
            case RecyclerView.SCROLL_STATE_SETTLING:
                boolean TAG3 = AppConfig.DEBUG;
                break;
        }
    }
}
