/*
 * Lets the user enter a new product, validates the form, and sends the name, both prices, the
 * quantity and a category code as a GET request through the shared Volley queue. A success code
 * resets part of the form, shows a success label and asks the activity-scoped SellViewModel to
 * refresh its catalog. A bottom sheet offers camera or gallery. Either image only replaces the
 * preview and is not part of the request. The binding set in onCreateView is read later by the
 * click, network and image callbacks.
 */
package com.talsalix.ops.view.fragment;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.talsalix.ops.R;
import com.talsalix.ops.RestUtil;
import com.talsalix.ops.Utils;
import com.talsalix.ops.databinding.AddProductBinding;
import com.talsalix.ops.model.Category;
import com.talsalix.ops.model.PashumartOps;
import com.talsalix.ops.viewmodel.SellViewModel;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class AddProduct extends Fragment {

    private AddProductBinding binding;
    /**
     * Looked up on the host activity through requireActivity(), so this is the same instance other
     * fragments of that activity receive, and the catalog refresh after a successful add is
     * visible to them.
     */
    private SellViewModel sellViewModel;

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        sellViewModel = new ViewModelProvider(requireActivity()).get(SellViewModel.class);
        binding = AddProductBinding.inflate(inflater, container, false);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(R.string.add_product_label);

        // The success label is hidden first so a previous success does not stay on screen during a
        // new attempt. The emptiness checks then run in form order and stop at the first blank
        // field, so only one error is shown at a time.
        binding.btnAdd.setOnClickListener(v -> {
            binding.addProductSucccessful.setVisibility(View.INVISIBLE);
            Utils.hideSoftKeyboard(getActivity(), v);
            if (Utils.isFieldEmpty(binding.etNewProdName, getString(R.string.not_empty_msg))) return;
            if (Utils.isFieldEmpty(binding.etNewProdPrice, getString(R.string.not_empty_msg))) return;
            if (Utils.isFieldEmpty(binding.etNewWholesalePrice, getString(R.string.not_empty_msg))) return;
            if (Utils.isFieldEmpty(binding.etNewProdQuantity, getString(R.string.not_empty_msg))) return;
            // For example, choosing the third real category gives position 3 here, which the
            // lookup below maps to Category.codes[2].
            int position = binding.spnProdCategory.getSelectedItemPosition();
            if (position == 0) { // position 0 is prompt string
                binding.tvProdCategory.setError(getString(R.string.not_empty_msg));
                return;
            }
            String name = binding.etNewProdName.getText().toString();
            // Only emptiness is checked above, so the numeric parsing here depends on the fields
            // holding number text.
            float price = Float.valueOf(binding.etNewProdPrice.getText().toString());
            float wsPrice = Float.valueOf(binding.etNewWholesalePrice.getText().toString());
            int quantity = Integer.valueOf(binding.etNewProdQuantity.getText().toString());
            String catCode = Category.codes[position-1]; //array doesn't have first element as prompt string

            // The view's context is passed so the network error toasts have a context to use.
            requestToAddProduct(v.getContext(), name, price, wsPrice, quantity, catCode);
        });

        // The sheet content is inflated once per onCreateView and reused: every tap on the photo
        // sets the same view as content and shows the dialog again.
        View view = getLayoutInflater().inflate(R.layout.add_image_bottom_sheet, null);
        BottomSheetDialog dialog = new BottomSheetDialog(getActivity());

        binding.ivAddPhoto.setOnClickListener(v -> {
            dialog.setContentView(view);
            dialog.show();
        });

        // Set click listener for camera option
        View cameraOption = view.findViewById(R.id.tv_camera_option);
        cameraOption.setOnClickListener(v -> {
            // No EXTRA_OUTPUT is set, so the camera app returns only a small thumbnail in the
            // result extras, which onActivityResult reads.
            Intent takePicture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            try {
                // close the dialog...
                dialog.dismiss();
                // Request code 1 is the value onActivityResult checks to recognise this camera
                // launch.
                startActivityForResult(takePicture, 1);
            }
            // if camera is not available
            catch (ActivityNotFoundException e){
                // show toast message
                e.printStackTrace();
                Toast.makeText(getContext(), "Device doesn't have Camera", Toast.LENGTH_LONG).show();
            }
        });

        // Set click listener for gallery option
        View galleryOption = view.findViewById(R.id.tv_gallery_option);
        galleryOption.setOnClickListener(v -> {
            try {
                dialog.dismiss();
                mGetContent.launch("image/*");
            }
            // if no app can pick the image
            catch (ActivityNotFoundException e){
                e.printStackTrace();
            }
        });

        return binding.getRoot();
    }

    // register the contractActivityResultsLauncher to get an image from the gallery as a Uri
    ActivityResultLauncher<String> mGetContent = registerForActivityResult(new ActivityResultContracts.GetContent(), new ActivityResultCallback<Uri>() {
        @Override
        public void onActivityResult(Uri result) {
            // nothing was picked
            if (result == null) return;
            // Decodes the picked image from its content Uri through the activity's
            // ContentResolver. The result replaces any previous preview, including a camera
            // thumbnail, and a read failure leaves the preview unchanged.
            try {
                Bitmap bitmap = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), result);
                binding.ivAddPhoto.setImageBitmap(bitmap);
            }
            catch (IOException e){
                e.printStackTrace();
            }
        }
    });


    /**
     * Sent through the app's one request queue. The passed context is used only for error messages;
     * success updates go through binding.
     */
    public void requestToAddProduct(Context context, String name, float price, float wsPrice, int quantity, String catCode){

        RequestQueue queue = PashumartOps.getRequestQueue();
        // RestUtil puts every field into the URL, which is why the request below is a GET with a
        // null body.
        String url = RestUtil.addProduct(name, price, wsPrice, quantity, catCode);

        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // The reply nests its status in a data object. Code 0 means the
                            // product was added, and any other code comes with a msg shown on the
                            // name field. A missing key throws JSONException and lands in the
                            // catch below.
                            JSONObject obj = response.getJSONObject("data");
                            int code = obj.getInt("code");
                            if(code == 0) {
                                // Only name, quantity and category are reset, so both price fields
                                // keep their values for the next entry.
                                binding.etNewProdName.getText().clear();
                                binding.etNewProdQuantity.getText().clear();
                                binding.spnProdCategory.setSelection(0);
                                binding.addProductSucccessful.setVisibility(View.VISIBLE);
                                sellViewModel.requestToUpdateCatalog(null);
                            }
                            else {
                                String msg = obj.getString("msg");
                                binding.etNewProdName.setError(msg);
                                Log.d("Error:", msg);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            binding.etNewProdName.setError(context.getString(R.string.error_msg) + e);
                        }
                    }
                }, error -> {
            // Timeouts and lost connections get the fixed network message, while any other Volley
            // error is shown as the generic error text with the error's toString appended.
            if(error instanceof TimeoutError || error instanceof NoConnectionError){
                Log.d("Error:", context.getString(R.string.error_network_timeout));
                Toast.makeText(context, context.getString(R.string.error_network_timeout), Toast.LENGTH_LONG).show();
            } else {
                String errMsg = context.getString(R.string.error_msg) + error.toString();
                Log.d("Error:", errMsg);
                Toast.makeText(context, errMsg, Toast.LENGTH_LONG).show();
            }
        });
        // Queuing starts the request asynchronously, and Volley delivers the listener or error
        // callback later on the main thread.
        queue.add(request);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the camera launch with request code 1 is handled here. Gallery picks arrive through
        // mGetContent instead.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                // Define a bitmap with the source image
                Bitmap bitmap = (Bitmap) data.getExtras().get("data");
                binding.ivAddPhoto.setImageBitmap(bitmap);
            }
        }
    }

}
