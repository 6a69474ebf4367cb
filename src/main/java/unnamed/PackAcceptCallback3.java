package unnamed;

/**
 * A chapter pack of the book is in: the catalogue shows its chapters as on the device.
 */
class PackAcceptCallback3 implements Observer2 {
    final ChapListController owner;

    PackAcceptCallback3(ChapListController owner) {
        this.owner = owner;
    }

    @Override
    public void update(Object data) {
        // With no adapter there is nothing to redraw. The pack's data itself is not read.
        if (owner.adapter != null) {
            owner.adapter.notifyDataSetChanged();
        }
    }
}
