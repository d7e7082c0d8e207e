// Stand-in for the search field library's FloatingSearchView: a text field followed by the buttons
// of its action menu (the menu resource named by app:floatingSearch_menu). Every change of the
// text is reported with the old and new query, the keyboard's search key as a search action, focus
// as gained or cleared, and a tap on a menu button as that menu item. It shows no suggestion list.

package com.arlib.floatingsearchview;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.arlib.floatingsearchview.suggestions.SearchSuggestionsAdapter;
import com.arlib.floatingsearchview.suggestions.model.SearchSuggestion;

public class FloatingSearchView extends LinearLayout {

    public interface OnQueryChangeListener {
        void onSearchTextChanged(String oldQuery, String newQuery);
    }

    public interface OnSearchListener {
        void onSuggestionClicked(SearchSuggestion searchSuggestion);

        void onSearchAction();
    }

    public interface OnFocusChangeListener {
        void onFocus();

        void onFocusCleared();
    }

    public interface OnMenuItemClickListener {
        void onActionMenuItemSelected(MenuItem item);
    }

    private final EditText searchInput;
    private String oldQuery = "";
    private OnQueryChangeListener queryChangeListener;
    private OnSearchListener searchListener;
    private OnFocusChangeListener focusChangeListener;
    private OnMenuItemClickListener menuItemClickListener;

    public FloatingSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        searchInput = new EditText(context);
        searchInput.setSingleLine(true);
        searchInput.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        addView(searchInput, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String newQuery = s.toString();
                String previous = oldQuery;
                oldQuery = newQuery;
                if (queryChangeListener != null && !newQuery.equals(previous))
                    queryChangeListener.onSearchTextChanged(previous, newQuery);
            }
        });
        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId != EditorInfo.IME_ACTION_SEARCH)
                    return false;
                if (searchListener != null)
                    searchListener.onSearchAction();
                return true;
            }
        });
        searchInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (focusChangeListener == null)
                    return;
                if (hasFocus)
                    focusChangeListener.onFocus();
                else
                    focusChangeListener.onFocusCleared();
            }
        });

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FloatingSearchView);
        int menuId = a.getResourceId(R.styleable.FloatingSearchView_floatingSearch_menu, 0);
        a.recycle();
        if (menuId != 0)
            addMenuButtons(menuId);
    }

    /**
     * Each menu item becomes a plain text button in this row, so every item is always visible and
     * can be clicked by its id; the library shows items as icons in the bar, with those that do
     * not fit in an overflow menu.
     */
    private void addMenuButtons(int menuId) {
        Menu menu = new PopupMenu(getContext(), this).getMenu();
        new MenuInflater(getContext()).inflate(menuId, menu);
        for (int i = 0; i < menu.size(); i++) {
            final MenuItem item = menu.getItem(i);
            Button button = new Button(getContext());
            button.setId(item.getItemId());
            button.setText(item.getTitle());
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (menuItemClickListener != null)
                        menuItemClickListener.onActionMenuItemSelected(item);
                }
            });
            addView(button);
        }
    }

    public void setOnQueryChangeListener(OnQueryChangeListener listener) {
        queryChangeListener = listener;
    }

    public void setOnSearchListener(OnSearchListener listener) {
        searchListener = listener;
    }

    public void setOnFocusChangeListener(OnFocusChangeListener listener) {
        focusChangeListener = listener;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        menuItemClickListener = listener;
    }

    /**
     * No suggestion is shown, so the callback is never called.
     */
    public void setOnBindSuggestionCallback(SearchSuggestionsAdapter.OnBindSuggestionCallback callback) {
    }

    public void setSearchText(String text) {
        searchInput.setText(text);
    }

    public String getQuery() {
        return searchInput.getText().toString();
    }

    /**
     * This stand-in keeps no suggestion list, so there is none to clear.
     */
    public void clearSuggestions() {
    }
}
