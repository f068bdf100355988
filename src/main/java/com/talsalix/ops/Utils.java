package com.talsalix.ops;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import java.util.Locale;

/**
 * Small view and locale helpers shared by the screens.
 */
public class Utils {

    /**
     * Hides the soft keyboard shown for the given view's window.
     */
    public static void hideSoftKeyboard(Activity activity, View view) {
        if (activity == null || view == null)
            return;
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null)
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * True when the field holds only blanks; the message is then set as the field's error.
     */
    public static boolean isFieldEmpty(EditText field, String errorMsg) {
        if (field.getText().toString().trim().isEmpty()) {
            field.setError(errorMsg);
            field.requestFocus();
            return true;
        }
        return false;
    }

    /**
     * The field's whole number, or null when it holds none within int range; the message is then
     * set as the field's error.
     */
    public static Integer intFieldValue(EditText field, String errorMsg) {
        try {
            return Integer.valueOf(field.getText().toString());
        } catch (NumberFormatException e) {
            field.setError(errorMsg);
            field.requestFocus();
            return null;
        }
    }

    /**
     * Sets a list's height to the sum of its rows, so a list inside a scrolling layout shows every
     * row. Each row counts at least minItemHeight pixels.
     */
    public static void setListViewHeightBasedOnChildren(ListView listView, int minItemHeight) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null)
            return;
        int count = adapter.getCount();
        int totalHeight = 0;
        for (int i = 0; i < count; i++) {
            View item = adapter.getView(i, null, listView);
            item.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            totalHeight += Math.max(item.getMeasuredHeight(), minItemHeight);
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight + listView.getDividerHeight() * Math.max(count - 1, 0);
        listView.setLayoutParams(params);
        listView.requestLayout();
    }

    /**
     * Sets the language of the context's resources, e.g. "hi" picks the values-hi strings and "en"
     * the default ones. Views inflated afterwards use it.
     */
    public static void setLocalLanguage(String lang, Context context) {
        Locale locale = new Locale(lang);
        Locale.setDefault(locale);
        Resources resources = context.getResources();
        Configuration config = new Configuration(resources.getConfiguration());
        config.setLocale(locale);
        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }
}
