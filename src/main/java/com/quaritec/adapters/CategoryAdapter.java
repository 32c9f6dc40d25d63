/*
 * Binds a grid of categories whose rows come from the keys in categoryList. Each bind reads the
 * Category for that key from Paper storage and shows its title and icon. Rows are reused through a
 * ViewHolder kept in the view's tag.
 */
package com.quaritec.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quaritec.R;
import com.quaritec.model.Category;
import com.nostra13.universalimageloader.core.ImageLoader;

import io.paperdb.Paper;

import java.util.ArrayList;

public class CategoryAdapter extends ArrayAdapter<String> {

    private final static String TAG = "CategoryAdapter";
    private Context context;
    private LayoutInflater inflater;
    private ArrayList<String> categoryList;

    public CategoryAdapter(Context context, ArrayList<String> categoryList) {

        super(context, R.layout.main_grid, categoryList);
        this.categoryList = categoryList;
        this.context = context;

        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public static class ViewHolder {
        public ImageView image;
        public TextView text;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View vi = convertView;
        ViewHolder holder;

        // Only a fresh row is inflated and its views looked up; a recycled row takes its holder
        // from the tag.
        if (convertView == null) {

            holder = new ViewHolder();
            vi = inflater.inflate(R.layout.gridview_category_row, null);
            holder.text = vi.findViewById(R.id.textViewGrid);
            holder.image = vi.findViewById(R.id.iconViewGrid);

            vi.setTag(holder);
        } else {

            holder = (ViewHolder) vi.getTag();
        }

        // A storage read on every bind; a key with no stored Category gives an empty row.
        Category category = Paper.book().read(categoryList.get(position));

        // Both the text and the image are set on every path, so a recycled row never keeps an
        // earlier category's content.
        String title = category != null ? category.getTitle() : null;
        holder.text.setText(title);
        ImageLoader.getInstance().displayImage(category != null ? category.getIconUrl() : null, holder.image);

        return vi;
    }

}
