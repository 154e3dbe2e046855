// Stand-in for com.wnafee:vector-compat's MorphButton (not served): a toggle button between a start
// and an end state. The library morphs between two vector drawables; this one shows a word for each
// state (android:textOff for START, android:textOn for END) and toggles on click, as the library does.
package com.wnafee.vector;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ToggleButton;

public class MorphButton extends ToggleButton {

    public enum MorphState {
        START,
        END
    }

    public MorphButton(Context context) {
        super(context);
    }

    public MorphButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MorphState getState() {
        return isChecked() ? MorphState.END : MorphState.START;
    }

    /**
     * animate is ignored here; the library morphs visibly when it is true.
     */
    public void setState(MorphState state, boolean animate) {
        setChecked(state == MorphState.END);
    }
}
