/*
 * Holds the three text views of one checkout row, looked up once when the row is created so
 * checkOutAdapter can fill them on each bind.
 */
package com.valdarel.hungrybirds.viewHolders;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valdarel.hungrybirds.R;

/**
 * One row of row_fro_check_out: product name, line price and quantity, set by checkOutAdapter.
 */
public class checkOutViewHolder extends RecyclerView.ViewHolder {
    /**
     * Public so the adapter can set them directly; a row layout missing one of these ids leaves
     * that field null.
     */
    public TextView txt_cart_name, txt_cart_price, txt_quantity;

    public checkOutViewHolder(@NonNull View itemView) {
        super(itemView);
        txt_cart_name = itemView.findViewById(R.id.txt_cart_name);
        txt_cart_price = itemView.findViewById(R.id.txt_cart_price);
        txt_quantity = itemView.findViewById(R.id.txt_quantity);
    }
}
