package com.seltatix.apps.NomNomStock.Views.Store.StoreSearch;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.seltatix.NomNomUISDK.Utils.DisplayUtils;
import com.seltatix.apps.NomNomStock.R;

/**
 * Search bar with a text field, a back button, a cancel button and a suggestion list below it.
 * Typing filters a Filterable suggestion adapter and reports the text to the query listener;
 * the search key submits the query.
 */
public class CustomMaterialSearch extends FrameLayout implements Filter.FilterListener {

    /**
     * Whether the suggestion list may be shown at all; showSuggestions does nothing while it is
     * false.
     */
    public boolean suggestionsVisible = true;

    private EditText searchText;
    private ImageButton backButton;
    private ListView suggestionList;

    private OnQueryListener queryListener;
    private ListAdapter adapter;
    private MenuItem menuItem;
    private Activity activity;
    /**
     * When true, tapping a suggestion also submits its text.
     */
    private boolean submitOnClick;
    private boolean searchOpen;
    /**
     * Set while setQuery writes the text, so the change is not reported back as typing.
     */
    private boolean settingQuery;

    public interface OnQueryListener {
        boolean onQueryTextSubmit(String query);

        boolean onQueryTextChange(String newText);
    }

    public CustomMaterialSearch(Context context) {
        this(context, null);
    }

    public CustomMaterialSearch(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomMaterialSearch(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.custom_material_search, this, true);
        searchText = (EditText) findViewById(R.id.searchTextView);
        backButton = (ImageButton) findViewById(R.id.searchBackButton);
        suggestionList = (ListView) findViewById(R.id.suggestionList);
        // The view starts open; closeSearch hides it and the menu item opens it again.
        searchOpen = true;
        initListeners();
    }

    private void initListeners() {
        backButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                closeSearch();
            }
        });

        searchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Text written by setQuery or closeSearch is neither filtered nor reported to the
                // listener.
                if (!settingQuery)
                    handleTextChanged(s);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        searchText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Three triggers submit the query: the search action, the done action, or an Enter
                // key. The event is null for IME actions, hence the null check.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    onSubmitQuery();
                    // Returning true consumes the action, so its default handling does not run.
                    return true;
                }
                return false;
            }
        });

        suggestionList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item's text goes into the field; with submit-on-click it is also submitted.
                setQuery(String.valueOf(adapter.getItem(position)), submitOnClick);
            }
        });
    }

    /**
     * Filtering runs first. Its result arrives later in onFilterComplete.
     */
    private void handleTextChanged(CharSequence newText) {
        filterSuggestions(newText);
        if (queryListener != null)
            queryListener.onQueryTextChange(newText.toString());
    }

    private void filterSuggestions(CharSequence text) {
        // A plain ListAdapter is never filtered; the list shows whatever the adapter holds.
        if (adapter instanceof Filterable) {
            ((Filterable) adapter).getFilter().filter(text, this);
        }
    }

    /**
     * An empty query is not submitted. A listener that returns false lets the search close, as
     * after a normal submit.
     */
    private void onSubmitQuery() {
        CharSequence query = searchText.getText();
        // Text of only whitespace counts as empty: "  " has a trimmed length of 0 and is not
        // submitted.
        if (query != null && TextUtils.getTrimmedLength(query) > 0) {
            // A listener that returns true keeps the keyboard and the suggestions up. With no
            // listener the query is treated as not handled.
            if (queryListener == null || !queryListener.onQueryTextSubmit(query.toString())) {
                hideKeyboard();
                hideSuggestions();
            }
        }
    }

    @Override
    public void onFilterComplete(int count) {
        // count is the number of filtered results, and zero hides the list.
        if (count > 0)
            showSuggestions();
        else
            hideSuggestions();
    }

    public void setQuery(CharSequence query, boolean submit) {
        // TextWatcher callbacks fire inside setText, so the flag only needs to be set around this
        // one call.
        settingQuery = true;
        searchText.setText(query);
        settingQuery = false;
        if (query != null) {
            // Puts the cursor at the end of the new text.
            searchText.setSelection(searchText.length());
        }
        // An empty query is never submitted, even when submit is true.
        if (submit && !TextUtils.isEmpty(query)) {
            onSubmitQuery();
        }
    }

    public void setHint(CharSequence hint) {
        searchText.setHint(hint);
    }

    /**
     * false opens the search and focuses the field; true closes it.
     */
    public void setIconified(boolean iconified) {
        if (iconified)
            closeSearch();
        else
            showSearch();
    }

    /**
     * Keeps the text on one line, cut with an ellipsis at the end when it is too long.
     */
    public void setEllipsize(boolean ellipsize) {
        if (ellipsize) {
            searchText.setSingleLine();
            searchText.setEllipsize(TextUtils.TruncateAt.END);
        } else {
            searchText.setEllipsize(null);
        }
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setSubmitOnClick(boolean submitOnClick) {
        this.submitOnClick = submitOnClick;
    }

    public void setOnQueryTextListener(OnQueryListener listener) {
        this.queryListener = listener;
    }

    public void setSuggestionsVisible(boolean visible) {
        this.suggestionsVisible = visible;
        if (!visible)
            hideSuggestions();
    }

    public void setSuggestionBackground(Drawable background) {
        suggestionList.setBackground(background);
    }

    public void setBackIcon(Drawable icon) {
        backButton.setImageDrawable(icon);
    }

    /**
     * A Filterable adapter is filtered right away with the current text.
     */
    public void setAdapter(ListAdapter adapter) {
        this.adapter = adapter;
        suggestionList.setAdapter(adapter);
        // Filters with the text already typed, so the list matches the field at once.
        filterSuggestions(searchText.getText());
    }

    /**
     * Tapping the menu item opens the search.
     */
    public void setMenuItem(MenuItem menuItem) {
        this.menuItem = menuItem;
        if (menuItem != null) {
            menuItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    showSearch();
                    return true;
                }
            });
        }
    }

    public void showSuggestions() {
        // The list shows only when allowed, when the adapter exists and has items, and when it is
        // not already visible.
        if (suggestionsVisible && adapter != null && adapter.getCount() > 0
                && suggestionList.getVisibility() != View.VISIBLE) {
            suggestionList.setVisibility(View.VISIBLE);
        }
    }

    public void hideSuggestions() {
        if (suggestionList.getVisibility() == View.VISIBLE) {
            suggestionList.setVisibility(View.GONE);
        }
    }

    public boolean isSearchOpen() {
        return searchOpen;
    }

    public void showSearch() {
        // When the search is already open it is only refocused; visibility is left as it is.
        if (searchOpen) {
            searchText.requestFocus();
            return;
        }
        setVisibility(View.VISIBLE);
        searchText.requestFocus();
        searchOpen = true;
    }

    /**
     * Clears the text, hides the suggestions and the whole view. Does nothing when already closed.
     */
    public void closeSearch() {
        if (!searchOpen)
            return;
        // The guard keeps clearing the text from filtering or notifying the listener.
        settingQuery = true;
        searchText.setText(null);
        settingQuery = false;
        hideSuggestions();
        // This goes through the override below, which also hides the keyboard.
        clearFocus();
        setVisibility(View.GONE);
        searchOpen = false;
    }

    @Override
    public void clearFocus() {
        // The keyboard is hidden before focus leaves the field.
        hideKeyboard();
        super.clearFocus();
        searchText.clearFocus();
    }

    private void hideKeyboard() {
        // Without setActivity the keyboard is never hidden from here.
        if (activity != null)
            DisplayUtils.hideKeyboard(activity);
    }
}
