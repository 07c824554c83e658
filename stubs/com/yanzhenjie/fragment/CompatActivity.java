/*
 * Stand-in for the fragment-stack library's CompatActivity (com.yanzhenjie.fragment), which no
 * registry here serves; written from this app's callers. An AppCompatActivity that shows
 * NoFragments in the container that fragmentLayoutId() names.
 */
package com.yanzhenjie.fragment;

import androidx.appcompat.app.AppCompatActivity;

public abstract class CompatActivity extends AppCompatActivity {

    /**
     * @return the id of the view that holds the fragments
     */
    protected abstract int fragmentLayoutId();

    /**
     * Shows a new instance of the given fragment in the container, as the first screen.
     */
    public void startFragment(Class<? extends NoFragment> fragmentClass) {
        getSupportFragmentManager().beginTransaction()
                .replace(fragmentLayoutId(), NoFragment.instantiate(this, fragmentClass))
                .commit();
    }
}
