/*
 * Shows the category list as image rows, built from the database once the activity exists, and
 * sends a tap on a row either to the lesson screen or to the pro edition's store page. The choice
 * depends on the build's edition resource and the category's own edition. The two menu items swap
 * the content frame for the search or favourites screen. Each swap is pushed on the back stack, so
 * Back returns here.
 */
package com.galdelin.apps.learn;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galdelin.apps.learn.adapter.ImageListAdapter;
import com.galdelin.apps.learn.adapter.OnItemClickListener;
import com.galdelin.apps.learn.i.AppUtils;
import com.galdelin.apps.learn.model.Category;
import com.galdelin.apps.learn.model.Edition;
import com.galdelin.apps.learn.vietnamese.R;

import java.util.List;

/**
 * The main screen: the list of categories. Its menu opens the search and the favourites.
 */
public class CategoryFragment extends BaseLessonFragment {

    /**
     * Set in onCreateView and only filled in onActivityCreated, so the layout must be inflated
     * before the adapter is attached.
     */
    private RecyclerView recyclerView;

    public static CategoryFragment newInstance() {
        return new CategoryFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list, container, false);
        recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        updateTitle(false, null);
        // Kept final so the click listener can index this same list by the adapter position it
        // receives; rows and list entries are in the same order.
        final List<Category> categories = database.getCategories();
        ImageListAdapter adapter = new ImageListAdapter(getContext(), categories, R.layout.item_category);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                openCategory(categories.get(position));
            }
        });
        recyclerView.setAdapter(adapter);
    }

    /**
     * A category of this edition opens its lesson; in the lite build the others, shown dimmed,
     * open the pro edition's store page.
     */
    private void openCategory(Category category) {
        // Only the string "pro", in any case, marks the full build; any other value makes this a
        // lite build.
        boolean isPro = getString(R.string.app_edition).equalsIgnoreCase("pro");
        // In a lite build a category whose status is "1" reports LITE and opens, while one with
        // any other status reports PRO and goes to the store; in the pro build every category
        // opens.
        if (isPro || category.getEdition().equalsIgnoreCase(Edition.LITE.toString())) {
            Intent intent = new Intent(getActivity(), PresentationActivity.class);
            // The lesson screen is told which category to load by these two extras, the category
            // id and its title.
            intent.putExtra("id", category.getId());
            intent.putExtra("title", category.getTitle());
            startActivity(intent);
        } else {
            // The pro edition's package is this package with "pro" appended, e.g.
            // com.galdelin.apps.learn.vietnamese gives com.galdelin.apps.learn.vietnamesepro.
            AppUtils.openAppPage(getActivity(), getActivity().getPackageName() + "pro");
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.main, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_search:
                show(SearchFragment.newInstance());
                return true;
            case R.id.action_favorite:
                show(FavoriteFragment.newInstance());
                return true;
            default:
                break;
        }
        // Items not handled here, such as the up button, fall through to the base class.
        return super.onOptionsItemSelected(item);
    }

    private void show(Fragment fragment) {
        // Replace removes the list's view, and addToBackStack lets Back pop the transaction and
        // restore the list.
        getFragmentManager()
                .beginTransaction()
                .replace(R.id.content_frame, fragment)
                .addToBackStack(null)
                .commit();
    }
}
