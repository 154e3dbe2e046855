/*
 * Boxes one int that callers change in place; toString prints just the number.
 */
package unnamed;

import java.io.Serializable;

public final class MutableInteger implements Serializable
{
    public int value;
    
    @Override
    public final String toString() {
        return String.valueOf(this.value);
    }
}
