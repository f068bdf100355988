/*
 * Hosts the signed-in screens: a toolbar with an options menu, and a navigation host driven by one
 * of two bottom navigation bars. The bar is chosen from the staff role saved in the "user_details"
 * preferences and is hidden on a set of detail and form destinations. The options menu handles up
 * navigation, an about dialog, a profile dialog built from saved staff and store details, and a
 * payment QR dialog. It also handles logout, which clears the preferences and returns to
 * AuthenticationOtp.
 */
package com.talsalix.ops.view.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import androidx.navigation.ui.NavigationUI;

import com.talsalix.ops.R;
import com.talsalix.ops.Utils;
import com.talsalix.ops.databinding.MainBinding;
import com.talsalix.ops.model.Staff;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.squareup.picasso.Picasso;

public class Main extends AppCompatActivity {

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final MainBinding mainBinding = MainBinding.inflate(getLayoutInflater());
        setContentView(mainBinding.getRoot());

        setSupportActionBar(mainBinding.toolbar);
        mainBinding.toolbar.showOverflowMenu();

        // setSupportActionBar has just installed the toolbar, so this action bar is the toolbar's.
        final ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setHomeButtonEnabled(true);

        final NavHostFragment navHostFragment = (NavHostFragment) getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);

        // Without the host fragment, no bottom bar is wired to navigation.
        if(navHostFragment != null) {
            final NavController navController = navHostFragment.getNavController();
            BottomNavigationView bottomNavigationView = mainBinding.bottomNav;

            SharedPreferences prefs = getSharedPreferences("user_details", MODE_PRIVATE);

            String role = prefs.getString("staffRole", "");

            // Only a case-insensitive match with the STORE_EXE role name swaps in the staff bar.
            // The empty default never matches, so a user with no saved role gets the standard bar.
            if(role != null && role.equalsIgnoreCase(Staff.Role.STORE_EXE.name())) {
                mainBinding.bottomNavStaff.setVisibility(View.VISIBLE);
                mainBinding.bottomNav.setVisibility(View.GONE);
                bottomNavigationView = mainBinding.bottomNavStaff;
            }
            NavigationUI.setupWithNavController(bottomNavigationView, navController);
            // A final copy is needed because bottomNavigationView is reassigned above, and the
            // lambda can only capture effectively final locals.
            final BottomNavigationView view = bottomNavigationView;
            navController.addOnDestinationChangedListener((controller, destination, arguments) -> {
                // The listed destinations hide the chosen bar and every other destination shows
                // it, so the bar reappears on leaving one of them.
                switch (destination.getId()) {
                    case R.id.pay:
                    case R.id.credit_balance:
                    case R.id.add_or_edit_cust:
                    case R.id.order_detail:
                    case R.id.newShop:
                    case R.id.bookPurchaseOrder:
                        view.setVisibility(View.GONE);
                        break;
                    default:
                        view.setVisibility(View.VISIBLE);
                }
            });
        }
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        final MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.toolbar_action, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;

            case R.id.aboutApp:
                String about = "Env: " + getString(R.string.env) + "\nBuild Version: " +getString(R.string.build);
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage(about);
                builder.setTitle(getString(R.string.app_name));
                builder.setCancelable(true);
                AlertDialog alertDialog = builder.create();
                alertDialog.show();
                break;

            case R.id.logout:
                SharedPreferences prefs = getSharedPreferences("user_details", MODE_PRIVATE);
                SharedPreferences.Editor editor = prefs.edit();
                // clear removes every key, including mobile and pin, so the sign-in screens no
                // longer jump to Main on the next start.
                editor.clear();
                editor.apply();
                // Language resets to English to match the emptied preferences, which the OTP
                // screen reads with an "en" default.
                Utils.setLocalLanguage("en", getBaseContext());
                Intent intent = new Intent(this, AuthenticationOtp.class);
                // Clearing the task removes Main, so back does not return here after logout.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                break;

            case R.id.profile:
                prefs = this.getBaseContext().getSharedPreferences("user_details", MODE_PRIVATE);
                String staffName = prefs.getString("staffName", "");
                String shopName = prefs.getString("storeName", "");
                String address = prefs.getString("storeAddress", "");
                String pincode = prefs.getString("storePincode", "");
                // Missing values read as empty strings, so unset fields leave blank lines; an
                // empty line separates the name from the store block.
                String profileDetails = staffName + "\n\n"+ shopName + "\n" + address +"\n" + pincode;

                builder = new AlertDialog.Builder(this);
                builder.setMessage(profileDetails);
                builder.setTitle(getString(R.string.profile_label));
                builder.setCancelable(true);
                alertDialog = builder.create();
                alertDialog.show();
                break;

            case R.id.qr:
                AlertDialog.Builder builderQr = new AlertDialog.Builder(this);
                LayoutInflater inflater = getLayoutInflater();

                View dialogLayout = inflater.inflate(R.layout.qr, null);
                builderQr.setTitle("Kestrel Payment");
                String url = "https://www.kestrelshop.example/wp-content/uploads/2024/03/qr_store_2.png";
                ImageView img=dialogLayout.findViewById(R.id.qr_image);
                // Picasso loads the image from a fixed URL into the dialog's ImageView. Any
                // exception thrown while starting the load is printed, and the dialog still opens.
                try{
                    Picasso.get().load(url).into(img);
                }catch(Exception e){
                    e.printStackTrace();
                }
                builderQr.setView(dialogLayout);
                AlertDialog dialogQr = builderQr.create();
                dialogQr.show();
                break;

            default:
                break;
        }
        // Every branch ends here, returning the superclass result for the item.
        return super.onOptionsItemSelected(item);
    }
}
