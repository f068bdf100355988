/*
 * Lists the product catalog held by the activity-scoped SellViewModel and keeps the list in step
 * with it. The list is filled at creation when a catalog already exists. Pulling to refresh asks
 * the view model to update the catalog, and the catalog status observer rebuilds the list on
 * status 6 and stops the refresh indicator on every status. The add button hides the keyboard and
 * then navigates to the add-product screen.
 */
package com.talsalix.ops.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.Navigation;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.talsalix.ops.R;
import com.talsalix.ops.Utils;
import com.talsalix.ops.databinding.FragmentInventoryBinding;
import com.talsalix.ops.viewmodel.SellViewModel;

import java.util.ArrayList;

public class InventoryFragment extends Fragment {

    private FragmentInventoryBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater,  ViewGroup container,
                             Bundle savedInstanceState) {
        binding = FragmentInventoryBinding.inflate(inflater, container,false);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(R.string.inventory_title);
        // Activity scope means the lookup in the refresh listener returns this same view model
        // instance.
        SellViewModel sellViewModel = new ViewModelProvider(requireActivity()).get(SellViewModel.class);
        ListView inventoryList = binding.inventoryList;
        // No adapter is set while the catalog is still null; status 6 sets one.
        if (sellViewModel.getCatalog() != null) {
            InventoryListAdapter adapter = new InventoryListAdapter(getActivity(), requireActivity(),
                    InventoryListAdapter.ListView.INVENTORY,
                    new ArrayList<>(sellViewModel.getCatalog().values()));
            inventoryList.setAdapter(adapter);
        }
        binding.refreshInv.setOnRefreshListener(
            new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    SellViewModel sellViewModel = new ViewModelProvider(requireActivity()).get(SellViewModel.class);
                    // Only starts the update; the refresh indicator is cleared by the status
                    // observer below.
                    sellViewModel.requestToUpdateCatalog(null);
                }
            }
        );
        sellViewModel.getCatalogStatus().observe(getViewLifecycleOwner(), status -> {
            switch (status) {
                // Status 6: reload the list from the refreshed catalog
                case 6:
                    // The adapter is still null if the catalog was null in onCreateView, so one is
                    // created here on first use.
                    InventoryListAdapter adapter = (InventoryListAdapter) inventoryList.getAdapter();
                    if (adapter == null) {
                        adapter = new InventoryListAdapter(getActivity(), requireActivity(),
                                InventoryListAdapter.ListView.INVENTORY, new ArrayList<>());
                        inventoryList.setAdapter(adapter);
                    }
                    // Clearing before addAll replaces the rows instead of appending the refreshed
                    // catalog to the old ones.
                    adapter.clear();
                    adapter.addAll(sellViewModel.getCatalog().values());
                    adapter.notifyDataSetChanged();
                    binding.refreshInv.setRefreshing(false);
                    break;
                default:
                    binding.refreshInv.setRefreshing(false);
                    break;
            }
        });
        binding.btnAddProduct.setOnClickListener(v -> {
            Utils.hideSoftKeyboard(getActivity(), v);
            Navigation.findNavController(v).navigate(R.id.action_store_to_addProduct);
        });
        return binding.getRoot();
    }
}
