/*
 * Stand-in for the fragment-stack library's NoFragment (com.yanzhenjie.fragment), which no registry
 * here serves; written from this app's callers. A fragment that opens other fragments in its place
 * (Back returns to it) and runs its own toolbar: its options menu, title and up button.
 */
package com.yanzhenjie.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

public class NoFragment extends Fragment {

    private Toolbar toolbar;

    public static NoFragment instantiate(Context context, Class<? extends NoFragment> fragmentClass) {
        return instantiate(context, fragmentClass, null);
    }

    public static NoFragment instantiate(Context context, Class<? extends NoFragment> fragmentClass, Bundle args) {
        return (NoFragment) Fragment.instantiate(context, fragmentClass.getName(), args);
    }

    /**
     * Shows the given fragment in place of this one; Back returns here.
     */
    public void startFragment(NoFragment fragment) {
        requireFragmentManager().beginTransaction()
                .replace(getId(), fragment)
                .addToBackStack(null)
                .commit();
    }

    /**
     * Puts this fragment's options menu on the toolbar and sends its item clicks to
     * onOptionsItemSelected.
     */
    public void setToolbar(Toolbar toolbar) {
        this.toolbar = toolbar;
        onCreateOptionsMenu(toolbar.getMenu(), requireActivity().getMenuInflater());
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                return onOptionsItemSelected(item);
            }
        });
    }

    public void setTitle(CharSequence title) {
        toolbar.setTitle(title);
    }

    /**
     * Shows the icon as the toolbar's navigation button; a click goes back unless
     * onInterceptToolbarBack returns true.
     */
    public void displayHomeAsUpEnabled(int icon) {
        toolbar.setNavigationIcon(icon);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!onInterceptToolbarBack()) {
                    requireActivity().onBackPressed();
                }
            }
        });
    }

    /**
     * @return true when this fragment handles the toolbar's back button itself
     */
    public boolean onInterceptToolbarBack() {
        return false;
    }
}
