/*
 * Snaps the owning GridPageFragment's grid to a whole item once scrolling stops. onScrolled keeps
 * the owner's firstVisible and lastVisible current from its layoutManager. The idle callback then
 * picks which edge to scroll to from the owner's scrollDirection, which another listener sets.
 */
package common;

import androidx.recyclerview.widget.RecyclerView;

final class ExtraSnapScrollListener extends RecyclerView.OnScrollListener {
    final GridPageFragment owner;

    ExtraSnapScrollListener(GridPageFragment main) {
        owner = main;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // Updated on every scroll event, so the idle handler sees the positions where the motion
        // ended.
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
                                                          // Snapping happens only when more than one position
                                                          // is on screen and a direction is known; while
                                                          // scrollDirection is still empty, nothing moves. For
                                                          // example, with items 4 to 7 visible, a downward
                                                          // scroll smooth-scrolls to 7 and an upward one to 4.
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
