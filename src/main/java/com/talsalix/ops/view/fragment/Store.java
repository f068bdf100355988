/*
 * Hosts the store screen: it puts the store name saved in the "user_details" preferences in the
 * action bar and shows one of four tab fragments in a child frame. setTab swaps in a new fragment
 * for the chosen tab and records its index in lastTabSelected, so a recreated view reopens the tab
 * last shown while the fragment instance lives. The initial tab is selected before the listener is
 * attached, and later tab selections go through the listener to setTab.
 */
package com.talsalix.ops.view.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.talsalix.ops.R;
import com.talsalix.ops.databinding.StoreBinding;
import com.talsalix.ops.viewmodel.StoreViewModel;
import com.google.android.material.tabs.TabLayout;

public class Store extends Fragment {

    private StoreViewModel storeViewModel;
    private StoreBinding storeBinding;
    private boolean isSuperAdmin = false;
    /**
     * Kept on the fragment instance, so it outlives the view and decides which tab onCreateView
     * opens again.
     */
    private int lastTabSelected = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        storeBinding = StoreBinding.inflate(inflater, container, false);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        SharedPreferences pref = getActivity().getSharedPreferences("user_details", Context.MODE_PRIVATE);
        String storeName = pref.getString("storeName", "");
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(storeName);

        String staffRole = pref.getString("staffRole", "");
        // Only an exact "SUPER_ADMIN" role sets this; a missing role reads as "" and gives false.
        isSuperAdmin = "SUPER_ADMIN".equals(staffRole);

        setTab(lastTabSelected);
        TabLayout.Tab tab = storeBinding.tabLayout.getTabAt(lastTabSelected);
        // Selecting before the listener is added keeps this selection from calling setTab a second
        // time.
        tab.select();
        storeBinding.tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                setTab(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        return storeBinding.getRoot();
    }

    public void setTab(int tabPosition) {
        Fragment tab = null;
        // Only positions 0 to 3 map to a fragment; any other value leaves tab null.
        switch (tabPosition) {
            case 0:
                tab = new CustomerOrders();
                break;
            case 1:
                tab = new InventoryFragment();
                break;
            case 2:
                tab = new PurchaseFragment();
                break;
            case 3:
                tab = new StockTransferOrderFragment();
                break;
        }
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // A new fragment instance is created for every switch, so a tab's fragment does not keep
        // its state across tab changes.
        ft.replace(R.id.storeFrameLayout, tab);
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        ft.commit();
        lastTabSelected = tabPosition;
    }
}
