/*
 * Turns an AppCompatEditText into a text field with a tappable clear icon at its right edge.
 * init() loads and tints the icon, then installs the view itself as its own focus, touch and text
 * listener through super. Because of that, the overridden setters only store caller listeners,
 * which the focus and touch handlers forward to afterwards. Focus changes and text edits decide
 * the icon's visibility through setClearIconVisible, and onTouch checks that visibility before
 * treating a touch on the right edge as a clear request.
 */
package com.selsalio.toshare;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import java.util.Objects;

import timber.log.Timber;

public class ClearEditText extends AppCompatEditText implements
        View.OnFocusChangeListener, TextWatcher, View.OnTouchListener {
    private Drawable clearDrawable;           //x 이미지
    /**
     * Caller-supplied listeners are kept here because the view's real listener slots hold this
     * object; null means nothing is forwarded.
     */
    private View.OnFocusChangeListener onFocusChangeListener;
    private View.OnTouchListener onTouchListener;

    public ClearEditText(final Context context) {
        super(context);
        init();
    }

    public ClearEditText(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ClearEditText(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Stores the listener instead of installing it, so callers never displace the internal
     * handler; onFocusChange calls it after updating the icon.
     */
    @Override
    public void setOnFocusChangeListener(final View.OnFocusChangeListener onFocusChangeListener) {
        try {
            this.onFocusChangeListener = onFocusChangeListener;
        } catch (Exception e) {
            Timber.e(e.toString());
        }
    }

    /**
     * Same pattern as the focus setter: onTouch forwards to this listener only the touches outside
     * the icon zone.
     */
    @Override
    public void setOnTouchListener(final View.OnTouchListener onTouchListener) {
        try {
            this.onTouchListener = onTouchListener;
        } catch (Exception e) {
            Timber.e(e.toString());
        }
    }

    //초기화 및 변수설정
    private void init() {
        try {
            if (clearDrawable == null) {
                clearDrawable = ContextCompat.getDrawable(getContext(), R.drawable.ic_baseline_close_24);
                clearDrawable = DrawableCompat.wrap(Objects.requireNonNull(clearDrawable));
                DrawableCompat.setTintList(clearDrawable, getHintTextColors());
                // Bounds must be set because setCompoundDrawables draws the drawable with its
                // bounds as given.
                clearDrawable.setBounds(0, 0, clearDrawable.getIntrinsicWidth(), clearDrawable.getIntrinsicHeight());

                clearDrawable.setColorFilter(ContextCompat.getColor(getContext(), R.color.mainColor), PorterDuff.Mode.SRC_IN);
                setClearIconVisible(false);
                // Registering through super bypasses the overridden setters, so this object
                // occupies the real listener slots while the fields stay free for callers.
                super.setOnTouchListener(this);
                super.setOnFocusChangeListener(this);
                addTextChangedListener(this);
            }
        } catch (Exception e) {
            Timber.e(e.toString());
        }
    }

    @Override
    public void onFocusChange(final View view, final boolean isFocused) {
        try {
            // The icon shows only while the field is focused and non-empty; losing focus always
            // hides it, whatever the text.
            if (isFocused && getText() != null) {
                setClearIconVisible(getText().length() > 0);
            } else {
                setClearIconVisible(false);
            }
            if (onFocusChangeListener != null) {
                onFocusChangeListener.onFocusChange(view, isFocused);
            }
        } catch (Exception e) {
            Timber.e(e.toString());
        }
    }

    @Override
    public final void onTextChanged(final CharSequence text, final int start, final int lengthBefore, final int lengthAfter) {
        try {
            // Edits made while unfocused, such as a setText from code, leave the icon hidden until
            // focus arrives.
            if (isFocused()) {
                setClearIconVisible(text.length() > 0);
            }
        } catch (Exception e) {
            Timber.e(e.toString());
        }
    }

    @Override
    public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
        // Do nothing
    }

    @Override
    public void afterTextChanged(final Editable s) {
        // Do nothing
    }

    @Override
    public boolean onTouch(final View view, final MotionEvent motionEvent) {
        try {
            int pos = (int)motionEvent.getX();
            // The hit zone is the strip right of width minus right padding minus icon width; for
            // example, width 500, padding 20 and icon 48 give x > 432. The isVisible() check keeps
            // the zone inactive while the icon is hidden.
            if (clearDrawable != null && clearDrawable.isVisible() && pos > getWidth() - getPaddingRight() - clearDrawable.getIntrinsicWidth()) {
                // The text clears on release, not on press.
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    setError(null);
                    setText(null);
                }
                // Every event in the zone, including ACTION_DOWN, is consumed, so the caller's
                // touch listener never sees them.
                return true;
            } else {
                if (onTouchListener != null) {
                    return onTouchListener.onTouch(view, motionEvent);
                } else {
                    return false;
                }
            }
        } catch (Exception e) {
            // A failure here reports the touch as unhandled, without logging.
            return false;
        }
    }

    private void setClearIconVisible(final boolean visible) {
        try {
            // Passing null for the other sides also clears any left, top or bottom compound
            // drawable. The visible flag set here is what onTouch reads.
            clearDrawable.setVisible(visible, false);
            setCompoundDrawables(null, null, visible ? clearDrawable : null, null);
        } catch (Exception e) {
            Timber.e(e.toString());
        }
    }
}
