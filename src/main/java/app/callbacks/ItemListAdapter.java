/*
 * An ArrayAdapter whose behaviour is set by the constructor that built it. The list constructor
 * (kind 0) draws each row from dropdown_autocomplete_item with a fixed icon and the item's text.
 * The array constructor (kind 1) keeps the stock row but reports positions as stable ids.
 */
package app.callbacks;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvevia.app.R;

import java.util.List;

public final class ItemListAdapter extends ArrayAdapter {
    public final int kind;
    
    public ItemListAdapter(Context context, int resource, int textViewResourceId, Object[] objects) {
        super(context, resource, textViewResourceId, objects);
        this.kind = 1;
    }
    
    public ItemListAdapter(int resource, Context context, List items) {
        super(context, resource, items);
        this.kind = 0;
    }
    
    @Override
    public long getItemId(int position) {
        // In kind 1 the id is the position, so row 3 has id 3.
        switch (this.kind) {
            case 1:
                return position;
            default:
                return super.getItemId(position);
        }
    }
    
    @Override
    public boolean hasStableIds() {
        switch (this.kind) {
            case 1:
                return true;
            default:
                return super.hasStableIds();
        }
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        switch (this.kind) {
            // Kind 1 keeps ArrayAdapter's own row, filled through the text view id given to its
            // constructor.
            default:
                return super.getView(position, convertView, parent);
            case 0:
                View view;
                ImageView imgCountry;
                TextView txtCountry;
                String str;
                // Kind 0 items must be Strings; any other type fails this cast.
                str = (String) getItem(position);
                // A recycled row is reused as is, since both of its views are set again below.
                if (convertView == null) {
                    view = LayoutInflater.from(getContext()).inflate(R.layout.dropdown_autocomplete_item, parent, false);
                } else {
                    view = convertView;
                }
                imgCountry = view.findViewById(R.id.imgCountry);
                txtCountry = view.findViewById(R.id.txtCountry);
                imgCountry.setImageResource(R.drawable.ic_in);
                txtCountry.setText(str);
                return view;
        }
    }
}
