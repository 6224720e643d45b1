// Stand-in for ru.tinkoff.decoro (input masks for Android, "decoro"), which Maven Central does not serve.
// Formats the text of a TextView through the mask as the user types.
package ru.tinkoff.decoro.watchers;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import ru.tinkoff.decoro.MaskImpl;

public class MaskFormatWatcher implements TextWatcher {

    private final MaskImpl mask;
    private boolean selfChange;

    public MaskFormatWatcher(MaskImpl mask) {
        this.mask = mask;
    }

    public void installOn(TextView textView) {
        textView.addTextChangedListener(this);
        afterTextChanged(textView.getEditableText());
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (selfChange || s == null) return;
        String formatted = mask.format(s);
        if (!formatted.contentEquals(s)) {
            selfChange = true;
            s.replace(0, s.length(), formatted);
            selfChange = false;
        }
    }
}
