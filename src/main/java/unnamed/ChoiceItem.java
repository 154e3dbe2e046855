/*
 * Immutable record of one choice: its index, its label resource and text, its icon resource and
 * the ChoicesHost that owns it. It implements ChoicesLayout.ChoiceCallback but adds no methods of
 * its own.
 */
package unnamed;

import com.zalbelix.haramain.view.ChoicesLayout;

public final class ChoiceItem implements ChoicesLayout.ChoiceCallback {
    public final int index;
    public final int labelResId;
    public final String label;
    public final int iconResId;
    public final ChoicesHost parent;

    public ChoiceItem(ChoicesHost parent, int index, int labelResId, int iconResId, String label) {
        this.parent = parent;
        this.index = index;
        this.labelResId = labelResId;
        this.iconResId = iconResId;
        this.label = label;
    }

}
