package pro.melvilio.inmalls.utils;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Hands each new text of a search field to its listener, the empty text included.
 */
public class TextWatcherSearcher implements TextWatcher {

    private TextWatcherListener listener;

    public interface TextWatcherListener {
        void onTextChanged(String text);
    }

    public TextWatcherSearcher(TextWatcherListener listener) {
        this.listener = listener;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        listener.onTextChanged(s.toString());
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
