/*
 * Wraps an Iterable as an item sequence, and each iterator() call asks the Iterable for its
 * iterator.
 */
package unnamed;

import java.util.Iterator;

public final class IterableAdapter implements ItemSequence<Object> {
  public final Iterable items;

  public IterableAdapter(Iterable items) {
    this.items = items;
  }

  @Override public final Iterator<Object> iterator() {
    return items.iterator();
  }
}
