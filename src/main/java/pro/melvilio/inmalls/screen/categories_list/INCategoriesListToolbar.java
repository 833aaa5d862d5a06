/*
 * Wraps the search field and microphone button inside a fragment's layout.
 * instantiateToolbarCategoriesUi must run first, once the fragment's view exists, because every
 * other method uses widget fields that are null until then. The fragment supplies the watcher that
 * receives search text.
 */
package pro.melvilio.inmalls.screen.categories_list;

import android.support.v4.app.Fragment;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import pro.melvilio.inmalls.R;

public class INCategoriesListToolbar {

    private static final String TAG = "INCategoriesListToolbar";

    // нужен для получения view

    private Fragment fragment;

    private ImageButton ibMicrophone;
    private EditText etSearchBar;

    public INCategoriesListToolbar(Fragment fragment) {
        this.fragment = fragment;
    }



    public void instantiateToolbarCategoriesUi(){
        // getView() is null before the fragment's view is created, so calling this too early
        // throws NullPointerException.
        ibMicrophone = (ImageButton) fragment.getView().findViewById(R.id.image_button_mic_fancy);
        etSearchBar = (EditText) fragment.getView().findViewById(R.id.edit_text_search_bar);
    }

    public void setOnClickListeners() {
        // The microphone click only writes a log line.
        ibMicrophone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d(TAG, "setOnClickListeners: CLICKED MICROPHONE");
            }
        });
    }

    public String getEditTextData() {
        Log.d(TAG, "getEditTextData: vot text: " + etSearchBar.getText().toString());
        return etSearchBar.getText().toString();
    }

    public void cleanSearchBar(){
        // Clearing the text also triggers any registered TextWatcher.
        etSearchBar.setText("");
    }

    public void setTextWatcher(TextWatcher textWatcherSearcher) {
        // Adds rather than replaces, so calling this twice registers the watcher twice.
        etSearchBar.addTextChangedListener(textWatcherSearcher);
    }
}
